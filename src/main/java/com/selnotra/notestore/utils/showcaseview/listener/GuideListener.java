/*
 * Single-method callback; implementers get onDismiss with no arguments once the guide closes.
 */
package com.selnotra.notestore.utils.showcaseview.listener;

/** Told when a guide bubble shown by BaseActivity.showGuide goes away. */
public interface GuideListener {
    void onDismiss();
}
