package com.selnotra.notestore.reader

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import unnamed.ReaderLazyAction
import unnamed.ensureOfflineTranslateReady

internal class NavigatorStateHandler(
    private val receiver: ReaderActivity
) : (com.selnotra.notestore.reader.ReaderBookTranslator.State) -> Unit {
    override fun invoke(state: com.selnotra.notestore.reader.ReaderBookTranslator.State) {
        // States that arrive after the activity is finishing or destroyed are dropped, leaving
        // translatorState and the pill untouched.
        if (!receiver.isFinishing && !receiver.isDestroyed) {
            if (state == com.selnotra.notestore.reader.ReaderBookTranslator.State.Working) {
                // The status text changes only while the progress bar is hidden, so visible
                // progress is not overwritten.
                if (receiver.translateProgress == null) {
                    receiver.translateLang.setText(LocaleHelper.getString(R.string.lent_translating_chunks))
                }
            } else {
                if (state == com.selnotra.notestore.reader.ReaderBookTranslator.State.Failed) {
                    // Comparing with the previous state shows the failure message once per change,
                    // not on every repeated Failed update.
                    if (receiver.translatorState != state) {
                        val message =
                            LocaleHelper.getString(R.string.lent_translate_failed_continue)
                        ReaderActivity.showMessage(receiver,message,14)
                    }
                } else {
                    if (state == com.selnotra.notestore.reader.ReaderBookTranslator.State.AiLimitFallback) {
                        val message =
                            LocaleHelper.getString(R.string.lent_ai_limit_fallback_msg)
                        // This message has no repeat check, so it is shown every time
                        // AiLimitFallback arrives.
                        ReaderActivity.showMessage(receiver,message,12)
                    } else {
                        if (state is com.selnotra.notestore.reader.ReaderBookTranslator.State.AiLimitUnsupported) {
                            // Here the compare also includes the language code, so a new language
                            // shows the message again.
                            if (receiver.translatorState != state) {
                                val lang = com.selnotra.notestore.reader.ReaderTranslator.findLanguageByCode(
                                    state.a
                                )
                                // With no known language for the code, the raw code itself is
                                // shown as the name.
                                val name: String = lang?.name ?: state.a
                                val message =
                                    LocaleHelper.getStringFormat(R.string.lent_ai_limit_unsupported_msg, name)
                                ReaderActivity.showMessage(receiver,message,12)
                            }
                        } else {
                            if (state is com.selnotra.notestore.reader.ReaderBookTranslator.State.SameLanguage) {
                                if (receiver.translatorState != state) {
                                    val lang = com.selnotra.notestore.reader.ReaderTranslator.findLanguageByCode(
                                        state.a
                                    )
                                    val name: String = lang?.name ?: state.a
                                    val message =
                                        LocaleHelper.getStringFormat(R.string.lent_ai_limit_same_lang_msg, name)
                                    ReaderActivity.showMessage(receiver,message,14)
                                }
                            } else {
                                if (state == com.selnotra.notestore.reader.ReaderBookTranslator.State.Translated) {
                                    val prefs =
                                        receiver.getSharedPreferences(
                                            "reader_book_translate",
                                            Context.MODE_PRIVATE
                                        )
                                    // The selection hint is shown only once per install, kept in
                                    // the "reader_book_translate" preferences.
                                    if (!prefs.getBoolean("select_hint_shown", false)) {
                                        prefs.edit().putBoolean(
                                            "select_hint_shown", true
                                        ).apply()
                                        // Updating lastActivityTime marks the hint as fresh user
                                        // activity.
                                        receiver.lastActivityTime =
                                            SystemClock.elapsedRealtime()
                                        val message =
                                            LocaleHelper.getString(R.string.lent_select_hint)
                                        ReaderActivity.showMessage(receiver,message,12)
                                    }
                                } else {
                                    if (state == com.selnotra.notestore.reader.ReaderBookTranslator.State.NeedsModule) {
                                        receiver.ensureOfflineTranslateReady()
                                    } else {
                                        if (state == com.selnotra.notestore.reader.ReaderBookTranslator.State.RestartRequired) {
                                            receiver.showResetDialog()
                                        } else {
                                            if (state is com.selnotra.notestore.reader.ReaderBookTranslator.State.NeedsLanguage) {
                                                // When the language is already available offline,
                                                // the download is awaited instead of asking the user
                                                // again.
                                                if (receiver.bookTranslator != null && com.selnotra.notestore.reader.ReaderBookTranslator.isOfflineReady(
                                                        state.a
                                                    )
                                                ) {
                                                    receiver.awaitDownloadFor(state.a, state.b)
                                                } else {
                                                    receiver.showTranslatePrompt(state.a, state.b)
                                                }
                                            } else {
                                                if (state is com.selnotra.notestore.reader.ReaderBookTranslator.State.UnsupportedOffline) {
                                                    // Translation is started before the dialog, so
                                                    // reading keeps going while the user chooses.
                                                    receiver.startTranslationIfNeeded()
                                                    val title =
                                                        LocaleHelper.getString(R.string.lent_offline_not_supported_title)
                                                    val lang =
                                                        com.selnotra.notestore.reader.ReaderTranslator.findLanguageByCode(
                                                            state.a
                                                        )
                                                    val name = lang?.name ?: state.a
                                                    val message = LocaleHelper.getStringFormat(
                                                        R.string.lent_offline_not_supported_msg,
                                                        name
                                                    )
                                                    val primary =
                                                        LocaleHelper.getString(R.string.lent_try_another)
                                                    val secondary =
                                                        LocaleHelper.getString(R.string.lent_use_online)
                                                    // The primary button runs lazy action 13 to try
                                                    // another language, and the secondary runs callback
                                                    // 1 to use online translation.
                                                    ReaderActivity.showConfirmDialog(
                                                        receiver,title,message,primary,ReaderLazyAction(receiver, 13),secondary,ActionCallback(receiver,1),48)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every non-Working state is stored and the pill refreshed; Working returns
                // without changing translatorState.
                receiver.translatorState = state
                receiver.updateTranslatePill()
                return
            }
            return
        }
        return
    }
}
