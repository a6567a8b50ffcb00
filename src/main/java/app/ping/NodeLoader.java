/*
 * Background body for an Anko async block. It downloads the text at url and wraps it, with this
 * loader, in a ShowNodeAction. That action then runs on the main thread for the HomeActivity still
 * held by the async context's weak reference. The action compares the parsed content with subId
 * and updates the node views. Any failure is rethrown unchecked to the async runner.
 */
package app.ping;

import android.os.Looper;

import com.belvetec.openv2.custom.ui.HomeActivity;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.ContextHelper;
import org.jetbrains.anko.UiThreadAction;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.net.URL;

public final class NodeLoader extends Lambda<Unit> implements Function1<AnkoAsyncContext<HomeActivity>, Unit> {

    public final HomeActivity activity;
    public final String url;
    public final String subId;

    public NodeLoader(HomeActivity activity, String url, String subId) {
        // Arity 1 for Kotlin's Lambda base class, matching the single AnkoAsyncContext argument.
        super(1);
        this.activity = activity;
        this.url = url;
        this.subId = subId;
    }



    public Unit invoke(AnkoAsyncContext<HomeActivity> receiver) {
        try {
            URL pageUrl = new URL(url);
            // readBytes blocks until the whole resource has been read, so this must run off the
            // main thread.
            byte[] bytes = TextStreamsKt.readBytes(pageUrl);
            // Decoded as UTF-8 whatever charset the server declares.
            String content = new String(bytes, Charsets.UTF_8);
            ShowNodeAction action = new ShowNodeAction(this, content);
            // runs the action on the main thread, only while the referenced activity is still alive
            HomeActivity target = receiver.getWeakRef().get();
            // If the activity has been collected, the update is skipped, but the download has
            // already happened.
            if (target != null) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    action.invoke(target);
                } else {
                    ContextHelper.handler.post(new UiThreadAction<>(action, target));
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw only satisfies the compiler that invoke
            // exits here.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so checked exceptions such as IOException escape
        // without a throws clause.
        throw (T) thrown;
    }
}
