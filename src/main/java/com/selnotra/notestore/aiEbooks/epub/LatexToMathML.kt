/*
 * Converts a small subset of LaTeX to MathML with a recursive-descent Reader that walks the string
 * through one shared cursor, and flattens formulas to text with regex passes. toMathML first
 * strips layout commands with preprocess, then reads. Any construct the Reader cannot handle
 * throws IllegalArgumentException, which toMathML turns into null. The symbols, operators and
 * functions tables serve both the Reader and PlainText.
 */
package com.selnotra.notestore.aiEbooks.epub

/**
 * A small LaTeX reader for the formulas AI answers use: fractions, roots, sub/superscripts,
 * Greek letters and common operators. [toMathML] gives null for anything it does not know, so
 * the caller falls back to an image; [PlainText] flattens a formula to readable text.
 */
object LatexToMathML {

    /**
     * These names read as identifiers; each becomes an mi element holding the character.
     */
    private val symbols = mapOf(
        "alpha" to "α", "beta" to "β", "gamma" to "γ", "delta" to "δ", "epsilon" to "ε",
        "varepsilon" to "ε", "zeta" to "ζ", "eta" to "η", "theta" to "θ", "iota" to "ι",
        "kappa" to "κ", "lambda" to "λ", "mu" to "μ", "nu" to "ν", "xi" to "ξ", "pi" to "π",
        "rho" to "ρ", "sigma" to "σ", "tau" to "τ", "phi" to "φ", "varphi" to "φ", "chi" to "χ",
        "psi" to "ψ", "omega" to "ω", "Gamma" to "Γ", "Delta" to "Δ", "Theta" to "Θ",
        "Lambda" to "Λ", "Pi" to "Π", "Sigma" to "Σ", "Phi" to "Φ", "Psi" to "Ψ", "Omega" to "Ω",
        "infty" to "∞", "partial" to "∂", "nabla" to "∇", "degree" to "°",
    )
    /**
     * These names read as operators; each becomes an mo element.
     */
    private val operators = mapOf(
        "times" to "×", "div" to "÷", "cdot" to "·", "pm" to "±", "mp" to "∓", "leq" to "≤",
        "le" to "≤", "geq" to "≥", "ge" to "≥", "neq" to "≠", "ne" to "≠", "approx" to "≈",
        "equiv" to "≡", "sim" to "∼", "to" to "→", "rightarrow" to "→", "leftarrow" to "←",
        "Rightarrow" to "⇒", "Leftrightarrow" to "⇔", "in" to "∈", "notin" to "∉",
        "subset" to "⊂", "subseteq" to "⊆", "cup" to "∪", "cap" to "∩", "forall" to "∀",
        "exists" to "∃", "sum" to "∑", "prod" to "∏", "int" to "∫", "oint" to "∮", "ldots" to "…",
        "cdots" to "⋯", "dots" to "…", "angle" to "∠", "perp" to "⊥", "parallel" to "∥",
    )
    /**
     * Function names print as their own letters in one mi element, so \sin gives an mi holding
     * sin.
     */
    private val functions = setOf("sin", "cos", "tan", "cot", "sec", "csc", "log", "ln", "exp", "lim", "max", "min")

    /** Drops sizing and spacing commands that change nothing in the reading. */
    fun preprocess(latex: String): String = latex
        .replace(Regex("\\\\(left|right|displaystyle|textstyle|big|Big|bigg|Bigg)(?![a-zA-Z])"), "")
        .replace(Regex("\\\\[,;:! ]"), " ")
        .replace("\\quad", " ").replace("\\qquad", " ")

    /** MathML for [latex], or null when it uses something this reader does not know. */
    fun toMathML(latex: String, displayMode: Boolean): String? {
        val src = preprocess(latex.trim())
        // A formula that is blank after trimming gives null before any reading.
        if (src.isEmpty()) return null
        val body = try {
            Reader(src).readAll()
        } catch (e: IllegalArgumentException) {
            return null
        }
        val display = if (displayMode) " display=\"block\"" else ""
        return "<math xmlns=\"http://www.w3.org/1998/Math/MathML\"$display><mrow>$body</mrow></math>"
    }

    /**
     * There is one Reader per string. i is the read position that every method advances, so the
     * calls must run in reading order.
     */
    private class Reader(val s: String) {
        var i = 0

        fun readAll(): String {
            val out = StringBuilder()
            while (i < s.length) {
                // A '}' at top level has no matching '{', so the whole formula is rejected.
                if (s[i] == '}') throw IllegalArgumentException("unbalanced")
                out.append(readScripted())
            }
            return out.toString()
        }

        private fun readScripted(): String {
            var base = readAtom()
            // Scripts chain from left to right: "x^2_i" gives an msub whose base is the msup of x
            // and 2, with i as the subscript.
            while (i < s.length && (s[i] == '^' || s[i] == '_')) {
                val op = s[i]; i++
                val arg = readArg()
                base = if (op == '^') "<msup>$base$arg</msup>" else "<msub>$base$arg</msub>"
            }
            return base
        }

        private fun readArg(): String {
            skipSpace()
            if (i >= s.length) throw IllegalArgumentException("missing argument")
            // Without braces the argument is one atom, and a run of digits is one atom, so "x^10"
            // raises the whole 10.
            return if (s[i] == '{') readGroup() else readAtom()
        }

        private fun readGroup(): String {
            i++ // '{'
            val out = StringBuilder()
            skipSpace()
            // Reads until the matching '}'; running out of text first fails the formula.
            while (i < s.length && s[i] != '}') { out.append(readScripted()); skipSpace() }
            if (i >= s.length) throw IllegalArgumentException("unclosed group")
            i++ // '}'
            return "<mrow>$out</mrow>"
        }

        private fun skipSpace() {
            while (i < s.length && s[i].isWhitespace()) i++
        }

        private fun readAtom(): String {
            skipSpace()
            // At the end of the text an atom is empty rather than an error, so trailing spaces add
            // nothing.
            if (i >= s.length) return ""
            val c = s[i]
            return when {
                c == '{' -> readGroup()
                c == '\\' -> readCommand()
                // Digits and dots form one number, so "3.14" becomes a single mn element.
                c.isDigit() || c == '.' -> {
                    val start = i
                    while (i < s.length && (s[i].isDigit() || s[i] == '.')) i++
                    "<mn>${Xhtml.escape(s.substring(start, i))}</mn>"
                }
                // Letters are single identifiers: "ab" gives two mi elements.
                c.isLetter() -> { i++; "<mi>${Xhtml.escape(c.toString())}</mi>" }
                // A script sign here has no base, as in a formula that starts with '^'.
                c == '^' || c == '_' -> throw IllegalArgumentException("script without base")
                else -> { i++; "<mo>${Xhtml.escape(c.toString())}</mo>" }
            }
        }

        private fun readCommand(): String {
            i++ // '\'
            if (i >= s.length) throw IllegalArgumentException("bare backslash")
            // A backslash before a non-letter yields that character as an operator, so "\{" gives
            // an mo holding {.
            if (!s[i].isLetter()) { val c = s[i]; i++; return "<mo>${Xhtml.escape(c.toString())}</mo>" }
            val start = i
            while (i < s.length && s[i].isLetter()) i++
            val name = s.substring(start, i)
            return when {
                // The numerator and denominator are read in order, each as a braced group or a
                // single atom.
                name == "frac" || name == "dfrac" || name == "tfrac" -> "<mfrac>${readArg()}${readArg()}</mfrac>"
                name == "sqrt" -> {
                    skipSpace()
                    // An optional [index] is read by a fresh Reader over the text up to the first
                    // ']'. MathML's mroot takes the base first, then the index.
                    if (i < s.length && s[i] == '[') {
                        val end = s.indexOf(']', i)
                        if (end < 0) throw IllegalArgumentException("unclosed root index")
                        val index = Reader(s.substring(i + 1, end)).readAll()
                        i = end + 1
                        "<mroot>${readArg()}<mrow>$index</mrow></mroot>"
                    } else {
                        "<msqrt>${readArg()}</msqrt>"
                    }
                }
                // Text commands take their group verbatim up to the first '}', escaped but not
                // parsed, so \text{a>b} keeps a>b as plain text.
                name == "text" || name == "mathrm" || name == "textbf" || name == "mathbf" || name == "operatorname" -> {
                    skipSpace()
                    if (i >= s.length || s[i] != '{') throw IllegalArgumentException("text needs a group")
                    val end = s.indexOf('}', i)
                    if (end < 0) throw IllegalArgumentException("unclosed text")
                    val text = s.substring(i + 1, end)
                    i = end + 1
                    "<mtext>${Xhtml.escape(text)}</mtext>"
                }
                // Names are looked up in functions, then symbols, then operators; any other name
                // fails the whole formula.
                name in functions -> "<mi>$name</mi>"
                name in symbols -> "<mi>${symbols[name]}</mi>"
                name in operators -> "<mo>${operators[name]}</mo>"
                else -> throw IllegalArgumentException("unknown command \\$name")
            }
        }
    }

    /** Flattens a preprocessed formula to readable text, e.g. "\frac{a}{b}" to "(a)/(b)". */
    class PlainText(private val latex: String) {
        fun toPlainText(): String {
            var s = latex
            // The groups allow no braces inside, so only innermost constructs match; \d?t?frac
            // covers frac, dfrac and tfrac.
            val frac = Regex("\\\\d?t?frac\\s*\\{([^{}]*)\\}\\s*\\{([^{}]*)\\}")
            val sqrt = Regex("\\\\sqrt\\s*\\{([^{}]*)\\}")
            val text = Regex("\\\\(?:text|mathrm|textbf|mathbf|operatorname)\\s*\\{([^{}]*)\\}")
            // Innermost constructs first, repeated until nothing changes, so nested ones unfold.
            var prev: String
            // Example: in "\frac{\sqrt{x}}{2}", the first pass turns the root into "√(x)" and the
            // second the fraction, giving "(√(x))/(2)"; a third pass finds no change and stops.
            do {
                prev = s
                s = frac.replace(s) { "(${it.groupValues[1]})/(${it.groupValues[2]})" }
                s = sqrt.replace(s) { "√(${it.groupValues[1]})" }
                s = text.replace(s) { it.groupValues[1] }
            } while (s != prev)
            // Remaining commands become their symbol or operator, and other names lose only the
            // backslash: "\alpha+\foo" gives "α+foo".
            s = Regex("\\\\([a-zA-Z]+)").replace(s) { m ->
                val name = m.groupValues[1]
                symbols[name] ?: operators[name] ?: if (name in functions) name else name
            }
            // Leftover braces and backslashes, such as those of nested groups no pattern matched,
            // are dropped.
            return s.replace("{", "").replace("}", "").replace("\\", "")
        }
    }
}
