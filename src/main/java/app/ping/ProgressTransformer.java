/*
 * Same threading pattern as LoginProgressTransformer, but for HomeActivity. Upstream work is
 * subscribed on IO and results come back on the main thread. The activity's progress dialog is
 * shown at subscription unless hideProgress is set, and is dismissed when the stream ends. Both
 * steps tolerate a null dialog.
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

import android.app.ProgressDialog;

import com.belvetec.openv2.custom.ui.HomeActivity;

public final class ProgressTransformer<T> implements ObservableTransformer<T, T> {

    public ProgressTransformer(HomeActivity activity, boolean hideProgress) {

        this.activity = activity;
        this.hideProgress = hideProgress;
    }

    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> subscribed = upstream.subscribeOn(Schedulers.io());
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            public void accept(Disposable disposable) {
                // hideProgress only suppresses show(). The dismiss in doFinally still runs, and
                // dismissing a dialog that is not showing does nothing.
                if (!hideProgress) {
                    ProgressDialog progressDialog = activity.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }

            }
        };
        // The main-thread subscribeOn makes doOnSubscribe run on the UI thread, which show()
        // needs. The IO subscribeOn nearer the source still decides where the request runs.
        Observable<T> withProgress = subscribed.doOnSubscribe(onSubscribe).subscribeOn(AndroidSchedulers.mainThread());
        return withProgress.observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                    public final void run() {

                        // The dialog field is read at finish time, so a dialog assigned to the
                        // activity after subscription is the one dismissed.
                        ProgressDialog progressDialog = activity.progressDialog;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public final HomeActivity activity;
    public final boolean hideProgress;
}
