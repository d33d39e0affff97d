/*
 * Robolectric test of AlertDialogBuilder and AlertDialogWrapper. It builds a dialog with a title,
 * a message, a positive button with a listener and a bare negative button inside a resumed
 * Activity, then shows it. It checks that the message text and the second button are rendered,
 * that clicking the first button calls the listener with BUTTON_POSITIVE, and that the dialog is
 * then no longer showing.
 */
package com.hn.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Application keeps the app's own application class out of the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogBuilderTest {

    @Test
    public void positiveButtonReportsItsWhichAndDismisses() {
        // setup() drives the Activity through create, start and resume, so the dialog gets a live
        // window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<Integer>();
        AlertDialogWrapper dialog = new AlertDialogBuilder(activity).setTitle("t").setMessage("m")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicks.add(which);
                    }
                }).setNegativeButton("no").create();
        dialog.showDialog();
        // Reads controller.dialog to reach the ThemedDialog that is actually on screen.
        ThemedDialog shown = dialog.controller.dialog;

        assertTrue(shown.isShowing());
        assertEquals("m", ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.button2).getVisibility());
        shown.findViewById(R.id.button1).performClick();
        // The listener must have run exactly once, with which equal to BUTTON_POSITIVE.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        // The listener does not dismiss anything, so the dialog closes because of the button click
        // itself.
        assertFalse(shown.isShowing());
    }
}
