package com.selnotra.notestore.author;

import android.os.Handler;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;

import kotlin.jvm.functions.Function0;

import unnamed.DispatchRunnable4;

/**
 * Runnable that, depending on its kind, runs an AuthorFollowApi task and posts the outcome,
 * delivers an API error to a callback, or opens a book's details.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * For kind 0, first is a Callback and second a Function0 task. For kind 1, first is a Callback
     * and second an ApiException. For any other kind, first is a BookDescriptionModel and second
     * an AuthorProfileActivity$3.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(final AuthorFollowApi.Callback callback, final AuthorFollowApi.ApiException apiException) {
        this.kind = 1;
        this.first = callback;
        this.second = apiException;
    }

    @Override
    public final void run() {
        AuthorFollowApi.Callback callback;
        Handler handler;
        Function0 function0;
        switch (this.kind) {
            case 0:
                callback = (AuthorFollowApi.Callback) this.first;
                function0 = (Function0) this.second;
                // The task runs on the calling thread, and only its outcome is posted to
                // mainHandler. An ApiException is reposted as kind 1, and any other Exception goes
                // to DispatchRunnable4.
                handler = AuthorFollowApi.mainHandler;
                try {
                    // invoke() may throw ApiException without declaring it
                    if (false) {
                        throw (AuthorFollowApi.ApiException) null;
                    }
                    Object result = function0.invoke();
                    handler.post(new DispatchRunnable4(callback, result, (byte) 13));
                } catch (AuthorFollowApi.ApiException e) {
                    handler.post(new CallbackRunnable(callback, e));
                } catch (Exception e) {
                    handler.post(new DispatchRunnable4(callback, e, (byte) 12));
                }
                break;
            case 1:
                AuthorFollowApi.Callback callback2 = (AuthorFollowApi.Callback) this.first;
                AuthorFollowApi.ApiException exception = (AuthorFollowApi.ApiException) this.second;
                Handler mainHandler = AuthorFollowApi.mainHandler;
                // A failed call reaches the callback as a null result with the exception's
                // errorCode.
                callback2.onResult(null, exception.errorCode);
                break;
            default:
                BookDescriptionModel book = (BookDescriptionModel) this.first;
                AuthorProfileActivity$3 listener = (AuthorProfileActivity$3) this.second;
                BaseActivity.openBookDetails(book.getBookId(), listener.activity);
        }
    }

    /**
     * Arguments come in the order second, first, kind, the reverse of the fields.
     */
    public CallbackRunnable(final Object second, final Object first, final byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
