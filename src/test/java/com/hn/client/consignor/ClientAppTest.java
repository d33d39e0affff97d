package com.hn.client.consignor;

import static org.junit.Assert.assertEquals;

import com.hn.client.api.Session;
import com.hn.client.context.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientAppTest {

    @Test
    public void startRestoresTheStoredLogin() {
        UserSession.getInstance().saveLogin("7", "token7");
        Session.setCurrent(null);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("token7", Session.getCurrent().getToken());
        UserSession.getInstance().logout();
    }
}
