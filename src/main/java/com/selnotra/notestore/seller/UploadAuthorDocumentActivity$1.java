/*
 * Builds the POST form for the author document upload from the activity's intent extras and its
 * Base64 field. Volley asks getParams for the form when it sends the body.
 */
package com.selnotra.notestore.seller;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The author document upload that UploadDocumentClickListener sends: the author id and document
 * type the screen was opened with, and the picked document as Base64 PNG.
 */
class UploadAuthorDocumentActivity$1 extends StringRequest {
    public final UploadAuthorDocumentActivity activity;

    public UploadAuthorDocumentActivity$1(UploadAuthorDocumentActivity activity, Response.Listener listener, Response.ErrorListener errorListener) {
        // Volley's method code 1 is POST.
        super(1, "https://api.seller-service.example/public/uploads/sellerapp/upload_author_document.php", listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map getParams() {
        HashMap hashMap = new HashMap();
        // The "" + concatenation turns a missing extra into the text "null" rather than a null map
        // value.
        hashMap.put("author_id", "" + activity.getIntent().getStringExtra("author_id"));
        hashMap.put("uploadimagetype", "" + activity.getIntent().getStringExtra("uploadimagetype"));
        // documentPath is read when the request is sent, so it carries whatever value the preview
        // step last set.
        hashMap.put("image", "" + activity.documentPath);
        return hashMap;
    }
}
