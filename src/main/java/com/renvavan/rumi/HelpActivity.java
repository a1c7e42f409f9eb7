/*
 * Shows a help page from the app's help asset folder in a WebView, taking the page name from the
 * launching intent's filename extra.
 */
package com.renvavan.rumi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class HelpActivity extends Activity {

	WebView webComp = null;
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Mawlana Jalaluddin Rumi - Güzel Sözler");
		setContentView(R.layout.help);
		
		webComp = (WebView) findViewById(R.id.showweb);
		
		final WebSettings webSettings = webComp.getSettings(); 
        webSettings.setJavaScriptEnabled(true); 
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        
		// getExtras returns null when the intent carries no extras, so callers must supply
		// filename.
		String filename = getIntent().getExtras().getString("filename"); 
		try {
			webComp.loadUrl("file:///android_asset/help/"+filename);
		} catch (Exception e) {
			Toast.makeText(this, "I can't load your file", Toast.LENGTH_SHORT).show();
		}
	}
}
