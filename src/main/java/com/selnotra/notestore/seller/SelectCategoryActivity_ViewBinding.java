package com.selnotra.notestore.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  /**
   * Held only so unbind can detach the ivBack click listener. No field on the activity refers to
   * it.
   */
  private View view7f0902f5;

  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'mProgressBar'", ProgressBar.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", RelativeLayout.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    target.mRecycleViewCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'mRecycleViewCategory'", RecyclerView.class);
    target.iCategorieslist_txtCategoriesTitle = Utils.findRequiredViewAsType(source, R.id.iCategorieslist_txtCategoriesTitle, "field 'iCategorieslist_txtCategoriesTitle'", TextView.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
    // ivBack gets only a click handler, not a field, so it is looked up without a type check.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0902f5 = view;
    // The debouncing listener ignores repeat clicks that arrive before the first is handled, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.llNoData = null;
    target.toolbarView = null;
    target.ivSpeaker = null;
    target.mRecycleViewCategory = null;
    target.iCategorieslist_txtCategoriesTitle = null;
    target.loaddatagif = null;

    // Removing the listener drops the anonymous listener's reference to target. The back view then
    // no longer keeps the activity reachable.
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
  }
}
