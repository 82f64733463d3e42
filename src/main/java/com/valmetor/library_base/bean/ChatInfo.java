/*
 * Holds the chat window's prompt texts as a list of one-string items; the item class is
 * Serializable too, so the whole object can be serialized.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The floating chat window: its prompts.
 */
public class ChatInfo implements Serializable {
    private List<PromptListBean> promptList;

    public List<PromptListBean> getPromptList() {
        return promptList;
    }

    public static class PromptListBean implements Serializable {
        private String prompt;

        public String getPrompt() {
            return prompt;
        }
    }
}
