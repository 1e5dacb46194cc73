package com.selnotra.notestore.author;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

import unnamed.TextJoiner;

/**
 * Displays a single loading / end marker row below the followed-authors list.
 */
public final class FollowListFooterAdapter extends RecyclerView.Adapter<FollowListFooterAdapter.Holder> {

    /**
     * HIDDEN shows no row. LOADING shows only the progress bar, and END shows only the end text.
     */
    public enum Mode {
        HIDDEN,
        LOADING,
        END
    }

    public Mode mode = Mode.HIDDEN;

    /**
     * The footer has zero or one row, so each change must report exactly that count change:
     * inserted when leaving HIDDEN, removed when entering it, and changed between LOADING and END.
     * The field is written before notifying because getItemCount reads it.
     */
    public final void setMode(@NonNull Mode newMode) {
        if (mode == newMode) return;
        Mode previous = mode;
        mode = newMode;
        if (previous == Mode.HIDDEN) {
            if (mode != Mode.HIDDEN) {
                notifyItemInserted(0);
            }
        } else if (mode == Mode.HIDDEN) {
            notifyItemRemoved(0);
        } else {
            notifyItemChanged(0);
        }
    }

    @Override
    public final int getItemCount() {
        return mode == Mode.HIDDEN ? 0 : 1;
    }

    @NonNull
    @Override
    public final Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = TextJoiner.inflate(parent,
                R.layout.item_follow_list_footer, parent, false);
        return new Holder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.progressBar.setVisibility(mode == Mode.LOADING ? View.VISIBLE : View.GONE);
        holder.endText.setVisibility(mode == Mode.END ? View.VISIBLE : View.GONE);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;
        public final TextView endText;

        public Holder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbar);
            endText = itemView.findViewById(R.id.loadmorebtn);
        }
    }
}
