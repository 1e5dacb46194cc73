package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.request.BookDetailRequest;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DispatchRunnable3;
import unnamed.NamedThreadFactory3;

/**
 * Fetches and caches “Because you read X” recommendations.
 */
public final class BecauseYouReadStore {

    /**
     * Shared preferences file that holds the single cached recommendation entry; only one seed is
     * cached at a time.
     */
    private static final String PREFS = "because_you_read";
    private static final String KEY_CACHE = "cache_v1";
    /**
     * Minimum number of recommended books a response or cache entry must yield; fewer is treated
     * as no result at all.
     */
    private static final int MAX_BOOKS = 5;
    /** Upper bound on books requested and cached. */
    private static final int STORE_MAX = 10;
    /**
     * Cache lifetime: 24 h = 86,400,000 ms; older entries are ignored on read.
     */
    private static final long TTL_MS = 24L * 60L * 60L * 1000L;
    // Fields kept per cached book.
    private static final Set<String> KEEP = new HashSet<>(Arrays.asList(
            "book_id", "name", "title", "edition", "publisher",
            "front_cover", "front_cover1", "age_rating",
            "price", "discount", "author_name", "format", "category_type"));

    private static final ExecutorService IO =
            Executors.newSingleThreadExecutor(new NamedThreadFactory3((byte) 1));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    /** Monotonic generation — stale {@code load()} callbacks are ignored. */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger(0);

    private BecauseYouReadStore() {
    }

    public static final class Result {
        public final int seedId;
        public final String seedTitle;
        public final ArrayList<BookDescriptionModel> books;
        public final boolean complete;

        public Result(int seedId, String seedTitle, ArrayList<BookDescriptionModel> books, boolean complete) {
            this.seedId = seedId;
            this.seedTitle = seedTitle;
            this.books = books;
            this.complete = complete;
        }
    }

    /** Creates the low-priority worker thread for {@link #IO}. */
    public static Thread newIoThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "bb-because-you-read");
        thread.setPriority(4);
        return thread;
    }

    public static ExecutorService getIoExecutor() {
        return IO;
    }

    /**
     * Loads recommendations on the IO thread and delivers the result on the main thread.
     */
    public static void load(Context context,
                            Consumer<Result> onResult) {
        Context app = context.getApplicationContext();
        // Each call takes a new generation, so results from any earlier load or invalidate are
        // dropped on delivery.
        int gen = IN_FLIGHT.incrementAndGet();
        try {
            IO.execute(new DispatchRunnable3(app, gen, onResult, (byte) 2));
        } catch (RejectedExecutionException reject) {
            // If the executor refuses the task, the caller still gets a null result rather than no
            // callback.
            post(gen, onResult, null);
        }
    }

    /** Serves the cache and refreshes it from the network when it is missing or incomplete. */
    public static void loadCatalog(Context context,
                                   int gen,
                                   Consumer<Result> onResult) {
        try {
            Seed seed = resolveSeed(context);
            if (seed == null || seed.seedId <= 0) {
                post(gen, onResult, null);
                return;
            }
            Result cached = readCache(context, seed.seedId);
            // A non-empty cache is delivered at once; an incomplete one is then refreshed in the
            // background.
            if (cached != null && !cached.books.isEmpty()) {
                post(gen, onResult, cached);
                if (!cached.complete && NetworkUtils.isNetworkAvailable(context) && BookBoard.instance != null) {
                    // notifyOnError is false here because the caller already has cached data, so a
                    // failed refresh stays silent.
                    fetchFromNetwork(context, seed, gen, onResult, false);
                }
                return;
            }
            if (NetworkUtils.isNetworkAvailable(context) && BookBoard.instance != null) {
                // With no usable cache, network errors must reach the caller, so they are reported
                // as null.
                fetchFromNetwork(context, seed, gen, onResult, true);
                return;
            }
            post(gen, onResult, null);
        } catch (Throwable ignored) {
            post(gen, onResult, null);
        }
    }

    /** loadCatalog under the name the IO task of load() calls (DispatchRunnable3 kind 2). */
    public static void compute(Context context, int gen, Consumer<Result> onResult) {
        loadCatalog(context, gen, onResult);
    }

    /** Bumps the generation so pending callbacks are dropped. */
    public static void invalidate() {
        IN_FLIGHT.incrementAndGet();
    }

    public static Result peekCached(Context context) {
        try {
            Context app = context.getApplicationContext();
            Seed seed = resolveSeed(app);
            if (seed == null || seed.seedId <= 0) {
                return null;
            }
            return readCache(app, seed.seedId);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Records a deleted catalog book as the push watch seed when none or the same one is set. */
    public static void onCatalogBookDeleted(Context context, String bookId) {
        // Null context or empty id is ignored.
        if (context == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        Context app = context.getApplicationContext();
        int deleted = parseId(bookId);
        if (deleted <= 0) {
            return;
        }
        try {
            if (!isCatalogDownload(app, bookId)) {
                return;
            }
            SharedPreferences p = prefsPush(app);
            int watchSeed = p.getInt("watch_seed_id", 0);
            // Only replaces the watch seed when none is set or it is the same book, so an existing
            // different seed is kept.
            if (watchSeed <= 0 || watchSeed == deleted) {
                SharedPreferences.Editor ed = p.edit().putInt("watch_seed_id", deleted);
                // The ready time is set only once; re-deleting the same book does not push it
                // later.
                if (p.getLong("watch_seed_ready_at", 0L) <= 0L) {
                    ed.putLong("watch_seed_ready_at", System.currentTimeMillis());
                }
                ed.apply();
                BecauseYouReadPushScheduler.ensureScheduled(app);
            }
        } catch (Throwable ignored) {
        }
    }

    private static boolean containsBookId(List<DownloadTask> rows, String bookId) {
        if (rows == null) {
            return false;
        }
        for (DownloadTask row : rows) {
            if (row != null && bookId.equals(row.bookId)) {
                return true;
            }
        }
        return false;
    }

    private static Seed resolveSeed(Context app) {
        try {
            // Seed order: the book in reader progress, then the last read book, then the push
            // watch seed. The first two must still be a purchased or sample download.
            SharedPreferences read = app.getSharedPreferences("pref_ReaderProgress", Context.MODE_PRIVATE);
            int seedId = parseId(read.getString("book_id", null));
            String seedTitle = safe(read.getString("book_title", null));
            if (seedId > 0 && isCatalogDownload(app, String.valueOf(seedId))) {
                return new Seed(seedId, seedTitle);
            }
            int lastRead = parseId(SharedPrefUtils.getString(app, "user_detail", "LAST_READ_BOOK_ID", ""));
            if (lastRead > 0 && isCatalogDownload(app, String.valueOf(lastRead))) {
                return new Seed(lastRead, "");
            }
            int watchSeed = prefsPush(app).getInt("watch_seed_id", 0);
            // The watch seed is not checked against downloads, since it may name a book that was
            // deleted.
            if (watchSeed > 0) {
                return new Seed(watchSeed, "");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    static final class Seed {
        public final int seedId;
        public final String seedTitle;

        public Seed(int seedId, String seedTitle) {
            this.seedId = seedId;
            this.seedTitle = seedTitle;
        }
    }

    private static void fetchFromNetwork(Context context,
                                         Seed seed,
                                         int gen,
                                         Consumer<Result> onResult,
                                         boolean notifyOnError) {
        try {
            BookDetailRequest request = new BookDetailRequest();
            request.setBookId(seed.seedId);
            request.setRecommendLimit(STORE_MAX);
            try {
                // User id is optional; a failure reading the login state leaves the request
                // without it.
                if (BookBoard.isLoggedIn() && BookBoard.getLoginData() != null) {
                    request.setUserId(String.valueOf(BookBoard.getLoginData().getId()));
                }
            } catch (Exception ignored) {
            }
            BookBoard.instance.getApiService().getBookDetail(request, new RestApiCallback() {
                @Override
                public void onSuccess(int code, Object body) {
                    // Decoding and cache writing go back to the IO thread instead of running in
                    // the network callback.
                    getIoExecutor().execute(new ResponseDecodeTask(
                            context, seed, body, notifyOnError, gen, onResult));
                }

                @Override
                public void onApiError(int code, Object error) {
                    ApiError apiError = (ApiError) error;
                    if (notifyOnError) {
                        postResult(gen, onResult, null);
                    }
                }
            });
        } catch (Throwable t) {
            if (notifyOnError) {
                post(gen, onResult, null);
            }
        }
    }

    /** Builds a result from a book detail response and caches it when enough books came back. */
    public static Result parseResponse(Context context, Seed seed, Object body) {
        if (!(body instanceof BookDescriptionResponse)) {
            return null;
        }
        BookDescriptionResponse response = (BookDescriptionResponse) body;
        String title = seed.seedTitle;
        int seedId = seed.seedId;
        try {
            // When the seed has no title, the name of the first book in the detail list is used.
            if (TextUtils.isEmpty(title) && response.getBookDetail() != null && !response.getBookDetail().isEmpty()
                    && response.getBookDetail().get(0) != null) {
                String name = ((BookDescriptionModel) response.getBookDetail().get(0)).getName();
                if (!TextUtils.isEmpty(name)) {
                    title = name.trim();
                }
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        ArrayList<BookDescriptionModel> books = new ArrayList<>();
        List<BookDescriptionModel> recommended = response.getRecommendedBook();
        if (recommended != null) {
            for (BookDescriptionModel b : recommended) {
                // Skips null entries, non-positive ids and the seed book itself, and keeps at most
                // STORE_MAX.
                if (b != null && b.getBookId() > 0 && b.getBookId() != seedId) {
                    books.add(b);
                    if (books.size() >= STORE_MAX) {
                        break;
                    }
                }
            }
        }
        // Fewer than MAX_BOOKS (5) usable books gives null and leaves the cache untouched.
        if (books.size() < MAX_BOOKS) {
            return null;
        }
        // Network results are always marked complete, so they are not refreshed again while
        // cached.
        Result result = new Result(seedId, title, books, true);
        writeCache(context, result);
        return result;
    }

    private static boolean isCatalogDownload(Context app, String bookId) {
        try {
            if (FileDownloader.instance == null || TextUtils.isEmpty(bookId)) {
                return false;
            }
            // A book counts as a catalog download if it appears in either the purchased or the
            // sample list.
            if (containsBookId(FileDownloader.instance.getTasksByFileType("purchased"), bookId)) {
                return true;
            }
            return containsBookId(FileDownloader.instance.getTasksByFileType("sample"), bookId);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean isCatalogBookId(Context context, String bookId) {
        return isCatalogDownload(context.getApplicationContext(), bookId);
    }

    private static void post(int gen, Consumer<Result> onResult, Result result) {
        // Stale generations are dropped before posting; deliver checks again on the main thread,
        // since the generation can change in between.
        if (gen != IN_FLIGHT.get()) {
            return;
        }
        MAIN.post(new DispatchRunnable3(gen, onResult, result));
    }

    /** Hands the result to the consumer if its generation is still current. */
    public static void deliver(int gen, Consumer<Result> onResult, Result result) {
        try {
            // Exceptions thrown by the consumer are swallowed.
            if (gen == IN_FLIGHT.get()) {
                onResult.accept(result);
            }
        } catch (Exception ignored) {
        }
    }

    public static void postResult(int gen, Consumer<Result> onResult, Result result) {
        post(gen, onResult, result);
    }

    private static void writeCache(Context context, Result result) {
        try {
            JsonObject root = new JsonObject();
            root.addProperty("seedId", result.seedId);
            root.addProperty("seedTitle", result.seedTitle);
            // Write time, compared with TTL_MS on read.
            root.addProperty("ts", System.currentTimeMillis());
            root.addProperty("complete", result.complete);
            // Store only the KEEP fields of each cached book.
            JsonArray arr = new JsonArray();
            for (BookDescriptionModel b : result.books) {
                try {
                    JsonObject o = GSON.toJsonTree(b).getAsJsonObject();
                    JsonObject slim = new JsonObject();
                    for (String k : o.keySet()) {
                        // Only fields in KEEP are stored, so cached books come back with every
                        // other field at its default.
                        if (KEEP.contains(k)) slim.add(k, o.get(k));
                    }
                    arr.add(slim);
                } catch (Exception ignored) {}
            }
            root.add("books", arr);
            prefs(context).edit().putString(KEY_CACHE, root.toString()).apply();
            // The push scheduler is told only after the cache string has been queued for writing.
            BecauseYouReadPushScheduler.onCacheReady(context, result.seedId);
        } catch (Exception ignored) {
        }
    }

    private static Result readCache(Context context, int seedId) {
        try {
            String json = prefs(context).getString(KEY_CACHE, null);
            if (json == null || json.isEmpty()) {
                return null;
            }
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            // The cache holds one seed; a different seed id counts as a miss.
            if (!root.has("seedId") || root.get("seedId").getAsInt() != seedId) {
                return null;
            }
            long ts = root.has("ts") ? root.get("ts").getAsLong() : 0L;
            // A missing or non-positive timestamp, or one older than 24 h, is a miss.
            if (ts <= 0 || System.currentTimeMillis() - ts > TTL_MS) {
                return null;
            }
            String title = root.has("seedTitle") ? safe(root.get("seedTitle").getAsString()) : "";
            JsonArray arr = root.has("books") && root.get("books").isJsonArray()
                    ? root.getAsJsonArray("books")
                    : null;
            if (arr == null || arr.size() == 0) {
                return null;
            }
            ArrayList<BookDescriptionModel> books = new ArrayList<>();
            for (JsonElement el : arr) {
                // Reading applies the same STORE_MAX, id filter and MAX_BOOKS minimum as
                // parseResponse.
                if (books.size() >= STORE_MAX) {
                    break;
                }
                try {
                    BookDescriptionModel b = GSON.fromJson(el, BookDescriptionModel.class);
                    if (b != null && b.getBookId() > 0 && b.getBookId() != seedId) {
                        books.add(b);
                    }
                } catch (Exception ignored) {
                }
            }
            if (books.size() < MAX_BOOKS) {
                return null;
            }
            // An absent complete flag reads as false, which triggers a network refresh.
            boolean complete = root.has("complete") && root.get("complete").getAsBoolean();
            return new Result(seedId, title, books, complete);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefsPush(Context context) {
        return context.getSharedPreferences("because_you_read_push", Context.MODE_PRIVATE);
    }

    /**
     * Null, blank or unparsable input gives 0, which every caller treats as no id.
     */
    private static int parseId(String raw) {
        if (raw == null) {
            return 0;
        }
        String s = raw.trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception ignored) {
        }
        try {
            // Accepts decimal text: "42.0" gives 42, and the fraction is truncated.
            return (int) Double.parseDouble(s);
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static String safe(String s) {
        return s == null ? "" : s.trim();
    }
}
