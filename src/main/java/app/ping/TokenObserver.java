package app.ping;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import im.crisp.sdk.Crisp;

import com.google.gson.Gson;

import com.belvetec.openv2.custom.bean.V2Crisp;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class TokenObserver implements Observer<ResponseBody> {
    public void onNext(ResponseBody responseBody) {
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");

        try {
            CharSequence body = (CharSequence) responseBody.string();
            V2Crisp crisp = (V2Crisp) (new Gson()).fromJson(String.valueOf(body),
                    V2Crisp.class);
            Crisp.tokenId = crisp != null ? crisp.getToken() : null;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        e.getMessage();
    }

    public void onComplete() {
    }

    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }
}
