package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds FeedbackActivity's name, email, message, submit button and review label to views found
 * under a source view.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Looks up views from the decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Missing ids or mismatched view classes throw here, naming the field in the message.
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mEdtMessage'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mEdtName'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", MaterialButton.class);
    target.reviewtxtbook = Utils.findRequiredViewAsType(source, R.id.reviewtxtbook, "field 'reviewtxtbook'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // unbind() is one-shot; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtMessage = null;
    target.mEdtName = null;
    target.mBtnSubmit = null;
    target.reviewtxtbook = null;
  }
}
