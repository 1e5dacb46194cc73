/*
 * Wraps one navigator activation in a Runnable so it can be run later; the whole event is kept
 * because the activity's handler takes it together with the decoration's locator.
 */
package com.selnotra.notestore.reader

import org.readium.r2.navigator.DecorableNavigator

/**
 * Runs a highlight or note tap on the UI thread: hands the tapped decoration's locator and the
 * event to [handleDecorationTap].
 */
internal class ReaderDecorationTapHandler(
    private val activity: ReaderActivity,
    private val event: DecorableNavigator.OnActivatedEvent,
) : Runnable {
    override fun run() {
        activity.handleDecorationTap(event.decoration.locator, event)
    }
}
