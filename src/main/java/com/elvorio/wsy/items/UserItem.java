/*
 * Holds an account's id, phone and password. The fields start at 0 and empty strings, so an
 * unsaved user reads as blank rather than null.
 */
package com.elvorio.wsy.items;

import org.json.JSONException;
import org.json.JSONObject;

public class UserItem {

    private long userIdx = 0;
    private String userPhone = "";
    private String userPassword = "";

    // 服务器返回的userInfo
    public void setPropertys(JSONObject userInfo) throws JSONException {
        // Missing keys throw JSONException; the password is not read here and keeps its earlier
        // value.
        userIdx = userInfo.getLong("userIdx");
        userPhone = userInfo.getString("userPhone");
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
