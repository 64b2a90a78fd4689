package com.lanrolio.api;

import android.content.Context;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.net.api.ApiService;
import com.lanrolio.util.CacheStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the app's server. The base URL is the setting api_base_url; the login token
 * that LoginActivity caches is read on every request, so calls made right after login carry it.
 */
public class ApiClient {

    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String token = token(MyApplication.getAppContext());
                        if (!token.isEmpty()) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(MyApplication.getAppContext().getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** The H5 entry for a page base URL, with its query already opened by the token. */
    public static String buildUrl(String h5BaseUrl) {
        return h5BaseUrl + (h5BaseUrl.contains("?") ? "&" : "?") + "token=" + token(MyApplication.getAppContext());
    }

    private static String token(Context context) {
        String token = CacheStore.getInstance(context, "login").getString("cache:token");
        return token == null ? "" : token;
    }
}
