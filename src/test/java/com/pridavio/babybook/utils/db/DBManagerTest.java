/*
 * Fills DBManager's standard table and queries it by month and sex, with 1 for boys and 2 for
 * girls.
 */
package com.pridavio.babybook.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pridavio.babybook.entity.SZJL_Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The standard ranges that AddStatureAndWeiActivity classifies a measurement by. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void everyMonthHasARowForBoysAndForGirls() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        // A count of 72 fills months 0 through 71, so month 72 has no row, as the check after the
        // loops shows.
        dbManager.innidedDB(72);
        for (int month = 0; month < 72; month++) {
            for (int sex = 1; sex <= 2; sex++) {
                SZJL_Entity entity = dbManager.queryByMonth(month, sex);
                assertNotNull("month " + month + " sex " + sex, entity);
                assertEquals(month, entity.getMonth());
                assertEquals(sex, entity.getSex());
            }
        }
        assertNull(dbManager.queryByMonth(72, 1));
        dbManager.closeDB();
    }

    @Test
    public void boysAndGirlsKeepTheirOwnRangesAndASecondInitAddsNothing() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        dbManager.innidedDB(72);
        dbManager.innidedDB(72);
        // 72 months times 2 sexes gives 144 rows, and the second innidedDB call must not raise
        // that number.
        assertEquals(144, dbManager.getCount());
        SZJL_Entity boy = dbManager.queryByMonth(0, 1);
        SZJL_Entity girl = dbManager.queryByMonth(0, 2);
        assertEquals(2.9f, boy.getMin_weight(), 0.001f);
        assertEquals(52.8f, boy.getMax_stature(), 0.001f);
        // Both month-0 rows report the same id, so only month and sex tell the rows apart, which
        // is why queryByMonth takes both.
        assertEquals(boy.getId(), girl.getId());
        assertEquals(3.6f, girl.getMax_weight(), 0.001f);
        assertEquals(47.7f, girl.getMin_stature(), 0.001f);
        dbManager.closeDB();
    }
}
