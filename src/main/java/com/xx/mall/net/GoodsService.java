/*
 * Declares Retrofit endpoints for categories, products, comments, cart, coupons, order notes and
 * search, each sent as POST and decoded into its model type. Every path is relative and starts
 * with api/, so it is resolved under Api.API_BASE_URL, with {versionName} filled from the first
 * argument. Most methods send userId and token as HTTP headers and put other inputs in the query
 * string, leaving the body empty; searchKey and searchLabels send no headers. The request runs
 * when the returned Flowable is subscribed.
 */
package com.xx.mall.net;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CommentBean;
import com.xx.mall.model.CouponBean;
import com.xx.mall.model.GoodsBean;
import com.xx.mall.model.GoodsCategoryBean;
import com.xx.mall.model.OrderNoteBean;
import com.xx.mall.model.ProductDetailBean;
import com.xx.mall.model.ProductSearchBean;
import com.xx.mall.model.SearchLabelBean;
import com.xx.mall.model.UseCouponNumBean;

import io.reactivex.Flowable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GoodsService {

    /**
     * A null versionName makes Retrofit throw, since path values must not be null; a null userId
     * or token just omits that header.
     */
    @POST("api/product/{versionName}/0/categorys.json")
    Flowable<GoodsCategoryBean> categorys(@Path("versionName") String versionName,
                                     @Header("userId") String userId,
                                     @Header("token") String token);

    /**
     * A null categoryId drops the query parameter instead of sending an empty one.
     */
    @POST("api/product/{versionName}/0/products.json")
    Flowable<GoodsBean> products(@Path("versionName") String versionName,
                                 @Header("userId") String userId,
                                 @Header("token") String token,
                                 @Query("categoryId") String categoryId);

    @POST("api/product/{versionName}/0/productDetail.json")
    Flowable<ProductDetailBean> productDetail(@Path("versionName") String versionName,
                                        @Header("userId") String userId,
                                        @Header("token") String token,
                                        @Query("productId") String productId);

    /**
     * favoriteType is an int converted to text in the query string; pkIds is sent as a single
     * string value.
     */
    @POST("api/product/{versionName}/0/favoriteProduct.json")
    Flowable<BaseModel> favoriteProduct(@Path("versionName") String versionName,
                                        @Header("userId") String userId,
                                        @Header("token") String token,
                                        @Query("pkIds") String pkIds,
                                        @Query("favoriteType") int favoriteType);

    /**
     * The caller chooses paging through pageIndex and pageSize; this interface fixes no base or
     * default for either.
     */
    @POST("api/product/{versionName}/0/productComment.json")
    Flowable<CommentBean> productComment(@Path("versionName") String versionName,
                                         @Header("userId") String userId,
                                         @Header("token") String token,
                                         @Query("productId") String productId,
                                         @Query("scoreType") String scoreType,
                                         @Query("pageIndex") int pageIndex,
                                         @Query("pageSize") int pageSize);

    /**
     * Uses the api/order path although it sits among the product endpoints; it takes no input
     * beyond the path and the auth headers.
     */
    @POST("api/order/{versionName}/0/orderNotes.json")
    Flowable<OrderNoteBean> orderNotes(@Path("versionName") String versionName,
                                       @Header("userId") String userId,
                                       @Header("token") String token);

    /**
     * count is passed as a String, so callers convert a number themselves, e.g. String.valueOf(2)
     * sends count=2.
     */
    @POST("api/product/{versionName}/0/saveCart.json")
    Flowable<BaseModel> saveCart(@Path("versionName") String versionName,
                                 @Header("userId") String userId,
                                 @Header("token") String token,
                                 @Query("productId") String productId,
                                 @Query("count") String count);

    @POST("api/product/{versionName}/0/cartList.json")
    Flowable<CartBean> cartList(@Path("versionName") String versionName,
                                @Header("userId") String userId,
                                @Header("token") String token);

    @POST("api/product/{versionName}/0/allCoupon.json")
    Flowable<CouponBean> allCoupon(@Path("versionName") String versionName,
                                @Header("userId") String userId,
                                @Header("token") String token);

    /**
     * Identifies the cart row by cartId rather than by productId as saveCart does.
     */
    @POST("api/product/{versionName}/0/updateCart.json")
    Flowable<BaseModel> updateCart(@Path("versionName") String versionName,
                                 @Header("userId") String userId,
                                 @Header("token") String token,
                                 @Query("count") String count,
                                 @Query("cartId") String cartId);

    /**
     * cartIds travels as one query value; no splitting or joining happens here.
     */
    @POST("api/product/{versionName}/0/delCart.json")
    Flowable<BaseModel> delCart(@Path("versionName") String versionName,
                                   @Header("userId") String userId,
                                   @Header("token") String token,
                                   @Query("cartIds") String cartIds);

    @POST("api/product/{versionName}/0/productShare.json")
    Flowable<BaseModel> productShare(@Path("versionName") String versionName,
                                     @Header("userId") String userId,
                                     @Header("token") String token,
                                     @Query("productId") String productId);

    /**
     * minUseCost is a double turned into text, so 99 arrives as 99.0 in the query string.
     */
    @POST("api/product/{versionName}/0/usableCouponCount.json")
    Flowable<UseCouponNumBean> usableCouponCount(@Path("versionName") String versionName,
                                  @Header("userId") String userId,
                                  @Header("token") String token,
                                  @Query("productInfo") String productInfo,
                                  @Query("minUseCost") double minUseCost);

    /**
     * Sends no userId or token headers; name is the only input besides versionName.
     */
    @POST("api/product/{versionName}/0/searchKey.json")
    Flowable<ProductSearchBean> searchKey(@Path("versionName") String versionName,
                                          @Query("name") String name);

    /**
     * Takes only versionName and sends no query parameters or headers.
     */
    @POST("api/product/{versionName}/0/searchLabels.json")
    Flowable<SearchLabelBean> searchLabels(@Path("versionName") String versionName);
}
