// Stand-in for Google Maps' MarkerOptions: parcelled as its position, title and snippet.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarkerOptions implements Parcelable {

    LatLng position;

    String title;

    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcels just position, title and snippet; Google Maps also parcels icon, anchor, alpha.
        parcel.writeParcelable(position, flags);
        parcel.writeString(title);
        parcel.writeString(snippet);
    }
}
