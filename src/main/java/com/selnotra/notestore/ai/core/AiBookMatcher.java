/*
 * Holds only constant data: one phrase list for questions, one for replies, both joined into one
 * list, and a set of stop words. Nothing here does any matching. Every entry is lower case, so
 * text compared against these entries has to be lower-cased to match, and multi-word phrases such
 * as "tell me about" can match only as substrings of a whole text, not single words.
 */
package com.selnotra.notestore.ai.core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Word lists the AI chat uses to tell whether an exchange is about a subject worth suggesting
 * books for, and which reply words are too common to search with.
 */
public final class AiBookMatcher {
    /** Question phrasings that ask to learn about a subject. */
    public static final String[] QUERY_TOPIC_WORDS = {
            "what is", "what are", "explain", "tell me about", "how does", "how do", "why does", "why do",
            "who was", "who is", "history of", "learn", "teach me", "book", "books", "read", "guide to",
    };

    /** Reply words that show the answer explains a subject. */
    public static final String[] REPLY_TOPIC_WORDS = {
            "is a", "refers to", "known as", "defined as", "theory", "concept", "history", "principle",
            "process", "study of", "recommend", "reading",
    };

    /** The reply word lists searched together: the two topic lists. */
    public static final List<String> words = Arrays.asList(concat(QUERY_TOPIC_WORDS, REPLY_TOPIC_WORDS));

    /** Common words of four letters or more that make poor search terms. */
    public static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "about", "above", "after", "again", "also", "although", "always", "another", "answer", "because",
            "been", "before", "being", "below", "between", "both", "cannot", "could", "does", "doing", "down",
            "during", "each", "else", "even", "every", "example", "first", "from", "further", "have", "having",
            "here", "however", "into", "itself", "just", "know", "like", "made", "make", "many", "more", "most",
            "much", "must", "never", "only", "other", "over", "same", "should", "some", "such", "than", "that",
            "their", "them", "then", "there", "these", "they", "thing", "things", "this", "those", "through",
            "under", "until", "used", "using", "very", "want", "were", "what", "when", "where", "which",
            "while", "will", "with", "within", "without", "would", "your", "yours", "here's", "sure", "help",
            "question", "following", "important", "different", "include", "including", "well"));

    /**
     * Constants only; no instances.
     */
    private AiBookMatcher() {
    }

    private static String[] concat(String[] a, String[] b) {
        // copyOf pads the tail with nulls, which the arraycopy then fills with b, so no nulls
        // remain.
        String[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
