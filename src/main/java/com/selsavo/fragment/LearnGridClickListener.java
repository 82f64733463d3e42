/*
 * Handles a tap on a learn grid cell in order: analytics, then history, then routing. First it
 * reports a banner click keyed by the page and keyword, and an IconClick event built from a
 * parameter map. Next it puts the tapped item at the front of the page's shared historyList,
 * removes duplicate keywords and saves the list. Last it routes to the item's data link.
 * LearnPagerFg later shows the first three saved entries as recently viewed on page 0.
 */
package com.selsavo.fragment;

import android.view.View;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.ListUtils;

import com.valmetor.library_base.base_api.res_data.DecorateDTOListBean;
import com.valmetor.library_base.base_fg.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class LearnGridClickListener implements View.OnClickListener {
    public final LearnGridAdapter adapter;
    public final DecorateDTOListBean bean;
    public final int position;

    public LearnGridClickListener(LearnGridAdapter adapter, DecorateDTOListBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BaseFragment fragment = adapter.fragment;
        AnalyticsUtils.trackBannerClick(fragment.pageModule,fragment.pageSection,
                fragment.buildPageKey(bean.getKeyword()),bean.getKeyword());
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("page_type", adapter.fragment.pageModule);
        parmMap.put("icon_belong_area", "右侧");
        parmMap.put("icon_name", bean.getKeyword());
        AnalyticsUtils.trackSensorsEvent(parmMap, "IconClick");
        // The item is read again from adapter.beans at the stored position; inserting at index 0
        // puts the newest tap first, the order LearnPagerFg relies on when it keeps the first
        // three.
        adapter.fragment.historyList.add(0, (DecorateDTOListBean) adapter.beans.get(position));
        // The returned list replaces the field, so the save below and later taps work on the
        // deduplicated copy.
        adapter.fragment.historyList = ListUtils.removeDuplicateKeywords(adapter.fragment.historyList);
        UserManager.getInstance().saveList(DecorateDTOListBean.class, adapter.fragment.historyList);
        // The page key passed as the source is built from the same keyword used for the banner
        // tracking above.
        AppRouter.handleUrlWithSource(adapter.fragment.getActivity(), bean.getDataLink(),
                adapter.fragment.buildPageKey(bean.getKeyword()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
