package com.selnotra.notestore.author;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.dashboard.ReportAuthor;

/**
 * Opens the report screen and passes the author under the "bookdetail" key.
 */
class AuthorProfileActivity$2 implements View.OnClickListener {
    public final AuthorProfileActivity activity;

    public AuthorProfileActivity$2(final AuthorProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.author == null) return;

        Intent intent = new Intent(this.activity, ReportAuthor.class);
        // The model is passed as the extra, so the report screen must read it with the same key
        // and type.
        intent.putExtra("bookdetail", this.activity.author);
        this.activity.startActivity(intent);
    }
}
