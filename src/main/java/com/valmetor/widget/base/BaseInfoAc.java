/*
 * Abstract base activity that builds a bottom action bar from a server response, records analytics
 * for each tap, and shows server-configured dialogs: either a form dialog whose submission is sent
 * back to the server, or a poster carousel. A subclass sets its layout and then calls
 * initViews(code). That binds the views, attaches the fixed chat and phone handlers, and calls
 * loadBottomButtons, which shows buttons according to their buttonType. A form-button tap calls
 * loadDialog, which calls showDialog or showAdvDialog. From there the path runs showDialog, then
 * submitInfo, then onSubmitResult, whose secondary action calls loadDialog again. Shared fields
 * link the steps: dialogId is set from the type-4 button and read by textFive's click, isSuccess
 * and failReason are written by submitInfo's result callbacks and read in its onFinish, and
 * trackExtra is overwritten by showDialog and onSubmitResult. loadCityInfo fills a MapInfo and the
 * stored city list that loadDialog checks before loading cities.
 */
package com.valmetor.widget.base;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.SafeClickListener;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Logger;
import app.core.OneKeyLogin;
import app.network.ResultCallback;
import app.network.ToastObserver;
import app.ui.dialog.AdvMainListener;
import app.ui.dialog.DecorateListener;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.ResultListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.utils.SharedPrefsHelper;

import com.valmetor.library_base.R;
import com.valmetor.library_base.base_ac.BaseAc;
import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.bean.AdvImage;
import com.valmetor.library_base.bean.BottomViewBean;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.library_base.bean.RefreshEventBean;
import com.valmetor.module_network.bean.ApiResponse;

import user.UserManager;

import auth.AuthSdkInit;

import app.AppHolder;

import org.greenrobot.eventbus.EventBus;

import com.base.utils.permission.PermissionHelper;

import api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every view field below stays null until initViews runs. loadBottomButtons, hideBottomViews and
 * all click handlers dereference them, so a subclass layout must contain each id that initViews
 * looks up.
 */
public abstract class BaseInfoAc extends BaseAc {

    public LinearLayout bottomLayout;
    public LinearLayout layoutOne;
    public LinearLayout layoutTwo;
    public TextView textOne;
    public TextView textTwo;
    public TextView textThree;
    public TextView textFour;
    public TextView textFive;
    public ImageView imageOne;
    public ImageView imageTwo;
    /**
     * Dialog id of the last type-4 button in the bottom-bar response. textFive's click passes it
     * to openChatWithArg, so before any response arrives it is the empty string.
     */
    public String dialogId = "";
    /**
     * Result of the latest submitInfo request. Its onSuccess or onError writes it and its onFinish
     * reads it into is_success. Being a field, it starts true and keeps its value between
     * submissions until the next callback overwrites it.
     */
    public boolean isSuccess = true;
    /**
     * Message from the most recent failed submission. Nothing clears it on success; it is sent as
     * fail_reason only while isSuccess is false.
     */
    public String failReason = "";
    /**
     * Divider views. loadBottomButtons shows stationView only when textThree and textFour are both
     * visible, and stationViewOne only when a type-4 button is present.
     */
    public View stationView, stationViewOne;
    @Override
    public void onQuoteRequest(String forwardSource) {
        Logger.info("--------------------login");
        if (AuthSdkInit.isReady(AppHolder.getInstance().getContext())) {
            OneKeyLogin.startLogin(forwardSource);
        }
    }

    /**
     * Calls AppRouter.callPhone directly when CALL_PHONE is already granted. Otherwise it shows a
     * permission alert whose confirm action also calls callPhone; the cancel listener is null.
     */
    private void dialPhone() {
        if (!PermissionHelper.isGranted(this, Manifest.permission.CALL_PHONE)) {
            DialogHelper.showPermissionAlert(BaseInfoAc.this, getResources().getString(R.string.Permission_call), new OnConfirmListener() {

                @Override
                public void onConfirm() {
                    AppRouter.callPhone(BaseInfoAc.this);
                }
            }, null);
        } else {
            AppRouter.callPhone(this);
        }

    }
    /**
     * Must run after the content view is set, because every view is looked up by id. The code
     * argument is captured by all three click handlers as tool_id and is also passed to
     * loadBottomButtons to request this screen's button list.
     */
    public void initViews(String code) {
        bottomLayout = findViewById(R.id.rv_Bottom);
        layoutOne = findViewById(R.id.lvOne);
        layoutTwo = findViewById(R.id.lvTwo);
        textThree = findViewById(R.id.tvThree);
        textFour = findViewById(R.id.tvFour);
        textOne = findViewById(R.id.tvOne);
        textTwo = findViewById(R.id.tvTwo);
        imageOne = findViewById(R.id.ivOne);
        imageTwo = findViewById(R.id.ivTwo);
        textFive = findViewById(R.id.tvFive);
        stationView = findViewById(R.id.vStation);
        stationViewOne = findViewById(R.id.vStation1);
        // Online-consult row. It sends IMClick and ButtonClick through trackEvent and ConsultClick
        // and InformationClick through trackSensorsEvent, then opens chat. button_name comes from
        // textOne's text at the time of the click.
        layoutOne.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {


                Map<String, String> maps = new HashMap<>();
                maps.put("source_module", trackTitle);
                maps.put("tool_id", code);
                maps.put("track_path", buildTrackKey("在线咨询"));
                AnalyticsUtils.trackEvent("IMClick", maps);

                Map<String, String> MapPage = new HashMap<>();
                MapPage.put("source_module", trackTitle);
                MapPage.put("button_name", "在线咨询");
                MapPage.put("track_path", buildTrackKey("在线咨询"));
                AnalyticsUtils.trackEvent("ButtonClick", MapPage);

                //神策采集
                Map<String, String> params = new HashMap<>();
                params.put("page_type", "App");
                params.put("consultation_type", "在线咨询");
                params.put("page_name", trackTitle);
                params.put("button_name", textOne.getText().toString());
                AnalyticsUtils.trackSensorsEvent(params, "ConsultClick");


                Map<String, String> Map1 = new HashMap<>();
                Map1.put("button_name", textOne.getText().toString());
                Map1.put("page_type", trackTitle);
                Map1.put("page_name", trackTitle);
                AnalyticsUtils.trackSensorsEvent(Map1, "InformationClick");
                AppRouter.openChat(BaseInfoAc.this);
            }
        });
        // Phone row. It sends the same four events as layoutOne with the phone label, then goes
        // through requestDial, so the permission check in dialPhone applies.
        layoutTwo.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {



                Map<String, String> maps = new HashMap<>();
                maps.put("source_module", trackTitle);
                maps.put("tool_id", code);
                maps.put("track_path", buildTrackKey("电话咨询"));
                AnalyticsUtils.trackEvent("PhoneClick", maps);

                Map<String, String> MapPage = new HashMap<>();
                MapPage.put("source_module", trackTitle);
                MapPage.put("button_name", "电话咨询");
                MapPage.put("track_path", buildTrackKey("电话咨询"));
                AnalyticsUtils.trackEvent("ButtonClick", MapPage);

                //神策采集
                Map<String, String> params = new HashMap<>();
                params.put("page_type", "App");
                params.put("consultation_type", "电话咨询");
                params.put("page_name", trackTitle);
                params.put("button_name", textTwo.getText().toString());
                AnalyticsUtils.trackSensorsEvent(params, "ConsultClick");

                Map<String, String> Map1 = new HashMap<>();
                Map1.put("button_name", textTwo.getText().toString());
                Map1.put("page_type", trackTitle);
                Map1.put("page_name", trackTitle);
                AnalyticsUtils.trackSensorsEvent(Map1, "InformationClick");
                requestDial(BaseInfoAc.this);
            }
        });
        // Unlike the two rows above, textFive uses a plain View.OnClickListener. Its IMClick event
        // also carries module_name, and it opens chat with dialogId, which stays empty unless a
        // type-4 button was received.
        textFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> maps = new HashMap<>();
                maps.put("source_module", trackTitle);
                maps.put("module_name", "底部导航");
                maps.put("tool_id", code);
                maps.put("track_path", buildTrackKey("在线咨询"));
                AnalyticsUtils.trackEvent("IMClick", maps);

                Map<String, String> MapPage = new HashMap<>();
                MapPage.put("source_module", trackTitle);
                MapPage.put("button_name", "在线咨询");
                MapPage.put("track_path", buildTrackKey("在线咨询"));
                AnalyticsUtils.trackEvent("ButtonClick", MapPage);

                //神策采集
                Map<String, String> params = new HashMap<>();
                params.put("page_type", "App");
                params.put("consultation_type", "在线咨询");
                params.put("page_name", trackTitle);
                params.put("button_name", textFive.getText().toString());
                AnalyticsUtils.trackSensorsEvent(params, "ConsultClick");

                //神策采集
                Map<String, String> Map1 = new HashMap<>();
                Map1.put("button_name", textFive.getText().toString());
                Map1.put("page_type", trackTitle);
                Map1.put("page_name", trackTitle);
                AnalyticsUtils.trackSensorsEvent(Map1, "InformationClick");

                AppRouter.openChatWithArg(BaseInfoAc.this, dialogId);
            }
        });

        // The request is asynchronous. Until onSuccess runs, the bottom views keep the visibility
        // set in the layout.
        loadBottomButtons(code);
    }

    /**
     * Static entry point that forwards to the private dialPhone, so the phone row's listener and
     * other holders of an activity reference reach the permission-checked dial.
     */
    public static void requestDial(BaseInfoAc activity) {

        activity.dialPhone();
    }

    /**
     * Observes the bottom-button request with this activity as lifecycle owner. On success it
     * hides all bottom views, shows the bar only for a non-empty list, and then turns on views by
     * buttonType: 2 shows the phone row, 3 the chat row, 4 textFive with a chat bubble, 0 textFour
     * opening a dialog, and 1 textThree routing a URL.
     */
    public void loadBottomButtons(String code) {
        ApiClient.getService().getBottomButtons(code).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<BottomViewBean>>() {
            @Override
            public void onSuccess(ApiResponse<BottomViewBean> result) {

                // Resetting first ensures a later response does not leave visible views from an
                // earlier one. Only visibility is reset; text, listeners and textThree's style are
                // kept.
                hideBottomViews();
                // An empty list hides the whole bar. The loop below then changes nothing, and the
                // pairing block sees zero entries.
                if (result.getData().getButtonDTOList().size() == 0) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }


                // Collects only type-0 and type-1 entries in response order, so the pairing check
                // below can tell two same-type buttons apart.
                List<BottomViewBean.ButtonDTOListBean> datas = new ArrayList<>();
                datas.clear();
                for (BottomViewBean.ButtonDTOListBean listBean : result.getData().getButtonDTOList()) {
                    if (listBean.getButtonType() == 2) {
                        layoutTwo.setVisibility(View.VISIBLE);
                    }
                    if (listBean.getButtonType() == 3) {
                        layoutOne.setVisibility(View.VISIBLE);
                    }
                    // Each type-4 entry shows a bubble and overwrites dialogId, so with several
                    // type-4 entries textFive's text and dialogId come from the last one.
                    if (listBean.getButtonType() == 4) {
                        DialogHelper.showChatBubble(BaseInfoAc.this, textFive, listBean.getDialogId());
                        textFive.setVisibility(View.VISIBLE);
                        textFive.setText(listBean.getButtonName());
                        stationViewOne.setVisibility(View.VISIBLE);
                        dialogId = listBean.getDialogId();

                    }
                    // Type 0 puts the entry on textFour. Its click shows a loading indicator,
                    // tracks the tap and calls loadDialog with the entry's dialogId as the code.
                    // The listener captures listBean, so with several type-0 entries the last
                    // one's text and listener remain.
                    if (listBean.getButtonType() == 0) {
                        textFour.setVisibility(View.VISIBLE);
                        textFour.setText(listBean.getButtonName());
                        textFour.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onSafeClick(View v) {

                                //show加载框
                                DialogHelper.showLoading(BaseInfoAc.this);

                                Map<String, String> params = new HashMap<>();
                                params.put("source_module", trackTitle);
                                params.put("button_name", listBean.getButtonName());
                                params.put("track_path", buildTrackKey(listBean.getButtonName()));
                                AnalyticsUtils.trackEvent("ButtonClick", params);

                                //神策采集
                                Map<String, String> paramsSS = new HashMap<>();
                                paramsSS.put("button_name", textFour.getText().toString());
                                paramsSS.put("page_type", trackTitle);
                                paramsSS.put("page_name", trackTitle);
                                AnalyticsUtils.trackSensorsEvent(paramsSS, "InformationClick");
                                loadDialog(listBean.getDialogId(), textFour.getText().toString());
                            }
                        });
                    }
                    // Type 1 puts the entry on textThree. Its click passes the entry's dialogId to
                    // handleUrlWithSource as a link, with getTrackPath as the source, instead of
                    // loading a dialog.
                    if (listBean.getButtonType() == 1) {
                        textThree.setVisibility(View.VISIBLE);
                        textThree.setText(listBean.getButtonName());
                        textThree.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onSafeClick(View v) {

                                Map<String, String> params = new HashMap<>();
                                params.put("source_module", trackTitle);
                                params.put("button_name", listBean.getButtonName());
                                params.put("track_path", buildTrackKey(listBean.getButtonName()));
                                AnalyticsUtils.trackEvent("ButtonClick", params);

                                //神策采集
                                Map<String, String> paramsSS = new HashMap<>();
                                paramsSS.put("button_name", textThree.getText().toString());
                                paramsSS.put("page_type", trackTitle);
                                paramsSS.put("page_name", trackTitle);
                                AnalyticsUtils.trackSensorsEvent(paramsSS, "InformationClick");

                                AppRouter.handleUrlWithSource(BaseInfoAc.this, listBean.getDialogId(), getTrackPath());

                            }
                        });
                    }

                    // buttons of type 0 and 1 are collected so that a pair of the same type can be laid out together
                    if (listBean.getButtonType() == 0 || listBean.getButtonType() == 1) {
                        datas.add(listBean);
                    }


                }
                // In the loop, two entries of the same type land on the same view and the second
                // overwrites the first. This block moves the first to textThree and the second to
                // textFour, both with that type's action. Example: [type 1 "A", type 1 "B"] leaves
                // textThree as "B" after the loop; here textThree becomes "A" and textFour "B".
                // Mixed pairs and other counts keep the loop's placement.
                if (datas.size() == 2) {
                    if (datas.get(0).getButtonType() == datas.get(1).getButtonType()) {
                        // For two type-1 entries, both views route their entry's dialogId as a
                        // link, as in the loop's type-1 case.
                        if (datas.get(0).getButtonType() == 1) {
                            textThree.setVisibility(View.VISIBLE);
                            textThree.setText(datas.get(0).getButtonName());
                            textThree.setOnClickListener(new SafeClickListener() {
                                @Override
                                public void onSafeClick(View v) {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("source_module", trackTitle);
                                    params.put("button_name", datas.get(0).getButtonName());
                                    params.put("track_path", buildTrackKey(datas.get(0).getButtonName()));
                                    AnalyticsUtils.trackEvent("ButtonClick", params);

                                    //神策采集
                                    Map<String, String> paramsSS = new HashMap<>();
                                    paramsSS.put("button_name", textThree.getText().toString());
                                    paramsSS.put("page_type", trackTitle);
                                    paramsSS.put("page_name", trackTitle);
                                    AnalyticsUtils.trackSensorsEvent(paramsSS, "InformationClick");

                                    AppRouter.handleUrlWithSource(BaseInfoAc.this, datas.get(0).getDialogId(), getTrackPath());

                                }
                            });

                            textFour.setVisibility(View.VISIBLE);
                            textFour.setText(datas.get(1).getButtonName());
                            textFour.setOnClickListener(new SafeClickListener() {
                                @Override
                                public void onSafeClick(View v) {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("source_module", trackTitle);
                                    params.put("button_name", datas.get(1).getButtonName());
                                    params.put("track_path", buildTrackKey(datas.get(1).getButtonName()));
                                    AnalyticsUtils.trackEvent("ButtonClick", params);

                                    //神策采集
                                    Map<String, String> paramsSS = new HashMap<>();
                                    paramsSS.put("button_name", textFour.getText().toString());
                                    paramsSS.put("page_type", trackTitle);
                                    paramsSS.put("page_name", trackTitle);
                                    AnalyticsUtils.trackSensorsEvent(paramsSS, "InformationClick");

                                    AppRouter.handleUrlWithSource(BaseInfoAc.this, datas.get(1).getDialogId(), getTrackPath());


                                }
                            });
                        } else if (datas.get(0).getButtonType() == 0) {
                            textThree.setVisibility(View.VISIBLE);
                            textThree.setText(datas.get(0).getButtonName());
                            textThree.setOnClickListener(new SafeClickListener() {
                                @Override
                                public void onSafeClick(View v) {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("source_module", trackTitle);
                                    params.put("button_name", datas.get(0).getButtonName());
                                    params.put("track_path", buildTrackKey(datas.get(0).getButtonName()));
                                    AnalyticsUtils.trackEvent("ButtonClick", params);

                                    //神策采集
                                    Map<String, String> paramsSS = new HashMap<>();
                                    paramsSS.put("button_name", textThree.getText().toString());
                                    paramsSS.put("page_type", trackTitle);
                                    paramsSS.put("page_name", trackTitle);
                                    AnalyticsUtils.trackSensorsEvent(paramsSS, "InformationClick");

                                    //show
                                    DialogHelper.showLoading(BaseInfoAc.this);
                                    loadDialog(datas.get(0).getDialogId(), textThree.getText().toString());

                                }
                            });

                            textFour.setVisibility(View.VISIBLE);
                            textFour.setText(datas.get(1).getButtonName());
                            textFour.setOnClickListener(new SafeClickListener() {
                                @Override
                                public void onSafeClick(View v) {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("source_module", trackTitle);
                                    params.put("button_name", datas.get(1).getButtonName());
                                    params.put("track_path", buildTrackKey(datas.get(1).getButtonName()));
                                    AnalyticsUtils.trackEvent("ButtonClick", params);

                                    //神策采集
                                    Map<String, String> paramsSS = new HashMap<>();
                                    paramsSS.put("button_name", textFour.getText().toString());
                                    paramsSS.put("page_type", trackTitle);
                                    paramsSS.put("page_name", trackTitle);
                                    AnalyticsUtils.trackSensorsEvent(paramsSS, "InformationClick");

                                    //show
                                    DialogHelper.showLoading(BaseInfoAc.this);
                                    loadDialog(datas.get(1).getDialogId(), textFour.getText().toString());


                                }
                            });
                        }

                    }
                }

                // The divider between the two text buttons appears only when both are shown,
                // whether the loop or the pairing block placed them.
                if (textFour.getVisibility() == View.VISIBLE && textThree.getVisibility() == View.VISIBLE) {
                    stationView.setVisibility(View.VISIBLE);
                }
                // When textFive and textThree are both visible, textThree switches to the dark
                // solid background and white text. hideBottomViews changes only visibility, so
                // this style stays for later responses.
                if (textFive.getVisibility() == View.VISIBLE && textThree.getVisibility() == View.VISIBLE) {
                    textThree.setBackgroundResource(R.drawable.shape_bottom_solid_black_4);
                    textThree.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * On success the response data is saved as the user's token. hideProgress runs in onFinish
     * rather than in onSuccess, so the progress indicator is cleared on the finish path whatever
     * the outcome.
     */
    public void fetchFinishData() {
        ApiClient.getService().fetchFinish()
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<String> result) {
                        Logger.error("--------------onFinish----------" + result.getData());
                        UserManager.getInstance().saveToken(result.getData());

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }
                }));
    }

    /**
     * One MapInfo is shared by all three callbacks and saved in onFinish. On success every city
     * name goes into the list, and a city whose name contains the hard-coded literal fills the
     * default fields; if several match, the last one wins. The full CityInfo list is also saved,
     * which is what loadDialog checks before requesting cities again.
     */
    public void loadCityInfo() {
        MapInfo mapInfo = new MapInfo();
        ApiClient.getService().getCityList().observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<CityInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CityInfo>> result) {
                List<CityInfo> datas = result.getData();
                List<String> cityTemps = new ArrayList<>();
                for (CityInfo data : datas) {
                    cityTemps.add(data.getName());
                    if (data.getName().contains("北京")) {
                        mapInfo.setDefaultCity(data.getName());
                        mapInfo.setDefaultCityCode(data.getCode());
                        mapInfo.setCityCode(data.getCode());
                        // Latitude and longitude are stored as strings via String.valueOf, and
                        // getAreaConf is dereferenced only for the matching city.
                        mapInfo.setDefaultLat(String.valueOf(data.getAreaConf().getLat()));
                        mapInfo.setDefaultLng(String.valueOf(data.getAreaConf().getLon()));
                        mapInfo.setDefaultExhibitionRoomImg(data.getAreaConf().getExhibitionRoomImg());
                        mapInfo.setDefaultAddress(data.getAreaConf().getAddress());
                    }
                }
                mapInfo.setCitys(cityTemps);
                UserManager.getInstance().saveList(CityInfo.class, result.getData());

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error path sets city, cityCode, lat and lng to fixed fallback values. These
                // are different setters from the default-prefixed ones used on success, and it
                // saves no city list, so the next qualifying loadDialog requests cities again.
                mapInfo.setCity("北京");
                mapInfo.setCityCode("101");
                mapInfo.setLat("39.989776");
                mapInfo.setLng("116.418116");

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Saved on both paths, so a failed request still stores the fallback MapInfo and a
                // successful one stores the filled defaults.
                UserManager.getInstance().saveMapInfo(mapInfo);

            }
        }));
    }

    /**
     * code is a button's dialogId, or "1" when the result dialog's secondary action reopens it.
     * Only code "8" with data type 0 shows the poster carousel; every other combination shows the
     * form dialog. Example: code "8" with type 1 shows the form dialog but skips the city-list
     * load, while any other code loads cities once when none are stored.
     */
    public void loadDialog(String code, String name) {
        ApiClient.getService().getDialog(code)
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<DialogBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<DialogBean> result) {
                        if (result.getData().getType() == 0 && "8".equals(code)) {
                            showAdvDialog(result.getData());
                        } else {
                            showDialog(result.getData(),name);
                            if (!"8".equals(code) && UserManager.getInstance().getList(CityInfo.class).size() == 0) {
                                loadCityInfo();
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }


    /**
     * Records the dialog's name in trackExtra and shows it with showAdv. The listener maps a
     * banner click to submitInfo, a link click to routing, and close to tracking only. name is the
     * label of the button that opened the dialog and is passed on for submit tracking.
     */
    public void showDialog(DialogBean data,String name) {
        trackExtra = data.getName();
        DialogHelper.showAdv(BaseInfoAc.this, new DecorateListener() {
            @Override
            public void onBannerClick(String userName, String areaCode, String cityName, String mobile, DialogBean bean) {

                // Argument order differs from the listener's: mobile goes third and cityName sixth.
                // The dialog name goes last for tracking.
                submitInfo(userName, areaCode, mobile, bean,name,cityName, data.getName());

            }

            // Records a WindowClick with the enter-activity choice, tool_id set to the dialog id
            // and the dialog name, and then routes the link with handleUrl.
            @Override
            public void onLinkClick(String link) {

                Map<String, String> Map1 = new HashMap<>();
                Map1.put("source_module", trackTitle);
                Map1.put("window_name", data.getName());
                Map1.put("tool_id", data.getId());
                Map1.put("window_select", "进入活动");
                Map1.put("track_path", buildTrackKey("进入活动"));
                AnalyticsUtils.trackEvent("WindowClick", Map1);

                AppRouter.handleUrl(BaseInfoAc.this, link);
            }

            // Only records a WindowClick with the close choice; no navigation or reload follows.
            @Override
            public void close() {
                Map<String, String> Map1 = new HashMap<>();
                Map1.put("source_module", trackTitle);
                Map1.put("window_name", data.getName());
                Map1.put("tool_id", data.getId());
                Map1.put("window_select", "关闭");
                Map1.put("track_path", buildTrackKey("弹框关闭"));
                AnalyticsUtils.trackEvent("WindowClick", Map1);
            }
        }, data);

    }

    /**
     * userName, areaCode and mobile are sent; cityName is used only for tracking.
     */
    public void submitInfo(String userName, String areaCode, String mobile, DialogBean bean, String name, String cityName,String dialogName) {

        // The request body carries userName, areaCode, mobile and a fixed platform value. The
        // name, cityName and dialogName arguments go only into the InformationSubmit event and
        // onSubmitResult.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("platform", "19");
        params.put("areaCode", areaCode);
        params.put("mobile", mobile);
        // adGroupId is read from the Device_Code preferences with an empty default and added only
        // when non-empty, so a missing value leaves the key out instead of sending an empty
        // string.
        String adGroupId = SharedPrefsHelper.INSTANCE.getString(this, "Device_Code", "adGroupId", "");
        if (!TextUtils.isEmpty(adGroupId)) {
            params.put("adGroupId", adGroupId);
        }

        // The map is posted as a plain JSON body. onSuccess and onError set the shared result
        // fields and call onSubmitResult; onFinish builds the InformationSubmit event from those
        // fields.
        ApiClient.getService()
                .withBody(toPlainJsonBody(params))
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        // Set explicitly so that an earlier failure does not mark this submission
                        // as failed. failReason keeps its old text, but is not sent while this
                        // stays true.
                        isSuccess = true;
                        onSubmitResult(true, bean, "", name);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        //神策采集
                        Map<String, Object> map = new HashMap<>();
                        map.put("button_name", name);
                        map.put("page_name", trackTitle);
                        map.put("page_type", trackTitle);
                        map.put("window_name", dialogName);
                        map.put("house_city", cityName);
                        map.put("is_success", isSuccess);
                        // fail_reason is added only when isSuccess is false.
                        if (!isSuccess) {
                            map.put("fail_reason", failReason);
                        }
                        AnalyticsUtils.trackSensorsEventMap(map, "InformationSubmit");

                    }

                    @Override
                    public void onError(String msg) {
                        // Written before onSubmitResult so that onFinish reports this failure and
                        // this message.
                        isSuccess = false;
                        failReason = msg;
                        onSubmitResult(false, bean, msg, name);
                    }
                }));
    }

    /**
     * Sends SubmitInfo with success as a string, the message, the dialog name and the form's
     * button name read from bean's content JSON, then shows the result dialog. The secondary
     * action reopens dialog code "1" with the same button name, and exit tracks IMClick and opens
     * chat. The primary action has an empty body. trackExtra is overwritten with bean's name.
     */
    public void onSubmitResult(boolean success, DialogBean bean, String msg,String name) {

        Map<String, String> Map1 = new HashMap<>();
        trackExtra = bean.getName();
        Map1.put("is_success", success ? "true" : "false");
        Map1.put("fail_reason", msg);
        Map1.put("window_name", trackExtra);
        Map1.put("track_path", buildTrackKey(success?"成功":"失败"));
        Map1.put("button_name", bean.getContentJson().getFormData().getButtonName());

        AnalyticsUtils.trackEvent("SubmitInfo", Map1);

        // Called from both the success and failure callbacks of submitInfo, so the result dialog
        // appears for either outcome with success selecting its content.
        DialogHelper.showResult(BaseInfoAc.this, success, new ResultListener() {
            @Override
            public void onPrimary() {
            }

            @Override
            public void onSecondary() {
                loadDialog("1",name);

            }

            @Override
            public void onExit() {

                Map<String, String> Map1 = new HashMap<>();
                Map1.put("source_module", "表单提交失败");
                AnalyticsUtils.trackEvent("IMClick", Map1);

                AppRouter.openChat(BaseInfoAc.this);

            }
        });
    }

    /**
     * The poster list is rebuilt only when the server's updateTime differs from the stored value
     * or the stored list is empty. Example: same updateTime with an empty cache adds only cycle
     * posters, because the once poster also requires a changed updateTime. Each poster uses its
     * first image and is skipped when it has none. updateTime is stored afterwards either way.
     */
    public void showAdvDialog(DialogBean data) {
        // When no rebuild is needed, this stored list is shown as it is.
        List<AdvImage> advImages = UserManager.getInstance().getList(AdvImage.class);
        if (UserManager.getInstance().getUpdateTime() != data.getUpdateTime() || UserManager.getInstance().getList(AdvImage.class).size() == 0) {
            advImages.clear();
            DialogBean.ContentJsonBean.PosterDataBean posterData = data.getContentJson().getPosterData();

            DialogBean.ContentJsonBean.PosterDataBean.OncePosterBean oncePoster = data.getContentJson().getPosterData().getOncePoster();
            // The once poster needs a non-empty link, at least one image and a changed updateTime.
            // A rebuild caused only by an empty cache therefore leaves it out.
            if (!TextUtils.isEmpty(oncePoster.getUrl()) && oncePoster.getPoster().size() != 0 && UserManager.getInstance().getUpdateTime() != data.getUpdateTime()) {
                advImages.add(new AdvImage(oncePoster.getPoster().get(0).getId(), oncePoster.getPoster().get(0).getUrl(), oncePoster.getUrl(),oncePoster.getName()));
            }

            for (DialogBean.ContentJsonBean.PosterDataBean.OncePosterBean imageData : posterData.getCyclePoster()) {
                if (imageData.getPoster().size() != 0) {
                    advImages.add(new AdvImage(imageData.getPoster().get(0).getId(), imageData.getPoster().get(0).getUrl(), imageData.getUrl(), imageData.getName()));
                }
            }
        }
        // Stored after the rebuild check, so the next call with the same updateTime does not add
        // the once poster again.
        UserManager.getInstance().setUpdateTime(data.getUpdateTime());
        // With no posters, no carousel is shown; the else branch still posts the guide refresh, so
        // callers get the same follow-up as after closing the carousel.
        if (advImages.size() != 0) {

            DialogHelper.showAdvMain(BaseInfoAc.this, new AdvMainListener() {
                @Override
                public void onAdvClick(String url, String code, String title) {

                    Map<String, String> maps = new HashMap<>();
                    maps.put("pic_name", title);
                    maps.put("source_module", trackTitle);
                    maps.put("window_name", data.getName());
                    maps.put("tool_id", code);
                    maps.put("window_select", "进入活动");
                    AnalyticsUtils.trackEvent("WindowClick", maps);


                    //神策采集
                    Map<String, String> params = new HashMap<>();
                    params.put("page_type", "首页");
                    params.put("page_name", title);
                    params.put("window_name", data.getName());
                    params.put("url_page_name", url);
                    params.put("floating_layer_select", "进入");
                    AnalyticsUtils.trackSensorsEvent(params, "WindowClick");


                    AppRouter.handleUrl(BaseInfoAc.this, url);
                }

                @Override
                public void onAdvClose(String code, String title) {

                    Map<String, String> maps = new HashMap<>();
                    maps.put("pic_name", title);
                    maps.put("source_module", trackTitle);
                    maps.put("window_name", data.getName());
                    maps.put("tool_id", code);
                    maps.put("window_select", "关闭");
                    AnalyticsUtils.trackEvent("WindowClick", maps);

                    //神策采集
                    Map<String, String> params = new HashMap<>();
                    params.put("page_type", "首页");
                    params.put("page_name", title);
                    params.put("window_name", data.getName());
                    params.put("floating_layer_select", "关闭");
                    AnalyticsUtils.trackSensorsEvent(params, "WindowClick");

                    if (UserManager.getInstance().shouldShowGuide()) {
                        EventBus.getDefault().post(new RefreshEventBean(true));
                    }
                }
            }, advImages);
        } else {
            if (UserManager.getInstance().shouldShowGuide()) {
                EventBus.getDefault().post(new RefreshEventBean(true));
            }
        }


    }
    /**
     * Sets the container and every button and divider view to GONE. loadBottomButtons calls it
     * before applying each response. Text, listeners, textThree's style and dialogId are left
     * unchanged.
     */
    public void hideBottomViews(){
        stationView.setVisibility(View.GONE);
        stationViewOne.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        layoutOne.setVisibility(View.GONE);
        layoutTwo.setVisibility(View.GONE);
        textFour.setVisibility(View.GONE);
        textThree.setVisibility(View.GONE);
        textFive.setVisibility(View.GONE);
    }

}
