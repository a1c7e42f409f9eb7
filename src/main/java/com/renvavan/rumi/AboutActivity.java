/*
 * Shows a fixed about text in a TextView whose size is chosen from a width value, after setting
 * the window title and inflating the layout.
 */
package com.renvavan.rumi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

	static final String aboutme = "Güzel Sözler - Emre Kaya\n\nCopyRight (C) 2015\nTüm hakları mahfuzdur\n\n" +
			"Örnek Dil ve Bilgisayar Kursu\nKonya - Türkiye\n\n " +
			"İngilizce, C#, android, aspx, delphi dersleri için özel yada grup dersleri\n\n" + 
			"Destek Bilgisi\n\n" +
			"Emre Kaya\n\n" +
			"E-mail: destek@ornekkurs.example\n" + 
			"Facebook: www.facebook.com/ornekkurs\n" +
			"Website: www.ornekkurs.example";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Mawlana Jalaluddin Rumi - Emre Kaya");
		setContentView(R.layout.about);		
									
		TextView tv = (TextView) findViewById(R.id.AboutText);
	    int w = 240;
		int textsize = 18;
		
		// Every if is checked and the ranges share endpoints, so the last match wins: w=300 first
		// sets 17, then 19. With w=240 only the first range matches, so the default 18 becomes 17.
		if(w>=240 && w<=300 ){textsize = 17;}
		if(w>=300 && w<=400 ){textsize = 19;}
		if(w>=400 && w<=600 ){textsize = 21;}
		if(w>=600 && w<=800 ){textsize = 23;}
		if(w>=800 && w<=1200){textsize = 25;}		
		tv.setTextSize(textsize);
		tv.setText(aboutme);
		
	}
}
