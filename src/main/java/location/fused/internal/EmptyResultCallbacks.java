/*
 * Gives four result callbacks empty bodies, so a caller that must pass a callback but needs no
 * outcome can use this; making each override final stops subclasses from adding behaviour to them.
 */
package location.fused.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import lib.services.common.internal.remote.RemoteObject;

public class EmptyResultCallbacks extends ResultStub {
    @Override
    public final void onLocationSettingsResult(RemoteObject remoteObject, LocationSettingsResult locationSettingsResult) {
    }

    @Override
    public final void onStatus(Status status) {
    }

    @Override
    public final void onSignInResult(Status status, GoogleSignInAccount account) {
    }

    @Override
    public final void onFailure(Status status) {
    }
}
