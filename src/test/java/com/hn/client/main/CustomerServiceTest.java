/*
 * Checks that the home phone tile starts a dial intent carrying the customer service number from
 * string resources; ACTION_DIAL only opens the dialer and places no call.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void phoneTileDialsCustomerService() {
        Activity home = AppHarness.startApp();
        home.findViewById(R.id.v_phone).performClick();
        // Under Robolectric, started activities are recorded on the application shadow rather than
        // launched, so the intent is read from there.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + home.getString(R.string.customer_service_phone), dial.getDataString());
    }
}
