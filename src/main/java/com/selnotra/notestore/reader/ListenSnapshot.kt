package com.selnotra.notestore.reader

/**
 * Immutable display state for the Read-Aloud panel.
 */
data class ListenSnapshot(
    val active: Boolean,
    val filePath: String,
    val chapterTitle: String,
    val chapterHref: String,
    val bookTitle: String,
    val playing: Boolean,
    val loading: Boolean,
    val cursor: Int,
    val length: Int,
    val rate: Float,
    val sleepAt: Long,
    val stopAfterChapter: Boolean,
    val sleepChoice: Int,
    val navToken: Int,
    val voiceWarning: String,
    val error: String,
    val narratorId: String,
    val narratorLabel: String,
    val engine: String,
    val capRemaining: Int,
    val premium: Boolean
)
