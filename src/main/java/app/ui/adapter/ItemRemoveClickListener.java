/*
 * Click handler for a node row's remove control, bound to the position given at bind time.
 */
package app.ui.adapter;

import android.view.View;

import app.scan.AppState;

public final class ItemRemoveClickListener implements View.OnClickListener {
    public final NodeAdapter adapter;

    public ItemRemoveClickListener(NodeAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // The selected node is never removed, and AppState.checkRemovable must return 0 for the
        // position. The adapter is notified before removeNode drops the item.
        if (adapter.selector.getIndex() != position &&
                AppState.checkRemovable(position) == 0) {
            adapter.notifyItemRemoved(position);
            adapter.removeNode(position);
        }
    }

    public final int position;
}
