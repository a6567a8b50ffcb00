/*
 * Receives the token endpoint's response, parses it as V2Crisp with Gson and stores its token in
 * the Crisp SDK's static tokenId. A null parse, as Gson returns for an empty body, sets tokenId to
 * null. Read and network errors are only logged.
 */
package app.ping;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import im.crisp.sdk.Crisp;

import com.google.gson.Gson;

import com.belvetec.openv2.custom.bean.V2Crisp;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class TokenObserver implements Observer<ResponseBody> {
    public void onNext(ResponseBody responseBody) {
        try {
            String body = responseBody.string();
            V2Crisp crisp = new Gson().fromJson(body, V2Crisp.class);
            Crisp.tokenId = crisp != null ? crisp.getToken() : null;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void onComplete() {
    }

    public void onSubscribe(Disposable disposable) {
    }
}
