/*
 * Binds the shared node list from AppState to rows and sends drag, swipe, remove and select
 * actions back to AppState, which owns the list and the selected index. The adapter only reads the
 * list and the index. After each change it notifies RecyclerView so that rows reflect the new
 * positions. Click listeners capture the row's position when bound, which is why moves and
 * removals rebind the rows they shift.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.AppState;
import app.touch.ItemTouchListener;
import app.touch.TouchViewHolder;
import app.util.CoroutineUtils;

import com.belvetec.openv2.R;
import com.belvetec.openv2.custom.ui.SelectorServerActivity;
import com.belvetec.openv2.dto.AngConfig;

/**
 * The node list: a row a node, with its flag, name, address and test result; the selected node
 * is marked. Rows are dragged to reorder and removed with their remove button.
 */
public class NodeAdapter extends RecyclerView.Adapter<NodeAdapter.BaseHolder> implements ItemTouchListener {

    /** Told of the chosen node: its flag's resource and its name. */
    public interface SelectListener {
        void onSelect(int flag, String name);
    }

    /** The screen's side of SelectListener: the same callback under the name the screen gives it. */
    public interface NodeSelectedListener extends SelectListener {
        void returnSelectedNode(int flag, String name);

        @Override
        default void onSelect(int flag, String name) {
            returnSelectedNode(flag, name);
        }
    }

    public final SelectorServerActivity activity;
    public final SelectListener listener;
    /**
     * selector and configs are the same AppState.config object, captured once; a configuration
     * that initialize later puts in AppState is not seen here.
     */
    public final AngConfig selector;
    public final AngConfig configs;
    public boolean multiSelect;

    /**
     * Both fields read AppState.config, so AppState.initialize must have run before the adapter is
     * built.
     */
    public NodeAdapter(SelectorServerActivity activity, NodeSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.selector = AppState.config;
        this.configs = AppState.config;
    }

    @Override
    public int getItemCount() {
        return configs.getVmess().size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_node, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder baseHolder, int position) {
        NodeHolder holder = (NodeHolder) baseHolder;
        AngConfig.VmessBean node = configs.getVmess().get(position);
        // The flag is computed once and handed to the select listener, so the chosen row reports
        // the same flag it shows.
        int flag = CoroutineUtils.getFlagResId(node.getRemarks());
        holder.flagView.setImageResource(flag);
        holder.nameView.setText(node.getRemarks());
        holder.addressView.setText(node.getAddress() + ":" + node.getPort());
        holder.testResultView.setText(node.getTestResult());
        // Only the row at the saved index is tinted, and the others are cleared, because recycled
        // views keep their last background.
        holder.itemView.setBackgroundColor(position == selector.getIndex()
                ? ContextCompat.getColor(activity, R.color.node_selected) : Color.TRANSPARENT);
        holder.infoView.setOnClickListener(new NodeSelectClickListener(this, position, flag, holder));
        holder.removeView.setOnClickListener(new ItemRemoveClickListener(this, position));
    }

    public void removeNode(int position) {
        if (AppState.removeNode(position)) {
            // AppState refuses the selected row or an out-of-range one. On success, every row from
            // position onwards is rebound, because each now sits one place lower and its listeners
            // hold the old position.
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    @Override
    public boolean onItemMove(int from, int to) {
        AppState.moveNode(from, to);
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onItemSwiped(int position) {
        // Only an unselected row is removed; a swiped selected row is redrawn in place, which
        // brings it back.
        if (AppState.checkRemovable(position) == 0) {
            notifyItemRemoved(position);
            removeNode(position);
        } else {
            notifyItemChanged(position);
        }
    }

    /** A drag has ended: rows are bound again, so that each knows its new position. */
    @Override
    public void onItemClear() {
        notifyDataSetChanged();
    }

    public abstract static class BaseHolder extends RecyclerView.ViewHolder implements TouchViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.node_dragged));
        }

        @Override
        public void onItemClear() {
            // Clearing to transparent also drops a selected row's tint until the adapter's
            // onItemClear rebinds the rows.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public static class NodeHolder extends BaseHolder {
        public final View infoView;
        public final ImageView flagView;
        public final TextView nameView;
        public final TextView addressView;
        public final TextView testResultView;
        public final View removeView;

        public NodeHolder(View itemView) {
            super(itemView);
            infoView = itemView.findViewById(R.id.info_container);
            flagView = itemView.findViewById(R.id.iv_flag);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            testResultView = itemView.findViewById(R.id.tv_test_result);
            removeView = itemView.findViewById(R.id.btn_remove);
        }
    }
}
