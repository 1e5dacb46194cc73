package unnamed

import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.onboarding.CountryPickerSheet
import com.selnotra.notestore.reader.ReaderActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Values are stored in generic slots, and each secondary constructor fixes which slot holds what.
 * onClick casts the slots back in that same order, so reordering arguments breaks the casts.
 */
class SheetActionClickListener private constructor(
    val host: Any?,
    val ttsHolder: Ref.ObjectRef<*>,
    val text: String,
    val titleView: Any?,
    val pagesView: Any?,
    val dateView: Any?,
    val extra: Any?,
    val view: Any?,
    val mode: Byte,
) : View.OnClickListener {
    constructor(reader: ReaderActivity, sheet: BottomSheetDialog, text: String, wasSpeaking: Ref.BooleanRef, readingEnabled: Ref.BooleanRef, ttsHolder: Ref.ObjectRef<TextToSpeech>, titleRef: Ref.ObjectRef<String>, langRef: Ref.ObjectRef<String>) : this(
        titleRef,
        ttsHolder,
        text,
        langRef,
        wasSpeaking,
        readingEnabled,
        reader,
        sheet,
        0,
    )

    constructor(activity: AppCompatActivity, currentRef: Ref.ObjectRef<String>, newCountry: String, pageStatsView: TextView, ratingView: TextView, commentCountView: TextView, commentsText: String, likeButton: TextView) : this(
        activity,
        currentRef,
        newCountry,
        pageStatsView,
        ratingView,
        commentCountView,
        commentsText,
        likeButton,
        1,
    )

    override fun onClick(v: View) {
        when (mode.toInt()) {
            0 -> {
                // In mode 0, pagesView holds wasSpeaking, dateView holds readingEnabled, extra
                // holds the reader, view holds the sheet, host holds titleRef and titleView holds
                // langRef.
                val wasSpeaking = pagesView as Ref.BooleanRef
                val host = extra as ReaderActivity
                val readingEnabled = dateView as Ref.BooleanRef
                val sheet = view as BottomSheetDialog
                val titleRef = this.host as Ref.ObjectRef<*>
                val langRef = titleView as Ref.ObjectRef<*>
                val text = this.text
                val holder = ttsHolder
                // The speech engine is created on first use; otherwise speak at once when it is ready
                if (holder.element == null) {
                    // The flag is set before the engine exists, and TtsInitListener2 receives the
                    // same refs to act once initialisation completes.
                    wasSpeaking.element = true
                    val applicationContext = host.applicationContext
                    @Suppress("UNCHECKED_CAST")
                    val listener = TtsInitListener2(host, sheet, text, readingEnabled, wasSpeaking, holder as Ref.ObjectRef<Any?>,
                        titleRef as Ref.ObjectRef<Any?>, langRef as Ref.ObjectRef<Any?>)
                    @Suppress("UNCHECKED_CAST")
                    (holder as Ref.ObjectRef<TextToSpeech>).element = TextToSpeech(applicationContext, listener)
                } else if (readingEnabled.element) {
                    ReaderActivity.speakDefinition(holder, text, titleRef, langRef)
                } else {
                    // When the engine exists but reading is disabled, the request is only
                    // recorded.
                    wasSpeaking.element = true
                }
            }
            else -> {
                val activity = host as AppCompatActivity
                val pageStatsView = titleView as TextView
                val ratingView = pagesView as TextView
                val commentCountView = dateView as TextView
                val commentsView = extra as String?
                val likeButton = view as TextView
                // The picker is not shown on a finishing or destroyed activity.
                if (activity.isFinishing || activity.isDestroyed) return
                // In mode 1 the ttsHolder slot holds the current country ref.
                val current = ttsHolder.element as String?
                val newCountry = text
                CountryPickerSheet.show(
                    activity,
                    current,
                    newCountry,
                    WelcomeDialogTextCallback(
                        @Suppress("UNCHECKED_CAST") (ttsHolder as Ref.ObjectRef<String?>),
                        pageStatsView,
                        ratingView,
                        commentCountView,
                        newCountry,
                        commentsView,
                        likeButton,
                    ),
                )
            }
        }
    }
}
