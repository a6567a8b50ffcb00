package app.net.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import n.j_2;
import n.k_2;
import n.s;

public class SessionCookieJar implements k_2 {

    public SessionCookieJar(ApiClient apiClient) {}

    @Override
    public List<j_2> a(s url) {
        List<j_2> cookies = ApiClient.cookieStore.get(url.d);
        return cookies != null ? cookies : new ArrayList();
    }

    @Override
    public void b(s url, List<j_2> cookies) {

        URL requestUrl;
        try {
            requestUrl = new URL(url.i);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        if (requestUrl.toString().contains("login")) {
            ApiClient.cookieStore.put(url.d, cookies);
            // caching here
            ApiClient.cookieHeaders.add(0, "v2board_session=" + cookies.get(0).b);
        }
    }
}
