/*
 * Collects static helpers: rethrowing a Kotlin Result failure, closing with a pending cause, a
 * lazily opened preferences file cached in a static field for strings, flags and the authorization
 * value, and a mapping from node remarks to flag drawables.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvetec.openv2.R;

import java.io.Closeable;
import java.util.Locale;

import kotlin.ResultKt;

/**
 * Helpers of the coroutines, the "openv2_config" preferences and the node flags.
 */
public final class CoroutineUtils {

    /** The "openv2_config" preferences, opened by the first caller that needs them. */
    public static SharedPreferences preferences;

    private CoroutineUtils() {
    }

    /** Throws the failure that a coroutine was resumed with; a plain value passes. */
    public static void throwOnFailure(Object value) {
        ResultKt.throwOnFailure(value);
    }

    /** Closes the closeable; a failure to close is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws java.io.IOException {
        if (closeable == null) {
            return;
        }
        // Without a pending error, a close failure propagates; with one, the close failure is
        // attached as suppressed so that the first error is the one callers see.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    private static SharedPreferences preferences(Context context) {
        // The first Context given opens the file; later calls reuse the cached instance, whatever
        // Context they pass.
        if (preferences == null) {
            preferences = context.getSharedPreferences("openv2_config", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getAuthorization(Context context) {
        return preferences(context).getString("authorization", "");
    }

    /** The flag of the country that a node's remarks name, by code or name; a plain flag otherwise. */
    public static int getFlagResId(String remarks) {
        // Upper-casing with the root locale lets "hk" or "Japan" match; the Chinese names are
        // unaffected.
        String text = remarks == null ? "" : remarks.toUpperCase(Locale.ROOT);
        // Checks run in order and the first match wins: "HK-US relay" gives the Hong Kong flag.
        if (text.contains("HK") || text.contains("HONG KONG") || text.contains("香港")) {
            return R.drawable.flag_hk;
        }
        if (text.contains("JP") || text.contains("JAPAN") || text.contains("日本")) {
            return R.drawable.flag_jp;
        }
        if (text.contains("SG") || text.contains("SINGAPORE") || text.contains("新加坡")) {
            return R.drawable.flag_sg;
        }
        if (text.contains("US") || text.contains("UNITED STATES") || text.contains("美国")) {
            return R.drawable.flag_us;
        }
        return R.drawable.flag_default;
    }
}
