/*
 * On the first call to get, builds the single RestApis proxy the app calls and returns the same
 * one afterwards. The client has fixed timeouts, one application and one network interceptor, an
 * optional disk cache, Gson parsing and a main-thread callback executor. The static interceptor
 * methods hold the header logic, and evictHttpCache clears the cache that get created.
 */
package com.selnotra.notestore.networks;

import com.selnotra.notestore.BookBoard;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.RetrofitInterceptor;
import okhttp3.Interceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the store backend: an OkHttp client with a 20 MB HTTP cache,
 * the session header (interceptMain) and the cache rewrite of answers (interceptCacheControl).
 */
public final class RetrofitClientFactory {

    /**
     * Retrofit resolves each relative endpoint path against this URL, which must end with a slash.
     */
    public static final String BASE_URL = "https://backend.example/public/api/";
    private static final long CACHE_SIZE = 20L * 1024 * 1024;
    private static RestApis restApis;
    /**
     * Static so that evictHttpCache can reach it. It stays null if get ran before
     * BookBoard.instance existed, and eviction then does nothing.
     */
    private static Cache cache;

    private RetrofitClientFactory() {
    }

    /**
     * Synchronized so that two first callers cannot build two clients.
     */
    public static synchronized RestApis get() {
        if (restApis == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new RetrofitInterceptor((byte) 0))
                    .addNetworkInterceptor(new RetrofitInterceptor((byte) 1));
            // With no app instance there is no cache directory, so the client is built without a
            // cache, and because it is built only once it never gains one later.
            if (BookBoard.instance != null) {
                cache = new Cache(new File(BookBoard.instance.getCacheDir(), "retrofit_cache"), CACHE_SIZE);
                builder.cache(cache);
            }
            restApis = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the callers on the main thread, as Retrofit does on a device (it
                    // finds no Android VM under a JVM host such as Robolectric).
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build()
                    .create(RestApis.class);
        }
        return restApis;
    }

    /** Drops every cached answer, so the next cache-then-network load goes to the server. */
    public static void evictHttpCache() {
        // An IOException while clearing is ignored, so some entries may remain.
        try {
            if (cache != null) {
                cache.evictAll();
            }
        } catch (IOException ignored) {
        }
    }

    /** Application interceptor: sends the session token and the user id with each call. */
    public static Response interceptMain(Interceptor.Chain chain) throws IOException {
        // header() replaces any earlier value of the same name, so a caller's Authorization header
        // is overwritten when a token exists; a null or empty token adds no Authorization header.
        Request.Builder builder = chain.request().newBuilder().header("Accept", "application/json");
        String token = BookBoard.getAuthToken();
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }

    /**
     * Network interceptor: lets a good answer be kept in the cache for 60 seconds, so the
     * cache-then-network loads of RestApiImpl find it when offline (max-stale).
     */
    public static Response interceptCacheControl(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A request that asked for no-cache, as interceptNoCache sets, keeps the server's own
        // cache headers untouched.
        String requestCache = chain.request().header("Cache-Control");
        if (requestCache != null && requestCache.contains("no-cache")) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=60")
                .build();
    }

    /**
     * Interceptor of the clients that must not be served from the HTTP cache: every request goes to
     * the network with the session token.
     */
    public static Response interceptNoCache(Interceptor.Chain chain) throws IOException {
        // no-cache on the request makes OkHttp check with the server instead of serving a stored
        // answer, and it also tells interceptCacheControl to keep the server's headers. Both
        // headers are set with header(), which replaces earlier values.
        Request.Builder builder = chain.request().newBuilder().header("Cache-Control", "no-cache");
        String token = BookBoard.getAuthToken();
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
