package com.valmetor.module_web.activity;

import app.util.AppRouter;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.util.Logger;

import com.google.gson.Gson;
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
        WebGoPathBean pathBean = gson.fromJson(params, WebGoPathBean.class);

        AppRouter.handleUrlWithBean(activity, pathBean.getType(), new RouterBean(pathBean.getData().getDetailId()));

    }


}
