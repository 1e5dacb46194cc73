/*
 * Maps an HTTP status code to a localized error message, and reports whether the device has a
 * connected network. Both helpers are static and need a Context for resources or system services.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnotra.notestore.R;

/**
 *
 * Http error utils used to generate the error string
 */

public class NetworkUtils {


    /**
     * Order matters: specific codes are tested before the ranges. For example, 404 falls into
     * 201–499 and gets error_http_400, 504 gets error_http_504, and 503 gets error_http_500. Codes
     * up to 200, including 200 itself and negative values, reach the final else and also get
     * error_http_400.
     */
    public static String getErrorMessage(int code, Context context) {
        String message;

        if (code == 408) {
            message = context.getString(R.string.error_http_408);
        } else if (code == 401 || code == 407) {
            message = context.getString(R.string.error_http_401);
        } else if (code == 440) {
            message = context.getString(R.string.error_http_440);
        } else if (code > 200 && code < 500) {
            message = context.getString(R.string.error_http_400);
        } else if (code == 504 || code == 598 || code == 599) {
            message = context.getString(R.string.error_http_504);
        } else if (code >= 500) {
            message = context.getString(R.string.error_http_500);
        } else {
            message = context.getString(R.string.error_http_400);
        }

        return message;
    }
    /*
     * Method to check whether the device is connected to the internet or not;
     *
     * return boolean
     * True - if device is connected
     * False - if device is not connected
     * */
    public static boolean isNetworkAvailable(final Context context) {

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // The network counts as usable only if one is active, available and connected. No active
        // network returns false.
        return activeNetwork != null && activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
    }
}
