/*
 * Keeps one static stack of activities for the whole process: callers push them, remove them by
 * identity, and topActivity returns the most recently pushed one still present, or null when
 * empty.
 */
package xlj.lib.android.base.component;

import android.app.Activity;

import java.util.Stack;

/**
 * <p>Description:</p>     activity 栈
 */

public class ActivityStack {
    private static Stack<Activity> activityStack = new Stack<>();

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static void popActivity(Activity activity) {
        // Removes the first equal entry wherever it sits, not only the top; absent activities are
        // ignored.
        activityStack.remove(activity);
    }

    public static Activity topActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }
}
