package com.selnotra.notestore.search

sealed interface SearchRow {
    /**
     * Used as a stable row id; each subtype gets a distinct prefix so rows never collide.
     */
    val id: String

    /** Placeholder card number [index] for a source. */
    data class Skeleton(val source: SearchSource, val index: Int) : SearchRow {
        override val id: String
            get() = "s:${source.name}$index"
    }

    /** A source still being waited on, started at [startedAt]. */
    data class Waiting(val source: SearchSource, val startedAt: Long, val alone: Boolean) : SearchRow {
        /**
         * One id per source, so a source has at most one waiting row.
         */
        override val id: String
            get() = "w:${source.name}"
    }

    data class Header(val source: SearchSource, val count: String?, val seeAll: Boolean, val waiting: Boolean = false) : SearchRow {
        override val id: String
            get() = "h:${source.name}"
    }

    data class Result(val hit: SearchHit) : SearchRow {
        override val id: String
            get() = "r:${hit.key}"
    }

    /** "Show more" row for a source. */
    data class More(val source: SearchSource, val loading: Boolean) : SearchRow {
        override val id: String
            get() = "m:${source.name}"
    }

    data class Status(val source: SearchSource, val error: Boolean) : SearchRow {
        override val id: String
            get() = "t:${source.name}"
    }

    data class Footer(val query: String) : SearchRow {
        override val id: String
            get() = "footer"
    }

    data class NoResults(val query: String) : SearchRow {
        override val id: String
            get() = "empty"
    }
}
