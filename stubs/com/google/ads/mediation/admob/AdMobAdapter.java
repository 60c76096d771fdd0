// Stand-in for the Google Mobile Ads AdMob mediation adapter (not served); TypedFactory2.kt reads only its class name.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
