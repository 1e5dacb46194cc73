package com.selnotra.notestore.reader

/** A translated text and the source language the service read it as ("" when unknown). */
data class TranslationResult(val translatedText: String, val detectedLanguage: String)
