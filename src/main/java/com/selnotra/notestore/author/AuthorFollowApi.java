/*
 * Sends form posts to one follow endpoint. runAsync queues a task on a single background thread,
 * and post is the blocking call such a task can make. post builds a URL-encoded body that starts
 * with the signed-in user's id and token, sends it, reads the whole reply and parses it as JSON.
 * HTTP errors, replies marked unsuccessful and any transport or parsing failure all become an
 * ApiException. parseResult and the page classes turn a good reply into plain values. All state is
 * static and shared: one Gson, one main-thread Handler and one executor.
 */
package com.selnotra.notestore.author;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.selnotra.notestore.BookBoard;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * The author follow page of the backend: follow, unfollow, follow status, the authors the signed-in
 * reader follows and the followers of the signed-in author. Calls run on a background thread
 * ({@link #runAsync}); their outcome reaches the {@link Callback} on the main thread.
 */
public final class AuthorFollowApi {
    /**
     * Every call posts to this one endpoint, so the action is told apart only by the fields passed
     * to post.
     */
    public static final String URL = "https://api.studio.example/public/uploads/sellerapp/studio/author_follow.php";

    /**
     * This handler is bound to the main looper, so anything posted through it runs on the UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Gson gson = new Gson();
    /**
     * With a single thread, calls run one at a time in the order they were queued, so a slow or
     * timing-out call holds back the ones behind it.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AuthorFollowApi() {
    }

    /** Receives a call's result (null on failure) and its error text (null on success). */
    public interface Callback {
        void onResult(Object result, String error);
    }

    /** A reply the server marked as failed; errorCode is its error text. */
    public static final class ApiException extends RuntimeException {
        /**
         * The value is the server's error text, or "http_" plus the status code when that text is
         * empty, or "network_error" for any other failure in post.
         */
        public final String errorCode;

        public ApiException(String errorCode) {
            super(errorCode);
            this.errorCode = errorCode;
        }
    }

    /** Follow state of one author for the signed-in reader. */
    public static final class Status {
        /**
         * The fields are filled by parseResult with optBoolean and optInt, so a key missing from
         * the reply gives false or 0, not an error.
         */
        public final boolean following;
        public final int followerCount;
        public final boolean isSelf;

        public Status(boolean following, int followerCount, boolean isSelf) {
            this.following = following;
            this.followerCount = followerCount;
            this.isSelf = isSelf;
        }
    }

    /** One page of the authors the reader follows. */
    public static final class ListPage {
        public final int page;
        public final int total;
        public final List<AuthorListModel> authors;

        public ListPage(int page, int total, List<AuthorListModel> authors) {
            this.page = page;
            this.total = total;
            this.authors = authors;
        }
    }

    /** One reader who follows the signed-in author. */
    public static final class Follower {
        public final String name;
        public final int userId;
        public final String username;
        public final String image;
        public final String avatarId;
        public final String followedAt;

        public Follower(String name, int userId, String username, String image, String avatarId, String followedAt) {
            this.name = name;
            this.userId = userId;
            this.username = username;
            this.image = image;
            this.avatarId = avatarId;
            this.followedAt = followedAt;
        }
    }

    /** One page of the signed-in author's followers. */
    public static final class FollowersPage {
        public final List<Follower> followers;
        public final int authorId;
        public final int page;
        public final int total;
        /** Whether a later page may hold more: the pages so far, each as full as this one, count fewer than total. */
        public final boolean hasMore;

        public FollowersPage(List<Follower> followers, int authorId, int page, int total) {
            this.followers = followers;
            this.authorId = authorId;
            this.page = page;
            this.total = total;
            // Page 0 or below counts as page 1, the product is taken as a long so it cannot
            // overflow int, and an empty list always gives false. Example: page 3 with 20
            // followers and a total of 60 gives 60 < 60, which is false; page 2 with 20 followers
            // and a total of 45 gives 40 < 45, which is true.
            this.hasMore = !followers.isEmpty() && (long) Math.max(page, 1) * followers.size() < total;
        }
    }

    /** Runs task off the main thread and hands its outcome to callback on the main thread. */
    public static void runAsync(Callback callback, Function0 task) {
        // Returns at once. The task waits its turn on the single executor thread.
        executor.execute(new CallbackRunnable(task, callback, (byte) 0));
    }

    /** Posts fields (with the signed-in user's id and token) and returns the reply; a failed reply throws ApiException. */
    public static JSONObject post(Pair[] fields) {
        // The id and token always come first, then the caller's pairs in array order. Keys and
        // values pass through String.valueOf.
        StringBuilder form = new StringBuilder();
        try {
            append(form, "user_id", BookBoard.currentUserId());
            append(form, "token", BookBoard.getAuthToken());
            for (Pair pair : fields) append(form, String.valueOf(pair.getFirst()), String.valueOf(pair.getSecond()));
            HttpURLConnection connection = (HttpURLConnection) new URL(URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each get a separate 15-second limit. Running past either one
            // throws, and that ends up as network_error.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // For status 400 and up the body is on the error stream, because getInputStream would
            // throw. The error stream may be null, which leaves the body empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
                in.close();
            }
            connection.disconnect();
            // Even error replies are parsed. A body that is not JSON, including an empty one,
            // throws JSONException, which the catch below turns into network_error.
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            // A missing "success" key counts as success. Example: status 200 with
            // {"success":false} and no error text throws ApiException("http_200").
            if (code >= 400 || !reply.optBoolean("success", true)) {
                String error = reply.optString("error");
                throw new ApiException(error.isEmpty() ? "http_" + code : error);
            }
            return reply;
        } catch (ApiException e) {
            // Rethrown as it is, so the general catch below does not replace the server's error
            // text with network_error.
            throw e;
        } catch (Exception e) {
            // A bad URL, an I/O error, a timeout, an encoding failure or bad JSON all collapse to
            // this one code, and the original exception is not attached.
            throw new ApiException("network_error");
        }
    }

    /**
     * A null value drops the pair entirely, key included. Pairs after the first are joined with
     * '&', and both parts are URL-encoded as UTF-8, so a space becomes '+'.
     */
    private static void append(StringBuilder form, String key, String value) throws Exception {
        if (value == null) return;
        if (form.length() > 0) form.append('&');
        form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /** Reads a follow/unfollow/status reply. */
    public static Status parseResult(JSONObject reply) {
        // Missing keys give false and 0, so a reply without these fields reads as "not following,
        // no followers, not self".
        return new Status(reply.optBoolean("following"), reply.optInt("follower_count"), reply.optBoolean("is_self"));
    }
}
