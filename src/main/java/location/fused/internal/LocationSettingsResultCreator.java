/*
 * Reads a LocationSettingsResult from a parcel field by field until the object's end. Ids 1, 2 and
 * 3 are the version, the status code and the resolution Intent, matching writeToParcel.
 */
package location.fused.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationSettingsResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        // Absent fields keep these defaults; e.g. a parcel holding only field 3 gives version 0
        // and code 0, which a() maps to Status.f.
        int version = 0;
        Intent resolution = null;
        int statusCode = 0;

        while(parcel.dataPosition() < end) {
            int header;
            switch (0xFFFF & (header = parcel.readInt())) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    resolution = ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.ensureObjectEnd(parcel, end);
        return new LocationSettingsResult(version, statusCode, resolution);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationSettingsResult[size];
    }
}
