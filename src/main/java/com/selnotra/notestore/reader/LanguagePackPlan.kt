package com.selnotra.notestore.reader

/**
 * Offline dictionary file names and download chunk sizes for language pairs.
 */
object LanguagePackPlan {

    val pairCodePattern = Regex("")

    val mergedDictPattern = Regex("^merged_dict_([a-z]{2,3}_[a-z]{2,3})_\\d+_")

    /**
     * Language pair code from an ML Kit module tag ("COM.GOOGLE.BASE_TRANSLATE:<code>"),
     * or null when the rest of the tag is not a pair code.
     */
    fun parseTranslateLanguage(tag: String): String? {
        val rest = tag.substringAfter("COM.GOOGLE.BASE_TRANSLATE:", "")
        return if (pairCodePattern.matches(rest)) rest else null
    }

    /**
     * Candidate dictionary file names for the pair [code] and dictionary [version]
     * ("25" when blank).
     */
    fun dictionaryFileNames(code: String, version: String): List<String> {
        if (!pairCodePattern.matches(code)) return emptyList()
        val (a, b) = code.split("_")
        val ver = version.ifBlank { "25" }
        return listOf(
            "merged_dict_${code}_${ver}_update.bin",
            "merged_dict_${code}_${ver}_both.bin",
            "merged_dict_${code}_${ver}_from_$a.bin",
            "merged_dict_${code}_${ver}_from_$b.bin"
        )
    }

    fun chunkSizeFor(name: String): Long {
        return if (name.endsWith("_update.bin")) 1L else 65_536L
    }
}
