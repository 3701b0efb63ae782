/*
 * Parcels an object that has no fields. Writing emits an object header of size 0, and reading
 * consumes and discards whatever fields the header spans before returning a new instance.
 */
package location.fused.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One client of a LocationRequestInternal. It carries no fields of its own; a reader skips any
 * field it finds.
 */
public final class LocationRequestItem extends SafeParcelable {
    public static final Parcelable.Creator<LocationRequestItem> CREATOR = new Parcelable.Creator<LocationRequestItem>() {
        @Override
        public LocationRequestItem createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // Each field header is read and its content skipped by its size, so fields from a
                // writer that sends more are tolerated.
                ParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            // Throws if the last skip ran past the end the header declared.
            ParcelReader.ensureObjectEnd(parcel, end);
            return new LocationRequestItem();
        }

        @Override
        public LocationRequestItem[] newArray(int size) {
            return new LocationRequestItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Beginning and finishing the header back to back records a size of 0.
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel));
    }
}
