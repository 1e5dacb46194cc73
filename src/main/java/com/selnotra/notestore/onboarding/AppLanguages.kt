package com.selnotra.notestore.onboarding

/** App UI languages. */
object AppLanguages {
    data class Lang(val code: String, val nativeName: String, val flag: String)

    /**
     * The order of this list is kept, and the first entry is English.
     */
    val languages = listOf(
        Lang("en", "English", "🇺🇸"),
        Lang("hi", "हिन्दी", "🇮🇳"),
        Lang("de", "Deutsch", "🇩🇪"),
        Lang("fr", "Français", "🇫🇷"),
        Lang("ur", "اردو", "🇵🇰"),
        Lang("bn", "বাংলা", "🇧🇩"),
        Lang("es", "Español", "🇪🇸"),
        Lang("pt", "Português", "🇵🇹"),
        Lang("it", "Italiano", "🇮🇹"),
        Lang("zh", "中文", "🇨🇳"),
    )

    /**
     * A code that appears twice keeps only its last entry; an unknown code looks up null.
     */
    val languagesByCode = languages.associateBy { it.code }
}
