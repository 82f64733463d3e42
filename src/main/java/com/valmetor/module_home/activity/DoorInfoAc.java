/*
 * Shows one analysis record and its list of follow-up questions and answers. initView reads an
 * optional id: with one it loads that record, and without one it loads the latest record and later
 * shows the button that opens the follow-up screen. Both loads feed bindDoorInfo, which appends
 * interactions to interactContents, refreshes the list adapter, builds the shared location text
 * and stores userName and modelId. Each list row is drawn by the adapter from
 * createInteractAdapter, which reads those activity fields alongside the row's own item.
 */
package com.valmetor.module_home.activity;

import app.network.ResultCallback;
import app.network.ToastObserver;
import app.ui.dialog.DialogHelper;
import app.ui.list.CachedViewHolder;
import app.ui.list.SingleLayoutAdapter;
import constant.ViewTypes;
import app.util.AppRouter;
import com.base.utils.DensityUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valmetor.library_base.bean.DoorModelInfoBean;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.valmetor.widget.nineimage.ExpandTextView;
import com.valmetor.widget.nineimage.NineGridTestLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

@Route(path = "/module_home/DoorInfo")
public class DoorInfoAc extends BaseInfoAc {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tvContinue)
    TextView tvContinue;
    @BindView(R2.id.rv_null)
    RelativeLayout rv_null;
    /**
     * Backing list shared with listAdapter; bindDoorInfo appends to it rather than replacing it.
     */
    public List<DoorModelInfoBean.InteractContentBean> interactContents = new ArrayList<>();
    public SingleLayoutAdapter listAdapter;
    public DelegateAdapter delegateAdapter;
    public String doorId;
    public final ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * userName and location are set from the loaded record and shown identically on every row.
     */
    public String userName = "";
    /**
     * Id of the loaded record, passed to the follow-up screen.
     */
    public String modelId;
    public String location = "";


    @Override
    public int getLayoutId() {
        return R.layout.ac_door_info;
    }

    @Override
    public void initView() {
        super.initView();
        doorId = getIntent().getStringExtra("id");
        setTitleText("解析详情");
        // The adapters must exist before either load, since bindDoorInfo calls
        // listAdapter.updateData.
        setupAdapters();
        // without an id the latest model is shown
        if (TextUtils.isEmpty(doorId)) {
            loadLatestDoorModel();
        } else {
            loadDoorModelById();
        }

    }

    public void loadDoorModelById() {
        // Integer.valueOf parses the id extra, so "42" becomes 42.
        ApiClient.getInstance().getDoorModelById(Integer.valueOf(doorId)).observe(this,new ToastObserver<>(new ResultCallback<ApiResponse<DoorModelInfoBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onSuccess(ApiResponse<DoorModelInfoBean> response) {
                bindDoorInfo(response);
            }
        }));
    }

    public void loadLatestDoorModel() {
        ApiClient.getInstance().getLatestDoorModel().observe(this,new ToastObserver<>(new ResultCallback<ApiResponse<DoorModelInfoBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onSuccess(ApiResponse<DoorModelInfoBean> response) {
                bindDoorInfo(response);
            }
        }));
    }

    /**
     * The vlayout DelegateAdapter holds a single linear sub-adapter for the interaction rows.
     */
    public final void setupAdapters() {
        delegateAdapter = createLayoutAdapter();
        adapters.add(createInteractAdapter());
        delegateAdapter.setAdapters(adapters);

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // modelId comes from bindDoorInfo, so the follow-up screen gets the id of the
                // record currently shown.
                AppRouter.openContinueDoor(modelId);
                // Reports the click to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public DelegateAdapter createLayoutAdapter() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps pooled ITEM views at the list's size at the moment this runs.
        viewPool.setMaxRecycledViews(ViewTypes.ITEM, interactContents.size());
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        return delegateAdapter;
    }

    public SingleLayoutAdapter createInteractAdapter() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        listAdapter = new SingleLayoutAdapter(this, layoutHelper, R.layout.item_door_model_list, interactContents, ViewTypes.ITEM) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Each row reads its own item plus the activity-wide location and userName.
                DoorModelInfoBean.InteractContentBean bean = interactContents.get(position);

                NineGridTestLayout layout_nine = holder.getView(R.id.vNine);
                NineGridTestLayout layout_nine2 = holder.getView(R.id.vNine2);
                RelativeLayout rv_include = holder.getView(R.id.rvRoot);
                // This local shadows the location field, so the field is read below through
                // DoorInfoAc.this.
                TextView location = holder.getView(R.id.tvCity);
                ExpandTextView tvContent = holder.getView(R.id.epContext);
                TextView tvSolve = holder.getView(R.id.tvSolve);
                TextView tvName = holder.getView(R.id.tvName);
                RelativeLayout rv_hui = holder.getView(R.id.rv_hui);
                TextView tv_null = holder.getView(R.id.tv_null);
                ExpandTextView tvContext = holder.getView(R.id.tvDa_Context);


                location.setText(DoorInfoAc.this.location);
                tvName.setText(userName);
                // An empty replyer means there is no answer yet. The answer block and the solved
                // label are hidden, and the no-reply text is shown instead.
                if (TextUtils.isEmpty(bean.getReplyer())) {
                    rv_hui.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.GONE);
                } else {
                    rv_hui.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);

                    tvSolve.setVisibility(View.VISIBLE);
                }


                tvContent.setClickListener(new ExpandTextView.ClickListener() {
                    @Override
                    public void onExpand(boolean isExpanded) {
                        // Flips the expanded state each time the text reports expanding or
                        // collapsing.
                        tvContent.setExpand(!isExpanded);
                    }

                    @Override
                    public void onClick() {
                    }
                });
                tvContent.setCurrentText(bean.getDemandDesc());

                tvContext.setClickListener(new ExpandTextView.ClickListener() {
                    @Override
                    public void onExpand(boolean isExpanded) {
                        tvContext.setExpand(!isExpanded);
                    }

                    @Override
                    public void onClick() {
                    }
                });
                tvContext.setCurrentText(bean.getAnswerContent());
                // The first grid shows the question images and the second shows the answer images.
                // Both use 3dp spacing converted to pixels.
                layout_nine.setIsShowAll(false);
                layout_nine.setSpacing(DensityUtils.dp2px(DoorInfoAc.this, 3));
                layout_nine.setContext(DoorInfoAc.this);
                layout_nine.setQuestioninfoUrls(bean.getQuestionImgs());
                layout_nine.setBigImageListener(new NineGridTestLayout.OnBigImageListener() {
                    @Override
                    public void onImageClick(int currentPos, String clickedUrl, List<String> urls, ImageView imageView) {
                        // The URLs are copied into an Object list for the image viewer, which
                        // opens at the tapped position.
                        List<Object> list = new ArrayList<>();
                        for (String url : urls) {
                            list.add(url);
                        }
                        DialogHelper.showImageViewer(DoorInfoAc.this, currentPos, list, imageView);
                    }
                });

                layout_nine2.setIsShowAll(false);
                layout_nine2.setSpacing(DensityUtils.dp2px(DoorInfoAc.this, 3));
                layout_nine2.setContext(DoorInfoAc.this);
                layout_nine2.setAnwerinfoUrls(bean.getAnswerImgs());
                layout_nine2.setBigImageListener(new NineGridTestLayout.OnBigImageListener() {
                    @Override
                    public void onImageClick(int currentPos, String clickedUrl, List<String> urls, ImageView imageView) {
                        List<Object> list = new ArrayList<>();
                        for (String url : urls) {
                            list.add(url);
                        }
                        DialogHelper.showImageViewer(DoorInfoAc.this, currentPos, list, imageView);
                    }
                });

            }
        };
        return listAdapter;
    }

    public void bindDoorInfo(ApiResponse<DoorModelInfoBean> response) {
        // With no data the screen is left unchanged.
        if (response.getData() == null) {
            return;
        }
        DoorModelInfoBean infoBean = response.getData();
        if (infoBean.getInteractContent() != null) {
            // Appends to the existing rows and hands the same list back to the adapter.
            interactContents.addAll(infoBean.getInteractContent());
            listAdapter.updateData(interactContents);
        }
        // When province and city match, the province is dropped. Province A, city B, region C,
        // population 3 and budget 10 give ABC.3.10, while province B with city B gives BC.3.10.
        if (infoBean.getProvince().equals(infoBean.getCity())) {
            location = infoBean.getCity() + infoBean.getRegion() + "." + infoBean.getPermanentPopulation() + "." + infoBean.getBudget();
        } else {
            location = infoBean.getProvince() + infoBean.getCity() + infoBean.getRegion() + "." + infoBean.getPermanentPopulation() + "." + infoBean.getBudget();
        }
        userName = infoBean.getUserName();
        modelId = infoBean.getId();

        // The follow-up button appears only for the latest record, which is loaded when no id was
        // passed.
        if (TextUtils.isEmpty(doorId)) {
            tvContinue.setVisibility(View.VISIBLE);
        } else {
            tvContinue.setVisibility(View.GONE);
        }

        // The empty placeholder shows when the record's interaction list is null or empty.
        if (infoBean.getInteractContent() != null && infoBean.getInteractContent().size() > 0) {
            rv_null.setVisibility(View.GONE);
        } else {
            rv_null.setVisibility(View.VISIBLE);
        }
    }
}
