package unnamed

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.savedstate.serialization.serializers.MutableStateFlowSerializer
import androidx.savedstate.serialization.serializers.SparseArraySerializer

import java.util.Locale

import kotlin.text.MatchResult

import kotlinx.serialization.KSerializer

import org.readium.r2.navigator.epub.css.FontStyle
import org.readium.r2.navigator.epub.css.MutableFontFaceDeclaration
import org.readium.r2.navigator.epub.css.MutableFontFamilyDeclaration
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.ResourceCoverService

/**
 * Single-argument function whose behaviour is selected by [caseId].
 */
@Suppress("UNCHECKED_CAST")
class ReaderStyleFunction(
    val caseId: Byte,
) : Function1<Any?, Any?> {

    constructor(
        database: RoomDatabase,
    ) : this(25)

    /**
     * The caseId picks one branch per instance and each branch casts p1 to its own expected type,
     * so passing the wrong argument kind throws ClassCastException instead of returning null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId.toInt()) {
            0 -> {
                val matchResult = p1 as MatchResult
                // Group 1 is read as hexadecimal; text that doesn't parse falls back to a single
                // space instead of failing. For example, "41" becomes 0x41 and is emitted as one
                // character.
                matchResult.groupValues[1].toIntOrNull(16)?.toChar()?.toString() ?: " "
            }
            1 -> {
                val matchResult = p1 as MatchResult
                // Same as case 0 but decimal, so group 1 "65" yields the character with code 65;
                // non-numeric or overflowing text gives a space.
                matchResult.groupValues[1].toIntOrNull()?.toChar()?.toString() ?: " "
            }
            // Blank input and tags whose language part comes out blank both return null. Otherwise
            // the language is lowercased with Locale.US so the result doesn't depend on the device
            // locale.
            2 -> {
                (p1 as String)
                    .takeIf { it.isNotBlank() }
                    ?.let { Locale.forLanguageTag(it).getLanguage() }
                    ?.takeIf { it.isNotBlank() }
                    ?.lowercase(Locale.US)
            }
            3 -> {
                val mutableFontFamilyDeclaration = p1 as MutableFontFamilyDeclaration
                // Each face is built by another instance of this class used as a receiver lambda;
                // cases 16, 17 and 4 supply weights 400, 500 and 700 of one family.
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(16) as (MutableFontFaceDeclaration.() -> Unit))
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(17) as (MutableFontFaceDeclaration.() -> Unit))
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(4) as (MutableFontFaceDeclaration.() -> Unit))
                Unit
            }
            4 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/googlesansbold.ttf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                // A single-value range pins this face to weight 700 exactly, so the family's 400
                // and 500 faces are not matched for bold text.
                mutableFontFaceDeclaration.fontWeight = 700..700
                Unit
            }
            5 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/NotoSans-Regular.ttf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 400..400
                Unit
            }
            6 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/NotoNastaliqUrdu-Regular.ttf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 400..400
                Unit
            }
            7 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/angela.otf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 400..400
                Unit
            }
            8 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/angelab.otf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 700..700
                Unit
            }
            9 -> {
                val mutableFontFamilyDeclaration = p1 as MutableFontFamilyDeclaration
                // Pairs the regular (400) and bold (700) faces from cases 7 and 8 into one family.
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(7) as (MutableFontFaceDeclaration.() -> Unit))
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(8) as (MutableFontFaceDeclaration.() -> Unit))
                Unit
            }
            10 -> {
                val mutableFontFamilyDeclaration = p1 as MutableFontFamilyDeclaration
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(5) as (MutableFontFaceDeclaration.() -> Unit))
                Unit
            }
            11 -> {
                val mutableFontFamilyDeclaration = p1 as MutableFontFamilyDeclaration
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(15) as (MutableFontFaceDeclaration.() -> Unit))
                Unit
            }
            12 -> {
                val mutableFontFamilyDeclaration = p1 as MutableFontFamilyDeclaration
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(14) as (MutableFontFaceDeclaration.() -> Unit))
                Unit
            }
            13 -> {
                val mutableFontFamilyDeclaration = p1 as MutableFontFamilyDeclaration
                mutableFontFamilyDeclaration.addFontFace(ReaderStyleFunction(6) as (MutableFontFaceDeclaration.() -> Unit))
                Unit
            }
            14 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/NotoSansBengali.ttf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 400..400
                Unit
            }
            15 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/NotoSansDevanagari.ttf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 400..400
                Unit
            }
            16 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/googlesansregular.ttf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 400..400
                Unit
            }
            17 -> {
                val mutableFontFaceDeclaration = p1 as MutableFontFaceDeclaration
                mutableFontFaceDeclaration.addSource("fonts/googlesansmedium.ttf")
                mutableFontFaceDeclaration.fontStyle = FontStyle.NORMAL
                mutableFontFaceDeclaration.fontWeight = 500..500
                Unit
            }
            18 -> {
                val matchResult = p1 as MatchResult
                matchResult.groupValues[1].toIntOrNull(16)?.toChar()?.toString() ?: " "
            }
            19 -> {
                val matchResult = p1 as MatchResult
                matchResult.groupValues[1].toIntOrNull()?.toChar()?.toString() ?: " "
            }
            20 -> {
                (p1 as String?)?.trim()?.toString() ?: ""
            }
            21 -> {
                val entry = p1 as Map.Entry<*, *>
                "${entry.key}:${entry.value}"
            }
            22 -> true
            // Only the context is passed through; the result of the companion call is returned
            // unchanged.
            23 -> ResourceCoverService.Companion.a(p1 as Publication.Service.Context)
            24 -> true
            // This case is what the RoomDatabase constructor produces, so invoking such an
            // instance always throws.
            25 -> throw NotImplementedError()
            // Only the first element of the list is used as the element serializer; an empty list
            // throws NoSuchElementException.
            26 -> MutableStateFlowSerializer((p1 as List<*>).first() as KSerializer<Any?>)
            27 -> SparseArraySerializer((p1 as List<*>).first() as KSerializer<Any?>)
            28 -> p1
            else -> {
                // The list must hold at least four saved entries; a shorter list throws
                // IndexOutOfBoundsException.
                val list = p1 as List<*>
                val saver = SaversKt.i

                // false stands for a missing style unless the saver keeps non-null value classes
                fun restoreStyle(value: Any?): SpanStyle? =
                    if (value == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value == null) {
                        null
                    } else {
                        saver.restore(value) as SpanStyle?
                    }

                // The four restored styles are passed in list order, so the saved list must keep
                // the same positions.
                TextLinkStyles(
                    restoreStyle(list[0]),
                    restoreStyle(list[1]),
                    restoreStyle(list[2]),
                    restoreStyle(list[3]),
                )
            }
        }
    }
}
