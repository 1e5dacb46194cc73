/*
 * A one-method callback that carries the user's coins balance, with null standing for a failed
 * request.
 */
package com.selnotra.notestore.dashboard;

/**
 * Result of a coins request: the user's balance, or null when the request failed.
 */
public interface CoinsCallback {
    void onResult(Double coins);
}
