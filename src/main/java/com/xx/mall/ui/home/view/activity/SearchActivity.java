/*
 * Drives the search screen: hot keyword chips from the presenter, a history of past keywords kept
 * in ACache under historySearch as one comma-joined string, and a suggestion popup that opens
 * while the user types. Typing two or more characters asks the presenter for matching names, and
 * searchNameResult fills searchNames and shows the popup anchored under the input. Picking a
 * suggestion or pressing search adds the keyword to the front of hisList, rewrites the cache and
 * opens SearchResultActivity with the keyword under name. hisList mirrors the cached string, so a
 * change to one is written to the other.
 */
package com.xx.mall.ui.home.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.Joiner;
import com.xx.mall.R;
import com.xx.mall.model.ProductSearchBean;
import com.xx.mall.model.SearchLabelBean;
import com.xx.mall.present.goods.SearchPresent;
import com.xx.mall.ui.home.view.adapter.SearchNameAdapter;
import com.xx.mall.util.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends XActivity<SearchPresent> {

	@BindView(R.id.edit_search)
	EditText editSearch;
	@BindView(R.id.tv_clear_his)
	TextView tvClearHis;
	@BindView(R.id.ll_his_data)
	LinearLayout llHisData;
	@BindView(R.id.ll_search_data)
	LinearLayout llSearchData;
	@BindView(R.id.layout_hot)
	TagFlowLayout layoutHot;
	@BindView(R.id.layout_his)
	TagFlowLayout layoutHis;
	@BindView(R.id.controller)
	XStateController controller;
	@BindView(R.id.tv_his_title)
	TextView tv_his_title;
	/**
	 * In-memory copy of the cached history, newest first; history chip clicks read from it by
	 * position.
	 */
	private List<String> hisList = new ArrayList<>();
	ACache    aCache;
	SearchNameAdapter adapter;
	List<String>      searchNames = new ArrayList<>();

	@Override
	public void initData (Bundle savedInstanceState) {
		aCache = ACache.get(context);
		// Created before the text watcher is added, because onTextChanged and searchNameResult
		// call isShowing on it.
		listPopupWindow = new ListPopupWindow(this);
		editSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged (CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged (CharSequence s, int start, int before, int count) {
				// Below two characters no query is sent: typing a gives length 1 and only
				// dismisses an open popup, while ab sends a lookup.
				if (s.length() > 1) {
					searchName(s.toString());
				} else {
					if (listPopupWindow.isShowing()) {
						listPopupWindow.dismiss();
					}
				}
			}

			@Override
			public void afterTextChanged (Editable s) {

			}
		});


		getHotSearchData();
		getHisSearchData();
	}

	private void getHotSearchData () {
		getP().searchLabels(Kits.Package.getVersionName(context));
	}

	public void getHotSearchDataResult (boolean isSuccess, SearchLabelBean bean, NetError error) {
		if (isSuccess) {
			// A failed call or an empty label list leaves layoutHot without a new adapter.
			if (bean.isSuccess() && !bean.getData().isEmpty()) {
				layoutHot.setAdapter(new TagAdapter<SearchLabelBean.SearchLabel>(bean.getData()) {
					@Override
					public View getView (FlowLayout parent, int position, SearchLabelBean.SearchLabel searchLabel) {
						TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_hot_search, layoutHot, false);
						// The first three chips each get their own color and background; from
						// position 3 on, every chip shares the gray style.
						if (position == 0) {
							view.setTextColor(context.getResources().getColor(R.color.colorNum1));
							view.setBackgroundResource(R.drawable.btn_style_hot1);
						} else if (position == 1) {
							view.setTextColor(context.getResources().getColor(R.color.colorNum2));
							view.setBackgroundResource(R.drawable.btn_style_hot2);
						} else if (position == 2) {
							view.setTextColor(context.getResources().getColor(R.color.colorNum3));
							view.setBackgroundResource(R.drawable.btn_style_hot3);
						} else {
							view.setTextColor(context.getResources().getColor(R.color.colorNum4));
							view.setBackgroundResource(R.drawable.btn_style_gray);
						}
						view.setText(searchLabel.getName());
						return view;
					}
				});
				// Filling the input also fires the text watcher, so names of two or more
				// characters start a suggestion lookup; the cursor is moved to the end.
				layoutHot.setOnTagClickListener((view, position, parent) -> {
					editSearch.setText(bean.getData().get(position).getName());
					editSearch.setSelection(bean.getData().get(position).getName().length());
					return true;
				});
			}
		}
	}
	String historySearch;
	private void getHisSearchData () {
		historySearch = aCache.getAsString("historySearch");
		// A missing or empty cache entry hides the clear button and the history chips.
		if (historySearch == null || StringUtils.isEmpty(historySearch)) {
			tv_his_title.setText("历史纪录为空");
			tvClearHis.setVisibility(View.GONE);
			layoutHis.setVisibility(View.GONE);
		} else {
			tv_his_title.setText("历史搜索");
			tvClearHis.setVisibility(View.VISIBLE);
			layoutHis.setVisibility(View.VISIBLE);
			hisList.clear();
			// Entries are split on commas, matching the join used when saving; for example b,a
			// yields [b, a].
			String[] keys = historySearch.split(",");
			hisList.addAll(Arrays.asList(keys));
			layoutHis.setAdapter(new TagAdapter<String>(hisList) {
				@Override
				public View getView (FlowLayout parent, int position, String s) {
					TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_his_search, layoutHis, false);
					view.setText(s);
					return view;
				}
			});
			layoutHis.setOnTagClickListener((view, position, parent) -> {
				editSearch.setText(hisList.get(position));
				editSearch.setSelection(hisList.get(position).length());
				return true;
			});
		}
	}

	private void searchName (String key) {
		getP().searchKey(Kits.Package.getVersionName(context), key);
	}

	ListPopupWindow listPopupWindow;

	public void searchNameResult (boolean isSuccess, ProductSearchBean bean, NetError error) {
		// Any failure or an empty list dismisses the popup instead of leaving old suggestions
		// shown.
		if (isSuccess && bean.isSuccess() && !bean.getData().isEmpty()) {
			searchNames = bean.getData();
			showListPopulWindow();
		} else {
			if (listPopupWindow.isShowing()) {
				listPopupWindow.dismiss();
			}
		}
	}

	private void showListPopulWindow () {

		// The adapter is rebuilt from the latest searchNames on every call, so positions in the
		// click listener match the list shown.
		listPopupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, searchNames));
		listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
		// Height is a fixed 500 pixels; width wraps the content.
		listPopupWindow.setHeight(500);
		listPopupWindow.setAnchorView(editSearch);
		listPopupWindow.setModal(false);
		listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
			editSearch.setText(searchNames.get(position));
			// The insert is skipped when the keyword is already in history, so duplicates do not
			// pile up and the existing entry keeps its position.
			boolean isTag = false;//是否已经存在标签了
			for (int i = 0; i < hisList.size(); i++) {
				if (StringUtils.equals(hisList.get(i), editSearch.getText().toString())) {
					isTag = true;
				}
			}
			if (!isTag) {
				hisList.add(0, editSearch.getText().toString());
				// Inserting at the front and then removing index 6 keeps six entries:
				// [f,e,d,c,b,a] plus g becomes [g,f,e,d,c,b], dropping the oldest.
				if (hisList.size() > 6) {
					hisList.remove(6);
				}
				aCache.put("historySearch", Joiner.on(",").join(hisList));
			}
			Bundle bundle = new Bundle();
			bundle.putString("name",editSearch.getText().toString());
			readyGo(SearchResultActivity.class,bundle);
			// This path closes the search screen after launching results, unlike the search button
			// path, which keeps it open.
			finish();
			listPopupWindow.dismiss();
		});
		listPopupWindow.show();
	}

	@Override
	public SearchPresent newP () {
		return new SearchPresent();
	}

	@Override
	public int getLayoutId () {
		return R.layout.activity_search;
	}


	@OnClick({R.id.iv_back, R.id.tv_clear_his, R.id.tv_search})

	public void onViewClicked (View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_clear_his:
				// Clearing both the list and the cache entry, then reloading, switches the section
				// to its empty state.
				hisList.clear();
				aCache.remove("historySearch");
				getHisSearchData();
				break;
			case R.id.tv_search:
				// Empty input only shows an error on the field and returns before history or
				// navigation.
				if (StringUtils.isEmpty(editSearch.getText().toString())) {
					editSearch.setError("请输入关键字");
					return;
				}
				boolean isTag = false;//是否已经存在标签了
				for (int i = 0; i < hisList.size(); i++) {
					if (StringUtils.equals(hisList.get(i), editSearch.getText().toString())) {
						isTag = true;
					}
				}
				if (!isTag) {
					hisList.add(0, editSearch.getText().toString());
					if (hisList.size() > 6) {
						hisList.remove(6);
					}
					aCache.put("historySearch", Joiner.on(",").join(hisList));
				}
				Bundle bundle = new Bundle();
				bundle.putString("name",editSearch.getText().toString());
				readyGo(SearchResultActivity.class,bundle);
				// Reloading from the cache redraws the history chips so the new keyword appears
				// when the user comes back.
				getHisSearchData();
				break;
		}
	}
}
