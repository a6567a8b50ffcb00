package app.ping;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.belvetec.openv2.R;
import com.belvetec.openv2.custom.ui.HomeActivity;
import com.belvetec.openv2.dto.AngConfig;

import app.scan.AppState;
import app.scan.PingService;
import app.util.CoroutineUtils;

import e.q_2;
import e.w.b.l_2;
import e.w.c.j_2;
import e.w.c.k_2;

public final class ShowNodeAction extends k_2 implements l_2<HomeActivity, q_2> {
    public final NodeLoader owner;
    public final String subId;


    public ShowNodeAction(NodeLoader owner, String subId) {
        super(1);
        this.owner = owner;
        this.subId = subId;
    }

    public Object f(Object receiver) {
        HomeActivity it = (HomeActivity) receiver;
        j_2.d(it, "it");

        String subId = this.subId;
        HomeActivity host = owner.activity;
        if (AppState.compareSubscription(PingService.pingManager.parseSubscription(subId),
                    owner.subId) > 0) {
            host.config = AppState.currentConfig;
            String remarks = ((AngConfig.VmessBean) host.config.getVmess().get(0)).getRemarks();

            int resId = CoroutineUtils.getFlagResId(remarks);

            ImageView imgFlagImageView = (ImageView) host._$_findCachedViewById(R.id.imgFlag);
            j_2.c(imgFlagImageView,"imgFlag");
            imgFlagImageView.setImageDrawable(host.getResources().
                    getDrawable(resId));

            TextView tvNode = (TextView) host._$_findCachedViewById(R.id.tvNode);
            j_2.c(tvNode,"tvNode");
            tvNode.setText(remarks);
        } else {
            Snackbar.i(host.
                    _$_findCachedViewById(R.id.layNode),
                    host.getString(R.string.sub_update_error), 1600).j();
        }
        return q_2.a;
    }
}
