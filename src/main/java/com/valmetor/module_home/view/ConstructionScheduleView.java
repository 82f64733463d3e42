/*
 * Renders a home-page card with the user's house, a horizontal construction-progress strip, up to
 * three staff cards and shortcut buttons. All constructors end in the three-argument one, which
 * inflates the layout and looks up every child view, so the fields are ready as soon as the view
 * exists. bindData then fills the views from a ConsturctionBean in the order house info, progress,
 * staff. It also wires the buttons to AppRouter or to the ItemClickListener set with setItemClick.
 * Each later bindData call replaces the progress adapter and the click listeners.
 */
package com.valmetor.module_home.view;

import app.util.AppRouter;
import app.util.StringHelper;
import app.util.ImageLoader2;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetor.library_base.bean.ConsturctionBean;
import com.valmetor.module_home.R;
import com.valmetor.widget.nineimage.FiveStarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.home.adapter2.ProgressAdapter;

/***
 * 首页-我的施工进度
 */
public class ConstructionScheduleView extends RelativeLayout {
    public Context context;

    //我的户型
    public  TextView houseTitle;
    public  TextView houseName;
    public  TextView houseSpu;
    public  TextView area;
    public  TextView viewCount;
    public RelativeLayout backLayout;

    //我的施工人员
    public  ImageView managerAvatar;
    public  ImageView designerAvatar;
    public  ImageView projectManagerAvatar;
    public  TextView managerName;
    public  TextView designerName;
    public  TextView projectManagerName;
    public  TextView managerPosition;
    public  TextView designerPosition;
    public  TextView projectManagerPosition;
    public FiveStarView managerRating;
    public FiveStarView designerRating;
    public FiveStarView projectManagerRating;


    //底部
    public  ImageView setMealButton;
    public  ImageView guideButton;

    //施工进度
    public RecyclerView progressList;
    public ProgressAdapter scheduleAdapter;
    /**
     * Receives the return-button tap; null until setItemClick is called, and the handler checks
     * for null.
     */
    public ItemClickListener itemClickListener;

    public ConstructionScheduleView(Context context) {
        this(context, null);
    }

    public ConstructionScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstructionScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView is final, so this call from the constructor cannot dispatch to a subclass
        // override.
        initView();
    }

    public final void initView() {
        // Inflates with this view as parent, so every findViewById below searches the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_constru_schedule,this);

        //我的户型
        houseTitle =findViewById(R.id.tvHouseTitle);
        houseName = (TextView) findViewById(R.id.tvHouseName);
        houseSpu = (TextView) findViewById(R.id.tvHouseSpu);
        area = (TextView) findViewById(R.id.tvArea);
        viewCount = (TextView) findViewById(R.id.tvEyeNum);

        //我的施工人员
        managerAvatar = (ImageView) findViewById(R.id.ivHeader1);
        designerAvatar = (ImageView) findViewById(R.id.ivHeader2);
        projectManagerAvatar = (ImageView) findViewById(R.id.ivHeader3);
        managerName = (TextView) findViewById(R.id.tvName1);
        designerName = (TextView) findViewById(R.id.tvName2);
        projectManagerName = (TextView) findViewById(R.id.tvName3);
        managerPosition = (TextView) findViewById(R.id.tvPosition1);
        designerPosition = (TextView) findViewById(R.id.tvPosition2);
        projectManagerPosition = (TextView) findViewById(R.id.tvPosition3);

        managerRating =findViewById(R.id.vStart1);
        designerRating =findViewById(R.id.vStart2);
        projectManagerRating = findViewById(R.id.vStart3);

        //底部按钮
        backLayout =findViewById(R.id.ivReturn);
        setMealButton =findViewById(R.id.ivSetMeal);
        guideButton =findViewById(R.id.ivGuide);

        //施工进度
        progressList = findViewById(R.id.progress);
    }

    /**
     * bean and its live-office part must be non-null because setHouseInfo dereferences both
     * without checks, while a missing process or staff part is tolerated further down.
     */
    public void bindData(final Activity activity ,ConsturctionBean bean, String town){
        setHouseInfo(bean,town);
        setschedule(bean);
        setDataPersonnel(bean);
        setMealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Routes an in-app page path through AppRouter, using the activity captured from
                // this bindData call.
                AppRouter.handleUrl(activity,"/pages/setMeal/index");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens a fixed web address through the same router.
                AppRouter.handleUrl(activity,"https://m.decor.example/bj/guide/2019032508");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onReturnClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /***
     * 我的户型
     */
    public final void setHouseInfo(ConsturctionBean constructionBean, String town){
        ConsturctionBean.LiveOfficeBean liveOfficeBean = constructionBean.getLiveOffice();
        houseTitle.setText(liveOfficeBean.getAddress());
        houseName.setText(liveOfficeBean.getUserName());
        String houseType;
        int type = liveOfficeBean.getHouseDecorateState();
        // Only state 1 gets the old-house renovation label; every other value, including 0 or
        // unknown codes, gets the new bare-shell label.
        if (type==1){
            houseType =" · 老房拆改";
        }else {
            houseType= " · 新房毛坯";
        }
        // Index 1 of "m2" is the digit 2, which is shrunk to half size and raised as a
        // superscript, so an area of 89 shows as 89m with a small raised 2.
        SpannableString spanString = new SpannableString("m2");
        spanString.setSpan(new RelativeSizeSpan(0.5f), 1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new SuperscriptSpan(),1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder showArea = new SpannableStringBuilder(String.valueOf(liveOfficeBean.getArea()));
        showArea.append(spanString);

        area.setText(showArea);

        // Produces " · <house type> · <label>", e.g. house type 3BR with state 1 gives " · 3BR ·
        // 老房拆改".
        houseSpu.setText(" · "+liveOfficeBean.getHouseType()+houseType);

        viewCount.setText(String.valueOf(liveOfficeBean.getViewCount()));
    }

    private void setschedule(ConsturctionBean bean) {
        // A fresh horizontal layout manager and adapter are created on every bind, replacing any
        // earlier adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        progressList.setLayoutManager(linearLayoutManager);
        scheduleAdapter = new ProgressAdapter(context);
        progressList.setAdapter(scheduleAdapter);
        //设置当前的施工进度
        if(bean.getProcess()!=null){
            scheduleAdapter.setCurrentProcess(bean.getProcess().getProcessNo());
        }
    }

    /***
     * 我的施工人员
     */
    private void setDataPersonnel(ConsturctionBean bean){
        final ConsturctionBean.CustomerManagerBean customerManager = bean.getCustomerManager();
        // The three staff blocks are filled in order, and each missing one returns early. A null
        // customer manager therefore leaves the designer and project-manager views untouched, and
        // a null designer leaves the project manager untouched even if present.
        if (customerManager==null){
            return;
        }
        ImageLoader2.getInstance().loadCircleImage(managerAvatar, customerManager.getUrl());
        managerName.setText(customerManager.getName());
        managerPosition.setText(customerManager.getUserTypeName());
        // The rating is StringHelper.getTrailingDigit applied to the level code with 5 as the
        // second argument, passed straight to the star view.
        managerRating.setRating(StringHelper.getTrailingDigit(customerManager.getLevelCode(),5));

        ConsturctionBean.DesignerBean designer = bean.getDesigner();
        if (designer==null){
            return;
        }
        ImageLoader2.getInstance().loadCircleImage(designerAvatar, designer.getUrl());
        designerName.setText(designer.getName());
        designerPosition.setText(designer.getUserTypeName());
        designerRating.setRating(StringHelper.getTrailingDigit(designer.getLevelCode(),5));

        ConsturctionBean.ProjectManagerBean projectManager = bean.getProjectManager();
        if (projectManager==null){
            return;
        }
        ImageLoader2.getInstance().loadCircleImage(projectManagerAvatar, projectManager.getUrl());
        projectManagerName.setText(projectManager.getName());
        projectManagerPosition.setText(projectManager.getUserTypeName());
        projectManagerRating.setRating(StringHelper.getTrailingDigit(projectManager.getLevelCode(),5));
    }
    public void setItemClick(ItemClickListener itemClick){
        this.itemClickListener = itemClick;
    }


    public interface ItemClickListener {
        void onReturnClick();
    }

    /**
     * Changes the visibility of the return control only; the schedule view itself and its other
     * children keep theirs.
     */
    @Override
    public void setVisibility(int visibility) {
        backLayout.setVisibility(visibility);
    }
}
