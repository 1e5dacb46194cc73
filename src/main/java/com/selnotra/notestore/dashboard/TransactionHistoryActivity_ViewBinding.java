package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

/**
 * Binds TransactionHistoryActivity's transaction list and empty-state layout to views found under
 * a source view.
 */
public class TransactionHistoryActivity_ViewBinding implements Unbinder {
  private TransactionHistoryActivity target;

  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target) {
    // The content view must be set, as lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target, View source) {
    this.target = target;

    target.rvTransaction = Utils.findRequiredViewAsType(source, R.id.rvTransaction, "field 'rvTransaction'", RecyclerView.class);
    // The nodata id must resolve to a LinearLayout, or this throws.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransactionHistoryActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTransaction = null;
    target.llNoData = null;
  }
}
