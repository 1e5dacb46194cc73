package com.selnotra.notestore.studio.author;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Callback that queues the picked file upload in the view-model scope, then shows a toast.
 */
public final class QueueFileAction implements Function0 {
    public final StudioFilesActivity activity;
    public final Triple fileInfo;
    public final String format;
    public final boolean sample;
    public final Uri uri;

    public QueueFileAction(StudioFilesActivity activity, Uri uri, Triple triple, String str, boolean z) {
        this.activity = activity;
        this.uri = uri;
        this.fileInfo = triple;
        this.format = str;
        this.sample = z;
    }

    @Override
    public final Object invoke() {
        StudioFilesActivity activity = this.activity;
        StudioFilesActivity.VM vm = activity.getViewModel();
        Uri uri = this.uri;
        Triple triple = this.fileInfo;
        // The triple's first value is passed as a string and its second as a long; the third is
        // not used here.
        String str2 = (String) triple.getFirst();
        long longValue = ((Number) triple.getSecond()).longValue();
        String str3 = this.format;
        StudioBook book = vm.getBook();
        if (book != null) {
            Application application = vm.getApplication();
            vm.queueFile(application, book, str3, this.sample, uri, str2, longValue);
        }
        // The toast is shown even when no book is loaded and nothing was queued.
        StudioUi.showToast(activity, StudioUi.getString(R.string.studio_file_queued));
        return Unit.INSTANCE;
    }
}
