// Stand-in for AgentWeb (com.just.agentweb.JsInterfaceHolder): adds JavaScript interfaces.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
