package com.selnotra.notestore.studio.cover

/** Search words for a cover photo, taken from the book's own details. */
object CoverPick {

    private const val FALLBACK = "abstract texture background"

    /** Most specific first (tags, category, title words), the generic query last. */
    fun searchQueries(title: String, category: String, description: String, tags: String): List<String> {
        val queries = LinkedHashSet<String>()
        tags.split(',').map { it.trim() }.filter { it.isNotEmpty() }.take(2).forEach { queries.add(it) }
        category.trim().takeIf { it.isNotEmpty() }?.let { queries.add(it) }
        words(title).takeIf { it.isNotEmpty() }?.let { queries.add(it) }
        words(description).takeIf { it.isNotEmpty() }?.let { queries.add(it) }
        queries.add(FALLBACK)
        return queries.toList()
    }

    /** The three longest words of [text], the ones most likely to name its subject. */
    private fun words(text: String): String =
        text.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length > 3 }.sortedByDescending { it.length }
            .take(3).joinToString(" ")
}
