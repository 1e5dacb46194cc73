package com.selnotra.notestore.ai;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

import unnamed.TextJoiner;

/**
 * RecyclerView adapter showing 3 pulsing skeleton placeholders.
 */
public class AIBookSkeletonAdapter extends RecyclerView.Adapter<AIBookSkeletonAdapter.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(TextJoiner.inflate(parent, R.layout.item_ai_book_skeleton, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each bind starts a new pulse from 0.4 to full alpha and back. There is no data to bind,
        // so every placeholder looks the same.
        AlphaAnimation pulse = new AlphaAnimation(0.4f, 1f);
        pulse.setDuration(700);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        holder.itemView.startAnimation(pulse);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so exactly three placeholders always show, whatever the real result
        // size.
        return 3;
    }

    /**
     * A bare holder, because skeleton rows have no child views to keep.
     */
    static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View v) {
            super(v);
        }
    }
}
