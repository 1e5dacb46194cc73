package com.selnotra.notestore.aiEbooks.epub

/** Cover kind: a typographic cover drawn from the theme, or the picked image alone. */
enum class CoverMode { TYPOGRAPHIC, IMAGE_ONLY }
