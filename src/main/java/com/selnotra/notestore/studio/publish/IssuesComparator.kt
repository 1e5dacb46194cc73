package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.studio.logic.PublishValidator

/** Orders issues so critical ones appear first. */
private class IssuesComparator : Comparator<PublishValidator.Issue> {
    /**
     * Arguments are reversed so true sorts before false, placing critical issues first.
     */
    override fun compare(a: PublishValidator.Issue, b: PublishValidator.Issue): Int =
        b.blocking.compareTo(a.blocking)
}
