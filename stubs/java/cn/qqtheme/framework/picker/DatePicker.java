// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework), not the real library: a system date dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    // dates as yyyymmdd, months 1-based
    private int rangeStart = 19000101;
    private int rangeEnd = 21001231;
    private int selected;
    private OnDatePickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        selected = toInt(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    // styling of the wheel picker: nothing to do for the system dialog
    public void setUseWeight(boolean useWeight) {
    }

    public void setTopPadding(int topPadding) {
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setContentPadding(int leftAndRight, int topAndBottom) {
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = toInt(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = toInt(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = toInt(year, month, day);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        int value = Math.min(Math.max(selected, rangeStart), rangeEnd);
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                int picked = Math.min(Math.max(toInt(year, month + 1, dayOfMonth), rangeStart), rangeEnd);
                // Only this listener type is ever called back in this stub. The library's
                // DatePicker also has year-month and month-day modes with listeners of their own,
                // and this stub defines none of them.
                if (listener instanceof OnYearMonthDayPickListener) {
                    ((OnYearMonthDayPickListener) listener).onDatePicked(String.format(Locale.US, "%04d", picked / 10000),
                            String.format(Locale.US, "%02d", picked / 100 % 100), String.format(Locale.US, "%02d", picked % 100));
                }
            }
        }, value / 10000, value / 100 % 100 - 1, value % 100);
        dialog.getDatePicker().setMinDate(toMillis(rangeStart));
        dialog.getDatePicker().setMaxDate(toMillis(rangeEnd));
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private static int toInt(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static long toMillis(int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date / 10000, date / 100 % 100 - 1, date % 100);
        return calendar.getTimeInMillis();
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
