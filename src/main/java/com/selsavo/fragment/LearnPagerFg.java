/*
 * Builds one page of a learn pager as a vlayout list of sections, each a title row followed by a
 * grid. newInstance stores a JSON LearnBean string and the page index in the arguments, and
 * afterViews parses them. On page 0 only, and only if saved history exists, afterViews first adds
 * a recently viewed section holding up to three history items. It then adds the page's own titled
 * grid. Title rows write their text into pageSection when bound, and grid taps update historyList,
 * so analytics and history share state through this fragment's fields.
 */
package com.selsavo.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.list.CachedViewHolder;
import app.ui.list.SingleLayoutAdapter;
import com.base.utils.DensityUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.valmetor.library_base.base_api.res_data.DecorateDTOListBean;
import com.valmetor.library_base.base_api.res_data.LearnBean;
import com.valmetor.library_base.base_fg.BaseFragment;
import com.selsavo.R;
import com.selsavo.R2;

import constant.ViewTypes;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class LearnPagerFg extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in afterViews.
     */
    public static final String KEY_DATA = "DATA";
    public static final String KEY_PAGE = "PAGE";
    public LearnBean learnBean;
    public int pageIndex;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    public final ArrayList<DelegateAdapter.Adapter> delegateAdapters = new ArrayList<>();
    public List<DecorateDTOListBean> decorateList = new ArrayList<>();
    /**
     * Loaded from UserManager in afterViews; LearnGridClickListener prepends to it and saves it on
     * each grid tap.
     */
    public List<DecorateDTOListBean> historyList;

    public static LearnPagerFg newInstance(int position, String data) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        bundle.putInt(KEY_PAGE, position);
        LearnPagerFg fragment = new LearnPagerFg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_pager;
    }

    @Override
    public void afterViews() {
        pageModule = "学装修";
        // Both lists are cleared so a repeat afterViews does not append a second copy of every
        // section.
        decorateList.clear();
        delegateAdapters.clear();
        learnBean = new Gson().fromJson(getArguments().getString(KEY_DATA), LearnBean.class);
        // -1 is the fallback when no page argument exists, which leaves out the history section.
        pageIndex = getArguments().getInt(KEY_PAGE, -1);
        decorateList.addAll(learnBean.getDecorateDTOList());
        // 获取本地缓存
        historyList = UserManager.getInstance().getList(DecorateDTOListBean.class);
        if (pageIndex == 0 && historyList.size() != 0) {
            SingleLayoutAdapter titleAdapter = createTitleAdapter("最近浏览");
            delegateAdapters.add(titleAdapter);
            List<DecorateDTOListBean> newHistoryList = new ArrayList<>();
            // Example: with five saved items, the loop copies indices 0 to 2, so the section shows
            // three items.
            if (historyList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    newHistoryList.add(historyList.get(i));
                }
            } else {
                newHistoryList.addAll(historyList);
            }
            // Only the trimmed copy is saved, but historyList still holds every loaded item, so
            // the next tap saves the full list again with the new item in front.
            UserManager.getInstance().saveList(DecorateDTOListBean.class, newHistoryList);
            SingleLayoutAdapter appGridAdapter = createGridAdapter(newHistoryList);
            delegateAdapters.add(appGridAdapter);
        }
        SingleLayoutAdapter titleAdapter = createTitleAdapter(learnBean.getName());
        delegateAdapters.add(titleAdapter);
        SingleLayoutAdapter appGridAdapter = createGridAdapter(decorateList);
        delegateAdapters.add(appGridAdapter);
        DelegateAdapter  delegateAdapter = initAdapter();
        delegateAdapter.setAdapters(delegateAdapters);
    }

    /**
     * Installs a new layout manager and view pool on each call; at most ten views of type 0 are
     * pooled.
     */
    public DelegateAdapter initAdapter() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        //设置适配器
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        return delegateAdapter;
    }

    public SingleLayoutAdapter createGridAdapter(List<DecorateDTOListBean> list) {
        // Three columns, sized for the list length at creation time; equal weights split the width
        // evenly.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3, list.size());
        layoutHelper.setVGap(DensityUtils.dp2px(getActivity(), 16));
        layoutHelper.setWeights(new float[]{33, 33, 33});
        layoutHelper.setMargin(DensityUtils.dp2px(getActivity(), 13), 0,
                DensityUtils.dp2px(getActivity(), 13), DensityUtils.dp2px(getActivity(), 16));
        // The same list goes in as both superclass data and beans, so the item count and the bound
        // items come from one list.
        return new LearnGridAdapter(this, getActivity(), layoutHelper, R.layout.item_learn_right_gird,
                list, ViewTypes.GRID,list);
    }



    /**
     * Binding also sets pageSection to this title, so click tracking reports the title that was
     * bound most recently.
     */
    public SingleLayoutAdapter createTitleAdapter(String title) {
        return new SingleLayoutAdapter<String>(getActivity(), new LinearLayoutHelper(),
                R.layout.item_learn_right_title, null, ViewTypes.TITLE) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView tvTitle =  holder.getView(R.id.tv);
                tvTitle.setText(title);
                pageSection = title;
            }
        };
    }
}
