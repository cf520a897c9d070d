/*
 * Logs a new account in, then shows the expired-login dialog of Utils_TokenNoAction over the
 * current screen. It checks that confirming the dialog opens LoginActivity and wipes the login
 * that was stored on the device.
 */
package com.pridavio.babybook.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.pridavio.babybook.AppDriver;
import com.pridavio.babybook.activity.AddBabySelectedActivity;
import com.pridavio.babybook.activity.LoginActivity;
import com.pridavio.babybook.server.BabyBookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Utils_TokenNoActionTest {

    @Test
    public void confirmingTheExpiredLoginClearsItAndOpensLogin() throws Exception {
        AppDriver app = new AppDriver(null).start();
        app.register("13812345678", "secret1", "妈妈");
        app.logIn("13812345678", "secret1").top(AddBabySelectedActivity.class);

        BabyBookServer.reset();
        new Utils_TokenNoAction(app.top()).dialog_TokenNoAction();
        // settle lets the dialog come up before showingDialog reads it.
        app.settle();
        AlertDialog dialog = (AlertDialog) app.showingDialog();
        assertEquals("登录失效，请重新登录", shadowOf(dialog).getMessage());
        app.click("确认").top(LoginActivity.class);

        // After confirming, the stored baby is null, and the username and password are empty
        // strings rather than null.
        assertNull(SharePferenceUtil.get_UserInfo_BABY(app.app));
        assertEquals("", SharePferenceUtil.getpassword(app.app));
        assertEquals("", SharePferenceUtil.getusername(app.app));
    }
}
