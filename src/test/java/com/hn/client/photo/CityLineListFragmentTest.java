/*
 * Runs a full add, edit and delete cycle on a line company's list of lines, using only taps and
 * text entry through PhotoSteps. Two lines are saved from the editor opened by the title bar's
 * right button: the first with a mobile number, a price range, one freight row and a picked image,
 * the second with a landline. The first is then reopened, its fields are checked, a change of
 * province is refused and its address is changed; after that the second line is deleted. The same
 * ListView is kept throughout, so row indexes count from the pull header.
 */
package com.hn.client.photo;

import static com.hn.client.photo.PhotoSteps.shown;
import static com.hn.client.photo.PhotoSteps.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityLineListFragmentTest {

    @Test
    public void addTwoLinesEditOneDeleteTheOther() throws Exception {
        Activity lines = PhotoSteps.openLines("13911001104");
        Activity editor = PhotoSteps.open(lines, R.id.main_btn_right);
        PhotoSteps.district(editor, R.id.li_destination_city, 1);
        text(editor, R.id.et_destination_city_address, "五一路1号");
        text(editor, R.id.et_pn, "13911001104");
        text(editor, R.id.et_light_goods_min_price, "100");
        text(editor, R.id.et_light_goods_max_price, "200");
        freight(editor, 0).setText("30");
        PhotoSteps.pickImage(editor, R.id.iv_image1);
        save(editor);

        editor = PhotoSteps.open(lines, R.id.main_btn_right);
        PhotoSteps.district(editor, R.id.li_destination_city, 2);
        text(editor, R.id.et_destination_city_address, "中山路2号");
        text(editor, R.id.et_area_code, "027");
        text(editor, R.id.et_landline, "88886666");
        save(editor);
        ListView rows = PhotoSteps.rows(lines);
        // The adapter count includes the pull-to-refresh header and footer, so a count of 4 means
        // two lines.
        assertEquals(2, rows.getAdapter().getCount() - 2); // less the pull header and footer

        // newest first: the first line is the second row
        rows.getChildAt(2).findViewById(R.id.btn_edit).performClick();
        final Activity edit = AppHarness.openNext();
        assertEquals("湖南省-长沙市-芙蓉区", shown(edit, R.id.tv_destination_city));
        assertEquals("100", shown(edit, R.id.et_light_goods_min_price));
        assertEquals("30", freight(edit, 0).getText().toString());
        // The image slot's prompt text is polled until it is empty, rather than checked once,
        // because the stored picture replaces it.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(edit, R.id.tv_image1).isEmpty();
            }
        });
        // Picking another province (index 2) on an existing line must be refused with the toast
        // 只能修改市区. The address change that follows is still saved.
        PhotoSteps.district(edit, R.id.li_destination_city, 2);
        assertEquals("只能修改市区", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.et_destination_city_address, "五一路9号");
        save(edit);

        // Child 1 is still the second line here; deleting it asks for confirmation, which
        // PhotoSteps.ok answers.
        rows.getChildAt(1).findViewById(R.id.btn_del).performClick();
        PhotoSteps.ok();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getCount() - 2);
        // The one remaining line must be the edited first line, now showing its new address.
        assertEquals("五一路9号", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_address)).getText());
    }

    /**
     * The freight rows sit inside the first child of vg_freight. The row argument picks one of
     * them, and the method returns that row's et_freight field.
     */
    private static TextView freight(Activity editor, int row) {
        View rows = ((ViewGroup) editor.findViewById(R.id.vg_freight)).getChildAt(0);
        return (TextView) ((ViewGroup) rows).getChildAt(row).findViewById(R.id.et_freight);
    }

    /**
     * Every save is expected to end with the success toast. settle runs between the tap and the
     * check of the latest toast.
     */
    private static void save(Activity editor) {
        editor.findViewById(R.id.main_btn_right).performClick();
        AppHarness.settle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }
}
