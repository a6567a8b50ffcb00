package app.ping;

import android.app.Activity;

import b.d.c.k_2;

import com.belvetec.openv2.custom.bean.LoginBean;
import com.belvetec.openv2.custom.ui.LoginActivity;
import com.belvetec.openv2.R;

import app.net.client.ApiClient;
import app.util.CoroutineUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import n.f0;

public class LoginResultObserver implements l.a.g_2<f0> {

    public LoginResultObserver(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void b(f0 responseBody) {
        try {
            CharSequence body = responseBody.j();
            LoginBean bean = (new k_2()).b(String.valueOf(body),
                    LoginBean.class);
            CoroutineUtils.saveString(activity, "email", activity.email);
            CoroutineUtils.saveString(activity, "user_pwd", activity.binding.passwordInput.
                    getText().toString());
            CoroutineUtils.saveBoolean(activity, "login_status", true);

            String authData = bean.getData().getAuth_data();
            if (CoroutineUtils.preferences == null) {
                CoroutineUtils.preferences = activity.getSharedPreferences("openv2_config", 0);
            }
            CoroutineUtils.preferences.edit().putString("authorization", authData).apply();

            String token = bean.getData().getToken();
            if (CoroutineUtils.preferences == null) {
                CoroutineUtils.preferences = activity.getSharedPreferences("openv2_config", 0);
            }
            CoroutineUtils.preferences.edit().putString("cookie", token).apply();

            String authentication = CoroutineUtils.getAuthorization(activity) ;

            l.a.d subscribe =
                    ApiClient.SingletonHolder.instance.apiService.getSubscribe(authentication);

            l.a.d withProgress = subscribe.b(new LoginProgressTransformer(activity));
            withProgress.a(new PurchaseCheckObserver(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
        e.getMessage();
        Activity context;
        String message;
        if (e instanceof SocketTimeoutException) {
            context = activity;
            message = activity.getString(R.string.error_network_time);
        } else {
            context = activity;
            message = activity.getString(R.string.login_failure);
        }

        j.a.a.a.b(context, message, 0, true).show();
    }

    @Override
    public void c() {

    }

    @Override
    public void e(l.a.k.b_2 disposable) {

    }


    public final LoginActivity activity;

}
