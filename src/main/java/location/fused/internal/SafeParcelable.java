package location.fused.internal;

import android.os.Parcelable;

/**
 * A Parcelable written as one object of numbered fields (ParcelWriter), so that a reader skips
 * the fields it does not know (ParcelReader).
 */
public abstract class SafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
