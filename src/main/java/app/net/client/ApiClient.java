/*
 * Builds the shared HTTP stack once. First an OkHttp client, wrapped by RetrofitUrlManager, with
 * 10-second timeouts, retry on connection failure and a SessionCookieJar. Then a Retrofit instance
 * with Gson conversion and RxJava2 call adapters. Finally the ApiService proxy, which observers
 * reach through SingletonHolder.instance. Cookie state lives in the static cookieStore and
 * cookieHeaders, so every instance and every jar shares the same maps.
 */
package app.net.client;

import app.net.api.ApiService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Lazy holder: the instance is built the first time it is read, and JVM class initialization
     * guarantees this happens once, even across threads.
     */
    public static class SingletonHolder {
        public static final ApiClient instance = new ApiClient(null);
    }

    public Retrofit retrofit;

    public OkHttpClient okHttpClient;

    /**
     * Cookies keyed by host name. SessionCookieJar fills this from login responses and reads it
     * back for every request to that host.
     */
    public static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Session cookie header strings, newest first, because the jar always inserts at index 0.
     */
    public static final ArrayList<String> cookieHeaders = new ArrayList<>();

    public ApiService apiService;

    public ApiClient(SessionCookieJar cookieJar) {

        // RetrofitUrlManager wraps the builder before any other setting is applied, so the client
        // it returns carries the manager's URL handling.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());
        builder.retryOnConnectionFailure(true);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.cookieJar(new SessionCookieJar(this));
        okHttpClient = builder.build();

        List<Converter.Factory> converterFactories = new ArrayList<>();
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        HttpUrl baseUrl = HttpUrl.parse("https://www.panel.example");
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + "https://www.panel.example");
        }
        List<String> pathSegments = baseUrl.pathSegments();
        // A URL ending in a slash yields an empty last path segment. For a bare host the path is
        // "/", so the segments are [""] and the check passes; a base such as host/api would give
        // ["api"] and throw.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        callAdapterFactories.add(RxJava2CallAdapterFactory.create());

        Gson gson = new Gson();
        converterFactories.add(GsonConverterFactory.create(gson));

        Objects.requireNonNull(okHttpClient, "client == null");
        // Retrofit adds its platform's default call adapter and built-in converters itself.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(okHttpClient).baseUrl(baseUrl);
        for (Converter.Factory factory : converterFactories) {
            retrofitBuilder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            retrofitBuilder.addCallAdapterFactory(factory);
        }
        // validateEagerly(false) defers parsing each ApiService method's annotations until the
        // method is first called, so a bad declaration fails at that call rather than here.
        this.retrofit = retrofitBuilder.validateEagerly(false).build();

        // Retrofit's create() rejects non-interfaces and interfaces that extend others; these
        // checks raise the same errors before the proxy is built.
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (ApiService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }

        // Dynamic proxy: each method call builds a request from its annotations and returns an
        // Observable that performs the request when subscribed.
        this.apiService = retrofit.create(ApiService.class);
    }
}
