// Stand-in for AgentWeb (com.just.agentweb.WebLifeCycle): ends the WebView AgentWeb created.
package com.just.agentweb;

public interface WebLifeCycle {
    void onDestroy();
}
