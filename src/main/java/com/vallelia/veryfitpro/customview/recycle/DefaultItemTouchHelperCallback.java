/*
 * Connects ItemTouchHelper's gesture callbacks to the list: DefaultItemTouchHelper flips the two
 * switches below, and getMovementFlags reads them again for each holder, so a change applies from
 * the next gesture on. Moves and swipes reach the ItemTouchHelperAdapter as adapter positions, and
 * the holder is told when the drag or swipe starts and after the view is reset.
 */
package com.vallelia.veryfitpro.customview.recycle;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Up/down dragging and left/right swiping, each enabled separately, forwarded to an
 * ItemTouchHelperAdapter; the holder being dragged is told when it is picked up and let go.
 * Drags start only through ItemTouchHelper.startDrag (long press is off).
 */
public class DefaultItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    /**
     * Both switches start on; only DefaultItemTouchHelper changes them, through these
     * package-private setters.
     */
    private boolean dragEnable = true;
    private boolean swipeEnable = true;

    public DefaultItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag starts only when code calls startDrag, e.g.
        // DefaultItemTouchHelper.onStartDrag from a handle touch.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = dragEnable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        // START and END follow the layout direction, so swiping works both ways in left-to-right
        // and right-to-left layouts.
        int swipe = swipeEnable ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter's answer goes back to ItemTouchHelper, which counts the move as done only on
        // true.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When the gesture ends the state is idle and the holder can be null; instanceof is false
        // for null, and clearView handles the let-go.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so the view's drag or swipe translation is reset before the holder
        // restores its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
