/*
 * OkHttp cookie jar backed by ApiClient's static maps. Cookies are saved only from responses whose
 * URL contains "login". They are stored per host and sent back on every later request to that
 * host. The first cookie's value is also recorded as a session header string.
 */
package app.net.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class SessionCookieJar implements CookieJar {

    public SessionCookieJar(ApiClient apiClient) {}

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // An unknown host yields a fresh empty list, so requests made before any login carry no
        // cookies.
        List<Cookie> cookies = ApiClient.cookieStore.get(url.host());
        return cookies != null ? cookies : new ArrayList<>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        URL requestUrl;
        try {
            requestUrl = new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        // A plain substring test on the full URL. A repeated login to the same host replaces that
        // host's stored list and pushes another header string to the front.
        if (requestUrl.toString().contains("login")) {
            ApiClient.cookieStore.put(url.host(), cookies);
            // caching here
            ApiClient.cookieHeaders.add(0, "v2board_session=" + cookies.get(0).value());
        }
    }
}
