package com.renvavan.rumi;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the launcher activity as the host does and prints what the main screen shows.
 * Run it with the command in README.md; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		TextView sayac = (TextView) rumi.findViewById(R.id.txtSozsayisi);
		for (int i = 0; i < rumi.mPager.getChildCount(); i++) {
			View sayfa = rumi.mPager.getChildAt(i);
			// the page on screen is the one the pager is scrolled to
			if (sayfa.getLeft() == rumi.mPager.getScrollX()) {
				TextView soz = (TextView) sayfa.findViewById(R.id.txtSoz);
				System.out.println(sayac.getText() + "  " + soz.getText().toString().trim());
			}
		}
	}
}
