/*
 * Application subclass that starts the shared services in onCreate and then serves them through
 * getters, with a static get() for global access. onCreate stores the instance and reads host
 * config and version before building the domain provider. It then sizes the image cache, sets up
 * fonts and tracking, attaches listeners that use the domain provider, and unpacks acoustic model
 * assets. The domain provider, app-state service and storage monitor are created lazily and then
 * cached in fields.
 */
package com.ef.core.engage.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.ef.core.datalayer.DomainClientInfo;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.ui.utils.FontManager;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.facebook.r;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import unnamed.AppInitializer;
import unnamed.AppLogger;
import unnamed.AppStateService;
import unnamed.BaseApplication;
import unnamed.ConnectivitySyncListener;
import unnamed.DeviceStorageMonitor;
import unnamed.ForegroundSyncListener;
import unnamed.HostConfig;
import unnamed.ImageCacheConfig;
import unnamed.ImageLoader;
import unnamed.InitializationException;
import unnamed.NetworkMonitor;
import unnamed.StorageMonitor;
import unnamed.TrackerManager;
import unnamed.UserProfileTracker;

public class EFDroidApp extends BaseApplication {
	/**
	 * 100 * 1024 * 1024 = 104,857,600 bytes, the upper bound for the image cache.
	 */
	public static final long IMAGE_CACHE_SIZE = (1024 * 1024 * 100l);    // 100MB
	private static final String platform = "Android";
    public static final String HMM_PACKAGE = "hub4wsj_sc_8k";
	/**
	 * Set in onCreate; get() returns null before that, and isLive, getAppStateService and
	 * getDeviceStorageMonitor all reach the app through it.
	 */
	private static EFDroidApp sApp;
    private static String appVersion = "";
    private Context context;

    private AbstractDomainProvider domainProvider;

	@Inject
	protected AbstractEngageProvider engageProvider;

	public AbstractEngageProvider getEngageProvider() {
		return engageProvider;
	}

	private volatile boolean isLoggedIn = false;
	private volatile boolean isInitialised = false;
    private volatile boolean isAsrEngineInitialized = false;
	private boolean appActivated = false;

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public void setLoggedIn(boolean isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}

	public boolean isInitialised() {
		return isInitialised;
	}

	public void setInitialised(boolean isInitialised) {
		this.isInitialised = isInitialised;
	}

    public boolean isAsrEngineInitialized() {
        return isAsrEngineInitialized;
    }

	public boolean isAppActivated() {
		return appActivated;
	}

	public void setAppActivated(boolean activated) {
		appActivated = activated;
	}


	private AudioManager audioManager;

	private DeviceStorageMonitor deviceStorageMonitor;

	private AppStateService appRunningStateMonitor;

	@Override
	public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        final TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Stored early because the FontManager call and isLive(), used in the tracker setup, reach
        // the app through the static get().
        sApp = this;
        // retrieving host configuration
        HostConfig.init(context);
        // Must run before the domain provider is built below, because getDomainProvider passes
        // appVersion into DomainClientInfo.
        appVersion = getVersionName();

		// constructs the domain provider up front
        getDomainProvider();

        configureImageLoader();

		FontManager.getInstance().initialize(EFDroidApp.get().getApplicationContext(), R.xml.fonts);

        try {
            // The second argument is true when the host config is a mock or its environment is not
            // the live one; an InitializationException is rethrown unchecked with its message,
            // which stops onCreate.
            TrackerManager.getInstance().init(context, isDebug() || !isLive());
            UserProfileTracker.getInstance().resetProfile(context);
        } catch (InitializationException e) {
            throw new RuntimeException(e.getMessage());
        }

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // These listeners receive the domainProvider field directly, not the getter, so they rely
        // on it having been built earlier in onCreate.
        NetworkMonitor.getInstance(this).addListener(new ConnectivitySyncListener(domainProvider));
        AndroidRunningStateService.get(this).addStateListener(new ForegroundSyncListener(domainProvider));

        installAcousticModelData();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(this);
		}

		// Facebook SDK initialization
        r.a(getApplicationContext());

        AppInitializer.init(this);
	}

    /**
     * Caps the image cache at the smaller of free internal storage and IMAGE_CACHE_SIZE. With 60
     * MB free it sets 62,914,560 bytes and logs 60, and with several GB free it sets 104,857,600
     * bytes and logs 100. The log uses integer division.
     */
    private void configureImageLoader() {
        final ImageCacheConfig config = ImageLoader.get(context).getPipeline().getCache().getConfig();
        long availableInternalSpace = Utils.getAvailableInternalStorageSize();
        final long cacheSize = availableInternalSpace < IMAGE_CACHE_SIZE ? availableInternalSpace : IMAGE_CACHE_SIZE;
        config.setCacheSize(cacheSize);
        AppLogger.info(">>> Configured image cache size: %d MB", cacheSize/(1024 * 1024));
    }

    /**
     * A failure to find this app's own package becomes an IllegalStateException, which aborts
     * startup.
     */
    private String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

	public static EFDroidApp get() {
		return sApp;
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
	}


	public static boolean isDebug() {
		return HostConfig.getInstance().isMock();
	}

	/**
	 * Compares the configured environment with the R.string.live resource, so it needs onCreate to
	 * have set sApp and context.
	 */
	public static boolean isLive() {
		return HostConfig.getInstance().getEnvironment()
				.equals(get().getContext().getString(R.string.live));
	}

	public Context getContext() {
		return context;
	}

    /**
     * Synchronized lazy initialiser. The first caller builds the DomainProvider from the
     * HostConfig hosts, ProductConfig values and appVersion, configures graduation with a pass of
     * 50 and a maximum of 100 percent, and injects this app through the domain graph. Later
     * callers get the cached instance.
     */
    public synchronized AbstractDomainProvider getDomainProvider() {
        if (domainProvider == null) {
            HostConfig hostConfig = HostConfig.getInstance();

            final DomainClientInfo clientInfo =
                    new DomainClientInfo(hostConfig.getHostname(),
                            hostConfig.getSecureHostname(),
                            hostConfig.getBackupHostname(),
                            hostConfig.getBackupSecureHostname(),
                            hostConfig.getSignUpHostname(),
                            ProductConfig.PRODUCT_ID, platform, appVersion, isDebug());

            // Logs the device memory class, which ActivityManager reports in megabytes.
            Log.d("Memory", String.valueOf(getHeapSize(context)));
            domainProvider = new DomainProvider(this, clientInfo, ProductConfig.getProviderModule(),
                    ProductConfig.isDefaultEventProcessingEnabled());
            domainProvider.configureGraduationEngine(ProductConfig.PASS_SCORE_PERCENTAGE, ProductConfig.MAX_SCORE_PERCENTAGE);
            DomainProvider.getDomainGraph().inject(this);
        }

        return domainProvider;
    }

    private static int getHeapSize(Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getMemoryClass();
    }

	public AppStateService getAppStateService() {
        if (appRunningStateMonitor == null) {
            appRunningStateMonitor = AndroidRunningStateService.get(sApp);
        }

        return appRunningStateMonitor;
    }

	public DeviceStorageMonitor getDeviceStorageMonitor() {
		if (deviceStorageMonitor == null) {
			deviceStorageMonitor = StorageMonitor.getInstance(sApp);
		}
		return deviceStorageMonitor;

	}

	/**
	 * Requests lasting audio focus on the music stream, so other apps holding focus receive a
	 * focus loss; with the null listener this app gets no focus-change callbacks. Needs
	 * audioManager, which is set in onCreate.
	 */
	public void muteAudioFocus() {
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);

	}

	public void abandonAudioFocus() {
		audioManager.abandonAudioFocus(null);
	}

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Unpacks the bundled zip asset into the files directory. On IOException it prints the trace
     * and deletes the HMM_PACKAGE path under that directory, and startup continues.
     */
    private void installAcousticModelData() {
        final String baseDir = getFilesDir().getAbsolutePath();

        try {
            Utils.unpackZip(getContext().getAssets().open(HMM_PACKAGE + ".zip"), baseDir);
        } catch(IOException ioe) {
            ioe.printStackTrace();
            File file = new File(baseDir + File.separator + HMM_PACKAGE);
            file.delete();
        }
    }
}
