package com.selnotra.notestore.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

import unnamed.MultiTypeClickListener;
import unnamed.TaggedClickListener;

/**
 * The app-language rows of the Settings language sheet: flag i and name i of the parallel arrays.
 * A tap goes through TaggedClickListener kind 5 to the sheet's current selection listener.
 */
public class LanuageAdapter extends RecyclerView.Adapter<LanuageAdapter.LanguageViewHolder> {

    /** Marks the handlers a language row can report to. */
    public interface ClickListener {
    }

    public final Context context;
    public final int[] flags;
    public final String[] names;
    public MultiTypeClickListener selectionListener;

    public LanuageAdapter(Context context, int[] flags, String[] names) {
        this.context = context;
        this.flags = flags;
        this.names = names;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.flag.setImageResource(flags[position]);
        holder.name.setText(names[position]);
        holder.itemView.setOnClickListener(new TaggedClickListener(this, position, (byte) 5));
    }

    @Override
    public int getItemCount() {
        return Math.min(flags.length, names.length);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.image_language_flag);
            name = itemView.findViewById(R.id.text_language_name);
        }
    }
}
