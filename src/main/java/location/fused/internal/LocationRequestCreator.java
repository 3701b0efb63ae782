/*
 * Rebuilds a LocationRequestInternal from a parcel by reading tagged fields until the object's end
 * position. Field 1 is the request, field 2 the client list and field 3 the tag. A field that is
 * absent keeps its default: the LocationRequestInternal constants, or null for the tag.
 */
package location.fused.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class LocationRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(
        Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        com.google.android.gms.location.l request = LocationRequestInternal.DEFAULT_LOCATION_REQUEST;
        List clients = LocationRequestInternal.DEFAULT_CLIENTS;
        String tag = null;


        while (parcel.dataPosition() < end) {
            int header;
            // The low 16 bits of each header are the field id; e.g. a header whose low half is 2
            // is read as the client list. Unknown ids are skipped, so a parcel carrying extra
            // fields still reads.
            switch(0xFFFF & (header = parcel.readInt())) {
                case 1:
                    request = ParcelReader.readParcelable(parcel, header, com.google.android.gms.location.l.CREATOR);
                    break;
                case 2:
                    clients = ParcelReader.readTypedList(parcel, header,
                        LocationRequestItem.CREATOR);
                    break;
                case 3:
                    tag = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.ensureObjectEnd(parcel, end);
        return new LocationRequestInternal(request, clients, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestInternal[size];
    }
}
