package com.selnotra.notestore.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AiBookHelper;

/** The store books suggested under an AI chat answer: cover and title; a tap opens the book. */
public class AIBookAdapter extends RecyclerView.Adapter<AIBookAdapter.LibraryViewHolder> {
    public final Context context;
    public final ArrayList<BookDescriptionModel> books = new ArrayList<>();
    /** Opens a tapped book through the chat screen. */
    public AiBookHelper aiBookHelper;

    public AIBookAdapter(Context context) {
        this.context = context;
    }

    public void setBooks(List<? extends BookDescriptionModel> list) {
        books.clear();
        if (list != null) books.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LibraryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryViewHolder holder, int position) {
        BookDescriptionModel book = books.get(position);
        holder.title.setText(book.getTitle() != null ? book.getTitle() : book.getName());
        Glide.with(context).load(book.getFrontCover()).placeholder(R.drawable.book_cover_placeholder).into(holder.coverImage);
        holder.itemView.setOnClickListener(new AiBookClickListener(holder, book, book.getBookId(), book.getAgeRating()));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public class LibraryViewHolder extends RecyclerView.ViewHolder {
        public final AIBookAdapter adapter = AIBookAdapter.this;
        public final ImageView coverImage;
        public final TextView title;

        public LibraryViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.imgBookCover);
            title = itemView.findViewById(R.id.tvBookTitle);
        }
    }
}
