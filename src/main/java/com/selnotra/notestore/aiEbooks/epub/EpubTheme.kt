package com.selnotra.notestore.aiEbooks.epub

/** A reading theme; the class is [EpubThemes.Theme], the name Java code uses. */
typealias EpubTheme = EpubThemes.Theme
