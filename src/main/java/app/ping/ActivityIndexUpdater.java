/*
 * Runnable that calls updateNode on PingService.pingManager with the given HomeActivity and the
 * index of AppState's current config. The index is read when run, not when constructed.
 */
package app.ping;

import app.scan.AppState;
import app.scan.PingService;

import com.belvetec.openv2.custom.ui.HomeActivity;

public final class ActivityIndexUpdater implements Runnable {

    public ActivityIndexUpdater(HomeActivity activity) {

        this.activity = activity;
    }

    public final void run() {

        PingService.pingManager.updateNode(activity, AppState.currentConfig.getIndex());
    }

    public final HomeActivity activity;
}
