/*
 * A Volley string request that posts a book found in the browser to the server. The title, author
 * and link are fixed when the request is built, and the user id is added when Volley asks for the
 * form parameters.
 */
package com.selnotra.notestore.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.BookBoard;

import java.util.HashMap;
import java.util.Map;

/**
 * The browser's "add book to the store" request (DownloaderMenuListener 6): the page's title, an
 * author and the link are posted for the server to queue the book and tell the readers of it.
 */
public class Downloader$sendBroadcastNotification$request$1 extends StringRequest {
    public final String title;
    public final String author;
    public final String link;

    public Downloader$sendBroadcastNotification$request$1(String title, String author, String link, Response.Listener listener, Response.ErrorListener errorListener) {
        // In Volley's Request.Method numbering, 1 is POST, so getParams below becomes the form
        // body.
        super(1, "https://api.example/public/uploads/send_broadcast_notification.php", listener, errorListener);
        this.title = title;
        this.author = author;
        this.link = link;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The user id is read from the session each time Volley asks for the parameters, not when
        // the request is built.
        params.put("user_id", BookBoard.currentUserId());
        params.put("title", title);
        params.put("author", author);
        params.put("link", link);
        return params;
    }
}
