/*
 * Creates Retrofit service interfaces over three OkHttpClients built in a chain. BASIC sets the
 * timeouts, WITH_TOKEN adds a header interceptor to it, and UPLOAD extends WITH_TOKEN with longer
 * write and read timeouts. create caches one Retrofit per client and base URL in a shared map. It
 * then wraps the API that Retrofit makes in a dynamic proxy, which filters Map arguments before
 * each call is passed on.
 */
package com.melterio.album.network.networkframe.net.rx;

import android.text.TextUtils;

import com.melterio.album.network.ConfigStorage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit APIs (RxJava 1 + Gson). createApiFor and createApiUploadFor send the stored
 * token in the "token" header; createBasicApi sends none. Null values in Map arguments are left
 * out, since Retrofit refuses them.
 */
public class RxService {

    private static final OkHttpClient BASIC = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * The interceptor reads the token on every request, so a later login or logout takes effect
     * without rebuilding the client. A null or empty token leaves the request unchanged.
     */
    private static final OkHttpClient WITH_TOKEN = BASIC.newBuilder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String token = ConfigStorage.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header("token", token).build();
                }
                return chain.proceed(request);
            })
            .build();
    private static final OkHttpClient UPLOAD = WITH_TOKEN.newBuilder()
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    /**
     * Shared by all three factory methods and only touched inside the synchronized block in
     * create.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    public static <T> T createBasicApi(Class<T> clazz, String baseUrl) {
        return create(clazz, baseUrl, BASIC);
    }

    public static <T> T createApiFor(Class<T> clazz, String baseUrl) {
        return create(clazz, baseUrl, WITH_TOKEN);
    }

    public static <T> T createApiUploadFor(Class<T> clazz, String baseUrl) {
        return create(clazz, baseUrl, UPLOAD);
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(Class<T> clazz, String baseUrl, OkHttpClient client) {
        Retrofit retrofit;
        synchronized (RETROFITS) {
            String key = System.identityHashCode(client) + baseUrl;
            retrofit = RETROFITS.get(key);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                RETROFITS.put(key, retrofit);
            }
        }
        T api = retrofit.create(clazz);
        // The proxy implements only clazz, so callers keep the interface type while every call
        // passes through the argument filter first.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, (proxy, method, args) -> {
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Map) {
                        Map<Object, Object> fields = new HashMap<>();
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) args[i]).entrySet()) {
                            if (e.getValue() != null) {
                                fields.put(e.getKey(), e.getValue());
                            }
                        }
                        // Replaces the argument with a filtered copy and leaves the caller's map
                        // unchanged, for example {a=1, b=null} reaches Retrofit as {a=1}.
                        args[i] = fields;
                    }
                }
            }
            try {
                return method.invoke(api, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so that callers see the exception the Retrofit
                // method itself threw.
                throw e.getCause();
            }
        });
    }
}
