package com.selnotra.notestore.books;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

/**
 * Binds three password fields and the change-password click of an UpdatePasswordActivity.
 */
public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View changepwdView;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.newPasswordField = Utils.findRequiredViewAsType(source, R.id.newPasswordField, "field 'newPasswordField'", EditText.class);
    target.yourNamePasswordField = Utils.findRequiredViewAsType(source, R.id.passwordField, "field 'yourNamePasswordField'", EditText.class);
    target.confirmPasswordField = Utils.findRequiredViewAsType(source, R.id.confirmPasswordField, "field 'confirmPasswordField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changepwd, "method 'onViewClicked'");
    changepwdView = view;
    // The debouncing listener drops rapid repeat taps, so quick double taps do not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPasswordField = null;
    target.yourNamePasswordField = null;
    target.confirmPasswordField = null;

    // The listener is removed before the view reference is dropped, so the view no longer holds
    // the activity through the listener.
    changepwdView.setOnClickListener(null);
    changepwdView = null;
  }
}
