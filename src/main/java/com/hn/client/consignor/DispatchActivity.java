/*
 * Transparent relay screen that launches the intent carried in the REQUEST_INTENT extra and routes
 * its result. An optional RESPONSE_DATA callback intent is kept under the request code until
 * onActivityResult. If that callback has a response_code, the result goes to ActivityResults;
 * otherwise it becomes this activity's own result. Tapping anywhere closes the screen.
 */
package com.hn.client.consignor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.app.event.ActivityResults;

import java.util.Random;

public class DispatchActivity extends Activity implements OnClickListener {
	/**
	 * Request code to callback intent; the callback may be null and is removed once its result
	 * arrives.
	 */
	private SparseArray<Intent> pendingIntents = new SparseArray<Intent>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout flt = new FrameLayout(this);
		flt.setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(flt, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		flt.setOnClickListener(this);

		// The layout, decor view and window are all fully transparent, so the calling screen stays
		// visible underneath.
		getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

		handleIntent(getIntent());
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			setIntent(null);
			Intent requestIntent = intent.getParcelableExtra("com.hn.app.intent.extra.REQUEST_INTENT");
			// The intent's hash code plus 0 to 99 gives the code; for example, a hash of 1000 and
			// a draw of 42 give 1042.
			int requestCode = requestIntent.hashCode() + new Random().nextInt(100);
			Intent callback = intent.getParcelableExtra("com.hn.app.intent.extra.RESPONSE_DATA");

			Intent response = callback != null ? new Intent(callback) : new Intent();
			Bundle data = response.getBundleExtra("data");
			int responseCode = response.getIntExtra("response_code", -1);
			pendingIntents.put(requestCode, callback);
			startActivityForResult(requestIntent, requestCode);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		handleIntent(getIntent());
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The lookup defaults to null and the entry is then removed, so each request code is
		// consumed once.
		Intent callback = pendingIntents.get(requestCode, null);
		pendingIntents.remove(requestCode);
		Bundle bundle = callback != null ? callback.getBundleExtra("data") : null;
		boolean hasCode = callback != null ? callback.hasExtra("response_code") : false;
		int code = callback != null ? callback.getIntExtra("response_code", -1) : -1;

		// For delivery, the original result goes under result_data and the callback's data bundle
		// under callback_data, sent with the callback's code.
		if (callback != null && hasCode) {
			Intent result = new Intent();
			result.putExtra("result_data", data);
			result.putExtra("callback_data", bundle);
			ActivityResults.getInstance().deliverResult(result, code);
		} else {
			setResult(resultCode, data);
		}

		// The screen finishes on both paths.
		finish();
	}

}
