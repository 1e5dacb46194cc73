package com.selnotra.notestore.seller;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;

import unnamed.AuthorUploadResponseHandler;

public final class UploadDocumentClickListener
  implements View.OnClickListener
{
  public final UploadAuthorDocumentActivity activity;
  
  public UploadDocumentClickListener(UploadAuthorDocumentActivity paramUploadAuthorDocumentActivity)
  {
    activity = paramUploadAuthorDocumentActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Object tag = UploadAuthorDocumentActivity.requestTag;
    // While an upload is in flight, further clicks are dropped so only one upload request exists
    // at a time.
    if (activity.uploading) {
      return;
    }
    // With no document chosen, the user is asked to pick one and nothing is sent.
    if (TextUtils.isEmpty(activity.selectedDocument))
    {
      activity.showToast(LocaleHelper.getString(R.string.author_upload_pick_document));
      activity.promptDocumentSelection();
      return;
    }
    if (!NetworkUtils.isNetworkAvailable(activity))
    {
      activity.showNoInternetMessage();
      return;
    }
    // Loading is set only after every check passes, so an early return never leaves the screen
    // stuck in the loading state.
    activity.setLoading(true);
    Request request = new UploadAuthorDocumentActivity$1(activity, new AuthorUploadResponseHandler(activity), new AuthorUploadResponseHandler(activity));
    request.setShouldCache(false);
    request.setTag(UploadAuthorDocumentActivity.requestTag);
    // A 60 second timeout with zero retries means a slow upload fails once rather than being sent
    // again.
    request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
    BookBoard.getRequestQueue(activity).add(request);
  }
}
