package location.fused.internal;

/**
 * Binder stub of SettingsResultCallback; location results are dropped here, so subclasses
 * implement only the other callbacks.
 */
public abstract class ResultStub extends j1 implements SettingsResultCallback {

    public ResultStub() {
        attachInterface(this, "com.google.android.gms.location.internal.ISettingsResultCallback");
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
    }
}
