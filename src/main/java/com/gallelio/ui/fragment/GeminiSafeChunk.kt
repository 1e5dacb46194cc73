package com.gallelio.ui.fragment

import android.text.Html
import java.util.regex.Pattern

/**
 * Turns HTML or plain text into whitespace-normalised sentences and replaces each sentence that
 * contains a listed word with a fixed placeholder.
 */
object GeminiSafeChunk {
    /**
     * Only the keys are read. The masked values are never used, because a matching sentence is
     * dropped whole rather than masked.
     */
    private val badWordsMap = mapOf(
        "fuck" to "f***", "shit" to "s***", "bitch" to "b****", "asshole" to "a******", "dick" to "d***",
        "pussy" to "p****", "bastard" to "b******", "slut" to "s***", "whore" to "w****", "cunt" to "c***",
        "faggot" to "f*****", "nigger" to "n*****", "sex" to "s**", "wanker" to "w*****", "jerk" to "j***",
        "moan" to "m***", "horny" to "h****", "nipple" to "n*****", "penis" to "p*****", "vagina" to "v*****",
        "clit" to "c***", "cum" to "c**", "ejaculate" to "e********", "masturbate" to "m*********",
        "orgasm" to "o******", "porn" to "p***", "suck" to "s***", "lick" to "l***", "bang" to "b***",
        "dildo" to "d****", "anal" to "a***", "tits" to "t***", "boobs" to "b****", "balls" to "b****",
        "erection" to "e********", "fingering" to "f********", "spank" to "s****", "breasts" to "b******",
        "blowjob" to "b******", "handjob" to "h******", "rape" to "r***", "dominatrix" to "d*********",
        "kinky" to "k****", "fetish" to "f*****", "seduce" to "s*****", "strip" to "s****",
        "ass" to "***", "bloody" to "***", "bollocks" to "***", "bullshit" to "***", "crap" to "***",
        "fucked" to "***", "fucking" to "***", "motherfucker" to "***", "piss" to "***", "prick" to "***",
        "retard" to "***", "stupid" to "***", "twat" to "***", "jesus freak" to "***", "christfag" to "***",
        "mohammedan" to "***", "kike" to "***", "infidel" to "***", "hellspawn" to "***", "heretic" to "***",
        "nigga" to "***", "spic" to "***", "chink" to "***", "gook" to "***", "wetback" to "***",
        "cracker" to "***", "beaner" to "***", "zipperhead" to "***", "raghead" to "***", "gypsy" to "***",
        "jungle bunny" to "***", "darkie" to "***", "jizz" to "***", "spunk" to "***", "sperm" to "***",
        "vibrator" to "***", "deepthroat" to "***", "felch" to "***", "felching" to "***", "rimjob" to "***",
        "69" to "***", "threesome" to "***", "bareback" to "***", "cuck" to "***", "cuckold" to "***",
        "milf" to "***", "bdsm" to "***", "sext" to "***", "rapist" to "***", "incest" to "***",
        "dipshit" to "***", "shithead" to "***", "dickhead" to "***", "asshat" to "***", "buttmunch" to "***",
        "fucktard" to "***", "douche" to "***", "douchebag" to "***", "airhead" to "***", "numbnuts" to "***",
        "scumbag" to "***", "scum" to "***", "nutjob" to "***", "weirdo" to "***", "tranny" to "***",
        "dyke" to "***", "shemale" to "***", "fairy" to "***", "sissy" to "***", "butch" to "***",
        "चोद" to "***", "चोदी" to "***", "चुदाई" to "***", "चूत" to "***", "चूतड़" to "***", "लंड" to "***", "लौड़ा" to "***",
        "गांड" to "***", "गांडू" to "***", "भोसड़ी" to "***", "भोसड़ीके" to "***", "मादरचोद" to "***", "मदरचोद" to "***",
        "बहनचोद" to "***", "बहेनचोद" to "***", "रंडी" to "***",
        "چود" to "***", "چوت" to "***", "چوتیا" to "***", "حرامی" to "***", "بھنچود" to "***", "مادرچود" to "***",
        "بےغیرت" to "***", "گاند" to "***", "لنڈ" to "***", "رنڈی" to "***",
        "চোদ" to "***", "চুদি" to "***", "চুদা" to "***", "চোদন" to "***", "চোদাচুদি" to "***", "মাদারচোদ" to "***",
        "বোকাচোদা" to "***", "বেহেনচোদ" to "***", "রানডি" to "***",
        "putain" to "p*****", "merde" to "m*****", "salope" to "s*****", "enculé" to "e*****", "connard" to "c******",
        "connasse" to "c******", "chatte" to "c*****", "bite" to "b***", "niquer" to "n*****", "salopard" to "s*******",
        "pute" to "p***", "branleur" to "b*******",
        "scheiße" to "s*****", "arschloch" to "a*******", "fotze" to "f****", "hurensohn" to "h********", "wichser" to "w******",
        "mistst\u00fcck" to "m********", "ficken" to "f*****", "verdammt" to "v*******", "dummkopf" to "d********",
        "hure" to "h****", "arsch" to "a****", "fotzenlecker" to "f***********",
        "puta" to "p***", "mierda" to "m*****", "joder" to "j****", "co\u00f1o" to "c****", "polla" to "p****", "gilipollas" to "g*********",
        "cabron" to "c******", "zorra" to "z****", "maricon" to "m*******",
        "chingar" to "c******", "chingada" to "c*******", "verga" to "v*****", "pendejo" to "p*******",
        "caralho" to "c*******", "porra" to "p****", "foder" to "f****", "putaquepariu" to "p***********",
        "buceta" to "b******", "safado" to "s******", "babaca" to "b******", "merda" to "m*****",
        "viado" to "v*****", "desgra\u00e7ado" to "d*********", "pinto" to "p****"
    )

    /**
     * Decoding runs before tag stripping, so entity-encoded tags such as &lt;b&gt; become real
     * tags that the next step removes. Empty input yields an empty string. A negative maxLength
     * makes take throw IllegalArgumentException.
     */
    fun build(inputText: String, maxLength: Int = 3000): String {
        // 1. Decode HTML
        var cleaned = Html.fromHtml(inputText).toString()

        // 2. Strip HTML tags
        cleaned = cleaned.replace(Regex("<[^>]*>"), "")

        // 3. Remove "javascript:" schemes
        cleaned = cleaned.replace(Regex("(?i)javascript:"), "")

        // 4. Normalize whitespace
        cleaned = cleaned.replace(Regex("\\s+"), " ").trim()

        // 5. Split into sentences
        val sentences = cleaned.split(Regex("(?<=[.!?])\\s+"))

        // 6. Sanitize sentences
        val sanitizedSentences = sentences.map { sentence ->
            val lowerSentence = sentence.lowercase()
            // The sentence is lowercased only for matching, so keys must stay lowercase. The
            // output keeps the original case. The pattern matches any word that begins with a key,
            // so "ass" also flags "assume". Multi-word keys match across their inner space.
            val containsProfanity = badWordsMap.keys.any { badWord ->
                Regex("\\b${Pattern.quote(badWord)}\\w*\\b").containsMatchIn(lowerSentence)
            }

            // The whole sentence is replaced, not just the word, so no part of it reaches the
            // output.
            if (containsProfanity) {
                // If unsafe, replace with a static placeholder
                "*** [skipped unsafe]"
            } else {
                // Whitespace was already collapsed before the split, so this trim only matters for
                // leftover edge spaces.
                sentence.trim()
            }
        }

        // 7. Join and truncate
        val safeContent = sanitizedSentences.joinToString(" ")
        // Truncation counts UTF-16 chars and can cut mid-sentence or mid-placeholder. For example,
        // with maxLength 10, "*** [skipped unsafe]" becomes "*** [skipp".
        return safeContent.take(maxLength)
    }
}
