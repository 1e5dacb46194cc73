package com.selnotra.notestore.studio.data

/**
 * The total counts every matching item, so it can exceed the size of this page's items.
 */
data class FeedbackPage(val items: ArrayList<Feedback>, val total: Int)
