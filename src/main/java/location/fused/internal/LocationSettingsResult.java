/*
 * A parcelable settings result holding a version, a status code and an optional resolution Intent.
 * writeToParcel writes fields 1 to 3 in the layout LocationSettingsResultCreator reads, and a()
 * maps the status code to a Status.
 */
package location.fused.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult extends SafeParcelable
    implements com.google.android.gms.common.api.i {
    public static final Parcelable.Creator<LocationSettingsResult> CREATOR =
        new LocationSettingsResultCreator();
    private int version;
    private int statusCode;
    private Intent resolution;

    /**
     * Goes through the private constructor, which ends at this(2, 0, null): version 2, code 0, no
     * resolution.
     */
    public LocationSettingsResult() {
        this(0, null);
    }

    LocationSettingsResult(int version, int statusCode, Intent resolution) {
        this.version = version;
        this.statusCode= statusCode;
        this.resolution = resolution;
    }

    private LocationSettingsResult(int code, Intent intent) {
        this(2, 0, null);
    }

    /**
     * Only code 0 maps to Status.f; any other code, e.g. 6, maps to Status.i.
     */
    @Override
    public final Status a()
    {
        return this.statusCode == 0 ? Status.f : Status.i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeInt(parcel, 2, this.statusCode);
        ParcelWriter.writeParcelable(parcel, 3, this.resolution, flags, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
