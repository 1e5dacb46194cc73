package com.selnotra.notestore.reader

import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.DecorableNavigator

internal suspend fun applySavedDecorations(
    navigator: DecorableNavigator,
    highlightList: ArrayList<Decoration>,
    noteList: ArrayList<Decoration>
) {
    // Highlights and notes go to separate decoration groups, so replacing one list never clears
    // the other.
    navigator.applyDecorations(highlightList, "highlights")
    navigator.applyDecorations(noteList, "notes")
}
