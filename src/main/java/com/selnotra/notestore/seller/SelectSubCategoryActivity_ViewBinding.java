package com.selnotra.notestore.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

public class SelectSubCategoryActivity_ViewBinding implements Unbinder {
  private SelectSubCategoryActivity target;

  /**
   * Holds ivBack only so unbind can remove its listener.
   */
  private View view7f0902f5;

  public SelectSubCategoryActivity_ViewBinding(SelectSubCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Same back-button wiring as the category screen, but with no progress bar or title field.
   */
  public SelectSubCategoryActivity_ViewBinding(final SelectSubCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", RelativeLayout.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    target.mRecycleViewCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'mRecycleViewCategory'", RecyclerView.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0902f5 = view;
    // Repeat taps within the debounce window call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectSubCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.toolbarView = null;
    target.ivSpeaker = null;
    target.mRecycleViewCategory = null;
    target.loaddatagif = null;

    // This clears the listener that captures target. After it, the view holds no path back to the
    // activity.
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
  }
}
