/*
 * Process-wide connectivity tracker. The first getInstance call builds it on the application
 * context and registers a receiver for connectivity changes. Each broadcast recomputes the network
 * type from ConnectivityManager and passes the connected flag and type to every registered
 * ConnectivityListener. isConnected and getNetworkType query the current state on demand.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkMonitor implements NetworkStatusProvider {

    /**
     * A copy-on-write set lets listeners be added or removed while a broadcast iterates over it,
     * and it ignores duplicate registrations.
     */
    CopyOnWriteArraySet<ConnectivityListener> listeners = new CopyOnWriteArraySet<>();
    private final Context context;
    private static NetworkMonitor instance;

    private NetworkMonitor(final Context context) {
        this.context = context;
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            // The singleton lives as long as the process, so it keeps the application context
            // rather than a caller's Activity.
            instance = new NetworkMonitor(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public boolean isConnected() {
        return isNetworkConnected();
    }

    public ConnectionType getNetworkType() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo == null) {
            return ConnectionType.NONE;
        } else {
            // Any active type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return ConnectionType.WIFI;
                default:
                    return ConnectionType.MOBILE;
            }
        }
    }

    public void addListener(ConnectivityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectionType connectionType = getNetworkType();
            // Here "connected" means only that an active network exists. isConnected also requires
            // NetworkInfo.isConnected(), so the two can disagree while a network is still
            // connecting.
            boolean connected = (connectionType != null && !connectionType.equals(ConnectionType.NONE));
            for (ConnectivityListener listener : listeners) {
                listener.onConnectivityChanged(connected, connectionType);
            }
        }
    };

    private boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
