/*
 * Robolectric tests of the profile screen, opened from the "个人资料" entry in MainActivityTest's
 * screen. The first test logs in, reuses the ProfileEditFragmentTest helpers to pick a gallery
 * image, confirms it and checks the served avatar. The second test does not log in, so loading
 * fails and the only way left is to close the screen.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.MainActivityTest;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void confirmedPickIsUploadedAndServed() throws Exception {
        Activity home = AppHarness.startApp();
        AppHarness.login(home, R.id.v_me, "13900050031");
        // The login above, made through the me tile, is what lets this profile load; the second
        // test shows the load failing without it.
        MainActivityTest.click(MainActivityTest.start(), "个人资料");
        Activity profile = AppHarness.openNext();
        assertEquals("13900050031", ((TextView) profile.findViewById(R.id.tv_pn)).getText().toString());
        // Waits for the first avatar load to finish before the pick starts.
        ProfileEditFragmentTest.avatarColor(profile);
        Activity dispatch = ProfileEditFragmentTest.pick(profile, 1);
        shadowOf(dispatch).receiveResult(shadowOf(dispatch).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(ProfileEditFragmentTest.image(0xff336699)));
        // Unlike the edit screen, this screen asks for confirmation before uploading the picked
        // photo.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定使用该照片?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.settle();
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.v_me).performClick();
        ProfileEditFragmentTest.assertUploaded(ProfileEditFragmentTest.avatarColor(AppHarness.openNext()));
    }

    @Test
    public void loadFailureOffersOnlyClosing() throws Exception {
        MainActivityTest.click(MainActivityTest.start(), "个人资料");
        Activity profile = AppHarness.openNext();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加载失败!", shadowOf(failed).getMessage().toString());
        // The positive button is the failure dialog's one action, and pressing it closes the
        // profile screen.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.settle();
        assertTrue(profile.isFinishing());
    }
}
