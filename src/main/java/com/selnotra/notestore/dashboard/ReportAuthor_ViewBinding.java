package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds ReportAuthor's report form fields to views found under a source view, using the same ids
 * as the feedback form.
 */
public class ReportAuthor_ViewBinding implements Unbinder {
  private ReportAuthor target;

  public ReportAuthor_ViewBinding(ReportAuthor target) {
    // Needs the content view set first, since lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReportAuthor_ViewBinding(ReportAuthor target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is absent or the type differs.
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mEdtMessage'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mEdtName'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", MaterialButton.class);
    target.reviewtxt = Utils.findRequiredViewAsType(source, R.id.reviewtxt, "field 'reviewtxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportAuthor target = this.target;
    // Only the first unbind() succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtMessage = null;
    target.mEdtName = null;
    target.mBtnSubmit = null;
    target.reviewtxt = null;
  }
}
