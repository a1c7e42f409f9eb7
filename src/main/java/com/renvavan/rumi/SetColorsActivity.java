/*
 * Lets the user pick a background color, a text color and a font size, previewing them on an
 * EditText and saving them to SharedPreferences under keys prefixed by the index passed as "con".
 * onCreate reads the preference file name and index from the intent extras, loads the stored
 * values into the seven seek bars and the fields, and styles the preview. onProgressChanged copies
 * each bar into its field and refreshes the preview and labels. Save writes every field back,
 * returns RESULT_OK and finishes.
 */
package com.renvavan.rumi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class SetColorsActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Name of the SharedPreferences file that LoadPreferences and both savepref overloads open.
	 */
	String prefname;
	/**
	 * Prefixed to every preference key, so several indexes can keep separate settings in one file.
	 */
	int conind = 0;
	SeekBar red, green, blue;
	SeekBar red1, green1, blue1;
	SeekBar fontsize;
	TextView rv, gv, bv, rv1, gv1, bv1, fv;
	Button btnsave, btnback;
	int backred, backgreen, backblue;
	int fontred, fontgreen, fontblue;
	int fontsz;
	String fontname;
	/**
	 * Stays true while onCreate loads the bars, so onProgressChanged ignores the changes fired by
	 * those setProgress calls.
	 */
	Boolean first = true;
	EditText testedit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorandfontsettings);

		btnsave = (Button) findViewById(R.id.save);
		btnsave.setOnClickListener(this);

		Bundle bundle = this.getIntent().getExtras();
		prefname = bundle.getString("prefname");
		conind = bundle.getInt("con");

		rv = (TextView) findViewById(R.id.txtRedValue);
		rv1 = (TextView) findViewById(R.id.txtRedValue1);
		gv = (TextView) findViewById(R.id.txtGreenValue);
		gv1 = (TextView) findViewById(R.id.txtGreenValue1);
		bv = (TextView) findViewById(R.id.txtBlueValue);
		bv1 = (TextView) findViewById(R.id.txtBlueValue1);
		fv = (TextView) findViewById(R.id.txtFontSizeValue);

		red = (SeekBar) findViewById(R.id.seekBarRed);
		red.setOnSeekBarChangeListener(this);
		green = (SeekBar) findViewById(R.id.seekBarGreen);
		green.setOnSeekBarChangeListener(this);
		blue = (SeekBar) findViewById(R.id.seekBarBlue);
		blue.setOnSeekBarChangeListener(this);

		red1 = (SeekBar) findViewById(R.id.seekBarRed1);
		red1.setOnSeekBarChangeListener(this);
		green1 = (SeekBar) findViewById(R.id.seekBarGreen1);
		green1.setOnSeekBarChangeListener(this);
		blue1 = (SeekBar) findViewById(R.id.seekBarBlue1);
		blue1.setOnSeekBarChangeListener(this);

		fontsize = (SeekBar) findViewById(R.id.seekBarFontsize);
		fontsize.setOnSeekBarChangeListener(this);

		// Load settings
		if (first == true) {
			backred = LoadPreferences(conind, "backred", 255);
			red.setProgress(backred);
			backgreen = LoadPreferences(conind, "backgreen", 255);
			green.setProgress(backgreen);
			backblue = LoadPreferences(conind, "backblue", 255);
			blue.setProgress(backblue);

			fontred = LoadPreferences(conind, "fontred", 0);
			red1.setProgress(fontred);
			fontgreen = LoadPreferences(conind, "fontgreen", 0);
			green1.setProgress(fontgreen);
			fontblue = LoadPreferences(conind, "fontblue", 0);
			blue1.setProgress(fontblue);

			fontsz = LoadPreferences(conind, "fontsz", 20);
			fontsize.setProgress(fontsz);

			first = false;
		}
		testedit = (EditText) findViewById(R.id.testEdit);
		// Reads the stored values again instead of the fields. Since the fields were just loaded,
		// the result is the same.
		testedit.setTextSize(LoadPreferences(conind, "fontsz", 20));
		testedit.setBackgroundColor(Color.argb(255, LoadPreferences(conind, "backred", 255), LoadPreferences(conind, "backgreen", 255),
				LoadPreferences(conind, "backblue", 255)));
		testedit.setTextColor(Color.argb(255, LoadPreferences(conind, "fontred", 0), LoadPreferences(conind, "fontgreen", 0), LoadPreferences(conind,
				"fontblue", 0)));

		rv.setText(String.valueOf(red.getProgress()));
		gv.setText(String.valueOf(green.getProgress()));
		bv.setText(String.valueOf(blue.getProgress()));

		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));

		fv.setText(String.valueOf(fontsize.getProgress()));

	}

	@Override
	public void onClick(View v) {
		// Only the save button has this activity as its click listener.
		if (v.getId() == R.id.save) {
			// Each savepref call opens the file and commits on its own, so one save makes eight
			// separate writes.
			savepref("fontsz", fontsz);
			savepref("backred", backred);
			savepref("backgreen", backgreen);
			savepref("backblue", backblue);

			savepref("fontred", fontred);
			savepref("fontgreen", fontgreen);
			savepref("fontblue", fontblue);

			savepref("fontname", fontname);

			// The result carries an empty bundle, so the caller learns only that RESULT_OK was
			// returned.
			Bundle bundle = new Bundle();
			Intent backcolors = new Intent();
			backcolors.putExtras(bundle);
			setResult(RESULT_OK, backcolors);

			finish();
		}

	}

	public int LoadPreferences(int conind, String txt, int val) {
		SharedPreferences sp = getSharedPreferences(prefname, Activity.MODE_PRIVATE);
		// For example, conind 2 and "backred" give the key "2backred". A missing key returns the
		// default val.
		String key = String.valueOf(conind) + txt;
		int color = sp.getInt(key, val);
		return color;
	}

	public void savepref(String txt, int value) {
		String key = String.valueOf(conind) + txt;
		SharedPreferences sp = getSharedPreferences(prefname, Activity.MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor = sp.edit();
		mPrefsEditor.putInt(key, value);
		// commit() writes synchronously before returning, so the values are stored when finish()
		// runs.
		mPrefsEditor.commit();
	}

	public void savepref(String txt, String value) {
		String key = String.valueOf(conind) + txt;
		SharedPreferences sp = getSharedPreferences(prefname, Activity.MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor = sp.edit();
		mPrefsEditor.putString(key, value);
		mPrefsEditor.commit();
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int value, boolean fromTouch) {
		// Each bar's id picks the one field it owns. After that, the preview is rebuilt from all
		// seven fields, so it always shows the current combination.
		if (first == false) {
			switch (seekbar.getId()) {
			case R.id.seekBarRed:
				backred = value;
				break;
			case R.id.seekBarGreen:
				backgreen = value;
				break;
			case R.id.seekBarBlue:
				backblue = value;
				break;
			case R.id.seekBarRed1:
				fontred = value;
				break;
			case R.id.seekBarGreen1:
				fontgreen = value;
				break;
			case R.id.seekBarBlue1:
				fontblue = value;
				break;
			case R.id.seekBarFontsize:
				fontsz = value;
				break;
			default:
				break;
			}
			// The single-argument setTextSize treats the value as scaled pixels, so the bar value
			// 20 means 20sp.
			testedit.setTextSize(fontsz);
			// Alpha is fixed at 255, so the preview is always opaque. Only the red, green and blue
			// bars change it.
			testedit.setBackgroundColor(Color.argb(255, backred, backgreen, backblue));
			testedit.setTextColor(Color.argb(255, fontred, fontgreen, fontblue));

			// The labels read the bars directly, so they match the bar positions even for a bar
			// that has no case in the switch.
			rv.setText(String.valueOf(red.getProgress()));
			gv.setText(String.valueOf(green.getProgress()));
			bv.setText(String.valueOf(blue.getProgress()));

			rv1.setText(String.valueOf(red1.getProgress()));
			gv1.setText(String.valueOf(green1.getProgress()));
			bv1.setText(String.valueOf(blue1.getProgress()));

			fv.setText(String.valueOf(fontsize.getProgress()));
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
