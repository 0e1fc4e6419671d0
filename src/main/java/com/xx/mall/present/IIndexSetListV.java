/*
 * Callbacks through which IndexSetListPresent reports two results, the index set list and a
 * version check, each as a success flag, a model and a NetError.
 */
package com.xx.mall.present;

import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.VersionBean;
import com.xx.mall.present.mall.IndexSetListPresent;

public interface IIndexSetListV extends IView<IndexSetListPresent> {
    public  void indexSetList(boolean isSuccess, IndexSetListBean model, NetError error);
    public  void checkVersionResult(boolean isSuccess, VersionBean model, NetError error);
}
