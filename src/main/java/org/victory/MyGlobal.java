/*
 * Application object shared by all screens. Its static flags and server JSON live for the whole
 * process, while the instance holds the current user, the registered main screen and the screen
 * size. onCreate runs before any activity, so the image loader is ready and the saved user is
 * loaded by the time screens read them.
 */
package org.victory;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import com.elvorio.wsy.items.UserItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

public class MyGlobal extends Application {

    public static boolean IF_SUSSCEE_INIT = false;
    public static boolean HAVE_REGISTER = false;
    public static boolean HAVE_SMSVERIFICATE = false;
    public static JSONObject appDataInfo = null;
    public static JSONObject mainLinkInfo = null;
    public static JSONObject SMS_SEND_TIME = null;

    public UserItem user = new UserItem();
    public Activity mainActivity = null;
    public int SCR_WIDTH = 0;
    public int SCR_HEIGHT = 0;
    public int pingtaiNewCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCR_WIDTH = dm.widthPixels;
        SCR_HEIGHT = dm.heightPixels;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        user = MyUtil.readUserInfo(this);
    }
}
