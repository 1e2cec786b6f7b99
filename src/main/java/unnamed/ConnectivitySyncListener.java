/*
 * Reacts to connectivity changes by asking the user service to update the user context when the
 * connection returns after it was lost. The update runs only if the user is initialized and the
 * sync state manager allows syncing.
 */
package unnamed;

import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

public class ConnectivitySyncListener implements ConnectivityListener {

  private final AbstractDomainProvider domainProvider;
  /**
   * Starts false, so the first connected callback never triggers a sync; set on each disconnect
   * and cleared on each reconnect.
   */
  private boolean wasOffline;

  public ConnectivitySyncListener(final AbstractDomainProvider domainProvider) {
    this.domainProvider = domainProvider;
  }

  @Override public void onConnectivityChanged(boolean isConnected, ConnectionType connectionType) {
    AppLogger.log("onConnectivityChanged: " + isConnected + " type:" + connectionType);
    if(isConnected) {
      if(wasOffline) {
        if(domainProvider.getUser().isUserInitialized()) {
          syncWhenOnline();
        }
      }
      wasOffline = false;
    } else {
      wasOffline = true;
    }
  }

  private void syncWhenOnline() {
    AppLogger.log("onBackToOnline");
    if(SyncStateManager.getInstance().canSync()){
      SyncStateManager.getInstance().setSyncState(101);
      domainProvider.getUserService().updateUserContext();
    }
  }
}
