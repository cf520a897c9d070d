/*
 * Feeds PhoneUtil.isMobileNO numbers in a loop. Each assert carries the number as its message, so
 * a failure names the number.
 */
package com.pridavio.babybook.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number check that registration and re-binding run before sending an SMS (RegPhone, BangDingPhone). */
@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {

    @Test
    public void acceptsTheMobilePrefixesThatLoginAccepts() {
        // The accepted prefixes are 130, 139, 147, 150, 159, 177, 180, 182, 185 and 189, each
        // followed by eight more digits.
        for (String mobile : new String[]{"13012345678", "13912345678", "14712345678", "15012345678",
                "15912345678", "17712345678", "18012345678", "18212345678", "18512345678", "18912345678"}) {
            assertTrue(mobile, PhoneUtil.isMobileNO(mobile));
        }
    }

    @Test
    public void rejectsOtherPrefixesWrongLengthsAndNonDigits() {
        // Rejects neighbouring prefixes, numbers starting 12 or 2, ten or twelve digits, a letter,
        // the empty string and a leading country code.
        for (String mobile : new String[]{"15412345678", "14612345678", "17612345678", "18112345678",
                "12012345678", "23012345678", "1301234567", "130123456789", "1301234567a", "", "+8613012345678"}) {
            assertFalse(mobile, PhoneUtil.isMobileNO(mobile));
        }
    }
}
