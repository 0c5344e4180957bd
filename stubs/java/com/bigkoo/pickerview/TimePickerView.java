// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no registry
// serves: the members the app calls. A bottom dialog with year, month and day wheels kept inside
// the given date range (today when opened, moved into the range); submit passes the date to the
// select listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    /**
     * Only one type exists here; the library's enum also has kinds with hour and minute wheels,
     * such as ALL and HOURS_MINS, which setType would select.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private boolean cyclic;
    private boolean centerLabel;
    private Calendar startDate;
    private Calendar endDate;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    View createWheels() {
        Calendar start = startDate != null ? startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        Calendar end = endDate != null ? endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        Calendar now = Calendar.getInstance();
        if (now.before(start)) {
            now = start;
        } else if (now.after(end)) {
            now = end;
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        year = addWheel(row, "\u5e74");
        month = addWheel(row, "\u6708");
        day = addWheel(row, "\u65e5");
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(now.get(Calendar.YEAR));
        month.setMaxValue(12);
        month.setValue(now.get(Calendar.MONTH) + 1);
        day.setMaxValue(31);
        day.setValue(now.get(Calendar.DAY_OF_MONTH));
        final Calendar first = start;
        final Calendar last = end;
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitRange(first, last);
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        fitRange(start, end);
        return row;
    }

    private NumberPicker addWheel(LinearLayout row, final String label) {
        NumberPicker wheel = wheel();
        wheel.setMinValue(1);
        if (!centerLabel) {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        row.addView(wheel);
        if (centerLabel) {
            row.addView(label(label));
        }
        return wheel;
    }

    /** Limits the month and day wheels to the range and to the length of the chosen month. */
    private void fitRange(Calendar start, Calendar end) {
        int y = year.getValue();
        boolean firstYear = y == start.get(Calendar.YEAR);
        boolean lastYear = y == end.get(Calendar.YEAR);
        month.setMinValue(firstYear ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        boolean firstMonth = firstYear && m == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && m == end.get(Calendar.MONTH) + 1;
        day.setMinValue(firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
        day.setMaxValue(lastMonth ? end.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    @Override
    void onSubmit(View v) {
        listener.onTimeSelect(new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), v);
    }

    public static class Builder {
        private final TimePickerView view;

        public Builder(Context context, OnTimeSelectListener listener) {
            view = new TimePickerView(context, listener);
        }

        /** Which wheels to show: year, month and day is the only kind here. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCancelText(String text) {
            view.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            view.submitText = text;
            return this;
        }

        public Builder setContentSize(int size) {
            view.contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            view.titleSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            view.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            view.cyclic = cyclic;
            return this;
        }

        /** Colour of the wheel text (shown from Android 10 on). */
        public Builder setTextColorCenter(int color) {
            view.textColorCenter = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            view.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            view.cancelColor = color;
            return this;
        }

        /** The first and last dates that can be chosen; null leaves that end open. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            view.startDate = startDate;
            view.endDate = endDate;
            return this;
        }

        /** true shows each unit once beside its wheel, false after every value. */
        public Builder isCenterLabel(boolean center) {
            view.centerLabel = center;
            return this;
        }

        public TimePickerView build() {
            return view;
        }
    }
}
