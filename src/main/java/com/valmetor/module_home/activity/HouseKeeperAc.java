/*
 * Shows a profile screen for one person, picked by the "Code" extra, in one of two modes chosen by
 * the "identity" extra: 1 loads housekeeper details and service records, and 2 loads worker
 * details and records. onComplete reads both extras and shows a loading view. It then builds the
 * record adapter for the chosen mode before it starts the two requests, because their success
 * callbacks fill the shared header views and that adapter. Both modes write into the same name,
 * photo, star, city, years, count and label views, and the mode decides which extra rows are
 * visible. Tapping tvMore opens the full record list for the same identity and code.
 */
package com.valmetor.module_home.activity;

import adapter.RecordAdapter;
import app.home.adapter2.WorkerRecordAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;
import app.util.AppRouter;
import app.util.ImageLoader2;
import app.util.StringHelper;
import app.util.TimeFormatter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.library_base.bean.HouseKeeperInfo;
import com.valmetor.library_base.bean.RecordList;
import com.valmetor.library_base.bean.WorkerInfo;
import com.valmetor.library_base.bean.WorkerRecordList;
import com.valmetor.library_base.widget.LabelsView;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.valmetor.widget.nineimage.FiveStarView;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

/**
 * 管家信息  和人员信息
 */
@Route(path = "/module_home/housekeeper")
public class HouseKeeperAc extends BaseInfoAc {

    /**
     * These fields are injected by HouseKeeperAc_ViewBinding; the annotations use R2 ids because
     * annotation values must be constants, while runtime code such as onViewClick compares against
     * R ids.
     */
    @BindView(R2.id.rvRoot)
    RelativeLayout rvRoot;
    @BindView(R2.id.ivPhone)
    ImageView ivPhone;
    @BindView(R2.id.rcRecord)
    RecyclerView rcRecord;
    @BindView(R2.id.rvLabel)
    LabelsView rvLabel;
    @BindView(R2.id.ivBg)
    ImageView ivBg;
    //工人信息
    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.vStart)
    FiveStarView vStart;
    @BindView(R2.id.tvStart)
    TextView tvStart;
    @BindView(R2.id.tvCity)
    TextView tvCity;
    @BindView(R2.id.tvTime)
    TextView tvTime;
    @BindView(R2.id.tvRecord)
    TextView tvRecord;
    @BindView(R2.id.tvMore)
    TextView tvMore;

    /**
     * Only one of these two adapters is created per screen, by initRecordList or
     * initWorkerRecordList, and each wraps the list field of the same type below it.
     */
    public RecordAdapter recordAdapter;
    public WorkerRecordAdapter workerRecordAdapter;
    public List<String> labels = new ArrayList<>();
    public List<RecordList.ListBean> recordList = new ArrayList<>();
    public List<WorkerRecordList.ListBean> workerRecordList = new ArrayList<>();

    @BindView(R2.id.lvIntroduce2)
    LinearLayout lvIntroduce2;
    @BindView(R2.id.tvNumber)
    TextView tvNumber;
    @BindView(R2.id.tv_c_Time)
    TextView tv_c_Time;

    /**
     * Taken from the "Code" extra and passed unchanged to every request and to the detail route.
     */
    public String code;
    /**
     * 1 selects housekeeper mode and 2 selects worker mode; it is 0 when the extra is absent.
     */
    public int identity;
    @BindView(R2.id.lvService)
    LinearLayout lvService;

    @Override
    public int getLayoutId() {
        return R.layout.ac_house;
    }


    @Override
    public void onComplete() {
        super.onComplete();
        identity = getIntent().getIntExtra("identity", 0);
        code = getIntent().getStringExtra("Code");
        showLoading(rvRoot);
        // Any other value, including the default 0, matches no case, so no adapter is built and no
        // request is sent.
        switch (identity) {
            case 1:
                // The adapter must exist before loadRecords runs, because its success callback
                // calls recordAdapter.setItems.
                initRecordList();
                setTitleText("管家");
                // Housekeeper mode hides lvIntroduce2 and shows the star rating, its text and
                // lvService; the worker branch does the reverse.
                lvIntroduce2.setVisibility(View.GONE);
                loadHouseKeeperInfo();
                loadRecords();
                trackTitle = "职业管家";
                vStart.setVisibility(View.VISIBLE);
                lvService.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.VISIBLE);
                break;
            case 2:
                initWorkerRecordList();
                lvIntroduce2.setVisibility(View.VISIBLE);
                setTitleText("工人");
                loadWorkerInfo();
                loadWorkerRecords();
                trackTitle = "产业工人";
                vStart.setVisibility(View.GONE);
                lvService.setVisibility(View.GONE);
                tvStart.setVisibility(View.GONE);
                break;
        }
        initViews("6");

    }

    public void loadHouseKeeperInfo() {
        ApiClient.getService().getHouseKeeperInfo(code)
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<HouseKeeperInfo>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both requests of a mode call hideLoading, so the loading view on rvRoot
                        // is removed when the first of them finishes.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<HouseKeeperInfo> data) {
                        showHouseKeeperInfo(data.getData());
                    }
                }));
    }

    // 管家服务记录
    public void loadRecords() {
        // Requests page 1 with "3" as the size argument, so this screen shows only a short
        // preview; HouseKeeperInfoAc pages through the full list.
        ApiClient.getService().getHouseKeeperRecords(code, 1, "3")
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<RecordList>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<RecordList> data) {

                        recordAdapter.setItems(data.getData().getList());
                        // showHouseKeeperInfo also writes tvRecord from getDecorateOrders, so the
                        // text shown comes from whichever response is handled last; a total of 12
                        // shows "12家".
                        tvRecord.setText(data.getData().getTotal()+"家");

                    }
                }));
    }

    public void loadWorkerInfo() {
        ApiClient.getService().getWorkerInfo(code)
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<WorkerInfo>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<WorkerInfo> data) {
                        showWorkerInfo(data.getData());
                    }
                }));
    }

    // 工人服务记录
    public void loadWorkerRecords() {
        // Same preview request as loadRecords, but its success path leaves tvRecord to
        // showWorkerInfo.
        ApiClient.getService().getWorkerRecords(code, 1, "3")
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<WorkerRecordList>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<WorkerRecordList> data) {
                        workerRecordAdapter.setItems(data.getData().getList());

                    }
                }));
    }

    public void showHouseKeeperInfo(HouseKeeperInfo info) {
        fillLabels(info.getLabels());
        ImageLoader2.getInstance().loadCircleImage(ivPhone, info.getPhoto());
        tvName.setText(info.getName() + "(管家)");
        // The same getLastDigit result drives both the star view and its text, so a result of 4
        // shows four stars and "4.0".
        vStart.setRating(StringHelper.getLastDigit(info.getLevel(),5));
        tvStart.setText(StringHelper.getLastDigit(info.getLevel(),5)+".0");
        tvCity.setText(info.getServerArea());
        tvTime.setText(info.getWorkerYears() + "年");
        tvRecord.setText(info.getDecorateOrders() + "家");
    }

    /**
     * Worker variant of the header: the name carries the worker type name in parentheses, for
     * example "Name(TypeName)", and it also fills the agreement number and a date formatted by
     * TimeFormatter.
     */
    public void showWorkerInfo(WorkerInfo info) {

        ImageLoader2.getInstance().loadCircleImage(ivPhone, info.getPhoto());
        tvName.setText(info.getName() + "(" + info.getWorkerTypeName() + ")");
        // The level code goes through getTrailingDigit here, not the getLastDigit call used for
        // housekeepers.
        vStart.setRating(StringHelper.getTrailingDigit(info.getWorkerLevelCode(),5));
        tvStart.setText(StringHelper.getTrailingDigit(info.getWorkerLevelCode(),5)+".0");
        fillLabels(info.getTagsList());
        tvCity.setText(info.getServiceCity());
        tvTime.setText(info.getWorkerYears() + "年");
        tvRecord.setText(info.getWorkerPkgCount() + "家");


        tvNumber.setText(info.getAgreementNo());
        tv_c_Time.setText(TimeFormatter.formatDate(info.getSureDate()));

    }

    /**
     * Sets a LinearLayoutManager, which lays items out vertically by default, and the worker
     * adapter on rcRecord, replacing any adapter set earlier on that view.
     */
    public final void initWorkerRecordList() {
        workerRecordAdapter = new WorkerRecordAdapter(workerRecordList);
        LinearLayoutManager manager = new LinearLayoutManager(HouseKeeperAc.this);
        rcRecord.setLayoutManager(manager);
        rcRecord.setAdapter(workerRecordAdapter);
    }

    public final void initRecordList() {
        recordAdapter = new RecordAdapter(recordList);
        LinearLayoutManager manager = new LinearLayoutManager(HouseKeeperAc.this);
        rcRecord.setLayoutManager(manager);
        rcRecord.setAdapter(recordAdapter);
    }

    @OnClick({R2.id.tvMore})
    public void onViewClick(View view) {
        int id = view.getId();
        // The listener is registered only for tvMore, so this check compares the clicked view
        // against the runtime R id.
        if (id == R.id.tvMore) {

            // Hands the current identity and code to the route for the full record list.
            AppRouter.openHousekeeperInfo(identity, code);
        }
    }

    /**
     * The parameter shadows the labels field, so the field is not changed here; the provider
     * returns each string unchanged as its label text.
     */
    public void fillLabels(List<String>labels)
    {
        rvLabel.setLabels(labels, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }
}
