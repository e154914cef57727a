/*
 * Loads a full-screen interstitial ad and shows it as soon as it arrives. It only does so when the
 * resource flag allows ads, the user is neither pro nor has ads temporarily removed, and
 * AdmobPreferences reports that the install age and menu-open count qualify. Loading is
 * asynchronous and the ad is shown from the load callback, so configure returns before anything
 * appears.
 */
package au.com.veltelor.android.playtime.admob;

import android.app.Activity;

import au.com.veltelor.android.playtime.R;
import au.com.veltelor.android.playtime.preferences.PlaytimePreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitialConfigurator {

	private static final String AD_ID = "ca-app-pub-0000000000000000/1111111111";

	private final Activity activity;
	private final AdmobPreferences admobPreferences;
	private final boolean admob_show_ads;
	private final PlaytimePreferences playtimePreferences;

	private InterstitialAd interstitial;

	public AdmobInterstitialConfigurator(Activity activity) {
		this.activity = activity;
		this.admobPreferences = new AdmobPreferences(activity);
		this.admob_show_ads = activity.getResources().getBoolean(R.bool.admob_show_ads);
		this.playtimePreferences = new PlaytimePreferences(activity);
	}

	public void configure() {
		if (!admob_show_ads) {
			return;
		}
		if (playtimePreferences.isPro() || playtimePreferences.isAdsTemporarilyRemoved()) {
			return;
		}
		// If the menu count has not changed, repeated calls pass this check again, and each call
		// starts another load.
		if (!admobPreferences.isTimeToShowInterstitial()) {
			return;
		}

		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(activity, AD_ID, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				interstitial = interstitialAd;
				if (interstitial != null) {
					interstitial.show(activity);
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Clears any earlier ad, so a failed load leaves nothing stored.
				interstitial = null;
			}
		});
	}
}
