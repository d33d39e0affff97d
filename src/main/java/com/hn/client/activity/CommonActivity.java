/*
 * Shows the layout whose resource id arrives in the "layout_res_id" extra, over an opaque light
 * gray window background.
 */
package com.hn.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

public class CommonActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int layoutResId = intent.getIntExtra("layout_res_id", 0);
		// Zero, the default when the extra is absent, leaves no content view set.
		if (layoutResId != 0) {
			setContentView(layoutResId);
		}
		getWindow().setBackgroundDrawable(
		    new ColorDrawable(0xFFEEEEEE));
	}
}
