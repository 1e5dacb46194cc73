// Stands in for ShimmerRecyclerView (com.cooltechworks, JitPack-only, not served here): a RecyclerView that shows grey placeholder rows while its data loads.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private static final int PLACEHOLDER_COUNT = 10;

    private Adapter<?> actualAdapter;
    private boolean shimmering;

    private final Adapter<ViewHolder> shimmerAdapter = new Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            int height = Math.round(72 * parent.getResources().getDisplayMetrics().density);
            int margin = Math.round(4 * parent.getResources().getDisplayMetrics().density);
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.setMargins(margin, margin, margin, margin);
            row.setLayoutParams(new RecyclerView.LayoutParams(params));
            row.setBackgroundColor(Color.rgb(224, 224, 224));
            return new ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {}

        @Override
        public int getItemCount() {
            return PLACEHOLDER_COUNT;
        }
    };

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmering) super.setAdapter(adapter);
    }

    public void showShimmerAdapter() {
        shimmering = true;
        super.setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        shimmering = false;
        super.setAdapter(actualAdapter);
    }

    public Adapter<?> getActualAdapter() {
        return actualAdapter;
    }
}
