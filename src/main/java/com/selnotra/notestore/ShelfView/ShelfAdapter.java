/*
 * Binds ShelfModel entries to item_library_book rows: title, progress bar and cover image, with
 * the selection check always hidden. The adapter works on its own copy of the list it was given.
 * Each bind creates a new remove listener for that row's model, so a recycled row never acts on
 * the book it showed before.
 */
package com.selnotra.notestore.ShelfView;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener4;

/**
 * The device shelf: one cover per book on this device with its title and reading progress. A long
 * press asks whether to remove the book (ActionClickListener4 kind 9, which removes it from the
 * local library and from items).
 */
public class ShelfAdapter extends RecyclerView.Adapter<ShelfAdapter.ShelfViewHolder> {
    public static final int DEFAULT_POSITION = 0;

    public final Context context;
    public final ArrayList<ShelfModel> items;

    public ShelfAdapter(Context context, List<ShelfModel> items) {
        this.context = context;
        // This is a shallow copy: the list is new but the ShelfModel objects are shared. A null
        // list gives an empty shelf.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
    }

    @NonNull
    @Override
    public ShelfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShelfViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShelfViewHolder holder, int position) {
        ShelfModel model = items.get(position);
        holder.title.setText(model.title);
        holder.progress.setProgress(model.progress);
        holder.check.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model.coverPath)) {
            // A path starting with / is a local file and is turned into a file URI. Anything else
            // is passed to loadImage as given.
            String cover = model.coverPath.startsWith("/") ? Uri.fromFile(new File(model.coverPath)).toString() : model.coverPath;
            BaseActivity.loadImage(holder.itemView.getContext(), cover, holder.cover);
        } else {
            // Holders are recycled, so without this a row with no cover would keep the previous
            // book's image.
            BaseActivity.clearImage(holder.itemView.getContext(), holder.cover);
        }
        ActionClickListener4 remove = new ActionClickListener4(this, model, (byte) 9);
        holder.itemView.setOnLongClickListener(v -> {
            remove.onClick(v);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ShelfViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ImageView check;
        public final ProgressBar progress;
        public final TextView title;

        public ShelfViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.libraryBookCover);
            check = itemView.findViewById(R.id.libraryBookCheck);
            progress = itemView.findViewById(R.id.libraryBookProgress);
            title = itemView.findViewById(R.id.libraryBookTitle);
        }
    }
}
