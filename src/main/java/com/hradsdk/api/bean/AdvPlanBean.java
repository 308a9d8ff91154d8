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

    public static class Data {
        private List<String> advIds;
        private boolean open;
        private int initTimesForVideos;
        private boolean loopVideos;
        private int playTime;
        private String _id;
        private int duration;
        private String productId;
        private String updatedAt;
        private boolean awaken;

        public List<String> getAdvIds() {
            return advIds;
        }

        public boolean isOpen() {
            return open;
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

        public int getDuration() {
            return duration;
        }

        public String getProductId() {
            return productId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public boolean isAwaken() {
            return awaken;
        }
    }
}
