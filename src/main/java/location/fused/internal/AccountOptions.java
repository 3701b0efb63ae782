/*
 * Holds account and request options in final fields that are read back through getters. The static
 * initializer instantiates EmptyOptionsHolder and then builds the shared DEFAULT_OPTIONS instance.
 * The constructor is private, so no other instance can be made outside this class.
 */
package location.fused.internal;

public final class AccountOptions implements com.google.android.gms.common.api.a_2.a_3.e {
    public static final AccountOptions DEFAULT_OPTIONS;
    private final boolean bypassSettings;
    private final boolean useSignIn;
    private final String accountName;
    private final boolean enableDebug;
    private final String sessionId;
    private final boolean skipSync;
    /**
     * minTime and maxTime are boxed, so they can be null, and unboxing a null from getMinTime or
     * getMaxTime throws NullPointerException.
     */
    private final Long minTime;
    private final Long maxTime;

    static {
        new EmptyOptionsHolder();
        // Every boolean getter of DEFAULT_OPTIONS returns false and every object getter returns
        // null.
        DEFAULT_OPTIONS = new AccountOptions(false, false,
            null, false, null, false, null, null);
    }

    private AccountOptions(boolean useSignIn, boolean temporaryDebug, String accountName,
            boolean skipSync, String sessionId, boolean bypassSettings, Long minTime, Long maxTime) {
        this.bypassSettings = false;
        this.useSignIn = false;
        this.accountName = null;
        this.enableDebug = false;
        this.sessionId = null;
        this.skipSync = false;
        this.minTime = null;
        this.maxTime = null;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final boolean isUseSignIn() {
        return this.useSignIn;
    }

    public final boolean isBypassSettings() {
        return this.bypassSettings;
    }

    public final boolean isEnableDebug() {
        return this.enableDebug;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final boolean isSkipSync() {
        return this.skipSync;
    }

    public final Long getMinTime() {
        return this.minTime;
    }

    public final Long getMaxTime() {
        return this.maxTime;
    }
}
