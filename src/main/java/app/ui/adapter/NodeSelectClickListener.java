/*
 * Click handler for a node row. In multi-select mode it only calls AppState.selectNode. Otherwise
 * it resets ping results, selects the node and, 500 ms later on the main thread, calls
 * setSubscribe on the adapter's configs. Either way the list is redrawn, and the adapter's
 * SelectListener, if set, receives the flag and the row's displayed name.
 */
package app.ui.adapter;

import android.view.View;

import app.scan.AppState;
import app.scan.PingService;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class NodeSelectClickListener implements View.OnClickListener {

    public NodeSelectClickListener(NodeAdapter adapter, int position, int flag, NodeAdapter.BaseHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.flag = flag;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        if (adapter.multiSelect)
            AppState.selectNode(position);
        else {
            PingService.pingManager.resetPing(adapter.configs);
            AppState.selectNode(position);
            // This timer is RxJava 1, separate from the RxJava 2 types used in the network code.
            // Its callback runs on the main thread after 500 ms.
            Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long ticks) {

                            PingService.pingManager.setSubscribe(adapter.configs, "");
                        }
                    });
        }
        adapter.notifyDataSetChanged();
        NodeAdapter.SelectListener listener = adapter.listener;
        if (listener != null) {
            // The cast requires the bound holder to be a NodeHolder; any other BaseHolder subtype
            // would throw ClassCastException here.
            listener.onSelect(flag, ((NodeAdapter.NodeHolder) holder).nameView.getText().toString());
        }
    }


    public final NodeAdapter adapter;
    public final int position;
    public final int flag;
    public final NodeAdapter.BaseHolder holder;
}
