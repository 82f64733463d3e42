// Stand-in for Weex (com.taobao.weex.WXSDKEngine): the module registry.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    /**
     * Only stores the class in the map that getModule reads back, unlike Weex, which also
     * registers the module with its JavaScript bridge.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) throw new WXException("module name and class are required");
        modules.put(moduleName, moduleClass);
        return true;
    }

    public static Class<? extends WXModule> getModule(String moduleName) {
        return modules.get(moduleName);
    }
}
