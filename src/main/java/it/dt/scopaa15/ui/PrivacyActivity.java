/*
 * Activity that shows a privacy page, stored as an HTML string resource, in a WebView with a
 * transparent background so the layout behind it shows through.
 */
package it.dt.scopaa15.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import it.dt.scopaa15.R;

@SuppressWarnings("deprecation")
public class PrivacyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);

		WebView webView = findViewById(R.id.webView);
		webView.loadData(getResources().getString(R.string.privacy_page), "text/html", null);
		webView.setBackgroundColor(Color.TRANSPARENT);
	}
}
