// Stand-in for AgentWeb (com.just.agentweb.DefaultWebClient): how links to other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /** open the other app straight away */
        DERECT,
        /** ask the user first */
        ASK,
        /** never open other apps */
        DISALLOW
    }
}
