package com.vallelia.veryfitpro.customview.recycle;

/**
 * View holder side of drag and swipe: told when its item is picked up and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
