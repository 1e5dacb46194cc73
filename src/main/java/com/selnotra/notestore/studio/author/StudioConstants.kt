package com.selnotra.notestore.studio.author

/** Fixed addresses of the studio's pages. */
object StudioConstants {
    /** The app's privacy page, as the about screen shows it. */
    const val PRIVACY_POLICY_URL = "https://app.example/privacy/"
}
