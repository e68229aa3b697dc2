// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb), which no registry serves: only the way to open other apps' links.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT
    }
}
