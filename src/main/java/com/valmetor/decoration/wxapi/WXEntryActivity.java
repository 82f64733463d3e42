/*
 * Inherits all behaviour from the imported WXCallbackActivity and adds nothing.
 */
package com.valmetor.decoration.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
