/*
 * Abstract base for the home screen binding. Its constructor receives the toolbar, the refresh
 * layout, the switch button, the flag image, the section layouts, the text views and a divider
 * view, in the order HomeBindingImpl casts them from its bindings array. It passes only the
 * binding component, the root view and the local field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class HomeBinding extends ViewDataBinding {

    public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          ImageButton btnSwitch, Toolbar homeToolbar, ImageView imgFlag, LinearLayout layAddVip,
                          LinearLayout layDataInfo, LinearLayout layNode, LinearLayout layPackage,
                          LinearLayout layTime, LinearLayout layTraffic, LinearLayout layUserName,
                          LinearLayout layVipLevel, SmartRefreshLayout refreshLayout, TextView toolbarTitle,
                          TextView tvAddVip, TextView tvNode, TextView tvPackage,
                          TextView tvProxyType, TextView tvSwitchHint, TextView tvTime,
                          TextView tvTraffic, TextView tvUserName, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
