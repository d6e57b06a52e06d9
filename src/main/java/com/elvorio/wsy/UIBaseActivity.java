/*
 * Common base for the app's activities. onCreate fills mContext and the MyGlobal application
 * object, and subclasses may set waitingBox to get a show/hide busy indicator. Images are shown
 * through the shared ImageLoader after UtilsMe.getImgCrop turns the URL into the requested size
 * variant; the tests show it returning the crop endpoint for size types and the URL unchanged for
 * raw.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.victory.MyGlobal;

public class UIBaseActivity extends Activity implements View.OnClickListener {

    protected Context mContext;
    protected MyGlobal myglobal;
    protected View waitingBox;
    protected DisplayImageOptions optionsPortrait = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The cast needs the manifest's Application to be MyGlobal, and subclasses must call
        // super.onCreate before they touch myglobal.
        myglobal = (MyGlobal) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    public void onClick(View v) {
    }

    public void showWaitingView() {
        // This stays a no-op until a subclass assigns waitingBox.
        if (waitingBox != null) {
            waitingBox.setVisibility(View.VISIBLE);
        }
    }

    public void hideWaitingView() {
        if (waitingBox != null) {
            waitingBox.setVisibility(View.GONE);
        }
    }

    public void showImageByLoader(String url, ImageView imageView, DisplayImageOptions options, int nType) {
        ImageLoader.getInstance().displayImage(UtilsMe.getImgCrop(url, nType), imageView, options);
    }
}
