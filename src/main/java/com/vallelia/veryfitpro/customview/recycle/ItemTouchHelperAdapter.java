package com.vallelia.veryfitpro.customview.recycle;

/**
 * Adapter side of drag and swipe: DefaultItemTouchHelperCallback reports each move and dismissal
 * here.
 */
public interface ItemTouchHelperAdapter {

    /**
     * An item was dragged from fromPosition onto toPosition. Returns true if it was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The item at position was swiped away.
     */
    void onItemDismiss(int position);
}
