/*
 * Runs the signup screen: the user picks an age and a gender, and the screen registers an account
 * and then opens the home screen. Startup asks for permissions through
 * RegisterActivityPermissionsDispatcher and then calls needs(), which sends the init-app request.
 * Pressing register first requests random profile info, and that response leads to the register
 * request, either straight away or after the user confirms a RegisterInfoDialog. A successful
 * register stores the session and settings, may fetch register Q&A, and then setData() opens
 * HomeActivity. All requests report back through the RequestCallback methods here, which tell them
 * apart by API path.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.config.AppConfig;
import com.app.db.AccountDao;
import com.app.api.RequestManager;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.RegRedPacketCfg;
import com.app.model.RegRedPacketInfo;
import com.app.model.User;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.RegisterRequest;
import com.app.model.request.UserRandomInfoRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.RegisterResponse;
import com.app.model.response.UserRandomInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.DrawableUtil;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.NewAgePickerDialog;
import com.app.widget.dialog.RegisterInfoDialog;
import com.baidu.location.BDLocation;
import com.session.SessionHelper;
import com.sp.core.SharedConfig;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.SessionManager;
import com.yy.location.BDLocationCallback;
import com.yy.util.DisplayUtil;
import com.yy.util.LogUtil;
import com.yy.util.date.DateUtil;
import com.yy.util.http.RequestCallback;
import com.yy.util.text.StringUtil;
import com.yy.widget.LoadingDialog;

import permissions.dispatcher.PermissionRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements both callbacks so this activity gets location fixes through update() and the start,
 * success and failure of every API request it sends, since each request passes this as its
 * callback.
 */
public class RegisterActivity extends YYBaseActivity implements BDLocationCallback ,RequestCallback{
    /**
     * Holds the user from the last register response, so that the Q&A and yuanfen branches, which
     * run later, can still hand it to setData().
     */
    private User user = null;
    private RelativeLayout background_id;
    private FrameLayout webViewLayout;

    private TextView tvAge,tvSex;
    /**
     * Default sent when the age field's preset text is empty or is not a number; the age picker
     * overwrites it.
     */
    private int age =25; // 年龄
    private boolean isSexListShown = false;
    /**
     * onClickCount and isShowConfig count background taps in test mode; see clickEnterTest().
     */
    private int onClickCount = 0;
    private boolean isShowConfig = false;
    /**
     * Set once the test page has been opened, so that onResume() stops restarting location on
     * return.
     */
    private boolean isModifyLocation = false;
    private View sexSelectLayout;
    /**
     * Finishes this screen when the close-activity broadcast arrives, including the one
     * startHomeActivity() sends itself.
     */
    private final BroadcastReceiver closeActivityReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.youyuan.CLOSE_ACTIVITY".equals(intent.getAction())) {
                        finish();
                    }
                }
            };

    private static final int GENDER_MEN = 0;
    private static final int GENDER_WOMEN = 1;

    private int gender = GENDER_MEN; // 性别，0：男，1：女

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(R.layout.register_layout);
        // Views are set up before the permission check, because needs() may run at once when every
        // permission is already granted.
        initView();
        registCloseActivityReceiver();
        RegisterActivityPermissionsDispatcher.needsWithPermissionCheck(this);
    }

    private void registCloseActivityReceiver() {
        IntentFilter filter = new IntentFilter("com.youyuan.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, filter);
    }

    /**
     * Opens phone verification after the register request fails with code -77, forwarding the
     * incoming id, the chosen age and gender, and the profile confirmed in the dialog if there is
     * one.
     */
    private void verification(int age){
        if(GENDER_WOMEN == gender){
            UmsAgent.onEvent(mContext, "womenEntranceBtnClick");
        }else{
            UmsAgent.onEvent(mContext, "menEntranceBtnClick");
        }
        Intent intent = new Intent(mContext, PhoneVerificationActivity.class);
        intent.putExtra("id", this.getIntent().getStringExtra("id"));
        intent.putExtra("userage", age);
        intent.putExtra("userGender", gender);
        if(null != regUserInfo){
            intent.putExtra("user", regUserInfo);
        }
        startActivity(intent);
    }

    private void initView() {
        TextView btn_login = (TextView) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmsAgent.onEvent(mContext,"loginBtnClick");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        TextView tvProtocal = (TextView) findViewById(R.id.btn_protocal);
        String text = "注册即表示同意" + "<<注册协议>>";
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // The colour span starts at the prefix length, so only the bracketed agreement title turns
        // blue and stays tappable text that opens the protocol page.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#1aa2e6")), "注册即表示同意".length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvProtocal.setText(style);
        tvProtocal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startProtocolPage();
            }
        });

        webViewLayout = (FrameLayout)findViewById(R.id.webView_reg);
        tvAge = (TextView)findViewById(R.id.input_age);
        tvSex = (TextView)findViewById(R.id.input_sex);
        // Starts from whatever age the layout presets; a parse failure is only logged, and age
        // keeps 25.
        String regAge = tvAge.getText().toString();
        if(!TextUtils.isEmpty(regAge)){
            try {
                age = Integer.parseInt(regAge);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        View llInputSex = findViewById(R.id.layout_input_sex);
        View llInputAge = findViewById(R.id.layout_input_age);
        llInputSex.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.parseColor("#b6b6b6"),  DisplayUtil.dpToPx(3.0F)));
        llInputAge.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.parseColor("#b6b6b6"),  DisplayUtil.dpToPx(3.0F)));
        llInputAge.setOnClickListener(new InputAgeClickListener());
        llInputSex.setOnClickListener(new InputSexClickListener());
        // The arrow icons get the same listeners as their rows, so a tap on either opens the
        // picker or toggles the list.
        findViewById(R.id.age_down_arrow).setOnClickListener(new InputAgeClickListener());
        findViewById(R.id.sex_down_arrow).setOnClickListener(new InputSexClickListener());
        View btnRegister = findViewById(R.id.btn_register);
        btnRegister.setBackgroundDrawable(DrawableUtil.createShape(Color.parseColor("#1aa2e6"), Color.parseColor("#1aa2e6"),  DisplayUtil.dpToPx(35.0F)));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not register directly: it fetches random profile info first, and
                // onSuccess() sends the register request when that reply arrives.
                getUserRandomInfo(age);
            }
        });
        sexSelectLayout = findViewById(R.id.sex_select_layout);
        sexSelectLayout.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.parseColor("#b6b6b6"),  0));
        findViewById(R.id.select_nan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = GENDER_MEN;
                tvSex.setText("男");
                closeSelectLayout();
            }
        });
        findViewById(R.id.select_nv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = GENDER_WOMEN;
                tvSex.setText("女");
                closeSelectLayout();
            }
        });

        background_id = (RelativeLayout) findViewById(R.id.background_id);
        background_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden test entry that only works in test builds.
                if (AppConfig.isTestMode) {
                    clickEnterTest();
                }
            }
        });
    }

    /**
     * Three taps within one second open the test page. The first tap schedules a reset after 1000
     * ms, the third tap makes onClickCount 3, which is greater than 2, and the page opens at once.
     * Two taps followed by a wait are cleared by the reset.
     */
    private void clickEnterTest() {
        if (onClickCount == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowConfig = false;
                    onClickCount = 0;
                }
            }, 1000);
        }

        onClickCount++;
        if (onClickCount > 2) {
            isShowConfig = true;
        }

        if (isShowConfig) {
            onClickCount = 0;
            isShowConfig = false;
            isModifyLocation = true;
            startActivity(new Intent(this, TestPageActivity.class));
        }
    }

    private class InputAgeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showAgeSelectDialog();
        }
    }

    private class InputSexClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener toggles the list: a tap opens it when it is hidden and closes it when
            // it is shown.
            if(isSexListShown){
                closeSelectLayout();
            }else{
                openSelectLayout();
            }
        }
    }

    /**
     * isSexListShown flips before the animation runs, so a second tap during the animation reverses it.
     */
    private void openSelectLayout() {
        if(sexSelectLayout != null){
            isSexListShown = true;
            Animation openAnim = AnimationUtils.loadAnimation(this, R.anim.open_account_list);
            sexSelectLayout.setAnimation(openAnim);
            sexSelectLayout.startAnimation(openAnim);
            // The layout is made visible after the animation starts, so it slides in rather than
            // popping up.
            sexSelectLayout.setVisibility(View.VISIBLE);
        }
    }

    private void closeSelectLayout(){
        if(sexSelectLayout != null){
            // The flag clears at once, but the view becomes GONE only when the close animation
            // ends, so it stays on screen until then.
            isSexListShown = false;
            Animation closeAnim = AnimationUtils.loadAnimation(this, R.anim.close_account_list);
            closeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sexSelectLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            sexSelectLayout.setAnimation(closeAnim);
            sexSelectLayout.startAnimation(closeAnim);
        }
    }

    // 注册成功后重置相关信息
    private void resetInfo(){
        AppSettings.getInstance().putInt("showCount", 0);
        // The step counter is zeroed only while the register step is 0.
        if(AppSettings.getInstance().getRegisterStep() == 0){
            AppSettings.getInstance().putInt(AppSettings.getInstance().getStepKey(),0);
        }
        AppSettings.getInstance().setLastLoginTime(0L);
    }

    private void userRegister(int age){
        // Reads the device id from a private preferences file named after the package plus "_dna",
        // sending an empty string if none is stored.
        SharedPreferences sp = getSharedPreferences(this.getPackageName()+"_dna", MODE_PRIVATE);
        String deviceId = sp.getString("device_id", "");
        LocationInfo locationInfo = YYApplication.getInstance().getLocationInfo();
        RequestManager.getInstance().request(new RegisterRequest(age,gender,getIntent().getStringExtra("id"),locationInfo,deviceId), RegisterResponse.class, this);
    }

    private User regUserInfo;

    /**
     * Same as the plain overload but also sends the fields the user confirmed in
     * RegisterInfoDialog. It keeps regUserInfo so that a -77 failure can pass it to phone
     * verification.
     */
    private void userRegister(int age, User regUserInfo){
        SharedPreferences sp = getSharedPreferences(this.getPackageName()+"_dna", MODE_PRIVATE);
        String deviceId = sp.getString("device_id", "");
        LocationInfo locationInfo = YYApplication.getInstance().getLocationInfo();
        this.regUserInfo = regUserInfo;

        RequestManager.getInstance().request(new RegisterRequest(age,gender,
                getIntent().getStringExtra("id"),locationInfo,deviceId,regUserInfo.getBirthday(),
                regUserInfo.getDiploma(),regUserInfo.getWork(),regUserInfo.getIncome(),
                regUserInfo.getHeight(),regUserInfo.getListDisposition(),regUserInfo.getListHobby()
        ), RegisterResponse.class, this);
    }

    private void getUserRandomInfo(int age){
        LocationInfo locationInfo = YYApplication.getInstance().getLocationInfo();
        // Gender is saved to settings before the request, so it persists even if the user never
        // finishes registering.
        AppSettings.getInstance().setGender(gender);
        RequestManager.getInstance().request(new UserRandomInfoRequest(age,gender,locationInfo), UserRandomInfoResponse.class, this);
    }

    private void startProtocolPage() {
        showWebViewActivity("http://hd.app.example/html/rfyd-protocol/index.html?protocol="+ YYApplication.getInstance().getProtocolParam(),"使用协议");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        try {
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
        }
        // The location callback may still be attached when no fix arrived, so it is removed here.
        YYApplication.getInstance().removeLocationCallback(this);
        isModifyLocation = false;
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Picks the loading text by API path; for paths not listed here the dialog is not shown,
        // but the back-cancel hook below is still attached if a dialog exists.
        if("/user/register".equals(apiName)){
            // 注册
            showLoadingDialog("正在注册");
        } else if ("/user/qqLogin".equals(apiName)) {
            showLoadingDialog("正在注册");
        } else if ("/speedDating/getUserRandomInfo".equals(apiName)) {
            // 用户对话框信息获取后设置相关数据，调用注册动作
            showLoadingDialog("加载中");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if(null != loadingDialog){
            loadingDialog.setOnBackCancelListener(new LoadingDialog.OnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    // Backing out of the loading dialog cancels only the register request; other
                    // requests keep running.
                    if("/user/register".equals(apiName)){
                        RequestManager.getInstance().cancel(RegisterActivity.this,apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(final String apiName, Object data) {
        if ("/user/register".equals(apiName)) {
            if(data instanceof RegisterResponse){
                RegisterResponse rr = (RegisterResponse)data;
                user = rr.getUser();
                // The session id is stored first, so later requests and the white-list page load
                // carry it.
                SessionManager.getInstance().setSessionId(rr.getSessionId());
                SharedConfig.getInstance().setShowSendDialog(rr.isShowSendDialog());
                if(rr != null){
                    // Clears any earlier red-packet info before storing the new one, so a response
                    // without a red packet leaves it empty.
                    RegRedPacketCfg.getInstance().setRegRedPacketInfo(null);
                    RegRedPacketInfo regRedPacketInfo = rr.getRegRedPacket();
                    if(null != regRedPacketInfo){
                        RegRedPacketCfg.getInstance().setRegRedPacketInfo(regRedPacketInfo);
                    }
                }
                if (rr.getThirdAdConfig() != null) {
                    YYApplication.getInstance().setThirdAdConfig(rr.getThirdAdConfig());
                }
                // 直销标识#获取第三方直接广告位开关配置
                YYApplication.getInstance().setAppDirectFlag(rr.getIsAppDirectFlag());
                YYApplication.getInstance().setThirdAdConfig(rr.getThirdAdConfig());
                AppSettings.getInstance().setShowLbs(rr.getIsShowLBS());
                if(user != null){
                    AppSettings.getInstance().saveLoginTime(user.getAccount(), DateUtil.format("yyyy-MM-dd HH:mm:ss"));
                    String id = this.getIntent().getStringExtra("id");
                    try {
                        // The stored account id is the numeric incoming id minus 1000000, for
                        // example "1000123" is saved as "123". A missing or non-numeric id throws
                        // NumberFormatException, which is caught, and then nothing is saved.
                        int accountId = Integer.parseInt(id);
                        AppSettings.getInstance().saveAccountId(user.getAccount(), String.valueOf(accountId-1000000));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    SessionHelper.init(mContext);
                }
                YYApplication.getInstance().setLoggedIn(true);
                YYApplication.getInstance().setShowSayHelloButlerDialog(rr.getIsShowSayHelloButlerDialog());
                //上传头像开关重设
                YYApplication.getInstance().setUploadPhotoFlag(rr.getIsUploadPhotoUserInfoFlag());

                int isAskInfo = rr.getIsQaSwitch();
                // With the Q&A switch at 1, home is opened only after the Q&A request returns, in
                // either onSuccess or onFailure. Otherwise home opens now with the listed users.
                if (isAskInfo == 1) {
                    RequestManager.getInstance().requestConfigInfo(GetConfigInfoResponse.class);
                    getRegisterQA();
                } else {
                    YYApplication.getInstance().setListUser(rr.getListUser());
                    setData(true, user);
                }
                // Runs right after registering, while the session id set above is available for
                // the page's header.
                regSuccessLoadWhiteList();
            }
            // Runs for every register response, even one that is not a RegisterResponse.
            resetInfo();
        } else if ("/user/qqLogin".equals(apiName)) {

        } else if("/recommend/getRegisterQA".equals(apiName)) {
            if(data instanceof GetRegisterQAResponse){
                GetRegisterQAResponse qaResponse = (GetRegisterQAResponse)data;
                YYApplication.getInstance().setRegisterQAResponse(qaResponse);
            }
            // Goes home with the "ask4info" flag even when the data is not a Q&A response.
            setData(true, user);
        } else if("/search/getYuanfen".equals(apiName)){
            if(data instanceof GetYuanfenResponse){
                GetYuanfenResponse yuanfenResponse = (GetYuanfenResponse)data;
                YYApplication.getInstance().setYuanfenResponse(yuanfenResponse);
            }
            setData(false, user);
        } else if ("/speedDating/getUserRandomInfo".equals(apiName)) {// 用户对话框信息获取
            // The loading dialog is dismissed here because the register request that follows shows
            // its own dialog.
            dismissLoadingDialog();
            if (data instanceof UserRandomInfoResponse) {
                UserRandomInfoResponse urir = (UserRandomInfoResponse) data;
                if (urir != null) {
                    // Only type "1" with a user shows the confirmation dialog; every other reply
                    // registers at once with age and gender alone.
                    if ("1".equals(urir.getType())) {
                        User user = urir.getUser();
                        if(user != null){
                            RegisterInfoDialog registerInfoDialog = RegisterInfoDialog.newInstance(user);
                            registerInfoDialog.setOnEnterYuanfenListener(new RegisterInfoDialog.OnEnterYuanfenListener() {
                                @Override
                                public void onEnterYuanfenClick(User user) {
                                    // 点击加载缘分数据
                                    if(user != null){
                                        // Registers only after the user confirms in the dialog;
                                        // closing the dialog sends no request.
                                        userRegister(age, user);
                                    }
                                }
                            });
                            registerInfoDialog.show(getSupportFragmentManager(), "dialog");
                        }else{
                            userRegister(age);
                        }
                    } else {
                        userRegister(age);
                    }
                }
            }
        }
    }

    private void regSuccessLoadWhiteList(){
        // Builds an off-screen WebView inside webViewLayout and, when isLoadWhiteList() is true,
        // loads the white-list page with the session header.
        WebView webView = new WebView(mContext);
        if(null != webView && null != webViewLayout){
            webViewLayout.addView(webView);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtil.log("webView", "onPageFinished");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtil.log("webView", "onPageStarted");
                }
            });
            if(isLoadWhiteList()){
                // 防控白名单加载
                LogUtil.log("Test", "加载白名单");
                loadUrl(webView, assemblyUrl("/sppay/whiteMobileService.jsp", true));
                webView.reload();
            }
        }
    }

    private void loadUrl(final WebView webView, final String url) {
        if (webView != null) {
            Map<String,String> map = new HashMap<String,String>();
            // The session id is sent as a request header only when it is non-empty, so a blank
            // session sends no headers.
            String sessionId = SessionManager.getInstance().getSessionId();
            if (!StringUtil.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            // The flag tells urlFormat whether the URL already starts with the app's base URL.
            webView.loadUrl(urlFormat(url.startsWith(BaseApplication.getInstance().getBaseUrl()), url), map);
        }
    }

    private void getRegisterQA(){
        // Sends the Q&A request with a null request object; the reply arrives in onSuccess under
        // "/recommend/getRegisterQA".
        RequestManager.getInstance().request((GetRegisterQARequest) null, GetRegisterQAResponse.class, this);
    }

    private void setData(boolean isHomeJump, User newUser) {
        // Settings and the saved account are written before startHomeActivity(), which finishes
        // this screen, so the order matters.
        interceptInfo();
        saveUserInfo(newUser);
        isCheckVersion();
        startHomeActivity(isHomeJump);
    }

    private void interceptInfo(){
        // 初始为关闭状态
        AppSettings.getInstance().setInterceptInfo(false);
    }

    private void startHomeActivity(boolean isJump) {
        Intent startHome = new Intent(mContext, HomeActivity.class);
        // 传递新用户id信息
        startHome.putExtra("id", this.getIntent().getStringExtra("id"));
        // isJump adds "from"="ask4info" to the intent; the yuanfen paths pass false and leave it
        // out.
        if(isJump){
            startHome.putExtra("from", "ask4info");
        }
        YYApplication.getInstance().onHomeEntered();
        dismissLoadingDialog();
        startActivity(startHome);
        // Broadcasts the close action so that other screens listening for it finish; this screen's
        // own receiver also fires, and finish() follows.
        sendBroadcast(new Intent("com.youyuan.CLOSE_ACTIVITY"));

        finish();
    }

    private void saveUserInfo(User user) {
        if (user != null) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setPassword(user.getPassword());
            accountInfo.setAccount(user.getAccount());
            // The account is saved only when it is non-empty, with the member id and the current
            // time; a null user saves nothing.
            if (!StringUtil.isEmpty(accountInfo.getAccount())) {
                accountInfo.setMemberId(user.getId());
                accountInfo.setTime(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
                AccountDao.getInstance(mContext).save(accountInfo);
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        String str = "";
        // Error -77 from register sends the user to phone verification instead of showing a
        // message.
        if("/user/register".equals(apiName) && -77 == errorNo){
            dismissLoadingDialog();
            verification(age);
        }else {
            // A server message is shown as is. Only a register failure without a message gets the
            // generic retry text.
            if(!StringUtil.isEmpty(strMsg)) {
                str = strMsg;
                ToastUtil.showToast(str);
            } else if("/user/register".equals(apiName)){
                ToastUtil.showToast("注册失败，请重新注册！" + (LogUtil.isDebug ? "：" + strMsg : ""));
            }
            // A failed Q&A or yuanfen request still opens home, so the flow continues without that
            // data.
            if("/recommend/getRegisterQA".equals(apiName)) {
                setData(true, user);
            }else if("/search/getYuanfen".equals(apiName)){
                setData(false, user);
            } else if("/user/register".equals(apiName) || "/speedDating/getUserRandomInfo".equals(apiName)){
                dismissLoadingDialog();
            }
        }
    }

    private void showAgeSelectDialog() {
        // Skips showing the dialog while the activity is finishing, because showing it then could
        // fail.
        if (isFinishing()) {
            return;
        }
        NewAgePickerDialog dialog = NewAgePickerDialog.newInstance();
        dialog.setOnAgePickedListener(new NewAgePickerDialog.OnAgePickedListener() {
            @Override
            public void onValue(String age) {
                // Age is the first two characters of the picked value, for example a value
                // starting with "30" sets age to 30 and shows "30".
                RegisterActivity.this.age = Integer.valueOf(age.toString().substring(0,2));
                tvAge.setText(RegisterActivity.this.age+"");
            }
            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts location on each resume unless the test page was opened, so a location set there
        // is not overwritten by a new fix.
        if (!isModifyLocation) {
            YYApplication yyApp = YYApplication.getInstance();
            LogUtil.log("Test", "onResume---定位");
            yyApp.addLocationCallback(this);
            startLocation();
        }
        YYApplication.getInstance().initServices();
        UmsAgent.onResume(mContext);
    }

    @Override
    public void update(BDLocation location) {
        LogUtil.log("Test", "定位回调，关闭定位");
        // Location stops on the first callback; the callback is removed only when a non-null
        // location arrived, and onDestroy() removes it otherwise.
        stopLocation();
        if (location != null) {
            LocationInfo locationInfo = new LocationInfo(location.getAddrStr(), location.getProvince(), location.getCity(), location.getCityCode(),
                    location.getDistrict(), location.getStreet(), location.getStreetNumber(),
                    location.getLatitude(), location.getLongitude(), location.getRadius(), location.getOperators(),
                    location.getLocType(), location.getNetworkLocationType());
            YYApplication yyApp = YYApplication.getInstance();
            yyApp.setLocationInfo(locationInfo);
            yyApp.removeLocationCallback(this);
        }
    }

    /**
     * Runs once the permissions are granted, either at once from the dispatcher or after the
     * permission dialog, and sends the init-app request.
     */
    public void needs() {
        YYApplication.getInstance().initServices();
        UmsAgent.onResume(mContext);

        RequestManager.getInstance().requestInitApp(InitAppResponse.class, this);
    }

    public void showRationale(PermissionRequest request) {
        // No explanation is shown; the system permission dialog is requested at once.
        request.proceed();
    }

    public void denied() {
        ToastUtil.showToast("您已经禁止了相关权限");
    }

    public void neverAskAgain() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher, which calls needs(), denied() or neverAskAgain().
        RegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A touch-down on the screen closes the gender list while it is shown, and the event is
        // still passed on to the default handling.
        if(action == MotionEvent.ACTION_DOWN && isSexListShown){
            closeSelectLayout();
        }
        return super.onTouchEvent(event);
    }
}
