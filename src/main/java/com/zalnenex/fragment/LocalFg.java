/*
 * Builds one scrolling page for a city from stacked vlayout sub-adapters: a store header, then
 * titled sections for packaged products, discounts, cases, designers, nearby sites and user
 * reviews, ending with a "view all" row. A floating button opens and closes a list of chat
 * prompts. afterViews creates the DelegateAdapter before buildAdapterList fills it, and loadData
 * and each pull-to-refresh read the city into mapInfo before sending one request per section. Each
 * success handler refills the field list its adapter reads and notifies that adapter, and most
 * handlers remove the section when the list comes back empty. Most taps log analytics events and
 * then route through AppRouter.
 */
package com.zalnenex.fragment;

import app.home.adapter.ChatPromptAdapter;
import app.home.adapter.DesignerAdapter;
import app.home.adapter.ReadyInfoAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;
import app.submit.InfoSubmitFragment;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.OnSelectListener;
import app.ui.list.CachedViewHolder;
import app.ui.list.OnItemClickListener;
import app.ui.list.SingleLayoutAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.util.AnalyticsUtils;
import app.util.AppRouter;
import com.base.utils.DensityUtils;
import app.util.ImageHelper;
import app.util.ImageLoader2;
import app.util.SafeClickListener;
import app.util.StringHelper;

import android.Manifest;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.annotation.NonNull;

import app.util.Logger;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valmetor.library_base.base_api.res_data.LocalTopBean;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.valmetor.library_base.bean.ChatInfo;
import com.valmetor.library_base.bean.DesignerBean;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.library_base.bean.DiscountBean;
import com.valmetor.library_base.bean.EvaluationBean;
import com.valmetor.library_base.bean.MapBean;
import com.valmetor.library_base.bean.PagerList;
import com.valmetor.library_base.bean.ReadyInfo;
import com.valmetor.library_base.bean.RefreshEventBean;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.nineimage.ExpandTextView;
import com.valmetor.widget.nineimage.NineGridTestLayout;
import com.zalnenex.R;
import com.zalnenex.R2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.base.utils.permission.PermissionHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.ThreadMode;

import constant.ViewTypes;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;

import api.ApiClient;

@Route(path = "/zalnenex/Local")
@SensorsDataFragmentTitle(title = "本地装修")
public class LocalFg extends InfoSubmitFragment {
    /**
     * Panel of chat prompts that ivChat shows and hides; initChatView gives it a layout manager
     * that refuses vertical scrolling.
     */
    @BindView(R2.id.rc_chat)
    RecyclerView rcChat;
    /**
     * Floating prompt button; loadChatPrompts sets its visibility, and the scroll listener in
     * initChatView swaps its icon and slides it back in.
     */
    @BindView(R2.id.iv_chat)
    ImageView ivChat;
    /**
     * Pull-to-refresh container; every section request except the prompt request calls
     * finishRefresh from its onFinish.
     */
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Host list for every section; initChatView also watches its scroll state to drive the
     * floating button.
     */
    @BindView(R2.id.local_recycle)
    RecyclerView local_recycle;
    // 门店名称，用于切换门店弹窗
    public String[] shopNames;
    /**
     * Header adapter that binds from topShop; it is notified after the store list loads and after
     * another store is picked.
     */
    public SingleLayoutAdapter topAdapter;
    //整装产品
    public SingleLayoutAdapter readyAdapter;
    //本地案例
    public SingleLayoutAdapter caseAdapter;
    //设计师
    public SingleLayoutAdapter designerAdapter;
    //附近工地
    public SingleLayoutAdapter mapAdapter;
    //优惠活动
    public SingleLayoutAdapter discountAdapter;
    //用户口碑
    public SingleLayoutAdapter evaluationAdapter;
    /**
     * Width of one column in the two-column case grid: screen width minus 48dp (16dp margin on
     * each side plus the 16dp gap), halved. It is passed to ImageHelper together with each case
     * image's own size.
     */
    public int imageWidth;
    /**
     * Created once in afterViews. buildAdapterList replaces its sub-adapters, and the load
     * handlers remove empty sections from it.
     */
    public DelegateAdapter delegateAdapter;
    /**
     * Order of this list is the vertical order of the sections. It is cleared and refilled on
     * every buildAdapterList, so sections removed after an empty response come back on the next
     * refresh.
     */
    public final ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    //提问
    public List<ChatInfo.PromptListBean> talkLists = new ArrayList<>();
    /**
     * Holds the same talkLists instance that loadChatPrompts clears and refills in place, so that
     * list must not be reassigned or the adapter would keep showing the old one.
     */
    public ChatPromptAdapter chatAdapter = new ChatPromptAdapter(getActivity(), talkLists);
    /**
     * Sorted ascending by id in loadTopShops, so its positions match shopNames and
     * selectedShopIndex; it is reassigned, not copied, on each load.
     */
    public List<LocalTopBean> topList;
    /**
     * Store shown in the header. It stays null until a non-empty store list arrives, and header
     * binding returns early while it is null.
     */
    public LocalTopBean topShop;
    public boolean isInitChat = false;
    /**
     * Position in topList of the shown store; reset to 0 on each store load and passed to the
     * picker as the preselected row.
     */
    public int selectedShopIndex;
    public SingleLayoutAdapter readyTitle;
    public SingleLayoutAdapter readyTitleAdapter;
    public SingleLayoutAdapter discountTitleAdapter;
    public SingleLayoutAdapter caseTitleAdapter;
    public SingleLayoutAdapter designerTitleAdapter;
    public SingleLayoutAdapter mapTitleAdapter;
    public SingleLayoutAdapter evaluationTitleAdapter;
    /**
     * Review total taken from the evaluation response and printed in the "view all" row; it keeps
     * its previous value when the response data is null.
     */
    public String total;
    public SingleLayoutAdapter evaluationMoreAdapter;
    /**
     * City info read from UserManager in loadData and on each refresh. Every section request uses
     * its city code, and the header shows its city name.
     */
    public MapInfo mapInfo;
    /**
     * These section lists are filled with clear plus addAll, never reassigned. The adapters built
     * with null data (ready, discount, designer) read these fields directly when binding.
     */
    public List<ReadyInfo> readyList = new ArrayList<>();
    public List<DiscountBean> discountList = new ArrayList<>();
    public List<DesignerBean> designerList = new ArrayList<>();
    public List<PagerList> mapList = new ArrayList<>();
    public List<EvaluationBean.DataBeanX.ListBean> evaluationList = new ArrayList<>();
    public List<CaseInfoBean> caseList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fg_local;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        pageModule = "本地装修";
        // Example: a 1080px-wide screen at density 3 gives 48dp = 144px, so each column is (1080 -
        // 144) / 2 = 468px.
        imageWidth = (DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 48)) / 2;
        // Must run before buildAdapterList, which hands the section adapters to this
        // DelegateAdapter through setAdapters.
        delegateAdapter = initLayoutManager();
        buildAdapterList();
        initChatView();
        // Only pull-to-refresh is offered; every section loads its first page in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-reading the city here lets a city changed elsewhere apply to every request of
                // this refresh.
                mapInfo = UserManager.getInstance().getMapInfo();
                // Rebuilding first creates fresh section adapters and restores sections removed
                // after earlier empty responses, before the new responses notify or remove them.
                buildAdapterList();
                loadTopShops();
                loadReadyList();
                loadCases();
                loadDesigners();
                loadDiscounts();
                loadMapList();
                loadEvaluations();
                // Page role "1" is the same argument loadData uses; this request's onFinish does
                // not end the refresh animation.
                loadChatPrompts("1");
            }
        });
        // Page-view event that uses pageModule as both the page type and the page name.
        Map<String, String> properties = new HashMap<>();
        properties.put("page_type", pageModule);
        properties.put("page_name", pageModule);
        AnalyticsUtils.trackSensorsEvent(properties, "PageView");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void loadData() {
        // Must be set before the loads below, because each one reads mapInfo.getCityCode(). Unlike
        // a refresh, this path does not rebuild the adapter list.
        mapInfo = UserManager.getInstance().getMapInfo();
        loadTopShops();
        loadReadyList();
        loadDiscounts();
        loadCases();
        loadDesigners();
        loadMapList();
        loadEvaluations();
        loadChatPrompts("1");
    }


    public void loadChatPrompts(String pageRole) {
        ApiClient.getInstance().getChatPrompts(pageRole).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<ChatInfo>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<ChatInfo> response) {
                // The button is shown only when the prompt list is non-null and non-empty. A null
                // list hides it in the else branch; an empty list shows it, then the size check
                // hides it again after the clear and notify.
                if (response.getData().getPromptList() != null) {
                    ivChat.setVisibility(View.VISIBLE);
                    // Clear plus addAll keeps the exact list object that chatAdapter was built
                    // with.
                    talkLists.clear();
                    talkLists.addAll(response.getData().getPromptList());
                    chatAdapter.notifyDataSetChanged();
                    if (talkLists.size() == 0) {
                        ivChat.setVisibility(View.GONE);
                    }
                } else {
                    ivChat.setVisibility(View.GONE);
                }
            }
        }));
    }

    public void loadMapList() {
        // Requests nearby sites for the current city with the fixed arguments 1 and "2".
        ApiClient.getInstance().getMapList(mapInfo.getCityCode(), 1, "2").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<MapBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<MapBean> response) {
                // Cleared before the null check, so a response without data leaves the section
                // empty rather than stale.
                mapList.clear();
                if (response.getData() != null) {
                    mapList.addAll(response.getData().getList());
                    // The adapter is handed the response list, while its binding reads mapList,
                    // which now holds the same items.
                    mapAdapter.updateData(response.getData().getList());
                }
                // Title and body are removed together so that no heading is left without items;
                // buildAdapterList on the next refresh puts both back.
                if (response.getData() == null || response.getData().getList().size() == 0) {
                    delegateAdapter.removeAdapter(mapTitleAdapter);
                    delegateAdapter.removeAdapter(mapAdapter);
                }
            }
        }));
    }

    public void loadEvaluations() {
        // Requests reviews for the current city with the fixed arguments 1 and "5"; the response
        // nests the list and total one level deeper under getData().getData().
        ApiClient.getInstance().getEvaluations(mapInfo.getCityCode(), 1, "5").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<EvaluationBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<EvaluationBean> response) {
                evaluationList.clear();
                if (response.getData() != null) {
                    evaluationList.addAll(response.getData().getData().getList());
                    total = response.getData().getData().getTotal();
                }
                // Rebinding the "view all" row picks up the new total in its text.
                evaluationMoreAdapter.notifyDataSetChanged();
                evaluationAdapter.updateData(evaluationList);
                // An empty review list removes three adapters: the reviews, their title and the
                // "view all" row.
                if (response.getData() == null || response.getData().getData().getList().size() == 0) {
                    delegateAdapter.removeAdapter(evaluationAdapter);
                    delegateAdapter.removeAdapter(evaluationTitleAdapter);
                    delegateAdapter.removeAdapter(evaluationMoreAdapter);
                }
            }
        }));
    }

    public void loadCases() {
        String cityCode = mapInfo.getCityCode();
        ApiClient.getInstance().getCases(cityCode).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<CaseInfoBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<CaseInfoBean>> response) {
                // A null response or null data returns before clearing, so the earlier cases stay
                // shown and the section is not removed.
                if (response == null || response.getData() == null)
                    return;
                caseList.clear();
                caseList.addAll(response.getData());
                caseAdapter.updateData(caseList);
                // Only an empty list reaches this removal, since null data has already returned
                // above.
                if (response.getData() == null || response.getData().size() == 0) {
                    delegateAdapter.removeAdapter(caseTitleAdapter);
                    delegateAdapter.removeAdapter(caseAdapter);
                }
            }
        }));
    }

    public void loadDesigners() {
        Map<String, Object> map = new HashMap<>();
        // JSON body fields for the designer request: the city code as areaCode, pageNum 1 and
        // pageSize "10".
        map.put("areaCode", mapInfo.getCityCode());
        map.put("pageNum", 1);
        map.put("pageSize", "10");
        ApiClient.getInstance().getDesigners(toJsonBody(map)).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<DesignerBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<DesignerBean>> response) {
                designerList.clear();
                if (response.getData() != null) designerList.addAll(response.getData());
                // The designer section is a single row that hosts a horizontal list, so notifying
                // rebinds that row and builds a new DesignerAdapter over designerList.
                designerAdapter.notifyDataSetChanged();
                if (response.getData() == null || response.getData().size() == 0) {
                    delegateAdapter.removeAdapter(designerTitleAdapter);
                    delegateAdapter.removeAdapter(designerAdapter);
                }
            }
        }));
    }

    public void loadDiscounts() {
        ApiClient.getInstance().getDiscounts(mapInfo.getCityCode()).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<DiscountBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<DiscountBean>> response) {
                discountList.clear();
                if (response.getData() != null) discountList.addAll(response.getData());
                // Notifying rebinds the single discount row, which reads at most the first two
                // discounts.
                discountAdapter.notifyDataSetChanged();
                if (response.getData() == null || response.getData().size() == 0) {
                    delegateAdapter.removeAdapter(discountTitleAdapter);
                    delegateAdapter.removeAdapter(discountAdapter);
                }
            }
        }));
    }

    public void loadReadyList() {
        ApiClient.getInstance().getReadyList(mapInfo.getCityCode()).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<ReadyInfo>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<ReadyInfo>> response) {
                readyList.clear();
                if (response.getData() != null) readyList.addAll(response.getData());
                readyAdapter.notifyDataSetChanged();
                if (response.getData() == null || response.getData().size() == 0) {
                    // Only the title is removed here. The body stays in the list, and its binding
                    // hides rvRoot while readyList is empty.
                    delegateAdapter.removeAdapter(readyTitleAdapter);
                }
                if (readyAdapter != null && readyList != null) {
                    // Posts a second notifyDataSetChanged 1000 ms later on a Handler tied to the
                    // calling thread's looper, which rebinds the row and creates another
                    // ReadyInfoAdapter over the same list.
                    new Handler().postDelayed(() -> refreshReadyAdapter(), 1000); // 添加延迟
                }
            }
                    private void refreshReadyAdapter() {
                        readyAdapter.notifyDataSetChanged();
                    }
                }
        ));
    }

    public void loadTopShops() {
        String cityCode = mapInfo.getCityCode();
        ApiClient.getInstance().getTopShops(cityCode).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<LocalTopBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<LocalTopBean>> response) {
                // When the list is null or empty, topShop, selectedShopIndex and shopNames keep
                // their previous values, but the header is still notified.
                topList = response.getData();
                if (topList != null && topList.size() != 0) {
                    // Sorts in place by ascending id; Integer.compare avoids the overflow that
                    // subtracting ids could cause. Example: ids 7, 3, 5 become 3, 5, 7, and the
                    // store with id 3 is shown.
                    Collections.sort(topList, new Comparator<LocalTopBean>() {
                        @Override
                        public int compare(LocalTopBean o1, LocalTopBean o2) {
                            return Integer.compare(o1.getId(), o2.getId());
                        }
                    });
                    List<String> names = new ArrayList<>();
                    for (LocalTopBean topBean : topList) {
                        names.add(topBean.getShopName());
                    }
                    // The first store after sorting is shown, and the index is reset to 0 so that
                    // the picker preselection and topShop agree.
                    topShop = topList.get(0);
                    selectedShopIndex = 0;
                    // Names follow the sorted order, so a position chosen in the picker indexes
                    // topList directly.
                    shopNames = names.toArray(new String[0]);
                }
                topAdapter.notifyDataSetChanged();
            }
        }));
    }

    public final void initChatView() {
        // This layout manager reports that it cannot scroll vertically, so the prompt list does
        // not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcChat.setLayoutManager(layoutManager);
        rcChat.setAdapter(chatAdapter);
        // Starts collapsed: panel hidden and the "up" icon on the button.
        ivChat.setBackgroundResource(R.mipmap.local_chat_up);
        rcChat.setVisibility(View.GONE);
        ivChat.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("source_module", pageModule);
            map.put("button_name", "浮窗提问按钮");
            map.put("track_path", buildPageKey("浮窗提问按钮"));
            AnalyticsUtils.trackEvent("ButtonClick", map);
            // Each tap flips between a hidden panel with the "up" icon and a visible panel with
            // the "down" icon, after logging the button click.
            if (rcChat.getVisibility() == View.VISIBLE) {
                rcChat.setVisibility(View.GONE);
                ivChat.setBackgroundResource(R.mipmap.local_chat_up);
            } else {
                rcChat.setVisibility(View.VISIBLE);
                ivChat.setBackgroundResource(R.mipmap.local_chat_down);
            }
        });
        // 停止滚动时浮窗按钮从右侧滑入
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        // The animation starts with the button shifted right by its own full width (x fraction 1
        // to 0, y unchanged) and plays over 400 ms. The single instance is restarted each time
        // scrolling stops.
        animation.setDuration(400);
        local_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state collapses the prompt panel. Dragging or settling
                // shows the plain icon; reaching idle restores the "up" icon and slides the button
                // in.
                rcChat.setVisibility(View.GONE);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ivChat.setBackgroundResource(R.mipmap.local_chat_up);
                    ivChat.startAnimation(animation);
                } else {
                    ivChat.setBackgroundResource(R.mipmap.local_chat);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A prompt tap logs an IMClick whose track path ends with the prompt text, then opens the
        // chat screen with that text as its argument.
        chatAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                Map<String, String> map = new HashMap<>();
                map.put("source_module", "本地装修");
                map.put("module_name", "提问");
                map.put("track_path", "本地装修-在线客服-提问-" + text);
                AnalyticsUtils.trackEvent("IMClick", map);
                AppRouter.openChatWithArg(getActivity(), text);
            }
        });

    }


    public DelegateAdapter initLayoutManager() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        local_recycle.setLayoutManager(layoutManager);
        // A dedicated pool, so the per-type limits below apply to this list. Types not listed
        // here, such as TITLE and DESIGNER, keep RecyclerView's default limit of 5.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        local_recycle.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(ViewTypes.TOP, 1);
        recycledViewPool.setMaxRecycledViews(ViewTypes.READY, 1);
        recycledViewPool.setMaxRecycledViews(ViewTypes.DISCOUNT, 1);
        // CASE keeps up to 10 detached holders because the case grid has many items, while
        // single-row sections keep 1; EVALUATION keeps 3 and MAP keeps 4.
        recycledViewPool.setMaxRecycledViews(ViewTypes.CASE, 10);
        recycledViewPool.setMaxRecycledViews(ViewTypes.MORE, 1);
        recycledViewPool.setMaxRecycledViews(ViewTypes.EVALUATION, 3);
        recycledViewPool.setMaxRecycledViews(ViewTypes.MAP, 4);
        // Passing true keeps the sub-adapters' own view types instead of remapping them, which the
        // per-type pool limits above depend on.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        local_recycle.setAdapter(delegateAdapter);
        return delegateAdapter;
    }


    public final void buildAdapterList() {
        // Each create call below reassigns its field, so the load handlers and removeAdapter calls
        // always refer to the adapters currently in the list.
        adapters.clear();
        adapters.add(createTopAdapter()); // 添加顶部适配器
        // Title adapters are stored so that a load handler can remove a heading together with its
        // section body.
        adapters.add(readyTitleAdapter = createTitleAdapter("整装产品"));
        adapters.add(createReadyAdapter());
        adapters.add(discountTitleAdapter = createTitleAdapter("本地优惠"));
        adapters.add(createDiscountAdapter());
        adapters.add(caseTitleAdapter = createTitleAdapter("本地案例"));
        adapters.add(createCaseAdapter());
        adapters.add(designerTitleAdapter = createTitleAdapter("设计师"));
        adapters.add(createDesignerAdapter());
        adapters.add(mapTitleAdapter = createTitleAdapter("附近工地"));
        adapters.add(createMapAdapter());
        adapters.add(evaluationTitleAdapter = createTitleAdapter("用户口碑"));
        adapters.add(createEvaluationAdapter());
        adapters.add(evaluationMoreAdapter = createMoreAdapter());
        // Replaces every sub-adapter in the DelegateAdapter with this list, in this order.
        delegateAdapter.setAdapters(adapters); // 添加列表适配器
    }

    public SingleLayoutAdapter createMoreAdapter() {
        evaluationMoreAdapter = new SingleLayoutAdapter(getActivity(), new LinearLayoutHelper(), R.layout.v_bottom, null, ViewTypes.MORE) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                // Example: with total "128" the row reads 查看全部(128).
                tvTitle.setText("查看全部" + "(" + total + ")");
                holder.itemView.setOnClickListener(v -> {
                    // pageSection is set before the analytics and routing calls that follow in
                    // this handler.
                    pageSection = "用户口碑";
                    Map<String, String> params = new HashMap<>();
                    params.put("source_module", pageModule);
                    params.put("button_name", "查看更多");
                    params.put("track_path", buildPageKey("查看更多"));

                    AnalyticsUtils.trackEvent("ButtonClick", params);
                    // Opens the review list in a mini-program, passing the current city code as
                    // the bundledCity query value.
                    AppRouter.openUniMpApp(getActivity(), "/pages/setMeal/praise/index?bundledCity=" + mapInfo.getCityCode(), buildPageKey("用户口碑"));
                });
            }
        };
        return evaluationMoreAdapter;
    }

    public SingleLayoutAdapter createCaseAdapter() {
        // Two staggered columns with 16dp gaps and 16dp side margins; these are the widths that
        // imageWidth in afterViews is derived from.
        StaggeredGridLayoutHelper staggeredGridHelper = new StaggeredGridLayoutHelper(2);//构造函数：参数1 列数量
        staggeredGridHelper.setHGap(DensityUtils.dp2px(getActivity(), 16));
        staggeredGridHelper.setVGap(DensityUtils.dp2px(getActivity(), 16));
        staggeredGridHelper.setMargin(DensityUtils.dp2px(getActivity(), 16), 0, DensityUtils.dp2px(getActivity(), 16), 0);
        caseAdapter = new SingleLayoutAdapter(getActivity(), staggeredGridHelper, R.layout.item_home_case, caseList, ViewTypes.CASE) {

            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                // Empty-list guard: nothing is bound and no click listener is set while no cases
                // are loaded.
                if (caseList.size() == 0) {
                    return;
                }
                // The bound case is captured by the click lambda below, so a tap always refers to
                // the case the holder was last bound with.
                CaseInfoBean caseInfo = caseList.get(position);
                super.onBindViewHolder(holder, position);
                ImageView iv_pic = holder.getView(R.id.iv_pic);
                ImageView ivTag = holder.getView(R.id.ivTag);
                ImageView iv_play = holder.getView(R.id.iv_play);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tvStyle = holder.getView(R.id.tvStyle);
                TextView tvCity = holder.getView(R.id.tvCity);
                TextView tvTag1 = holder.getView(R.id.tvTag1);
                TextView tvTag2 = holder.getView(R.id.tvTag2);
                ivTag.setImageResource(R.mipmap.ic_local_tag);
                // The tag icon shows only for cases with a non-zero designer id, and both branches
                // set visibility so that a recycled holder is reset.
                if (caseInfo.getDesignerId() == 0) {
                    ivTag.setVisibility(View.GONE);
                } else {
                    ivTag.setVisibility(View.VISIBLE);
                }
                // Width and height come as strings; parseIntSafe falls back to 0 when they cannot
                // be parsed. The image loader gets this size and the column width.
                int imgHeight = StringHelper.parseIntSafe(caseInfo.getImgHeight(), 0);
                int imgWidth = StringHelper.parseIntSafe(caseInfo.getImgWidth(), 0);
                ImageHelper.instance.loadImage(LocalFg.this.context, caseInfo.getIndexImg(), iv_pic, imgWidth, imgHeight, imageWidth);
                tv_title.setText(caseInfo.getTitle());
                tvCity.setText(caseInfo.getAreaCodeName());
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString m2 = new SpannableString("m2");
                // The spans cover index 1 to 2, the "2" only, which is drawn at half size as a
                // superscript to render m².
                m2.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                m2.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder styleName = new SpannableStringBuilder(caseInfo.getStyleName());
                SpannableStringBuilder spot = new SpannableStringBuilder("·");
                SpannableStringBuilder area = new SpannableStringBuilder(String.valueOf(caseInfo.getArea()));
                // Example: style "Modern" with area 89 gives "Modern·89m²". An empty style gives
                // "·89m²", and area 0 gives "Modern" alone.
                if (!TextUtils.isEmpty(caseInfo.getStyleName())) {
                    builder.append(styleName);
                }
                if (caseInfo.getArea() != 0) {
                    builder.append(spot);
                    builder.append(area);
                    builder.append(m2);
                }
                tvStyle.setText(builder);
                // Only the first two labels are shown. No labels hides both tags, one label shows
                // only tvTag1, and two or more show both. Both visibilities are set in each case
                // so recycled holders do not keep stale tags.
                String[] split = StringHelper.splitCsv(caseInfo.getAuxiliaryLabelIds());
                if (split.length > 0) {
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag1.setText(split[0]);
                } else {
                    tvTag1.setVisibility(View.GONE);
                    tvTag2.setVisibility(View.GONE);
                }
                if (split.length > 1) {
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(split[1]);
                } else {
                    tvTag1.setVisibility(split.length > 0 ? View.VISIBLE : View.GONE);
                    tvTag2.setVisibility(View.GONE);
                }
                // A tap logs the banner click through both analytics calls, then opens the case's
                // detail link with the section's page key.
                holder.getItemView().setOnClickListener(v -> {
                    pageSection = "本地案例";
                    AnalyticsUtils.trackBannerClick(pageModule, "本地案例", getPageKey(), caseInfo.getTitle());
                    Map<String, String> params = new HashMap<>();
                    params.put("page_type", pageModule);
                    params.put("banner_belong_area", pageSection);
                    params.put("banner_name", caseInfo.getTitle());
                    params.put("banner_url", caseInfo.getDetailLink());
                    AnalyticsUtils.trackSensorsEvent(params, "BannerClick");
                    AppRouter.handleUrlWithSource(getActivity(), caseInfo.getDetailLink(), buildPageKey("本地案例"));
                });
            }
        };
        return caseAdapter;
    }

    public SingleLayoutAdapter createDesignerAdapter() {
        // Built with null data. The single row hosts a horizontal list that reads designerList
        // directly.
        designerAdapter = new SingleLayoutAdapter(getActivity(), new LinearLayoutHelper(), R.layout.v_grid, null, ViewTypes.DESIGNER) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Binding stops while no designers are loaded, so the row keeps whatever inner
                // list it had.
                if (designerList.size() == 0) {
                    return;
                }
                RecyclerView grid_recycleView = holder.getView(R.id.grid_recycleView);
                grid_recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                // This local DesignerAdapter is a different object from the designerAdapter field;
                // a new one is created over the shared list on every bind.
                DesignerAdapter designerAdapter = new DesignerAdapter(designerList, getActivity());
                grid_recycleView.setAdapter(designerAdapter);
                designerAdapter.setListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String extra) {
                        pageSection = "设计师";
                        // The designer is read from designerList at tap time using the inner
                        // list's position.
                        AnalyticsUtils.trackBannerClick(pageModule, "设计师", getPageKey(), designerList.get(position).getDesignerName());
                        Map<String, String> params = new HashMap<>();
                        params.put("page_type", pageModule);
                        params.put("banner_belong_area", pageSection);
                        params.put("banner_name", designerList.get(position).getDesignerName());
                        params.put("banner_url", designerList.get(position).getDetailLink());
                        AnalyticsUtils.trackSensorsEvent(params, "BannerClick");
                        AppRouter.handleUrlWithSource(getActivity(), designerList.get(position).getDetailLink(), buildPageKey("设计师"));
                    }
                });
            }
        };
        return designerAdapter;
    }

    public SingleLayoutAdapter createDiscountAdapter() {
        // Built with null data; the single row shows at most the first two discounts from
        // discountList.
        discountAdapter = new SingleLayoutAdapter(getActivity(), new LinearLayoutHelper(), R.layout.v_discount, null, ViewTypes.DISCOUNT) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageView ivIndex1 = holder.getView(R.id.ivIndex1);
                ImageView ivIndex2 = holder.getView(R.id.ivIndex2);
                LinearLayout lvRoot = holder.getView(R.id.lvRoot);
                View vLine = holder.getView(R.id.vLine);
                // No discounts hides the whole row. Otherwise the second image and the divider are
                // made visible first, so a recycled row that hid them shows them again.
                if (discountList.size() == 0) {
                    lvRoot.setVisibility(View.GONE);
                    return;
                } else {
                    lvRoot.setVisibility(View.VISIBLE);
                    ivIndex2.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                }
                if (discountList.size() > 0) {
                    // The first discount fills ivIndex1. Its tap logs the activity name as the
                    // banner title but the file id as the sensors banner_name, then opens the link
                    // URL.
                    String url = discountList.get(0).getData().getFileList().getUrl();
                    ImageLoader2.getInstance().loadCenterCropRounded(ivIndex1, url, 3);
                    ivIndex1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pageSection = "本地优惠";
                            AnalyticsUtils.trackBannerClick(pageModule, "本地优惠", getPageKey(), discountList.get(0).getData().getActivityName());

                            Map<String, String> params = new HashMap<>();
                            params.put("page_type", pageModule);
                            params.put("banner_belong_area", pageSection);
                            params.put("banner_name", discountList.get(0).getData().getFileList().getId());
                            params.put("banner_url", discountList.get(0).getData().getLinkUrl());
                            AnalyticsUtils.trackSensorsEvent(params, "BannerClick");

                            AppRouter.handleUrlWithSource(getActivity(), discountList.get(0).getData().getLinkUrl(), buildPageKey("本地优惠"));
                        }
                    });
                } else {
                    lvRoot.setVisibility(View.GONE);
                }
                // A second discount fills ivIndex2 with the same click handling. With only one
                // discount, the divider and the second image are hidden.
                if (discountList.size() > 1) {
                    String url = discountList.get(1).getData().getFileList().getUrl();
                    ImageLoader2.getInstance().loadCenterCropRounded(ivIndex2, url, 3);
                    ivIndex2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pageSection = "本地优惠";
                            AnalyticsUtils.trackBannerClick(pageModule, "本地优惠", getPageKey(), discountList.get(1).getData().getActivityName());
                            Map<String, String> params = new HashMap<>();
                            params.put("page_type", pageModule);
                            params.put("banner_belong_area", pageSection);
                            params.put("banner_name", discountList.get(1).getData().getFileList().getId());
                            params.put("banner_url", discountList.get(1).getData().getLinkUrl());
                            AnalyticsUtils.trackSensorsEvent(params, "BannerClick");
                            AppRouter.handleUrlWithSource(getActivity(), discountList.get(1).getData().getLinkUrl(), buildPageKey("本地优惠"));
                        }
                    });
                } else {
                    vLine.setVisibility(View.GONE);
                    ivIndex2.setVisibility(View.GONE);
                }
            }
        };
        return discountAdapter;
    }

    public SingleLayoutAdapter createEvaluationAdapter() {
        // Each review item binds from evaluationList at its position.
        evaluationAdapter = new SingleLayoutAdapter(getActivity(), new LinearLayoutHelper(), R.layout.v_evaluation, evaluationList, ViewTypes.EVALUATION) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                EvaluationBean.DataBeanX.ListBean listBean = evaluationList.get(position);
                ExpandTextView epContext = holder.getView(R.id.epContext);
                NineGridTestLayout vNine = holder.getView(R.id.vNine);
                ImageView ivHeader = holder.getView(R.id.ivHeader);
                TextView tvName = holder.getView(R.id.tvName);
                TextView tvTime = holder.getView(R.id.tvTime);
                // Each expand callback sets the opposite of the reported direction, so repeated
                // taps toggle the comment between folded and expanded.
                epContext.setClickListener(new ExpandTextView.ClickListener() {
                    @Override
                    public void onExpand(boolean isForward) {
                        epContext.setExpand(!isForward);
                    }

                    @Override
                    public void onClick() {
                    }
                });
                // Avatar, commenter name, time, comment text and the image grid all come from the
                // bound review.
                ImageLoader2.getInstance().loadCircleImageWithOptions(getActivity(), listBean.getData().getAvatar().getUrl(), ivHeader);
                tvName.setText(listBean.getData().getComment_user());
                tvTime.setText(listBean.getData().getCommentTime());
                vNine.setIsShowAll(false); // 控制是否数据全部显示
                vNine.setSpacing(DensityUtils.dp2px(getActivity(), 3)); // 图片之间的间距
                vNine.setContext(getActivity());
                vNine.setUrlList(listBean.getData().getImages()); // 九宫格图片路径
                epContext.setCurrentText(listBean.getComments());
                // Tapping a grid image copies the URLs into a List<Object> for the viewer, logs a
                // BannerClick with the commenter's name and an empty URL, and opens the viewer at
                // the tapped index i.
                vNine.setBigImageListener(new NineGridTestLayout.OnBigImageListener() {
                    @Override
                    public void onImageClick(int i, String imgUrl, List<String> urlList, ImageView imageView) {
                        List<Object> imgList = new ArrayList<>();
                        for (String item : urlList) {
                            imgList.add(item);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("page_type", pageModule);
                        params.put("banner_belong_area", "用户口碑");
                        params.put("banner_name", listBean.getData().getComment_user());
                        params.put("banner_url", "");
                        AnalyticsUtils.trackSensorsEvent(params, "BannerClick");
                        DialogHelper.showImageViewer(getContext(), i, imgList, imageView);
                    }
                });
            }
        };
        return evaluationAdapter;
    }

    public SingleLayoutAdapter createReadyAdapter() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Built with null data. The row reads readyList directly and hosts a horizontal list of
        // products.
        readyAdapter = new SingleLayoutAdapter(getActivity(), layoutHelper, R.layout.v_grid, null, ViewTypes.READY) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                FrameLayout rvRoot = holder.getView(R.id.rvRoot);
                // The row collapses while readyList is empty. This is what hides the section body,
                // since loadReadyList removes only its title.
                if (readyList.size() == 0) {
                    rvRoot.setVisibility(View.GONE);
                } else {
                    rvRoot.setVisibility(View.VISIBLE);
                }
                RecyclerView rvContent = holder.getView(R.id.grid_recycleView);
                rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                // A new ReadyInfoAdapter over the shared list is created on each bind, including
                // the extra rebind posted one second after loading.
                ReadyInfoAdapter readyInfoAdapter = new ReadyInfoAdapter(readyList, getActivity());
                rvContent.setAdapter(readyInfoAdapter);
                readyInfoAdapter.setListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String extra) {
                        pageSection = "整装产品";
                        // The item text passed as extra is used as the banner name and as the page
                        // key of the route, and the URL is read from readyList at tap time.
                        AnalyticsUtils.trackBannerClick(pageModule, "整装产品", getPageKey(), extra);
                        Map<String, String> params = new HashMap<>();
                        params.put("page_type", pageModule);
                        params.put("banner_belong_area", pageSection);
                        params.put("banner_name", extra);
                        params.put("banner_url", readyList.get(position).getAppletUrl());
                        AnalyticsUtils.trackSensorsEvent(params, "BannerClick");
                        AppRouter.handleUrlWithSource(getActivity(), readyList.get(position).getAppletUrl(), buildPageKey(extra));
                    }
                });
            }
        };
        return readyAdapter;
    }

    /**
     * 创建附近工地列表的适配器
     * 使用GridHelper两列网格布局，并设置间距和边距
     *
     * @return 返回一个配置好的SingleLayoutAdapter对象，用于在RecyclerView中显示工地项
     */
    public SingleLayoutAdapter createMapAdapter() {
        // A regular two-column grid, unlike the staggered case grid, with the same 16dp gaps and
        // side margins.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setHGap(DensityUtils.dp2px(getActivity(), 16));
        layoutHelper.setVGap(DensityUtils.dp2px(getActivity(), 16));
        layoutHelper.setMargin(DensityUtils.dp2px(getActivity(), 16), 0, DensityUtils.dp2px(getActivity(), 16), 0);

        mapAdapter = new SingleLayoutAdapter(getActivity(), layoutHelper, R.layout.item_local_map, mapList, ViewTypes.MAP) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (mapList.size() == 0) {
                    // 如果数据为空，直接返回，不进行视图绑定
                    return;
                }
                // Captured by the click listener below, so a tap uses the site this holder was
                // last bound with.
                PagerList item = mapList.get(position);
                ImageView ivPic = holder.getView(R.id.iv_pic);
                TextView tvLook = holder.getView(R.id.tvLook);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvStyle = holder.getView(R.id.tvStyle);
                tvLook.setText(String.valueOf(item.getViewCount()));
                // The title reads as address, a vertical bar, then the project stage name.
                tvTitle.setText(item.getAddress() + " | " + item.getProjectProcessName());
                SpannableString m2 = new SpannableString("m2");
                m2.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                m2.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder area = new SpannableStringBuilder(String.valueOf(item.getArea()));
                // Example: house type "3BR" with area 120 gives "3BR·120m²". Unlike the case
                // cards, the area is appended even when it is 0.
                SpannableStringBuilder houseType = new SpannableStringBuilder(item.getHouseType() + "·");
                houseType.append(area);
                houseType.append(m2);
                tvStyle.setText(houseType);
                // 加载工地封面图
                ImageLoader2.getInstance().loadCenterCropRounded(ivPic, (item.getIndexImg()), 6);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageSection = "附近工地";
                        AnalyticsUtils.trackBannerClick(pageModule, "附近工地", getPageKey(), item.getAddress());
                        Map<String, String> params = new HashMap<>();
                        params.put("page_type", pageModule);
                        params.put("banner_belong_area", pageSection);
                        params.put("banner_name", item.getAddress());
                        params.put("banner_url", "");
                        AnalyticsUtils.trackSensorsEvent(params, "BannerClick");
                        // Opens the construction page with the site id as a string; the sensors
                        // event carries the address and an empty banner URL.
                        AppRouter.openConstruction(String.valueOf(item.getId()), getPageKey());
                    }
                });
            }
        };
        return mapAdapter;
    }


    public void callPhone() {
        // Without the call permission, an alert is shown and the call starts only from its confirm
        // callback, with no cancel callback. With the permission, the call starts at once.
        boolean permission = PermissionHelper.isGranted(getActivity(), Manifest.permission.CALL_PHONE);
        if (!permission) {
            DialogHelper.showPermissionAlert(getActivity(), getResources().getString(R.string.Permission_call), new OnConfirmListener() {

                @Override
                public void onConfirm() {
                    AppRouter.callPhone(getActivity());
                }
            }, null);
        } else {

            AppRouter.callPhone(getActivity());
        }
    }

    /**
     * 创建一个标题适配器
     * 该方法用于生成一个适配器，该适配器用于展示一个包含标题和可能的“更多”选项的布局
     *
     * @param title 标题文本，将被显示在布局中
     * @return 返回一个配置好的SingleLayoutAdapter实例
     */
    public SingleLayoutAdapter createTitleAdapter(String title) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return new SingleLayoutAdapter(getActivity(), layoutHelper, R.layout.v_local_title, null, ViewTypes.TITLE) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // 获取布局中的视图组件
                TextView tvTitle = holder.getView(R.id.title);
                RelativeLayout rvRoot = holder.getView(R.id.rvRoot);
                TextView tvMore = holder.getView(R.id.more);
                // 设置标题文本
                tvTitle.setText(title);
                rvRoot.setVisibility(View.VISIBLE);
                // 根据标题类型控制“更多”选项的显示与点击事件
                switch (title) {
                    case "本地优惠":
                    case "整装产品":
                    case "用户口碑":
                        tvMore.setVisibility(View.GONE);
                        break;
                    case "设计师":
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setOnClickListener(v -> {
                            pageSection = "设计师";
                            Map<String, String> params = new HashMap<>();
                            params.put("source_module", pageModule);
                            params.put("button_name", "查看更多");
                            params.put("track_path", buildPageKey("查看更多"));
                            AnalyticsUtils.trackEvent("ButtonClick", params);
                            AppRouter.openUniMpApp(getActivity(), "/pages/designer/index", buildPageKey("设计师"));
                        });
                        break;
                    case "附近工地":
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setOnClickListener(v -> {
                            pageSection = "附近工地";
                            Map<String, String> params = new HashMap<>();
                            params.put("source_module", pageModule);
                            params.put("button_name", "查看更多");
                            params.put("track_path", buildPageKey("查看更多"));
                            AnalyticsUtils.trackEvent("ButtonClick", params);
                            AppRouter.openMap(buildPageKey("附近工地"));
                        });
                        break;
                    case "本地案例":
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setOnClickListener(v -> {
                            pageSection = "本地案例";
                            Map<String, String> params = new HashMap<>();
                            params.put("source_module", pageModule);
                            params.put("button_name", "查看更多");
                            params.put("track_path", buildPageKey("查看更多"));
                            AnalyticsUtils.trackEvent("ButtonClick", params);
                            AppRouter.openCaseList(buildPageKey("本地案例"));
                        });
                        break;
                }
            }
        };
    }


    public SingleLayoutAdapter createTopAdapter() {
        topAdapter = new SingleLayoutAdapter(getActivity(), new LinearLayoutHelper(), R.layout.v_top, null, ViewTypes.TOP) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // While no store has loaded, binding stops before lvRoot is made visible, so the
                // header stays as the layout defines it.
                if (topShop == null) {
                    return;
                }
                LinearLayout lvRoot = holder.getView(R.id.lvRoot);
                lvRoot.setVisibility(View.VISIBLE);
                ImageView ivBg = holder.getView(R.id.ivBg);
                TextView tvPrompt = holder.getView(R.id.tvPrompt);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView tvTime = holder.getView(R.id.tvTime);
                TextView tvAddress = holder.getView(R.id.tvAddress);
                TextView tvMap = holder.getView(R.id.tvMap);
                TextView tvPhone = holder.getView(R.id.tvPhone);
                LinearLayout lvCat = holder.getView(R.id.lvCat);
                TextView tvCity = holder.getView(R.id.tvCity);
                LinearLayout lvPhone = holder.getView(R.id.lvPhone);
                TextView tvChang = holder.getView(R.id.tvChang);
                // The "switch store" link appears only when more than one store was returned.
                tvChang.setVisibility(topList != null && topList.size() > 1 ? View.VISIBLE : View.GONE);

                ImageLoader2.getInstance().loadImageWithDefault(ivBg, topShop.getLocalBackgroundPath());
                tvTitle.setText(topShop.getShopName());
                tvTime.setText(topShop.getOpeningTime());
                tvAddress.setText(topShop.getAddress());
                tvPrompt.setText("已有" + topShop.getReachNumber() + "人预约进店");
                // The city name comes from mapInfo, not from the store.
                tvCity.setText(mapInfo.getCity());
                tvMap.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("source_module", pageModule);
                        params.put("button_name", "到这去");
                        params.put("track_path", buildPageKey("到这去"));
                        AnalyticsUtils.trackEvent("ButtonClick", params);
                        // Navigation uses the coordinates of the store shown at tap time, since
                        // topShop is read inside the listener.
                        DialogHelper.showNavigation(getActivity(), topShop.getLatitude(), topShop.getLongitude());

                    }
                });
                lvPhone.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        Map<String, String> params = new HashMap<>();
                        params.put("source_module", pageModule);
                        params.put("tool_id", "");
                        params.put("track_path", buildPageKey("400电话"));
                        AnalyticsUtils.trackEvent("PhoneClick", params);

                        Map<String, String> params2 = new HashMap<>();
                        params2.put("page_type", "App");
                        params2.put("consultation_type", "400直拨");
                        params2.put("page_name", pageModule);
                        params2.put("button_name", "400电话");
                        AnalyticsUtils.trackSensorsEvent(params2, "ConsultClick");
                        // Two events are logged, then callPhone, which routes through the
                        // permission check.
                        callPhone();
                    }
                });
                lvCat.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        // The shown store's name becomes pageSection before the loading indicator
                        // appears and the dialog data is requested.
                        pageSection = topShop.getShopName();
                        DialogHelper.showLoading(getActivity());
                        Map<String, String> paramsInformationClick = new HashMap<>();
                        paramsInformationClick.put("button_name", "免费专车");
                        paramsInformationClick.put("page_type", pageModule);
                        paramsInformationClick.put("page_name", pageModule);
                        AnalyticsUtils.trackSensorsEvent(paramsInformationClick, "InformationClick");
                        // The loading indicator shown above is dismissed in the showDialog
                        // override at the end of this class.
                        loadDialog("1", "免费专车");
                    }
                });
                tvChang.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // The picker gets the current index and the names in topList order. A
                        // selection updates the index and topShop from the same position, then
                        // rebinds the header.
                        DialogHelper.showStorePicker(getActivity(), new OnSelectListener() {
                            @Override
                            public void onSelect(int position) {
                                selectedShopIndex = position;
                                topShop = topList.get(selectedShopIndex);
                                topAdapter.notifyDataSetChanged();
                            }
                        }, selectedShopIndex, shopNames);
                    }
                });
            }
        };
        return topAdapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEventBean body) {
        // Events that arrive before the view is created and data has loaded are ignored, not
        // queued. Otherwise autoRefresh runs the onRefresh listener, which rebuilds the adapters
        // and reloads every section.
        if (isViewCreated && isDataLoaded) {
            Logger.error("-------------------");
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showDialog(DialogBean dialogBean, String tabId) {
        // Dismisses the loading indicator that the header's free-car tap shows, once the parent
        // class has handled the dialog.
        super.showDialog(dialogBean, tabId);
        DialogHelper.dismissLoading();
    }
}
