/*
 * Stand-in for the zxing barcode scanner screen (com.google.zxing.client.android.CaptureActivity): there is no
 * camera here. It only shows that it is the scanner stand-in and closes on back, returning nothing.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("Scanner stand-in: no camera here. Press back to close.");
		setContentView(text);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
