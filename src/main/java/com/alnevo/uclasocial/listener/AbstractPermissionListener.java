package com.alnevo.uclasocial.listener;

import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PermissionHelper;

/**
 * PermissionListener with the usual answers: no explanation is shown and a refusal is only logged,
 * so a subclass gives onGranted alone.
 */
public abstract class AbstractPermissionListener implements PermissionHelper.PermissionListener {

    @Override
    public boolean onShowPermissionExplanation(String permission) {
        return false;
    }

    @Override
    public String getExplanation(String permission) {
        return "";
    }

    @Override
    public void onUnGranted(int permsCode) {
        LogUtils.logW("Permission", "Not granted: " + permsCode);
    }
}
