/*
 * The constructor drops the size and ad unit id, and destroy does nothing, while the SDK's destroy
 * releases the banner.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner (no registry serves it): a View that shows and fetches nothing.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
