// Stand-in for the Google Mobile Ads overlay parcel (not served), as its cleanup task reads the pending overlay
// objects: plain, none is pending.
package com.google.android.gms.ads.internal.overlay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdOverlayInfoParcel {
    public static final Map<Long, Object> G = new ConcurrentHashMap<>();
}
