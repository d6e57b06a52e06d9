/*
 * Resolves the launcher class by name from the manifest intent and casts it to
 * PasswordLoginActivity, so changing the launcher breaks the cast. It starts no stub server, so
 * refresh goes to the address createApi takes from the wsy.server.api property or from
 * GlobalConst.SERVER_API. PasswordLoginActivityTest.awaitAnswer waits for that answer before the
 * second print.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start (README): Robolectric, the app's host here, starts the manifest's launcher activity
// with the app's own Application, prints the screen, presses the refresh button and prints it again.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent it = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class);
        PasswordLoginActivity activity = (PasswordLoginActivity) Robolectric.buildActivity(cls, it).setup().get();
        print(app, activity);
        activity.findViewById(R.id.btnRefresh).performClick();
        // awaitAnswer idles the looper until the progress view hides or about five seconds pass.
        PasswordLoginActivityTest.awaitAnswer(activity);
        print(app, activity);
    }

    static void print(Application app, Activity activity) {
        // Visibility alone picks the labels: a visible ll_success means the login form, and a
        // visible loOption means the register link is shown.
        System.out.println(String.format("%s / %s: title \"%s\", %s panel shown, register link %s",
                app.getClass().getName(), activity.getClass().getSimpleName(),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText(),
                activity.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE ? "login form" : "no-network",
                activity.findViewById(R.id.loOption).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
