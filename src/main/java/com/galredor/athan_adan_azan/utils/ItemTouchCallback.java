/*
 * Turns each drag step that ItemTouchHelper reports into a call to ActionAdapter.moveItem, then
 * saves the order string that call returns. The stored order therefore follows every intermediate
 * move of a drag, not only the place where the drag ends.
 */
package com.galredor.athan_adan_azan.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galredor.athan_adan_azan.adapter.main.action.ActionAdapter;

/**
 * Long-press drag in every direction reorders the start grid; each move saves the new order as the
 * actions order. There is no swipe.
 */
public class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    private final ActionAdapter adapter;

    public ItemTouchCallback(ActionAdapter adapter) {
        // Allowing all four drag directions lets a grid item move sideways as well as up and down.
        // Swipe directions of 0 turn swiping off, so onSwiped has nothing to do.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        String order = adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        new AppPreferences(recyclerView.getContext()).setActionsOrder(order);
        // Returning true tells ItemTouchHelper that the adapter has already moved the item.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
