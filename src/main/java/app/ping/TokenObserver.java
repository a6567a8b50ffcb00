package app.ping;

import b.d.c.k_2;

import com.belvetec.openv2.custom.bean.V2Crisp;

import e.w.c.j_2;

import java.io.IOException;

import n.f0;

public final class TokenObserver implements l.a.g_2<f0> {
    public void b(f0 responseBody) {
        j_2.d(responseBody, "responseBody");

        try {
            CharSequence body = (CharSequence) responseBody.j();
            V2Crisp crisp = (V2Crisp) (new k_2()).b(String.valueOf(body),
                    V2Crisp.class);
            k.a.a.a.d.a = crisp != null ? crisp.getToken() : null;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void a(Throwable e) {
        j_2.d(e, "e");
        e.printStackTrace();
        e.getMessage();
    }

    public void c() {
    }

    public void e(l.a.k.b_2 disposable) {
        j_2.d(disposable, "d");
    }
}
