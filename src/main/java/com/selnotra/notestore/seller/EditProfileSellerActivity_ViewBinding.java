package com.selnotra.notestore.seller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

public class EditProfileSellerActivity_ViewBinding implements Unbinder {
  private EditProfileSellerActivity target;

  public EditProfileSellerActivity_ViewBinding(EditProfileSellerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Several ids differ from their field names (edtProfileName fills mEdtFullName, tvUsername fills
   * mEdtUserName). Renaming a layout id means changing the lookup here.
   */
  public EditProfileSellerActivity_ViewBinding(EditProfileSellerActivity target, View source) {
    this.target = target;

    target.mEdtFullName = Utils.findRequiredViewAsType(source, R.id.edtProfileName, "field 'mEdtFullName'", EditText.class);
    // The view with id tvUsername must be an EditText in the layout, or construction throws.
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'mEdtUserName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtMobile = Utils.findRequiredViewAsType(source, R.id.edtContactNo, "field 'mEdtMobile'", EditText.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'profile_pic'", ImageView.class);
    target.iv_verified_author = Utils.findRequiredViewAsType(source, R.id.iv_verified_author, "field 'iv_verified_author'", ImageView.class);
    target.tvAuthorVerification = Utils.findRequiredViewAsType(source, R.id.tvAuthorVerification, "field 'tvAuthorVerification'", TextView.class);
    // Whatever view has id rv must be a TextView, or construction throws.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditProfileSellerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtFullName = null;
    target.mEdtUserName = null;
    target.mEdtEmail = null;
    target.mEdtMobile = null;
    target.camera = null;
    target.profile_pic = null;
    target.iv_verified_author = null;
    target.tvAuthorVerification = null;
    target.rv = null;
  }
}
