/*
 * Main-thread step that follows NodeLoader's download. The content is parsed by
 * PingService.pingManager and compared with the loader's subId through
 * AppState.compareSubscription. A positive result copies the current config into the HomeActivity
 * and shows the selected node's remarks and flag icon. Otherwise a snackbar reports that the
 * subscription update failed.
 */
package app.ping;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.belvetec.openv2.R;
import com.belvetec.openv2.custom.ui.HomeActivity;

import app.scan.AppState;
import app.scan.PingService;
import app.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowNodeAction extends Lambda<Unit> implements Function1<HomeActivity, Unit> {
    public final NodeLoader owner;
    public final String content;


    public ShowNodeAction(NodeLoader owner, String content) {
        super(1);
        this.owner = owner;
        this.content = content;
    }

    public Unit invoke(HomeActivity receiver) {
        HomeActivity host = owner.activity;
        if (AppState.compareSubscription(PingService.pingManager.parseSubscription(content),
                    owner.subId) > 0) {
            host.config = AppState.currentConfig;
            // The node at the config's current index supplies both the flag lookup and the label,
            // so that index must be within getVmess().
            String remarks = host.config.getVmess().get(host.config.getIndex()).getRemarks();

            // getFlagResId maps the remarks text to a drawable resource id, which is shown in
            // imgFlag.
            int resId = CoroutineUtils.getFlagResId(remarks);

            ImageView imgFlagImageView = host.findViewById(R.id.imgFlag);
            imgFlagImageView.setImageDrawable(host.getResources().
                    getDrawable(resId));

            TextView tvNode = host.findViewById(R.id.tvNode);
            tvNode.setText(remarks);
        } else {
            // 1600 is a custom snackbar duration in milliseconds, not one of the LENGTH_
            // constants.
            Snackbar.make(host.
                    findViewById(R.id.layNode),
                    host.getString(R.string.sub_update_error), 1600).show();
        }
        return Unit.INSTANCE;
    }
}
