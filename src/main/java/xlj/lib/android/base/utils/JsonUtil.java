/*
 * Static wrappers that parse JSON into a given class and serialize objects back, using fastjson.
 */
package xlj.lib.android.base.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static  <T> T parse( String jsonStr,Class<T> c){
        return JSON.parseObject(jsonStr,c);
    }
    public static String toJsonStr(Object obj){
        return JSON.toJSONString(obj);
    }
}
