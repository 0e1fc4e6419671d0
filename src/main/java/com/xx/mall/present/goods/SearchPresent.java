/*
 * Fetches hot-search labels and keyword search results for SearchActivity, each as one network
 * request whose outcome is handed back to the view. Both methods build the same chain: the API
 * transformer, then the scheduler, then the view's lifecycle binding, then a subscriber that turns
 * the single response into one view callback.
 */
package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.ProductSearchBean;
import com.xx.mall.model.SearchLabelBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.SearchActivity;

public class SearchPresent extends XPresent<SearchActivity> {

    /**
     * 热门搜索
     * @param versionName
     */
    public void searchLabels(String versionName) {
        // Each call starts a fresh request. Calling again before the first one finishes leaves
        // both running, and each of them reports to getHotSearchDataResult.
        Api.getGoodsService().searchLabels(versionName)
                .compose(XApi.<SearchLabelBean>getApiTransformer())
                .compose(XApi.<SearchLabelBean>getScheduler())
                .compose(getV().<SearchLabelBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<SearchLabelBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure reports false with null data, so the view must check the flag
                        // before it touches the bean.
                        getV().getHotSearchDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(SearchLabelBean data) {
                        getV().getHotSearchDataResult(true, data, null);
                    }
                });
    }

    /**
     * 搜索
     * @param versionName
     * @param keyword
     */
    public void searchKey(String versionName, String keyword) {
        // keyword is sent exactly as given, and an empty or repeated keyword is not filtered here.
        Api.getGoodsService().searchKey(versionName, keyword)
                .compose(XApi.<ProductSearchBean>getApiTransformer())
                .compose(XApi.<ProductSearchBean>getScheduler())
                .compose(getV().<ProductSearchBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ProductSearchBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().searchNameResult(false, null, error);
                    }

                    @Override
                    public void onNext(ProductSearchBean data) {
                        getV().searchNameResult(true, data, null);
                    }
                });
    }
}
