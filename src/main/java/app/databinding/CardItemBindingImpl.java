package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.listener.ClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belvetec.openv2.R;

public class CardItemBindingImpl extends CardItemBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only iv is registered by id, at slot 6; the other views are read from slots 0 to 5.
        sViewsWithIds.put(R.id.iv, 6);
    }
    public long mDirtyFlags = -1L;
    public final CardView cardView;
    public final View.OnClickListener clickListener;

    public CardItemBindingImpl(i.k.c bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.g(bindingComponent, root, 7, sViewsWithIds));
    }
    private CardItemBindingImpl(i.k.c bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[1]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.fab.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.tvCount.setTag(null);
        this.tvDetail.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Built once here. fab receives it only when bit 0x4 is set during a().
        this.clickListener = new ClickListener(this, 1);
        synchronized(this) {
                // 0x4 & 0x5 and 0x4 & 0x4 are both nonzero, so the first pass sets the texts and
                // attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        i();
    }

    @Override
    public boolean d() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void a() {
        long dirtyFlags = 0;
        // Take and clear the flags under the lock, then bind outside it; bits set while binding
        // stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bindStringDetail = null;
        java.lang.String bindStringSubtitle = null;
        java.lang.String bindStringCount = null;

        if ((dirtyFlags & 0x5L) != 0) {
            bindStringDetail = b.b.a.a.a.r(null, "");
            bindStringSubtitle = b.b.a.a.a.r(null, "");
            // Always yields "0".
            bindStringCount = new StringBuilder().append(0).append("").toString();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.fab.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            i.h.b.f.M(this.tvCount, bindStringCount);
            i.h.b.f.M(this.tvDetail, bindStringDetail);
            i.h.b.f.M(this.tvSubtitle, bindStringSubtitle);
            i.h.b.f.M(this.tvTitle, bindStringCount);
        }
    }
}
