package com.android.volley.toolbox;

import com.android.volley.VolleyError;

/**
 * Image listener handed to the image loader; the loader calls onErrorResponse when a load fails.
 */
class NetworkImageView$1 implements ImageLoader.ImageListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        throw null;
    }
}
