package com.selnotra.notestore.reader

/** A language the reader's translate sheet offers: its code, English name and own name. */
data class TranslateLanguage(val code: String, val name: String, val nativeName: String)
