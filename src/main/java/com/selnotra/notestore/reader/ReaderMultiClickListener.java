/*
 * One click listener shared by several reader views, where count picks what holder and reference
 * are and which action runs. The casts assume the pairing set up by the creator, so a mismatched
 * count and object pair throws ClassCastException at click time.
 */
package com.selnotra.notestore.reader;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;

import kotlinx.coroutines.BuildersKt;

import org.readium.r2.shared.publication.Locator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
public final class ReaderMultiClickListener implements View.OnClickListener {

    public final byte count;
    public final Object reference;
    public final Object holder;

    public ReaderMultiClickListener(Object holder, Object reference, byte count) {
        this.count = count;
        this.holder = holder;
        this.reference = reference;
    }

    @Override
    public void onClick(View v) {

        switch (count) {
            case 0:
                ReaderBookTranslator translator = (ReaderBookTranslator) holder;
                ReaderActivity activity = (ReaderActivity) reference;
                // A translator that is not downloaded makes this click do nothing.
                if (translator.isDownloaded()) {
                    activity.translatorState = null;
                    translator.setEnabled(true);
                    activity.updateTranslatePill();
                    // Loading is launched only for a translator not yet loaded, so a repeat click
                    // does not start a second load. The pill is already updated before that load
                    // finishes.
                    if (!translator.isLoaded())
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderActivity$showTranslateSheet$loadDownloaded$1(activity, translator, null));
                }
                break;
            case 1:
                ReaderActivity.ChapterAdapter adapter = (ReaderActivity.ChapterAdapter) holder;
                Pair item = (Pair) reference;
                // Only the second element of the pair reaches the chapter callback.
                adapter.onChapterClick.invoke(item.getSecond());
                break;
            // Every count other than 0 and 1 is treated as a search result click.
            default:
                ReaderActivity.SearchAdapter searchAdapter = (ReaderActivity.SearchAdapter) holder;
                Locator locator = (Locator) reference;
                searchAdapter.onResultClick.invoke(locator);
                break;
        }


    }
}
