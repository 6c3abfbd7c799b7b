/*
 * Declares the two Retrofit calls made against the ApiClient endpoint; each is asynchronous and
 * reports through its Callback with either a parsed body or an error.
 */
package com.Briberel.UI;

import com.Briberel.ApiClasses.playlistItemResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {

    /**
     * The Page query carries the page number; PlayList_videos passes currentPage, which starts at
     * 1.
     */
    @GET("/GCM/GCM_Server/Soccer/RioListing.php")
    public void getYouTubePlayList(@Query("&Page") int Page,
                                   Callback<playlistItemResponse> response);


    /**
     * Sends the GCM token and app name as query parameters; the reply parses into GenericResponse.
     */
    @POST("/GCM/GCM_Server/register.php")
    public void RegisterToken(@Query("&regId") String regId,
                              @Query("&appName") String appName,
                              Callback<GenericResponse> response);
}
