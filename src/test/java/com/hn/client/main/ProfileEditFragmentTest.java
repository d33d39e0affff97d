/*
 * Robolectric tests of profile editing and avatar upload. openEdit logs in and opens the edit
 * screen, and pick taps the avatar and opens the dispatcher that receives the image result. image
 * and write make solid colour PNGs to hand back as the picked photo. avatarColor and
 * assertUploaded read the avatar that is shown later and check that its colour matches the upload.
 * The first test saves text fields and checks that they come back after logging out and in again.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hn.app.circle.CircleDrawable;
import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes bitmap drawing and compression produce real pixels, which the colour
 * checks need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ProfileEditFragmentTest {

    @Test
    public void savedProfileComesBackOnTheNextLoad() {
        Activity home = AppHarness.startApp();
        Activity edit = openEdit(home, "13900050011");
        ((EditText) edit.findViewById(R.id.et_name)).setText("小王");
        ((EditText) edit.findViewById(R.id.et_real_name)).setText("王五");
        edit.findViewById(R.id.rb_sex_woman).performClick();
        edit.findViewById(R.id.main_btn_right).performClick();
        AppHarness.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save also closes the edit screen.
        assertTrue(edit.isFinishing());
        home.findViewById(R.id.v_me).performClick();
        Activity me = AppHarness.openNext();
        assertEquals("小王", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        // Logging out and in again with the same phone shows the nickname was stored for the
        // account, not only kept on the open screen.
        UserSession.getInstance().logout();
        Activity again = AppHarness.login(home, R.id.v_me, "13900050011");
        assertEquals("小王", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
        me.findViewById(R.id.li_profile).performClick();
        edit = AppHarness.openNext();
        assertEquals("王五", ((TextView) edit.findViewById(R.id.et_real_name)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_sex_woman)).isChecked());
    }

    @Test
    public void galleryImageIsUploadedAndServedAsTheAvatar() throws IOException {
        Activity home = AppHarness.startApp();
        Activity dispatch = pick(openEdit(home, "13900050012"), 1);
        IntentForResult asked = shadowOf(dispatch).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // The gallery result returns the picked image's uri as the intent data; 0xff336699 is the
        // colour assertUploaded later looks for.
        shadowOf(dispatch).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(image(0xff336699)));
        AppHarness.settle();
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.v_me).performClick();
        // The me screen shows the served avatar, so its colour checks the upload rather than the
        // local file.
        int served = avatarColor(AppHarness.openNext());
        assertUploaded(served);
    }

    @Test
    public void cameraPhotoIsUploaded() throws IOException {
        Activity dispatch = pick(openEdit(AppHarness.startApp(), "13900050013"), 0);
        IntentForResult asked = shadowOf(dispatch).getNextStartedActivityForResult();
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera is another app: from Android 7 a file uri may not reach it, a content uri it writes
        assertEquals("content", output.getScheme());
        // The test stands in for the camera and writes a red image into the given uri. It then
        // reports success with no data, so the photo can only be read from that uri.
        write(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output), Color.RED);
        shadowOf(dispatch).receiveResult(asked.intent, Activity.RESULT_OK, null);
        AppHarness.settle();
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPickShowsFailure() {
        Activity edit = openEdit(AppHarness.startApp(), "13900050014");
        Activity dispatch = pick(edit, 1);
        shadowOf(dispatch).receiveResult(shadowOf(dispatch).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A cancelled pick shows the failure toast and also closes the dispatcher.
        assertEquals("选择图片失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(dispatch.isFinishing());
    }

    /** The served avatar is the 0x336699 image the tests pick (JPEG-compressed, so near). */
    static void assertUploaded(int color) {
        // Each checked channel may differ by at most 7: a served red of 0x36 passes (difference
        // 3), 0x3b fails (difference 8). Green and alpha are not checked.
        assertTrue(Math.abs(Color.red(color) - 0x33) < 8 && Math.abs(Color.blue(color) - 0x99) < 8);
    }

    /**
     * Also used by other tests: logs the phone in through the me tile and opens the profile row.
     */
    static Activity openEdit(Activity home, String phone) {
        AppHarness.login(home, R.id.v_me, phone).findViewById(R.id.li_profile).performClick();
        return AppHarness.openNext();
    }

    /** Taps the avatar, picks camera (0) or gallery (1) and opens the dispatcher it starts. */
    static Activity pick(Activity screen, int item) {
        screen.findViewById(R.id.iv_head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return AppHarness.openNext();
    }

    static Uri image(int color) throws IOException {
        // The image goes to a temp file in the app cache and comes back as a file uri, the shape
        // of a gallery result.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        write(new FileOutputStream(file), color);
        return Uri.fromFile(file);
    }

    static void write(OutputStream out, int color) throws IOException {
        // Writes a 400 by 300 bitmap of one colour as lossless PNG and closes the stream itself,
        // so callers must not use it afterwards.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Waits for the screen's avatar to be loaded and returns its centre colour. */
    static int avatarColor(Activity screen) {
        final ImageView iv = (ImageView) screen.findViewById(R.id.iv_head);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return iv.getDrawable() instanceof CircleDrawable;
            }
        });
        // The drawable is drawn into a 72 by 72 bitmap, and the pixel at the centre (36,36) is
        // taken as the avatar colour.
        Bitmap b = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
        Drawable d = iv.getDrawable();
        d.setBounds(0, 0, 72, 72);
        d.draw(new Canvas(b));
        return b.getPixel(36, 36);
    }
}
