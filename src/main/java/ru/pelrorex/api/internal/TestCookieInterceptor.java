package ru.pelrorex.api.internal;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import ru.pelrorex.di.modules.ApiModule;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.user.AppPreferences;

/**
 * Sends requests to a fixed test address when the preference enables it; otherwise the request
 * passes through unchanged.
 */
public class TestCookieInterceptor implements Interceptor {

    private AppPreferences prefs;

    public TestCookieInterceptor(AppPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The address API calls go to: the test address while the preference enables it, else the
     * API's base URL. The test address is a setting (system property staging.url).
     */
    public static String apiUrl(AppPreferences prefs) {
        return prefs.isTestServerEnabled() ? System.getProperty("staging.url", "http://203.0.113.16") : ApiModule.BASE_URL;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String baseUrl = "http://news-api.example";
        Response response;
        if (!prefs.isTestServerEnabled()) {
            response = chain.proceed(chain.request());
        } else {
            Request originalRequest = chain.request();
            Request.Builder newRequest = originalRequest.newBuilder();

            HttpUrl host = HttpUrl.parse(baseUrl);
            // The Host header names the base host so the server at the test address routes the
            // request as if it were for that host.
            newRequest.addHeader("Host", Util.hostHeader(host, false));

            // Send the request to the test server while keeping the original Host header.
            HttpUrl testHost = HttpUrl.parse(apiUrl(prefs));
            // Scheme, host and port come from the test address; path and query of the original
            // request are kept.
            HttpUrl newUrl = originalRequest.url().newBuilder()
                    .scheme(testHost.scheme())
                    .host(testHost.host())
                    .port(testHost.port())
                    .build();
            newRequest.url(newUrl);

            // The preference is read on every request, so toggling it applies to the next call
            // without rebuilding the client.
            Logger.debug("OkHttp", "Base url " + baseUrl + " replaced with " + testHost + ", new URL: " + newUrl);
            response = chain.proceed(newRequest.build());
        }
        return response;
    }
}
