/*
 * Shows a debug screen with the app's channel and current server environment, and lets the user
 * switch the environment from a single-choice dialog or call DoorModelUtils.open from a second
 * button. initView turns the environment string from AppConfig into envIndex, the position of that
 * environment in envNames, and passes it to the dialog along with the labels. Picking an item
 * writes the matching ServerEnv back to AppConfig and then calls EnvChangeHandler.onEnvChanged.
 * envNames, the string switch in initView and the index switch in onItemSelected must all keep the
 * same order.
 */
package com.valmetor.decoration.debug;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.decoration.R;
import com.valmetor.widget.base.BaseInfoAc;

import core.common.base.app.EnvChangeHandler;
import core.common.base.config.AppConfig;
import core.common.base.util.ChannelUtils;
import core.common.base.util.DoorModelUtils;
import core.common.data.model.ListBean;
import core.common.net.env.ServerEnv;
import core.common.widget.dialog.DialogUtils;
import core.common.widget.dialog.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen with ARouter under this path, so other modules can open it by path rather
 * than by class.
 */
@Route(path = "/module_main/Debug")
public class DebugInfoActivity extends BaseInfoAc {
    @BindView(R.id.tvDebugInfo)
    public TextView debugView;
    @BindView(R.id.bv_select)
    public Button bv_select;
    @BindView(R.id.bv_doorModel)
    public Button bv_doorModel;

    /**
     * Dialog labels. Position i here must be the same environment as case i in onItemSelected and
     * as envIndex i in initView; for example, position 3 is TEST7 in all three.
     */
    public String[] envNames = {"预发环境", "DEV坏境", "生产环境", "TEST7", "TEST6", "TEST5"};
    /**
     * Stays -1 when the stored environment string matches none of the cases in initView.
     */
    public int envIndex = -1;
    public List<ListBean.Item> entries = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.ac_debug;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("测试专用界面");

        // The environment name is mapped by exact string match. For example, "TEST6" sets envIndex
        // to 4, the position of "TEST6" in envNames.
        String env = AppConfig.getInstance().getEnvironment();
        // Position of the current environment in envNames, -1 if unknown
        switch (env) {
            default:
                envIndex = -1;
                break;
            case "DEV":
                envIndex = 1;
                break;
            case "STAGE":
                envIndex = 0;
                break;
            case "PRODUCTION":
                envIndex = 2;
                break;
            case "TEST7":
                envIndex = 3;
                break;
            case "TEST6":
                envIndex = 4;
                break;
            case "TEST5":
                envIndex = 5;
                break;
        }

        // Shows the raw environment string, so a value with no matching case is still shown here
        // even though envIndex is -1.
        debugView.setText("渠道包：" + ChannelUtils.getChannel(getApplication()) + " ; 坏境：" + env);

        bv_doorModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoorModelUtils.open();
            }
        });

        bv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // envIndex is passed as the current choice and envNames as the list of items
                // shown.
                DialogUtils.showSingleChoiceDialog(DebugInfoActivity.this, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // An index outside 0–5 leaves AppConfig unchanged, but EnvChangeHandler is
                        // still called below.
                        switch (index) {
                            case 0:
                                AppConfig.getInstance().setEnvironment(ServerEnv.STAGE);
                                break;
                            case 1:
                                AppConfig.getInstance().setEnvironment(ServerEnv.DEV);
                                break;
                            case 2:
                                AppConfig.getInstance().setEnvironment(ServerEnv.PRODUCTION);
                                break;
                            case 3:
                                AppConfig.getInstance().setEnvironment(ServerEnv.TEST7);
                                break;
                            case 4:
                                AppConfig.getInstance().setEnvironment(ServerEnv.TEST6);
                                break;
                            case 5:
                                AppConfig.getInstance().setEnvironment(ServerEnv.TEST5);
                                break;
                        }
                        // Runs after setEnvironment, so the handler is called once the new
                        // environment is already stored.
                        EnvChangeHandler.onEnvChanged(DebugInfoActivity.this);
                    }
                }, envIndex, envNames);
            }
        });
    }

}
