/*
 * Robolectric tests pin down three helpers: chat timestamps from Message.getTime,
 * DateUtil.stampToDate with a pattern the caller gives, and TaskPool's hand-off from a worker
 * thread to the main looper. Every time is built in the default time zone by at(), so the expected
 * strings hold in any zone. The chat test also depends on the current date.
 */
package xlj.lib.android.base.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jallelix.app.android.modle.bean.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Gives local-time millis for a 1-based month. Seconds are set to 0, but the milliseconds keep
     * whatever Calendar.getInstance() held. That is under one second, so minute-level output is
     * unchanged.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    /**
     * Message only carries the value here: a create time goes in and its formatted time comes out.
     */
    private static String chatTime(long createTime) {
        Message message = new Message();
        message.setCreateTime(createTime);
        return message.getTime();
    }

    @Test
    public void chatTimeIsRelativeToToday() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        // 00:05 sits just after midnight and the 23:59 case below sits just before it, so both
        // sides of the day boundary are checked.
        assertEquals("00:05", chatTime(at(year, month, day, 0, 5)));
        // Stepping DAY_OF_YEAR back also rolls the month and year, so 1 Jan 2020 becomes 31 Dec
        // 2019.
        now.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 23:59", chatTime(at(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 23, 59)));
        // A fixed date years back shows only the date, as yyyy-MM-dd.
        assertEquals("2016-03-04", chatTime(at(2016, 3, 4, 10, 0)));
    }

    @Test
    public void stampToDateUsesTheCallersPattern() {
        // hh is the 12-hour clock, so 13:30 prints as 01:30 with no AM/PM marker, while HH on the
        // next line keeps 13.
        assertEquals("2019年07月01日 01:30", DateUtil.stampToDate(at(2019, 7, 1, 13, 30), "yyyy年MM月dd日 hh:mm"));
        assertEquals("2019.07.01  13:30", DateUtil.stampToDate(at(2019, 7, 1, 13, 30), "yyyy.MM.dd  HH:mm"));
    }

    @Test
    public void taskPoolRunsInTheBackgroundAndAnswersOnTheMainThread() throws Exception {
        final Thread[] threads = new Thread[2];
        final CountDownLatch ran = new CountDownLatch(1);
        TaskPool.myPool().post(new TaskPool.AsyncRunnable<String>() {
            @Override
            public String run() {
                threads[0] = Thread.currentThread();
                ran.countDown();
                return "videos";
            }

            @Override
            public void postForeground(String result) {
                assertEquals("videos", result);
                threads[1] = Thread.currentThread();
            }
        });
        // The latch only proves that run() finished on the worker; the main-thread callback still
        // has to be pumped.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The main looper is idled for up to 500 rounds with 10 ms waits, about 5 s in all,
        // because the result may be posted after any one idle. The loop stops once postForeground
        // has recorded its thread.
        for (int i = 0; i < 500 && threads[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // run() must be off the main thread and postForeground must be on it.
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}
