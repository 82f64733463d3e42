/*
 * Receives JSON messages from page script and passes the route type, plus an optional detail id,
 * to the app router with the hosting activity.
 */
package com.valmetor.module_web.activity;

import app.util.AppRouter;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.util.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valmetor.library_base.bean.RouterBean;
import com.valmetor.library_base.bean.WebGoPathBean;
import com.just.agentweb.AgentWeb;

public class WebJsBridge {
    public AgentWeb agentWeb;
    public Activity activity;
    public WebJsBridge(AgentWeb agentWeb,Activity activity){
        this.agentWeb=agentWeb;
        this.activity=activity;
    }

    @JavascriptInterface
    public void  clientGlobalNative(String params){
        Logger.debug("------------" + params);

        // 使用Gson解析参数
        Gson gson = new Gson();
        WebGoPathBean pathBean;
        try {
            pathBean = gson.fromJson(params, WebGoPathBean.class);
        } catch (JsonParseException e) {
            return;
        }
        if (pathBean == null) {
            return;
        }
        // Routes such as native_login need no data; routeNative takes a null bean for them.
        RouterBean data = pathBean.getData();
        // The bean passed to the router carries only the detail id copied from the parsed data.
        AppRouter.handleUrlWithBean(activity, pathBean.getType(), data == null ? null : new RouterBean(data.getDetailId()));

    }


}
