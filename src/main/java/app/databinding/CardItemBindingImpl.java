/*
 * Concrete card binding: it finds the card's views, tags the root so the binding can be looked up
 * from it, and updates them through the dirty-flag cycle of ViewDataBinding. The constructor and
 * invalidateAll set bit 0x4 and call requestRebind(), which leads to executeBindings(). That
 * method takes and clears the flags under the object's lock, then attaches the shared click
 * listener to fab and fills the text views. The binding accepts no variables and observes no
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listener.ClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belvetec.openv2.R;

public class CardItemBindingImpl extends CardItemBinding implements ClickListener.ClickCallback {

    /**
     * Maps the id of iv to slot 6 of the seven-slot bindings array; the root card is in slot 0 and
     * the other views are in slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 6);
    }
    public long mDirtyFlags = -1L;
    public final CardView cardView;
    public final View.OnClickListener clickListener;

    public CardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in slot order:
        // tvSubtitle comes from slot 2, tvCount from 3, tvDetail from 4 and tvTitle from 5.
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

        // Stores this binding on the root view so it can be found again from that view.
        root.setTag(R.id.dataBinding, this);
        // Built once here. fab receives it only when bit 0x4 is set during executeBindings().
        this.clickListener = new ClickListener(this, 1);
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so an invalidation that arrives while
        // the views are updated sets new bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String bindStringDetail = null;
        String bindStringSubtitle = null;
        String bindStringCount = null;

        // Mask 0x5 tests bits 0x1 and 0x4, so the value 0x4 set by the constructor or
        // invalidateAll passes this check and the next: 0x4 & 0x5 = 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            bindStringDetail = (String) null + "";
            bindStringSubtitle = (String) null + "";
            bindStringCount = 0 + "";
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.fab.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvCount, bindStringCount);
            TextViewBindingAdapter.setText(this.tvDetail, bindStringDetail);
            TextViewBindingAdapter.setText(this.tvSubtitle, bindStringSubtitle);
            TextViewBindingAdapter.setText(this.tvTitle, bindStringCount);
        }
    }
}
