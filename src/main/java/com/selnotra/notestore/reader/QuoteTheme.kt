package com.selnotra.notestore.reader

import android.graphics.Color

/** Colours of a quote card: a diagonal gradient background with text and accent colours. */
enum class QuoteTheme(val gradientStart: Int, val gradientEnd: Int, val textColor: Int, val accentColor: Int) {
    INK(Color.parseColor("#1B1F2A"), Color.parseColor("#3A4256"), Color.WHITE, Color.parseColor("#FFC857")),
}
