package com.selnotra.notestore.reader

/**
 * Process-wide ML Kit startup flags.
 */
object MlKitBootstrap {
    @Volatile
    var initialized: Boolean = false

    @Volatile
    var loading: Boolean = false
}
