/*
 * Backs a RecyclerView of action tiles from an internal list that setItems replaces wholesale and
 * moveItem reorders in place. Each bind fills a tile's icon, title and description from its
 * ActionItem, picks the background by isEnabled, and routes taps to the single registered listener
 * along with the item itself. moveItem both changes the list and reports the resulting id order,
 * so a caller can save the order after each drag step.
 */
package com.galredor.athan_adan_azan.adapter.main.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.athan_adan_azan.R;
import com.galredor.athan_adan_azan.model.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The start grid's actions. A disabled action still reports its clicks, so that a locked tap can
 * ask for the unlock.
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {

    /**
     * Receives the tapped view and its item for every tile, enabled or not, so the implementer
     * decides what a disabled tap does.
     */
    public interface OnActionClickListener {
        void onActionClick(View view, ActionItem action);
    }

    private final Context context;
    private final List<ActionItem> items = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored. The click lambda reads this field at tap time, so
     * a listener set later takes effect at once for tiles already bound.
     */
    private OnActionClickListener listener;

    public ActionAdapter(Context context) {
        this.context = context;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list don't
     * show until setItems is called again. The full refresh redraws every tile.
     */
    public void setItems(List<ActionItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Moves an item during a drag and returns the new order as ids joined by commas.
     */
    public String moveItem(int from, int to) {
        // Remove then add shifts the items in between. For ids 1,2,3, moveItem(0, 2) removes 1,
        // leaving 2,3, then inserts it at 2, giving 2,3,1, and returns "2,3,1". An index out of
        // range throws IndexOutOfBoundsException.
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        StringBuilder order = new StringBuilder();
        for (ActionItem item : items) {
            // A comma goes only between ids, so an empty list gives an empty string and a single
            // item gives just its id.
            if (order.length() > 0) order.append(',');
            order.append(item.getId());
        }
        return order.toString();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_action, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActionItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.itemView.setContentDescription(item.getContentDescription());
        // The colour is set on every bind, in both branches, because a recycled view would
        // otherwise keep the previous tile's background.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                item.isEnabled() ? R.color.action_item_bg : R.color.action_item_disabled_bg));
        // The lambda captures the item bound at this position, so a tap reports that item until
        // the view is rebound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onActionClick(v, item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.action_icon);
            title = view.findViewById(R.id.action_title);
        }
    }
}
