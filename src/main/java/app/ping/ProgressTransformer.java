package app.ping;

import android.app.ProgressDialog;

import com.belvetec.openv2.custom.ui.HomeActivity;

public final class ProgressTransformer<Upstream, Downstream> implements l.a.f {

    public ProgressTransformer(HomeActivity activity, boolean showProgress) {

        this.activity = activity;
        this.showProgress = showProgress;
    }

    public l.a.e_2 a(l.a.d upstream) {
        l.a.d subscribed = upstream.e(l.a.o.a.a_4);
        l.a.m.b_2 onSubscribe = new l.a.m.b_2() {
            public void a(Object it) {
                l.a.k.b_2 disposable = (l.a.k.b_2) it;
                if (!showProgress) {
                    ProgressDialog progressDialog = activity.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }

            }
        };
        l.a.m.a onDispose = l.a.n.b.a.b;
        l.a.d withProgress = new l.a.n.e.b.c<>(subscribed, onSubscribe, onDispose).e(l.a.j.a.a.a());
        l.a.h_2 mainThread = l.a.j.a.a.a();
        int bufferSize = l.a.b_2.a;
        l.a.n.b.b_2.a(bufferSize, "bufferSize");
        return new l.a.n.e.b.f<>(withProgress, mainThread, false, bufferSize).c(new l.a.m.a() {
                    public final void run() {

                        ProgressDialog progressDialog = activity.progressDialog;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public final HomeActivity activity;
    public final boolean showProgress;
}
