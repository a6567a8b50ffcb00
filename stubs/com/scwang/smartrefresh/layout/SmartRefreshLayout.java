/*
 * finishRefresh just hides SwipeRefreshLayout's spinner.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Stand-in for SmartRefreshLayout (not served here): androidx's pull-to-refresh layout. */
public class SmartRefreshLayout extends SwipeRefreshLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
