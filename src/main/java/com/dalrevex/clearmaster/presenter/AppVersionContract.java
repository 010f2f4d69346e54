package com.dalrevex.clearmaster.presenter;

import com.dalrevex.clearmaster.bean.UpdateBean;

public interface AppVersionContract {

    interface VersionView {
        /**
         * needUpdate when the server's release is newer than the installed one; a failed check
         * answers false with its error message. costTime is the check's time in ms.
         */
        void checkVersionStatus(boolean needUpdate, UpdateBean.RespDataBean respDataBean, long costTime,
                                String errorMessage, boolean isForward);
    }
}
