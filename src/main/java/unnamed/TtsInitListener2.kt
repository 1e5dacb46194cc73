package unnamed

import android.speech.tts.TextToSpeech
import com.selnotra.notestore.reader.ReaderActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class TtsInitListener2(activity: ReaderActivity, val dialog: BottomSheetDialog, val voiceName: String, val readyRef: Ref.BooleanRef, val pendingRef: Ref.BooleanRef, val contextRef: Ref.ObjectRef<Any?>, val speechRef: Ref.ObjectRef<Any?>, val textRef: Ref.ObjectRef<Any?>) : TextToSpeech.OnInitListener {
  override fun onInit(i: Int) {
    val noticeDuration = ReaderActivity.NOTICE_DURATION
    // A status of 0 is TextToSpeech.SUCCESS; any other code leaves the engine marked not ready.
    val z = i == 0
    readyRef.element = z
    if (z) {
      // A definition asked for before the engine was ready is spoken now, but only while the
      // dialog is still open; the pending flag is cleared so it plays once.
      if (pendingRef.element && dialog.isShowing) {
        pendingRef.element = false
        ReaderActivity.speakDefinition(contextRef, voiceName, speechRef, textRef)
      }
    }
  }
}
