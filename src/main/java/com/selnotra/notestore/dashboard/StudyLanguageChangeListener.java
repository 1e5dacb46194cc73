package com.selnotra.notestore.dashboard;

/** Marks the study tab as a screen whose rows follow the chosen book languages. */
public interface StudyLanguageChangeListener {
}
