package com.selnotra.notestore.reader

import android.speech.tts.TextToSpeech

// Failures from either call are ignored.
private fun ttsShutdown(speech: TextToSpeech) {
    // Stop runs before shutdown so speech in progress ends before the engine is released.
    runCatching { speech.stop() }
    runCatching { speech.shutdown() }
}
