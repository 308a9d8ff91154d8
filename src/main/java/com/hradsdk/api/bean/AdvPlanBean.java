/*
 * A read-only model of an ad plan reply: a code string and a nested Data block. Nothing here
 * assigns the private fields, so unless they are filled from outside they keep null, 0 and false.
 */
package com.hradsdk.api.bean;

import java.util.List;

public class AdvPlanBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Field names match the reply's data keys, _id included; the boolean fields are read through
     * is-prefixed getters.
     */
    public static class Data {
        private List<String> advIds;
        private int initTimesForVideos;
        private boolean loopVideos;
        private int playTime;
        private String _id;
        private boolean awaken;

        public List<String> getAdvIds() {
            return advIds;
        }

        public int getInitTimesForVideos() {
            return initTimesForVideos;
        }

        public boolean isLoopVideos() {
            return loopVideos;
        }

        public int getPlayTime() {
            return playTime;
        }

        public String get_id() {
            return _id;
        }

        public boolean isAwaken() {
            return awaken;
        }
    }
}
