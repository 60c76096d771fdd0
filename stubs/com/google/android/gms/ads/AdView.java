// Stand-in for Google Mobile Ads' AdView (the ads SDK is not served): an empty banner view.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
