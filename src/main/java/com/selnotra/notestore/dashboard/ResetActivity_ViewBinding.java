package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

/**
 * Binds ResetActivity's three password fields and the changepwd click, using the same ids as
 * ChangePasswordActivity.
 */
public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  /**
   * Holds the clicked view so unbind() can remove its listener.
   */
  private View view232;

  public ResetActivity_ViewBinding(ResetActivity target) {
    // Requires the content view to be set, as views are searched from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    target.oldPasswordInput = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPasswordInput'", EditText.class);
    target.newPasswordInput = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPasswordInput'", EditText.class);
    target.confirmPasswordInput = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPasswordInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changepwd, "method 'onViewClicked'");
    view232 = view;
    // Debounced, so rapid repeat taps trigger onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetActivity target = this.target;
    // Guards against a second unbind(), which would otherwise re-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordInput = null;
    target.newPasswordInput = null;
    target.confirmPasswordInput = null;

    view232.setOnClickListener(null);
    view232 = null;
  }
}
