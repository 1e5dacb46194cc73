package unnamed;

import android.content.Context;
import android.util.Pair;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.airbnb.lottie.network.DefaultLottieFetchResult;
import com.airbnb.lottie.network.DefaultLottieNetworkFetcher;
import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;
import com.airbnb.lottie.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/**
 * Callable that loads a Lottie composition; kind 0 fetches from a URL with a disk cache, and any
 * other kind delegates to the factory with the same arguments.
 */
public final class LottieCompositionLoader implements Callable {
    public final byte kind;
    public final Context context;
    public final String source;
    public final String cacheKey;

    public LottieCompositionLoader(Context context, String source, String cacheKey, byte b) {
        this.kind = b;
        this.context = context;
        this.source = source;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Context context = this.context;
                String url = this.source;
                String cacheKey = this.cacheKey;
                HashMap hashMap = LottieCompositionFactory.a;
                // Lazily create the shared network fetcher and its cache
                NetworkFetcher fetcher = L.a;
                // Double-checked lazy init: the unlocked read is the fast path and the read inside
                // the lock stops two threads building separate fetchers.
                if (fetcher == null) {
                    synchronized (NetworkFetcher.class) {
                        fetcher = L.a;
                        if (fetcher == null) {
                            // The application context is used so the process-wide cache does not
                            // hold on to the calling activity.
                            Context applicationContext = context.getApplicationContext();
                            NetworkCache sharedCache = L.b;
                            if (sharedCache == null) {
                                synchronized (NetworkCache.class) {
                                    sharedCache = L.b;
                                    if (sharedCache == null) {
                                        sharedCache = new NetworkCache(new NetworkCacheProvider(applicationContext, (byte) 4));
                                        L.b = sharedCache;
                                    }
                                }
                            }
                            fetcher = new NetworkFetcher(sharedCache, new DefaultLottieNetworkFetcher());
                            L.a = fetcher;
                        }
                    }
                }
                LottieComposition lottieComposition = null;
                // The disk cache is consulted only when a cache key is given; a null key always
                // goes to the network.
                if (cacheKey != null) {
                    NetworkCache networkCache = fetcher.a;
                    if (networkCache != null) {
                        Pair pair = null;
                        try {
                            File cachedFile = networkCache.b(url);
                            FileInputStream fileInputStream = cachedFile != null ? new FileInputStream(cachedFile) : null;
                            if (fileInputStream != null) {
                                FileExtension fileExtension;
                                // The format comes from the cached file's suffix; any name not
                                // ending in .zip or .gz is parsed as plain JSON.
                                if (cachedFile.getAbsolutePath().endsWith(".zip")) {
                                    fileExtension = FileExtension.ZIP;
                                } else if (cachedFile.getAbsolutePath().endsWith(".gz")) {
                                    fileExtension = FileExtension.GZIP;
                                } else {
                                    fileExtension = FileExtension.JSON;
                                }
                                cachedFile.getAbsolutePath();
                                Logger.a();
                                pair = new Pair(fileExtension, fileInputStream);
                            }
                        } catch (FileNotFoundException unused) {
                        }
                        if (pair != null) {
                            FileExtension fileExtension2 = (FileExtension) pair.first;
                            InputStream inputStream = (InputStream) pair.second;
                            // Ordinal 1 is read as zip and 2 as gzip; any other ordinal is parsed
                            // as plain JSON.
                            int ordinal = fileExtension2.ordinal();
                            LottieResult parsed;
                            if (ordinal == 1) {
                                parsed = LottieCompositionFactory.g(context, new ZipInputStream(inputStream), cacheKey);
                            } else if (ordinal == 2) {
                                try {
                                    parsed = LottieCompositionFactory.d(new GZIPInputStream(inputStream), cacheKey);
                                } catch (IOException e) {
                                    parsed = new LottieResult(e);
                                }
                            } else {
                                parsed = LottieCompositionFactory.d(inputStream, cacheKey);
                            }
                            LottieComposition lottieComposition2 = (LottieComposition) parsed.a;
                            // A cached file that fails to parse is ignored, and loading falls back
                            // to the network.
                            if (lottieComposition2 != null) {
                                lottieComposition = lottieComposition2;
                            }
                        }
                    }
                }
                LottieResult result;
                if (lottieComposition != null) {
                    result = new LottieResult(lottieComposition);
                } else {
                    Logger.a();
                    Logger.a();
                    DefaultLottieFetchResult fetchResult = null;
                    try {
                        fetchResult = fetcher.b.a(url);
                        // A failed response becomes an error result carrying the fetch result's
                        // message instead of throwing.
                        if (fetchResult.c()) {
                            result = fetcher.a(context, url, fetchResult.a.getInputStream(),
                                    fetchResult.a.getContentType(), cacheKey);
                            Logger.a();
                        } else {
                            result = new LottieResult(new IllegalArgumentException(fetchResult.a()));
                        }
                    } catch (Exception e) {
                        result = new LottieResult(e);
                    } finally {
                        if (fetchResult != null) {
                            try {
                                fetchResult.close();
                            } catch (IOException e) {
                                Logger.c("LottieFetchResult close failed ", e);
                            }
                        }
                    }
                }
                // Only successful loads with a key go into the in-memory cache; errors are never
                // cached.
                if (cacheKey != null && result.a != null) {
                    LottieCompositionCache lottieCompositionCache = LottieCompositionCache.b;
                    LottieComposition lottieComposition3 = (LottieComposition) result.a;
                    lottieCompositionCache.a.put(cacheKey, lottieComposition3);
                }
                return result;
            }
            default:
                return LottieCompositionFactory.b(this.context, this.source, this.cacheKey);
        }
    }
}
