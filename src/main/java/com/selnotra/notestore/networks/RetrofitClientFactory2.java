package com.selnotra.notestore.networks;

import com.selnotra.notestore.BookBoard;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of the clients that must not be served from the HTTP cache: every request goes to
 * the network with the session token.
 */
public final class RetrofitClientFactory2 {

    private RetrofitClientFactory2() {
    }

    public static Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("Cache-Control", "no-cache");
        String token = BookBoard.getAuthToken();
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
