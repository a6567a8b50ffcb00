/*
 * Lets a dragged row change its look while it is held and restore it afterwards.
 */
package app.touch;

/**
 * A row that ItemTouchCallback tells when a drag picks it up and when the drag ends.
 */
public interface TouchViewHolder {
  void onItemSelected();

  void onItemClear();
}
