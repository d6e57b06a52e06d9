/*
 * Main screen that records itself in MyGlobal.mainActivity while it is alive and clears that entry
 * when it is destroyed.
 */
package com.elvorio.wsy;

import android.os.Bundle;

// 登录后的主页面; 本项目只有登录部分
public class MainActivity extends UIBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myglobal.mainActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Clear only our own entry, so a newer instance that has already registered is kept.
        if (myglobal.mainActivity == this) {
            myglobal.mainActivity = null;
        }
        super.onDestroy();
    }
}
