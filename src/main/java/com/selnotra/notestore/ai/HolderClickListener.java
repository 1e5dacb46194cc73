package com.selnotra.notestore.ai;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;


import unnamed.MiscUtils;

/**
 * kind 0 retries a reply; any other value toggles text-to-speech for this row.
 */
public final class HolderClickListener implements View.OnClickListener {

    public final byte kind;
    public final MainActivity.ChatAdapter.Holder holder;

    public HolderClickListener(MainActivity.ChatAdapter.Holder holder, byte kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        MainActivity.ChatAdapter.Holder holder = this.holder;
        switch (kind) {
            case 0:
                MainActivity mainActivity = holder.adapter.activity;
                int iC = holder.getBindingAdapterPosition();
                
                java.util.ArrayList history = mainActivity.history;
                java.util.ArrayList messages = mainActivity.messages;

                // Retry: drop the message (and the user entry before it) and resend its prompt
                if (!mainActivity.busy && iC >= 0 && iC < messages.size()) {
                    String str = ((MainActivity.Msg) messages.get(iC)).query;
                    messages.remove(iC);
                    // Index iC-1 still points at the preceding item because only the later element
                    // was removed; type 0 is required before dropping it.
                    if (iC > 0) {
                        int i = iC - 1;
                        if (((MainActivity.Msg) messages.get(i)).type == 0) {
                            messages.remove(i);
                        }
                    }
                    if (!history.isEmpty()) {
                        // The last history entry is dropped only when it is the user turn with the
                        // same text, so sendMessage does not record it twice.
                        HashMap mapPeekArrayListFromEnd = (HashMap) MiscUtils.peekArrayListFromEnd(1, history);
                        if ("user".equals(mapPeekArrayListFromEnd.get("role")) && TextUtils.equals(str, (CharSequence) mapPeekArrayListFromEnd.get("text"))) {
                            history.remove(history.size() - 1);
                        }
                    }
                    mainActivity.chatAdapter.notifyDataSetChanged();
                    mainActivity.sendMessage(str);
                }
                break;
            default:
                int iC2 = holder.getBindingAdapterPosition();
                MainActivity mainActivity2 = holder.adapter.activity;
                // Tapping the row currently being spoken stops speech; any other row starts
                // reading that reply.
                if (iC2 == mainActivity2.speakingIndex) {
                    TextToSpeech textToSpeech = mainActivity2.tts;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                    mainActivity2.setSpeakingIndex(-1);
                } else {
                    mainActivity2.speakReply(iC2);
                }
                break;
        }
    }
}
