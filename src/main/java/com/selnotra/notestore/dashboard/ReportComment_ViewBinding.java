package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds ReportComment's report form fields to views found under a source view, sharing ids with
 * ReportAuthor.
 */
public class ReportComment_ViewBinding implements Unbinder {
  private ReportComment target;

  public ReportComment_ViewBinding(ReportComment target) {
    // Lookup begins at the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ReportComment_ViewBinding(ReportComment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is absent or the type differs.
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mEdtMessage'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mEdtName'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", MaterialButton.class);
    target.reviewtxt = Utils.findRequiredViewAsType(source, R.id.reviewtxt, "field 'reviewtxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportComment target = this.target;
    // A repeated unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtMessage = null;
    target.mEdtName = null;
    target.mBtnSubmit = null;
    target.reviewtxt = null;
  }
}
