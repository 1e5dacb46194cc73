package com.selnotra.notestore.reader

import org.readium.r2.navigator.DecorableNavigator

class DecorationActivatedListener(
    private val activity: ReaderActivity
) : DecorableNavigator.Listener {
    /**
     * The tap is handled on the UI thread, and returning true marks the event as consumed for the
     * navigator.
     */
    override fun onDecorationActivated(event: DecorableNavigator.OnActivatedEvent): Boolean {
        activity.runOnUiThread(ReaderDecorationTapHandler(activity, event))
        return true
    }
}
