package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

/**
 * Binds ChangePasswordActivity's password fields and its change-password click to views found
 * under a source view; unbind() reverses every assignment.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the changepwd view.
   */
  private View view232;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches the whole window's decor view, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldPasswordField = Utils.findRequiredViewAsType(source, R.id.oldPasswordField, "field 'oldPasswordField'", EditText.class);
    target.newPasswordField = Utils.findRequiredViewAsType(source, R.id.newPasswordField, "field 'newPasswordField'", EditText.class);
    target.confirmPasswordField = Utils.findRequiredViewAsType(source, R.id.confirmPasswordField, "field 'confirmPasswordField'", EditText.class);
    // Fails with the given description if changepwd is absent, because the click handler has no
    // field to hold it.
    view = Utils.findRequiredView(source, R.id.changepwd, "method 'onViewClicked'");
    view232 = view;
    // Debouncing drops a second tap that lands before the first click has been posted, so
    // onViewClicked is not run twice per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind() call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordField = null;
    target.newPasswordField = null;
    target.confirmPasswordField = null;

    view232.setOnClickListener(null);
    view232 = null;
  }
}
