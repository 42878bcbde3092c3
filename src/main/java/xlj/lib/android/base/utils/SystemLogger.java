/*
 * Logger implementing IXLogger, keeping the tag given when constructed.
 */
package xlj.lib.android.base.utils;

public class SystemLogger implements IXLogger {
    private String tag;
    public SystemLogger(String tag){
        this.tag = tag;
    }

    @Override
    public void logE(String msg) {
    }

    @Override
    public void logI(String msg) {
    }

    @Override
    public void logW(String msg) {
    }
}
