// Stand-in for the wearable library's app theme parcel (not served), as its versioned envelope writes it: plain.
package com.google.android.gms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

public class AppTheme implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
