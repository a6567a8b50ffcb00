/*
 * Concrete home screen binding. The static table gives each of 22 view ids a slot from 1 to 22,
 * mapBindings fills a 23-slot array with the root LinearLayout in slot 0, and the constructor
 * casts the slots into the base constructor's arguments. There are no variables or observed
 * fields, so the dirty flag only records that a rebind was requested. The constructor and
 * invalidateAll set 0x1 and call requestRebind(), and executeBindings() clears the flag with
 * nothing to apply to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvetec.openv2.R;

public class HomeBindingImpl extends HomeBinding {

    /**
     * Keys are view ids and values are array slots; each slot must be unique and below the size of
     * 23 passed to mapBindings, because a slot of 23 or more falls outside the array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homeToolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.btnSwitch, 4);
        sViewsWithIds.put(R.id.tvSwitchHint, 5);
        sViewsWithIds.put(R.id.layNode, 6);
        sViewsWithIds.put(R.id.imgFlag, 7);
        sViewsWithIds.put(R.id.tvNode, 8);
        sViewsWithIds.put(R.id.tvProxyType, 9);
        sViewsWithIds.put(R.id.layUserName, 10);
        sViewsWithIds.put(R.id.tvUserName, 11);
        sViewsWithIds.put(R.id.layPackage, 12);
        sViewsWithIds.put(R.id.layAddVip, 13);
        sViewsWithIds.put(R.id.tvAddVip, 14);
        sViewsWithIds.put(R.id.layVipLevel, 15);
        sViewsWithIds.put(R.id.tvPackage, 16);
        sViewsWithIds.put(R.id.viewLine, 17);
        sViewsWithIds.put(R.id.layDataInfo, 18);
        sViewsWithIds.put(R.id.layTraffic, 19);
        sViewsWithIds.put(R.id.tvTraffic, 20);
        sViewsWithIds.put(R.id.layTime, 21);
        sViewsWithIds.put(R.id.tvTime, 22);
    }
    /**
     * Starts with every bit set; the constructor narrows it to 0x1 before the first requestRebind() call.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so the slots are read out of order: btnSwitch
        // comes from slot 4, homeToolbar from 1, imgFlag from 7, and the final View is viewLine
        // from slot 17.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (Toolbar) bindings[1]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[15]
            , (SmartRefreshLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[11]
            , (View) bindings[17]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view under the dataBinding id so it can be found again
        // from that view.
        root.setTag(R.id.dataBinding, this);

        // Written under the same lock that hasPendingBindings() and executeBindings() take.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Reports the flag as set to 0x1 by the constructor or invalidateAll and not yet cleared by
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
