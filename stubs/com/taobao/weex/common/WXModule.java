// Stand-in for Weex (com.taobao.weex.common.WXModule): base class of native modules.
package com.taobao.weex.common;

public abstract class WXModule {
}
