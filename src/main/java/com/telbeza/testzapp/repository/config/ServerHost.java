package com.telbeza.testzapp.repository.config;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The one setting that points the app's fixed server addresses at another server: when the system
 * property {@code testzapp.server.url} is set (e.g. "http://127.0.0.1:8080"), a request for
 * "https://host/path" goes to "{setting}/host/path" instead. Without it the addresses, and always
 * other schemes such as file://, are used as they are.
 */
public final class ServerHost {

    public static final String PROPERTY = "testzapp.server.url";

    private ServerHost() {
    }

    /** The address to request for the given fixed address. */
    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        // With no setting, an empty setting, or a null url, the url is returned unchanged.
        if (base == null || base.isEmpty() || url == null) return url;
        int scheme = url.indexOf("://");
        // A url without "://", one whose scheme does not start with "http", or one already on the
        // setting is left alone. The last case keeps a rewritten request from being rewritten
        // twice.
        if (scheme < 0 || !url.startsWith("http") || url.startsWith(base)) return url;
        return base + "/" + url.substring(scheme + 3);
    }

    /** OkHttp interceptor applying {@link #url(String)} to every request of a client. */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String target = url(chain.request().url().toString());
            // HttpUrl.get throws IllegalArgumentException when the rewritten text is not a valid
            // address.
            return chain.proceed(chain.request().newBuilder().url(HttpUrl.get(target)).build());
        }
    };
}
