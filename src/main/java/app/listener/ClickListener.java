/*
 * Click listener placed on the card's fab; onClick only checks that the callback is a non-null
 * CardItemBindingImpl, and throws ClassCastException or NullPointerException otherwise.
 */
package app.listener;

import android.view.View;

import app.databinding.CardItemBindingImpl;

import java.util.Objects;

/**
 * <p>Callback listener to react to UI events.</p>
 *
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickCallback callback;

    public interface ClickCallback { }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull((CardItemBindingImpl) callback);
    }

    // 1: fab
    public ClickListener(ClickCallback listener, int clickType) {
        callback = listener;
    }
}
