/*
 * Asks the user service to update the user context each time the app comes to the foreground,
 * provided the user is initialized and the sync state manager permits syncing.
 */
package unnamed;

import com.ef.core.engage.ui.utils.SyncStateManager;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

public class ForegroundSyncListener implements ForegroundListener {

  private final AbstractDomainProvider domainProvider;
  /**
   * Set only when an initialized user comes to the foreground; cleared on every move to the
   * background.
   */
  private boolean inForeground;

  public ForegroundSyncListener(final AbstractDomainProvider domainProvider) {
    this.domainProvider = domainProvider;
  }

  @Override public void onBecameForeground() {
    if(domainProvider.getUser().isUserInitialized()) {
      inForeground = true;
      AppLogger.log("onBackToForeground");
      syncUserContext();
    }
  }

  @Override public void onBecameBackground() {
    inForeground = false;
    AppLogger.log("onBackToBackground");
  }

  private void syncUserContext() {
    if(SyncStateManager.getInstance().canSync()){
      SyncStateManager.getInstance().setSyncState(101);
      domainProvider.getUserService().updateUserContext();
    }
  }
}
