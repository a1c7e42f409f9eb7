package com.renvavan.rumi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Helpers the screen tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class UygulamaTesti {

	/** The AsyncTasks' background: a task waits here until the test runs it. */
	PausedExecutorService arkaPlan = new PausedExecutorService();

	@Before
	public void asyncTaskBekletilir() {
		// Every AsyncTask waits in arkaPlan until a test calls runAll. reset() in the After method
		// keeps the override from leaking into other tests.
		ShadowPausedAsyncTask.overrideExecutor(arkaPlan);
	}

	@After
	public void asyncTaskSifirlanir() {
		ShadowPausedAsyncTask.reset();
	}

	static String[] sozler() {
		// Sayings are separated by '&', and their order matches the pager's pages.
		return utils.getTextFileFromAsset(RuntimeEnvironment.getApplication(), "text", "guzelsozler.txt").split("\\&");
	}

	/**
	 * The saying's view on the pager's current page; the page sits where a scroll to it ends
	 * (Robolectric does not run the smooth scroll).
	 */
	static TextView ekrandaki(ViewPager pager) {
		bekle(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View sayfa = pager.getChildAt(i);
			// The current page is the child whose left edge sits at currentItem * width. Returns
			// null when no such page is laid out.
			if (sayfa.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (TextView) sayfa.findViewById(R.id.txtSoz);
			}
		}
		return null;
	}

	static String sayac(Activity a) {
		return ((TextView) a.findViewById(R.id.txtSozsayisi)).getText().toString();
	}

	/** Runs the main looper's tasks due within the given time. */
	static void bekle(long ms) {
		// With 0 ms, only the tasks already due are run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
