/*
 * Checks CashierInputFilter on a plain EditText, both for keys typed one at a time and for whole
 * texts set at once.
 */
package com.pridavio.babybook.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cost field of a medical record, filtered as AddHealthRecordActivity and ChangeMedicalRecordsActivity set it. */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {
    private EditText et_cost;

    @Before
    public void setUp() {
        et_cost = new EditText(RuntimeEnvironment.getApplication());
        InputFilter[] filters = {new CashierInputFilter()};
        et_cost.setFilters(filters);
    }

    /**
     * Inserting at the cursor one character at a time makes the filter judge each key the way a
     * keyboard would send it.
     */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            et_cost.getText().insert(et_cost.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void typingKeepsDigitsOnePointAndTwoDecimals() {
        // Worked through: 1 and 2 kept, a dropped, the point kept, 3 kept, the second point
        // dropped, 4 kept, 5 dropped as a third decimal, the minus dropped, and 6 dropped as well.
        type("1a2.3.45-6");
        assertEquals("12.34", et_cost.getText().toString());
        et_cost.setText("");
        type(".5");
        assertEquals(".5", et_cost.getText().toString());
    }

    @Test
    public void insertingBeforeThePointIsStillAllowedWhenDecimalsAreFull() {
        type("12.34");
        // With the cursor at 0, a digit goes in ahead of the point even though two decimals are
        // already there.
        et_cost.setSelection(0);
        type("9");
        assertEquals("912.34", et_cost.getText().toString());
    }

    @Test
    public void setTextKeepsAStoredAmountAndRefusesAMalformedOne() {
        et_cost.setText("120.5");
        assertEquals("120.5", et_cost.getText().toString());
        et_cost.setText("12.345");
        // setText runs through the filters too: an amount with three decimals is refused as a
        // whole, leaving the field empty.
        assertEquals("", et_cost.getText().toString());
    }
}
