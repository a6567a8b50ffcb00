/*
 * Handles the subscription query chained after login. It parses the body as V2UserInfo and checks
 * the plan id. If the plan id is zero or negative, it shows a toast asking the user to buy a plan
 * and stays on the login screen. Otherwise it sets a result carrying a HomeActivity intent and
 * finishes the login activity, which it reaches through the parent LoginResultObserver.
 */
package app.ping;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import es.dmoral.toasty.Toasty;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import com.belvetec.openv2.R;
import com.belvetec.openv2.custom.bean.V2UserInfo;
import com.belvetec.openv2.custom.ui.HomeActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class PurchaseCheckObserver implements Observer<ResponseBody> {



    public PurchaseCheckObserver(LoginResultObserver parent) {

        this.parent = parent;
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            CharSequence body = responseBody.string();
            V2UserInfo user = new Gson().fromJson(String.valueOf(body), V2UserInfo.class);
            // Example: plan_id 0 leads to the toast; plan_id 3 finishes the activity with result
            // -1, which is Activity.RESULT_OK.
            if (user.getData().getPlan_id() <= 0) {
                Activity activity = parent.activity;
                // A duration of 1 equals Toast.LENGTH_LONG.
                Toasty.info(activity, activity.getString(R.string.error_buy_sub),
                        1, true).show();
            } else {
                Intent intent = new Intent(parent.activity, HomeActivity.class);
                // The intent is handed back to whichever activity started login for a result;
                // HomeActivity is not started from here.
                parent.activity.setResult(-1, intent);
                parent.activity.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged and the user sees no message. The transformer's doFinally still
        // dismisses the progress dialog.
        e.printStackTrace();
        e.getMessage();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    public final LoginResultObserver parent;

}
