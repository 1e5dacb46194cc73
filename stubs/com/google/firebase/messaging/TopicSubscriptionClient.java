// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging): the topic subscription
// client's connection factory; connections are plain HttpURLConnections.
package com.google.firebase.messaging;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TopicSubscriptionClient {
    private TopicSubscriptionClient() {}

    public interface HttpConnectionFactory {
        HttpURLConnection createConnection(URL url) throws IOException;
    }

    public static HttpURLConnection a(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    public static HttpURLConnection b(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
