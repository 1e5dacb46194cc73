package com.selnotra.notestore.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

/**
 * Binds EditProfileActivity's profile inputs and images to views found under a source view.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // and the field types must agree.
    target.mEdtFullName = Utils.findRequiredViewAsType(source, R.id.edtProfileName, "field 'mEdtFullName'", EditText.class);
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'mEdtUserName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtMobile = Utils.findRequiredViewAsType(source, R.id.edtContactNo, "field 'mEdtMobile'", EditText.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'profile_pic'", ImageView.class);
    target.crown = Utils.findRequiredViewAsType(source, R.id.crown, "field 'crown'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Clearing target first makes a repeated unbind() throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtFullName = null;
    target.mEdtUserName = null;
    target.mEdtEmail = null;
    target.mEdtMobile = null;
    target.camera = null;
    target.profile_pic = null;
    target.crown = null;
  }
}
