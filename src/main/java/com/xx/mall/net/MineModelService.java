/*
 * Declares the Retrofit endpoints behind the user's account area: password check and change,
 * profile and labels, messages, delivery addresses, points and growth history, wallet, rankings,
 * points-mall products, shop cards, shipment tracking, purchase requests and usable coupons. Each
 * method is an HTTP POST whose path carries the caller's versionName. Each also sends the
 * signed-in user's userId and token as headers, so callers need those session values before
 * calling. Results come back as RxJava Flowable streams of response models, with plain BaseModel
 * for actions that return no data. Paged lists take pageIndex and pageSize as query parameters.
 */
package com.xx.mall.net;

import com.xx.mall.model.AddressBean;
import com.xx.mall.model.AddressDefaultBean;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CardDetailBean;
import com.xx.mall.model.CollectionBean;
import com.xx.mall.model.CouponBean;
import com.xx.mall.model.GrowthBean;
import com.xx.mall.model.IntegralHistoryBean;
import com.xx.mall.model.IntegralInfoBean;
import com.xx.mall.model.IntegralListBean;
import com.xx.mall.model.MessageBean;
import com.xx.mall.model.MessageCountBean;
import com.xx.mall.model.ProfitRankBean;
import com.xx.mall.model.RegistDiscountBean;
import com.xx.mall.model.TransRouteBean;
import com.xx.mall.model.UserBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.model.UserLabelBean;
import com.xx.mall.model.WalletBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MineModelService {
    //检查支付密码是否正确
    @FormUrlEncoded
    @POST("api/user/{versionName}/0/checkUserPwd.json")
    Flowable<BaseModel> checkUserPwd(@Path("versionName") String versionName, @Header("userId") String userId,
                                     @Header("token") String token, @Field("password") String password);

    //获取个人中心信息
    @POST("api/user/{versionName}/0/userDetail.json")
    Flowable<UserBean> userDetail(@Path("versionName") String versionName, @Header("userId") String userId,
                                   @Header("token") String token);

    //判断是否有未读消息
    @POST("api/user/{versionName}/0/findUnreadMsgCount.json")
    Flowable<MessageCountBean> findUnreadMsgCount(@Path("versionName") String versionName, @Header("userId") String userId,
                                              @Header("token") String token);

    //获取公告信息
    @POST("api/user/{versionName}/0/noticeMessage.json")
    Flowable<MessageBean> noticeMessage(@Path("versionName") String versionName, @Header("userId") String userId,
                                           @Header("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //设置消息已读
    @POST("api/user/{versionName}/0/setMsgRead.json")
    Flowable<BaseModel> setMsgRead(@Path("versionName") String versionName, @Header("userId") String userId,
                                                      @Header("token") String token, @Query("relationId") String relationId);

    //删除消息
    @POST("api/user/{versionName}/0/msgDelete.json")
    Flowable<BaseModel> msgDelete(@Path("versionName") String versionName, @Header("userId") String userId,
                                             @Header("token") String token, @Query("relationId") String relationId);

    //更新用户信息
    @POST("api/user/{versionName}/0/updateUserInfo.json")
    Flowable<BaseModel> updateUserInfo(@Path("versionName") String versionName, @Header("userId") String userId,
                                       @Header("token") String token, @Query("headImage") String headImage,
                                       @Query("nickName") String nickName, @Query("gender") String gender,
                                       @Query("birthday") String birthday, @Query("userLabels") String userLabels);

    //获取地址列表
    @POST("api/user/{versionName}/0/addressList.json")
    Flowable<AddressBean> addressList(@Path("versionName") String versionName, @Header("userId") String userId,
                                      @Header("token") String token);

    //获取默认地址
    @POST("api/user/{versionName}/0/defaultAddress.json")
    Flowable<AddressDefaultBean> defaultAddress(@Path("versionName") String versionName, @Header("userId") String userId,
                                      @Header("token") String token);

    //设置默认地址
    @POST("api/user/{versionName}/0/setDefaultAddress.json")
    Flowable<BaseModel> setDefaultAddress(@Path("versionName") String versionName, @Header("userId") String userId,
                                        @Header("token") String token, @Query("addressId") String addressId, @Query("isDefault") String isDefault);

    //保存地址
    @POST("api/user/{versionName}/0/saveAddress.json")
    Flowable<BaseModel> saveAddress(@Path("versionName") String versionName, @Header("userId") String userId,
                                                      @Header("token") String token, @Query("name") String name,
                                                      @Query("phone") String phone, @Query("gender") String gender,
                                                      @Query("city") String city, @Query("area") String area,
                                                      @Query("street") String street, @Query("addressDetail") String addressDetail,
                                                      @Query("addressId") String addressId, @Query("isDefault") String isDefault);

    //删除地址
    @POST("api/user/{versionName}/0/delAddress.json")
    Flowable<BaseModel> delAddress(@Path("versionName") String versionName, @Header("userId") String userId,
                                   @Header("token") String token, @Query("addressId") String addressId);

    //获取用户积分信息
    @POST("api/user/{versionName}/0/integralInfo.json")
    Flowable<UserIntegralInfoBean> integralInfo(@Path("versionName") String versionName, @Header("userId") String userId,
                                   @Header("token") String token);

    //兑换积分
    @POST("api/user/{versionName}/0/exchangeIntegral.json")
    Flowable<BaseModel> exchangeIntegral(@Path("versionName") String versionName, @Header("userId") String userId,
                                         @Header("token") String token, @Query("money") int money);

    //获取用户钱包信息
    @POST("api/user/{versionName}/0/wallet.json")
    Flowable<WalletBean> wallet(@Path("versionName") String versionName, @Header("userId") String userId,
                                @Header("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //获取用户我的标签
    @POST("api/user/{versionName}/0/userLabels.json")
    Flowable<UserLabelBean> userLabels(@Path("versionName") String versionName, @Header("userId") String userId,
                                @Header("token") String token);

    //获取邀请收益列表
    @POST("api/user/{versionName}/0/userInvitProfitList.json")
    Flowable<ProfitRankBean> userInvitProfitList(@Path("versionName") String versionName, @Header("userId") String userId,
                                       @Header("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //获取新用户注册优惠券
    @POST("api/user/{versionName}/0/registDiscount.json")
    Flowable<RegistDiscountBean> registDiscount(@Path("versionName") String versionName, @Header("userId") String userId,
                                                 @Header("token") String token);

    //获取成长值列表
    @POST("api/user/{versionName}/0/growth.json")
    Flowable<GrowthBean> growth(@Path("versionName") String versionName, @Header("userId") String userId,
                                @Header("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //绑定邀请码
    @POST("api/user/{versionName}/0/bindingUser.json")
    Flowable<BaseModel> bindingUser(@Path("versionName") String versionName, @Header("userId") String userId,
                                    @Header("token") String token, @Query("inviteCode") String inviteCode);

    //获取收益排行
    @POST("api/user/{versionName}/0/profitRank.json")
    Flowable<ProfitRankBean> profitRank(@Path("versionName") String versionName, @Header("userId") String userId,
                                       @Header("token") String token);

    //获取积分排行
    @POST("api/user/{versionName}/0/integerRank.json")
    Flowable<ProfitRankBean> integerRank(@Path("versionName") String versionName, @Header("userId") String userId,
                                        @Header("token") String token);

    //更新用户密码
    @FormUrlEncoded
    @POST("api/user/{versionName}/0/updatePwd.json")
    Flowable<BaseModel> updatePwd(@Path("versionName") String versionName, @Header("userId") String userId,
                                   @Header("token") String token, @Query("phone") String phone,
                                   @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    //更新用户手机号
    @POST("api/user/{versionName}/0/updatePhone.json")
    Flowable<BaseModel> updatePhone(@Path("versionName") String versionName, @Header("userId") String userId,
                                  @Header("token") String token, @Query("phone") String phone, @Query("code") String code);

    //获取积分列表
    @POST("api/user/{versionName}/0/integralHistory.json")
    Flowable<IntegralHistoryBean> integralHistory(@Path("versionName") String versionName, @Header("userId") String userId,
                                                  @Header("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //获取积分商城信息
    @POST("api/integralMall/{versionName}/0/products.json")
    Flowable<IntegralListBean> products(@Path("versionName") String versionName, @Header("userId") String userId,
                                              @Header("token") String token, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //获取积分商城详情
    @POST("api/integralMall/{versionName}/0/product.json")
    Flowable<IntegralInfoBean> product(@Path("versionName") String versionName, @Header("userId") String userId,
                                            @Header("token") String token, @Query("productId") String productId);

    //积分商城兑换
    @POST("api/integralMall/{versionName}/0/productExchange.json")
    Flowable<BaseModel> productExchange(@Path("versionName") String versionName, @Header("userId") String userId,
                                       @Header("token") String token, @Query("productId") String productId);

    //获取收藏列表信息
    @POST("api/user/{versionName}/0/favoriteList.json")
    Flowable<CollectionBean> favoriteList(@Path("versionName") String versionName, @Header("userId") String userId,
                                                  @Header("token") String token);

    //超市卡兑换
    @FormUrlEncoded
    @POST("api/user/{versionName}/0/shopCardExchange.json")
    Flowable<BaseModel> shopCardExchange(@Path("versionName") String versionName, @Header("userId") String userId,
                                        @Header("token") String token, @Query("cardNo") String cardNo, @Field("pwd") String pwd);


    //获取超市卡详情
    @POST("api/user/{versionName}/0/shopCardDetail.json")
    Flowable<CardDetailBean> shopCardDetail(@Path("versionName") String versionName, @Header("userId") String userId,
                                           @Header("token") String token, @Query("cardNo") String cardNo);

    //显示物流信息
    @POST("api/order/{versionName}/0/transRoute.json")
    Flowable<TransRouteBean> transRoute(@Path("versionName") String versionName, @Header("userId") String userId,
                                        @Header("token") String token, @Query("transNo") String transNo);

    //食堂采购请求
    @POST("api/user/{versionName}/0/groupBuy.json")
    Flowable<BaseModel> groupBuy(@Path("versionName") String versionName, @Header("userId") String userId,
                                   @Header("token") String token, @Query("name") String name,
                                   @Query("phone") String phone,
                                   @Query("company") String company,
                                   @Query("synopsis") String synopsis);


    //批发采购请求
    @POST("api/user/{versionName}/0/join.json")
    Flowable<BaseModel> join(@Path("versionName") String versionName, @Header("userId") String userId,
                                 @Header("token") String token, @Query("name") String name,
                                 @Query("phone") String phone,
                                 @Query("productName") String productName,
                                 @Query("synopsis") String synopsis);

    //获取该商品可以用的优惠券
    @POST("api/product/{versionName}/0/usableCoupon.json")
    Flowable<CouponBean> usableCoupon(@Path("versionName") String versionName, @Header("userId") String userId,
                                      @Header("token") String token, @Query("productInfo") String productInfo, @Query("minUseCost") double minUseCost);
}
