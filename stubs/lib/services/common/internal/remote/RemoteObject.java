// Stand-in for the remote object that a settings result comes with.
package lib.services.common.internal.remote;

public final class RemoteObject {
}
