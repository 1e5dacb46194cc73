package com.selnotra.notestore.author;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.R;

import unnamed.TextJoiner;

/**
 * Shares a plain-text summary of the author through any app that accepts ACTION_SEND.
 */
class AuthorProfileActivity$1 implements View.OnClickListener {
    public final AuthorProfileActivity activity;

    public AuthorProfileActivity$1(final AuthorProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.author == null) return;

        String author_name = this.activity.author.getName();
        if (author_name != null) {
            // The name is upper-cased, and a missing name becomes empty.
            author_name = author_name.toUpperCase();
        } else {
            author_name = "";
        }

        String about = this.activity.author.getAbout();
        int author_id = this.activity.author.getId();

        // The asterisks around the name give bold text in chat apps that use that markup. The link
        // is built from the author id.
        String message = TextJoiner.join("*", author_name, "*\n \nABOUT US - \n ", about, " \n \nWorking as Author on - ")
                .append(this.activity.getString(R.string.app_name_new))
                .append(".\n \nVISIT US  :- \n \nhttps://notes.example/author/?author_id=").append(author_id)
                .toString();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        this.activity.startActivity(intent);
    }
}
