package com.vallaria.ad.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The ad server's API.
 */
public interface IAdApi {

    /** Asks whether a watched reward video earns its reward; the body is {"isValid": true|false}. */
    @GET("reward/check")
    Observable<String> getRewardVideo(@Query("userId") String userId, @Query("nonce") String nonce,
                                      @Query("sign") String sign);
}
