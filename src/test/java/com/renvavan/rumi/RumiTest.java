package com.renvavan.rumi;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RumiTest {

	static String[] sozler() {
		return utils.getTextFileFromAsset(RuntimeEnvironment.getApplication(), "text", "guzelsozler.txt").split("\\&");
	}

	/** The saying on the page the pager is scrolled to. */
	static String ekrandakiSoz(android.support.v4.view.ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View sayfa = pager.getChildAt(i);
			if (sayfa.getLeft() == pager.getScrollX()) {
				return ((TextView) sayfa.findViewById(R.id.txtSoz)).getText().toString();
			}
		}
		return null;
	}

	static String sayac(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.txtSozsayisi)).getText().toString();
	}

	@Before
	public void setUp() {
		// the first start's default reminders wait here; ReminderTest runs them
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void sozlerOkunurSayacSayfayiIzlerSonSayfaSaklanir() {
		String[] sozler = sozler();
		ActivityController<Rumi> c = Robolectric.buildActivity(Rumi.class).setup();
		Rumi rumi = c.get();
		assertEquals("1/" + sozler.length, sayac(rumi));
		assertEquals(sozler[0], ekrandakiSoz(rumi.mPager));

		rumi.mPager.setCurrentItem(2);
		assertEquals("3/" + sozler.length, sayac(rumi));
		c.pause().stop().destroy();

		Rumi yeni = Robolectric.buildActivity(Rumi.class).setup().get();
		assertEquals("3/" + sozler.length, sayac(yeni));
		assertEquals(sozler[2], ekrandakiSoz(yeni.mPager));
	}
}
