/*
 * Builds an ACTION_SEND chooser for the answer text and starts it from the activity, unless AiHttp
 * reports that the activity is no longer alive. The title serves as both the message subject and
 * the chooser heading. When plain is set, the markdown is converted before it is sent.
 */
package com.selnotra.notestore.ai.core;

import android.app.Activity;
import android.content.Intent;

import com.selnotra.notestore.notepad.NoteText;

/**
 * Shares an AI answer as plain text (the fallback when the answer page cannot be shared);
 * {@code plain} turns the markdown into readable text first.
 */
public final class ShareCallback implements Runnable {
    public final Activity activity;
    public final String text;
    public final String title;
    public final boolean plain;

    public ShareCallback(Activity activity, String text, String title, boolean plain) {
        this.activity = activity;
        this.text = text;
        this.title = title;
        this.plain = plain;
    }

    @Override
    public final void run() {
        // A dead activity is skipped, so no chooser is ever started from it.
        if (!AiHttp.isAlive(activity)) return;
        String body = plain ? NoteText.markdownToPlainText(text) : text;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
