package app.ping;

import android.os.Looper;

import com.belvetec.openv2.custom.ui.HomeActivity;

import e.q_2;
import e.w.b.l_2;
import e.w.c.k_2;

import java.net.URL;
import java.nio.charset.Charset;

public final class NodeLoader extends k_2 implements l_2<p.a.a.a<HomeActivity>, q_2> {

    public final HomeActivity activity;
    public final String url;
    public final String subId;

    public NodeLoader(HomeActivity activity, String url, String subId) {
        super(1);
        this.activity = activity;
        this.url = url;
        this.subId = subId;
    }



    public Object f(Object o) {
        try {
            p.a.a.a receiver = (p.a.a.a) o;

            URL pageUrl = new URL(url);
            Charset charset = e.b0.a.a;
            byte[] bytes = e.v.a.a(pageUrl);
            String content = new String(bytes, charset);
            ShowNodeAction action = new ShowNodeAction(this, content);
            // runs the action on the main thread, only while the referenced activity is still alive
            Object target = receiver.a.get();
            if (target != null) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    action.f(target);
                } else {
                    p.a.a.h_2.a.post(new p.a.a.f(action, target));
                }
            }
            return q_2.a;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
