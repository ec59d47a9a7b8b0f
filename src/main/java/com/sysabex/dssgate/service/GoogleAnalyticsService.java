/*
 * Sends analytics hits for the login flow as Retrofit POSTs whose data travels only in the query
 * string. The hit type is fixed in each path, and Retrofit appends every @Query after it,
 * URL-encoding the values and leaving out null ones.
 */
package com.sysabex.dssgate.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Screen views and events of the login flow, sent to BaseUrlProvider.getAnalyticsUrl().
 */
public interface GoogleAnalyticsService {

    /**
     * In a screen view, cd carries the screen name and cd1 to cd3 carry platform, model and flow
     * name.
     */
    @POST("collect?t=screenview")
    Call<ResponseBody> sendScreenView(@Query("cid") String clientId, @Query("uid") String userId,
                                      @Query("cd1") String appPlatform, @Query("cd2") String appModel,
                                      @Query("an") String appName, @Query("dt") String appTitle,
                                      @Query("cd3") String flowName, @Query("av") String appVersion,
                                      @Query("aid") String appPackage, @Query("cd") String screenName);

    /**
     * In an event, ec, ea and el carry the message, error type and label, and cd4 and cd5 carry a
     * flow dimension name and its value.
     */
    @POST("collect?t=event")
    Call<ResponseBody> sendGaEvent(@Query("cid") String clientId, @Query("uid") String userId,
                                   @Query("ec") String message, @Query("ea") String errorType,
                                   @Query("el") String eventLabel, @Query("cd1") String appPlatform,
                                   @Query("cd2") String appModel, @Query("an") String appName,
                                   @Query("dt") String appTitle, @Query("cd3") String flowName,
                                   @Query("av") String appVersion, @Query("aid") String appPackage,
                                   @Query("cd4") String flowDimensionName, @Query("cd5") String flowDimension,
                                   @Query("ev") String eventValue);
}
