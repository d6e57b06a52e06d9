/*
 * Static helpers for input checks, a network check with an optional toast, dialogs, dip conversion
 * and midnight timestamps, plus storage of the current user in the private preference file. The
 * user helpers keep MyGlobal.user and the file in step: readUserInfo builds a user from the file,
 * saveUserInfo writes MyGlobal.user back, and the clear and logout helpers change both.
 */
package org.victory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.elvorio.wsy.GlobalConst;
import com.elvorio.wsy.R;
import com.elvorio.wsy.UtilsMe;
import com.elvorio.wsy.items.UserItem;

import java.util.Calendar;

public class MyUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 大陆手机号: 1开头的11位数字
    public static boolean isMobile(String str) {
        // matches tests the whole string, so a 12-digit number or one starting with 2 fails; a
        // null string throws NullPointerException.
        return str.matches("1\\d{10}");
    }

    public static boolean canConnect(Context context, boolean bShowToast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        if (info != null && info.isConnected()) {
            return true;
        }
        if (bShowToast) {
            Toast.makeText(context, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    static SharedPreferences getPrefer(Context context) {
        return context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }

    public static String readSecurePrefer(Context context, String strKey) {
        return getPrefer(context).getString(strKey, "");
    }

    public static void putBooleanPreferences(Context context, String strKey, boolean bValue) {
        // commit writes synchronously before it returns; its boolean result is ignored.
        getPrefer(context).edit().putBoolean(strKey, bValue).commit();
    }

    public static void showQuestionView(Context context, String strTitle, String strMessage, String strOk, String strCancel,
                                        DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(strTitle)
                .setMessage(strMessage)
                .setPositiveButton(strOk, okListener)
                .setNegativeButton(strCancel, cancelListener)
                .show();
    }

    public static int convertDipToPixels(Context context, int nDip) {
        // Adding 0.5 before the cast rounds positive input to the nearest pixel: 3 dip at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (nDip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 登录用户保存在"preference_wsy"里, 启动时由MyGlobal读出
    public static UserItem readUserInfo(Context context) {
        SharedPreferences _pref = getPrefer(context);
        UserItem user = new UserItem();
        // Missing keys give id 0 and an empty phone and password, so a first run yields a blank
        // user.
        user.setUserIdx(_pref.getLong("user_idx", 0));
        user.setUserPhone(_pref.getString("user_phone", ""));
        user.setUserPassword(_pref.getString("user_password", ""));
        return user;
    }

    public static void saveUserInfo(Context context) {
        // Needs the application context to be MyGlobal; the values written are whatever
        // MyGlobal.user holds at this moment.
        UserItem user = ((MyGlobal) context.getApplicationContext()).user;
        getPrefer(context).edit()
                .putLong("user_idx", user.getUserIdx())
                .putString("user_phone", user.getUserPhone())
                .putString("user_password", user.getUserPassword())
                .commit();
    }

    public static void clearUserPassword(Context context) {
        ((MyGlobal) context.getApplicationContext()).user.setUserPassword("");
        getPrefer(context).edit().remove("user_password").commit();
    }

    // 退出当前用户, 不打开登录页
    public static void processLogoutWithoutLogin(Context context) {
        ((MyGlobal) context.getApplicationContext()).user = new UserItem();
        // Removes the same three keys that readUserInfo reads, so the next start loads a blank
        // user.
        getPrefer(context).edit().remove("user_idx").remove("user_phone").remove("user_password").commit();
        UtilsMe.setIsLogin(context, false);
    }

    public static String getStringFromObj(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    // 今天0点的时间戳(毫秒), 一天之内不变
    public static long getTodayTimestamp() {
        Calendar cal = Calendar.getInstance();
        // Uses the default time zone, so the value is local midnight; the tests compare it to the
        // ts parameter of image URLs.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
