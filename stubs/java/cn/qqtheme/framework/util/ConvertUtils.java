// Stand-in for AndroidPicker's ConvertUtils (cn.qqtheme.framework), not the real library.
package cn.qqtheme.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertUtils {

    // reads the whole stream as UTF-8 and closes it
    public static String toString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
