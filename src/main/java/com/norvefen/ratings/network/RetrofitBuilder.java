/*
 * Builds a Retrofit service whose JSON bodies Gson parses and whose calls return RxJava
 * Observables. Each call builds a new Retrofit instance and service.
 */
package com.norvefen.ratings.network;

import com.norvefen.ratings.R;
import com.norvefen.ratings.VersusApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    /**
     * The server's address is the api_base_url setting.
     */
    public static <T> T createRetrofitService(Class<T> clazz) {
        // VersusApplication.instance must already be set, so this cannot run before the
        // application object exists.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VersusApplication.instance.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
