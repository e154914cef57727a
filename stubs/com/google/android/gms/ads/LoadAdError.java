// Stand-in for the Google Mobile Ads SDK's LoadAdError (the ad service is a host that is not rebuilt here).
package com.google.android.gms.ads;

public class LoadAdError {
}
