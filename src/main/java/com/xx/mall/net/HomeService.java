/*
 * Declares Retrofit POST endpoints for the home page, a special's detail and a product list by
 * name, each decoded into its model type.
 */
package com.xx.mall.net;

import com.xx.mall.model.HomeIndexBean;
import com.xx.mall.model.SearchProductBean;
import com.xx.mall.model.SpecialDetailBean;

import io.reactivex.Flowable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeService {

    /**
     * versionName must be non-null for the path; a null userId or token omits that header.
     */
    @POST("api/product/{versionName}/0/homeIndex.json")
    Flowable<HomeIndexBean> homeIndex(@Path("versionName") String versionName,
                                      @Header("userId") String userId,
                                      @Header("token") String token);

    @POST("api/product/{versionName}/0/specialDetail.json")
    Flowable<SpecialDetailBean> specialDetail(@Path("versionName") String versionName,
                                             @Header("userId") String userId,
                                             @Header("token") String token,
                                             @Query("specialId") String specialId);

    /**
     * Unlike the other two calls it sends no userId or token headers; a null name omits the name
     * query parameter.
     */
    @POST("api/product/{versionName}/0/productList.json")
    Flowable<SearchProductBean> productList(@Path("versionName") String versionName,
                                            @Query("name") String name);
}
