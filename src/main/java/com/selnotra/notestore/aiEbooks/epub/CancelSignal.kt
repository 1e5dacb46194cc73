package com.selnotra.notestore.aiEbooks.epub

/**
 * Marker type with no members; it declares no operations of its own.
 */
interface CancelSignal
