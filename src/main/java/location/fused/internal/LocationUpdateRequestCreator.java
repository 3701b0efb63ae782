/*
 * Rebuilds a LocationUpdateRequest from a parcel: field 1 is the version, field 2 the request, and
 * fields 3 and 4 the raw service and callback binders, which the request's constructor turns into
 * interfaces.
 */
package location.fused.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationUpdateRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        LocationRequestInternal request = null;
        IBinder serviceBinder = null;
        IBinder callbackBinder = null;

        // version defaults to 1 when field 1 is absent, unlike the 0 default in
        // LocationSettingsResultCreator; the request and both binders default to null.
        int version = 1;
        while(parcel.dataPosition() < end) {
            int header;
            switch (0xFFFF & (header = parcel.readInt())) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    request = ParcelReader.readParcelable(parcel,
                            header, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    serviceBinder = ParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    callbackBinder = ParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a parcel with extra fields still be read up to
                    // end.
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.ensureObjectEnd(parcel, end);
        return new LocationUpdateRequest(version, request, serviceBinder, callbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationUpdateRequest[size];
    }
}
