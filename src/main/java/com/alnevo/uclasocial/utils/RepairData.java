package com.alnevo.uclasocial.utils;

import android.text.TextUtils;

import com.alnevo.uclasocial.object.User;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * The form builder and JSON mapper the web service calls use; BaseRepairData holds it all but the user name,
 * which this app asks for when the profile is created.
 */
public class RepairData extends BaseRepairData {

    @Override
    public void repairDataBeforeRegisterUser(MultipartEntityBuilder multipartEntity, User user) {
        super.repairDataBeforeRegisterUser(multipartEntity, user);
        if (!TextUtils.isEmpty(user.getUserName())) {
            multipartEntity.addTextBody("UserName", user.getUserName());
        }
    }
}
