/*
 * Fills a grid of gifts from a list of GiftItem, showing each gift's emoji, name and coin cost and
 * highlighting the row at selectedPosition. Each row's click listener carries the adapter and its
 * position, so the selection is tracked here and not in the recycled views.
 */
package com.selnotra.notestore.books.bookDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotra.notestore.R;

import java.util.List;

import unnamed.TaggedClickListener;

/**
 * The gift grid of the gift sheet; a tap selects one gift (none is selected at first).
 */
public class GiftAdapter extends BaseAdapter {
    /**
     * Minus one matches no position, so no row shows as selected until a gift is tapped.
     */
    public static final int INITIAL_STATE = -1;
    public final Context context;
    public final List<GiftItem> items;
    public int selectedPosition = INITIAL_STATE;

    public GiftAdapter(Context context, List<GiftItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a gift's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old text, selected state and listener, so all three are set
        // again below on every call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        GiftItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tvGiftEmoji)).setText(item.emoji);
        ((TextView) view.findViewById(R.id.tvGiftName)).setText(item.name);
        ((TextView) view.findViewById(R.id.tvGiftCost)).setText(String.valueOf(item.cost));
        view.setSelected(position == selectedPosition);
        view.setOnClickListener(new TaggedClickListener(this, position, (byte) 3));
        return view;
    }
}
