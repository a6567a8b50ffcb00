package app.ping;

import com.belvetec.openv2.custom.ui.LoginActivity;

public class LoginProgressTransformer implements l.a.f {

    public LoginProgressTransformer(LoginActivity activity) {

        this.activity = activity;
    }

    public l.a.e_2 a(final l.a.d upstream) {

        l.a.d subscribed = upstream.e(l.a.o.a.a_4);
        l.a.m.b_2 onSubscribe = new l.a.m.b_2() {
                    public void a(Object it) {

                        l.a.k.b_2 disposable = (l.a.k.b_2) it;
                        activity.progressDialog.show();
                    }
                };
        l.a.m.a onDispose = l.a.n.b.a.b;
        l.a.d withProgress = new l.a.n.e.b.c<>(subscribed, onSubscribe, onDispose).e(l.a.j.a.a.a());
        l.a.h_2 mainThread = l.a.j.a.a.a();
        int bufferSize = l.a.b_2.a;
        l.a.n.b.b_2.a(bufferSize, "bufferSize");
        return new l.a.n.e.b.f<>(withProgress, mainThread, false, bufferSize).
                c(new l.a.m.a() {
                    public void run() {

                        activity.progressDialog.dismiss();
                    }
                });
    }

    public final LoginActivity activity;
}
