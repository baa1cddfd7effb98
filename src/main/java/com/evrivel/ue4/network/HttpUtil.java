package com.evrivel.ue4.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {

    /**
     * The system property that holds the game list server's base URL.
     */
    public static final String BASE_URL = "gamelist.url";

    /**
     * Reads the property on every call, so a URL set before the call takes effect. Retrofit
     * rejects a base URL that does not end in "/".
     */
    public static API getApi() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(API.class);
    }

    /**
     * Only a successful response with a body reaches onSuccess; an error status, an empty body or a
     * failed connection reaches onFailed.
     */
    public static <T> void request(Call<T> call, final OnHttpCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    // A 204 also lands here, since Retrofit gives it a null body. HttpException
                    // keeps the status code.
                    callback.onFailed(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Wraps an Error or other non-Exception Throwable, so onFailed always receives an
                // Exception.
                callback.onFailed(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }
}
