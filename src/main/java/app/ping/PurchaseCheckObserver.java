package app.ping;

import android.app.Activity;
import android.content.Intent;

import b.d.c.k_2;

import com.belvetec.openv2.R;
import com.belvetec.openv2.custom.bean.V2UserInfo;
import com.belvetec.openv2.custom.ui.HomeActivity;

import java.io.IOException;

import n.f0;

public class PurchaseCheckObserver implements l.a.g_2<f0> {



    public PurchaseCheckObserver(LoginResultObserver parent) {

        this.parent = parent;
    }

    @Override
    public void b(f0 responseBody) {
        try {
            CharSequence body = responseBody.j();
            V2UserInfo user = new k_2().b(String.valueOf(body), V2UserInfo.class);
            if (user.getData().getPlan_id() <= 0) {
                Activity activity = parent.activity;
                j.a.a.a.c(activity, activity.getString(R.string.error_buy_sub),
                        1, true).show();
            } else {
                Intent intent = new Intent(parent.activity, HomeActivity.class);
                parent.activity.setResult(-1, intent);
                parent.activity.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
        e.getMessage();
    }

    @Override
    public void c() {
    }

    @Override
    public void e(l.a.k.b_2 disposable) {

    }

    public final LoginResultObserver parent;

}
