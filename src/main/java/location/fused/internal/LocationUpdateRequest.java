/*
 * A parcelable request that pairs a LocationRequestInternal with a service binder and a callback
 * binder. The constructor turns the raw binders into interfaces, and writeToParcel turns them back
 * into binders in fields 1 to 4, the layout LocationUpdateRequestCreator reads. Either binder may
 * be null, and it then stays null.
 */
package location.fused.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationUpdateRequest extends SafeParcelable {
    public static final Parcelable.Creator<LocationUpdateRequest> CREATOR =
        new LocationUpdateRequestCreator();
    private int version;
    private LocationRequestInternal locationRequest;
    private com.google.android.gms.location.n locationService;
    private FusedLocationCallback callback;

    LocationUpdateRequest(int version, LocationRequestInternal locationRequest, IBinder serviceBinder,
        IBinder callbackBinder) {
        this.version = version;
        this.locationRequest = locationRequest;
        this.locationService =
            serviceBinder == null ? null : com.google.android.gms.location.o.a(serviceBinder);
        // Binder lookup: within the same process queryLocalInterface returns the object itself,
        // which is used directly. From another process it returns null, so the binder is wrapped
        // in FusedLocationCallbackProxy.
        FusedLocationCallback resolvedCallback = null;
        if (callbackBinder != null) {
            IInterface localInterface =
                callbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (localInterface instanceof FusedLocationCallback) {
                resolvedCallback = (FusedLocationCallback)localInterface;
            } else {
                resolvedCallback = new FusedLocationCallbackProxy(callbackBinder);
            }
        }

        this.callback = resolvedCallback;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.locationRequest, flags, false);
        // A null service likewise writes a null binder for field 3, which the creator reads back
        // as a null serviceBinder.
        ParcelWriter.writeIBinder(parcel, 3, this.locationService == null ? null : this.locationService.asBinder(), false);
        // A null callback writes a null binder for field 4.
        ParcelWriter.writeIBinder(parcel, 4, this.callback == null ? null : this.callback.asBinder(), false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
