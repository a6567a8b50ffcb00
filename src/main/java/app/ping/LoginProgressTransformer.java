/*
 * RxJava transformer for login requests. The upstream is subscribed on the IO scheduler, and the
 * activity's progress dialog is shown at subscription on the main thread. Results are delivered on
 * the main thread, and the dialog is dismissed once the stream ends by completion, error or
 * disposal. Compose it onto an Observable before subscribing.
 */
package app.ping;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.belvetec.openv2.custom.ui.LoginActivity;

public class LoginProgressTransformer<T> implements ObservableTransformer<T, T> {

    public LoginProgressTransformer(LoginActivity activity) {

        this.activity = activity;
    }

    public ObservableSource<T> apply(final Observable<T> upstream) {

        Observable<T> subscribed = upstream.subscribeOn(Schedulers.io());
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {

                        activity.progressDialog.show();
                    }
                };
        // The later subscribeOn(mainThread) decides where doOnSubscribe runs, so show() happens on
        // the UI thread. The earlier subscribeOn(io), nearer the source, still decides where the
        // request itself runs.
        Observable<T> withProgress = subscribed.doOnSubscribe(onSubscribe).subscribeOn(AndroidSchedulers.mainThread());
        return withProgress.observeOn(AndroidSchedulers.mainThread()).
                doFinally(new Action() {
                    public void run() {

                        activity.progressDialog.dismiss();
                    }
                });
    }

    public final LoginActivity activity;
}
