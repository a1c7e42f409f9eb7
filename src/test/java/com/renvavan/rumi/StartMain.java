package com.renvavan.rumi;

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
		// There are no assertions, so this fails only if the launch throws.
		System.out.println(UygulamaTesti.sayac(rumi) + "  " + UygulamaTesti.ekrandaki(rumi.mPager).getText().toString().trim());
	}
}
