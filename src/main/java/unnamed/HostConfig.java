package unnamed;

import android.content.Context;

import com.ef.core.engage.corporate.R;

/**
 * Holds the configured host names and whether hostname should be mocked or not
 */
public class HostConfig {

    /**
     * Not thread-safe; getInstance() returns null until init() has run.
     */
    private static HostConfig instance;
    private final String hostname;
    private final String secureHostname;
    private final String environment;
    private final String backupHostname;
    private final String backupSecureHostname;
    private final String signUpHostname;
    /**
     * Never read in this class.
     */
    private String scheme = "https://";

    private HostConfig(final Context context) {
        hostname = context.getString(R.string.hostname);
        secureHostname = context.getString(R.string.secure_hostname);
        backupHostname = context.getString(R.string.backup_hostname);
        backupSecureHostname = context.getString(R.string.backup_secure_hostname);
        signUpHostname = context.getString(R.string.sign_up_hostname);
        environment = context.getString(R.string.environment);
    }

    /**
     * Initialize host config from the context's resources
     * @param context the context to read the host names from
     */
    public static void init(final Context context) {
        // Every call replaces the instance and rereads the resources.
        instance = new HostConfig(context);
    }

    public static HostConfig getInstance() {
        return instance;
    }

    /**
     * Should host be mocked or not
     * @return always false
     */
    public boolean isMock() {
        // Hard-coded, so no mocking path is ever taken.
        return false;
    }

    /**
     * Returns the hostname
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Returns the secured hostname
     */
    public String getSecureHostname() {
        return secureHostname;
    }

    /**
     * Returns the configured environment
     * @return environment
     */
    public String getEnvironment() {
        return environment;
    }

    /**
     * Returns the backup hostname
     */
    public String getBackupHostname() {
        return backupHostname;
    }

    /**
     * Returns the backup secured hostname
     */
    public String getBackupSecureHostname() {
        return backupSecureHostname;
    }

    /**
     * Returns the hostname used for sign up.
     */
    public String getSignUpHostname() {
        return signUpHostname;
    }
}
