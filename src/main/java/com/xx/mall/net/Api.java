/*
 * Lazily builds and caches one Retrofit-backed instance of each service interface, all pointing at
 * the same base URL. On first use, each getter checks its static field, locks on Api.class, checks
 * again, and asks XApi for a Retrofit built on API_BASE_URL before creating the proxy. Later calls
 * return the cached proxy without locking. The base URL is fixed when the class loads, so changing
 * the system property afterwards has no effect on these services.
 */
package com.xx.mall.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class Api {

    /**
     * Read once from the mall.api.base system property, falling back to the built-in default when
     * unset; the service paths are relative, so this value must end with a slash.
     */
    public static final String API_BASE_URL = System.getProperty("mall.api.base", "http://app.mall.example/app/");
    /**
     * Drops the last character, assuming it is the trailing slash: a base ending in /app/ yields
     * one ending in /app. An empty base would make substring(0, -1) throw during class
     * initialization.
     */
    public static final String API_IMG_BASE_URL = API_BASE_URL.substring(0, API_BASE_URL.length() - 1);

    public static final String WXAPPID = "YOUR_WX_APP_ID";
    private static HomeService homeService;
    private static LoginModelService loginModelService;
    private static MineModelService mineModelService;
    private static GoodsService goodsService;
    private static PublicService publicService;
    private static OrderService orderService;

    /**
     * The first null check skips the lock once the service exists; the second, inside the lock,
     * stops a thread that was waiting from building a second instance.
     */
    public static HomeService getHomeService() {
        if (homeService == null) {
            synchronized (Api.class) {
                if (homeService == null) {
                    homeService = XApi.getInstance()
                            .getRetrofit(API_BASE_URL, true)
                            .create(HomeService.class);
                }
            }
        }
        return homeService;
    }

    /**
     * Same lazy pattern as getHomeService; every getter locks on Api.class, so first-time creation
     * of different services happens one at a time.
     */
    public static LoginModelService getLoginModelService() {
        if (loginModelService == null) {
            synchronized (Api.class) {
                if (loginModelService == null) {
                    loginModelService = XApi.getInstance()
                            .getRetrofit(API_BASE_URL, true)
                            .create(LoginModelService.class);
                }
            }
        }
        return loginModelService;
    }

    public static MineModelService getMineModelService() {
        if (mineModelService == null) {
            synchronized (Api.class) {
                if (mineModelService == null) {
                    mineModelService = XApi.getInstance()
                            .getRetrofit(API_BASE_URL, true)
                            .create(MineModelService.class);
                }
            }
        }
        return mineModelService;
    }

    public static GoodsService getGoodsService() {
        if (goodsService == null) {
            synchronized (Api.class) {
                if (goodsService == null) {
                    goodsService = XApi.getInstance()
                            .getRetrofit(API_BASE_URL, true)
                            .create(GoodsService.class);
                }
            }
        }
        return goodsService;
    }

    public static PublicService getPublicService() {
        if (publicService == null) {
            synchronized (Api.class) {
                if (publicService == null) {
                    publicService = XApi.getInstance()
                            .getRetrofit(API_BASE_URL, true)
                            .create(PublicService.class);
                }
            }
        }
        return publicService;
    }

    public static OrderService getOrderService() {
        if (orderService == null) {
            synchronized (Api.class) {
                if (orderService == null) {
                    orderService = XApi.getInstance()
                            .getRetrofit(API_BASE_URL, true)
                            .create(OrderService.class);
                }
            }
        }
        return orderService;
    }

}
