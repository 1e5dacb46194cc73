package com.selnotra.notestore.dashboard;

/** Marks the notes tab as a screen whose rows follow the chosen book languages. */
public interface NotesLanguageChangeListener {
}
