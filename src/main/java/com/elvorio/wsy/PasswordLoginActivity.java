/*
 * Runs the password login screen: the user types or picks a saved phone number and password, and
 * the screen logs in through the server or, when offline, against the local account database. A
 * saved password hash is kept in firstPassword and stands behind placeholder text until the user
 * edits a field; the ifInput flag decides whether the typed text is hashed or the saved hash is
 * sent. Server replies come back to one Handler, keyed by request type 17 (app data refresh) or 18
 * (login). On success the user is saved, a local LoginSuccess broadcast is sent, and MainActivity
 * opens after a 200 ms delay.
 */
package com.elvorio.wsy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.wsy.items.UserItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.victory.MD5Util;
import org.victory.MyGlobal;
import org.victory.MyUtil;
import org.victory.db.DBUtil;
import org.victory.imageview.round.RoundedImageView;
import org.victory.net.CallUtils;
import org.victory.net.RetrofitUtils;

/**
 * Registers itself as the TextWatcher for both the phone and password fields, so one onTextChanged
 * serves both.
 */
public class PasswordLoginActivity extends UIBaseActivity implements TextWatcher {

    private ImageView ifHidePasswordImageView;
    private boolean ifShow = false;
    private ImageView clearImageView;
    private ImageView clearUserNameImageView;
    private Button loginButton;
    /**
     * When false, the stored password is wiped after a successful login. No shown code sets it to
     * false.
     */
    boolean save_flag = true;
    /**
     * The saved hash read at startup, sent as-is while the placeholder is untouched (ifInput is
     * false).
     */
    private String firstPassword;
    TextView tvForgetPass;
    EditText etPass;
    EditText etUser;
    RoundedImageView iv_photo;
    private LinearLayout successLL;
    private LinearLayout netFaileLL;
    private Button refreshBT;
    private TextView msgLogin;
    private TextView UserPrivacyProtocolTV;

    ImageView ivAccountLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before initData, because initData uses lvList, which init looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        init();
        initReceiver();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The receiver is created in initReceiver, so the null check only matters if the activity
        // is destroyed before that step ran.
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myReceiver);
        }
        super.onDestroy();
    }

    boolean isFinish = false;

    @Override
    public void onBackPressed() {
        // When the screen was opened with call_type 1 and no main activity is recorded globally,
        // it starts MainActivity first, so leaving the login screen does not leave the app with no
        // screen behind it.
        if (getIntent().getIntExtra("call_type", 0) == 1 && myglobal.mainActivity == null) {
            Intent it = new Intent(this, MainActivity.class);
            startActivity(it);
        }
        finish();
    }

    /**
     * 初始化界面
     */
    private void init() {
        successLL = (LinearLayout) findViewById(R.id.ll_success);
        netFaileLL = (LinearLayout) findViewById(R.id.ll_no_network);
        refreshBT = (Button) findViewById(R.id.btnRefresh);
        refreshBT.setOnClickListener(this);
        // Shows the login form only if the app data loaded at startup. Otherwise it shows the
        // no-network panel, whose refresh button retries the request of type 17.
        if (MyGlobal.IF_SUSSCEE_INIT == true) {
            successLL.setVisibility(View.VISIBLE);
            netFaileLL.setVisibility(View.GONE);
        } else {
            successLL.setVisibility(View.GONE);
            netFaileLL.setVisibility(View.VISIBLE);
        }

        msgLogin = (TextView) findViewById(R.id.tv_msg_login);
        msgLogin.setOnClickListener(this);


        ifHidePasswordImageView = (ImageView) findViewById(R.id.passwrod_ifhide);
        ifHidePasswordImageView.setOnClickListener(this);

        findViewById(R.id.btnBack).setOnClickListener(this);
        // The register entry uses the title bar's right slot as a text label, with the right icon
        // hidden. The same switch runs again after a refresh in the handler.
        if (MyGlobal.HAVE_REGISTER) {
            findViewById(R.id.loOption).setOnClickListener(this);
            findViewById(R.id.loOption).setVisibility(View.VISIBLE);
            findViewById(R.id.ivIconRight).setVisibility(View.GONE);
            findViewById(R.id.tvRight).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvRight)).setText(getString(R.string.label_zhuce));
        } else {
            findViewById(R.id.loOption).setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.label_denglu));

        clearImageView = (ImageView) findViewById(R.id.passwrod_ivItemDelete);
        clearImageView.setOnClickListener(this);
        clearUserNameImageView = (ImageView) findViewById(R.id.phone_ivItemDelete);
        clearUserNameImageView.setOnClickListener(this);
        tvForgetPass = (TextView) findViewById(R.id.tvForgetPass);
        tvForgetPass.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        iv_photo = (RoundedImageView) findViewById(R.id.iv_photo);
        etUser = (EditText) findViewById(R.id.etPhone);
        etUser.addTextChangedListener(this);

        etPass = (EditText) findViewById(R.id.etPass);
        // Pre-fills the phone number of the last saved user.
        etUser.setText(myglobal.user.getUserPhone());
        // A saved password is shown as placeholder text; the stored hash is sent instead
        if (!MyUtil.isEmpty(myglobal.user.getUserPassword())) {
            etPass.setText("';1,./");
            // false marks the field as holding the placeholder, so a login click sends
            // firstPassword instead of hashing the field text.
            ifInput = false;
        }
        // Checked after the placeholder is set, so the clear icon is visible exactly when a saved
        // password is shown.
        if (etPass.getText().toString().length() > 0) {
            clearImageView.setVisibility(View.VISIBLE);
        } else {
            clearImageView.setVisibility(View.GONE);
        }
        firstPassword = myglobal.user.getUserPassword();
        // Attached only after the pre-filling above, so setting the initial texts does not run
        // onTextChanged and reset ifInput.
        etPass.addTextChangedListener(this);
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        // The progress overlay is brought above the form and starts hidden. showWaitingView and
        // hideWaitingView toggle it around each request.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        ivAccountLog = (ImageView) findViewById(R.id.ivAccountLog);
        ivAccountLog.setOnClickListener(this);
        lvList = (ListView) findViewById(R.id.lvList);
        // Tapping anywhere in the main area closes the saved-account dropdown.
        findViewById(R.id.llMainArea).setOnClickListener(this);

        UserPrivacyProtocolTV = (TextView) findViewById(R.id.tv_user_privacy_protocol);
        UserPrivacyProtocolTV.setOnClickListener(this);
    }

    MyBroadcastReceiver myReceiver;

    /**
     * Listens on the local broadcast manager for the LoginSuccess action, so this screen closes
     * when any login flow reports success.
     */
    void initReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.elvorio.wsy.action.LoginSuccess");

        myReceiver = new MyBroadcastReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver, myIntentFilter);
    }

    /**
     * Caches the three views of one dropdown row, so recycled rows skip repeated findViewById
     * calls.
     */
    public class ViewHolder {
        RoundedImageView ivItemIcon = null;
        TextView tvItemName = null;
        ImageView ivItemDelete = null;
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * 通知广播接收器
         *
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored. Only the LoginSuccess action closes the screen.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.elvorio.wsy.action.LoginSuccess")) {
                    finish();
                }
            }
        }
    }

    /**
     * Lists the saved accounts in arrUsers, one row per account, with a delete button on each row.
     */
    public class MyListAdapter extends BaseAdapter {
        public MyListAdapter(Context context) {

        }

        public int getCount() {
            return arrUsers.size();
        }

        public Object getItem(int position) {
            return arrUsers.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Positions beyond the list size return the recycled view unchanged and bind no data to
         * it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder viewHolder;
            if (position < arrUsers.size()) {
                v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.account_login_item, null);
                    viewHolder = new ViewHolder();

                    viewHolder.ivItemIcon = (RoundedImageView) v.findViewById(R.id.ivItemIcon);
                    viewHolder.tvItemName = (TextView) v.findViewById(R.id.tvItemName);
                    viewHolder.ivItemDelete = (ImageView) v.findViewById(R.id.ivItemDelete);
                    v.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) v.getTag();
                }
                UserItem item = arrUsers.get(position);
                if (item != null) {
                    viewHolder.tvItemName.setText(item.getUserPhone());
                    String url = UtilsMe.getUserImg(item.getUserIdx(), false);
                    showImageByLoader(url, viewHolder.ivItemIcon, optionsPortrait, GlobalConst.IMG_RAW);
                    // The row's account is stored as the delete button's tag, so a recycled row
                    // deletes the account it currently shows rather than the one it was first
                    // built for.
                    viewHolder.ivItemDelete.setTag(item);
                    viewHolder.ivItemDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final UserItem item = (UserItem) v.getTag();
                            MyUtil.showQuestionView(mContext,
                                    getString(R.string.label_shanchu_zhanghao),
                                    getString(R.string.msg_ni_queding_shangchu_zhanghao) + item.getUserPhone() + "？",
                                    getString(R.string.label_shanchu),
                                    getString(R.string.label_quxiao),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the account from the database and the
                                            // in-memory list, then refreshes the rows. When the
                                            // last account goes, the dropdown closes and the
                                            // toggle icon changes to the login-option image
                                            // instead of the down arrow.
                                            DBUtil.deleteUser(mContext, item);
                                            arrUsers.remove(item);
                                            adapter.notifyDataSetChanged();
                                            if (arrUsers.size() == 0) {
                                                showAccountLog = false;
                                                ivAccountLog.setImageResource(R.drawable.icon_login_opt);
                                                lvList.setVisibility(View.GONE);
                                            }
                                        }
                                    }, null);
                        }
                    });
                }
            } else {
                v = convertView;
            }
            return v;
        }
    }

    ArrayList<UserItem> arrUsers;
    MyListAdapter adapter = null;
    ListView lvList = null;

    /**
     * Loads the saved accounts, using an empty list when the database returns null, and wires the
     * dropdown and its size.
     */
    void initData() {
        arrUsers = DBUtil.readUserList(mContext);
        if (arrUsers == null) {
            arrUsers = new ArrayList<UserItem>();
        }
        adapter = new MyListAdapter(mContext);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking an account logs in at once with that account's stored hash. Online it
                // sends a type-18 request; offline it checks the local database through
                // gotoDBLogin. Either way the dropdown then closes.
                if (position < arrUsers.size()) {
                    UserItem item = arrUsers.get(position);
                    etUser.setText(item.getUserPhone());
                    if (MyUtil.canConnect(mContext, false)) {
                        CallUtils.loginUser loginApi = RetrofitUtils.createApi(PasswordLoginActivity.this, CallUtils.loginUser.class);
                        RetrofitUtils.Request(mContext, 18, loginApi.getCall(item.getUserPhone(), item.getUserPassword(), MyUtil.readSecurePrefer(mContext, "wsy_getui_cid"), "42"), handler);
                        showWaitingView();
                        // The login button stays disabled until the handler receives the reply and
                        // re-enables it.
                        loginButton.setEnabled(false);
                    } else {
                        gotoDBLogin(item.getUserPassword());
                    }
                    showAccountLog = false;
                    ivAccountLog.setImageResource(R.drawable.icon_arrow_down);
                    lvList.setVisibility(View.GONE);
                }
            }
        });
        // The dropdown spans the screen width and grows 55 dp per account, capped at the screen
        // height minus 107 dp minus 20 px. For example, if 55 dp converts to 110 px and the screen
        // is 1280 px with 107 dp at 214 px, 3 accounts give 330 px, and 12 accounts give 1320 px,
        // capped to 1046.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvList.getLayoutParams();
        if (lp != null) {
            lp.width = myglobal.SCR_WIDTH;
            int contentHeight = MyUtil.convertDipToPixels(mContext, 55) * arrUsers.size();
            int maxHeight = myglobal.SCR_HEIGHT - MyUtil.convertDipToPixels(mContext, 107) - 20;
            lp.height = contentHeight > maxHeight ? maxHeight : contentHeight;
            lvList.setLayoutParams(lp);
        }
    }

    /**
     * Offline login: looks up the user by the current phone text and the given stored password. A
     * match becomes the global user and is saved; no match shows the network error toast.
     */
    void gotoDBLogin(String strPassword) {
        UserItem userItem = DBUtil.getUserInfo(mContext, etUser.getText().toString(), strPassword);
        if (userItem != null) {
            myglobal.user = userItem;
            MyUtil.saveUserInfo(mContext);

            if (!save_flag) {
                MyUtil.clearUserPassword(mContext);
            }
            Intent theIntent = new Intent("com.elvorio.wsy.action.LoginSuccess");
            // This broadcast also reaches this screen's own receiver, which finishes it. The
            // delayed goMainActivity call below is still posted on a separate Handler.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(theIntent);

            UtilsMe.setIsLogin(mContext, true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    goMainActivity();
                }
            }, 200);
        } else {
            Toast.makeText(mContext, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the return URL and data this screen was opened with on to MainActivity. Result code 1
     * tells a caller that started this screen for a result that login succeeded.
     */
    void goMainActivity() {
        Intent it = new Intent(mContext, MainActivity.class);
        it.putExtra("login_return_url", getIntent().getStringExtra("login_return_url"));
        it.putExtra("login_return_data", getIntent().getStringExtra("login_return_data"));
        startActivity(it);
        setResult(1);
        finish();
    }

    /**
     * true means the password field holds text the user typed, which is hashed before sending.
     * false means it holds the placeholder for the saved hash.
     */
    private boolean ifInput = true;

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.loOption:
                Intent intent1 = new Intent(this, registerActivity1.class);
                // Request code 2 marks registration; onActivityResult closes this screen when it
                // returns result 1.
                startActivityForResult(intent1, 2);
                break;
            case R.id.tvForgetPass:
                it = new Intent(mContext, findPassActivity.class);
                it.putExtra("pwd", 1);
                startActivity(it);
                break;
            case R.id.btnBack:
                if (getIntent().getIntExtra("call_type", 0) == 1 && myglobal.mainActivity == null) {
                    it = new Intent(this, MainActivity.class);
                    startActivity(it);
                }
                finish();
                break;
            case R.id.passwrod_ivItemDelete:
                etPass.setText("");
                clearImageView.setVisibility(View.GONE);
                break;
            case R.id.btnLogin:
                String password = "";
                // Checks run in order: phone not empty, then phone format, then password not
                // empty. Only the first failure is shown.
                if (MyUtil.isEmpty(etUser.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_qingshuru_shoujihaoma), Toast.LENGTH_SHORT).show();
                } else if (!MyUtil.isMobile(etUser.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_shoujihaoma_buzhengque), Toast.LENGTH_SHORT).show();
                } else if (MyUtil.isEmpty(etPass.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.msg_qingshuru_mima), Toast.LENGTH_SHORT).show();
                } else {// 用户信息符合约

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    loginButton.setEnabled(false);
                    // Typed text is hashed with MD5Util.MD5LC. An untouched placeholder sends the
                    // saved hash, so the placeholder text itself is never sent.
                    if (ifInput) {
                        password = MD5Util.MD5LC(etPass.getText().toString());
                    } else {
                        password = firstPassword;
                    }
                    CallUtils.loginUser loginApi = RetrofitUtils.createApi(this, CallUtils.loginUser.class);
                    RetrofitUtils.Request(mContext, 18, loginApi.getCall(etUser.getText().toString(), password, MyUtil.readSecurePrefer(mContext, "wsy_getui_cid"), "42"), handler);
                    showWaitingView();
                }
                break;
            case R.id.btnRefresh:
                CallUtils.getAppDataInfo appDataApi = RetrofitUtils.createApi(this, CallUtils.getAppDataInfo.class);
                RetrofitUtils.Request(mContext, 17, appDataApi.getCall("42"), handler);
                showWaitingView();
                break;
            case R.id.passwrod_ifhide:
                // When the placeholder is showing, it is cleared before the visibility toggles, so
                // it is never revealed as text. Clearing it runs onTextChanged, which sets ifInput
                // back to true.
                if (!ifInput & etPass.getText().toString().length() > 0) {
                    etPass.setText("");
                }
                if (ifShow) {

                    ifShow = false;
                    etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ifHidePasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_hide_password));
                } else {
                    ifShow = true;
                    // Setting only the visible-password variation, without the text class, makes
                    // the field show plain characters.
                    etPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ifHidePasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_show_password));
                }
                break;
            case R.id.tv_msg_login:
                Intent intent = new Intent(this, MsgLgoinActivity.class);
                // Request code 1 marks SMS login; onActivityResult closes this screen when it
                // returns result 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.ivAccountLog:
                // With no saved accounts the toggle does nothing, so an empty dropdown never
                // opens.
                if (arrUsers.size() == 0) {
                    return;
                }
                showAccountLog = showAccountLog ? false : true;
                if (showAccountLog) {
                    ivAccountLog.setImageResource(R.drawable.icon_arrow_up);
                    lvList.setVisibility(View.VISIBLE);
                } else {
                    ivAccountLog.setImageResource(R.drawable.icon_arrow_down);
                    lvList.setVisibility(View.GONE);
                }
                break;
            case R.id.llMainArea:
                showAccountLog = false;
                ivAccountLog.setImageResource(R.drawable.icon_arrow_down);
                lvList.setVisibility(View.GONE);
                break;
            case R.id.phone_ivItemDelete:
                etUser.setText("");
                clearUserNameImageView.setVisibility(View.GONE);
                break;
            case R.id.tv_user_privacy_protocol:
                Intent toPrivacy = new Intent(mContext, webviewActivity.class);
                String privacyPath = "http://app.example:80/YAChatManage/clientAPI/privacyHtml5?&platformId=42";
                // Opens the privacy page in the in-app web view with the top-right controls
                // hidden.
                toPrivacy.putExtra("web_load_url", privacyPath);
                toPrivacy.putExtra("web_if_hide_topright_all", true);
                startActivity(toPrivacy);
                break;
            default:
                break;
        }
    }

    /**
     * Both child flows return result 1 on success, matching the setResult(1) in goMainActivity,
     * and this screen then closes as well. Other result codes leave it open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 1:
                        finish();
                        break;
                }
                break;
            case 2:
                switch (resultCode) {
                    case 1:
                        finish();
                        break;
                }
                break;

            default:
                break;
        }
    }

    boolean showAccountLog = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any edit to either field while the placeholder is showing clears the password field and
     * switches to typed mode. ifInput is set to true before setText, so the nested onTextChanged
     * from clearing skips this branch and cannot recurse.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!ifInput) {
            ifInput = true;
            etPass.setText("");
        }
        ifInput = true;
        // The clear icons follow each field's length, so each appears only while its field has
        // text.
        if (etPass.length() == 0) {
            clearImageView.setVisibility(View.GONE);
        } else {
            clearImageView.setVisibility(View.VISIBLE);
        }
        if (etUser.length() == 0) {
            clearUserNameImageView.setVisibility(View.GONE);
        } else {
            clearUserNameImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Handles replies to requests 17 and 18. The message data carries type, state and content. The
     * login button is re-enabled before the context check, so it comes back even when the reply is
     * otherwise dropped.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loginButton.setEnabled(true);
            if (mContext == null) {
                return;
            }
            hideWaitingView();
            int type = msg.getData().getInt("type");
            int state = msg.getData().getInt("state");
            String response = msg.getData().getString("content");
            JSONObject jsContentObj = null;
            // Unless the transport already reported state 1, or this is an app-data reply with an
            // empty body, the body must parse as JSON. A parse failure leaves state at 2 and shows
            // the content error, while success sets it to 0. An empty app-data body skips parsing
            // and keeps the incoming state.
            if (state != 1 && !(type == 17 && MyUtil.isEmpty(response))) {
                state = 2;
                try {
                    jsContentObj = new JSONObject(response);
                    if (jsContentObj == null) {
                        state = 2;
                    } else {
                        state = 0;
                    }
                } catch (Exception e) {
                }
            }
            if (state == 1) {
                Toast.makeText(mContext, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                return;
            }
            if (state == 2) {
                Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
                return;
            }

            switch (type) {
                case 17:
                    try {
                        successLL.setVisibility(View.VISIBLE);
                        netFaileLL.setVisibility(View.GONE);
                        // An empty app-data reply falls back to the cached copy and marks startup
                        // as not successful. A non-empty one is cached and marks it successful.
                        // The form panel is shown either way.
                        if (MyUtil.isEmpty(response)) {
                            response = UtilsMe.getAppData(mContext);
                            MyGlobal.IF_SUSSCEE_INIT = false;
                        } else {
                            UtilsMe.setAppData(mContext, response);
                            MyGlobal.IF_SUSSCEE_INIT = true;
                        }
                        // Reads splashInfo, menuInfo and smsConfig into globals. Any missing key
                        // or bad JSON is only printed, and the panels were already switched before
                        // this point.
                        JSONObject jsonParam = new JSONObject(response);
                        MyGlobal.appDataInfo = jsonParam.getJSONObject("splashInfo");
                        MyGlobal.mainLinkInfo = jsonParam.getJSONObject("menuInfo");
                        MyGlobal.HAVE_REGISTER = MyGlobal.appDataInfo.getBoolean("openRegistration");

                        if (MyGlobal.HAVE_REGISTER) {
                            findViewById(R.id.loOption).setOnClickListener(PasswordLoginActivity.this);
                            findViewById(R.id.loOption).setVisibility(View.VISIBLE);
                            findViewById(R.id.ivIconRight).setVisibility(View.GONE);
                            findViewById(R.id.tvRight).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.tvRight)).setText(getString(R.string.label_zhuce));
                        } else {
                            findViewById(R.id.loOption).setVisibility(View.INVISIBLE);
                        }
                        MyGlobal.HAVE_SMSVERIFICATE = jsonParam.getJSONObject("smsConfig").getBoolean("isOpenImgValidation");
                        MyGlobal.SMS_SEND_TIME = jsonParam.getJSONObject("smsConfig");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 18:
                    try {
                        String result = jsContentObj.getString("result");
                        // Any result other than "1" shows the server's msg text and stops, leaving
                        // the user on this screen.
                        if (result == null || !result.equals("1")) {
                            String message = jsContentObj.getString("msg");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Clears the old saved password and session first, then loads userInfo
                            // into the global user. The password is then taken from the server's
                            // userPass field rather than from what was typed.
                            MyUtil.clearUserPassword(mContext);
                            MyUtil.processLogoutWithoutLogin(mContext);
                            myglobal.user.setPropertys(jsContentObj.getJSONObject("userInfo"));
                            myglobal.pingtaiNewCount = UtilsMe.getPinTaiMsgCount(mContext, myglobal.user.getUserIdx());
                            myglobal.user.setUserPassword(MyUtil.getStringFromObj(jsContentObj.getJSONObject("userInfo").get("userPass")));
                            MyUtil.saveUserInfo(mContext);
                            if (!save_flag) {
                                MyUtil.clearUserPassword(mContext);
                            }
                            // Updates this account's database row, with save_flag deciding whether
                            // its password is kept, so it appears in the saved-account dropdown.
                            DBUtil.updateUser(mContext, myglobal.user, save_flag);
                            UtilsMe.setIsLogin(mContext, true);

                            Utils.hideKeyboard(mContext, etUser);
                            Utils.hideKeyboard(mContext, etPass);
                            // The do-not-disturb preference is the inverse of the server's
                            // isRemindMaterialMessage flag.
                            MyUtil.putBooleanPreferences(mContext, "notDisturbMode", !jsContentObj.getJSONObject("userInfo").getBoolean("isRemindMaterialMessage"));
                            postDelayed(new Runnable() {
                                public void run() {
                                    goMainActivity();
                                }
                            }, 200);
                            // On success this break exits the switch. The error paths return
                            // earlier, so nothing reaches the default branch.
                            break;
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        return;
                    }
                default:
                    break;
            }
        }
    };
}
