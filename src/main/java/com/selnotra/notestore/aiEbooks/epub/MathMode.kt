package com.selnotra.notestore.aiEbooks.epub

/** How formulas go into the EPUB: as MathML markup, or drawn as PNG images. */
enum class MathMode { MATHML, IMAGE }
