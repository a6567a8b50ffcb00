/*
 * Receives drag moves, swipes and gesture ends, each identified by adapter position.
 */
package app.touch;

public interface ItemTouchListener {
  boolean onItemMove(int from, int to);

  void onItemSwiped(int position);

  void onItemClear();
}
