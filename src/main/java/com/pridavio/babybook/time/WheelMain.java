/*
 * Drives three NumberPickers for year, month and day found in a dialog layout. initDateTimePicker
 * sets the ranges and the starting value. A shared listener on year and month recomputes the day
 * wheel's maximum, so the day always stays within the chosen month. getTime reads the three wheels
 * back as text.
 */
package com.pridavio.babybook.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.pridavio.babybook.R;

import java.util.Calendar;

/**
 * register_dialog 里的日期选择：年、月、日三个滚轮，日的范围随年月变化
 */
public class WheelMain {

    private static final int START_YEAR = 1990, END_YEAR = 2100;

    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    /** 屏幕高度，由调用者设置 */
    public int screenheight;

    /**
     * @param view  inflate 出来的 R.layout.register_dialog
     * @param iTime 1：选择日期（register_dialog 只有年月日）
     */
    public WheelMain(View view, int iTime) {
        np_year = (NumberPicker) view.findViewById(R.id.year);
        np_month = (NumberPicker) view.findViewById(R.id.month);
        np_day = (NumberPicker) view.findViewById(R.id.day);
    }

    /**
     * @param month 从0开始的月份（Calendar.MONTH）
     */
    public void initDateTimePicker(int year, int month, int day) {
        // Blocking focus on each picker's inner children keeps its text field from taking focus,
        // so values are changed only by scrolling the wheel.
        np_year.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        np_month.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        np_day.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        np_year.setMinValue(START_YEAR);
        np_year.setMaxValue(END_YEAR);
        np_year.setValue(year);

        np_month.setMinValue(1);
        np_month.setMaxValue(12);
        // Calendar months start at 0 while the wheel shows 1 to 12, so the month is shifted up by
        // one here and back down in updateDays.
        np_month.setValue(month + 1);

        np_day.setMinValue(1);
        // The day maximum is fixed before the day value is applied, so the day is set against the
        // real length of the chosen month.
        updateDays();
        np_day.setValue(day);

        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month affect the month length; changing the day needs no recalculation, so
        // the day wheel gets no listener.
        np_year.setOnValueChangedListener(listener);
        np_month.setOnValueChangedListener(listener);
    }

    /** 日的最大值为所选年月的天数 */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time fields, so only the chosen year and month decide
        // the result. For a leap-year February this yields 29; NumberPicker lowers a day value
        // that is above the new maximum.
        calendar.clear();
        calendar.set(np_year.getValue(), np_month.getValue() - 1, 1);
        np_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * @return "yyyy-M-d"，月份从1开始
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        // Parts are not zero-padded, so month 3 and day 7 come out as -3-7.
        sb.append(np_year.getValue()).append("-")
                .append(np_month.getValue()).append("-")
                .append(np_day.getValue());
        return sb.toString();
    }
}
