// Stand-in for Play services' location request: an object of the field format with no fields.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import location.fused.internal.ParcelReader;
import location.fused.internal.ParcelWriter;
import location.fused.internal.SafeParcelable;

/**
 * Holds no fields: Play services' priority and intervals are skipped when read and never written.
 */
public final class l extends SafeParcelable {
    public static final Parcelable.Creator<l> CREATOR = new Parcelable.Creator<l>() {
        @Override
        public l createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                ParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            ParcelReader.ensureObjectEnd(parcel, end);
            return new l();
        }

        @Override
        public l[] newArray(int size) {
            return new l[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel));
    }
}
