// Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity):
// WeChat returns here after a share with its answer (the WeChat SDK's BaseResp extras); the answer
// goes to the listener of the share that is waiting for it, then the screen closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareAction.reportResult(getIntent().getIntExtra("_wxapi_baseresp_errcode", -1),
                getIntent().getStringExtra("_wxapi_baseresp_errstr"));
        finish();
    }
}
