package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.selnotra.views.shimmer.ShimmerRecyclerView;

/**
 * Binds SearchActivity's toolbar, search box, result lists, paging labels and loading overlays to
 * views found under a source view.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds ivBack, the one view with a listener, so unbind() can detach it.
   */
  private View view232;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Starts lookups at the decor view, so setContentView must precede this.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // ivBack is both a field and the click source, so it is found once and then cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // Throws if ivBack is not an ImageView, even though the click binding would accept any view.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view232 = view;
    // Debounced clicks keep a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining lookups each throw if their id is missing or the class differs, so every one
    // of these views must exist in the layout.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'mProgressBar'", ProgressBar.class);
    // The field must be declared in SearchActivity as ShimmerRecyclerView or a supertype for this
    // assignment to compile.
    target.mrvLibrary = Utils.findRequiredViewAsType(source, R.id.aSearch_rvSearch, "field 'mrvLibrary'", ShimmerRecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.search_advncd = Utils.findRequiredViewAsType(source, R.id.search_advncd, "field 'search_advncd'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.gutenberg = Utils.findRequiredViewAsType(source, R.id.gutenberg, "field 'gutenberg'", ImageView.class);
    target.tv_prev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tv_prev'", TextView.class);
    target.search_advncdpro = Utils.findRequiredViewAsType(source, R.id.search_advncdpro, "field 'search_advncdpro'", TextView.class);
    // ll_no_data must be a ScrollView in the layout; a different container type throws here.
    target.llNoData_s = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData_s'", ScrollView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", RelativeLayout.class);
    target.loaddatagifload = Utils.findRequiredViewAsType(source, R.id.loaddatagifload, "field 'loaddatagifload'", RelativeLayout.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    target.mRecycleViewCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'mRecycleViewCategory'", RecyclerView.class);
    target.iCategorieslist_txtCategoriesTitle = Utils.findRequiredViewAsType(source, R.id.iCategorieslist_txtCategoriesTitle, "field 'iCategorieslist_txtCategoriesTitle'", TextView.class);
    target.ebooksizel = Utils.findRequiredViewAsType(source, R.id.ebooksizel, "field 'ebooksizel'", TextView.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
    target.loaddatagifl = Utils.findRequiredViewAsType(source, R.id.loaddatagifl, "field 'loaddatagifl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // unbind() can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edtSearch = null;
    target.ivClear = null;
    target.mProgressBar = null;
    target.mrvLibrary = null;
    target.tvMsg = null;
    target.search_advncd = null;
    target.tv_next = null;
    target.gutenberg = null;
    target.tv_prev = null;
    target.search_advncdpro = null;
    target.llNoData_s = null;
    target.toolbarView = null;
    target.loaddatagifload = null;
    target.ivSpeaker = null;
    target.mRecycleViewCategory = null;
    target.iCategorieslist_txtCategoriesTitle = null;
    target.ebooksizel = null;
    target.loaddatagif = null;
    target.loaddatagifl = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view232.setOnClickListener(null);
    view232 = null;
  }
}
