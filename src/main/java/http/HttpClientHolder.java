package http;

import okhttp3.OkHttpClient;

/**
 * The process's shared HTTP client; a default one until the app sets its own.
 */
public final class HttpClientHolder {
    private static volatile OkHttpClient client;

    public static synchronized void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }
}
