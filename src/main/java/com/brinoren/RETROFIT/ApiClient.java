package com.brinoren.RETROFIT;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit the app talks to its server through. The server's address is a
 * setting: the system property "api.base.url", by default the server stand-in on this machine.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static Retrofit retrofit;

    /**
     * Callbacks are posted to the main looper, so they may touch views. A new Retrofit is built
     * only when the setting has changed.
     */
    public static Retrofit getRetrofit() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
