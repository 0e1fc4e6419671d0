/*
 * Declares the Retrofit endpoints for the order lifecycle: placing an order, listing and viewing
 * orders, paying through Alipay or WeChat Pay, cancelling, deleting, return requests, invoices and
 * product reviews. Every call is a POST whose path includes versionName and which sends the user's
 * userId and token headers. The remaining arguments are URL query parameters, except in the
 * saveOrder overload that takes a SaveOrderBody. Results arrive as RxJava Flowable streams, with
 * BaseModel for calls that only report an outcome.
 */
package com.xx.mall.net;

import com.xx.mall.body.SaveOrderBody;
import com.xx.mall.model.AliPayBean;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.InvoiceOrderBean;
import com.xx.mall.model.OrderBean;
import com.xx.mall.model.OrderInfoBean;
import com.xx.mall.model.SaveOrderBean;
import com.xx.mall.model.WxPayBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The two saveOrder overloads reach the same URL. The first puts every order field in the query
 * string and sets a form Content-Type header by hand. The second hands a SaveOrderBody to the
 * converter registered on Retrofit, which turns it into the request body. orderPayAli and
 * orderPayWx also share one URL and identical parameters and differ only in the model the response
 * is parsed into. orderCancel posts to orderStatus.json with a caller-supplied int status. Null
 * String arguments are dropped from the query string.
 */
public interface OrderService {
    //提交订单
    @POST("api/order/{versionName}/0/saveOrder.json")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Flowable<SaveOrderBean> saveOrder(@Path("versionName") String versionName, @Header("userId") String userId,
                                             @Header("token") String token, @Query("productInfo") String productInfo,
                                             @Query("discountId") String discountId, @Query("addressId") String addressId,
                                             @Query("appTotalCost") String appTotalCost, @Query("note") String note,
                                             @Query("invoice") String invoice);

    //提交订单
    @POST("api/order/{versionName}/0/saveOrder.json")
    Flowable<SaveOrderBean> saveOrder(@Path("versionName") String versionName, @Header("userId") String userId,
                                      @Header("token") String token, @Body SaveOrderBody body);

    //根据类型获取订单列表
    @POST("api/order/{versionName}/0/orderList.json")
    Flowable<OrderBean> orderList(@Path("versionName") String versionName, @Header("userId") String userId,
                                         @Header("token") String token, @Query("searchType") String searchType,
                                         @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    //支付宝支付订单
    @POST("api/pay/{versionName}/0/orderPay.json")
    Flowable<AliPayBean> orderPayAli(@Path("versionName") String versionName, @Header("userId") String userId,
                                     @Header("token") String token, @Query("orderId") String orderId,
                                     @Query("isWallet") int isWallet, @Query("payType") String payType);

    //微信支付订单
    @POST("api/pay/{versionName}/0/orderPay.json")
    Flowable<WxPayBean> orderPayWx(@Path("versionName") String versionName, @Header("userId") String userId,
                                     @Header("token") String token, @Query("orderId") String orderId,
                                     @Query("isWallet") int isWallet, @Query("payType") String payType);

    //订单删除
    @POST("api/order/{versionName}/0/orderDelete.json")
    Flowable<BaseModel> orderDelete(@Path("versionName") String versionName, @Header("userId") String userId,
                                    @Header("token") String token, @Query("orderId") String orderId);

    //退货订单
    @POST("api/order/{versionName}/0/orderAlert.json")
    Flowable<BaseModel> orderAlert(@Path("versionName") String versionName, @Header("userId") String userId,
                                    @Header("token") String token, @Query("orderId") String orderId,
                                  @Query("applyContent") String applyContent,
                                    @Query("applyImage") String applyImage
    );


    //取消订单
    @POST("api/order/{versionName}/0/orderStatus.json")
    Flowable<BaseModel> orderCancel(@Path("versionName") String versionName, @Header("userId") String userId,
                                    @Header("token") String token, @Query("orderId") String orderId,
                                    @Query("status") int status
    );

    //订单详情
    @POST("api/order/{versionName}/0/orderDetail.json")
    Flowable<OrderInfoBean> orderDetail(@Path("versionName") String versionName, @Header("userId") String userId,
                                         @Header("token") String token, @Query("orderId") String orderId);

    //添加发票
    @POST("api/order/{versionName}/0/invoiceSave.json")
    Flowable<BaseModel> invoiceSave(@Path("versionName") String versionName, @Header("userId") String userId,
                                           @Header("token") String token, @Query("orderId") String orderId,
                                           @Query("type") String type,  @Query("company") String company,
                                           @Query("taxationNo") String taxationNo, @Query("email") String email);

    //获取可开发票的订单列表
    @POST("api/order/{versionName}/0/invoiceOrderList.json")
    Flowable<InvoiceOrderBean> invoiceOrderList(@Path("versionName") String versionName, @Header("userId") String userId,
                                          @Header("token") String token);

    //提交商品评价
    @POST("api/order/{versionName}/0/saveProductComment.json")
    Flowable<BaseModel> saveProductComment(@Path("versionName") String versionName, @Header("userId") String userId,
                                                @Header("token") String token, @Query("orderId") String orderId,
                                                @Query("commentInfo") String commentInfo);
}
