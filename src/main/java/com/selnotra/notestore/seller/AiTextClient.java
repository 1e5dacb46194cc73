/*
 * Sends one prompt to the app's AI chat endpoint over the shared AiHttp client and returns the
 * answer text. Every failure, HTTP or thrown, comes back as a message string instead of an
 * exception.
 */
package com.selnotra.notestore.seller;

import com.selnotra.notestore.ai.core.AiHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One prompt to the app's AI proxy, one text back (blocking; callers run it off the main thread).
 * A failure comes back as a message that starts with the warning sign, which callers show but do not keep.
 */
public final class AiTextClient {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private AiTextClient() {
    }

    public static String generateText(String prompt) {
        try {
            // The request carries an empty history, so each call stands alone, with no earlier
            // turns.
            String payload = new JSONObject().put("history", new JSONArray().toString()).put("text", prompt).toString();
            Request request = new Request.Builder().url(AiHttp.CHAT_URL).post(RequestBody.create(payload, JSON)).build();
            try (Response response = AiHttp.client.newCall(request).execute()) {
                // The body is read before the status is checked, and it is closed together with
                // the response by try-with-resources.
                String body = response.body().string().trim();
                if (!response.isSuccessful()) {
                    return "\u26A0\uFE0F HTTP " + response.code();
                }
                JSONObject json = new JSONObject(body);
                // reply is preferred and response is the fallback; when neither is present the
                // result is an empty string, not a warning message.
                String text = json.optString("reply");
                if (text.isEmpty()) text = json.optString("response");
                return text;
            }
        } catch (Exception e) {
            return "\u26A0\uFE0F " + e.getMessage();
        }
    }
}
