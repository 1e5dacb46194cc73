package com.selnotra.notestore.ai.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnotra.notestore.BookBoard;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared plumbing of the AI screens: the HTTP client for the backend's AI proxy, the premium and
 * unlock checks, activity liveness, and posting work to the UI or a background thread.
 */
public final class AiHttp {
    /** AI answers can take long: generous read timeout. */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static final String CHAT_URL = "https://chat-api.example/public/uploads/gemini/chat.php";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AiHttp() {
    }

    /** Premium members: the purchase flag the store keeps in "MyPref". */
    public static boolean isPremium(Context context) {
        return context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false);
    }

    /** Paid AI features are open to premium members only. */
    public static boolean isUnlocked(Context context) {
        return isPremium(context);
    }

    /** AI features bill an account (coins, quota), so they need one unless the user is premium. */
    public static boolean requiresLogin(Context context) {
        return !isPremium(context);
    }

    /** No network: the AI service cannot be reached. */
    public static boolean isBlocked(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isUsable(Activity activity) {
        return isAlive(activity);
    }

    /** Replies are spoken only while the screen that asked is still shown. */
    public static boolean isSpeechEnabled(Activity activity) {
        return isAlive(activity);
    }

    /** Runs on the UI thread, unless the activity has gone. */
    public static void runOnUi(Activity activity, Runnable task) {
        if (!isAlive(activity)) return;
        activity.runOnUiThread(task);
    }

    /** Hands a loaded image's next step (it shows the image) to the UI thread of a live activity. */
    public static void submitImage(Activity activity, Runnable task) {
        if (!isAlive(activity)) return;
        activity.runOnUiThread(task);
    }

    /** Runs a task off the UI thread. */
    public static void execute(Context context, Runnable task) {
        background.execute(task);
    }

    public static void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Asks the AI proxy's chat page for one answer (blocking; call off the UI thread). Returns
     * the answer text, or throws IOException when the page fails or answers without one.
     */
    public static String ask(String prompt) throws IOException {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("history", "[]");
        payload.put("text", prompt);
        payload.put("user_id", BookBoard.currentUserId());
        Request request = new Request.Builder()
                .url(CHAT_URL)
                .post(RequestBody.create(new Gson().toJson(payload), JSON))
                .build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) throw new IOException("AI proxy answered " + response.code());
            String answer;
            try {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                answer = json.has("response") ? json.get("response").getAsString()
                        : json.has("reply") ? json.get("reply").getAsString() : "";
            } catch (RuntimeException e) {
                throw new IOException("AI proxy answer unreadable", e);
            }
            if (answer.trim().isEmpty()) throw new IOException("AI proxy gave no answer");
            return answer;
        }
    }
}
