/*
 * A binder callback interface through which a caller receives settings results, location results,
 * status, sign-in outcomes and failures; EmptyResultCallbacks gives four of these empty bodies.
 */
package location.fused.internal;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import lib.services.common.internal.remote.RemoteObject;

public interface SettingsResultCallback extends IInterface {
    void onLocationSettingsResult(RemoteObject remoteObject,
            LocationSettingsResult settingsResult);

    void onLocationResult(LocationResult locationResult);

    void onStatus(Status status);

    void onSignInResult(Status status, GoogleSignInAccount account);

    void onFailure(Status status);
}
