package com.selnotra.notestore.books;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

/**
 * Binds the views of a Review2Activity to its fields and clears them again in unbind. Every view
 * is required, so a layout missing any listed id fails at construction, not later.
 */
public class Review2Activity_ViewBinding implements Unbinder {
  private Review2Activity target;

  public Review2Activity_ViewBinding(Review2Activity target) {
    // Looks the views up in the window's decor view, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Review2Activity_ViewBinding(Review2Activity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // given class.
    target.tvAvgRating = Utils.findRequiredViewAsType(source, R.id.tv_avg_rating, "field 'tvAvgRating'", TextView.class);
    target.rbTotalRating = Utils.findRequiredViewAsType(source, R.id.rb_total_rating, "field 'rbTotalRating'", RatingBar.class);
    target.sb5Star = Utils.findRequiredViewAsType(source, R.id.sb_5_star, "field 'sb5Star'", SeekBar.class);
    target.sb4Star = Utils.findRequiredViewAsType(source, R.id.sb_4_star, "field 'sb4Star'", SeekBar.class);
    target.sb3Star = Utils.findRequiredViewAsType(source, R.id.sb_3_star, "field 'sb3Star'", SeekBar.class);
    target.sb2Star = Utils.findRequiredViewAsType(source, R.id.sb_2_star, "field 'sb2Star'", SeekBar.class);
    target.sb1Star = Utils.findRequiredViewAsType(source, R.id.sb_1_star, "field 'sb1Star'", SeekBar.class);
    target.llRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'llRating'", LinearLayout.class);
    target.fReviewRv = Utils.findRequiredViewAsType(source, R.id.fReview_Rv, "field 'fReviewRv'", RecyclerView.class);
    target.tvTotalReview = Utils.findRequiredViewAsType(source, R.id.tv_total_review, "field 'tvTotalReview'", TextView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    Review2Activity target = this.target;
    // Unbinding twice is an error rather than a no-op, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding holds no
    // reference to the activity afterwards.
    this.target = null;

    target.tvAvgRating = null;
    target.rbTotalRating = null;
    target.sb5Star = null;
    target.sb4Star = null;
    target.sb3Star = null;
    target.sb2Star = null;
    target.sb1Star = null;
    target.llRating = null;
    target.fReviewRv = null;
    target.tvTotalReview = null;
    target.svContent = null;
    target.llNoData = null;
    target.tvMsg = null;
  }
}
