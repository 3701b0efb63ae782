package location.fused.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binder stubs: the subclass attaches itself under its descriptor, and its onTransact
 * gives a() the first chance at each transaction before unpacking its own call codes.
 */
public abstract class j1 extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles the system transactions (codes above LAST_CALL_TRANSACTION) and returns true; for a
     * call code it checks the caller's interface token and declines, leaving the arguments to the
     * subclass.
     */
    protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
