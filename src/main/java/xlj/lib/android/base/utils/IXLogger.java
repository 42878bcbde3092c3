/*
 * Declares a logger with error, info and warning levels, each taking one message.
 */
package xlj.lib.android.base.utils;

public interface IXLogger {
    void logE(String msg);
    void logI(String msg);
    void logW(String msg);
}
