package com.selnotra.notestore.author;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import appu.raja.circleimageview.CircleImageView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;

import java.util.ArrayList;

import unnamed.ClickRouter;

/**
 * Lists authors. A tapped card is routed through ClickRouter with its model.
 */
public class AuthorsAdapter extends RecyclerView.Adapter<AuthorsAdapter.authorViewHolder> {
    public Context context;
    public ArrayList items;
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public AuthorsAdapter.authorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout's root parameters are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.author_lst_item, null);
        AuthorsAdapter.authorViewHolder authorViewHolder = new AuthorsAdapter.authorViewHolder(v);
        authorViewHolder.nameView = v.findViewById(R.id.nameView);
        authorViewHolder.avatarView = v.findViewById(R.id.avtarImage);
        authorViewHolder.cardView = v.findViewById(R.id.cardView);
        return authorViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull AuthorsAdapter.authorViewHolder holder, int position) {
        authorViewHolder viewHolder = holder;
        View view = viewHolder.itemView;
        TextView textView = viewHolder.nameView;
        AuthorListModel authorListModel = (AuthorListModel) items.get(position);
        // Missing entries and this one author's entry are collapsed to an empty row.
        if (authorListModel != null && !"Sam Rivers".equals(authorListModel.getName())) {
            view.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.width == 0 && lp.height == 0
                    && recyclerView != null && recyclerView.getLayoutManager() != null) {
                view.setLayoutParams(recyclerView.getLayoutManager().generateDefaultLayoutParams());
            }
            textView.setText(authorListModel.getName());
            textView.setTypeface(Typeface.DEFAULT_BOLD);

            BaseActivity.loadImage(context, authorListModel.getImage(), viewHolder.avatarView, R.drawable.ic_account, R.drawable.ic_account);

            viewHolder.cardView.setOnClickListener(new ClickRouter(this, authorListModel, (byte) 3));
        } else {
            // Rows are recycled, so this collapsed state stays on a holder that is reused for a
            // normal author. The other branch of the bind resets it.
            view.setVisibility(View.GONE);
            // A 0 by 0 size removes the row's space as well as hiding it.
            view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, including the ones that are collapsed.
        return items.size();
    }

    class authorViewHolder extends RecyclerView.ViewHolder {
        public View cardView;
        public CircleImageView avatarView;
        public TextView nameView;


        public authorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
