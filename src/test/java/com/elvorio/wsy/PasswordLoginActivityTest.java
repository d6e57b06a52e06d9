/*
 * Robolectric tests that drive the password login screen against the local stub server
 * YAChatManageServer. The server runs once for the class on a free port, and its address reaches
 * the app through the wsy.server.api system property that RetrofitUtils.createApi reads. Each test
 * launches fresh activities through the launch, login, click and awaitAnswer helpers. It then
 * checks toasts, started intents, preferences, the saved-account database and the static flags in
 * MyGlobal, which setUp resets because static state outlives a single test.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvorio.wsy.items.UserItem;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.victory.MyGlobal;
import org.victory.db.DBUtil;

import stubs.YAChatManageServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    static final String PHONE = "13800138000";
    /**
     * The value the screen is expected to send and store for the password 123456, as the login
     * tests assert.
     */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    static YAChatManageServer server;
    static String serverApi;

    MyGlobal app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the last argument is the one account the server
        // accepts, as the login tests show.
        server = new YAChatManageServer(0, true, PHONE + ":123456");
        serverApi = "http://127.0.0.1:" + server.getPort() + "/YAChatManage/clientAPI/";
        // Set before any activity is created, since the API address is read whenever an API is
        // built.
        System.setProperty("wsy.server.api", serverApi);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = (MyGlobal) RuntimeEnvironment.getApplication();
        // With the init flag true the screen opens on the login form;
        // refreshStoresAppDataAndShowsForm sets it false to get the no-network panel.
        MyGlobal.IF_SUSSCEE_INIT = true;
        MyGlobal.HAVE_REGISTER = false;
        // null means no login request has reached the server since setUp.
        YAChatManageServer.lastUserPass = null;
    }

    PasswordLoginActivity launch(Intent intent) {
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(PasswordLoginActivity.class, intent).setup().get();
    }

    PasswordLoginActivity launch() {
        return launch(new Intent(app, PasswordLoginActivity.class));
    }

    static void click(PasswordLoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted to it before the test asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void login(PasswordLoginActivity activity, String strPhone, String strPass) {
        ((EditText) activity.findViewById(R.id.etPhone)).setText(strPhone);
        ((EditText) activity.findViewById(R.id.etPass)).setText(strPass);
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.etPass));
        click(activity, R.id.btnLogin);
    }

    // waits for the server's answer to reach the handler, which hides the waiting view
    static void awaitAnswer(PasswordLoginActivity activity) throws InterruptedException {
        // Polls at most 200 times at 25 ms each, about five seconds, idling the looper each time
        // so the server's answer can be delivered.
        for (int i = 0; i < 200 && activity.findViewById(R.id.section_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final 200 ms of looper time lets delayed posts that follow the answer run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void assertStarted(PasswordLoginActivity activity, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check successive
        // starts in order.
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
    }

    /**
     * Matches the stub's account: id 1, with the password in the hashed form the screen stores.
     */
    UserItem savedUser() {
        UserItem user = new UserItem();
        user.setUserIdx(1);
        user.setUserPhone(PHONE);
        user.setUserPassword(MD5_123456);
        return user;
    }

    @Test
    public void startLoadsSavedUserIntoLauncherActivity() {
        // The keys written here are the ones MyUtil.readUserInfo reads; app.onCreate is called
        // again to reload app.user from them.
        app.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE).edit()
                .putString("user_phone", PHONE).putString("user_password", MD5_123456).commit();
        app.onCreate();
        Intent it = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PasswordLoginActivity.class.getName(), it.getComponent().getClassName());

        PasswordLoginActivity activity = launch(it);
        assertEquals(PHONE, ((EditText) activity.findViewById(R.id.etPhone)).getText().toString());
        // The password field shows a fixed placeholder, not the stored hash.
        assertEquals("';1,./", ((EditText) activity.findViewById(R.id.etPass)).getText().toString());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void loginWithKnownAccountOpensMainAndSavesIt() throws Exception {
        PasswordLoginActivity activity = launch();
        login(activity, PHONE, "123456");
        awaitAnswer(activity);

        // The server receives the hash, not the typed text.
        assertEquals(MD5_123456, YAChatManageServer.lastUserPass);
        assertStarted(activity, MainActivity.class);
        // After a successful login the screen starts MainActivity and finishes itself.
        assertTrue(activity.isFinishing());
        assertTrue(UtilsMe.isLogin(app));
        assertEquals(1, app.user.getUserIdx());
        // The account is saved in the device list with its hashed password.
        List<UserItem> arrUsers = DBUtil.readUserList(app);
        assertEquals(1, arrUsers.size());
        assertEquals(PHONE, arrUsers.get(0).getUserPhone());
        assertEquals(MD5_123456, arrUsers.get(0).getUserPassword());
    }

    @Test
    public void loginRejectionsToastTheirMessage() throws Exception {
        PasswordLoginActivity activity = launch();
        // The first three attempts fail local checks in turn: an empty phone, a number not
        // starting with 1, and an empty password.
        login(activity, "", "123456");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        login(activity, "23800138000", "123456");
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        login(activity, PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Still null, so none of those attempts sent a request.
        assertNull(YAChatManageServer.lastUserPass);

        login(activity, PHONE, "654321");
        awaitAnswer(activity);
        // The stub's rejection message is shown as a toast, and the user stays logged out.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UtilsMe.isLogin(app));

        // Port 1 on loopback serves as an address with no server, so the call fails and
        // RetrofitUtils reports state 1; the finally block restores the stub's address for later
        // tests.
        System.setProperty("wsy.server.api", "http://127.0.0.1:1/YAChatManage/clientAPI/");
        try {
            login(activity, PHONE, "123456");
            awaitAnswer(activity);
        } finally {
            System.setProperty("wsy.server.api", serverApi);
        }
        assertEquals(app.getString(R.string.error_msg_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refreshStoresAppDataAndShowsForm() throws Exception {
        // Cleared before launch so the screen opens on the no-network panel with the register link
        // invisible.
        MyGlobal.IF_SUSSCEE_INIT = false;
        PasswordLoginActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_network).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loOption).getVisibility());

        // Refresh asks the server again; the app data it returns is stored where
        // UtilsMe.getAppData reads it, and the init flag is set.
        click(activity, R.id.btnRefresh);
        awaitAnswer(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_network).getVisibility());
        assertTrue(UtilsMe.getAppData(app).contains("\"openRegistration\":true"));
        assertTrue(MyGlobal.IF_SUSSCEE_INIT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loOption).getVisibility());
        // openRegistration true in that data makes the register link visible and labelled.
        assertEquals("注册", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
    }

    @Test
    public void savedAccountIsListedAndPickedToLogIn() throws Exception {
        // Saved with its password, so the offline part below can match it in the database.
        DBUtil.updateUser(app, savedUser(), true);
        PasswordLoginActivity activity = launch();
        ListView lvList = activity.findViewById(R.id.lvList);
        // ivAccountLog opens the list of saved accounts.
        click(activity, R.id.ivAccountLog);
        assertEquals(View.VISIBLE, lvList.getVisibility());
        assertEquals(1, lvList.getAdapter().getCount());

        // Picking the row logs in online with the stored hash and closes the list.
        lvList.performItemClick(null, 0, 0);
        awaitAnswer(activity);
        assertEquals(MD5_123456, YAChatManageServer.lastUserPass);
        assertEquals(View.GONE, lvList.getVisibility());
        assertStarted(activity, MainActivity.class);

        // no network: the account's stored password is checked against the database
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes MyUtil.canConnect report offline for the rest of this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        YAChatManageServer.lastUserPass = null;
        // Reset so the next assertion proves that the offline pick set the login flag.
        UtilsMe.setIsLogin(app, false);
        activity = launch();
        click(activity, R.id.passwrod_ivItemDelete);
        ((ListView) activity.findViewById(R.id.lvList)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(YAChatManageServer.lastUserPass);
        assertTrue(UtilsMe.isLogin(app));
        assertEquals(PHONE, app.user.getUserPhone());
        assertStarted(activity, MainActivity.class);

        // no network, saved without its password: a message, and the login button still works
        DBUtil.updateUser(app, savedUser(), false);
        // updateUser with false has just replaced the row with an empty password, which
        // DBUtil.getUserInfo never matches.
        UtilsMe.setIsLogin(app, false);
        activity = launch();
        ((ListView) activity.findViewById(R.id.lvList)).performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.error_msg_network), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
        assertFalse(UtilsMe.isLogin(app));
    }

    @Test
    public void savedAccountIsDeletedAfterTheQuestion() {
        // One saved account gives the list a single row to delete.
        DBUtil.updateUser(app, savedUser(), true);
        PasswordLoginActivity activity = launch();
        click(activity, R.id.ivAccountLog);
        ListView lvList = activity.findViewById(R.id.lvList);
        // getView builds that row directly so its delete icon can be clicked.
        View item = lvList.getAdapter().getView(0, null, lvList);
        item.findViewById(R.id.ivItemDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is deleted until the question is answered.
        assertEquals(1, DBUtil.readUserList(app).size());

        // Confirming removes the account from the database and from the list, which hides once it
        // is empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DBUtil.readUserList(app).size());
        assertEquals(0, lvList.getAdapter().getCount());
        assertEquals(View.GONE, lvList.getVisibility());
    }

    @Test
    public void passwordFieldPlaceholderEyeAndClearIcons() throws Exception {
        // Set before launch so the form is filled from this user.
        app.user = savedUser();
        PasswordLoginActivity activity = launch();
        EditText etPass = activity.findViewById(R.id.etPass);
        EditText etPhone = activity.findViewById(R.id.etPhone);
        shadowOf(activity).setCurrentFocus(etPass);
        // Logging in without typing sends the stored hash, not the placeholder.
        click(activity, R.id.btnLogin);
        awaitAnswer(activity);
        assertEquals(MD5_123456, YAChatManageServer.lastUserPass);

        activity = launch();
        etPass = activity.findViewById(R.id.etPass);
        etPhone = activity.findViewById(R.id.etPhone);
        // The first eye click clears the placeholder and switches to visible text; the second
        // click returns to hidden password input.
        click(activity, R.id.passwrod_ifhide);
        assertEquals("", etPass.getText().toString());
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, etPass.getInputType());
        click(activity, R.id.passwrod_ifhide);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, etPass.getInputType());

        etPass.setText("abc");
        // Each clear icon empties its field and then hides itself.
        click(activity, R.id.passwrod_ivItemDelete);
        assertEquals("", etPass.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.passwrod_ivItemDelete).getVisibility());
        click(activity, R.id.phone_ivItemDelete);
        assertEquals("", etPhone.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.phone_ivItemDelete).getVisibility());
    }

    @Test
    public void linksOpenTheirScreens() {
        // Set so the register link is active on this screen.
        MyGlobal.HAVE_REGISTER = true;
        PasswordLoginActivity activity = launch();
        click(activity, R.id.loOption);
        assertStarted(activity, registerActivity1.class);
        click(activity, R.id.tvForgetPass);
        assertStarted(activity, findPassActivity.class);
        click(activity, R.id.tv_msg_login);
        assertStarted(activity, MsgLgoinActivity.class);

        // The privacy link opens webviewActivity with the page URL in the GlobalConst.WEB_LOAD_URL
        // extra.
        click(activity, R.id.tv_user_privacy_protocol);
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertEquals(webviewActivity.class.getName(), it.getComponent().getClassName());
        // Building that activity loads the URL into the WebView, which is the only child of its
        // content view.
        webviewActivity web = Robolectric.buildActivity(webviewActivity.class, it).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(it.getStringExtra(GlobalConst.WEB_LOAD_URL), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("privacyHtml5"));
    }

    @Test
    public void screenClosesOnResultBroadcastAndBack() {
        MyGlobal.HAVE_REGISTER = true;
        PasswordLoginActivity activity = launch();
        click(activity, R.id.loOption);
        // A result with code 1 from the register screen finishes the login screen.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1, null);
        assertTrue(activity.isFinishing());

        activity = launch();
        // The LoginSuccess local broadcast also closes the screen.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.elvorio.wsy.action.LoginSuccess"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // With call_type 1, back opens MainActivity when none is registered and then finishes the
        // screen.
        Intent it = new Intent(app, PasswordLoginActivity.class).putExtra("call_type", 1);
        activity = launch(it);
        click(activity, R.id.btnBack);
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());

        // A live MainActivity registers itself in MyGlobal, so back now only finishes the screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        activity = launch(it);
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
