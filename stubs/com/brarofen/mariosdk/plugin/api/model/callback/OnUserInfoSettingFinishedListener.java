/*
 * Stand-in for the Wandoujia sign-in and billing SDK, which can't be had here.
 */
package com.brarofen.mariosdk.plugin.api.model.callback;

import com.brarofen.mariosdk.plugin.api.model.model.result.UserInfoSettingResult;

public interface OnUserInfoSettingFinishedListener {
    void onUserInfoSettingFinishedListener(UserInfoSettingResult result);
}
