/*
 * Checks which strings count as mobile numbers, and checks that dial hands the number to the
 * dialer as a tel: URI.
 */
package com.hn.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactHelperTest {

    @Test
    public void onlyElevenDigitNumbersStartingWithOneAreMobiles() {
        assertTrue(ContactHelper.isValidPhone("13800138000"));
        // A number whose first digit is not 1 is rejected even though it has eleven digits.
        assertFalse(ContactHelper.isValidPhone("23800138000"));
        // Ten digits are rejected; 64 shows that a letter in place of a digit is rejected too.
        assertFalse(ContactHelper.isValidPhone("1380013800"));
        assertFalse(ContactHelper.isValidPhone("1380013800a"));
        // Null gives false instead of throwing.
        assertFalse(ContactHelper.isValidPhone(null));
    }

    @Test
    public void dialOpensTheDialerWithTheNumber() {
        Application app = RuntimeEnvironment.getApplication();
        // This ten-digit number fails isValidPhone, yet dial still starts the dialer, so dial does
        // not check the number first.
        ContactHelper.dial(app, "4008001234");
        // Robolectric records each started intent, which lets the test read back the one that dial
        // started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:4008001234", intent.getDataString());
    }
}
