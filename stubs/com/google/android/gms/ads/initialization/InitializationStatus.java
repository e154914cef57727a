// Stand-in for the Google Mobile Ads SDK's InitializationStatus (the ad service is a host that is not rebuilt here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
