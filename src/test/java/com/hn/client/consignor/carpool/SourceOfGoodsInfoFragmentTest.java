/*
 * Robolectric tests of the consignor's goods-source form: publishing, the list of one's own
 * sources, and the form's checks. loginToPublish and publishSource from the shared steps drive the
 * successful path. openForm opens the form fragment directly on the start screen, and refused taps
 * confirm and expects a rejecting toast. Each validation test fills a valid form through
 * fillSource and then spoils one field. The @After logout clears the UserSession singleton between
 * tests.
 */
package com.hn.client.consignor.carpool;

import static com.hn.client.PublishSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.hn.client.AppHarness;
import com.hn.client.activity.Navigator;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SourceOfGoodsInfoFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void publishedSourceOpensMySourcesAndPrefillsTheNextForm() {
        Activity publish = loginToPublish("13600000601");
        Activity mine = publishSource(publish, "13600000601");
        assertTrue(AppHarness.fragment(mine) instanceof MySourceOfGoodsFragment);
        assertEquals(Arrays.asList("已上架"), states(mine.getWindow().getDecorView()));
        // The publish screen is still alive under the list, so tapping its button again opens a
        // new form, which should keep the goods name of the source just published.
        publish.findViewById(R.id.btn_caonsignor_publish).performClick();
        Activity form = AppHarness.openNext();
        assertEquals("钢材", ((EditText) form.findViewById(R.id.et_goods_name)).getText().toString());
    }

    @Test
    public void twoSourcesAreListedAndOneIsUnshelved() {
        Activity publish = loginToPublish("13600000602");
        // The first list screen is finished so that the next openNext returns the list opened by
        // the second publish.
        publishSource(publish, "13600000602").finish();
        Activity mine = publishSource(publish, "13600000602");
        assertEquals(Arrays.asList("已上架", "已上架"), states(mine.getWindow().getDecorView()));
        // findViewById returns the first btn_state in the tree, which belongs to the first row, so
        // only that row turns to 已下架.
        mine.findViewById(R.id.btn_state).performClick();
        ok();
        assertEquals(Arrays.asList("已下架", "已上架"), states(mine.getWindow().getDecorView()));
    }

    private static Activity openForm() {
        Navigator.openFragment(start(), SourceOfGoodsInfoFragment.class);
        return AppHarness.openNext();
    }

    private static void refused(Activity form, String toast) {
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // No dialog, or none showing, means the check stopped before any confirmation dialog
        // opened.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void badPhoneIsRefused() {
        Activity form = openForm();
        fillSource(form, "12345", "2");
        refused(form, "请填合法的联系电话号码");
    }

    @Test
    public void heavyGoodsUnder100KgAreRefused() {
        Activity form = openForm();
        // A weight of 0.05 falls under the 100 kg floor that the toast names.
        fillSource(form, "13600000603", "0.05");
        refused(form, "重货不得少于100公斤");
    }

    @Test
    public void lightGoodsUnderHalfACubicMetreAreRefused() {
        Activity form = openForm();
        fillSource(form, "13600000603", "2");
        // Picker position 1 of the goods attribute switches to light goods, which the form checks
        // by volume: 0.3 is under 0.5.
        pick(form, R.id.li_goods_attribute, 1);
        text(form, R.id.et_volume, "0.3");
        refused(form, "泡货不得少于0.5方");
    }

    @Test
    public void backAsksWhetherToGoOnAndNoCloses() {
        Activity form = openForm();
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Tapping button2 of the back prompt closes the form, as isFinishing confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(form.isFinishing());
    }
}
