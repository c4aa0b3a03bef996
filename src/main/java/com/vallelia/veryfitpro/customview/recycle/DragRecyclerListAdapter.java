/*
 * Shows a list of sport types in a RecyclerView whose rows can be reordered by dragging and
 * dismissed through the ItemTouchHelperAdapter callbacks. The adapter keeps its own list in
 * mItems. onItemMove swaps entries and onItemDismiss removes them, so getDatas returns the list in
 * its current on-screen order. A touch that goes down on a row's handle asks the
 * OnStartDragListener to start a drag. The handle is visible only while sort status is on. Rows
 * whose name appears in mNames also show a GPS on/off label.
 */
package com.vallelia.veryfitpro.customview.recycle;

import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.device.more.SportCommonData;
import com.vallelia.veryfitpro.module.device.more.SportModelData;
import com.vallelia.veryfitpro.util.SystemStateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragRecyclerListAdapter extends RecyclerView.Adapter<DragRecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {


    /**
     * Both constructors and setDatas copy the caller's entries into this list, so later changes to
     * the caller's list are not seen here. getDatas hands out this same list, not a copy.
     */
    private final ArrayList<SportModelData> mItems = new ArrayList<>();
    private final OnStartDragListener mDragStartListener;

    /**
     * 是否处于排序状态（显示拖拽把手）
     */
    private boolean isSortStatue;

    /**
     * Sport names that get the GPS label. It stays null when the two-argument constructor is used.
     */
    private String[] mNames;

    public DragRecyclerListAdapter(OnStartDragListener dragStartListener, List<SportModelData> data) {
        mDragStartListener = dragStartListener;
        mItems.clear();
        mItems.addAll(data);
    }

    public DragRecyclerListAdapter(OnStartDragListener dragStartListener, List<SportModelData> data, String[] names) {
        mDragStartListener = dragStartListener;
        mItems.clear();
        mItems.addAll(data);
        mNames = names;
    }

    public boolean isSortStatue() {
        return isSortStatue;
    }

    /**
     * Rebinds every row so that each handle's visibility follows the new flag.
     */
    public void setSortStatue(boolean sortStatue) {
        isSortStatue = sortStatue;
        notifyDataSetChanged();
    }

    public void setDatas(List<SportModelData> data) {
        mItems.clear();
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    public ArrayList<SportModelData> getDatas() {
        return mItems;
    }


    @Override
    public DragRecyclerListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sport_sort, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The value from getResId is passed to setText as a string resource id, not as literal
        // text.
        holder.textView.setText(mItems.get(position).getResId());
        holder.handleView.setVisibility(isSortStatue ? View.VISIBLE : View.GONE);
        holder.handleView.setImageResource(R.drawable.ic_drag_sort);
        holder.ivIcon.setImageResource(mItems.get(position).getSmallImageId());

        // 是否显示GPS 状态
        if (SportCommonData.isContains(mNames, mItems.get(position).getName())) {
            holder.tvGps.setVisibility(View.VISIBLE);
            if (SystemStateUtil.isOpenGPS(IdoApp.getAppContext())) {
                holder.tvGps.setText(IdoApp.getAppContext().getString(R.string.gps_open));
            } else {
                holder.tvGps.setText(IdoApp.getAppContext().getString(R.string.gps_close));
            }
        } else {
            holder.tvGps.setVisibility(View.GONE);
        }

        // Start a drag whenever the handle view is touched
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A swap keeps the list matching the display when each reported move is between
        // neighbouring positions. Returning true tells the caller that the move was accepted.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Simple example of a view holder that implements {@link ItemTouchHelperViewHolder} and has a
     * "handle" view that initiates a drag event when touched.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        public final TextView textView;
        public final ImageView handleView;
        public final ImageView ivIcon;
        public final TextView tvGps;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.type_tv);
            handleView = itemView.findViewById(R.id.checked);
            ivIcon = itemView.findViewById(R.id.type_iv);
            tvGps = itemView.findViewById(R.id.type_gps);
        }

        @Override
        public void onItemSelected() {
            // The row is highlighted while it is being dragged.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which removes the drag highlight.
            itemView.setBackgroundColor(0);
        }
    }
}
