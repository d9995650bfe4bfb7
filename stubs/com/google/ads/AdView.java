// Stand-in for the ad service's banner view: a plain view that loads no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	/** No ad was loaded, so there is nothing to release. */
	public void destroy() {
	}
}
