/*
 * Shows one banner ad in either the top or the bottom ad area of the activity's layout. It picks
 * the bottom once a day has passed since the install mark stored in AdmobPreferences. Each call to
 * configure builds a fresh ad view, destroying the previous one, and hides both areas for pro
 * users or users with ads temporarily removed. pause and cleanup pass the host's lifecycle on to
 * the current ad view. configure looks views up by id, so it must run after the activity's layout
 * is set.
 */
package au.com.veltelor.android.playtime.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBannerConfigurator {

	private static final String BANNER_AD_ID = "ca-app-pub-0000000000000000/0000000000";

	private final Activity activity;
	private final AdmobPreferences admobPreferences;
	/**
	 * This resource flag is read once at construction; when it is false, configure does nothing
	 * and both ad areas keep the visibility the layout gave them.
	 */
	private final boolean admob_show_ads;
	private final PlaytimePreferences playtimePreferences;

	private AdView adView;

	public AdmobBannerConfigurator(Activity activity) {
		this.activity = activity;
		this.admobPreferences = new AdmobPreferences(activity);
		this.admob_show_ads = activity.getResources().getBoolean(R.bool.admob_show_ads);
		this.playtimePreferences = new PlaytimePreferences(activity);
	}

	public void configure() {
		if (!admob_show_ads) {
			return;
		}
		LinearLayout container;
		LinearLayout slot;
		LinearLayout alternateContainer;
		// alternateContainer is always the opposite area, which the success path hides so the
		// banner appears in only one place.
		if (admobPreferences.isTimeToShowAtTheBottom()) {
			container = (LinearLayout) activity.findViewById(R.id.admob_bottom_container);
			slot = (LinearLayout) activity.findViewById(R.id.admob_bottom);
			alternateContainer = (LinearLayout) activity.findViewById(R.id.admob_top_container);
		} else {
			container = (LinearLayout) activity.findViewById(R.id.admob_top_container);
			slot = (LinearLayout) activity.findViewById(R.id.admob_top);
			alternateContainer = (LinearLayout) activity.findViewById(R.id.admob_bottom_container);
		}

		// In a layout that lacks either container, configure does nothing.
		if (container == null || alternateContainer == null) {
			return;
		}

		if (playtimePreferences.isPro() || playtimePreferences.isAdsTemporarilyRemoved()) {
			container.setVisibility(View.GONE);
			alternateContainer.setVisibility(View.GONE);
			return;
		}

		// Emptying the slot and destroying the old view lets configure run again without stacking
		// banners or leaking the earlier view.
		slot.removeAllViews();
		if (adView != null) {
			adView.destroy();
		}

		adView = new AdView(activity);
		adView.setAdUnitId(BANNER_AD_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		slot.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.resume();

		container.setVisibility(View.VISIBLE);
		alternateContainer.setVisibility(View.GONE);
	}

	public void pause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void cleanup() {
		if (adView != null) {
			adView.destroy();
		}
	}
}
