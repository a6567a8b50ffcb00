/*
 * Handles the login response. It parses the JSON into LoginBean and saves the email, the login
 * flag, the auth data and the token through CoroutineUtils. It then reads the stored authorization
 * back and chains a subscription query through ApiClient. That query shows the login progress
 * dialog and is answered by PurchaseCheckObserver. A failed login request, or a failed read of its
 * body, ends in an error toast.
 */
package app.ping;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import es.dmoral.toasty.Toasty;

import android.widget.Toast;

import com.google.gson.Gson;

import com.belvetec.openv2.custom.bean.LoginBean;
import com.belvetec.openv2.custom.ui.LoginActivity;
import com.belvetec.openv2.R;

import app.net.client.ApiClient;
import app.util.CoroutineUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

public class LoginResultObserver implements Observer<ResponseBody> {

    public LoginResultObserver(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // string() reads the whole body once and closes it. Its IOException is routed to
            // onError below.
            String body = responseBody.string();
            LoginBean bean = new Gson().fromJson(body, LoginBean.class);
            // Login state is written before the subscription check, so a user without a plan still
            // ends up with these saved values.
            CoroutineUtils.saveString(activity, "email", activity.email);
            CoroutineUtils.saveBoolean(activity, "login_status", true);

            String authData = bean.getData().getAuth_data();
            CoroutineUtils.saveString(activity, "authorization", authData);

            String token = bean.getData().getToken();
            CoroutineUtils.saveString(activity, "cookie", token);

            // The header is read back through CoroutineUtils.getAuthorization rather than reusing
            // authData, so the value sent is whatever that helper returns.
            String authentication = CoroutineUtils.getAuthorization(activity);

            Observable subscribe =
                    ApiClient.SingletonHolder.instance.apiService.getSubscribe(authentication);

            // The second request gets the same progress-dialog handling. PurchaseCheckObserver
            // holds this observer so it can reach the activity.
            Observable withProgress = subscribe.compose(new LoginProgressTransformer(activity));
            withProgress.subscribe(new PurchaseCheckObserver(this));
        } catch (IOException e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String message;
        // Timeouts, bounded by ApiClient's 10-second limits, get the network-time message; any
        // other error gets the generic login failure text.
        if (e instanceof SocketTimeoutException) {
            message = activity.getString(R.string.error_network_time);
        } else {
            message = activity.getString(R.string.login_failure);
        }

        Toasty.error(activity, message, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }


    public final LoginActivity activity;

}
