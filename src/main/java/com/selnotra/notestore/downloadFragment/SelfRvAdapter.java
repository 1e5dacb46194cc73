/*
 * Shows ShelfModel items with ListAdapter diffing, binding title, progress, cover and a selection
 * check mark. Clicks and long presses are routed by two flags. While another list is selecting
 * they do nothing, and while this list is selecting they toggle the row through the selection
 * listener. Otherwise a tap goes to the book click listener and a long press starts selection. The
 * selection payload lets the owner redraw only the check marks without reloading covers.
 */
package com.selnotra.notestore.downloadFragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ShelfView.ShelfModel;

import java.io.File;
import java.util.List;

/**
 * The device tab's grid of own books (cover, title, reading progress). A tap opens the book
 * through the item click listener, or toggles it while selecting; a long press starts selection.
 */
public class SelfRvAdapter extends ListAdapter<ShelfModel, SelfRvAdapter.Holder> {
    /**
     * SELECTION alone in a payload list refreshes only the check mark, while REFRESH in the same
     * list forces a full bind.
     */
    public static final Object PAYLOAD_SELECTION = "selection";
    public static final Object PAYLOAD_REFRESH = "refresh";

    /** Position-based selection events of the device grid. */
    public interface OnItemSelectionListener {
        void onSelectionStart(int position);

        void onSelectionToggle(int position);

        void onSelectionRange(int fromPosition, int toPosition);
    }

    public final Context context;
    public boolean deviceMode;
    /**
     * Read at bind and click time, so after changing it the owner must notify the items, for
     * example with PAYLOAD_SELECTION, for the check marks to match.
     */
    public boolean selectionEnabled;
    /** True while the library list (not this one) is selecting; clicks here are then ignored. */
    public boolean otherListSelecting;
    public BookClickListener itemClickListener;
    public OnItemSelectionListener selectionListener;

    public SelfRvAdapter(Context context) {
        // Rows are matched by bookId, where two null ids count as the same, and redrawn when
        // ShelfModel.equals reports a change.
        super(new DiffUtil.ItemCallback<ShelfModel>() {
            @Override
            public boolean areItemsTheSame(@NonNull ShelfModel a, @NonNull ShelfModel b) {
                return TextUtils.equals(a.bookId, b.bookId);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ShelfModel a, @NonNull ShelfModel b) {
                return a.equals(b);
            }
        });
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        // Only a selection-only payload takes the short path; empty payloads or any REFRESH fall
        // through to the full bind.
        if (payloads.contains(PAYLOAD_SELECTION) && !payloads.contains(PAYLOAD_REFRESH)) {
            holder.check.setVisibility(selectionEnabled ? View.VISIBLE : View.GONE);
            return;
        }
        // The base adapter forwards this to the two-argument onBindViewHolder below.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShelfModel model = getItem(position);
        holder.title.setText(model.title);
        holder.progress.setProgress(model.progress);
        holder.check.setVisibility(selectionEnabled ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(model.coverPath)) {
            String cover = model.coverPath.startsWith("/") ? android.net.Uri.fromFile(new File(model.coverPath)).toString() : model.coverPath;
            BaseActivity.loadImage(holder.itemView.getContext(), cover, holder.cover);
        } else {
            // Holders are reused, so without clearing, a row would keep another book's cover.
            BaseActivity.clearImage(holder.itemView.getContext(), holder.cover);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the bound one can shift; NO_POSITION
            // during a pending layout change is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || otherListSelecting) return;
            if (selectionEnabled) {
                if (selectionListener != null) selectionListener.onSelectionToggle(pos);
            } else if (itemClickListener != null) {
                // getItem(pos) is read again here so the click reflects the current list rather
                // than the model bound earlier.
                itemClickListener.onBookClick(getItem(pos));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // Returning false leaves the long press unconsumed when there is no listener or
            // another list is selecting.
            if (pos == RecyclerView.NO_POSITION || selectionListener == null || otherListSelecting) return false;
            if (selectionEnabled) selectionListener.onSelectionToggle(pos);
            else selectionListener.onSelectionStart(pos);
            return true;
        });
    }

    /**
     * Caches the four views of item_library_book so binding does not search the layout again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ImageView check;
        public final ProgressBar progress;
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.libraryBookCover);
            check = itemView.findViewById(R.id.libraryBookCheck);
            progress = itemView.findViewById(R.id.libraryBookProgress);
            title = itemView.findViewById(R.id.libraryBookTitle);
        }
    }
}
