/*
 * Runs the login screen: saved accounts from AccountDao fill the input fields and a drop-down
 * list, input is checked, and a login request is sent with this activity as the RequestCallback.
 * Every request result comes back through onResponeStart, onSuccess and onFailure, which branch on
 * the URL path. A successful login stores the session and account, then starts the yuanfen
 * request. When that request ends, in success or failure, the home screen opens, the close
 * broadcast is sent and this activity finishes. The isShowAccountList flag is shared by the touch,
 * back-key and pause handlers so the list can be closed from any of them. onResume starts location
 * updates, and update() stores the first non-null fix.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.db.AccountDao;
import com.app.db.AccountDao.Callback;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LoginResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenNewUiTabFragment;
import com.app.util.DrawableUtil;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.baidu.location.BDLocation;
import com.yy.SessionManager;
import com.yy.location.BDLocationCallback;
import com.yy.model.NotificationParams;
import com.yy.util.DisplayUtil;
import com.yy.util.LogUtil;
import com.yy.util.date.DateUtil;
import com.yy.util.http.RequestCallback;
import com.yy.util.text.InputCharFilter;
import com.yy.util.text.StringUtil;
import com.yy.widget.LoadingDialog;
import com.yy.widget.LoadingDialog.OnBackCancelListener;
import com.yy.widget.NotificationDialog;
import com.yy.widget.NotificationDialog.OnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 登录
 */
public class LoginActivity extends YYBaseActivity implements OnClickListener ,BDLocationCallback, RequestCallback {
	
    /** 是否记住密码,默认记住 */
	private boolean isRememberPassword = true;
	/** 是否显示账号列表 */
	private boolean isShowAccountList = false;
	/** 是否存在账号列表 */
	private boolean isHasAccountList = false;
	
	private RelativeLayout rv_login;
	/** 连续点击次数 */
	private int onClickCount = 0;
	/**是否显示隐藏项*/
	private boolean isShowConfig = false;
	// 密码清空按钮
	private ImageButton pwdClear;
	/** 注册按钮 */
	private TextView registBtn;
    /** 登录按钮 */
	private Button loginBtn;
	/** 忘记密码 */
	private TextView retrievePasswordBtn;
	/** 账号下拉按钮 */
	private ImageButton downArrow;
	
	private EditText accountEdText;
	private EditText passwordEdText;
	
	private ScrollView accountListScrollview;
	
	
	/**
	 * Finishes the activity when the close action arrives. onSuccess and onFailure broadcast this
	 * same action after starting HomeActivity, so this instance and any other registered instance
	 * close.
	 */
	private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if ("com.youyuan.CLOSE_ACTIVITY".equals(action)) {
	            finish();
	        }
	    }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onRestoreInstanceState(savedInstanceState);
		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.login_layout);
		initView();
		// Registered for the activity's whole lifetime; onDestroy unregisters it.
		registCloseActivityReceiver();
		//需要申请的权限
		LoginActivityPermissionsDispatcher.needsWithPermissionCheck(this);
	}
	/** 注册广播 */
	private void registCloseActivityReceiver() {
        IntentFilter filter = new IntentFilter("com.youyuan.CLOSE_ACTIVITY");
        this.registerReceiver(closeActivityReceiver, filter);
	}
	/** 初始化控件 */
	private void initView() {
		rv_login = (RelativeLayout) findViewById(R.id.rv_login);
		rv_login.setOnClickListener(this);
		// 密码清空按钮
		pwdClear = (ImageButton)findViewById(R.id.edittext_password_delete);
		pwdClear.setOnClickListener(this);
		registBtn = (TextView) findViewById(R.id.login_regist_button);
		registBtn.setOnClickListener(this);
		loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(this);
		// 账号下拉按钮
		downArrow = (ImageButton) findViewById(R.id.edittext_down_arrow);
		accountEdText = (EditText) findViewById(R.id.input_account);
        // The account field gets the character filter only; the password field below also gets a
        // length cap.
        accountEdText.setFilters(new InputFilter[]{new InputCharFilter()});
		passwordEdText = (EditText) findViewById(R.id.input_password);
		// Uses the same createShape arguments as the account and password containers further down,
		// so all three boxes look alike.
		passwordEdText.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.parseColor("#b6b6b6"), DisplayUtil.dpToPx(3.0F)));
		// Caps the password at 20 characters and then applies the same character filter as the
		// account field.
		passwordEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputCharFilter()});
		passwordEdText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the password has text; setText("") or
				// setText(null) hides it again through this watcher.
				int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
				pwdClear.setVisibility(visibility);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		accountListScrollview = (ScrollView)findViewById(R.id.account_list_scrollview);
		accountEdText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Emptying the account also clears the password, so a remembered password never
				// stays next to a different or blank account.
				if(s != null) {
					if(s.length() <= 0) {
						passwordEdText.setText("");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}  
		});
		// 初始化数据
		initAccountData();
		retrievePasswordBtn = (TextView) findViewById(R.id.btn_retrieve_password);
		// The retrieve-password link is set up here, after both edit texts have their watchers.
		setRetrievePasswordView();
		findViewById(R.id.layout_account).setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.parseColor("#b6b6b6"), DisplayUtil.dpToPx(3.0F)));
		findViewById(R.id.layout_password).setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.parseColor("#b6b6b6"), DisplayUtil.dpToPx(3.0F)));
		// Both buttons use a 25 dp corner value; register passes a transparent first color, and
		// login passes the same blue for both colors.
		registBtn.setBackgroundDrawable(DrawableUtil.createShape(Color.TRANSPARENT, Color.parseColor("#1aa2e6"), DisplayUtil.dpToPx(25.0F)));
		loginBtn.setBackgroundDrawable(DrawableUtil.createShape(Color.parseColor("#1aa2e6"), Color.parseColor("#1aa2e6"), DisplayUtil.dpToPx(25.0F)));
		// The measured button width is known only after layout, so the side margins are computed
		// in a global-layout callback and not here.
		registBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		    	int width = getResources().getDisplayMetrics().widthPixels;
		    	int buttonsWidth = registBtn.getMeasuredWidth() * 2;
		    	int gap = DisplayUtil.dpToPx(26.0F);
		    	// Register's width is counted twice, so both buttons are treated as equal in
		    	// width. Example: screen 1080 px, button 400 px, gap 26 dp at density 3 = 78 px
		    	// gives (1080 - 800 - 78) / 2 = 101 px on each side.
		    	int margin = (width - buttonsWidth - gap) / 2;
		    	((RelativeLayout.LayoutParams)registBtn.getLayoutParams()).leftMargin = margin;
		    	((RelativeLayout.LayoutParams)loginBtn.getLayoutParams()).rightMargin = margin;
		    	// remove OnGlobalLayoutListener 避免反覆呼叫的問題
		    	registBtn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		    }
		});
		// Builds the drop-down rows from a second AccountDao query, separate from the one that
		// prefills the fields.
		initAccountInfo();
		downArrow.setOnClickListener(this);
	}
	/** 忘记密码 */
	private void setRetrievePasswordView(){
		String retrievePassword= getString(R.string.login_retrieve_password_text_1);
		SpannableStringBuilder builder = new SpannableStringBuilder(retrievePassword);
		retrievePasswordBtn.setText(builder);
		retrievePasswordBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends an analytics event before opening the find-password screen.
				com.wbtech.ums.UmsAgent.onEvent(mContext, "getPasswordBtnClick");
				Intent intent = new Intent(mContext, FindPasswordActivity.class);
				startActivity(intent);
			}
		});
	}
	/** 初始化账号数据 */
	private void initAccountData() {
		// Prefills the fields from the first entry the DAO returns. A null list changes nothing,
		// so the arrow and clear button keep their layout defaults.
		AccountDao.getInstance(mContext).query(new Callback<List<AccountInfo>>() {
			@Override
			public void callBack(List<AccountInfo> list) {
				if(list != null) {
					if(list.size() > 0) {
						AccountInfo account = list.get(0);
						if(account != null) {
							String accountName = account.getAccount();
							// The account is set before the password: if the account were empty,
							// the account watcher would clear the password, and setting the
							// password second keeps it.
							accountEdText.setText(accountName);
							passwordEdText.setText(account.getPassword());
							if(!StringUtil.isEmpty(accountName)) {
								try{
									// Puts the cursor at the end of the prefilled account; any
									// exception is only printed.
									accountEdText.setSelection(accountName.length());
								}catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						}
						isHasAccountList = true;
						if (downArrow != null) {
							// Saved accounts exist, so the drop-down arrow and the clear button
							// become visible.
							downArrow.setVisibility(View.VISIBLE);
						}
						if (pwdClear != null) {
							pwdClear.setVisibility(View.VISIBLE);
						}
					} else {
						// With an empty list the arrow is hidden, so the empty account list can't
						// be opened.
						isHasAccountList = false;
						if (downArrow != null) {
							downArrow.setVisibility(View.GONE);
						}
						if (pwdClear != null) {
							pwdClear.setVisibility(View.GONE);
						}
					}
				}
				
			}
		});
	}
	@Override
	public void onClick(View view) {
		// Each branch sends its own analytics event and then acts; clicks from ids not listed
		// here, such as rv_login, do nothing.
		if (R.id.login_regist_button == view.getId()) { // 注册按钮
			com.wbtech.ums.UmsAgent.onEvent(mContext, "registBtnClick");
			startRegistLayout();
		} else if(R.id.edittext_down_arrow == view.getId()) { // 下拉按钮
			com.wbtech.ums.UmsAgent.onEvent(mContext, "openOrCloseMoreAccountBtnClick");
			openOrCloseMoreAccount();
		} else if(R.id.btn_login == view.getId()) { // 登陆按钮
			com.wbtech.ums.UmsAgent.onEvent(mContext, "loginBtnClick");
			// The login stamp is reset to 0 on every login tap, even when the input check below
			// then fails.
			AppSettings.getInstance().setLoginStamp(0L);
			verifyInfoAndLogin();
		} else if(R.id.edittext_password_delete == view.getId()) { // 清空密码框
			com.wbtech.ums.UmsAgent.onEvent(mContext, "clearInputPasswordBtnClick");
			clearInputPassword();
		}
	}
	
	/** 1秒内连续点击3次跳转测试页面 */
	private void clickEnterTest() {
		// The first tap starts a 1-second window; when it ends, the counter and flag are reset.
		if (0 == onClickCount) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 重置
					isShowConfig = false;
					onClickCount = 0;
				}
			}, 1000L);
		}

		onClickCount++;
		// Example: taps at 0, 300 and 600 ms give counts 1, 2 and 3; 3 > 2 opens TestPageActivity.
		// If only two taps land before 1000 ms, the delayed reset sets the count back to 0.
		if (onClickCount > 2) {
			isShowConfig = true;
		}
		
		if(isShowConfig) {
			onClickCount = 0;
			isShowConfig = false;
			startActivity(new Intent(this, TestPageActivity.class));
		}
	}
	/** 清空密碼框 */
    private void clearInputPassword() {
    	// The password watcher then hides the clear button.
    	passwordEdText.setText(null);
    }
    
	/** 验证登录信息并且登录 */
	private void verifyInfoAndLogin() {
        final String account = accountEdText.getText().toString();
        final String password = passwordEdText.getText().toString();
        // Both fields must be non-empty, and the login token is cleared first. If both are empty,
        // only the account prompt is shown.
        if (!StringUtil.isEmpty(account) && !StringUtil.isEmpty(password)){
        	AppSettings.getInstance().setLoginToken("");
            login(account, password);
        } else {
			if (StringUtil.isEmpty(account)) {
				ToastUtil.showToast("请输入账号");
			} else {
				ToastUtil.showToast("请输入密码");
			}
        }
	}
	/**
	 * 登录网络请求
	 * 
	 * @param account
	 * @param password
	 */
	private void login(String account, String password) {
		// The type extra defaults to 0 and the device id defaults to ""; the id extra may be null
		// and is passed through as it is.
		int loginType = getIntent().getIntExtra("type", 0);
		String deviceId = getSharedPreferences(getPackageName() + "_dna", Context.MODE_PRIVATE).getString("device_id", "");
		// This activity is the callback, so progress and results come back through onResponeStart,
		// onSuccess and onFailure with the URL "/user/login".
		RequestManager.getInstance().request(new LoginRequest(account, password, loginType, getIntent().getStringExtra("id"), deviceId), LoginResponse.class, this);
	}

	/** 打开或收起更多账号列表 */
	private void openOrCloseMoreAccount() {

		// Toggles the list using the flag, which openAccountList and closeAccountList set at once,
		// before their animations run.
		if(!isShowAccountList) {
			openAccountList();
		} else {
			closeAccountList();
		}
	}
	
	/** 开始注册布局(跳转到注册界面) */
	private void startRegistLayout() {
		Intent intent = new Intent(mContext, RegisterActivity.class);
		// Forwards the caller's id extra so the register screen gets the same value the login
		// request would use.
		intent.putExtra("id", getIntent().getStringExtra("id"));
        startActivity(intent);
	}
	/**找回密码*/
	private void getPassword() {
		// Its result is handled in onSuccess under "/user/getPwd", which shows the SMS description
		// dialog.
		RequestManager.getInstance().request(GetPwdResponse.class, this);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any finger-down closes an open list before the event is dispatched. A tap on a row still
		// reaches the row's click listener, so the row fills the fields and the list hides.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			if(isShowAccountList) {
				closeAccountList();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/** 初始化账号列表 */
	@SuppressLint("NewApi")
	private void initAccountInfo() {
		// Clears old rows, then adds one row per non-null saved account; each row keeps its
		// AccountInfo as a tag for filling the fields.
		final LinearLayout accountListLayout = (LinearLayout) findViewById(R.id.account_list_layout);
		accountListLayout.setBackgroundDrawable(DrawableUtil.createShape(Color.WHITE, Color.parseColor("#b6b6b6"), DisplayUtil.dpToPx(3.0F)));
		// 删除所有子视图
		accountListLayout.removeAllViews();
		
		AccountDao.getInstance(mContext).query(new Callback<List<AccountInfo>>() {
			@SuppressLint("NewApi")
			@Override
			public void callBack(final List<AccountInfo> list) {
				if(list != null) {
					LayoutInflater inflater = LayoutInflater.from(mContext);
					for (AccountInfo accountInfo : list) {
						// index goes up before the null check and is never reset, so row ids keep
						// rising across calls; with three accounts the first build gives 20001,
						// 20002 and 20003.
						index++;
						if(accountInfo == null) {
							continue;
						}
						RelativeLayout rootView = (RelativeLayout)inflater.inflate(R.layout.account_list_item, null);
						// The id lets showDeleteAccountDialog find this row again with
						// findViewById for the delete animation.
						rootView.setId(defaultItemId + index);
						rootView.setTag(accountInfo);
						rootView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Object tag = v.getTag();
								if(tag instanceof AccountInfo) {
									AccountInfo account = (AccountInfo) tag;
									if(accountEdText != null) {
										accountEdText.setText(account.getAccount());
									}
									if(passwordEdText != null) {
										passwordEdText.setText(account.getPassword());
									}
								}
							}
						});
						String account = accountInfo.getAccount();
						((TextView)rootView.findViewById(R.id.account_name)).setText(account);
						final ImageButton deleteAccount = (ImageButton)rootView.findViewById(R.id.delete_account);
						// 设置自己的roorView
						deleteAccount.setTag(R.id.item_id, rootView.getId());
						// The delete button holds both the row id and the account, so its listener
						// needs no other lookup.
						deleteAccount.setTag(R.id.account_info, accountInfo);
						deleteAccount.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The list passed here is the one shared by all rows, so a
								// deletion changes the size that the dialog checks.
								showDeleteAccountDialog((Integer)v.getTag(R.id.item_id), (AccountInfo)v.getTag(R.id.account_info), list);
							}
						});
						accountListLayout.addView(rootView);
					}
				}
			}
		});
	}
//	初始化账号列表id 只用于动态生成id 
	private int index = 0;
	/**
	 * Base for the generated row ids; each row id is this value plus index.
	 */
	private int defaultItemId = 20000;
	/** 暂停时关闭账号列表 */
	@Override
	public void onPause() {
		super.onPause();
		// Closes the account list when the activity pauses, so it does not stay open behind
		// another screen.
		if (isShowAccountList) {
			closeAccountList();
		}
	}
	/** 返回键关闭账号列表 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// While the list is open, back only closes it and is marked handled; otherwise normal back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowAccountList) {
			closeAccountList();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	/** 弹出删除对话框(是否确认删除某条信息) */
	private void showDeleteAccountDialog(final int itemId, final AccountInfo accountInfo, final List<AccountInfo> list) {
		// A null account shows no dialog.
		if(accountInfo == null) {
			return;
		}
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		NotificationParams params = new NotificationParams();
		params.setTitle("删除账号");
		params.setMessage("确定删除此账号：" + accountInfo.getAccount());
		final NotificationDialog newFragment = NotificationDialog.newInstance(params);
		ArrayList<String> buttons = new ArrayList<String>();
		// Buttons are numbered by list position: which 0 is cancel and which 1 is confirm.
		buttons.add("取消");
		buttons.add("确定");
		// The row is looked up now, while the dialog is built, and animated later when the user
		// confirms.
		final RelativeLayout deleteItem = (RelativeLayout)findViewById(itemId);
		newFragment.setButtons(buttons, new OnDialogClickListener() {
			
			@Override
			public void OnClick(NotificationDialog dialog, NotificationParams params, View button, int which) {
				switch (which) {
				case 1:
					newFragment.dismiss();
					final String account = accountInfo.getAccount();
	                // Removes the account from the in-memory list and then deletes it from the
	                // database by member id.
	                list.remove(accountInfo);
					AccountDao.getInstance(mContext).delete(accountInfo.getMemberId());
					Animation deleteAnimation = AnimationUtils.loadAnimation(mContext, R.anim.account_delete_anim);
					deleteAnimation.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							deleteItem.setVisibility(View.GONE);
							closeAccountList();
							// If the deleted account is the one in the field, both fields are
							// cleared so its password does not stay filled in.
							if (accountEdText != null && account.equals(accountEdText.getText().toString())) {
								accountEdText.setText("");
								if(passwordEdText != null) {
									passwordEdText.setText("");
								}
							} 
							// Once the last account is gone, the arrow is hidden and the list
							// can't be opened again.
							if(list.size() == 0){
								isHasAccountList = false;
								downArrow.setVisibility(View.GONE);
							}
						}
					});
					deleteItem.startAnimation(deleteAnimation);
					
					break;

				default:
					newFragment.dismiss();
					break;
				}
			}

			@Override
			public void onCancel(NotificationDialog dialog) {
				
			}
		});
		// Shown under the tag "dialog", the same tag looked up at the start of each dialog method.
		newFragment.show(getSupportFragmentManager(), "dialog");
	}
	/** 打开账号列表 */
	private void openAccountList() {
		if(accountListScrollview != null) {
			// The flag is set before the animation so the touch, back and pause handlers see the
			// list as open at once.
			isShowAccountList = true;
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.open_account_list);
			accountListScrollview.setAnimation(animation);
			accountListScrollview.startAnimation(animation);
			accountListScrollview.setVisibility(View.VISIBLE);
		}
	};
	/** 关闭账号列表 */
	private void closeAccountList() {
		if(accountListScrollview != null) {
			// The flag clears at once, but the view is hidden only when the close animation ends,
			// so a second close during the animation starts it again.
			isShowAccountList = false;
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.close_account_list);
			animation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					accountListScrollview.setVisibility(View.GONE);
				}
			});
			accountListScrollview.setAnimation(animation);
			accountListScrollview.startAnimation(animation);
		}
	};
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only delegates to super; no custom state is restored.
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only delegates to super; nothing extra is saved.
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Matches the registration in onCreate; the location callback is removed too, because
        // update removes it only after a non-null fix.
        unregisterReceiver(closeActivityReceiver);
        if (downArrow != null) {
        	downArrow.setImageDrawable(null);
        	downArrow.setBackgroundDrawable(null);
        	downArrow = null;
		}
        YYApplication.getInstance().removeLocationCallback(this);
	}
	private void initYuanFenData() {
		// Its outcome, success or failure, leads to the home screen in onSuccess or onFailure.
		RequestManager.getInstance().request(new GetYuanfenRequest(YuanFenNewUiTabFragment.getYFArea(), 1, 99), GetYuanfenResponse.class, this);
	}
	/** 发送短信描述dialog */
	private void showGetPasswordDescDialog(final GetPwdResponse getPassword) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		NotificationParams params = new NotificationParams();
		params.setTitle("发送短信");
		params.setMessage(getPassword.getDescription());
		final NotificationDialog newFragment = NotificationDialog.newInstance(params);
		ArrayList<String> buttons = new ArrayList<String>();
		buttons.add("取消");
		buttons.add("确定");
		newFragment.setButtons(buttons, new NotificationDialog.OnDialogClickListener() {
			
			@Override
			public void OnClick(NotificationDialog dialog, NotificationParams params, View button, int which) {
				switch (which) {
				// Confirm opens an SMS composer addressed to the server's number with the server's
				// text as the body. If starting it throws, the manual-instruction dialog is shown.
				case 1:{
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.SENDTO");
						intent.setData(Uri.parse("smsto:" + getPassword.getNumber()));  
						intent.putExtra("sms_body", getPassword.getContent());  
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						sendMsgFailureDialog(getPassword);
					}
				}
					break;
				default:
					break;
				}
				// Runs after the switch, so the dialog is dismissed for both buttons.
				newFragment.dismiss();
			}

			@Override
			public void onCancel(NotificationDialog dialog) {
				
			}
		});
		newFragment.show(getSupportFragmentManager(), "dialog");
	}
	/** 发送短信错误描述 */
	private void sendMsgFailureDialog(final GetPwdResponse getPassword) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		NotificationParams params = new NotificationParams();
		params.setTitle("提示");
		// Gives the content and number so the user can send the SMS by hand.
		params.setMessage("请编辑短信内容(" + getPassword.getContent() + ") 到 (" + getPassword.getNumber() + ") 找回密码");
		final NotificationDialog newFragment = NotificationDialog.newInstance(params);
		ArrayList<String> buttons = new ArrayList<String>();
		buttons.add("确定");
		newFragment.setButtons(buttons, new NotificationDialog.OnDialogClickListener() {
			
			@Override
			public void OnClick(NotificationDialog dialog, NotificationParams params, View button, int which) {
				// The only button dismisses; a cancel from back or outside also dismisses.
				newFragment.dismiss();
			}

			@Override
			public void onCancel(NotificationDialog dialog) {
				newFragment.dismiss();
			}
		});
		newFragment.show(getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onResponeStart(final String url) {
		// Only the login and retrieve-password URLs open a loading dialog with their own text; for
		// other URLs an existing dialog just gets the listener.
		if ("/user/login".equals(url)) {
			showLoadingDialog("正在登录...");
		} else if ("/user/getPwd".equals(url)) {
			showLoadingDialog("正在加载");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
				
				@Override
				public void onBackCancel(DialogInterface dialog) {
					// Back on the loading dialog cancels only these two requests; other requests
					// keep running.
					if ("/user/login".equals(url) || "/user/getPwd".equals(url)) {
						RequestManager.getInstance().cancel(LoginActivity.this, url);
					} 
				}
			});
		}
	}
	
	@Override
	public void onLoading(String url, long current, long total) {
		
	}
	
	@Override
	public void onSuccess(String url, Object data) {
		if ("/user/login".equals(url)) {
			if (data instanceof LoginResponse) {
				LoginResponse response = (LoginResponse) data;
				User user = response.getUser();
				// The ad config is stored even when the user is missing.
				if(response.getThirdAdConfig() != null){
					YYApplication.getInstance().setThirdAdConfig(response.getThirdAdConfig());
				}
				// A missing user ends here: toast, dismiss, and return before the cancel call at
				// the end of the method.
				if (user == null) {
					ToastUtil.showToast("没有获取到用户信息");
					dismissLoadingDialog();
					return;
				}
				YYApplication.getInstance().setShowSayHelloButlerDialog(response.getIsShowSayHelloButlerDialog());
				SessionManager.getInstance().setSessionId(response.getSessionId());
				// 获取缘分数据
				initYuanFenData();
				AccountInfo accountInfo = new AccountInfo();
				// 记住密码
				if (isRememberPassword) {
					accountInfo.setPassword(user.getPassword());
				}
				accountInfo.setAccount(user.getAccount());
				// Accounts with an empty name are not saved, so they never show up in the
				// drop-down list.
				if(!StringUtil.isEmpty(accountInfo.getAccount())) {
					accountInfo.setMemberId(user.getId());
					accountInfo.setTime(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
					AccountDao.getInstance(mContext).save(accountInfo);
				}
				isCheckVersion();
			}
		} else if ("/user/getPwd".equals(url)) {
			if (data instanceof GetPwdResponse) {
				GetPwdResponse response = (GetPwdResponse) data;
				showGetPasswordDescDialog(response);
			}
		} else if ("/search/getYuanfen".equals(url)) {
			if (data instanceof GetYuanfenResponse) {
				GetYuanfenResponse response = (GetYuanfenResponse) data;
				YYApplication.getInstance().setYuanfenResponse(response);
			}
			Intent intent = new Intent(mContext, HomeActivity.class);
			// All caller extras are copied, then id is set again from the same extra.
			intent.putExtras(getIntent());
			intent.putExtra("id", getIntent().getStringExtra("id"));
			startActivity(intent);
			sendBroadcast(new Intent("com.youyuan.CLOSE_ACTIVITY"));// 关闭登录页面
			dismissLoadingDialog();
			finish();
		}
		// Cancels the request for this URL and callback once its result is handled.
		RequestManager.getInstance().cancel(this, url);
		// After login the loading dialog stays up through the yuanfen request and is closed when
		// that request ends.
		if (!"/user/login".equals(url)) {
			dismissLoadingDialog();
		}
		
	}
	
	@Override
	public void onFailure(String url, Throwable throwable, int code, String error) {
		// The server's error text takes priority; the fixed messages are used only when it is
		// empty.
		if (!StringUtil.isEmpty(error)) {
			ToastUtil.showToast(error);
		} else {
			if ("/user/login".equals(url)) {
				ToastUtil.showToast("登录失败，请重新登录");
			} else if ("/user/getPwd".equals(url)) {
				ToastUtil.showToast("找回密码失败");
			}
		}
		// A failed yuanfen fetch still opens the home screen, so login is never blocked by it.
		if ("/search/getYuanfen".equals(url)) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("id", getIntent().getStringExtra("id"));
			intent.putExtras(getIntent());
			startActivity(intent);
			sendBroadcast(new Intent("com.youyuan.CLOSE_ACTIVITY"));// 关闭登录页面
			finish();
		}
		RequestManager.getInstance().cancel(this, url);
		// Unlike onSuccess, every failure closes the loading dialog, login included.
		dismissLoadingDialog();
	}
	@Override
	public void onResume() {
		super.onResume();
		YYApplication application = YYApplication.getInstance();
		application.initSdk();
		// Every resume registers this activity again and restarts location; update stops location
		// on the first callback.
		application.addLocationCallback(this);
		startLocation();
		YYApplication.getInstance().refreshUser();
        com.wbtech.ums.UmsAgent.onResume(mContext);
	}

	@Override
	public void update(BDLocation bdLocation) {
		LogUtil.log("Test", "定位回调，关闭定位");
		// Location stops on any callback. Only a non-null fix is stored and ends the callback
		// registration; a null one leaves the callback registered.
		stopLocation();
		if (bdLocation!=null) {
			LocationInfo locationInfo = new LocationInfo(bdLocation.getAddrStr(), bdLocation.getProvince(), bdLocation.getCity(),
					bdLocation.getCityCode(), bdLocation.getDistrict(), bdLocation.getStreet(), 
					bdLocation.getStreetNumber(), bdLocation.getLatitude(), bdLocation.getLongitude(), 
					bdLocation.getRadius(), bdLocation.getOperators(), bdLocation.getLocType(), 
					bdLocation.getNetworkLocationType()) ;
			YYApplication.getInstance().setLocationInfo(locationInfo);
			YYApplication.getInstance().removeLocationCallback(this);
		}
	}
//	权限申请成功回调方法
	public void needs(){
		// Runs once the permission dispatcher reports the permissions granted, then sends the
		// init-app request with this activity as the callback.
		YYApplication.getInstance().refreshUser();
		com.wbtech.ums.UmsAgent.onResume(mContext);
		RequestManager.getInstance().requestInitApp(InitAppResponse.class, this);
	}
	public void showRationale(PermissionRequest request){
		// Continues the permission request right away, with no rationale shown.
		request.proceed();
	}
//	权限被拒绝回调方法
	public void denied(){
		// Only a toast; the screen stays usable.
		ToastUtil.showToast("您已经禁止了相关权限");
	}
//	权限被拒绝且不再询问回调方法
	public void neverAskAgain(){
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[]permissions, int[]grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to the generated dispatcher, which then calls needs, denied or
		// neverAskAgain.
		LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
