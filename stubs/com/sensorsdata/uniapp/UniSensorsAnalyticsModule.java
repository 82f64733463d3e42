// Stand-in for the SensorsData uni-app plugin (com.sensorsdata.uniapp.UniSensorsAnalyticsModule):
// the module class the app registers with Weex; no mini program calls it here.
package com.sensorsdata.uniapp;

import com.taobao.weex.common.WXModule;

public class UniSensorsAnalyticsModule extends WXModule {
}
