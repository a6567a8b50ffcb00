package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for RetrofitUrlManager (not served here): an OkHttp interceptor that, once a global
 * domain is set, sends each request to that domain's scheme, host and port instead.
 */
public final class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    public void setGlobalDomain(String domain) {
        HttpUrl url = HttpUrl.parse(domain);
        if (url == null) {
            throw new IllegalArgumentException("Illegal URL: " + domain);
        }
        globalDomain = url;
    }

    /**
     * A Domain-Name header on a request is ignored here, unlike the library, which sends such a
     * request to the domain put under that name.
     */
    private Request processRequest(Request request) {
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
        return request.newBuilder().url(url).build();
    }
}
