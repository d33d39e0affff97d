/*
 * Robolectric tests of SMS code login, started from the gated order record tile. The first test
 * logs in fully, checks the success toast, the opened screen and the session, then logs out. The
 * second test checks that a short number, a blank code and a wrong code are each refused with
 * their own toast.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;
import com.hn.client.goods.CarownerOrderRecordFragment;
import com.hn.stub.server.FreightServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void gatedTileLogsInWithSmsCodeAndOpensItsScreen() {
        Activity screen = AppHarness.login(AppHarness.startApp(), R.id.v_record, "13800000401");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.fragment(screen) instanceof CarownerOrderRecordFragment);
        assertTrue(UserSession.getInstance().isLoggedIn());
        // UserSession.getInstance() is shared state, so the test logs out before it ends.
        UserSession.getInstance().logout();
    }

    @Test
    public void badPhoneEmptyCodeAndWrongCodeAreRefused() {
        AppHarness.startApp().findViewById(R.id.v_record).performClick();
        Activity login = AppHarness.openNext();
        EditText phone = (EditText) login.findViewById(R.id.et_pn);
        phone.setText("1380000");
        login.findViewById(R.id.btn_getcode).performClick();
        AppHarness.settle();
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        // No code is stored on FreightServer for the short number, which shows that the refusal
        // happens before any code is sent.
        assertNull(FreightServer.smsCode("1380000"));

        phone.setText("13800000402");
        login.findViewById(R.id.btn_getcode).performClick();
        AppHarness.settle();
        login.findViewById(R.id.btn_login).performClick();
        // A valid number has now had a code sent, but a blank code field is still refused.
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());

        String code = FreightServer.smsCode("13800000402");
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        AppHarness.settle();
        assertEquals("登录失败!验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
