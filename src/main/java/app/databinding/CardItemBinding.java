/*
 * Abstract binding for a card layout that exposes its floating action button and four text views
 * as final fields, each set once in the constructor; CardItemBindingImpl finds the views and
 * supplies them in this parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class CardItemBinding extends ViewDataBinding {

    public final FloatingActionButton fab;

    public final TextView tvCount;

    public final TextView tvDetail;

    public final TextView tvSubtitle;

    public final TextView tvTitle;

    /**
     * Arguments must arrive in exactly this order, because CardItemBindingImpl passes them by
     * position from its bindings array.
     */
    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FloatingActionButton fab, ImageView iv, TextView tvCount, TextView tvDetail,
                              TextView tvSubtitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.tvCount = tvCount;
        this.tvDetail = tvDetail;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
}
