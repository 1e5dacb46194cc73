/*
 * Handles a tap on a plan row. It reads the row's position at the moment of the tap, stores it as
 * the adapter's selection and redraws every row. It then reports the plan's type and id to the
 * adapter's listener.
 */
package com.selnotra.notestore;

import android.view.View;

import com.selnotra.notestore.models.SubscriptionsListModel.Datum;

/**
 * A tap on a premium plan row: selects that plan and tells the listener.
 */
public final class ClickListener implements View.OnClickListener {
    public final PremiumsListAdapter adapter;
    public final PremiumsListAdapter.ViewHolder holder;

    public ClickListener(PremiumsListAdapter adapter, PremiumsListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, the value for a row that has been removed or is not yet
        // laid out.
        if (position == -1 || position >= adapter.items.size()) return;
        adapter.selectedPosition = position;
        // A full redraw also clears the highlight on the row that was selected before.
        adapter.notifyDataSetChanged();
        Datum datum = (Datum) adapter.items.get(position);
        // A plan with no type is still shown as selected, but the listener is not told.
        if (adapter.listener != null && datum != null && datum.getType() != null) {
            adapter.listener.onPlanSelected(datum.getType(), String.valueOf(datum.getId()));
        }
    }
}
