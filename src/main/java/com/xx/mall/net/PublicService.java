/*
 * Declares endpoints that send no token header: home-page content chosen by an int type, a version
 * check carrying versionCode and a userId header, and an image upload. The upload is @Multipart,
 * so each PartMap entry becomes one part named by its key, with its RequestBody giving content and
 * media type.
 */
package com.xx.mall.net;

import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.UploadImgBean;
import com.xx.mall.model.VersionBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PublicService {
    //首页数据接口
    @POST("api/public/{versionName}/0/indexSetList.json")
    Flowable<IndexSetListBean> indexSetList(@Path("versionName") String versionName, @Query("type") int type);

    //检查版本更新
    @POST("api/version/{versionName}/0/version.json")
    Flowable<VersionBean> version(@Path("versionName") String versionName, @Header("userId") String userId, @Query("versionCode") int versionCode);
    //上传图片
    @Multipart
    @POST("api/public/{versionName}/0/uploadImage.json")
    Flowable<UploadImgBean> uploadImage(@Path("versionName") String versionName, @Header("userId") String userId,
                                       @Query("type") String type, @PartMap Map<String, RequestBody> params);
}
