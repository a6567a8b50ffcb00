package app.net.client;

import app.net.api.ApiService;

import b.d.c.k_2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import n.i0.c;
import n.j_2;
import n.w;

import q.o_2;
import q.r_2;
import q.s;
import q.v.a.g_2;

public class ApiClient {

    public static class SingletonHolder {
        public static final ApiClient instance = new ApiClient(null);
    }

    public s retrofit;

    public w okHttpClient;

    public static final HashMap<String, List<j_2>> cookieStore = new HashMap();

    public static final ArrayList<String> cookieHeaders = new ArrayList();

    public ApiService apiService;

    public ApiClient(SessionCookieJar cookieJar) {

        w.b_2 builder = RetrofitUrlManager.getInstance().with(new w.b_2());
        builder.r = true;
        builder.t = c.d("timeout", 10, TimeUnit.SECONDS);
        builder.u = c.d("timeout", 10, TimeUnit.SECONDS);
        builder.s = c.d("timeout", 10, TimeUnit.SECONDS);
        builder.h = new SessionCookieJar(this);
        okHttpClient = new w(builder);

        o_2 platform = o_2.a;
        List converterFactories = new ArrayList();
        List callAdapterFactories = new ArrayList();
        n.s baseUrl = n.s.m("https://www.panel.example");
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + "https://www.panel.example");
        }
        List<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        callAdapterFactories.add(new g_2(null, false));

        k_2 gson = new k_2();
        converterFactories.add(new q.w.a.a(gson));

        w callFactory = this.okHttpClient;
        Objects.requireNonNull(callFactory, "client == null");
        Executor callbackExecutor = platform.b();
        ArrayList callAdapterFactories2 = new ArrayList(callAdapterFactories);
        callAdapterFactories2.add(platform.a(callbackExecutor));
        ArrayList converterFactories2 = new ArrayList(converterFactories.size() + 1);
        converterFactories2.add(new q.a());
        converterFactories2.addAll(converterFactories);
        s retrofit1 = new s(callFactory, baseUrl, Collections.unmodifiableList(converterFactories2), Collections.unmodifiableList(callAdapterFactories2), callbackExecutor, false);
        this.retrofit = retrofit1;

        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (ApiService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }

        if (retrofit1.f) {
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!platform.d(method)) {
                    retrofit1.b(method);
                }
            }
        }

        this.apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class[]{ApiService.class}, new r_2(retrofit1, ApiService.class));
    }
}
