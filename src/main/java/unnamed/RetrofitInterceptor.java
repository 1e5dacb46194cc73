package unnamed;

import com.selnotra.notestore.networks.RetrofitClientFactory;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor shared by several OkHttp clients; myInvokeId picks which factory hook handles the
 * chain.
 */
public final class RetrofitInterceptor implements Interceptor {
    public final byte myInvokeId;

    public RetrofitInterceptor(byte i) {
        this.myInvokeId = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        switch (this.myInvokeId) {
            case 0:
                return RetrofitClientFactory.interceptMain(chain);
            case 1:
                return RetrofitClientFactory.interceptCacheControl(chain);
            // Any id other than 0 and 1 sends the request past the cache.
            default:
                return RetrofitClientFactory.interceptNoCache(chain);
        }
    }
}
