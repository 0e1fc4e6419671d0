/*
 * Lets the user rate each product of an order and submits all ratings in one request. initData
 * reads the order id and the product list from the intent extras and shows the products through
 * ProductCommentAdapter. The static TEMP_ORDER_COMMENTS list holds each product's content,
 * productId and score, and it is emptied both on start and on destroy. On commit every entry is
 * checked for content, packed into a JSON array string and sent through OrderCommentPresent. The
 * result returns to saveCommentResult, which on success posts two EventBus events and opens
 * OrderActivity.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.OrderCommentOptionsEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.OrderBean;
import com.xx.mall.model.TempOrderComment;
import com.xx.mall.present.order.OrderCommentPresent;
import com.xx.mall.ui.mine.view.adapter.ProductCommentAdapter;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommentActivity extends XActivity<OrderCommentPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_product)
    RecyclerView recyclerProduct;
    List<OrderBean.Order.DetailsBean> products = new ArrayList<>();
    ProductCommentAdapter adapter;
    String id;
    /**
     * Static, so it is shared by every instance and outlives this activity. Clearing it in
     * initData and onDestroy keeps entries from an earlier screen out of the next submission.
     */
    public static List<TempOrderComment> TEMP_ORDER_COMMENTS = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        TEMP_ORDER_COMMENTS.clear();
        tvTitle.setText("商品评价");
        recyclerProduct.setLayoutManager(new LinearLayoutManager(context));
        // Both extras are required, since getExtras returns null when the intent carries none. The
        // cast below assumes "products" was stored as a Serializable list of DetailsBean.
        id = getIntent().getExtras().getString("id");
        products = (List<OrderBean.Order.DetailsBean>) getIntent().getExtras().getSerializable("products");
        adapter = new ProductCommentAdapter(products);
        recyclerProduct.setAdapter(adapter);
    }

    @Override
    public OrderCommentPresent newP() {
        return new OrderCommentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_comment;
    }

    @OnClick({R.id.iv_title_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                String json = "";
                try {
                    JSONArray array = new JSONArray();
                    // The first entry with empty content stops the whole commit with a warning,
                    // and nothing is sent for any entry. Example: with three entries where the
                    // second has no text, no request is made.
                    for (int i = 0; i < TEMP_ORDER_COMMENTS.size(); i++) {
                        if (StringUtils.isEmpty(TEMP_ORDER_COMMENTS.get(i).getContent())) {
                            IToast.waring("请补全商品评价");
                            return;
                        }
                        JSONObject object = new JSONObject();
                        object.put("content", TEMP_ORDER_COMMENTS.get(i).getContent());
                        object.put("productId", TEMP_ORDER_COMMENTS.get(i).getProductId());
                        object.put("score", TEMP_ORDER_COMMENTS.get(i).getScore());
                        array.put(object);
                    }
                    // With no entries the loop adds nothing and json becomes "[]", which is not
                    // empty, so the request is still sent.
                    json = array.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // json stays "" only when a JSONException interrupted the loop, so this branch
                // reports that case.
                if (StringUtils.isEmpty(json)) {
                    IToast.error("网络出了小差，请稍后再试");
                    return;
                }
                saveComment(json);
                break;
        }
    }

    private void saveComment(String json) {
        loadToast.setText("请稍后...").show();
        // Sends the app version name, the stored user id as a string, the token, the order id from
        // the intent and the JSON array.
        getP().saveProductComment(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken(), id, json);
    }

    /**
     * isOk is false when the request failed, and then error carries the message. When isOk is
     * true, entity.isSuccess decides the outcome.
     */
    public void saveCommentResult(boolean isOk, BaseModel entity, NetError error) {
        if (isOk) {
            if (entity.isSuccess()) {
                loadToast.success();
                IToast.success("评价成功");
                // The two events tell subscribers to refresh user data and order comment state
                // before the order list opens with type 0.
                EventBus.getDefault().post(new UpdateUserDataEvent());
                EventBus.getDefault().post(new OrderCommentOptionsEvent());
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                readyGo(OrderActivity.class, bundle);
                finish();
            } else {
                loadToast.error();
                IToast.error(entity.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
            loadToast.error();
        }
    }

    @Override
    protected void onDestroy() {
        TEMP_ORDER_COMMENTS.clear();
        super.onDestroy();
    }
}
