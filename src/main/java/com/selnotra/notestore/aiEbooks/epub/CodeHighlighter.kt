/*
 * Holds the shared pieces a code-block tokenizer needs. A fenced block's language maps to a
 * Family, and keywordsFor gives that family's keyword set. A tokenizer builds its Token list by
 * collecting unstyled characters in a StringBuilder run and calling emit for each styled piece.
 * emit flushes the run first, so tokens keep source order. A final flush call is needed to move
 * trailing plain text into the list.
 */
package com.selnotra.notestore.aiEbooks.epub

/** Token model and keyword tables for the code-block highlighting in [MarkdownToXhtml]. */
object CodeHighlighter {

    /** Highlighting families; each language of a fenced block maps to one. */
    enum class Family { PLAIN, MARKUP, DATA, PYTHON, RUBY, C_LIKE, SHELL, SQL }

    /** A run of code text; cssClass null means unstyled text. */
    data class Token(val text: String, val cssClass: String?)

    /** Data languages whose comments start with '#'. */
    val hashCommentLanguages = setOf("yml", "yaml", "toml", "ini")

    /** Moves pending plain text from [run] into [toks] as an unstyled token. */
    fun flush(run: StringBuilder, toks: MutableList<Token>) {
        /**
         * An empty run adds nothing, so flushing twice, or with no pending text, never creates an
         * empty token.
         */
        if (run.isNotEmpty()) {
            toks += Token(run.toString(), null)
            // The builder is cleared in place, so the caller keeps appending to the same run
            // object.
            run.setLength(0)
        }
    }

    /** Flushes pending plain text, then adds [text] styled with [cssClass]. */
    fun emit(toks: MutableList<Token>, run: StringBuilder, text: String, cssClass: String) {
        // Flushing first keeps order: with "x = " pending, emitting "val" adds ("x = ", null)
        // before ("val", cssClass).
        flush(run, toks)
        toks += Token(text, cssClass)
    }

    /**
     * One set serves every C_LIKE language, so a word that is a keyword in any of them is styled
     * in all of them.
     */
    private val cLike = setOf(
        "abstract", "as", "async", "await", "break", "case", "catch", "class", "const", "continue",
        "default", "defer", "delete", "do", "else", "enum", "export", "extends", "false", "final",
        "finally", "for", "fun", "func", "function", "go", "if", "impl", "implements", "import",
        "in", "interface", "is", "let", "match", "mod", "mut", "namespace", "new", "null", "object",
        "override", "package", "private", "protected", "pub", "public", "return", "static", "struct",
        "super", "switch", "this", "throw", "throws", "trait", "true", "try", "type", "typeof",
        "use", "val", "var", "void", "when", "while", "yield", "int", "long", "float", "double",
        "char", "bool", "boolean", "byte", "short", "string", "nil", "self", "fn", "where",
    )
    /**
     * Python's literal words are stored capitalized ("True", "None"), as the language writes them.
     */
    private val python = setOf(
        "and", "as", "assert", "async", "await", "break", "class", "continue", "def", "del", "elif",
        "else", "except", "False", "finally", "for", "from", "global", "if", "import", "in", "is",
        "lambda", "None", "nonlocal", "not", "or", "pass", "raise", "return", "True", "try",
        "while", "with", "yield", "self",
    )
    private val ruby = setOf(
        "begin", "class", "def", "do", "else", "elsif", "end", "ensure", "false", "for", "if",
        "in", "module", "next", "nil", "not", "or", "and", "require", "rescue", "return", "self",
        "super", "then", "true", "unless", "until", "when", "while", "yield",
    )
    private val shell = setOf(
        "if", "then", "else", "elif", "fi", "for", "while", "do", "done", "case", "esac", "in",
        "function", "return", "export", "local", "echo", "exit", "set", "unset", "cd",
    )
    private val sql = setOf(
        "select", "from", "where", "insert", "into", "values", "update", "set", "delete", "create",
        "table", "drop", "alter", "index", "join", "left", "right", "inner", "outer", "on", "and",
        "or", "not", "null", "is", "in", "as", "order", "by", "group", "having", "limit", "offset",
        "primary", "key", "foreign", "references", "distinct", "union", "all", "exists", "like",
        "between", "case", "when", "then", "else", "end", "integer", "text", "varchar", "default",
    )
    /**
     * These literal words of data formats are used for the DATA family.
     */
    private val data = setOf("true", "false", "null", "yes", "no", "on", "off")

    /** Keywords of a family; SQL words are lower case because SQL is matched case-insensitively. */
    fun keywordsFor(family: Family, lang: String): Set<String> = when (family) {
        Family.C_LIKE -> cLike
        Family.PYTHON -> python
        Family.RUBY -> ruby
        Family.SHELL -> shell
        Family.SQL -> sql
        // Within DATA, css and scss get no keywords in any letter case, since lang is lowercased
        // first; yaml, toml and the like get the literal words.
        Family.DATA -> if (lang.lowercase() == "css" || lang.lowercase() == "scss") emptySet() else data
        else -> emptySet()
    }
}
