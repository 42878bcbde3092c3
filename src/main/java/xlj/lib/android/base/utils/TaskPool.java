/*
 * Keeps one shared instance holding a fixed pool of five background threads and a Handler on the
 * main looper. post runs an AsyncRunnable's run on a pool thread, then hands the result to
 * postForeground on the main thread. The other methods put plain Runnables on one side or the
 * other, optionally delayed on the main side.
 */
package xlj.lib.android.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>Description:</p>    线程池：后台任务与主线程回调
 */
public class TaskPool {

    private static TaskPool pool;

    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads calling at the same moment cannot each create a pool.
     */
    public static synchronized TaskPool myPool() {
        if (pool == null) {
            pool = new TaskPool();
        }
        return pool;
    }

    /**
     * run() 在后台线程执行，结果交给主线程的 postForeground()
     */
    public <T> void post(final AsyncRunnable<T> runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If run throws, that task ends here and postForeground is never called for it.
                final T result = runnable.run();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runnable.postForeground(result);
                    }
                });
            }
        });
    }

    public void postBg(Runnable runnable) {
        executor.execute(runnable);
    }

    public void postTaskOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postTaskOnMainDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public interface AsyncRunnable<T> {
        T run();

        void postForeground(T result);
    }
}
