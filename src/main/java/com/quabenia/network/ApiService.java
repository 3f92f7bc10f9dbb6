package com.quabenia.network;

import app.models.AppConfig;
import app.models.Banner;
import app.models.CategoryResponse;
import app.responses.SearchResponse;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's requests, under the API root.
 */
public interface ApiService {
    @POST("getAllTemplates.php")
    Call<SearchResponse> getAllTemplates(@Body JsonObject body);

    @POST("getSearchedTemplates.php")
    Call<SearchResponse> getSearchedTemplates(@Body JsonObject body);

    @POST("getAllCategory.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject body);

    @POST("getAllBanners.php")
    Call<List<Banner>> getAllBanners(@Body JsonObject body);

    @GET("getAdsData.php")
    Call<List<AppConfig>> getAdsData(@Query("package") String packageName);
}
