// Stand-in for AgentWeb (com.just.agentweb.PreAgentWeb): the built AgentWeb before its first load.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null) agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
