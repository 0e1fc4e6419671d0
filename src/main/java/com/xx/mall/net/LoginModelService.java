/*
 * Declares Retrofit endpoints for registration, login, verification codes and password reset, none
 * of which sends userId or token headers. Each method puts phone, plus code or type, in the query
 * string. The two @FormUrlEncoded methods also put a password field in a form-encoded body.
 */
package com.xx.mall.net;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.UserBean;
import com.xx.mall.model.VersionCodeBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoginModelService {

    @FormUrlEncoded
    @POST("api/login/{versionName}/0/userRegist.json")
    Flowable<UserBean> userRegist(@Path("versionName") String versionName,
                              @Query("phone") String phone,
                              @Query("code") String code,
                              @Field("password") String password);


    /**
     * Sends no password: only phone and code go in the query string.
     */
    @POST("api/login/{versionName}/0/userLogin.json")
    Flowable<UserBean> userLogin(@Path("versionName") String versionName,
                                 @Query("phone") String phone,
                                 @Query("code") String code);

    @POST("api/login/{versionName}/0/getVerifyCode.json")
    Flowable<VersionCodeBean> getVerifyCode(@Path("versionName") String versionName,
                              @Query("phone") String phone,
                                     @Query("type") String type);

    @POST("api/login/{versionName}/0/verifyCode.json")
    Flowable<BaseModel> verifyCode(@Path("versionName") String versionName,
                              @Query("phone") String phone,
                              @Query("code") String code);

    /**
     * newPassword goes in the form body while phone and code stay in the query, the same split as
     * userRegist.
     */
    @FormUrlEncoded
    @POST("api/login/{versionName}/0/forgetPwd.json")
    Flowable<BaseModel> forgetPwd(@Path("versionName") String versionName,
                              @Query("phone") String phone,
                              @Query("code") String code,
                              @Field("newPassword") String newPassword);

}
