/*
 * Shows one row per PDF page, pageCount rows in all. Each row starts with an empty image and its
 * one-based number until its thumbnail arrives. Binding queues a render task on a single
 * background thread, so pages render one at a time in the order they are bound, and each task
 * receives the adapter, the position and the holder. A tap goes through a TaggedClickListener that
 * holds the row's position.
 */
package com.selnotra.notestore.books.bookDetail;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DispatchRunnable3;
import unnamed.TaggedCallback;
import unnamed.TaggedClickListener;

/**
 * The page thumbnails of the PDF reader's page picker; each page is rendered off the main thread
 * (DispatchRunnable3 kind 13) and a tap opens that page through onThumbnailClick.
 */
public class PdfThumbnailAdapter extends RecyclerView.Adapter<PdfThumbnailAdapter.ThumbViewHolder> {
    public final File pdfFile;
    /**
     * The row count is given directly; the PDF is not opened here to count its pages.
     */
    public final int pageCount;
    public final TaggedCallback onThumbnailClick;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With one worker thread, renders wait behind each other, and every row bound during a fast
     * scroll adds a task to the queue.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface OnPageClickListener {
        void onPageClick(int page);
    }

    public PdfThumbnailAdapter(File pdfFile, int pageCount, TaggedCallback onThumbnailClick) {
        this.pdfFile = pdfFile;
        this.pageCount = pageCount;
        this.onThumbnailClick = onThumbnailClick;
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        // The position tag lets a late thumbnail find out whether the row still shows its page.
        holder.itemView.setTag(position);
        // Clearing the image first keeps a recycled row from showing the previous page's thumbnail
        // while the new one renders.
        holder.thumbnailView.setImageDrawable(null);
        // Positions are zero-based, so position 0 is shown as page 1.
        holder.pageNumberView.setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(new TaggedClickListener(this, position, (byte) 6));
        executor.execute(new DispatchRunnable3(this, position, holder, (byte) 13));
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    public static class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView pageNumberView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.thumbnailImage);
            pageNumberView = itemView.findViewById(R.id.thumbnailPageNumber);
        }
    }
}
