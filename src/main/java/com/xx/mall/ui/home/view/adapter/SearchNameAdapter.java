package com.xx.mall.ui.home.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;

import java.util.List;

/**
 * Product-name suggestions of the search box (product/searchKey), one name per row.
 */
public class SearchNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchNameAdapter(List<String> data) {
        super(R.layout.item_search_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
