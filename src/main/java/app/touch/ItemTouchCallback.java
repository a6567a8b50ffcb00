/*
 * Handles drag gestures on a RecyclerView through ItemTouchHelper and reports them to an
 * ItemTouchListener by adapter position. ItemTouchHelper reads the movement flags, calls onMove
 * while an item is dragged over another, calls onSelectedChanged when a gesture starts and calls
 * clearView when it ends. onChildDraw fades items during a swipe, and clearView restores full
 * opacity. Holders that implement TouchViewHolder are also told when they are picked up and
 * released.
 */
package app.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

  public final ItemTouchListener listener;

  public ItemTouchCallback(ItemTouchListener listener) {
    this.listener = listener;
  }

  // Grids drag in all four directions without swiping; lists drag up/down and swipe sideways.
  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }
    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  /**
   * Swiping by touch is off, so the sideways swipe flags for lists take effect only when a swipe
   * is started in code, and only then does onSwiped run.
   */
  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
      RecyclerView.ViewHolder target) {
    // Moves between items of different view types are refused; otherwise the listener's own result
    // is ignored and the move is always accepted.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    } else {
      listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
      return true;
    }
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    listener.onItemSwiped(viewHolder.getAdapterPosition());
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TouchViewHolder) {
      ((TouchViewHolder) viewHolder).onItemSelected();
    }
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    listener.onItemClear();
    viewHolder.itemView.setAlpha(1.0F);
    if (viewHolder instanceof TouchViewHolder) {
      ((TouchViewHolder) viewHolder).onItemClear();
    }
  }

  @Override public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
      float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // Fade the item out while it slides away.
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      // Alpha falls linearly with distance: on a 400-pixel-wide item, a dX of -100 gives 1 -
      // 100/400 = 0.75, and a full-width slide gives 0.
      float ratio = 1.0F - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
      viewHolder.itemView.setAlpha(ratio);
      viewHolder.itemView.setTranslationX(dX);
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }
}
