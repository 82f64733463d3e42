/*
 * Shows the details of one construction site in a vertical list. The factory packs a display mode,
 * a JSON string of the site and an id into the arguments. initView reads them back, parses the
 * JSON into a ConsturctionBean and hands both the mode and the bean to a ConstructionAdapter.
 * Every item click reports the same action to the base class, no matter which item was tapped.
 */
package com.valmetor.module_home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valmetor.library_base.bean.ConsturctionBean;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;

import app.home.adapter2.ConstructionAdapter;

import base.BaseLoadFragment;

import java.util.List;

public class ConstructionDetailsFg extends BaseLoadFragment {
    @BindView(R2.id.recyclerView)
    RecyclerView mRecycleView;
    /**
     * Display mode read back in initView. Bundle.getInt yields 0 when the key is absent, so 0 is
     * also the fallback.
     */
    public int mode = 0;
    public ConsturctionBean construction;
    public String constructionId;

    public static ConstructionDetailsFg newInstance(int mode, String consturction, String id) {

        Bundle args = new Bundle();
        // These keys must match the ones initView reads. If one side is renamed, mode falls back
        // to 0 and the bean and id come back null.
        args.putInt("ConstructionDetailsFg", mode);
        args.putString("mConsturctionBean", consturction);
        args.putString("id", id);
        ConstructionDetailsFg fragment = new ConstructionDetailsFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_consturction;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        super.initView();
        pageModule = "工地详情";
        mode = getArguments().getInt("ConstructionDetailsFg");
        String s = getArguments().getString("mConsturctionBean");
        constructionId = getArguments().getString("id");
        // A null or empty string leaves construction null, and that null is passed to the adapter
        // as is.
        if (!TextUtils.isEmpty(s)) construction = JSON.parseObject(s, ConsturctionBean.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        ConstructionAdapter adapter = new ConstructionAdapter(getActivity(), mode);
        mRecycleView.setAdapter(adapter);
        adapter.setData(construction);
        adapter.setListener(new ConstructionAdapter.ConstructionItemListener() {

            @Override
            public void onItemClick(int position, String name, List<String> paths) {
                // The position, name and paths are ignored. Every click sends the fixed action "9"
                // with an empty second argument.
                handleAction("9", "");
            }
        });
    }

}
