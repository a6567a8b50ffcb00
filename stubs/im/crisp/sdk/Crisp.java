package im.crisp.sdk;

import android.content.Context;

/**
 * Stand-in for the Crisp chat SDK, an outside chat service that can't be had here: it keeps the
 * website id and the token id that the app hands it, and talks to no one.
 */
public final class Crisp {
    private static Crisp instance;

    /** The chat session's token id, from the panel's optoken.json. */
    public static String tokenId;

    private String websiteId;

    private Crisp() {
    }

    public static void initialize(Context context) {
        instance = new Crisp();
    }

    public static Crisp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Crisp.initialize was not called");
        }
        return instance;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }
}
