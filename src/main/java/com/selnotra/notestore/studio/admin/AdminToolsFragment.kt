package com.selnotra.notestore.studio.admin

import unnamed.ContentLoader

class AdminToolsFragment : AdminScrollFragment() {

    /**
     * The state view is hidden first so it does not cover the rebuilt content.
     */
    override fun loadContent() {
        state.hide()
        replaceContent(ContentLoader(this, 4.toByte()))
    }
}
