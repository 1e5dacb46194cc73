package com.selnotra.notestore.author;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.ExpandableLayout;

/**
 * Binds the author profile screen; each field maps to exactly one layout id and is nulled on
 * unbind.
 */
public class AuthorProfileActivity_ViewBinding implements Unbinder {
    private AuthorProfileActivity target;

    public AuthorProfileActivity_ViewBinding(AuthorProfileActivity target) {
        // Needs the content view already inflated, since views are looked up from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AuthorProfileActivity_ViewBinding(AuthorProfileActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvName'", TextView.class);
        // The field name and the layout id differ here, so renaming one does not change the other;
        // the message text names the field.
        target.designation = Utils.findRequiredViewAsType(source, R.id.tvPublishBook, "field 'designation'", TextView.class);
        target.mRecycleViewAuthor = Utils.findRequiredViewAsType(source, R.id.rvAuthorBook, "field 'mRecycleViewAuthor'", RecyclerView.class);
        // The view found under this id must be an ExpandableLayout, otherwise the typed lookup
        // throws.
        target.description = Utils.findRequiredViewAsType(source, R.id.tvAuthorDescription, "field 'description'", ExpandableLayout.class);
        target.authorImageView = Utils.findRequiredViewAsType(source, R.id.ivAuthorProfile, "field 'authorImageView'", ImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
        target.iv_verified_author = Utils.findRequiredViewAsType(source, R.id.iv_verified_author, "field 'iv_verified_author'", ImageView.class);
    }

    @Override
    public void unbind() {
        AuthorProfileActivity target = this.target;
        // Guards against a double unbind, which would otherwise null fields on a target already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.designation = null;
        target.mRecycleViewAuthor = null;
        target.description = null;
        target.authorImageView = null;
        target.nestedScrollView = null;
        target.loaddatagif = null;
        target.iv_verified_author = null;
    }
}
