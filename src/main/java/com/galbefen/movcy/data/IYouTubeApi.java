/*
 * Declares Retrofit calls that fetch YouTube mobile search result pages as raw strings; the
 * absolute URLs override any base URL, the first page takes the search term, and later pages take
 * ctoken and itct.
 */
package com.galbefen.movcy.data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IYouTubeApi {
    /**
     * 获取第一次
     *
     * @param search 搜索词
     */
    @GET("https://m.youtube.com/results?ajax=1&lact=-1&layout=mobile&sm=12&tsp=1&utcoffset=480")
    Call<String> getDataFromYoutubePage1(
            @Query("q") String search);

    @GET("https://m.youtube.com/results?action_continuation=1&ajax=1&layout=mobile&tsp=1&utcoffset=480")
    Call<String> getDataFromYoutubePageN(
            @Query("ctoken") String ctoken,
            @Query("itct") String itct

    );
}
