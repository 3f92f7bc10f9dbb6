package com.quabenia.network;

import android.app.ActivityThread;

import com.quabenia.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit service over the API root.
 */
public class APIClient {
    private static ApiService apiService;

    /**
     * The API root, ending in '/': the api_root setting in res/values/config.xml, read through the
     * running application.
     */
    public static String baseUrlFromJNI() {
        return ActivityThread.currentApplication().getString(R.string.api_root);
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrlFromJNI())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
