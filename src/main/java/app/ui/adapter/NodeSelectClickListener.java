package app.ui.adapter;

import android.view.View;

import app.scan.AppState;
import app.scan.PingService;

import java.util.concurrent.TimeUnit;

public final class NodeSelectClickListener implements View.OnClickListener {

    public NodeSelectClickListener(NodeAdapter adapter, int i, int i2, NodeAdapter.BaseHolder baseHolder) {

        this.adapter = adapter;
        this.position = i;
        this.index = i2;
        this.holder = baseHolder;
    }

    @Override
    public final void onClick(View it) {
        if (adapter.multiSelect)
            AppState.selectNode(position);
        else {
            PingService.pingManager.resetPing(adapter.configs);
            AppState.selectNode(position);
            r.b_2.i(500L, TimeUnit.MILLISECONDS).g(r.h.b.a.a())
                    .h(new r.j.b_2() {
                        @Override
                        public void d(Object o) {

                            Long aLong = (Long) o;
                            PingService.pingManager.setSubscribe(adapter.configs, "");
                        }
                    });
        }
        adapter.notifyDataSetChanged();
        NodeAdapter.SelectListener listener = adapter.listener;
        if (listener != null) {
            listener.onSelect(index, ((NodeAdapter.NodeHolder) holder).nameView.getText().toString());
        }
    }


    public final NodeAdapter adapter;
    public final int position;
    public final int index;
    public final NodeAdapter.BaseHolder holder;
}
