/*
 * Shows a paged list of door-model entries from ApiClient.getDoorModelList in a RecyclerView made
 * of two vlayout sub-adapters: a header that shows totalDiagnose and a list bound to
 * doorModelList. onComplete builds the adapters and hooks pull-to-refresh and load-more to
 * loadData, and onResume also calls loadData(true), so each return to the screen reloads page one.
 * The response callback fills the shared fields doorModelList, totalDiagnose, uploadAnalysis and
 * hasNextPage, which both adapters and the tvDiagnosis button read. onSuccess calls listAdapter
 * and topAdapter, so setupAdapters must have run before any response arrives.
 */
package com.valmetor.module_home.activity;

import app.util.AppRouter;
import com.base.utils.DensityUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.OneKeyLogin;
import app.ui.dialog.DialogHelper;
import app.ui.list.CachedViewHolder;
import app.ui.list.SingleLayoutAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valmetor.library_base.bean.DoorModelBean;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.valmetor.widget.nineimage.ExpandTextView;
import com.valmetor.widget.nineimage.NineGridTestLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import user.UserManager;

import auth.AuthSdkInit;

import app.AppHolder;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import constant.ViewTypes;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import api.ApiClient;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/module_home/DoorModel")
public class DoorModelAc extends BaseInfoAc {

    @BindView(R2.id.tvDiagnosis)
    TextView tvDiagnosis;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.sr_base)
    RefreshLayout sr_base;

    public DelegateAdapter delegateAdapter;
    /**
     * Starts true so the first load-more is allowed before any response; each successful response
     * overwrites it with the server's value.
     */
    public boolean hasNextPage = true;
    /**
     * The order of this list is the on-screen order, header first and list second, as
     * setupAdapters adds them.
     */
    public final ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    public SingleLayoutAdapter topAdapter;
    public SingleLayoutAdapter listAdapter;

    /**
     * The same list object is handed to listAdapter and read by position in its onBindViewHolder.
     * A refresh clears and refills it instead of replacing it, so the adapter keeps pointing at
     * the current data.
     */
    public List<DoorModelBean.ListBean> doorModelList = new ArrayList<>();
    /**
     * Picks both the label of tvDiagnosis and where a click on it goes; it stays false until the
     * first successful response.
     */
    public boolean uploadAnalysis;
    public List<String> tagList = new ArrayList<>();
    /**
     * One-based page number: reset to 1 on refresh, raised by one before a load-more request, and
     * lowered again when that request does not succeed.
     */
    public int page = 1;
    /**
     * Read by the header row each time it binds, so a new value only shows after topAdapter is
     * notified.
     */
    public long totalDiagnose = 0;
    /**
     * Sent to the API as a string, not a number.
     */
    public String pageSize = "10";


    @Override
    public int getLayoutId() {
        return R.layout.ac_doormodel;
    }


    @Override
    public void onResume() {
        super.onResume();
        loadData(true);
    }

    @OnClick(R2.id.tvDiagnosis)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvDiagnosis) {
            // An empty user name is taken to mean the user is not logged in. Login is started only
            // when AuthSdkInit reports it is ready; otherwise the click does nothing.
            if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())) {
                if (AuthSdkInit.isReady(AppHolder.getInstance().getContext())) {
                    OneKeyLogin.startLogin("");
                }

            } else if (uploadAnalysis) {
                AppRouter.openUploadDoor();
            } else {
                AppRouter.openDoorInfo("");
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        setTitleText("户型解析");
        setupAdapters();
        sr_base.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }


    /**
     * Load-more with no further pages only stops the spinner and sends no request. Example: page 3
     * and hasNextPage true makes a load-more request page 4; if that request fails, onFinish puts
     * page back to 3. A refresh always requests page 1 and leaves the list untouched until a
     * response arrives.
     */
    public void loadData(boolean refresh) {
        if (!refresh) {
            if (!hasNextPage) {
                sr_base.finishLoadMore();
                return;
            } else {
                page++;
            }
        } else {
            page = 1;
        }
        ApiClient.getInstance().getDoorModelList(page, pageSize)
                .observe(DoorModelAc.this,
                        new ToastObserver<>(new ResultCallback<ApiResponse<DoorModelBean>>() {
                            // Belongs to this one callback object, so overlapping requests do not
                            // share it. Only onSuccess sets it, and onFinish reads it to tell
                            // success from failure.
                            private boolean loaded;

                            @Override
                            public void onSuccess(ApiResponse<DoorModelBean> response) {
                                loaded = true;
                                // Load-more appends the new page after the rows already shown; a
                                // refresh empties the list first so old rows do not remain.
                                if (!refresh) {
                                    doorModelList.addAll(response.getData().getList());
                                } else {
                                    doorModelList.clear();
                                    doorModelList.addAll(response.getData().getList());
                                }
                                totalDiagnose = response.getData().getTotalDiagnose();
                                listAdapter.updateData(doorModelList);
                                uploadAnalysis = response.getData().isUploadAnalysis();
                                // The header has no data list of its own, so it must be told to
                                // rebind in order to show the new totalDiagnose.
                                topAdapter.notifyDataSetChanged();
                                // Decides whether the next load-more sends a request or is ended
                                // at once.
                                hasNextPage = response.getData().isHasNextPage();
                                // The label follows uploadAnalysis, the same flag onViewClicked
                                // uses to pick the target screen.
                                if (uploadAnalysis) {
                                    tvDiagnosis.setText("户型诊断");
                                } else {
                                    tvDiagnosis.setText("查看我的解析");
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (!refresh) {
                                    sr_base.finishLoadMore();
                                    // A failed load-more gives back its page so it is asked for again.
                                    if (!loaded) {
                                        page--;
                                    }
                                } else {
                                    // A failed refresh leaves page at 1, so nothing has to be
                                    // undone here.
                                    sr_base.finishRefresh();
                                }
                            }
                        }));
    }


    public DelegateAdapter initRecyclerView() {
        // VirtualLayoutManager lets the single RecyclerView lay out the header and the list with
        // their own layout helpers.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // The view pool gets separate caps for the header type and the list type. The list cap is
        // read once from doorModelList.size() when this runs and is not changed when later loads
        // add rows.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(ViewTypes.TOP, 1);
        viewPool.setMaxRecycledViews(ViewTypes.LIST, doorModelList.size());
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        return delegateAdapter;
    }

    /**
     * The header is built with no data list. Its bind reads the totalDiagnose field at bind time,
     * so a value of 25 shows as "25" after the next notifyDataSetChanged.
     */
    public SingleLayoutAdapter createTopAdapter() {
        LinearLayoutHelper linearHelper = new LinearLayoutHelper();
        topAdapter = new SingleLayoutAdapter(this, linearHelper, R.layout.item_door_top, null, ViewTypes.TOP) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView tvNumber = holder.getView(R.id.tvNumber);
                tvNumber.setText(totalDiagnose + "");
            }
        };
        return topAdapter;
    }

    /**
     * Rows are read from doorModelList by position rather than from the adapter's copy of the
     * data, so the field and the adapter must refer to the same list.
     */
    public SingleLayoutAdapter createListAdapter() {
        LinearLayoutHelper linearHelper = new LinearLayoutHelper();
        listAdapter = new SingleLayoutAdapter(this, linearHelper, R.layout.item_door_model_list, doorModelList, ViewTypes.LIST) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final DoorModelBean.ListBean item = doorModelList.get(position);
                NineGridTestLayout vNine = holder.getView(R.id.vNine);//问题
                NineGridTestLayout vNine2 = holder.getView(R.id.vNine2);//回答
                RelativeLayout rvRoot = holder.getView(R.id.rvRoot);
                TextView tvCity = holder.getView(R.id.tvCity);
                ExpandTextView epContext = holder.getView(R.id.epContext);
                TextView tvSolve = holder.getView(R.id.tvSolve);
                TextView tvName = holder.getView(R.id.tvName);
                RelativeLayout rv_hui = holder.getView(R.id.rv_hui);
                TextView tv_null = holder.getView(R.id.tv_null);
                ExpandTextView tvDa_Context = holder.getView(R.id.tvDa_Context);
                // Rows are recycled, so both branches set visibility explicitly. Without the
                // VISIBLE branch, a row that once had no answer would keep its answer views hidden
                // when it is reused for an item that has one.
                if (TextUtils.isEmpty(item.getAnswerContent())) {
                    tvSolve.setVisibility(View.GONE);
                    rv_hui.setVisibility(View.GONE);
                } else {
                    tvSolve.setVisibility(View.VISIBLE);
                    rv_hui.setVisibility(View.VISIBLE);
                }
                // When province and city are equal, the name is shown once. Example: province "A",
                // city "A", region "B" gives "A B"; province "P", city "C", region "R" gives "P C
                // R".
                if (item.getProvince().equals(item.getCity())) {
                    tvCity.setText(item.getCity() + " " + item.getRegion());
                } else {
                    tvCity.setText(item.getProvince() + " " + item.getCity() + " " + item.getRegion());
                }
                tvName.setText(item.getUserName());
                // Tapping the question text opens the detail screen for this item's id, and the
                // expand callback flips the text's expanded state.
                epContext.setClickListener(new ExpandTextView.ClickListener() {
                    @Override
                    public void onClick() {
                        AppRouter.openDoorInfo(item.getId());
                    }

                    @Override
                    public void onExpand(boolean isExpand) {
                        epContext.setExpand(!isExpand);
                    }
                });
                epContext.setCurrentText(item.getDemandDesc());
                tvDa_Context.setClickListener(new ExpandTextView.ClickListener() {
                    @Override
                    public void onClick() {
                        AppRouter.openDoorInfo(item.getId());
                    }

                    @Override
                    public void onExpand(boolean isExpand) {
                        tvDa_Context.setExpand(!isExpand);
                    }
                });
                tvDa_Context.setCurrentText(item.getAnswerContent());
                // The grid is set not to show all images, with a 3dp gap converted to pixels for
                // this screen.
                vNine.setIsShowAll(false);
                vNine.setSpacing(DensityUtils.dp2px(DoorModelAc.this, 3));
                vNine.setContext(DoorModelAc.this);
                vNine.setQuestionImages(item.getQuestionImgs(), 3);
                vNine.setBigImageListener(new NineGridTestLayout.OnBigImageListener() {
                    @Override
                    public void onImageClick(int imageIndex, String url, List<String> urls, ImageView imageView) {
                        List<Object> list = new ArrayList<>();
                        for (String imageUrl : urls) {
                            list.add(imageUrl);
                        }
                        DialogHelper.showImageViewer(DoorModelAc.this, imageIndex, list, imageView);
                    }
                });
                // The answer grid is set up the same way as the question grid, but is fed the
                // item's answer images.
                vNine2.setIsShowAll(false);
                vNine2.setSpacing(DensityUtils.dp2px(DoorModelAc.this, 3));
                vNine2.setContext(DoorModelAc.this);
                vNine2.setAnswerImages(item.getAnswerImgs(), 3);
                vNine2.setBigImageListener(new NineGridTestLayout.OnBigImageListener() {
                    @Override
                    public void onImageClick(int imageIndex, String url, List<String> urls, ImageView imageView) {
                        List<Object> list = new ArrayList<>();
                        for (String imageUrl : urls) {
                            list.add(imageUrl);
                        }
                        DialogHelper.showImageViewer(DoorModelAc.this, imageIndex, list, imageView);
                    }
                });
                // A tap anywhere on the row opens the same detail screen, and the click is also
                // reported to Sensors Data analytics.
                rvRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AppRouter.openDoorInfo(item.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        return listAdapter;
    }

    /**
     * adapters is appended to and never cleared, so each call adds another header and list; the
     * DelegateAdapter is then given the whole list in that order.
     */
    public final void setupAdapters() {
        delegateAdapter = initRecyclerView();
        //顶部
        adapters.add(createTopAdapter());
        //列表
        adapters.add(createListAdapter());
        delegateAdapter.setAdapters(adapters);
    }
}
