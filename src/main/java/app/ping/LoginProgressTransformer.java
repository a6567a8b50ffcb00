package app.ping;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.schedulers.Schedulers;

import com.belvetec.openv2.custom.ui.LoginActivity;

public class LoginProgressTransformer implements ObservableTransformer {

    public LoginProgressTransformer(LoginActivity activity) {

        this.activity = activity;
    }

    public ObservableSource apply(final Observable upstream) {

        Observable subscribed = upstream.subscribeOn(Schedulers.io());
        Consumer onSubscribe = new Consumer() {
                    public void accept(Object it) {

                        Disposable disposable = (Disposable) it;
                        activity.progressDialog.show();
                    }
                };
        Action onDispose = Functions.EMPTY_ACTION;
        Observable withProgress = new ObservableDoOnLifecycle<>(subscribed, onSubscribe, onDispose).subscribeOn(AndroidSchedulers.mainThread());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        return new ObservableObserveOn<>(withProgress, mainThread, false, bufferSize).
                doFinally(new Action() {
                    public void run() {

                        activity.progressDialog.dismiss();
                    }
                });
    }

    public final LoginActivity activity;
}
