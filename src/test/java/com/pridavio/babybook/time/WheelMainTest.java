/*
 * Checks that WheelMain, inflated on the register_dialog layout, takes a 0-based Calendar month
 * and reports it as the 1-based month of its "yyyy-M-d" text.
 */
package com.pridavio.babybook.time;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.pridavio.babybook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WheelMainTest {

    /** The date screens pass Calendar.MONTH (0-based) and parse getTime() as "yyyy-M-d" with a 1-based month. */
    @Test
    public void getTimeGivesTheCalendarDateWithAOneBasedMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View dialogView = activity.getLayoutInflater().inflate(R.layout.register_dialog, null);
        WheelMain wheelMain = new WheelMain(dialogView, 1);
        // Calendar.FEBRUARY is 1, so the expected text "2024-2-29" shows a shift of one. Day 29 in
        // a leap year also has to survive the day wheel.
        wheelMain.initDateTimePicker(2024, Calendar.FEBRUARY, 29);
        assertEquals("2024-2-29", wheelMain.getTime());
    }
}
