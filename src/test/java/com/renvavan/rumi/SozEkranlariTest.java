/*
 * Checks the saying screens beyond the pager basics: sharing, the favourites store, the
 * single-saying ShowActivity and the coloured message dialog. Sharing both copies the text to the
 * clipboard and opens a send chooser. Favourites are added from the main screen and read straight
 * back from FavoritesDbHelper's table. The favourites screen is opened the way the main screen
 * launches it, then given half a second of looper time before it is inspected.
 */
package com.renvavan.rumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SozEkranlariTest extends UygulamaTesti {

	static List<String> favoriler() {
		FavoritesDbHelper helper = new FavoritesDbHelper(RuntimeEnvironment.getApplication());
		helper.Open();
		// Column 1 holds the saying; the tests expect rows back in the order they were added.
		Cursor c = helper.FetchAllWords();
		List<String> liste = new ArrayList<String>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) liste.add(c.getString(1));
		helper.Close();
		return liste;
	}

	static ShowActivity tekSoz(String soz) {
		// ShowActivity takes its saying from the "soz" extra.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("soz", soz);
		return Robolectric.buildActivity(ShowActivity.class, i).setup().get();
	}

	static void paylasildi(Activity a, String soz) {
		ClipboardManager pano = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(soz, pano.getText().toString());
		// Sharing must do both things: the clipboard holds the text, and the started chooser wraps
		// an ACTION_SEND carrying the same text in EXTRA_TEXT.
		Intent secici = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
		Intent gonder = secici.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, gonder.getAction());
		assertEquals(soz, gonder.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Opens the favourites screen the way Rumi does. */
	static FavoritesActivity favorilerAcilir(Rumi rumi) {
		// Launching through the button keeps whatever extras Rumi adds; the 500 ms wait runs
		// delayed main-looper work before the screen is checked.
		rumi.findViewById(R.id.ivFavoriGit).performClick();
		Intent i = shadowOf(rumi).getNextStartedActivity();
		assertEquals(FavoritesActivity.class.getName(), i.getComponent().getClassName());
		FavoritesActivity fav = Robolectric.buildActivity(FavoritesActivity.class, i).setup().get();
		bekle(500);
		return fav;
	}

	@Test
	public void paylasPanoyaKoyarVeGonderSeciciAcar() {
		String[] sozler = sozler();
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		rumi.mPager.setCurrentItem(1);
		rumi.findViewById(R.id.ivShare).performClick();
		paylasildi(rumi, sozler[1]);

		// Adding the shown saying first makes the favourites screen openable, since with none it
		// only shows a toast.
		rumi.findViewById(R.id.ivFavoriEkle).performClick();
		FavoritesActivity fav = favorilerAcilir(rumi);
		fav.findViewById(R.id.ivShare).performClick();
		paylasildi(fav, sozler[1]);

		ShowActivity show = tekSoz("Bir tek soz");
		show.findViewById(R.id.ivShare).performClick();
		paylasildi(show, "Bir tek soz");
	}

	@Test
	public void favorilereEklenir() {
		String[] sozler = sozler();
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		rumi.mPager.setCurrentItem(2);
		rumi.findViewById(R.id.ivFavoriEkle).performClick();
		// The main screen and ShowActivity confirm with different toast texts.
		assertEquals("Added to your favorites.", ShadowToast.getTextOfLatestToast());

		tekSoz("Bir tek soz").findViewById(R.id.btnFavorilerimeEkle).performClick();
		assertEquals("Quote added to favorites.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(sozler[2], "Bir tek soz"), favoriler());
	}

	@Test
	public void favorilerGezilirGosterilenSilinirSonuncudaKapanir() {
		String[] sozler = sozler();
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		// With no favourites the button only shows a toast and starts nothing.
		rumi.findViewById(R.id.ivFavoriGit).performClick();
		assertEquals("You need to add to favorites first.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(rumi).getNextStartedActivity());

		for (int i = 0; i < 3; i++) {
			rumi.mPager.setCurrentItem(i);
			rumi.findViewById(R.id.ivFavoriEkle).performClick();
		}
		FavoritesActivity fav = favorilerAcilir(rumi);
		assertEquals("1/3", sayac(fav));
		assertEquals(sozler[0], ekrandaki(fav.mPager).getText().toString());
		fav.mPager.setCurrentItem(1);
		assertEquals("2/3", sayac(fav));

		// Deleting the shown page removes that saying and keeps the position, so "2/3" becomes
		// "2/2" showing the former third saying.
		fav.findViewById(R.id.ivDelete).performClick();
		bekle(500);
		assertEquals(Arrays.asList(sozler[0], sozler[2]), favoriler());
		assertEquals("2/2", sayac(fav));
		assertEquals(sozler[2], ekrandaki(fav.mPager).getText().toString());

		// Deleting at the last position steps back, so the sole remaining saying shows as "1/1".
		fav.findViewById(R.id.ivDelete).performClick();
		bekle(500);
		assertEquals(Arrays.asList(sozler[0]), favoriler());
		assertEquals("1/1", sayac(fav));
		assertEquals(sozler[0], ekrandaki(fav.mPager).getText().toString());

		// Deleting the only favourite closes the screen at once.
		fav.findViewById(R.id.ivDelete).performClick();
		assertTrue(fav.isFinishing());
		assertEquals(0, favoriler().size());
	}

	@Test
	public void favorilerSonBirakilanSayfadaAcilir() {
		String[] sozler = sozler();
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		for (int i = 0; i < 3; i++) {
			rumi.mPager.setCurrentItem(i);
			rumi.findViewById(R.id.ivFavoriEkle).performClick();
		}
		// A favourites screen left on page 3 makes the next one open there, so the position
		// outlives the screen.
		ActivityController<FavoritesActivity> c = Robolectric.buildActivity(FavoritesActivity.class).setup();
		c.get().mPager.setCurrentItem(2);
		c.pause().stop().destroy();

		FavoritesActivity fav = favorilerAcilir(rumi);
		assertEquals("3/3", sayac(fav));
		assertEquals(sozler[2], ekrandaki(fav.mPager).getText().toString());
		// Deleting the last page moves back to the saying before it.
		fav.findViewById(R.id.ivDelete).performClick();
		bekle(500);
		assertEquals(Arrays.asList(sozler[0], sozler[1]), favoriler());
		assertEquals("2/2", sayac(fav));
		assertEquals(sozler[1], ekrandaki(fav.mPager).getText().toString());
	}

	@Test
	public void tekSozGosterilirBuyutulurUygulamayaGidilir() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("soz", "Bir tek soz");
		ActivityController<ShowActivity> c = Robolectric.buildActivity(ShowActivity.class, i).setup();
		ShowActivity show = c.get();
		TextView tv = (TextView) show.findViewById(R.id.txtSozdetail);
		assertEquals("Bir tek soz", tv.getText().toString());
		// ShowActivity starts at 22 and grows by 2 per press. On pause it stores 8 under
		// "fontsize", not the 24 shown.
		assertEquals(22f, tv.getTextSize(), 0);
		show.findViewById(R.id.btnIncfontsize).performClick();
		assertEquals(24f, tv.getTextSize(), 0);
		c.pause();
		assertEquals(8, show.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("fontsize", -1));

		c.resume();
		// The button starts the main screen and finishes this one.
		show.findViewById(R.id.btnGotoapplication).performClick();
		assertEquals(Rumi.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
		assertTrue(show.isFinishing());
	}

	@Test
	public void mesajRenkliGosterilir() {
		Rumi rumi = Robolectric.setupActivity(Rumi.class);
		// ShowMessage shows a dialog whose prompt text takes the given colour.
		MyDialog.ShowMessage(rumi, "Merhaba", Color.RED);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		TextView tv = (TextView) d.findViewById(R.id.promptmessage);
		assertEquals("Merhaba", tv.getText().toString());
		assertEquals(Color.RED, tv.getCurrentTextColor());
	}
}
