/*
 * Drives the main Rumi screen: the sayings pager and its one-based counter, the font size, colour
 * and typeface buttons, and the help and about menu items. Page, size, colour and font must
 * survive destroying the screen and opening a new one. Every check reads the page currently
 * showing on the pager through the shared ekrandaki helper.
 */
package com.renvavan.rumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RumiTest extends UygulamaTesti {

	@Test
	public void sozlerOkunurSayacSayfayiIzlerSonSayfaSaklanir() {
		// The sayings are the asset file split on "&", so the counter's total is their count.
		String[] sozler = sozler();
		ActivityController<Rumi> c = Robolectric.buildActivity(Rumi.class).setup();
		Rumi rumi = c.get();
		assertEquals("1/" + sozler.length, sayac(rumi));
		assertEquals(sozler[0], ekrandaki(rumi.mPager).getText().toString());

		// Page index 2 shows as "3/" because the counter is one-based; a new screen opens again on
		// that page.
		rumi.mPager.setCurrentItem(2);
		assertEquals("3/" + sozler.length, sayac(rumi));
		c.pause().stop().destroy();

		Rumi yeni = Robolectric.buildActivity(Rumi.class).setup().get();
		assertEquals("3/" + sozler.length, sayac(yeni));
		assertEquals(sozler[2], ekrandaki(yeni.mPager).getText().toString());
	}

	@Test
	public void yaziBoyuTipiVeRengiSecilirSaklanir() {
		ActivityController<Rumi> c = Robolectric.buildActivity(Rumi.class).setup();
		Rumi rumi = c.get();
		View buyut = rumi.findViewById(R.id.ivIncfontsize);
		View kucult = rumi.findViewById(R.id.ivDecfontsize);
		// Each press moves the size by 2 within bounds. 22 reaches the cap of 96 after 37 of the
		// 40 presses, falls to the floor of 8, and one press from there gives 10.
		assertEquals(22f, ekrandaki(rumi.mPager).getTextSize(), 0);
		for (int i = 0; i < 40; i++) buyut.performClick();
		assertEquals(96f, ekrandaki(rumi.mPager).getTextSize(), 0);
		for (int i = 0; i < 50; i++) kucult.performClick();
		assertEquals(8f, ekrandaki(rumi.mPager).getTextSize(), 0);
		buyut.performClick();
		assertEquals(10f, ekrandaki(rumi.mPager).getTextSize(), 0);

		// The colour button sets a light text colour; each channel is bounded here to 155 through
		// 254.
		rumi.findViewById(R.id.ivYazirengi).performClick();
		int renk = ekrandaki(rumi.mPager).getCurrentTextColor();
		for (int kanal : new int[] { Color.red(renk), Color.green(renk), Color.blue(renk) }) {
			assertTrue(kanal >= 155 && kanal <= 254);
		}

		// The typeface button steps from the starting face to a custom face, then sans serif, then
		// serif. Two more presses end on the font file monocorsiva.ttf.
		View yazitipi = rumi.findViewById(R.id.ivYazitipi);
		Typeface comic = ekrandaki(rumi.mPager).getTypeface();
		yazitipi.performClick();
		Typeface mono = ekrandaki(rumi.mPager).getTypeface();
		assertNotSame(comic, mono);
		assertTrue(mono != Typeface.SANS_SERIF && mono != Typeface.SERIF);
		yazitipi.performClick();
		assertSame(Typeface.SANS_SERIF, ekrandaki(rumi.mPager).getTypeface());
		yazitipi.performClick();
		assertSame(Typeface.SERIF, ekrandaki(rumi.mPager).getTypeface());
		yazitipi.performClick();
		yazitipi.performClick();
		assertEquals("monocorsiva.ttf", rumi.fontname);
		c.pause().stop().destroy();

		// The font name is in the "settings" preferences once the screen is destroyed. A new
		// screen restores the size, colour and font.
		assertEquals("monocorsiva.ttf", rumi.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("fontname", null));
		Rumi yeni = Robolectric.buildActivity(Rumi.class).setup().get();
		TextView soz = ekrandaki(yeni.mPager);
		assertEquals(10f, soz.getTextSize(), 0);
		assertEquals(renk, soz.getCurrentTextColor());
		assertEquals("monocorsiva.ttf", yeni.fontname);
	}

	@Test
	public void yardimMenudenAcilir() throws Exception {
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		assertNotNull(shadowOf(rumi).getOptionsMenu().findItem(R.id.menu_help));
		shadowOf(rumi).clickMenuItem(R.id.menu_help);
		Intent i = shadowOf(rumi).getNextStartedActivity();
		// The help screen loads the file named in the intent's "filename" extra from the help
		// asset folder into its WebView.
		HelpActivity yardim = Robolectric.buildActivity(HelpActivity.class, i).setup().get();
		String dosya = i.getStringExtra("filename");
		WebView web = (WebView) yardim.findViewById(R.id.showweb);
		assertEquals("file:///android_asset/help/" + dosya, shadowOf(web).getLastLoadedUrl());
		assertTrue(utils.getTextFileFromAsset(yardim, "help", dosya).contains("favourites"));
	}

	@Test
	public void hakkindaMenudenAcilir() {
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		assertNotNull(shadowOf(rumi).getOptionsMenu().findItem(R.id.menu_about));
		shadowOf(rumi).clickMenuItem(R.id.menu_about);
		Intent i = shadowOf(rumi).getNextStartedActivity();
		AboutActivity hakkinda = Robolectric.buildActivity(AboutActivity.class, i).setup().get();
		// The about screen shows the static aboutme text unchanged.
		assertEquals(AboutActivity.aboutme, ((TextView) hakkinda.findViewById(R.id.AboutText)).getText().toString());
	}
}
