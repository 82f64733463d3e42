/*
 * Keeps one fragment slot per tab, parallel to PATHS and TABS, so index i pairs a route, a tab
 * view and a slot. onCreate takes back restored fragments by tag, wires the tabs and shows tab 0.
 * showTab creates a missing fragment through ARouter on first use, then hides every added fragment
 * and shows or adds the chosen one in a single transaction. Tab-switch events and login tokens
 * arrive through EventBus while the activity exists.
 */
package com.valmetor.decoration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valmetor.decoration.R;
import com.valmetor.library_base.base_api.res_data.UserInfo;
import com.valmetor.library_base.bean.HomeEventBean;
import com.valmetor.module_mine.fragment.MineFg;
import com.valmetor.module_network.bean.ApiResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import app.api.LoginApiService;
import app.network.ResultCallback;
import app.network.ToastObserver;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import login.LoginEvent;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import user.UserManager;

/**
 * Main screen of the module screens: its four tab fragments, fetched by their routes, one shown at
 * a time. A tab whose fragment is not in the build says so. Links switch tabs with HomeEventBean; a
 * one-key login ends here.
 */
@Route(path = "/module_main/Main")
public class MainAc extends AppCompatActivity {
    /**
     * Index 3 is the Mine route; onLoginEvent relies on this when it refreshes fragments[3].
     */
    private static final String[] PATHS = {"/module_home/Home", "/selsavo/Learn", "/zalnenex/Local", "/module_mine/Mine"};
    private static final int[] TABS = {R.id.tab_home, R.id.tab_learn, R.id.tab_local, R.id.tab_mine};
    private final Fragment[] fragments = new Fragment[PATHS.length];
    private TextView missingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_module_main);
        missingView = findViewById(R.id.main_missing);
        for (int i = 0; i < TABS.length; i++) {
            // A copy is needed because a Java lambda can capture only an effectively final local,
            // not the loop counter.
            int position = i;
            // After recreation the FragmentManager restores fragments that showTab added under
            // these tags. Taking them back here keeps showTab from adding a second copy of the
            // same tab.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(PATHS[i]);
            findViewById(TABS[i]).setOnClickListener(v -> showTab(position));
        }
        showTab(0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEventBean event) {
        showTab(event.getPosition());
    }

    /**
     * A one-key login hands back its token ({@link LoginEvent}): the server gives the user for it,
     * who is kept, and the Mine tab shows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", event.getToken());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        ApiClient.getInstance().create(LoginApiService.class).loginByJiguang(body)
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserInfo> result) {
                        UserManager.getInstance().saveUserInfo(result.getData());
                        // The type check also passes over a null slot, as when the Mine tab was
                        // never opened or its route is not built in. The user info is saved either
                        // way.
                        if (fragments[3] instanceof MineFg) {
                            ((MineFg) fragments[3]).refreshUserInfo();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                }));
    }

    /**
     * position must be 0 to 3 because it indexes fragments, PATHS and TABS directly. onHomeEvent
     * passes the event's value without checking it.
     */
    public void showTab(int position) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == position);
        }
        if (fragments[position] == null) {
            // For a fragment route ARouter returns a new instance. Any other result, including
            // none when the route is absent, leaves the slot null, so the next visit tries again.
            Object fragment = ARouter.getInstance().build(PATHS[position]).navigation(this);
            if (fragment instanceof Fragment) {
                fragments[position] = (Fragment) fragment;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This also hides the chosen fragment; it is shown again below within the same
        // transaction.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment current = fragments[position];
        if (current == null) {
            // With everything hidden the container stays empty, and the notice begins with the
            // tab's own label text.
            missingView.setText(((TextView) findViewById(TABS[position])).getText() + "：此页面尚未加入构建");
            missingView.setVisibility(View.VISIBLE);
        } else {
            missingView.setVisibility(View.GONE);
            if (current.isAdded()) {
                transaction.show(current);
            } else {
                transaction.add(R.id.main_container, current, PATHS[position]);
            }
        }
        // Committing now makes isAdded true before the next call, so a quick second tap shows the
        // fragment instead of adding it again. The state-loss variant lets an event that arrives
        // after state was saved still switch tabs.
        transaction.commitNowAllowingStateLoss();
    }
}
