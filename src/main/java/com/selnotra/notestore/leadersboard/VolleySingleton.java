/*
 * Lazily creates one shared instance under the class lock and ignores the context passed in.
 * getRequestQueue always delegates to BookBoard.getRequestQueue with a null argument.
 */
package com.selnotra.notestore.leadersboard;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.selnotra.notestore.BookBoard;

/** Hands out the app's one Volley request queue. */
public final class VolleySingleton {
    private static VolleySingleton instance;

    private VolleySingleton() {
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) instance = new VolleySingleton();
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return BookBoard.getRequestQueue(null);
    }
}
