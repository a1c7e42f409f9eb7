// Stand-in for Google Mobile Ads' banner view, which is not served here: it takes no room and never
// loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Unlike the library, which throws unless size and unit ID are set first.
	 */
	public void loadAd(AdRequest request) {
	}
}
