/*
 * Shows a construction site's detail card: address, owner name, house type and state, area, view
 * count, a horizontal progress list, three staff slots and two banner images. The constructor
 * inflates the layout and caches every child view once. bindData must come after construction,
 * because each binder writes into those cached fields. bindData fills the card, then the progress
 * list, then the staff slots, and then wires the two banner clicks; each click records a
 * BannerClick event before navigating. Every section of the bean used here is read without a null
 * check, so each must be present.
 */
package com.valmetor.decoration.view.richeditor;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.valmetor.library_base.bean.ConsturctionBean;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.ui.map.ProcessAdapter;
import app.util.StringHelper;
import app.util.TimeFormatter;
import com.valmetor.decoration.util.EventTracker;
import com.valmetor.decoration.util.MeiqiaUtils;
import com.valmetor.widget.nineimage.FiveStarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class ConstructionScheduleView extends RelativeLayout {

    /**
     * Cached once by bindViews. The numbered views 1, 2 and 3 belong to the customer manager,
     * designer and project manager slots.
     */
    private TextView titleView, nameView, spuView, areaView, eyeNumView, name1View, name2View, name3View, position1View, position2View, position3View;
    private ImageView avatar1View, avatar2View, avatar3View;
    private FiveStarView star1View, star2View, star3View;
    private ImageView setMealView, guideView;
    private RecyclerView progressList;
    private ProcessAdapter processAdapter;
    /**
     * Kept from the constructor and used for the layout manager, the adapter and the avatar image
     * loads.
     */
    private Context context;


    public ConstructionScheduleView(Context context) {
        this(context, null);
    }

    public ConstructionScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ConstructionScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }


    private void bindViews() {

        // Inflating with this view as root attaches the layout's children directly to it, so the
        // findViewById calls below search the tree just inflated.
        LayoutInflater.from(getContext()).inflate(R.layout.view_constru_schedule, this);
        titleView = this.findViewById(R.id.tvHouseTitle);
        nameView = this.findViewById(R.id.tvHouseName);
        spuView = this.findViewById(R.id.tvHouseSpu);
        areaView = this.findViewById(R.id.tvArea);
        eyeNumView = this.findViewById(R.id.tvEyeNum);
        avatar1View = this.findViewById(R.id.ivHeader1);
        avatar2View = this.findViewById(R.id.ivHeader2);
        avatar3View = this.findViewById(R.id.ivHeader3);
        name1View = this.findViewById(R.id.tvName1);
        name2View = this.findViewById(R.id.tvName2);
        name3View = this.findViewById(R.id.tvName3);
        position1View = this.findViewById(R.id.tvPosition1);
        position2View = this.findViewById(R.id.tvPosition2);
        position3View = this.findViewById(R.id.tvPosition3);
        star1View = this.findViewById(R.id.vStart1);
        star2View = this.findViewById(R.id.vStart2);
        star3View = this.findViewById(R.id.vStart3);
        setMealView = this.findViewById(R.id.ivSetMeal);
        guideView = this.findViewById(R.id.ivGuide);
        progressList = this.findViewById(R.id.progress);
    }


    /**
     * tid is used only as the content id in the detail-view tracking event. Each call builds a new
     * adapter and replaces both click listeners, so calling it again rebinds the card rather than
     * adding a second set of handlers.
     */
    public void bindData(ConsturctionBean data, String tid) {
        bindLiveOffice(data,tid);
        setschedule(data);
        setDataPersonnel(data);
        // The product-package banner logs BannerClick with fixed page, area, name and route
        // labels, then opens the /decoration/all route through ARouter.
        setMealView.setOnClickListener( view->  {
            Map<String, String> map = new HashMap<>();
            map.put("page_type","附近工地");
            map.put("banner_belong_area","工地详情");
            map.put("banner_name","产品套餐");
            map.put("banner_url", "/decoration/all");
            EventTracker.track(map, "BannerClick");
            ARouter.getInstance().build("/decoration/all").navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The guide banner logs the same event shape with its own name and web address, then opens
        // that address with the guide title through MeiqiaUtils.openWebPage.
        guideView.setOnClickListener( view-> {
            Map<String, String> map = new HashMap<>();
            map.put("page_type","附近工地");
            map.put("banner_belong_area","工地详情");
            map.put("banner_name","施工指南");
            map.put("banner_url", "https://m.renovation.example/bj/guide/2019032508");
            EventTracker.track(map, "BannerClick");
            MeiqiaUtils.openWebPage("https://m.renovation.example/bj/guide/2019032508", "施工指南");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }



    /**
     * 施工进度
     *
     * @param data
     */
    private void setschedule(ConsturctionBean data) {
        // A horizontal, non-reversed layout lays the process steps out in one row.
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        progressList.setLayoutManager(llm);
        processAdapter = new ProcessAdapter(context);
        progressList.setAdapter(processAdapter);
        // Only the process number is passed to the adapter, and data.getProcess() must not be
        // null.
        processAdapter.setProcessNo(data.getProcess().getProcessNo());
    }

    /**
     * 相关人员
     *
     * @param data
     */
    private void setDataPersonnel(ConsturctionBean data) {

        // All three slots are filled the same way: avatar, name, role name and a star rating.
        ConsturctionBean.CustomerManagerBean customerManager = data.getCustomerManager();
        // The default avatar drawable fills both of the first two ImageOptions slots, and the
        // person's URL is the image source.
        ImageLoader.getInstance().loadImage(context, avatar1View, 0,
                new ImageOptions(R.drawable.personal_center_default_avatar,
                        R.drawable.personal_center_default_avatar,
                        customerManager.getUrl(), null, null, null));
        name1View.setText(customerManager.getName());
        position1View.setText(customerManager.getUserTypeName());
        // The rating is whatever StringHelper.getTrailingDigit returns for the level code, with 5
        // as its second argument.
        star1View.setRating(StringHelper.getTrailingDigit(customerManager.getLevelCode(), 5));

        ConsturctionBean.DesignerBean designer = data.getDesigner();
        ImageLoader.getInstance().loadImage(context, avatar2View, 0,
                new ImageOptions(R.drawable.personal_center_default_avatar,
                        R.drawable.personal_center_default_avatar,
                        designer.getUrl(), null, null, null));
        name2View.setText(designer.getName());
        position2View.setText(designer.getUserTypeName());
        star2View.setRating(StringHelper.getTrailingDigit(designer.getLevelCode(), 5));

        ConsturctionBean.ProjectManagerBean projectManager = data.getProjectManager();
        ImageLoader.getInstance().loadImage(context, avatar3View, 0,
                new ImageOptions(R.drawable.personal_center_default_avatar,
                        R.drawable.personal_center_default_avatar,
                        projectManager.getUrl(), null, null, null));
        name3View.setText(projectManager.getName());
        position3View.setText(projectManager.getUserTypeName());
        star3View.setRating(StringHelper.getTrailingDigit(projectManager.getLevelCode(), 5));

    }


    private void bindLiveOffice(ConsturctionBean data,String tid) {


        ConsturctionBean.LiveOfficeBean liveOfficeBean = data.getLiveOffice();
        titleView.setText(liveOfficeBean.getAddress());
        nameView.setText(liveOfficeBean.getUserName());
        String state = "";
        // Only a state of exactly 1 gets the renovation label. Any other value, including 0 or an
        // unknown code, gets the raw-shell label.
        if (liveOfficeBean.getHouseDecorateState() == 1) {
            //老房翻新
            state = " · 老房拆改";
        } else {
            //新房毛坯
            state = " · 新房毛坯";
        }


        // Builds the unit suffix. Both spans cover index 1 to 2, the character 2, shrinking it to
        // half size and raising it, so an area of 89 renders as 89 followed by m and a small
        // raised 2.
        SpannableString constructionTypeText = new SpannableString("m2");
        constructionTypeText.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        constructionTypeText.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The area number comes first and the styled unit is appended, so the unit keeps its
        // spans.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.valueOf(liveOfficeBean.getArea()));
        stringBuilder.append(constructionTypeText);
        areaView.setText(stringBuilder);
        // The leading dot separates the house type from the area text, and state carries its own
        // dot, so the row reads as area · type · state.
        spuView.setText(" · " + liveOfficeBean.getHouseType() + state);
        eyeNumView.setText(String.valueOf(liveOfficeBean.getViewCount()));



        // Records one content-detail view event each time the card is bound. It carries tid as the
        // id, the address as the title, the formatted creation time and the current view count.
        Map<String,String> map = new HashMap<>();
        map.put("content_type","工地详情");//内容类型
        map.put("content_id",tid);
        map.put("content_title",liveOfficeBean.getAddress());
        map.put("publish_time", TimeFormatter.formatDate(liveOfficeBean.getCreateTime()));
        map.put("read_num", String.valueOf(liveOfficeBean.getViewCount()));
        map.put("source_page","附近工地");
        EventTracker.track(map,"contentDetailView");

    }


}
