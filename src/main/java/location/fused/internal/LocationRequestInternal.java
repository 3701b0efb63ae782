package location.fused.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

/**
 * A location request with the clients it is made for and a tag, parcelled as fields 1 to 3;
 * LocationRequestCreator reads them back and fills a missing field from the defaults here.
 */
public final class LocationRequestInternal extends SafeParcelable {
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new LocationRequestCreator();

    static final com.google.android.gms.location.l DEFAULT_LOCATION_REQUEST = new com.google.android.gms.location.l();

    static final List<LocationRequestItem> DEFAULT_CLIENTS = Collections.emptyList();

    final com.google.android.gms.location.l request;

    final List<LocationRequestItem> clients;

    final String tag;

    LocationRequestInternal(com.google.android.gms.location.l request, List<LocationRequestItem> clients, String tag) {
        this.request = request;
        this.clients = clients;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.request, flags, false);
        ParcelWriter.writeTypedList(parcel, 2, this.clients, false);
        ParcelWriter.writeString(parcel, 3, this.tag, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
