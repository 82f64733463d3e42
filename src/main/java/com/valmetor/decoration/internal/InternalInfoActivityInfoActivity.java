/*
 * Provides a test-only screen that shows the channel package and the current server environment.
 * The tester can pick another environment, which is stored in UserManager before the app restarts.
 * The screen also opens the door-model page and a fixed test URL. Three things share one index
 * order: envNames, the switch in initData that turns the stored name into envIndex, and the switch
 * in onSelect that turns a chosen index back into an EnvConstants value. The views are filled in
 * by InternalInfoActivityInfoActivity_ViewBinding through the @BindView fields.
 */
package com.valmetor.decoration.internal;

import app.util.AppRouter;
import app.util.PackageChecker;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.decoration.R;
import com.valmetor.widget.base.BaseInfoAc;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import user.UserManager;

import app.ui.dialog.DialogHelper;
import app.ui.dialog.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import config.EnvConstants;

import system.AppRestarter;

@Route(path = "/module_main/Debug")
public class InternalInfoActivityInfoActivity extends BaseInfoAc {
    @BindView(R.id.tvDebugInfo)
    TextView debugView;
    @BindView(R.id.bv_select)
    Button bv_select;
    /**
     * Labels shown in the picker; position i must match case i in both switches, for example index
     * 3 is labelled "TEST7" and stores EnvConstants.TEST7.
     */
    public String[] envNames = new String[]{"预发环境", "DEV坏境", "生产环境", "TEST7", "TEST6", "TEST5", "TEST4", "DEMO"};
    /**
     * Index preselected in the picker; it stays -1 when the stored environment matches none of the
     * eight names.
     */
    public int envIndex = -1;
    @BindView(R.id.bv_doorModel)
    Button bv_doorModel;
    @BindView(R.id.bv_qudao)
    Button bv_qudao;
    public List<SelectDialog.OptionItem> optionList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.ac_debug;
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText("测试专用界面");
        String env = UserManager.getInstance().getEnvironment();
        // Maps the stored name to its picker position, for example "TEST5" gives 5.
        switch (env) {
            case "STAGE":
                this.envIndex = 0;
                break;
            case "DEV":
                this.envIndex = 1;
                break;
            case "PRODUCTION":
                this.envIndex = 2;
                break;
            case "TEST7":
                this.envIndex = 3;
                break;
            case "TEST6":
                this.envIndex = 4;
                break;
            case "TEST5":
                this.envIndex = 5;
                break;
            case "TEST4":
                this.envIndex = 6;
                break;
            case "DEMO":
                this.envIndex = 7;
                break;
            default:
                this.envIndex = -1;
                break;
        }
        // Shows the raw stored environment string, even when it matched no picker entry.
        debugView.setText("渠道包：" + PackageChecker.getChannel(getApplication()) + " ; " + "坏境：" + env);

        bv_doorModel.setOnClickListener(v -> {
            AppRouter.openDoorModel();
            // Reports the click to the analytics auto-tracker after the navigation has been
            // started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        bv_select.setOnClickListener(v -> {
            DialogHelper.showTestEnvPicker(InternalInfoActivityInfoActivity.this, new OnSelectListener() {
                @Override
                public void onSelect(int index) {
                    // An index outside 0–7 leaves the environment unchanged, but the app is still
                    // restarted.
                    switch (index) {
                        case 0:
                            UserManager.getInstance().setEnvironment(EnvConstants.STAGE);
                            break;
                        case 1:
                            UserManager.getInstance().setEnvironment(EnvConstants.DEV);
                            break;
                        case 2:
                            UserManager.getInstance().setEnvironment(EnvConstants.PRODUCTION);
                            break;
                        case 3:
                            UserManager.getInstance().setEnvironment(EnvConstants.TEST7);
                            break;
                        case 4:
                            UserManager.getInstance().setEnvironment(EnvConstants.TEST6);
                            break;
                        case 5:
                            UserManager.getInstance().setEnvironment(EnvConstants.TEST5);
                            break;
                        case 6:
                            UserManager.getInstance().setEnvironment(EnvConstants.TEST4);
                            break;
                        case 7:
                            UserManager.getInstance().setEnvironment(EnvConstants.DEMO);
                            break;
                    }
                    // Restarts after every selection, including reselecting the current
                    // environment.
                    AppRestarter.restart(InternalInfoActivityInfoActivity.this);
                }
            }, envIndex, envNames);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bv_qudao.setOnClickListener(v -> {
            // Opens a fixed test URL through the same handler that push notifications use.
            AppRouter.handleUrl(this, "https://test7.decor.example/activity/zeroDesgin");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
