/*
 * The response object of the update check; AppVersionPresenter asks HttpUtils to map the answer to
 * this class. respData stays null when the answer carries no release.
 */
package com.dalrevex.clearmaster.bean;

/**
 * The update server's answer: the latest release, if any.
 */
public class UpdateBean {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public static class RespDataBean {
        /**
         * AppVersionPresenter reports an update only when this is strictly greater than the
         * installed versionCode.
         */
        private long versionCode;
        private String versionName;
        private String updateLog;
        /** 1 for an update that cannot be dismissed. */
        private int isForce;
        private String downloadUrl;

        public long getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public int getIsForce() {
            return isForce;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
