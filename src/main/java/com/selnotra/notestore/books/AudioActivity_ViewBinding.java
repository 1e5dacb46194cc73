package com.selnotra.notestore.books;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;

/**
 * Binds a single RecyclerView for the audio screen.
 */
public class AudioActivity_ViewBinding implements Unbinder {
    private AudioActivity target;

    public AudioActivity_ViewBinding(AudioActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AudioActivity_ViewBinding(AudioActivity target, View source) {
        this.target = target;

        // The id suggests text, but the view must be a RecyclerView or the typed lookup fails.
        target.tvMoreBooks = Utils.findRequiredViewAsType(source, R.id.tv_more_books, "field 'tvMoreBooks'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AudioActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoreBooks = null;
    }
}
