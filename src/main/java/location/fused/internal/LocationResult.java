package location.fused.internal;

/**
 * The locations a request delivered, as SettingsResultCallback.onLocationResult receives them.
 */
public final class LocationResult {
}
