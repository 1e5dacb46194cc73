/*
 * Binds Row values prepared by the screen into a RecyclerView. submitList swaps the whole list,
 * and getItemViewType returns each row's type. onCreateViewHolder turns type 0 into a full
 * notification holder and any other type into a plain holder. Notification rows send taps to the
 * Listener. Long presses and the overflow menu cast that same listener to NotificationActivity to
 * drive selection and the read and delete actions, so the listener must be that activity or those
 * gestures throw ClassCastException.
 */
package com.selnotra.notestore.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationMenuListener;

/** The inbox rows: notifications (type 0), the loading-more row (1) and day headers (2). */
public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the screen does with a tapped row. */
    public interface Listener {
        void onBodyTapped(Row row);
    }

    /** One row as the screen laid it out. */
    public static final class Row {
        public final int type;
        /**
         * This is also the stable item id, so every row in one list needs a distinct id, headers
         * and the loading row included.
         */
        public final long id;
        /**
         * Only notification rows read this, and bind dereferences it at once, so it must not be
         * null for type 0.
         */
        public final NotificationListLogic.Entry entry;
        /**
         * This is the time label on a notification row and the title on a day header.
         */
        public final String text;
        public final boolean selected;
        public final boolean selectionMode;
        public final boolean expanded;

        public Row(int type, long id, NotificationListLogic.Entry entry, String text, boolean selected,
                   boolean selectionMode, boolean expanded) {
            this.type = type;
            this.id = id;
            this.entry = entry;
            this.text = text;
            this.selected = selected;
            this.selectionMode = selectionMode;
            this.expanded = expanded;
        }
    }

    public final Listener listener;
    public final ArrayList<Row> rows = new ArrayList<>();

    public NotificationAdapter(Listener listener) {
        this.listener = listener;
        // Stable ids let RecyclerView tie views to Row.id across the full redraws that submitList
        // triggers.
        setHasStableIds(true);
    }

    /** Replaces the rows and runs done once they are shown. */
    public final void submitList(List<Row> newRows, Runnable done) {
        // The list is replaced wholesale and every row redrawn without diffing. done runs
        // synchronously right after notifyDataSetChanged.
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
        if (done != null) done.run();
    }

    public final Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        return rows.get(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) return new ViewHolder(inflater.inflate(R.layout.item_notification, parent, false));
        // Any type other than 0 and 1 gets the header layout.
        int layout = viewType == 1 ? R.layout.item_notification_loading : R.layout.item_notification_header;
        return new PlainHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        // The loading row needs no binding; only headers set their title text.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(row);
        } else if (row.type == 2) {
            ((TextView) holder.itemView.findViewById(R.id.header_title)).setText(row.text);
        }
    }

    /** A notification row. */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView body;
        public final TextView time;
        public final View unreadDot;
        public final CheckBox check;
        public final ImageView more;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            body = itemView.findViewById(R.id.notification_body);
            time = itemView.findViewById(R.id.notification_time);
            unreadDot = itemView.findViewById(R.id.unread_dot);
            check = itemView.findViewById(R.id.notification_check);
            more = itemView.findViewById(R.id.notification_more);
        }

        public final void bind(Row row) {
            NotificationListLogic.Entry entry = row.entry;
            title.setText(entry.title);
            body.setText(entry.body);
            // A collapsed row shows at most two lines of body.
            body.setMaxLines(row.expanded ? Integer.MAX_VALUE : 2);
            time.setText(row.text);
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread titles stay
            // aligned.
            unreadDot.setVisibility(entry.read ? View.INVISIBLE : View.VISIBLE);
            check.setVisibility(row.selectionMode ? View.VISIBLE : View.GONE);
            check.setChecked(row.selected);
            // In selection mode the checkbox takes the overflow button's place.
            more.setVisibility(row.selectionMode ? View.GONE : View.VISIBLE);
            itemView.setActivated(row.selected);
            // Listeners are replaced on every bind, so a recycled holder always acts on the row it
            // now shows.
            itemView.setOnClickListener(v -> listener.onBodyTapped(row));
            // A long press toggles this row when selection is already on, else starts selection
            // with it. Returning true consumes the press, so no click follows.
            itemView.setOnLongClickListener(v -> {
                NotificationActivity activity = (NotificationActivity) listener;
                if (activity.selectionMode) activity.toggleSelection(row.id);
                else activity.startSelection(row.id);
                return true;
            });
            more.setOnClickListener(v -> {
                PopupMenu menu = new PopupMenu(v.getContext(), v);
                // Items 1, 2 and 3 reach NotificationMenuListener by id, together with the row id
                // and the read state at the time the menu opened. The first item's label follows
                // that read state.
                menu.getMenu().add(0, 1, 0, LocaleHelper.getString(entry.read ? R.string.action_mark_unread : R.string.action_mark_read));
                menu.getMenu().add(0, 2, 1, LocaleHelper.getString(R.string.notif_select));
                menu.getMenu().add(0, 3, 2, LocaleHelper.getString(R.string.action_delete));
                menu.setOnMenuItemClickListener(new NotificationMenuListener((NotificationActivity) listener, row.id, entry.read));
                menu.show();
            });
        }
    }

    /** A header or the loading-more row. */
    static final class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }
}
