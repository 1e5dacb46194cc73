package com.selnotra.notestore.notepad

/**
 * An empty class with no members or behaviour here.
 */
class NotePdfFlow
