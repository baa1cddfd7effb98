/*
 * Declares the single GET request to gameList, resolved against Retrofit's base URL.
 */
package com.evrivel.ue4.network;

import com.evrivel.ue4.bean.GameInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface API {

    @GET("gameList")
    Call<GameInfo> getGameList();
}
