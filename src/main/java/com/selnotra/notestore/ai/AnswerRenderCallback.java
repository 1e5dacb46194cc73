/*
 * Listener for one AiAnswerView render, tied to a chat row holder and to the text that render was
 * started for. Both callbacks first compare that text with holder.boundText, so a render that
 * finishes after the holder was rebound to another answer leaves the row alone.
 */
package com.selnotra.notestore.ai;

import android.text.TextUtils;
import android.view.View;

import com.selnotra.notestore.ai.core.AiAnswerView;

/**
 * Shows a chat answer once its page has loaded; when it cannot be rendered the plain text is
 * shown in the row's error line instead. Ignored when the row has moved on to another answer.
 */
final class AnswerRenderCallback implements AiAnswerView.Listener {
    final MainActivity.ChatAdapter.Holder holder;
    final String text;

    AnswerRenderCallback(MainActivity.ChatAdapter.Holder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onLoaded() {
        // TextUtils.equals also counts two nulls as equal.
        if (!TextUtils.equals(holder.boundText, text)) return;
        holder.answerWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
        if (!TextUtils.equals(holder.boundText, text)) return;
        holder.answerWebView.setVisibility(View.GONE);
        holder.errorText.setVisibility(View.VISIBLE);
        holder.errorText.setText(text);
    }
}
