/*
 * Shows another member's profile as a parallax list. The header is a photo or video pager, and the
 * footer holds name, medals, voice intro, info text, tags, match data, ads and recent posts.
 * onCreate builds the views and asks for the viewer's pay state. That answer triggers
 * /space/userInfo, whose result replaces member and goes through setRefreshPageData, which
 * rebuilds pager and footer and requests /ugc2/userData. Every answer sent to this activity as
 * callback arrives in onSuccess, which dispatches on the API path. A queue from /space/nextUsers
 * feeds doNext, and isPayed, the viewer's gender and toggle() decide which pictures are blurred or
 * locked.
 */
package com.app.ui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.AttentionNumberEvent;
import com.app.event.AttentionStatus;
import com.app.event.ChangeInfoEvent;
import com.app.event.EventSendAnser;
import com.app.event.NearbyMenuClose;
import com.app.event.SayHelloEvent;
import com.app.event.UploadUserImageEvent;
import com.app.model.Advert;
import com.app.model.GeneralInfo;
import com.app.model.Image;
import com.app.model.NiceGirlCfg;
import com.app.model.NiceGirlInfo;
import com.app.model.NoPasswordStatus;
import com.app.model.OtherCfg;
import com.app.model.PayDialogCfg;
import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;
import com.app.model.SeniorMemberCfg;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.AliPayAgencyRequest;
import com.app.model.request.AskForPhotosRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetSayHelloTypeRequest;
import com.app.model.request.GoNoPasswordPayRequest;
import com.app.model.request.IsPayRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SendMessageRequest;
import com.app.model.request.SponsorVideoRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.AliPayAgencyResponse;
import com.app.model.response.AskForPhotosResponse;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.ConsumePropsResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetServiceTypeResponse;
import com.app.model.response.GetSuperSayHelloTypeResponse;
import com.app.model.response.GoNoPasswordPayResponse;
import com.app.model.response.IsNoPasswordResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.IsSeniorMemberResponse;
import com.app.model.response.IsShortageOfBeansResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SendMessageResponse;
import com.app.model.response.SponsorVideoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserDataResponse;
import com.app.model.response.UserInfoResponse;
import com.app.receiver.AlarmReceiver;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.NetUtil;
import com.app.util.ToastUtil;
import com.app.util.UserMenuUtil;
import com.app.util.prefs.AppSettings;
import com.app.video.RecordVideoUser;
import com.app.widget.AutoChangeLinesViewGroup;
import com.app.widget.autoscrollviewpage.NoScrollViewPager;
import com.app.widget.autoscrollviewpage.ParallaxScollListView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.InterceptInfoDialog;
import com.app.widget.dialog.LookContactDialog;
import com.app.widget.dialog.NiceGirlDialog;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.SceneSelectionDialog;
import com.app.widget.dialog.ShowContactDialog;
import com.app.widget.dialog.SmPayDialog2;
import com.app.widget.dialog.SmPaySuccessDialog;
import com.app.widget.viewflow.BookLayout;
import com.app.widget.viewflow.Layout58;
import com.app.widget.viewflow.MemberAdLayout;
import com.app.widget.viewflow.MemberSpaceYiDunLayout;
import com.birdslove.android.jni.ImageBlur;
import com.floaticon.FloatIconHelper;
import com.sp.core.PayHelper;
import com.sp.core.SharedConfig;
import com.wbtech.ums.UmsAgent;
import com.yy.SessionManager;
import com.yy.media.PlayerCallback;
import com.yy.task.AsyncBitmapTask;
import com.yy.util.DisplayUtil;
import com.yy.util.LogUtil;
import com.yy.util.SoundPlayer;
import com.yy.util.date.DateUtil;
import com.yy.util.file.FileNameUtil;
import com.yy.util.http.RequestCallback;
import com.yy.util.image.ImageDefaults;
import com.yy.util.text.StringUtil;
import com.yy.widget.CannotRecycledImageView;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员空间界面
 */
@TargetApi(16)
public class MemberSpaceActivityCopy extends YYBaseActivity implements OnClickListener,
		RequestCallback {

	/**
	 * 请求加载图片标记
	 */
	private static final String LOAD_IMG_TAG = "MemberSpaceActivity";
	
	/**
	 * 会员用户展示信息
	 */
	private UserBase user;

	/**
	 * 会员信息
	 */
	private User member;

	/**
	 * Loaded once, on the first initFooterView call. It is swapped into userVoiceImageView while
	 * audio plays, and stop() halts it and restores the still wave frame.
	 */
	private AnimationDrawable animationDrawable;

	/**
	 * A TextView that doubles as the video thumbnail. Its background receives the picture, and
	 * when a paid male viewer opens a member without a video it shows a text line instead.
	 */
	private TextView videoThumbnail;

	/**
	 * Created on the first setRefreshPageData call and attached to mPager. Each later refresh only
	 * calls notifyDataSetChanged on it.
	 */
	private PicPageAdapter adapterImageView;

	private NoScrollViewPager mPager;

	/**
	 * Mirrors the selected pager page. Its tag holds the URL of that page so image listeners can
	 * drop responses that belong to a page the user has already left.
	 */
	private CannotRecycledImageView mainBottomImage;
	/**
	 * Lock overlay over mainBottomImage. It is shown by the same rule PicPageAdapter uses for its
	 * per-page lock: toggle() on, unpaid, male viewer, page index above 0.
	 */
	private ImageView mainBottomImageLock;

	private TextView titleName;
	private TextView picCount;
	/**
	 * Set by loadVideoPlugin from the viewer's face choice and read when the
	 * /onlineDating/sponsorVideo answer starts the video call.
	 */
	private boolean isShowFace = false;
	/**
	 * Only written in the online-state click handler, just before a greeting request is sent for
	 * that member.
	 */
	private String sayHelloMemberId = "";
	/**
	 * Page index for /space/nextUsers. It starts at 1 and grows after each answer; the answer for
	 * page 1 only fills the queue, while later pages advance to the next member at once.
	 */
	private int pageNextNum = 1;
	/**
	 * Taken from the intent extra "position" and sent back inside SayHelloEvent. doNext resets it
	 * to -1 because a member from the queue has no position in the caller's list.
	 */
	private int itemPosition = -1;
	private String keyFrom = null;
	/**
	 * Set by sayHello() just before its request. A successful greeting reads it to add one to the
	 * application's greeting count, so greetings sent from the online-state label are not counted.
	 */
	private boolean isOnClickBtnSayHello = false;
	private String videoImage = "", videoUrl = "";
	private LinearLayout sayHelloLayout;
	
	/**
	 * 线上状态
	 */
	private TextView onlineState;
	
	/**
	 * Intent extra that picks the button layout in init(): 1 hides the next button, 2 turns on
	 * reply-to-contact mode and also hides the online-state row, 3 hides all greeting controls.
	 */
	private int userInfoBtnType;
	/**
	 * Passed unchanged as the third argument of every UserInfoRequest this activity sends.
	 */
	private int appDirect;
	/**
	 * Copied from the config's lbsFlag in onCreate. It stays "0", which keeps toggle() false, when
	 * the config or its OtherCfg is missing.
	 */
	private String isLbs = "0";
	/**
	 * Filled from /user/isPay, where any hasPay other than 0 counts as paid. Until that answer
	 * arrives it is false, so early image loads treat the viewer as unpaid.
	 */
	private boolean isPayed = false;//true:已支付   false:没有支付  
	/**
	 * Index of the pager page on screen. onPageSelected uses it to pick the image, and the next
	 * button sets it back to 0.
	 */
	private int currentIndex = 0;
	/**
	 * 默认 bitmap
	 */
	private Bitmap defaultBitmap;

	/**
	 * Container for videoThumbnail. initVideoLayout hides it first and shows it only in the
	 * branches that have something to display.
	 */
	private RelativeLayout videoLayout;

	/**
	 * 默认 宽度
	 */
	private int defaultWidth;

	/**
	 * 默认 高度
	 */
	private int defaultHeight;

	/**
	 * Size of the small bitmap loadImage fetches in the background before it asks for the
	 * full-size picture.
	 */
	private int thumbnailImageWidth = 200;
	private int thumbnailImageHeight = 200;
	
	/**
	 * True once /setting/getServiceType reports that the viewer has neither service. Only then may
	 * the reply-to-contact button open pay dialog five.
	 */
	private boolean noPay;
	private String temporaryServiceId;
	private int strategyType;
	/**
	 * Filled from /pay/isNoPassword. It picks the signed or unsigned branch in all three
	 * pay-dialog methods.
	 */
	private boolean isStatus; //是否已签约
	private TextView matcheQuestionText;//匹配问题数量
	/**
	 * Queue of upcoming members. doNext takes from its head, and each /space/nextUsers answer
	 * replaces the whole list, dropping any members still left in it.
	 */
	private ArrayList<User> nextUserArray;//下一条会员集合
	private TextView btnVideoChat;//视频聊天按钮
	
	/**
	 * 图片集合
	 */
	private List<Image> arrayListImage;

	/**
	 * userInfo 接口 下发的  广告集合
	 */
	private List<Advert> adverts;
	
	/**
	 * 回复索要联系方式
	 */
	private TextView replyAskContact;
	
	/**
	 * 切换会员
	 */
	private ImageView change_button;
	
	/**
	 * 直接打招呼
	 */
	private ImageView msg_hi_button;
	
	/**
	 * 查看微信、QQ
	 */
	private ImageView img_wx_look, img_qq_look;
	/**
	 * Contact rows. initFooterView shows them only when the application's showContactFlag is 1.
	 */
	private RelativeLayout rv_wx, rv_qq;
	
	
	/**图片标记*/
	public static final int FLAG_IMAGE = 0;
	/**成功的标记*/
	public static final int FLAG_SUCCESS = 2;

	
	/**
	 * 滑动引导
	 */
	private RelativeLayout slideGuideView;
	
	/**
	 * 加载视图
	 */
	private View loadView;
	
	private CannotRecycledImageView imageHead;
	private TextView timeTextView;
	/**
	 * Despite its name, this is the greeting button. setSayHelloButtonState gives it the dimmed
	 * background once the member has been greeted and installs the click that starts the greeting
	 * flow.
	 */
	private TextView attentionButton;
	private ImageView nextButton;
	
	
	private ImageButton actionBarLeftTop;
	private ImageButton actionBarRightTop;

	/**
	 * Holds the pager header and the footer around one placeholder row. releaseResource sets it to
	 * null, which is why later callbacks and posted runnables test it first.
	 */
	private ParallaxScollListView mListView;
	
	private ProgressBar mProgressBarLoading;
	private TextView mTextLoading;
	/**
	 * A single blank item, so the list has one body row between the header and the footer.
	 */
	private ArrayAdapter<String> adapter;
	private View memberInfoLayout;
	private TextView memberInfoText;
	private TextView memberInfoTextMore;
	
	/*
	 * 底部视图
	 */
	private View footView;
	
	private View userNameRelayout;
	private TextView userNameText;
	private ImageButton doubiButton, vipButton, mailButton, starButton, starRealNameButton;
	private View voiceRelayout;
	private ImageView userVoiceImageView;
	/**
	 * Two listeners are set on this button: initFooterView sets one and then calls
	 * initVideoLayout, which sets its own. The second, from initVideoLayout, is what a click runs.
	 */
	private TextView moreButton;
	
	/*********************************** audio Start *************************************/
	public static final int AUDIO_PLAY = 0x00000001;  //音频播放
	public static final int AUDIO_PAUSE = 0x00000002;//音频暂停
	public static final int AUDIO_STOP = 0x00000003;  //音频停止
	/**
	 * Created by initPlay the first time it runs and released from onDestroy through
	 * releaseResource.
	 */
	private SoundPlayer playSound;
	
	private int DISPLAY_HEAD = 1;
	
	/**
	 * Handles only DISPLAY_HEAD, and only while the list still exists. It shows the header image,
	 * then scrolls so the header row sits 150dp above the top edge.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == DISPLAY_HEAD && mListView != null) {
				mListView.showHeaderImage();
				mListView.setSelection(1);
				mListView.setSelectionFromTop(0, -DisplayUtil.dpToPx(150.0f));
			}
		}
	};
	
	@Override
	protected boolean onPrepareOptionsPanel(View view, Menu menu) {
		return super.onPrepareOptionsPanel(view, menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the base class already has this value when it builds
		// its own layout.
		setHeadMenuPaddingTop(-1);
		super.onCreate(savedInstanceState);
		UmsAgent.onEvent(mContext, "userinfo");
		// The framework calls onRestoreInstanceState only after onStart. Calling it here restores
		// member early enough for the choice of user on the next lines.
		onRestoreInstanceState(savedInstanceState);
		FloatIconHelper.attach(this);
		// Registers the onEventMainThread handlers below; onDestroy unregisters them.
		EventBusHelper.getInstance().register(this);
		// After recreation, the member saved from the previous instance is shown again. Otherwise
		// (a fresh start, or nothing loaded yet) the intent's userBase is opened.
		user = member != null ? member : (UserBase) getIntent().getSerializableExtra("userBase");
		
		// Without a member, only the toast appears: no layout is set and no request is sent.
		if (user == null) {
			ToastUtil.showToast("没有获取到会员信息");
		} else {
			GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
			// lbsFlag drives toggle(), which decides whether pictures after the first are blurred
			// or locked for unpaid male viewers.
			if (getConfigInfoResponse != null) {
				OtherCfg otherCfg = getConfigInfoResponse.getOtherCfg();
				if (otherCfg != null) {
					String lbsFlag = otherCfg.getLbsFlag();
					LogUtil.log("Test", "payMaleCfg--lbsFlag:" + lbsFlag);
					isLbs = lbsFlag;
				}
			}
			keyFrom = getIntent().getStringExtra("from");
			userInfoBtnType = getIntent().getIntExtra("userInfoBtnType", 0);
			itemPosition = getIntent().getIntExtra("position", -1);
			appDirect = getIntent().getIntExtra("appDirect", 0);
			
			// The header is inflated on its own and handed to the list, so its children (load
			// view, page counter, pager) must be found through mHeader rather than through the
			// activity's findViewById.
			View rootLayout = LayoutInflater.from(MemberSpaceActivityCopy.this).inflate(R.layout.member_space_layout, null);
			setContentView(rootLayout);
			View mHeader = LayoutInflater.from(MemberSpaceActivityCopy.this).inflate(R.layout.member_space_header, null);

			loadView = mHeader.findViewById(R.id.load_view);
			
			mListView = (ParallaxScollListView) findViewById(R.id.layout_listview);
			mainBottomImage = (CannotRecycledImageView) findViewById(R.id.main_bottom_image);
			mainBottomImageLock = (ImageView) findViewById(R.id.main_bottom_image_lock);
			
			// Placeholder and error bitmap for the pager pictures shown in mainBottomImage.
			defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_space_title_default_bg);
			// Starting sizes for full-size requests. loadImage overwrites both with a 9:11 size
			// derived from the screen width once the first picture arrives.
			defaultWidth = getResources().getDisplayMetrics().widthPixels;
			defaultHeight = getResources().getDimensionPixelSize(R.dimen.size_default_height);
			
			picCount = (TextView) mHeader.findViewById(R.id.pic_count);
			mPager = (NoScrollViewPager) mHeader.findViewById(R.id.pager);
			titleName = (TextView) findViewById(R.id.title_name);
			
			// The third argument is the status-bar height from getBarHeight, which is measured
			// while the window may not be laid out yet.
			mListView.setParallaxViews(mHeader, rootLayout, getBarHeight());
			mListView.addHeaderView(mHeader);
			// One blank string gives exactly one body row.
			adapter = new ArrayAdapter<String>(MemberSpaceActivityCopy.this, R.layout.member_space_item, new String[]{" "});
			
			// The footer is added before setAdapter because older platform versions reject header
			// or footer views added after an adapter is set.
			mListView.addFooterView(footView());
			
			// An alpha of 38 out of 255 leaves the divider line at about 15 percent opacity.
			findViewById(R.id.vertical_line).getBackground().setAlpha(38);
			mListView.setAdapter(adapter);
			mListView.setDivider(null);
			mListView.setDividerHeight(0);
			
			
			// Order matters: initLoadingView needs loadView from the header, init needs the intent
			// fields read above, and initFooter needs the footer view inflated by footView().
			initLoadingView();
			init();
			initFooter();
			// Treats a short touch as a tap on the header. DOWN records the raw position, and UP
			// fires onHeaderTap when the move stays under 8px vertically and 5px horizontally. For
			// example, down at (100,200) and up at (103,205) is a tap, while up at (110,200) is
			// not. Returning false lets the pager still handle the swipe.
			mPager.setOnTouchListener(new OnTouchListener() {		
				float mLastY = -1.0f;
				float mLastX = -1.0f;
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						float y = event.getRawY() - mLastY;
						float x = event.getRawX() - mLastX;
						if (Math.abs(y) < 8.0f && Math.abs(x) < 5.0f && mListView != null) {
							mListView.onHeaderTap();
						}
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mLastY = event.getRawY();
						mLastX = event.getRawX();
					}
					return false;
				}
			});
			
			mPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					picCount.setText((position + 1) + "/" + arrayListImage.size());
					titleName.setText((position + 1) + "/" + arrayListImage.size());
					currentIndex = position;
					final Image image = arrayListImage.get(currentIndex);
					if (image != null) {
						// The tag is set before the request, so the listener's URL check only
						// accepts the answer for this page.
						mainBottomImage.setTag(image.getImageUrl());
						if (image.getState() == -1 || toggle()) {
							if (isPayed || !ToastUtil.isMale()) {
								YYApplication.getInstance().getImageLoader().get(image.getImageUrl(),
										getImageListener(mainBottomImage, defaultBitmap, defaultBitmap, currentIndex),
										defaultWidth, defaultHeight);
							} else {
								YYApplication.getInstance().getImageLoader().get(image.getImageUrl(),
										getBlurImageListener(mainBottomImage, defaultBitmap, defaultBitmap, currentIndex),
										defaultWidth, defaultHeight);
							}
						} else {
							YYApplication.getInstance().getImageLoader().get(image.getImageUrl(),
									getImageListener(mainBottomImage, defaultBitmap, defaultBitmap, currentIndex),
									defaultWidth, defaultHeight);
						}
						// Page 0 never gets the lock, so the first picture is always open.
						if (toggle() && !isPayed && position > 0 && ToastUtil.isMale()) {
							mainBottomImageLock.setVisibility(View.VISIBLE);
						} else {
							mainBottomImageLock.setVisibility(View.GONE);
						}
					}
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
				
				@Override
				public void onPageScrollStateChanged(int state) {}
			});
			
			// Starts the loading chain. The /user/isPay answer in onSuccess requests
			// /space/userInfo for the member, and if it fails the retry view appears instead.
			RequestManager.getInstance().request(new IsPayRequest(1, AppSettings.getInstance().getUid()), IsPayResponse.class, this);
			// Fetches the first page of upcoming members. Because pageNextNum is still 1, its
			// answer only fills the queue.
			getNextUserArrayListData();
			// Resets the shared toggle count so the first click on change_button shows
			// msg_hi_button.
			SeniorMemberCfg.getInstance().setMemberSpaceChangeCount(0);
			// Looked up after init because they are only used once the service-type answer
			// arrives, which comes after the userInfo answer.
			change_button = (ImageView) findViewById(R.id.change_button);
			msg_hi_button = (ImageView) findViewById(R.id.msg_hi_button);
		}
	}

	/**
	 * 初始化 视频 界面
	 */
	private void initVideoLayout() {
		// Sets the expand-info button; for unpaid male viewers with toggle() on it shows the pay
		// dialog instead of expanding.
		moreButton.setText("更多详细资料");
		moreButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmsAgent.onEvent(mContext, "tagMoreButtonClick");
				if (!isPayed && ToastUtil.isMale() && toggle()) {
					showOneyuanPay("one_yuan_from_more");
				} else {
					memberDetailInfo();
				}
			}
		});
		// Hidden by default. It is only shown below when the member has no video list and toggle()
		// is on; members with videos have them in the pager instead.
		videoLayout.setVisibility(View.GONE);
		List<RecordVideoUser> videoUsers = member.getRecordVideoUserList();
		if ((videoUsers == null || videoUsers.size() == 0) && toggle()) {
			
			// Male viewers get a 100dp placeholder thumbnail even before any video picture is
			// known.
			if(ToastUtil.isMale()) {
				RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoThumbnail.getLayoutParams();
				videoLayoutParams.width = DisplayUtil.dpToPx(100.0f);
				videoLayoutParams.height = DisplayUtil.dpToPx(100.0f);
				videoThumbnail.setLayoutParams(videoLayoutParams);
				videoLayout.setVisibility(View.VISIBLE);
				videoThumbnail.setBackgroundResource(R.drawable.video_default);
			} 
			// A single video record, separate from the list checked above. Its picture, when
			// present, replaces the placeholder.
			final RecordVideoUser videoUser = member.getRecordVideoUser();
			if (videoUser != null && !TextUtils.isEmpty(videoUser.getPic())) {
				videoLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoThumbnail.getLayoutParams();
				videoLayoutParams.width = DisplayUtil.dpToPx(100.0f);
				videoLayoutParams.height = DisplayUtil.dpToPx(100.0f);
				videoThumbnail.setLayoutParams(videoLayoutParams);
				videoThumbnail.setBackgroundResource(R.drawable.video_default);
				videoThumbnail.setText("");
				YYApplication.getInstance().getImageLoader().display(videoUser.getPic(), ImageDefaults.getImageListener(videoThumbnail, false), 
						videoThumbnail.getWidth(), videoThumbnail.getHeight(), false, 0.0f);
			} else {
				// A paid male viewer of a member without a video sees a wrap-content text line in
				// place of the thumbnail.
				if (isPayed && ToastUtil.isMale()) {
					videoLayout.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoThumbnail.getLayoutParams();
					videoLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					videoLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					videoThumbnail.setLayoutParams(videoLayoutParams);
					videoThumbnail.setBackgroundDrawable(null);
					videoThumbnail.setText("此女用户还未发布视频");
				}
			}
			
			// Unpaid male viewers get the pay dialog. Everyone else opens VideoActivity, but only
			// when the record has a URL.
			videoThumbnail.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!isPayed && ToastUtil.isMale()) {
						showOneyuanPay("one_yuan_from_video");
					} else {
						UmsAgent.onEvent(mContext, "video");
						if (videoUser != null && !StringUtil.isEmpty(videoUser.getUrl())) {
							Intent intent = new Intent(MemberSpaceActivityCopy.this, VideoActivity.class);
							intent.putExtra("videoUrl", videoUser.getUrl());
							startActivity(intent);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 获取 状态栏的高度
	 * @return
	 */
	private int getBarHeight() {
		// The visible-frame top equals the status-bar height once the window is laid out. When
		// called from onCreate it is usually still 0, which sends the code to the fallback below.
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusHeight = frame.top;
		if (statusHeight == 0) {
	        try {
	            // Reads the framework's internal status_bar_height dimension id by reflection. Any
	            // failure is printed and the method returns 0.
	            Class<?> c = Class.forName("com.android.internal.R$dimen");
	            Object o = c.newInstance();
	            int statusBarResId = Integer.parseInt(c.getField("status_bar_height")
	                    .get(o).toString());
	            statusHeight = getResources().getDimensionPixelSize(statusBarResId);
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        } catch (InstantiationException e) {
	            e.printStackTrace();
	        } catch (NumberFormatException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (SecurityException e) {
	            e.printStackTrace();
	        } catch (NoSuchFieldException e) {
	            e.printStackTrace();
	        }
	    }
		return statusHeight;
	}
	
	/**
	 * 初始化loading页面
	 */
	private void initLoadingView() {
		mProgressBarLoading = (ProgressBar) loadView.findViewById(R.id.loading_dialog_progressBar);
		mTextLoading = (TextView) loadView.findViewById(R.id.text_loading);
		mTextLoading.setVisibility(View.GONE);
		// Colours the last four characters of the 11-character message, indices 7 to 11, which
		// form the retry words.
		SpannableStringBuilder builder = new SpannableStringBuilder("加载失败,点击重新加载");
		builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f25e3d)), 
				"加载失败,点击重新加载".length()-4, "加载失败,点击重新加载".length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextLoading.setText(builder);
		mTextLoading.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Retry requests only the info of the member shown (a next member once switched)
				// again and keeps the pay state from the first load.
				if (user != null) {
					RequestManager.getInstance().request(new UserInfoRequest(member != null ? member.getId() : user.getId(), 0, appDirect), 
							UserInfoResponse.class, MemberSpaceActivityCopy.this);
				}
			}
		});
	}
	
	/**
	 * 显示加载失败页面
	 */
	private void loadFailView() {
		// The retry text stays visible after a click; the whole load view is only hidden when a
		// userInfo answer succeeds.
		mProgressBarLoading.setVisibility(View.GONE);
		mTextLoading.setVisibility(View.VISIBLE);
		
	}

	/**
	 * 初始化
	 */
	private void init() {
		slideGuideView = (RelativeLayout) findViewById(R.id.slide_guide_view);
		imageHead = (CannotRecycledImageView) findViewById(R.id.head_image);
		sayHelloLayout =(LinearLayout)findViewById(R.id.say_hello_layout);
		btnVideoChat = (TextView) findViewById(R.id.btn_video_chat);
		attentionButton = (TextView) findViewById(R.id.ask_button);
		nextButton = (ImageView) findViewById(R.id.next_button);
		actionBarLeftTop = (ImageButton) findViewById(R.id.action_bar_left_top);
		actionBarRightTop = (ImageButton) findViewById(R.id.action_bar_right_top);
		replyAskContact = (TextView) findViewById(R.id.reply_ask_contact_tv);

		actionBarLeftTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Hands the menu the current member, which is still null until the first userInfo answer
		// arrives.
		actionBarRightTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UserMenuUtil.showMenu(MemberSpaceActivityCopy.this, v, member);
			}
		});

		if (NetUtil.isRestricted(MemberSpaceActivityCopy.this)) {
			nextButton.setVisibility(View.GONE);
		}
		
		// Clears the pictures, then shows the next queued member or fetches another page. A
		// fetched page with pageNextNum above 1 calls doNext itself. For example, the first page
		// arrives and pageNextNum becomes 2; a click with an empty queue requests page 2, and its
		// answer advances and sets 3.
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mainBottomImage.setImageBitmap(defaultBitmap);
				imageHead.setBackgroundResource(R.drawable.member_head_def);
				imageHead.setImageDrawable(null);
				currentIndex = 0;
				
				UmsAgent.onEvent(mContext, "nextBtn");
				if (nextUserArray != null && nextUserArray.size() > 0) {
					doNext();
				} else {
					getNextUserArrayListData();
				}
				if (mListView != null) {
		        	mListView.refreshHeader();
		        }
			}
		});
		// Only the first matching branch runs. For example, userInfoBtnType 2 opened from
		// "messageChat" shows the reply-to-contact button and never reaches the keyFrom checks.
		if (userInfoBtnType == 1) {
			nextButton.setVisibility(View.GONE);
		} else if (userInfoBtnType == 2) {
			showAskContact();
		} else if (userInfoBtnType == 3 || (user != null && user.isSayHello())) {
			replyAskContact.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			sayHelloLayout.setVisibility(View.GONE);
		} else if ("messageChat".equals(keyFrom)) {
			nextButton.setVisibility(View.GONE);
		} else if ("msgQA".equals(keyFrom)) {
			showAskContact();
		} 
		// Gender 0 viewers see the follow guide, once per uid.
		if (AppSettings.getInstance().getGender() == 0) {
			showAttentionGuideDialog();
		}
	}

	private void setHeadBackground(int id) {
		// Gender 1 gets the girl placeholder, and any other value gets the man placeholder.
		if (id == 1) {
			imageHead.setBackgroundDrawable(getResources().getDrawable(R.drawable.space_girl_head));
		} else {
			imageHead.setBackgroundDrawable(getResources().getDrawable(R.drawable.space_man_head));
		}
	}

	private View footView() {
		// The inflated footer is kept in a field because initFooter, initFooterView and the
		// userData handler all read it later.
		footView = View.inflate(mContext, R.layout.member_space_footview, null); 
		return footView;
	}
	
	/**
	 * 初始化播放器
	 */
	public void initPlay() {
		// The player is reused across members, but its callback is set again on every call. An
		// error both stops and releases the player, while completion only stops it.
		if(playSound == null){
			playSound = new SoundPlayer();
		}
		playSound.setCallback(new PlayerCallback() {
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stop();
				release();
				return false;
			}
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
			@Override
			public void rebackDefaultStatus() {
			
			}
		});
	}

	/**
	 * 播放音频文件
	 * @param url
	 */
	public void start(String url) {
		if(playSound != null){
			playSound.play(url);
		}
	}

	/**
	 * 暂停音频播放
	 */
	private void stop() {
		// Stops playback and the wave animation and puts back the still wave frame. Exceptions are
		// swallowed and only printed in debug builds.
		if(playSound != null){
			try {
				playSound.stop();
				if (animationDrawable != null) {
					animationDrawable.stop();
				}
				if (footView != null) {
					ImageView voiceImageView = (ImageView)footView.findViewById(R.id.user_voice_button);
					if (voiceImageView != null) {
						voiceImageView.setImageResource(R.drawable.wave03);
					}
				}
			} catch (Exception e) {
				if (LogUtil.isDebug) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 释放播放资源
	 */
	private void release() {
		if(playSound != null){
			playSound.release();
		}
	}

	/**
	 * 是否在播放音频
	 * @return
	 */
	private boolean isPlaying() {
		if(playSound != null){
			return playSound.isPlaying();
		}
		return false;
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both contact buttons ask /user/isPay again rather than relying on isPayed. The answer
		// goes to a separate adapter, so onSuccess never sees it.
		if (id == R.id.img_wx_look) {
			UmsAgent.onEvent(mContext, "short_wx_click");
			if (member != null) {
				showLoadingDialog("加载中...");
				RequestManager.getInstance().request(new IsPayRequest(1, AppSettings.getInstance().getUid()), IsPayResponse.class, new RequestCallback.Adapter() {
					@Override
					public void onSuccess(String api, Object res) {
						super.onSuccess(api, res);
						//获取绑定的微信号
						if (res instanceof IsPayResponse && ((IsPayResponse) res).getHasPay() == 1) {
							String weChatNum = member.getWechat();
							// A paid viewer sees the number, or a privacy text when the member has
							// none. An unpaid viewer gets the pay dialog.
							DialogFragment newFragment = LookContactDialog.newInstance((!StringUtil.isEmpty(weChatNum)) ? "微信号:" + weChatNum : "该用户设置隐私保护，想通过聊天交换微信");
							newFragment.show(getSupportFragmentManager(), "lookContactDialog");
						} else {
							showOneyuanPay("one_yuan_from_more");
						}
						dismissLoadingDialog();
					}

					@Override
					public void onFailure(String api, Throwable err, int code, String msg) {
						super.onFailure(api, err, code, msg);
						dismissLoadingDialog();
					}
				});
			}
		} else if (id == R.id.img_qq_look) {
			UmsAgent.onEvent(mContext, "short_qq_click");
			if (member != null) {
				showLoadingDialog("加载中...");
				RequestManager.getInstance().request(new IsPayRequest(1, AppSettings.getInstance().getUid()), IsPayResponse.class, new RequestCallback.Adapter() {
					@Override
					public void onSuccess(String api, Object res) {
						super.onSuccess(api, res);
						// 获取绑定的QQ号
						if (res instanceof IsPayResponse && ((IsPayResponse) res).getHasPay() == 1) {
							String qqNum = member.getQq();
							DialogFragment newFragment = LookContactDialog.newInstance((!StringUtil.isEmpty(qqNum)) ? "QQ号:" + qqNum : "该用户设置隐私保护，想通过聊天交换QQ");
							newFragment.show(getSupportFragmentManager(), "lookContactDialog");
						} else {
							showOneyuanPay("one_yuan_from_more");
						}
						dismissLoadingDialog();
					}

					@Override
					public void onFailure(String api, Throwable err, int code, String msg) {
						super.onFailure(api, err, code, msg);
						dismissLoadingDialog();
					}
				});
			}
		}
	}
	
	private void initFooter() {
		// Binds the footer views once and fills name and medals from the intent's UserBase, so
		// something shows before userInfo arrives. initFooterView later repeats this with the full
		// member.
		userNameRelayout =  footView.findViewById(R.id.user_name_rel_layout);
		userNameText = (TextView) userNameRelayout.findViewById(R.id.user_name_text);
		doubiButton = (ImageButton) footView.findViewById(R.id.doubi_user);
		vipButton = (ImageButton) footView.findViewById(R.id.vip_user);
		mailButton = (ImageButton) footView.findViewById(R.id.mail_user);
		starButton = (ImageButton) footView.findViewById(R.id.star_user);
		starRealNameButton = (ImageButton) footView.findViewById(R.id.star_real_name);

		voiceRelayout = footView.findViewById(R.id.voice_rel);
		userVoiceImageView = (ImageView) footView.findViewById(R.id.user_voice_button);
		timeTextView = (TextView) footView.findViewById(R.id.time_text_view);
		
		memberInfoLayout = footView.findViewById(R.id.member_info_layout);
		memberInfoText = (TextView) memberInfoLayout.findViewById(R.id.member_info_text);
		moreButton = (TextView) memberInfoLayout.findViewById(R.id.more_button);
		memberInfoTextMore = (TextView) memberInfoLayout.findViewById(R.id.member_info_text_more);
		
		img_wx_look = (ImageView) memberInfoLayout.findViewById(R.id.img_wx_look);
		rv_wx = (RelativeLayout) memberInfoLayout.findViewById(R.id.rv_wx);
		img_qq_look = (ImageView) memberInfoLayout.findViewById(R.id.img_qq_look);
		rv_qq = (RelativeLayout) memberInfoLayout.findViewById(R.id.rv_qq);
		img_wx_look.setOnClickListener(MemberSpaceActivityCopy.this);
		img_qq_look.setOnClickListener(MemberSpaceActivityCopy.this);
		
		matcheQuestionText = (TextView)footView.findViewById(R.id.member_match_question_text);
		videoThumbnail = (TextView) footView.findViewById(R.id.video_view);

		videoLayout = (RelativeLayout) footView.findViewById(R.id.video_layout);
		
		//线上状态
		onlineState = (TextView) userNameRelayout.findViewById(R.id.video_user_online_state);
		
		if (user != null) {
			String nickName = user.getNickName();
			userNameText.setText("");
			if (!StringUtil.isEmpty(nickName)) {
				userNameText.setText(nickName);
			}
			doubiButton.setVisibility(View.GONE);
			// Each medal is hidden first and shown only when its flag is set, so a recycled footer
			// never keeps the previous member's medal.
			if (user.getIsBeanUser() == 1) {
				doubiButton.setImageResource(R.drawable.medal_icons_doubi);
				doubiButton.setVisibility(View.VISIBLE);
			}
			vipButton.setVisibility(View.GONE);
			if (user.getIsVipUser() == 1) {
				vipButton.setImageResource(R.drawable.medal_icons_vip);
				vipButton.setVisibility(View.VISIBLE);
			}
			mailButton.setVisibility(View.GONE);
			if (user.getIsMonthly() == 1) {
				mailButton.setVisibility(View.VISIBLE);
				mailButton.setImageResource(R.drawable.medal_icons_mail_member);
			}
			starButton.setVisibility(View.GONE);
			if (user.getLevel() > 0) {
				starButton.setVisibility(View.VISIBLE);
				starButton.setImageResource(R.drawable.medal_icons_star);
			}
			starRealNameButton.setVisibility(View.GONE);
			if (user.getIsAuthentication() == 1) {
				starRealNameButton.setVisibility(View.VISIBLE);
				starRealNameButton.setImageResource(R.drawable.real_name_ico);
			}
			// The voice row stays hidden until a loaded member with an audio URL is bound.
			voiceRelayout.setVisibility(View.GONE);
		}
	}
	
	private void initFooterView(View footView, final User member) {
		// Both callers pass the footer field and the current member, so a null member leaves the
		// previous content in place.
		if (footView != null && member != null) {
			String nickName = member.getNickName();
			userNameText.setText("");
			if (!StringUtil.isEmpty(nickName)) {
				userNameText.setText(nickName);
			}
			doubiButton.setVisibility(View.GONE);
			if (member.getIsBeanUser() == 1) {
				doubiButton.setImageResource(R.drawable.medal_icons_doubi);
				doubiButton.setVisibility(View.VISIBLE);
			}
			vipButton.setVisibility(View.GONE);
			if (member.getIsVipUser() == 1) {
				vipButton.setImageResource(R.drawable.medal_icons_vip);
				vipButton.setVisibility(View.VISIBLE);
			}
			mailButton.setVisibility(View.GONE);
			if (member.getIsMonthly() == 1) {
				mailButton.setVisibility(View.VISIBLE);
				mailButton.setImageResource(R.drawable.medal_icons_mail_member);
			}
			starButton.setVisibility(View.GONE);
			if (member.getLevel() > 0) {
				starButton.setVisibility(View.VISIBLE);
				starButton.setImageResource(R.drawable.medal_icons_star);
			}
			starRealNameButton.setVisibility(View.GONE);
			if (member.getIsAuthentication() == 1) {
				starRealNameButton.setVisibility(View.VISIBLE);
				starRealNameButton.setImageResource(R.drawable.real_name_ico);
			}
			if (animationDrawable == null) {
				animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.member_space_layout_audio_anim);
			}
			initPlay();
			// Switching members while audio from the previous member is still playing stops it and
			// resets the icon.
			if (isPlaying()) {
				stop();
				animationDrawable.stop();
				userVoiceImageView.setImageResource(R.drawable.wave03);
			}
			voiceRelayout.setVisibility(View.GONE);
			final String audioUrl = member.getAudioUrl();
			if (!StringUtil.isEmpty(audioUrl)) {
				voiceRelayout.setVisibility(View.VISIBLE);
				timeTextView.setText(String.valueOf(member.getAudioTime()) + "s");
				// The same row toggles playback: a click while playing stops it, otherwise the
				// animation starts and the member's audio URL is played.
				voiceRelayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isPlaying()) {
							stop();
							animationDrawable.stop();
							userVoiceImageView.setImageResource(R.drawable.wave03);
						} else {
							userVoiceImageView.setImageDrawable(animationDrawable);
							animationDrawable.start();
							start(audioUrl);
						}
					}
				});
			}
			final String infoText = member.getInfoText();
			// The info block shows only with info text. The extra text starts collapsed, and the
			// expand button appears only when extra text exists.
			memberInfoLayout.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(infoText)) {
				memberInfoLayout.setVisibility(View.VISIBLE);
				memberInfoTextMore.setVisibility(View.GONE);
				if (StringUtil.isEmpty(member.getMoreInfoText())) {
					moreButton.setVisibility(View.GONE);
				} else {
					moreButton.setVisibility(View.VISIBLE);
				}
				memberInfoText.setText(infoText);
			}
			// The same application flag decides the WeChat and QQ rows for every member.
			if (YYApplication.getInstance().getShowContactFlag() == 1) {
				rv_wx.setVisibility(View.VISIBLE);
				rv_qq.setVisibility(View.VISIBLE);
			} else {
				rv_wx.setVisibility(View.GONE);
				rv_qq.setVisibility(View.GONE);
			}
			moreButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					UmsAgent.onEvent(mContext, "tagMoreButtonClick");
					User user = YYApplication.getInstance().getCurrentUser();
					if (user != null && user.getInfoLevel() < 25) {
	                    DialogFragment newFragment = new InterceptInfoDialog();
	                    newFragment.show(getSupportFragmentManager(), "show");
	                } else {
	                	memberDetailInfo();
	                }
				}
			});
			/**
			 * member 的标签设置
			 */
			View tagsLayout = footView.findViewById(R.id.member_tag_layout);
			AutoChangeLinesViewGroup tagGroup  = (AutoChangeLinesViewGroup) tagsLayout.findViewById(R.id.auto_change_lines_viewgroup);
			// Tags are bound only when the list has at least one entry; otherwise the whole tag
			// block stays hidden.
			ArrayList<String> tags = member.getListLable();
			tagsLayout.setVisibility(View.GONE);
		
			if(tags != null && tags.size() > 0){
				tagsLayout.setVisibility(View.VISIBLE);
				//设置数据
				bindData(tags, tagGroup);
			}
			
			
			View memberMatchLayout = footView.findViewById(R.id.member_match_layout);
			TextView memberMatchText = (TextView) memberMatchLayout.findViewById(R.id.member_match_text);
			String matchText = member.getMatcherText();
			memberMatchLayout.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(matchText)) {
				memberMatchLayout.setVisibility(View.VISIBLE);
				// The match text is treated as HTML, so markup from the server is rendered.
				memberMatchText.setText(Html.fromHtml(matchText));
			}
			View onlineStatusLayout = footView.findViewById(R.id.online_status_layout);
			// The online-state row shows only for male viewers, outside reply mode
			// (userInfoBtnType 2), and when the application allows it.
			if (ToastUtil.isMale()) {
				if (userInfoBtnType != 2 && YYApplication.getInstance().isShowOnlineState()) {
					TextView tv = (TextView) onlineStatusLayout.findViewById(R.id.online_status_text);
					setUserState(tv);
					onlineStatusLayout.setVisibility(View.VISIBLE);
				} else {
					onlineStatusLayout.setVisibility(View.GONE);
				}
			} else {
				onlineStatusLayout.setVisibility(View.GONE);
			}
			View memberMatchQuestion = footView.findViewById(R.id.member_match_question);
			// The number shown here is also what EventSendAnser increments.
			if (member.getMatchQaNum() > 0) {
				memberMatchQuestion.setVisibility(View.VISIBLE);
				matcheQuestionText.setText(String.valueOf(member.getMatchQaNum()));
				
			} else {
				memberMatchQuestion.setVisibility(View.GONE);
			}
			memberMatchQuestion.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent questionIntent = new Intent(MemberSpaceActivityCopy.this, MatchQauestionActivity.class);
					questionIntent.putExtra("user", member);
					startActivity(questionIntent);
				}
			});
			/** 广告layout*/
			MemberAdLayout adLayout = (MemberAdLayout) footView.findViewById(R.id.memberAd);
			adLayout.setOnItemClickListener(new Layout58.OnItemClickListener<Advert>() {

				@Override
				public void onItemClick(Advert advert, View view) {
					Advert.Tool.execAdvert(advert, MemberSpaceActivityCopy.this);
				}
			});
			// adverts comes from the userInfo answer that was handled last; onSuccess stores it
			// before it refreshes the page.
			adLayout.setData(adverts);
			
			BookLayout bookLayout = (BookLayout) footView.findViewById(R.id.memberAdBooks);
			bookLayout.setOnItemClickListener(new Layout58.OnItemClickListener<Advert>() {

				@Override
				public void onItemClick(Advert advert, View view) {
					Advert.Tool.execAdvert(advert, MemberSpaceActivityCopy.this);
				}
			});
			bookLayout.setData(member.getAdvertBooks());
			
			/**
			 * 网易易盾
			 */
			MemberSpaceYiDunLayout yiDunLayout = (MemberSpaceYiDunLayout) footView.findViewById(R.id.yiDunLayout);
			yiDunLayout.bind(member, this);
			
			
			// Runs last because it reads the same member field and sets the final listener on
			// moreButton.
			initVideoLayout();
		}
	}
	
	
	/**
	 * Reads the count back from the label text and writes it plus one, so "3" becomes "4". The
	 * label must hold digits.
	 */
	public void onEventMainThread(EventSendAnser eventSendAnser) {
		if (eventSendAnser != null && eventSendAnser.isSuccess()) {
			int matchQuestionNum = Integer.valueOf(matcheQuestionText.getText().toString());
			matcheQuestionText.setText(String.valueOf(matchQuestionNum + 1));
		}
	}
	
	public void onEventMainThread(NearbyMenuClose nearbyMenuClose) {
		if (nearbyMenuClose != null && nearbyMenuClose.isClose() && mListView != null) {
			// Setting -1 on the list's menuState marks the menu as closed.
			mListView.menuState = -1;
		}
	}
	
    /**
     * Converts text to full-width form. A space becomes U+3000, and each other character below DEL
     * (127) is shifted by 65248. For example, 'A' (65) becomes U+FF21 (65313). DEL and anything
     * above it stay as they are.
     */
    public static String ToSBC(String input) { 
        char c[] = input.toCharArray(); 
        for (int i = 0; i < c.length; i++) { 
            if (c[i] == ' ') { 
                c[i] = '\u3000'; 
            } else if (c[i] < '\177') { 
                c[i] = (char) (c[i] + 65248); 
            } 
        } 
        return new String(c); 
    } 
	
    public void memberDetailInfo() {
    	// Expands the extra info text and hides the button. Nothing changes when the member has no
    	// extra text, and member must be loaded.
    	String moreInfoText = member.getMoreInfoText();
    	if (!StringUtil.isEmpty(moreInfoText)) {
			memberInfoTextMore.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			memberInfoTextMore.setText(moreInfoText);	
		}
    }
	
	private String formatTime(String time) {
		return DateUtil.formatTime(time, 0);
	}
	
    /**
     * 设置LinkTexView 有链接
     */
    private Spannable getSpannable(CharSequence input) {
        // Lays a NewClickableSpan over the range of every URLSpan found in the text. Any exception
        // returns null, and the callers then keep the plain HTML text.
        SpannableString s = null;
        try {
            s = new SpannableString(input);
            // Get all the URLSpans from a string
            URLSpan[] spans = s.getSpans(0, input.length(), URLSpan.class);

            // Setup different values for each URLSpan in the Spannable
            for (URLSpan urlSpan : spans) {
                int start = s.getSpanStart(urlSpan);
                int end = s.getSpanEnd(urlSpan);
                NewClickableSpan ncs = new NewClickableSpan();
                s.setSpan(ncs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = null;
        }
        return s;
	}
    
    /**
     * 设置 有链接的样式，暂时不支持连接
     */
    private class NewClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
			ds.bgColor = 0x00000000;
            ds.setColor(MemberSpaceActivityCopy.this.mContext.getResources().getColor(R.color.color_f25e3d));
        }
    }
	
	private void bindData(ArrayList<String> tags, AutoChangeLinesViewGroup tagGroup) {
		// Clears old tags first so switching members does not append to the previous member's
		// tags.
		tagGroup.removeAllViews();
        LogUtil.debug("tags.size()　=======>>>> " + tags.size());
        
	    for (int i = 0; i < tags.size(); i++) {
		   String text = tags.get(i);
		   TextView tv = (TextView)View.inflate(this.getApplicationContext(), R.layout.nearby_release_theme_tag_item, null);
		   LogUtil.debug("tags.size()　=====text==>>>> " + text);
		   tv.setText(text);
		   tv.setGravity(Gravity.CENTER);
		   tv.setTextColor(getResources().getColor(R.color.white));
		   tv.setBackgroundResource(R.drawable.shape_tag_bg);
		   tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		   tagGroup.addView(tv);
	    }
	}
	
	/**
	 * 设置会员的最新动态
	 * @param newThingFootView
	 */
	private void initNewThingItem(View newThingFootView, final UserDataResponse userDataResponse) {
		// Fills the recent-posts block from /ugc2/userData. The block is hidden when both counts
		// are 0 or below, and each half, posted and joined, hides on its own count.
		if (newThingFootView != null && userDataResponse != null && member != null) {
			RelativeLayout newThingLayout = (RelativeLayout) newThingFootView.findViewById(R.id.newthing_layout);
			newThingLayout.setVisibility(View.GONE);
			final long releaseTweetNum = userDataResponse.getReleaseTweetNum();
			final long commentTweetNum = userDataResponse.getCommentTweetNum();
			if (releaseTweetNum <= 0 && commentTweetNum <= 0) {
				newThingLayout.setVisibility(View.GONE);
			} else {
				newThingLayout.setVisibility(View.VISIBLE);
				final RelativeLayout publishLayout  = (RelativeLayout) newThingFootView.findViewById(R.id.publish_layout);
				View publishTextLayout = newThingFootView.findViewById(R.id.publish_text_layout);
				if (releaseTweetNum <= 0) {
					publishLayout.setVisibility(View.GONE);
					publishTextLayout.setVisibility(View.GONE);
				} else {
					publishLayout.setVisibility(View.VISIBLE);
					publishTextLayout.setVisibility(View.VISIBLE);
					//发布 start
					final Tweet tweet = userDataResponse.getReleaseTweet();
					if (tweet != null) {
						final String str;
						// Gender 0 picks the first wording, and any other value picks the second.
						if (member.getGender() == 0) {
							str = getResources().getString(R.string.str_member_space_publish_count_1);
						} else {
							str = getResources().getString(R.string.str_member_space_publish_count_2);
						}
						TextView timeText = (TextView) newThingFootView.findViewById(R.id.new_thing_time_view);
						timeText.setText(formatTime(tweet.getTime()));
						TextView newThingCountText = (TextView) newThingFootView.findViewById(R.id.new_thing_count_view);
						
						SpannableStringBuilder builder = new SpannableStringBuilder();
						// The label is the text, two spaces, then the count, and only the count
						// digits are coloured. For example, with a 4-character text and a count of
						// 12, the string is "xxxx  12" and the span runs from 6 to 8.
						builder.append(str).append("  " + releaseTweetNum);
						builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_8b8b8b)), str.length() + 2, str.length() + 2 + String.valueOf(releaseTweetNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						newThingCountText.setText(builder);
						
						ImageView iv = (ImageView) publishLayout.findViewById(R.id.user_image);
						TextView tv = (TextView) publishLayout.findViewById(R.id.member_publish_text_view);
						iv.setVisibility(View.GONE);
						ArrayList<Image> imageList = tweet.getListImage();
						if (imageList != null && imageList.size() > 0) {
							iv.setVisibility(View.VISIBLE);
							
							Image image = imageList.get(0);
							// Uses the first picture of the post, falling back to its full URL
							// when there is no thumbnail.
							String thumbnailUrl = image.getThumbnailUrl();
							if (StringUtil.isEmpty(thumbnailUrl)) {                      
								thumbnailUrl = image.getImageUrl();
							}
							LogUtil.debug("thumbnailUrl ==  我发布的= " + thumbnailUrl);
							LogUtil.debug("Width === " + iv.getWidth() + "  Height == " + iv.getHeight());
							if (!StringUtil.isEmpty(thumbnailUrl)) {
								YYApplication.getInstance().getImageLoader().get(thumbnailUrl, ImageDefaults.getImageListener(iv), iv.getWidth(), iv.getHeight());
							}
						}
						
						tv.setText(Html.fromHtml(tweet.getText()));
						// Re-styles links after the HTML has become a span, replacing the text
						// only when getSpannable succeeds.
						final Spannable span = getSpannable(tv.getText());
			            if (null != span) {
			                tv.setText(span);
			            }
						
						publishLayout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent dynamicIntent = new Intent(MemberSpaceActivityCopy.this, TaJoinNewthingActivity.class);
									// Passes the post's own UserBase to the page that lists this
									// member's posts.
									dynamicIntent.putExtra("mUserBase", tweet.getUserBase());
									startActivity(dynamicIntent);
								}
							});
					}
				}
				//发布 end
				
				//参与start
				RelativeLayout joinNewthingLayout = (RelativeLayout) newThingFootView.findViewById(R.id.join_newthing_layout);
				View joinTextLayout = newThingFootView.findViewById(R.id.join_text_layout);
				if (commentTweetNum <= 0) {
					joinNewthingLayout.setVisibility(View.GONE);
					joinTextLayout.setVisibility(View.GONE);
				} else {
					joinNewthingLayout.setVisibility(View.VISIBLE);
					joinTextLayout.setVisibility(View.VISIBLE);
					final Tweet commentTweet = userDataResponse.getCommentTweet();
					if (commentTweet != null) {
						final String str;
						if (member.getGender() == 0) {
							str = getResources().getString(R.string.str_member_space_join_count_1);
						} else {
							str = getResources().getString(R.string.str_member_space_join_count_2);

						}
						TextView timeText = (TextView) newThingFootView.findViewById(R.id.new_thing_join_time_view);
						timeText.setText(formatTime(commentTweet.getTime()));
						TextView newThingCountText = (TextView) newThingFootView.findViewById(R.id.new_thing_count_view_2);
						
						SpannableStringBuilder builder = new SpannableStringBuilder();
						builder.append(str).append("  " + commentTweetNum);
						builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_8b8b8b)), str.length() + 2, str.length() + 2 + String.valueOf(commentTweetNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						newThingCountText.setText(builder);
						
						ImageView iv = (ImageView) joinNewthingLayout.findViewById(R.id.user_image);
						TextView tv = (TextView) joinNewthingLayout.findViewById(R.id.member_publish_text_view);
						iv.setVisibility(View.GONE);
						
						// Same thumbnail rule as the posted half: first picture, thumbnail URL
						// first, then full URL.
						ArrayList<Image> commentImageList =  commentTweet.getListImage();
						if (commentImageList != null && commentImageList.size() > 0) {
							iv.setVisibility(View.VISIBLE);
							Image image = commentImageList.get(0);
							String thumbnailUrl = image.getThumbnailUrl();
							if (StringUtil.isEmpty(thumbnailUrl)) {                      
								thumbnailUrl = image.getImageUrl();
							}
							if (!StringUtil.isEmpty(thumbnailUrl)) {
								iv.setVisibility(View.VISIBLE);
								YYApplication.getInstance().getImageLoader().get(thumbnailUrl, ImageDefaults.getImageListener(iv), iv.getWidth(), iv.getHeight());
							}
						}
						
						tv.setText(Html.fromHtml(commentTweet.getText()));
						final Spannable span = getSpannable(tv.getText());
			            if (null != span) {
			                tv.setText(span);
			            }
			            joinNewthingLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent herIntent = new Intent(MemberSpaceActivityCopy.this, HerParticipateActivity.class);
								// Opens the joined-posts list by member id rather than by the
								// post's user.
								herIntent.putExtra("userId", member.getId());
								startActivity(herIntent);
							}
						});
					}
				}
				//参与 end
			}
		}
	}
	
	
	
	private void askForPicture() {
		// The answer is handled under /space/askForPhotos in onSuccess.
		RequestManager.getInstance().request(new AskForPhotosRequest(member.getId()), AskForPhotosResponse.class, this);
	}
	
	/**
	 * Holds the views of both page layouts; each page fills only the fields its layout has.
	 */
	class ViewHolder {
		TextView mTextAskPicButton;
		CannotRecycledImageView mBigImage;
		ImageView mBigImageLock;
		ImageView mBigImageVideoPlay;
	}
	
	class PicPageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		
		@Override
		public void finishUpdate(ViewGroup container) {}

		@Override
		public int getCount() {
			return arrayListImage != null ? arrayListImage.size() : 0 ;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
			// This is needed because setRefreshPageData replaces the whole list when the member
			// changes.
			return POSITION_NONE;
		}
		
		public Image getItem(int position) {
			return (arrayListImage != null && position < arrayListImage.size()) ? arrayListImage.get(position) : null;
		}

		/**
		 * Type 0 only for the "empty" marker; everything else, including a null image or an empty
		 * URL, is type 2. For example, "empty" gives 0 and a normal URL gives 2.
		 */
		public int getItemViewType(int position) {
			Image image = arrayListImage.get(position);
			return (image == null || StringUtil.isEmpty(image.getImageUrl()) || !image.getImageUrl().equals("empty")) ? 2 : 0;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = null;
			int viewType = getItemViewType(position);
			ViewHolder holder = null;
			final Image image = arrayListImage.get(position);
			if (viewType == 0 ) {
				view = View.inflate(mContext, R.layout.viewpage_member_space_empty, null);
				holder = new ViewHolder();
				holder.mTextAskPicButton = (TextView) view.findViewById(R.id.text_picture_button);
			} else if (viewType == 2) {
				view = View.inflate(mContext, R.layout.viewpage_member_space_item, null);
				holder = new ViewHolder();
				holder.mBigImage = (CannotRecycledImageView) view.findViewById(R.id.image_view);
				holder.mBigImageLock = (ImageView) view.findViewById(R.id.image_view_lock);
				holder.mBigImageVideoPlay = (ImageView) view.findViewById(R.id.image_video_play);
			}
			if (view != null) {
				view.setTag(holder);
			}
			if (viewType == 0) {
				// The placeholder page's only action is to ask the member for photos.
				holder.mTextAskPicButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						askForPicture();
					}
				});
			} else if (viewType == 2 && !StringUtil.isEmpty(image.getImageUrl())) {
				loadImage(holder.mBigImage, image, position);
				// State -1 marks a video entry: its image URL is the cover, and its thumbnail URL
				// carries the video link. Unpaid male viewers past page 0 get the pay dialog
				// instead of playback.
				if (image.getState() == -1) {
					holder.mBigImageLock.setVisibility(View.GONE);
					holder.mBigImageVideoPlay.setVisibility(View.VISIBLE);
					holder.mBigImageVideoPlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!isPayed && ToastUtil.isMale() && position > 0) {
								UmsAgent.onEvent(mContext, "short_video_pay");
								showOneyuanPay("one_yuan_from_video");
							} else {
								UmsAgent.onEvent(mContext, "short_video_play");
								if (image != null && !StringUtil.isEmpty(image.getThumbnailUrl())) {
									Intent intent = new Intent(MemberSpaceActivityCopy.this, VideoActivity.class);
									intent.putExtra("videoUrl",image.getThumbnailUrl());
									startActivity(intent);
								}
							}
						}
					});
				} else {
					holder.mBigImageVideoPlay.setVisibility(View.GONE);
					// Photos use the same lock rule as mainBottomImage, so page 0 is never locked.
					if (toggle() && !isPayed && position > 0 && ToastUtil.isMale()) {
						holder.mBigImageLock.setVisibility(View.VISIBLE);
					} else {
						holder.mBigImageLock.setVisibility(View.GONE);
					}
				}
			}
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own view, as returned from instantiateItem.
			return view.equals(object);
		}
		
	}
	
	/**
	 * 设置图片，统一处理
	 * @param view
	 * @param image
	 * @param position
	 */
	private void loadImage(final ImageView view, final Image image, final int position) {
		// Two stages: a background fetch of a 200x200 bitmap, or a fallback drawable when that
		// fetch returns null, shown at once; then a tagged full-size request whose listener blurs
		// or not. The small bitmap is passed as the default and error image.
		if (view != null && image != null) {
			final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			
			new AsyncBitmapTask<Void, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(Void... params) {
					return YYApplication.getInstance().getImageLoader().getBitmap(image.getImageUrl(), thumbnailImageWidth, thumbnailImageHeight);
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					if (result != null) {
						view.setImageBitmap(result);
						if (layoutParams != null) {
							view.setMinimumHeight(thumbnailImageHeight);
							view.setMinimumWidth(thumbnailImageWidth);
						}
					} else {
						result = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.download_image_bg_0);
						view.setImageBitmap(result);
						if (layoutParams != null) {
							view.setMinimumHeight(thumbnailImageHeight);
							view.setMinimumWidth(thumbnailImageWidth);
						}
					}
					// The full-size target is 9:11 of the usable width, and the integer division
					// rounds it down to a multiple of 9. Example: maxWidth 1000 gives 1000/9 =
					// 111, so 999 × 1221. These fields are shared, so every later request uses the
					// size computed last.
					int maxWidth =  (int) (SessionManager.getInstance().getScreenWidth() -  getResources().getDimension(R.dimen.image_preview_left_right_padding) * 2);
					if (maxWidth > 0) {
						defaultWidth = maxWidth / 9 * 9;
						defaultHeight = maxWidth / 9 * 11;
					}
					
					// The URL tag makes the listener ignore answers for other URLs once the page
					// view is reused.
					String tag = image.getImageUrl();
					view.setTag(tag);
					LogUtil.log("Test", "isPayed:" + isPayed);
					LogUtil.log("Test", "getIsMain:" + image.getIsMain());
					LogUtil.log("Test", "position:" + position);
					LogUtil.log("Test", "isBoy:" + ToastUtil.isMale());
					if (image.getState() == -1 || toggle()) {
						if (position > 0) {
							if (!isPayed && ToastUtil.isMale()) {
								if (!StringUtil.isEmpty(tag) && tag.startsWith("http://")) {
									YYApplication.getInstance().getImageLoader().requestTaggedImage(tag, LOAD_IMG_TAG,
											getBlurImageListener(view, result, result, position), defaultWidth, defaultHeight);
								}
								// Entries with isMain -1 stay blurred but get no pay click.
								if (image.getIsMain() != -1) {
									view.setScaleType(ImageView.ScaleType.CENTER_CROP);
									view.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											showOneyuanPay("one_yuan_from_blur");
										}
									});
								}
							} else {
								if (!StringUtil.isEmpty(tag) && tag.startsWith("http://")) {
									YYApplication.getInstance().getImageLoader().requestTaggedImage(tag, LOAD_IMG_TAG,
											getImageListener(view, result, result, position), defaultWidth, defaultHeight);
								}
							}
						} else {
							if (!StringUtil.isEmpty(tag) && tag.startsWith("http://")) {
								YYApplication.getInstance().getImageLoader().requestTaggedImage(tag, LOAD_IMG_TAG,
										getImageListener(view, result, result, position), defaultWidth, defaultHeight);
							}
						}
					} else {
						if (!StringUtil.isEmpty(tag) && tag.startsWith("http://")) {
							YYApplication.getInstance().getImageLoader().requestTaggedImage(tag, LOAD_IMG_TAG,
									getImageListener(view, result, result, position), defaultWidth,
									defaultHeight);
						}
					}
					
				}
			}.execute();
		}
	}
	
	private boolean toggle() {
		// Returns true only for lbsFlag values "2", "3" or "4"; for example, "0" gives false.
		return StringUtil.isEqual(isLbs, "2") || StringUtil.isEqual(isLbs, "3") || StringUtil.isEqual(isLbs, "4");
	}
	
	/**
	 * Returns an image listener that takes the ImageView and bitmap arguments
	 * to attach the image to the view.
	 * 
	 * @param view
	 *            The target view to set the picture.
	 * @param defaultImage
	 *            Optional bitmap to use by default.
	 * @param errorImage
	 *            Optional bitmap to use on error.
	 */
	public ImageListener getImageListener(final View view, final Bitmap defaultImage,
			final Bitmap errorImage, final int position) {
		// A null bitmap in onResponse, which Volley sends at once on a cache miss, shows the
		// default image while the real answer is pending.
		return new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImage != null) {
					setImage(view, errorImage);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap ret = response.getBitmap();
				if (ret != null) {
					// The first page also mirrors into mainBottomImage and refreshes the header.
					if (position == 0) {
						if (mListView != null) {
							mainBottomImage.setImageBitmap(ret);
				        	mListView.refreshHeader();
						}
			        }
					// A view without a tag always takes the bitmap. A tagged view takes it only
					// when ImageDefaults.isSameUrl matches its tag.
					String url = (String)view.getTag();
					if(!StringUtil.isEmpty(url)) {
						if(ImageDefaults.isSameUrl(url, response.getRequestUrl()))
							 setImage(view, ret);
					} else {
						setImage(view, ret);
					}
					// The minimum size follows the current 9:11 defaults that loadImage computed.
					view.setMinimumHeight(defaultHeight);
					view.setMinimumWidth(defaultWidth);
				} else if (defaultImage != null) {
					setImage(view, defaultImage);
				}
			}

			// ImageViews get the bitmap directly; other views, such as the TextView thumbnail, get
			// it as their background.
			private void setImage(View view, Bitmap ret) {
				if (view != null) {
					if (view instanceof ImageView) {
						((ImageView) view).setImageBitmap(ret);
					} else {
						view.setBackgroundDrawable(new BitmapDrawable(ret));
					}
				}
			}
		};
	}
	
	/**
	 * Returns an image listener that takes the ImageView and bitmap arguments
	 * to attach the image to the view, blurring images other than the first.
	 * 
	 * @param view
	 *            The target view to set the picture.
	 * @param defaultImage
	 *            Optional bitmap to use by default.
	 * @param errorImage
	 *            Optional bitmap to use on error.
	 */
	public ImageListener getBlurImageListener(final View view, final Bitmap defaultImage,
			final Bitmap errorImage, final int position) {
		// Same flow as getImageListener, except that pages other than 0 are blurred with radius 15
		// before display.
		return new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImage != null) {
					setImage(view, errorImage);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap ret = response.getBitmap();
				if (ret != null) {
					if(position != 0) {
						// The blur returns a new bitmap, so the cached original stays sharp. Page 0
						// is never blurred.
						ret = ImageBlur.blurBitMap(ret, 15);
					}
					if (position == 0) {
						if (mListView != null) {
							mainBottomImage.setImageBitmap(ret);
				        	mListView.refreshHeader();
						}
			        }
					String url = (String)view.getTag();
					if(!StringUtil.isEmpty(url)) {
						if(ImageDefaults.isSameUrl(url, response.getRequestUrl()))
							 setImage(view, ret);
					} else {
						setImage(view, ret);
					}
					view.setMinimumHeight(defaultHeight);
					view.setMinimumWidth(defaultWidth);
				} else if (defaultImage != null) {
					setImage(view, defaultImage);
				}
			}

			// Unlike the sharp listener, this one also refreshes the header on every update.
			private void setImage(View view, Bitmap ret) {
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(ret);
					// mListView is null after releaseResource; the catch logs the resulting
					// exception rather than letting it escape.
					try {
						mListView.refreshHeader(); 
					} catch (Exception e) {
						LogUtil.error(e.toString());
					}
				} else {
					view.setBackgroundDrawable(new BitmapDrawable(ret));
				}
			}
		};
	}
	
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
			// Runs on every focus gain, by which time the views are laid out.
			if (hasFocus && mListView != null) {
				mListView.setViewsBounds(2);
		}
	}
	
	/**
	 * 获取下一会员
	 */
	private void getNextUserArrayListData() {
		// Asks for the page in pageNextNum; the second argument, 5, is passed as it stands.
		RequestManager.getInstance().request(new NextUsersRequest(pageNextNum, 5), NextUsersResponse.class, MemberSpaceActivityCopy.this);
	}

	@Override
	public void onSuccess(String apiName, Object responseObject) {
		if (LogUtil.isDebug) {
			LogUtil.info("onSuccess apiName " + apiName + ", object " + responseObject);
		}
		// Answers that arrive while the activity is finishing are dropped, including
		// loading-dialog cleanup.
		if (!isFinishing()) {
			
			if ("/space/report".equals(apiName)) {//举报
				if (responseObject instanceof ReportResponse) {
					DialogFragment newFragment = new ReportPromptDialog();
					newFragment.show(getSupportFragmentManager(), "dialog");
				}
			} else if ("/setting/getServiceType".equals(apiName)) {
				// Requested after each userInfo answer for gender 0 viewers. Both values must be
				// numeric text. When both are 0, noPay is set and /pay/isNoPassword is asked.
				// Then, if the senior flag is 1, the read-message value alone decides whether
				// change_button is shown.
				GetServiceTypeResponse getServiceTypeResponse = (GetServiceTypeResponse) responseObject;
				if (getServiceTypeResponse != null) {
					String isUserRedmsg2 = getServiceTypeResponse.getIsUserReadmsg();
					String isUserBeans2 = getServiceTypeResponse.getIsUserBeans();
					if (!StringUtil.isEmpty(isUserRedmsg2) && !StringUtil.isEmpty(isUserBeans2)) {
						int isUserReadmsg = Integer.valueOf(isUserRedmsg2);
						int isUserBeans = Integer.valueOf(isUserBeans2);
						if (isUserReadmsg == 0 && isUserBeans == 0) {
							noPay = true;
							//如果两个都不是, 调用免密支付是否开通接口
							RequestManager.getInstance().isNoPassword(IsNoPasswordResponse.class, MemberSpaceActivityCopy.this);
						}
						int msgSign = SeniorMemberCfg.getInstance().getSeniorMemberFlag();
						if (msgSign == 1) {
							int msgNewYear = isUserReadmsg;
							if (msgNewYear == 1) {
								showMsgSayHello();
							} else {
								hiddenMsgSayHello();
							}
						}
					}
				}
				
			} else if ("/setting/isSeniorMember".equals(apiName)) {
				// Reached from msg_hi_button. A success leads to the beans check; otherwise the
				// senior-member pay dialog shows with configured text and service id, when both
				// exist.
				if (responseObject instanceof IsSeniorMemberResponse) {
					IsSeniorMemberResponse isSeniorMemberResponse = (IsSeniorMemberResponse) responseObject;
					if (isSeniorMemberResponse.getIsSucceed() == 1) {
						RequestManager.getInstance().isShortageOfBeans(IsShortageOfBeansResponse.class, this);
					} else {
						String payText = SeniorMemberCfg.getInstance().getSpaceSeniorMemberPayTxt();
						String serviceid = SeniorMemberCfg.getInstance().getCheckboxServiceid();
						if (payText != null && serviceid != null) {
							showSeniorMemberPayDialog(payText, serviceid);
						}
					}
				}
				
			} else if ("/pay/goNoPasswordPayApp".equals(apiName)) {
				if (responseObject instanceof GoNoPasswordPayResponse) {
					GoNoPasswordPayResponse goNoPasswordPayResponse = (GoNoPasswordPayResponse) responseObject;
					NoPasswordStatus noPasswordStatus = goNoPasswordPayResponse.getNoPasswordStatus();
					if (noPasswordStatus != null) {
						// flag must be numeric. 1 or 2 shows the success dialog. Any other value
						// opens the apply page with the service id that showSeniorMemberPayDialog
						// or NiceGirl option 3 stored in SeniorMemberCfg.
						int flag = Integer.valueOf(noPasswordStatus.getFlag());
						GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
						if (getConfigInfoResponse != null) {
							PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
							if (payUrlCfg != null) {
								// The result of this branch is a success dialog or a web page
								// built from the apply URL plus the stored id. For example, id
								// "s1" gives applyUrl?serviceId=s1. Nothing happens without config
								// or PayUrlCfg.
								if (flag == 1 || flag == 2) {
									new SmPaySuccessDialog(
										new SmPaySuccessDialog.OnPaySuccessListener() {
											
											@Override
											public void onClickOk() { }
											
											public void onClickCancal() { }
										}).show(getSupportFragmentManager(), "SmPaySuccessDialog");
								} else {
									String serviceid = SeniorMemberCfg.getInstance().getTemporaryServiceId();
									String url = payUrlCfg.getServiceApplyModeUrl() + "?serviceId=" + serviceid;
									showWebViewActivity(url, "高级会员");
								}
							} 
						}
					}
				}
				
			} else if ("/pay/aliPayAgencyApp".equals(apiName)) {
				if (responseObject instanceof AliPayAgencyResponse) {
					AliPayAgencyResponse aliPayAgencyResponse = (AliPayAgencyResponse) responseObject;
					if (aliPayAgencyResponse != null) {
						// Flag 2 means msg holds a payment link, handed to alipayCollection; any
						// other flag is only logged.
						if (aliPayAgencyResponse.getFlag() == 2) {
							String alipayStr = aliPayAgencyResponse.getMsg();
							if (!StringUtil.isEmpty(alipayStr)) {
								alipayCollection(alipayStr);
							}
						} else {
							LogUtil.log("member_space", "aliPayAgency接口请求有误");
						}
					}
				}
			} else if ("/pay/consumeProps".equals(apiName)) {
				if (responseObject instanceof ConsumePropsResponse) {
					ConsumePropsResponse response = (ConsumePropsResponse) responseObject;
					if (response != null) {
						int errcode = response.getErrorCode();
						// errcode 1 means the prop was spent and the greeting is sent; 2 and other
						// values are only logged.
						if (errcode == 1) {
							sayHello();
						} else if (errcode == 2) {
							LogUtil.log("member_space", "令牌不足");
						} else {
							LogUtil.log("member_space", "接口请求失败");
						}
					}
				}
			} else if ("/setting/isShortageOfBeans".equals(apiName)) {
				if (responseObject instanceof IsShortageOfBeansResponse) {
					IsShortageOfBeansResponse isShortageOfBeansResponse = (IsShortageOfBeansResponse) responseObject;
					// When beans are short, the pay dialog shows. Otherwise the greeting is sent,
					// plus a message request with a null callback, so its result never reaches
					// this class; the success toast shows at once.
					if (isShortageOfBeansResponse.getIsShortageOfBeans() == 1) {
						String payText = SeniorMemberCfg.getInstance().getLessThanBeansTxt();
						String serviceid = SeniorMemberCfg.getInstance().getLessThanBeansServiceid();
						if (payText != null && serviceid != null) {
							showSeniorMemberPayDialog(payText, serviceid);
						}
					} else {
						sayHello();
						//发送短信
						String attentionUid = member.getId();
						String senderId = YYApplication.getInstance().getSenderId();
						String senderSign = YYApplication.getInstance().getSenderSign();
						String addresseeId = YYApplication.getInstance().getAddresseeId();
						// getPersona must be numeric text, or parseInt throws here.
						int persona = Integer.parseInt(YYApplication.getInstance().getPersona());
						RequestManager.getInstance().request(new SendMessageRequest(attentionUid, "短信传情打招呼", senderId, senderSign, persona, addresseeId, 1), SendMessageResponse.class, null);
						ToastUtil.showToast("您的打招呼消息已经发送成功！");
					}
				}
			} else if ("/setting/sendMassage".equals(apiName)) {
				if (responseObject instanceof SendMessageResponse) {
					SendMessageResponse sendMessageResponse =  (SendMessageResponse) responseObject;
					if (sendMessageResponse.getIsSucceed() == 1) {
						LogUtil.log("member_space", "短信发送成功");
					}
				}
			} else if ("/pay/getSayHelloType".equals(apiName)) {
				// Only requested when NiceGirlInfo's totalFlag is 1. Type 0 greets directly; any
				// other type opens a dialog whose five options map to the callbacks below. Nothing
				// happens when NiceGirlInfo is missing.
				if (responseObject instanceof GetSuperSayHelloTypeResponse) {
					GetSuperSayHelloTypeResponse getSayHelloTypeRes = (GetSuperSayHelloTypeResponse) responseObject;
					if (getSayHelloTypeRes != null) {
						final int type = getSayHelloTypeRes.getPayType();
						final int tokenNum = getSayHelloTypeRes.getTokenNum();
						final int helloNumber = getSayHelloTypeRes.getHelloNumber();
						LogUtil.log("member_space", "uid = " + member.getId());
						LogUtil.log("member_space", "类型 = " + type + "，令牌数 = " + tokenNum + ",招呼数 = " + helloNumber);
						final NiceGirlInfo niceGirlInfo = NiceGirlCfg.getInstance().getNiceGirlInfo();
						if(niceGirlInfo != null) {
							if (type != 0) {
								new NiceGirlDialog(type, tokenNum, helloNumber, new NiceGirlDialog.OnNiceGirlListener() {
									
									@Override
									public void onClickOk5() {
										sayHello();
									}
									
									@Override
									public void onClickOk4() {
										String url2 = niceGirlInfo.getThreeUrl();
										int appFlag = niceGirlInfo.getFourType();
										if (appFlag == 1) {
											String servicesid = niceGirlInfo.getFourServiceid();
											// The service string must split on "@" into exactly
											// three non-empty parts, id, type and price, to start
											// the payment request. For example, "a@b@c" sends it,
											// while "a@b" or an empty part opens the web page.
											String[] servicesidArray = servicesid.split("@"); 
											if (servicesidArray.length == 3) {
												String serviceid =servicesidArray[0];
												String serviceType =servicesidArray[1];
												String price =servicesidArray[2];
												if (!StringUtil.isEmpty(serviceid) && !StringUtil.isEmpty(serviceType) && !StringUtil.isEmpty(price)) {
													AliPayAgencyRequest aliPayAgencyRequest = new AliPayAgencyRequest(serviceid, serviceType, price);
													RequestManager.getInstance().request(aliPayAgencyRequest, AliPayAgencyResponse.class, MemberSpaceActivityCopy.this);
												} else {
													showWebViewActivity(url2, "新版付费选择页");
												}
											} else {
												showWebViewActivity(url2, "新版付费选择页");
											}
										} else if (appFlag == 2) {
											String servicesid2 = niceGirlInfo.getFourServiceid2();
											String[] servicesidArray2 = servicesid2.split("@"); 
											if (servicesidArray2.length == 3) {
												String serviceid =servicesidArray2[0];
												String serviceType =servicesidArray2[1];
												String price =servicesidArray2[2];
												if (!StringUtil.isEmpty(serviceid) && !StringUtil.isEmpty(serviceType) && !StringUtil.isEmpty(price)) {
													AliPayAgencyRequest aliPayAgencyRequest = new AliPayAgencyRequest(serviceid, serviceType, price);
													RequestManager.getInstance().request(aliPayAgencyRequest, AliPayAgencyResponse.class, MemberSpaceActivityCopy.this);
												} else {
													showWebViewActivity(url2, "新版付费选择页");
												}
											} else {
												showWebViewActivity(url2, "新版付费选择页");
											}
										} else {
											showWebViewActivity(url2, "新版付费选择页");
										}
									}
									
									@Override
									public void onClickOk3() {
										String serviceid = niceGirlInfo.getThreeServiceid();
										if (!StringUtil.isEmpty(serviceid)) {
											// Stores the id so the goNoPasswordPay answer can
											// build its fallback URL.
											SeniorMemberCfg.getInstance().setTemporaryServiceId(serviceid);
											RequestManager.getInstance().request(new GoNoPasswordPayRequest(serviceid), GoNoPasswordPayResponse.class, MemberSpaceActivityCopy.this);
											strategyType = 1;
										} else {
											ToastUtil.showToast("抱歉，服务参数有误");
										}
									}
									
									@Override
									public void onClickOk2() {
										// rightSign 1 makes the greeting-success dialog use the
										// second message, and it is reset after that success.
										rightSign = 1;
										RequestManager.getInstance().consumeProps(ConsumePropsResponse.class, MemberSpaceActivityCopy.this);
									}
									
									@Override
									public void onClickOk1() {
										rightSign = 1;
										sayHello();
									}
								}).show(getSupportFragmentManager(), "NiceGirlDialog");
							} else {
								sayHello();
							}
						}
					} else {
						LogUtil.log("member_space", "没有数据");
					}
				}
			} else if ("/space/dragBlackList".equals(apiName)) {
				if (responseObject instanceof DragBlackListResponse) {
					DragBlackListResponse dragBlackListResponse = (DragBlackListResponse) responseObject;
					// The local blacklist flag follows the server result, so a failed request
					// leaves it at 0.
					ToastUtil.showToast(dragBlackListResponse.getIsSucceed() == 1 ? "拉黑成功": "拉黑失败");
					if (dragBlackListResponse.getIsSucceed() == 1) {
						member.setIsBlackList(1);
					} else {
						member.setIsBlackList(0);
					}
				}
			} else if ("/space/cancelBlackList".equals(apiName)) {
				CancelBlackListResponse cancelBlackListResponse = (CancelBlackListResponse) responseObject;
				ToastUtil.showToast(cancelBlackListResponse.getIsSucceed() == 1 ? "取消拉黑成功": "取消拉黑失败");
				if (cancelBlackListResponse.getIsSucceed() == 1) {
					member.setIsBlackList(0);
				} else {
					member.setIsBlackList(1);
				}
			} else if ("/space/userInfo".equals(apiName)) {//会员详情
				// adverts is stored before setRefreshPageData because initFooterView reads it.
				if (responseObject instanceof UserInfoResponse) {
					UserInfoResponse userInfoResponse = (UserInfoResponse) responseObject;
					if (userInfoResponse != null) {
						adverts = userInfoResponse.getAdvertViewList();
						User result = userInfoResponse.getUser();
						if (result != null) {
							member = result;
							// The fresh User replaces member entirely, so the greeted flag of the
							// member opened by the caller is copied over from its UserBase.
							if (user != null && StringUtil.isEqual(user.getId(), member.getId())) {
								member.setSayHello(user.isSayHello());
							}
							if (member.isSayHello()) {
								replyAskContact.setVisibility(View.GONE);
								nextButton.setVisibility(View.GONE);
								sayHelloLayout.setVisibility(View.GONE);
							}
							final int showVoice = member.getShowVoice();
							// The chat button shows for video or voice. Voice relabels it and
							// always uses scene 9 with no selection dialog.
							if (member.getShowVideo() == 1 || showVoice == 1) {
								btnVideoChat.setVisibility(View.VISIBLE);
								if (showVoice == 1) {
									btnVideoChat.setText("语音聊天");
								}
								btnVideoChat.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										boolean isLeakingFacee = false;
										int sceneType = 1;  //	发起视屏通话的类型，1为普通，9为语音

										// The first video chat (no saved default) opens the scene
										// dialog, whose choice is written into the config and
										// preferences. Later calls use the stored isLeakingFacee
										// value directly.
										boolean isDefautItme = AppSettings.getInstance().getBoolean("isDefautItme", false);
										if (!isDefautItme && showVoice != 1) {
											SceneSelectionDialog sceneDialog = new SceneSelectionDialog().init();
											sceneDialog.show(getSupportFragmentManager(), "dialog");
											sceneDialog.setOnFinishListener(new SceneSelectionDialog.OnFinishListener() {
												@Override
												public void onFinish(boolean isShowFace, boolean isDefautItme) {
													int sceneType = 1;
													GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
													if (getConfigInfoResponse != null) {
														OtherCfg otherCfg = getConfigInfoResponse.getOtherCfg();
														if (otherCfg != null) {
															otherCfg.setIsLeakingFacee(isShowFace ? 1 : 0);
															getConfigInfoResponse.setOtherCfg(otherCfg);
														}
													}
													AppSettings.getInstance().putBoolean("isDefautItme", isDefautItme);
													sceneType = showVoice == 1 ? 9 : sceneType;
													loadVideoPlugin(isShowFace, sceneType);
												}
											});
										} else {
											GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
											if (getConfigInfoResponse != null) {
												OtherCfg otherCfg = getConfigInfoResponse.getOtherCfg();
												if (otherCfg != null && otherCfg.getIsLeakingFacee() == 1) {
													isLeakingFacee = true;
												}
											}
											sceneType = showVoice == 1 ? 9 : sceneType;
											loadVideoPlugin(isLeakingFacee, sceneType);
										}
									}
								});
							} else {
								btnVideoChat.setVisibility(View.GONE);
							}
							
							// videoOnLine 2 shows free, 3 shows in a call, 0 shows offline; any
							// other value hides the label.
							if (member.getVideoOnLine() == 2) {
					    		onlineState.setVisibility(View.VISIBLE);
					    		onlineState.setText("空闲中");
					    		onlineState.setTextColor(Color.parseColor("#2bcf2b"));
					    		onlineState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_free_icon, 0, 0, 0);	
					    		onlineState.setPadding(0, 0, DisplayUtil.dpToPx(28), 0);
					    	} else if(member.getVideoOnLine() == 3) {
					    		onlineState.setVisibility(View.VISIBLE);
					    		onlineState.setText("通话中...");
					    		onlineState.setTextColor(Color.parseColor("#f15634"));
					    		onlineState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);	
					    		onlineState.setPadding(0, 0, DisplayUtil.dpToPx(18), 0);
					    	} else if (member.getVideoOnLine() == 0) {
					    		onlineState.setVisibility(View.VISIBLE);
					    		onlineState.setText("未在线");
					    		onlineState.setTextColor(Color.parseColor("#c3c3c3"));
					    		onlineState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					    		onlineState.setPadding(0, 0, DisplayUtil.dpToPx(28), 0);
					    	} else {
					    		onlineState.setVisibility(View.GONE);
					    	}
							//刷新页面数据
							setRefreshPageData();
							loadView.setVisibility(View.GONE);
						}
					}
				}
				// Runs for every userInfo answer, including members reached through doNext, so the
				// service-type chain repeats on each switch.
				if (AppSettings.getInstance().getGender() == 0) {
					RequestManager.getInstance().getServiceType(GetServiceTypeResponse.class, this);
				}
			} else if ("/pay/isNoPassword".equals(apiName)) {
				IsNoPasswordResponse isNoPasswordResponse = (IsNoPasswordResponse) responseObject;
				if (isNoPasswordResponse != null) {
					isStatus = isNoPasswordResponse.isStatus();
					if (member != null) {
						// Online state 0 uses pay dialog two, which is counted per member id;
						// anything else uses dialog four, which has one global count.
						if (member.getOnlineState() == 0) {
							GeneralInfo generalInfo = PayDialogCfg.getInstance().getGeneralInfo2();
							if (generalInfo != null) {
								showPayDialog2(generalInfo, member);
							}
						} else {
							GeneralInfo generalInfo = PayDialogCfg.getInstance().getGeneralInfo4();
							if (generalInfo != null) {
								showPayDialog4(generalInfo);
							}
						}
					}
				}
				
			} else if ("/ugc2/userData".equals(apiName)) {
				if (responseObject instanceof UserDataResponse) {
					UserDataResponse userDataResponse = (UserDataResponse) responseObject;
					initNewThingItem(footView, userDataResponse);
				}
			} else if ("/user/isPay".equals(apiName)) {//支付状态接口
				if (responseObject instanceof IsPayResponse) {
					LogUtil.log("Test", "支付状态接口");
					IsPayResponse isPayResponse = (IsPayResponse) responseObject;
					if (isPayResponse != null) {
						// Any hasPay other than 0 counts as paid.
						isPayed = (isPayResponse.getHasPay() == 0) ? false : true;
					}
				}
				// Always asks for the member the activity was opened with, even when the answer
				// was not an IsPayResponse.
				if (user != null) {
					RequestManager.getInstance().request(new UserInfoRequest(user.getId(), 0, appDirect), 
							UserInfoResponse.class, MemberSpaceActivityCopy.this);
				}
			} else if ("/space/askForPhotos".equals(apiName)) {
				if (responseObject instanceof AskForPhotosResponse) {
					AskForPhotosResponse response = (AskForPhotosResponse) responseObject;
					User currentUser = YYApplication.getInstance().getCurrentUser();
					if (response.getIsSucceed() == 1) {
						ToastUtil.showToast("索要请求已发送");
					} else {
						// errType 1 leads to the upload dialog. A photo under review (isMain 10,
						// or a thumbnail URL containing "headcheck.jpg") only gets a toast. A viewer
						// without a head image gets the upload dialog.
						if (response.getErrType() == 1) {
							if (currentUser != null) {
								Image image = currentUser.getImage();
								String url = image != null ? image.getThumbnailUrl() : null;
								// && binds tighter than ||, so this reads as (image present and
								// isMain 10) or (the URL contains "headcheck.jpg"). Either one
								// stops with the toast.
								if (image != null && image.getIsMain() == 10 || (!StringUtil.isEmpty(url) && url.contains("headcheck.jpg"))) {
									ToastUtil.showToast("头像审核中，审核通过后才能索要");
									dismissLoadingDialog();
									return;
								}
							}
		        			CommonDiaLog.newInstance(4, new String[]{getString(R.string.str_upload_image_dialog_title), getString(R.string.str_upload_image_dialog_message), getString(R.string.str_upload_image_dilaog_suer)}, new CommonDiaLog.OnDialogClickListener() {
								@Override
								public void onClickOk() {
									UmsAgent.onEvent(mContext, "askPhotoChoiceGo");
									uploadImage();
								}
								
								@Override
								public void onClickCancal() {
								}
							}).show(getSupportFragmentManager(), "dialog");
						} else {
							ToastUtil.showToast(response.getMsg());
						}
						
					}
				}
			} else if ("/msg/sayHello".equals(apiName)) {// 打招呼
				if (responseObject instanceof SayHelloResponse) {
					SayHelloResponse sayHelloResponse = (SayHelloResponse) responseObject;
					// An isSucceed of 0 returns early, skipping the shared dismiss and cancel
					// steps at the end, so it dismisses the dialog itself.
					if (sayHelloResponse.getIsSucceed() == 0) {
						ToastUtil.showToast(sayHelloResponse.getMsg());
						dismissLoadingDialog();
						return;
					} else if (sayHelloResponse.getIsSucceed() == 1) {
						// Only greetings sent from sayHello() add to the application's count.
						if (isOnClickBtnSayHello) {
							YYApplication application = YYApplication.getInstance();
							application.setSayHelloCount(application.getSayHelloCount() + 1); 
						}
						// The loading dialog is shown again, then after 600ms turned into the
						// completion message; rightSign picks which message.
						showLoadingDialog("打招呼中...");
						if (rightSign == 1) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onCompleteLoadingDialog(getString(R.string.str_sayed_hello_message2),  getResources().getDrawable(R.drawable.say_hello_completed_icon));
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
									}
								}, 200);
							}
						}, 600);
						rightSign = 0;
						} else {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									onCompleteLoadingDialog(getString(R.string.str_sayed_hello_message),  getResources().getDrawable(R.drawable.say_hello_completed_icon));
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
										}
									}, 200);
								}
							}, 600);
						}
						
						// The event also reaches this activity's own SayHelloEvent handler, which
						// refreshes the button state.
						if (member != null) {
							member.setSayHello(true);
							EventBusHelper.getInstance().post(new SayHelloEvent(member.isSayHello(), member.getId(), itemPosition));
						}
						String showMessage = sayHelloResponse.getContactMsg();
						if (!StringUtil.isEmpty(showMessage)) {
							Image image = member.getImage();
							String imageUrl = image != null ? image.getThumbnailUrl() : null;
							DialogFragment newFragment = ShowContactDialog.newInstance(imageUrl, showMessage);
							newFragment.show(getSupportFragmentManager(), "dialog");
							UmsAgent.onEvent(mContext, "showContactDialog");
						}
						//获取下一条会员
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (nextUserArray != null && nextUserArray.size() > 0) {
									doNext();
								} else {
									getNextUserArrayListData();
								}
							}
						}, 1200);
						
					}
					isOnClickBtnSayHello = false;
				}

			} else if ("/space/canFollow".equals(apiName)) {//是否可关注（即取消关注）
				// canFollow is the unfollow call: success clears isFollow and posts count 0 and a
				// false status.
				if (responseObject != null && responseObject instanceof CanFollowResponse) {
					CanFollowResponse canFollowResponse = (CanFollowResponse) responseObject;
					if (canFollowResponse.getIsSucceed() == 1) {
						if (member != null) {
							member.setIsFollow(0);
						}
						EventBusHelper.getInstance().post(new AttentionNumberEvent(0));
						EventBusHelper.getInstance().post(new AttentionStatus(member.getId(), false));//通知关注状态（即取消关注）
					}
					ToastUtil.showToast(canFollowResponse.getMsg());
				}
			} else if ("/space/follow".equals(apiName)) {// 关注
				if (responseObject instanceof FollowResponse) {
					FollowResponse followResponse = (FollowResponse) responseObject;
					if (followResponse.getIsSucceed() == 1) {
						if (member != null) {
							member.setIsFollow(1);//1:已关注
							EventBusHelper.getInstance().post(new AttentionStatus(member.getId(), true));//通知关注状态（已关注）
						}
						EventBusHelper.getInstance().post(new AttentionNumberEvent(1));
					}
					ToastUtil.showToast(followResponse.getMsg());
				}
			} else if ("/space/nextUsers".equals(apiName)) {
				if (responseObject instanceof NextUsersResponse) {
					NextUsersResponse nextUsersResponse = (NextUsersResponse) responseObject;
					if (nextUsersResponse != null) {
						// The new page replaces the queue. The first page only stores it; later
						// pages advance at once. pageNextNum grows after each answer.
						nextUserArray = nextUsersResponse.getListUser();
						if (pageNextNum != 1) {
							doNext();
						}
						pageNextNum++;
					}
				}
			} else if (responseObject instanceof UploadImgResponse) {//上传图像
				UploadImgResponse uploadImgResponse = (UploadImgResponse) responseObject;
				if (uploadImgResponse != null && uploadImgResponse.getImage() != null) {
					Image image = uploadImgResponse.getImage();
					if (image != null) {
						if (user != null) {
							user.setImage(image);
							UmsAgent.onEvent(mContext, "askPhotoClickCount");
						}
						ToastUtil.showToast("上传头像成功");
						AppSettings.getInstance().setHeadUrl(image.getThumbnailUrl());
						YYApplication application = YYApplication.getInstance();
						if (application.getCurrentUser() != null) {
							application.getCurrentUser().setImage(image);
						}
						EventBusHelper.getInstance().post(new UploadUserImageEvent(true));
						ReplyCfg replyCfg = ToastUtil.getReplyCfg();
						// Gender 1 viewers with noImgUploadVoice on and no voice URL yet are sent
						// to record one.
						if (replyCfg != null && replyCfg.getNoImgUploadVoice() == 1
								&& AppSettings.getInstance().getGender() == 1) {
							if(TextUtils.isEmpty(replyCfg.getVoiceUrl())){
								Intent intent = new Intent(this, TranscribeVoiceActivity.class);
								intent.putExtra("from", "avoidAskForPhotos");
								startActivity(intent);
							}
						}
					} 
				}
			} else if ("/onlineDating/sponsorVideo".equals(apiName)) {
				if (responseObject instanceof SponsorVideoResponse) {
					SponsorVideoResponse sponsorVideoResponse = (SponsorVideoResponse) responseObject;
					// The state is stored in SharedConfig. 0 and 5 start a video call (5 also
					// keeps its URL), 6 starts a voice call, 1 starts payment with spSrc, and 2
					// and 3 toast the message for 3 seconds.
					int state = sponsorVideoResponse.getState();
					SharedConfig.getInstance().putInt("videoState", state);
					if (state == 0 || state == 5) {
						int usableTime = sponsorVideoResponse.getUsableTime();
						int isNoPwd = sponsorVideoResponse.getNoPwdState();
						String videoOrderUrl = sponsorVideoResponse.getContinueBuyUrl();
						int videoId = sponsorVideoResponse.getVideoId();
						SharedConfig.getInstance().putInt("videoId", videoId);
						String url = sponsorVideoResponse.getUrl();
						SharedConfig.getInstance().putString("videoStateUrl", state != 5 ? "" : url);
						if (member != null) {
							Image image = member.getImage();
							String imageUrl = image != null ? image.getImageUrl() : "";
							YYApplication.getInstance().startVideoCall(AppSettings.getInstance().getUid(), member.getId(),
									member.getNickName(), imageUrl, AppSettings.getInstance().getGender(),
									usableTime, isShowFace, 0, 0, isNoPwd, videoOrderUrl, getSupportFragmentManager());
						}
					} else if (state == 6) {
						int usableTime = sponsorVideoResponse.getUsableTime();
						int isNoPwd = sponsorVideoResponse.getNoPwdState();
						String videoOrderUrl = sponsorVideoResponse.getContinueBuyUrl();
						int videoId = sponsorVideoResponse.getVideoId();
						SharedConfig.getInstance().putInt("videoId", videoId);
						if (member != null) {
							Image image = member.getImage();
							String imageUrl = image != null ? image.getImageUrl() : "";
							YYApplication.getInstance().startVoiceCall(AppSettings.getInstance().getUid(), member.getId(),
									member.getNickName(), imageUrl, AppSettings.getInstance().getGender(),
									usableTime, 0, isNoPwd, videoOrderUrl, getSupportFragmentManager());
						}
					} else if (state == 1) {
						String url = sponsorVideoResponse.getUrl();
						PayHelper.getInstance().startPay(AppSettings.getInstance().getUid(), YYApplication.getInstance().getChannel(), this, url, spSrc);
					} else if (state == 2) {
						ToastUtil.showToastWithDuration(sponsorVideoResponse.getMsg(), 3000);
					} else if (state == 3) {
						ToastUtil.showToastWithDuration(sponsorVideoResponse.getMsg(), 3000);
					}
					// State 1 leaves the loading dialog up while payment starts.
					if (state != 1) {
						dismissLoadingDialog();
					}
				}
			} else {
				// Any API path not handled above is passed to PayHelper.
				PayHelper.getInstance().handleSuccess(this, apiName, responseObject);
			}
			// These four paths manage the loading dialog themselves and are skipped here.
			if (!"/msg/sayHello".equals(apiName) && !"/space/nextUsers".equals(apiName) 
					&& !"/ugc2/userData".equals(apiName)
					&& !"/onlineDating/sponsorVideo".equals(apiName)) {
				dismissLoadingDialog();
			}
			// These three paths are not cancelled after success; every other path is cancelled for
			// this callback once handled.
			if (!"/space/nextUsers".equals(apiName) && !"/space/userInfo".equals(apiName) 
					&& !"/ugc2/userData".equals(apiName)) {
				RequestManager.getInstance().cancel(this, apiName);
			}
		}
	}
	
	private  void loadVideoPlugin(boolean isShowFace, int sceneType) {
		// spSrc 1 marks voice (scene 9) and 2 marks video; PayHelper receives it if the answer
		// asks for payment.
		if (9 == sceneType) {
			spSrc = 1;
		} else {
			spSrc = 2;
		}
		this.isShowFace = isShowFace;
		// flag is 1 when the package named in this call is not installed, 0 when it is.
		int flag = !ToastUtil.isAppInstalled(mContext, "com.huizheng.lasq.video") ? 1 : 0;
		SponsorVideoRequest sponsorVideoRequest = new SponsorVideoRequest(member.getId(), 
				AppSettings.getInstance().getUid(), isShowFace ? 1 : 0, sceneType, flag);
		RequestManager.getInstance().request(sponsorVideoRequest, SponsorVideoResponse.class, this);
	}
	
	private void uploadImage() {
		// The picked file is streamed straight into UploadImgRequest. A missing file is printed
		// and nothing is sent.
		showInsertCropHeadImageDialog(new InsertPictureDialog.OnAddImageListener() {

			@Override
			public void onAddImageFinish(String url, Bitmap bitmap) {
				if(!StringUtil.isEmpty(url)) {
					String imagename = FileNameUtil.getFileName(url);
					try {
						FileInputStream imageFileInputStream = new FileInputStream(new File(url));
						RequestManager.getInstance().request(new UploadImgRequest(
								1, imageFileInputStream, imagename),
								UploadImgResponse.class, MemberSpaceActivityCopy.this);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 *  获取下一条数据
	 */
	private void doNext() {
		// Takes the head of the queue and shows the light User at once, then asks /space/userInfo
		// with mode 1, whose answer replaces it. Null entries are skipped by recursion. The alarm
		// is cancelled on every call, even with an empty queue.
		if (nextUserArray != null && nextUserArray.size() > 0) {
			User nextUser = nextUserArray.get(0);
			nextUserArray.remove(0);
			if (nextUser != null) {
				// Queued members are not part of the caller's list, so later SayHelloEvents carry
				// -1.
				itemPosition = -1;
				member = nextUser;
				RequestManager.getInstance().request(new UserInfoRequest(nextUser.getId(), 1, appDirect), 
						UserInfoResponse.class, this);
				setRefreshPageData();
			} else {
				if(nextUserArray.size() > 0) {
					doNext();
				}
			}
		}
		AlarmReceiver.cancelAlarm();
	}
	
	private void setRefreshPageData() {
		// Runs twice per member switch: once from doNext with the light User, once from the
		// userInfo answer.
		if (member != null) {
			if(mListView != null){
				mListView.resetHeader();
			}
			Image image = member.getImage();
			// Fresh list each time; PicPageAdapter reads this field, so notifyDataSetChanged shows
			// the new member.
			arrayListImage = new ArrayList<Image>();
			List<RecordVideoUser> videoUsers = member.getRecordVideoUserList();
			
			if(videoUsers == null || videoUsers.size() == 0 ) {
				List<Image> arrayList = member.getListImage();
				if (arrayList == null || arrayList.size() == 0) {
					arrayList = new ArrayList<Image>();
					// With no photos the pager gets one entry: the avatar thumbnail if
					// ToastUtil.hasImage accepts it, otherwise (no avatar either) the "empty"
					// marker that PicPageAdapter turns into the ask-for-photo page.
					if(image != null && ToastUtil.hasImage(image.getThumbnailUrl())) {
						Image fakeImage = new Image();
						fakeImage.setImageUrl(image.getThumbnailUrl());
						arrayList.add(fakeImage);
					} else {
						Image fakeImage = new Image();
						fakeImage.setImageUrl("empty");
						arrayList.add(fakeImage);
					}
				}
				arrayListImage.addAll(arrayList);
				// The swipe guide appears only while the application flag is set and there is more
				// than one photo; tapping it clears the flag for good.
				if (YYApplication.getInstance().isShowSlideGuide()) {
					if (arrayList != null && arrayList.size() > 1) {
						slideGuideView.setVisibility(View.VISIBLE);
						slideGuideView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								slideGuideView.setVisibility(View.GONE);
								YYApplication.getInstance().setShowSlideGuide(false);
							}
						});
					} else {
						slideGuideView.setVisibility(View.GONE);
					}
				} else {
					slideGuideView.setVisibility(View.GONE);
				}

			} else { // 存在会员视频
				// Members with videos show only their videos in the pager, one page per video,
				// each marked with state -1.
				for(RecordVideoUser video : videoUsers) {
					Image newImage = new Image();
					newImage.setImageUrl(video.getPic());
					newImage.setThumbnailUrl(video.getUrl()); //视频的URL暂存在小图url这里。
					newImage.setState(-1);
					arrayListImage.add(newImage);
				}
			}
			if (adapterImageView == null) {
				adapterImageView = new PicPageAdapter();
				mPager.setAdapter(adapterImageView);
			} else {
				adapterImageView.notifyDataSetChanged();
			}
			
			// With a usable avatar it loads the head image; without one it falls back to the
			// gender placeholder.
			if (image != null && ToastUtil.hasImage(image.getThumbnailUrl())) {
				setUserIcon();
			} else {
				setHeadBackground(member.getGender());
			}
			setSayHelloButtonState();
			
			// Counters restart at the first page, so three images give "1/3".
			picCount.setText("1/" + arrayListImage.size());
			mPager.setCurrentItem(0);
			titleName.setText("1/" + arrayListImage.size());
			if (mListView != null) {
				mListView.resetPosition();
				mListView.setSelection(0);
				mListView.invalidate();
			}
			
			// The footer is rebound for the new member, and the recent posts are requested last;
			// that answer fills the footer's posts block.
			initFooterView(footView, member);
			//最新动态
			UserDataRequest userDataRequest = new UserDataRequest(member.getId());
			RequestManager.getInstance().request(userDataRequest, UserDataResponse.class, this);
		}
	}

	
	@Override
	public void onResponeStart(final String apiName) {
		if("/space/askForPhotos".equals(apiName)){
			showLoadingDialog("索要照片中...");
		} else if("/photo/uploadImg".equals(apiName)) {
			showLoadingDialog("上传头像中...");
		} else if("/space/follow".equals(apiName)) {
			showLoadingDialog("关注中...");
		} else if("/space/canFollow".equals(apiName)) {
			showLoadingDialog("正在取消关注中...");
		} else if("/msg/sayHello".equals(apiName)) {
			showLoadingDialog("打招呼中...");
		} else if ("/onlineDating/sponsorVideo".equals(apiName)) {
			showLoadingDialog("正在邀请...");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if(loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new LoadingDialog.OnBackCancelListener() {
				
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if (!"/space/nextUsers".equals(apiName)) {
						RequestManager.getInstance().cancel(MemberSpaceActivityCopy.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	@Override
	public void onFailure(String apiName, Throwable errorMsg, int statusCode, String strMsg) {
		// A server message takes priority over the local text. A userInfo failure also shows the
		// retry view, as does a failure of the pay state asked before it.
		if (!StringUtil.isEmpty(strMsg)) {
			ToastUtil.showToast(strMsg);
		} else {
			if ("/msg/sayHello".equals(apiName)) {
				ToastUtil.showToast("打招呼失败！");
				isOnClickBtnSayHello = false;
			} else if("/space/askForPhotos".equals(apiName)){
				ToastUtil.showToast("索要照片失败！");
			} else if("/space/follow".equals(apiName)) {
				ToastUtil.showToast("关注失败！");
			} else if("/space/canFollow".equals(apiName)) {
				ToastUtil.showToast("取消关注失败！");
			} else if ("/space/userInfo".equals(apiName)) {
				ToastUtil.showToast("获取会员信息失败！");
			}
		}
		// A failure of either call in the loading chain shows the retry view.
		if ("/space/userInfo".equals(apiName) || "/user/isPay".equals(apiName)) {
			loadFailView();
		}
		PayHelper.getInstance().handleFailure(apiName);
		// nextUsers failures leave the loading dialog and request registration as they are.
		if (!"/space/nextUsers".equals(apiName)) {
			RequestManager.getInstance().cancel(MemberSpaceActivityCopy.this, apiName);
			dismissLoadingDialog();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("userBase", member);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Reply-to-contact mode hides next and greeting controls and shows a single reply button.
	 */
	private void showAskContact() {
		nextButton.setVisibility(View.GONE);
		sayHelloLayout.setVisibility(View.GONE);
		replyAskContact.setVisibility(View.VISIBLE);
		replyAskContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pay dialog five applies only to gender 0 viewers with noPay set and config
				// present. Otherwise the intent's "url", or the config's simple-info URL, opens in
				// a web page.
				GeneralInfo generalInfo = PayDialogCfg.getInstance().getGeneralInfo5();
				if (generalInfo != null && AppSettings.getInstance().getGender() == 0 
						&& noPay) {
					showPayDialog5(generalInfo);
				} else {
					String viewUrl = getIntent().getStringExtra("url");
					if (TextUtils.isEmpty(viewUrl)) {
						GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
						if (getConfigInfoResponse != null) {
							if (getConfigInfoResponse.getPayUrlCfg() != null) {
								if (!TextUtils.isEmpty(getConfigInfoResponse.getPayUrlCfg().getSimpleInfoUrl())) {
									viewUrl = getConfigInfoResponse.getPayUrlCfg().getSimpleInfoUrl();
								}
							}
						}
					} 
					if (!StringUtil.isEmpty(viewUrl)) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("url", viewUrl);
						intent.putExtra("title", "购买服务");
						intent.putExtra("sourceURL", "noFeeMessage");
						startActivity(intent);
					}
				}
			}
		});
	}
	
	private void setSayHelloButtonState() {
		// The button's background marks whether the member on screen has been greeted, falling
		// back to the intent's UserBase before userInfo arrives.
		if(!isFinishing()){
			try {
				boolean isSayHello = false;
				if (member != null) {
					isSayHello = member.isSayHello();
				} else if (user != null) {
					isSayHello = user.isSayHello();
				}
				attentionButton.setBackgroundResource(isSayHello ? R.drawable.btn_orange_arc_enable_bg_shape : R.drawable.btn_orange_arc_bg_shape);
				attentionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final NiceGirlInfo niceGirlInfo = NiceGirlCfg.getInstance().getNiceGirlInfo();
						if (niceGirlInfo != null) {
							// With totalFlag 1 the greeting type is asked from the server first;
							// otherwise the greeting goes out directly.
							if (niceGirlInfo.getTotalFlag() == 1) {
								if (member != null) {
									String uid = member.getId();
									if (!StringUtil.isEmpty(uid)) {
										GetSayHelloTypeRequest getSayHelloTypeRequest = new GetSayHelloTypeRequest(uid);
										RequestManager.getInstance().request(getSayHelloTypeRequest, GetSuperSayHelloTypeResponse.class, MemberSpaceActivityCopy.this);
									}
								}
							} else {
								sayHello();
							}
						} else {
							sayHello();
						}
					}
				});
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 记录搭讪按钮点击：recall_sayHello
	 * @param eventName
	 */
	private void logRecallSayHelloClick(String eventName) {
		// Logs the event name and the viewer's uid only when the page was opened from
		// "pushRecall".
		if ("pushRecall".equals(keyFrom)) {
			String myuid = AppSettings.getInstance().getUid();
			ArrayList<String> list = new ArrayList<String>();
			list.add(eventName);
			list.add(myuid);
			UmsAgent.onEvent(mContext, "recall_sayHello", list);
		}
	}
	
	private void setUserIcon() {
		try {
			// Prefers the loaded member's image, using the intent's UserBase only before userInfo
			// arrives.
			Image iconImage = member != null ? member.getImage() : user.getImage();
			if (iconImage != null) {
				String headUrl = iconImage.getThumbnailUrl();
				if (!StringUtil.isEmpty(headUrl)) {
					if (LogUtil.isDebug) {
						LogUtil.info("init =====url===" + headUrl);
					}

					// Uses the head view's layout size as the request size.
					final int width = imageHead.getLayoutParams().width;
					final int height = imageHead.getLayoutParams().height;
					YYApplication.getInstance().getImageLoader().loadImageWithFlag(headUrl, ImageDefaults.getImageListener(imageHead, null, null), width, height, true);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置线上状态
	 * @param tv
	 */
	private void setUserState(final TextView tv) {
		final YYApplication application = YYApplication.getInstance();
		final User currentUser = application.getCurrentUser();
		// VIP viewers see the member's online or offline text with its last part coloured: indices
		// 6 to 11 of the 11-character online text, 7 to 12 of the 12-character offline text.
		// Non-VIP viewers see the upsell text with its first four characters coloured.
		if (member != null && currentUser != null) {
			if (currentUser.getIsVipUser() == 1) {
				if (member.getOnlineState() == 1) {
					tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.space_online, 0, 0, 0);
					SpannableStringBuilder style = new SpannableStringBuilder("Ta在线,和Ta联系吧");
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f25e3d)), 6, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					tv.setText(style);
				} else {
					tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.space_unonline, 0, 0, 0);
					SpannableStringBuilder style = new SpannableStringBuilder("Ta不在线,给Ta留言吧");
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f25e3d)), 7, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					tv.setText(style);
				}
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_icons_vip, 0, 0, 0);
				SpannableStringBuilder style = new SpannableStringBuilder("开通会员 查看Ta在线状态");
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f25e3d)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tv.setText(style);
			}
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Non-VIP clicks open the member purchase page. VIP clicks greet with type 8
					// when online and type 7 otherwise. The current user is the one captured when
					// the label was bound.
					if (currentUser.getIsVipUser() != 1) {
						GetConfigInfoResponse getConfigInfoResponse = application.getConfigInfo();
						if (getConfigInfoResponse != null) {
							PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
							if (payUrlCfg != null) {
								UmsAgent.onEvent(mContext, "vipMember");
								showWebViewActivity(payUrlCfg.getUserStateUrl(), "购买会员");
							}
						}
					} else {
						sayHelloMemberId = member.getId();
						if (member.getOnlineState() == 1) {
							RequestManager.getInstance().request(new SayHelloRequest(sayHelloMemberId, 8), SayHelloResponse.class, MemberSpaceActivityCopy.this);
						} else {
							RequestManager.getInstance().request(new SayHelloRequest(sayHelloMemberId, 7), SayHelloResponse.class, MemberSpaceActivityCopy.this);
						}
					}
				}
			});
		}
	}
	/**
	 *  关注 取消关注
	 */
	public void setAttentionRequest() {
		// Toggles follow: isFollow 1 sends the unfollow request, anything else the follow request.
		// onSuccess updates the flag and posts events.
		if (member != null) {
			if (member.getIsFollow() == 1) {//有关注
				UmsAgent.onEvent(mContext, "unAttentionOppositeSideClick");
				CanFollowRequest canFollowRequest = new CanFollowRequest(member.getId());
				RequestManager.getInstance().request(canFollowRequest, CanFollowResponse.class, MemberSpaceActivityCopy.this);
			} else{
				UmsAgent.onEvent(mContext, "attentionOppositeSideClick");
				FollowRequest followRequest = new FollowRequest(member.getId());
				RequestManager.getInstance().request(followRequest, FollowResponse.class, MemberSpaceActivityCopy.this);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    if (outState != null) {
	    	// Saved under the same key as the intent extra; onRestoreInstanceState accepts it only
	    	// as a User.
	    	outState.putSerializable("userBase", member);
	    }
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // Runs from onCreate and again from the framework after onStart, setting member from the
	    // same bundle both times.
	    if (savedInstanceState != null) {
		    Serializable savedMember = savedInstanceState.getSerializable("userBase");
		    if (savedMember instanceof User) {
		    	member = (User) savedMember;
		    }
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		FloatIconHelper.show(this, "p6t");
	}
	
	
	@Override
	public void onPause() {
	    super.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen stops audio and resets the wave icon.
		if(isPlaying() && animationDrawable != null && userVoiceImageView != null){
			stop();
			animationDrawable.stop();
			userVoiceImageView.setImageResource(R.drawable.wave03);
		}
	}
	
	@Override
	public void onDestroy() {
		// Pending image requests are cancelled first. The view tree is then swapped for an empty
		// layout, the sound player is released and the fields are nulled. Delayed posts from greeting can still run after this,
		// while mListView is null.
		YYApplication.getInstance().cancelImageRequests();
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
		setContentView(R.layout.view_null);
		releaseResource();
	}
	
	private void releaseResource() {
		// Nulling mListView is what the many null checks in posted runnables and listeners guard
		// against.
		release();
		user = null;
		member = null;
		if(nextUserArray != null){
			nextUserArray.clear();
			nextUserArray = null;
		}
		sayHelloMemberId = null;
	    mListView = null;
	}
	
	/**
	 * 接收打招呼通知
	 * @param sayHelloEvent SayHelloEvent
	 */
	public void onEventMainThread(SayHelloEvent sayHelloEvent) {
		// Applies the event's flag to the member on screen, reading neither its id nor its
		// position, then redraws the button.
		if(member != null){
			member.setSayHello(sayHelloEvent.isSayHello());
		}
		setSayHelloButtonState();
	}
	
	/**
	 * show 详细资料
	 * @param changeInfoEvent ChangeInfoEvent
	 */
	public void onEventMainThread(ChangeInfoEvent changeInfoEvent) {
    	// After the viewer's own profile update, an info level of 25 or more expands the extra
    	// info.
    	if (changeInfoEvent != null && changeInfoEvent.isFishUpdate()) {
    		User currentUser = YYApplication.getInstance().getCurrentUser();
    		if (currentUser != null) {
    			LogUtil.debug("currentUser.getInfoLevel() ==========>>>>>>>> " + currentUser.getInfoLevel());
    	    	if (currentUser.getInfoLevel() >= 25) {
    	    		memberDetailInfo();
    	        }
    		}
    	}
    }
	
    /**
     * 拉黑取消拉黑名单
     */
	public void getDragBlackList() {
		// Asks for confirmation first; the request goes out only on OK, and onSuccess updates the
		// local flag from the answer.
		if (member != null && member.getIsBlackList() == 1) { //已拉黑
			UmsAgent.onEvent(mContext, "unDragBlackBtnClick");
			CommonDiaLog.newInstance(2, new String[]{getString(R.string.str_pull_black_cancel_dialog_title), getString(R.string.str_pull_black_cancel_dialog_message), getString(R.string.str_pull_black_cancel_dilaog_suer)}, new CommonDiaLog.OnDialogClickListener() {
				@Override
				public void onClickOk() {
					if (member != null) {
						RequestManager.getInstance().request(new CancelBlackListRequest(member.getId()), CancelBlackListResponse.class, MemberSpaceActivityCopy.this);
					}
				}
				@Override
				public void onClickCancal() {
				}
			}).show(getSupportFragmentManager(), "dialog");
			
		} else { //未拉黑
			UmsAgent.onEvent(mContext, "dragBlackBtnClick");
			CommonDiaLog.newInstance(2, new String[]{getString(R.string.str_pull_black_dialog_title), getString(R.string.str_pull_black_dialog_message), getString(R.string.str_pull_black_dilaog_suer)}, new CommonDiaLog.OnDialogClickListener() {
				@Override
				public void onClickOk() {
					if (member != null) {
						RequestManager.getInstance().request(new DragBlackListRequest(member.getId()), DragBlackListResponse.class, MemberSpaceActivityCopy.this);
					}
				}
				@Override
				public void onClickCancal() {
				}
			}).show(getSupportFragmentManager(), "dialog");
		}
	}
	
	/**
	 * 举报
	 * @param type
	 * @param desc
	 */
	public void getReport(int type, final String desc) {
		if (member != null) {
			// Sends the report only for a loaded member; a success shows the report prompt dialog.
			RequestManager.getInstance().request(new ReportRequest(member.getId(),type, desc), ReportResponse.class, this);
		}
	}
	
	@Override
	protected boolean canShowHeadMenu() {
		// The head menu is allowed only for viewers not of gender 1, outside "msgQA" and
		// "messageChat", and when not restricted.
		return AppSettings.getInstance().getGender() != 1
				&& !"msgQA".equals(keyFrom) && !"messageChat".equals(keyFrom)
				&& !NetUtil.isRestricted(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Back first undoes a header zoom; otherwise it behaves like onBackPressed. Both
				// cases consume the key.
				if (mListView != null && mListView.isZoomed()) {
					mListView.restoreZoom();
					return flag;
				}
				onBackPressed();
		        return flag;
			default:
		       flag = super.onKeyDown(keyCode, event);
		}  
		return flag;
	}
    
    
    /**
     * 支付弹层二
     * @param generalInfo
     */
    private void showPayDialog2(GeneralInfo generalInfo, UserBase memberResult) {
    	// All seven config strings must be non-empty and numeric, and secondFlag must be 1. The
    	// count is stored per member id and starts at 1. With signingNum 3: visit one stores 2,
    	// visit two stores 3, visit three matches, shows the dialog and resets the count to 1.
    	// After that the global one-shot flag is false, and a matching count neither shows nor
    	// changes.
    	if (generalInfo != null) {
    		String secondFlag = generalInfo.getSecondFlag();
    		String txt1 = generalInfo.getTxt1();
    		String txt2 = generalInfo.getTxt2();
    		String url = generalInfo.getUrl();
    		String signingFlag = generalInfo.getSigningFlag();
    		String signingNum = generalInfo.getSigningNum();
    		String noSigningFlag = generalInfo.getNoSigningFlag();
    		String noSigningNum = generalInfo.getNoSigningNum();
    		if (!TextUtils.isEmpty(secondFlag) && !TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2) 
    				&& !TextUtils.isEmpty(signingFlag) && !TextUtils.isEmpty(signingNum)
    				&& !TextUtils.isEmpty(noSigningFlag) && !TextUtils.isEmpty(noSigningNum)) {
    			int second = Integer.parseInt(secondFlag);
    			int signingFlagInt = Integer.parseInt(signingFlag);
	    		int signingNumInt = Integer.parseInt(signingNum);
	    		int noSigningFlagInt = Integer.parseInt(noSigningFlag);
	    		int noSigningNumInt = Integer.parseInt(noSigningNum);
	    		if (second == 1) {
	    			if (isStatus) {//2 已签约
	    				if (signingFlagInt == 1) {//2.1 开关打开
	    					String id = memberResult.getId();
	    					if (id != null) {
	    						boolean generalInfo2Signing = AppSettings.getInstance().getBoolean("generalInfo2_Signing", true);
	    						int next3 = AppSettings.getInstance().getInt("generalInfo2uid_Signing" + id, 1);
	    						LogUtil.log("member_space", "1 == " + next3);
		    					if (next3 == signingNumInt) {
		    						if (generalInfo2Signing) { //允许提示
		    							UmsAgent.onEvent(mContext, "signing_2");
		    							AppSettings.getInstance().putBoolean("generalInfo2_Signing" , false);//已经显示
		    							AppSettings.getInstance().putInt("generalInfo2uid_Signing" + id , 1);//重置计数
		    							LogUtil.log("member_space", "2 == " + next3);
		    							showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
		    						}
		    					} else { 
		    						next3 += 1;
		    						AppSettings.getInstance().putInt(
		    								"generalInfo2uid_Signing" + id, next3);
		    						LogUtil.log("member_space", "3 == " + next3);
		    					}
	    					}
	    				}
	    			} else { //3 未签约
	    				if (noSigningFlagInt == 1) {//3.1 开关打开
		    				String id = memberResult.getId();
		    				if (id != null) {
		    					boolean generalInfo2NoSigning = AppSettings.getInstance().getBoolean("generalInfo2_noSigning", true);
			    				int next4 = AppSettings.getInstance().getInt("generalInfo2uid_noSigning" + id, 1);
			    				if (next4 == noSigningNumInt) {
			    					if (generalInfo2NoSigning) { //允许提示
			    						UmsAgent.onEvent(mContext, "no_signing_2");
			    						AppSettings.getInstance().putBoolean("generalInfo2_noSigning" , false);//已经显示
			    						
			    						AppSettings.getInstance().putInt("generalInfo2uid_noSigning" + id , 1);//重置计数
			    						showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
			    					}
								} else {
									AppSettings.getInstance().putInt("generalInfo2uid_noSigning" + id,  next4 + 1);
								}
		    				}
	    				}
	    			}
	    		}
    		}
    	}
    	
    }
    
    private void showPayDialog4(GeneralInfo generalInfo) {
    	// Same rules as showPayDialog2, but both counts are global rather than per member.
    	if (generalInfo != null) {
    		String secondFlag = generalInfo.getSecondFlag();
    		String txt1 = generalInfo.getTxt1();
    		String txt2 = generalInfo.getTxt2();
    		String url = generalInfo.getUrl();
    		String signingFlag = generalInfo.getSigningFlag();
    		String signingNum = generalInfo.getSigningNum();
    		String noSigningFlag = generalInfo.getNoSigningFlag();
    		String noSigningNum = generalInfo.getNoSigningNum();
    		if (!TextUtils.isEmpty(secondFlag) && !TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2) 
    				&& !TextUtils.isEmpty(signingFlag) && !TextUtils.isEmpty(signingNum)
    				&& !TextUtils.isEmpty(noSigningFlag) && !TextUtils.isEmpty(noSigningNum)) {
    			int second = Integer.parseInt(secondFlag);
    			int signingFlagInt = Integer.parseInt(signingFlag);
	    		int signingNumInt = Integer.parseInt(signingNum);
	    		int noSigningFlagInt = Integer.parseInt(noSigningFlag);
	    		int noSigningNumInt = Integer.parseInt(noSigningNum);
	    		if (second == 1) {
	    			if (isStatus) {//2 已签约
	    				if (signingFlagInt == 1) {//2.1 开关打开
	    					boolean generalInfo4Signing = AppSettings.getInstance().getBoolean("generalInfo4_Signing", true); //默认值
		    				int next3 = AppSettings.getInstance().getInt("generalInfo4count_Signing", 1);
	    					if (next3 == signingNumInt) {
	    						if (generalInfo4Signing) { //允许提示
	    							UmsAgent.onEvent(mContext, "signing_4");
	    							AppSettings.getInstance().putBoolean("generalInfo4_Signing" , false);//已经显示
	    							AppSettings.getInstance().putInt("generalInfo4count_Signing" , 1);//重置计数
	    							showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
	    						}
	    					} else { 
	    						next3 += 1; 
	    						AppSettings.getInstance().putInt("generalInfo4count_Signing" ,  next3);
	    					}
	    				}
	    			} else { //3 未签约
	    				if (noSigningFlagInt == 1) {//3.1 开关打开
	    					boolean generalInfo4NoSigning = AppSettings.getInstance().getBoolean("generalInfo4_noSigning", true);
	    					int next4 = AppSettings.getInstance().getInt("generalInfo4count_noSigning", 1);
	    					if (next4 == noSigningNumInt) {
	    						if (generalInfo4NoSigning) { //允许提示
	    							UmsAgent.onEvent(mContext, "no_signing_4");
	    							AppSettings.getInstance().putBoolean("generalInfo4_noSigning",false);//已经显示
	    							AppSettings.getInstance().putInt("generalInfo4count_noSigning",  1);//重置计数
	    							showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
	    						}
							} else {
								AppSettings.getInstance().putInt("generalInfo4count_noSigning",  next4 + 1);
							}
	    				}
	    			}
	    		}
    		}
    	}
    	
    }
    
    private void showPayDialog5(GeneralInfo generalInfo) {
    	// Unlike dialogs two and four, every path that does not show the dialog opens the pay page
    	// directly, and the count is never reset. With signingNum 2: click one opens the page and
    	// stores 2; click two shows the dialog once; click three opens the page, and the count
    	// stays 2. Empty config strings do nothing at all.
    	if (generalInfo != null) {
    		String secondFlag = generalInfo.getSecondFlag();
    		String txt1 = generalInfo.getTxt1();
    		String txt2 = generalInfo.getTxt2();
    		String url = generalInfo.getUrl();
    		String signingFlag = generalInfo.getSigningFlag();
    		String signingNum = generalInfo.getSigningNum();
    		String noSigningFlag = generalInfo.getNoSigningFlag();
    		String noSigningNum = generalInfo.getNoSigningNum();
    		if (!TextUtils.isEmpty(secondFlag) && !TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2) 
    				&& !TextUtils.isEmpty(signingFlag) && !TextUtils.isEmpty(signingNum)
    				&& !TextUtils.isEmpty(noSigningFlag) && !TextUtils.isEmpty(noSigningNum)) {
    			int second = Integer.parseInt(secondFlag);
    			int signingFlagInt = Integer.parseInt(signingFlag);
	    		int signingNumInt = Integer.parseInt(signingNum);
	    		int noSigningFlagInt = Integer.parseInt(noSigningFlag);
	    		int noSigningNumInt = Integer.parseInt(noSigningNum);
	    		if (second == 1) { //一级开关打开
	    			if (isStatus) {//2 已签约
	    				if (signingFlagInt == 1) {//2.1 开关打开
	    					boolean generalInfo5Signing = AppSettings.getInstance().getBoolean("generalInfo5_Signing", true);
		    				int next3 = AppSettings.getInstance().getInt("generalInfo5count_Signing", 1);
	    					if (next3 == signingNumInt) {
	    						if (generalInfo5Signing) { //允许提示
	    							UmsAgent.onEvent(mContext, "signing_5");
	    							AppSettings.getInstance().putBoolean("generalInfo5_Signing", false);//已经显示
	    							showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
	    						} else {
	    							//直接进入到支付页
	    							GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
	    							if (getConfigInfoResponse != null) {
	    								PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
	    								if (payUrlCfg != null) {
	    									showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
	    								}
	    							}
	    						}
	    					} else {
	    						//直接进入到支付页
	    						GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
	    						if (getConfigInfoResponse != null) {
	    							PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
	    							if (payUrlCfg != null) {
	    								showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
	    							}
	    						}
	    						next3 += 1;
	    						AppSettings.getInstance().putInt("generalInfo5count_Signing",  next3);
	    					}
	    				} else {
	    					//直接进入到支付页
	    					GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
	    					if (getConfigInfoResponse != null) {
	    						PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
	    						if (payUrlCfg != null) {
	    							showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
	    						}
	    					}
	    				}
	    			} else { //3 未签约
	    				if (noSigningFlagInt == 1) {//3.1 开关打开
	    					boolean generalInfo5NoSigning = AppSettings.getInstance().getBoolean("generalInfo5_noSigning", true);
	    					int next4 = AppSettings.getInstance().getInt("generalInfo5count_noSigning", 1);
	    					if (next4 == noSigningNumInt) {
	    						if (generalInfo5NoSigning) { //允许提示
	    							UmsAgent.onEvent(mContext, "no_signing_5");
	    							AppSettings.getInstance().putBoolean("generalInfo5_noSigning",false);//已经显示
	    							showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
	    						} else {
	    							//直接进入到支付页
	    							GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
	    							if (getConfigInfoResponse != null) {
	    								PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
	    								if (payUrlCfg != null) {
	    									showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
	    								}
	    							}
	    						}
							} else {
								GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
								if (getConfigInfoResponse != null) {
									PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
									if (payUrlCfg != null) {
										showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
									}
								}
								next4 += 1;
								AppSettings.getInstance().putInt("generalInfo5count_noSigning",  next4);
							}
	    				} else {
	    					//直接进入到支付页
	    					GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
	    					if (getConfigInfoResponse != null) {
	    						PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
	    						if (payUrlCfg != null) {
	    							showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
	    						}
	    					}
	    				}
	    			}
	    		} else {
	    			//直接进入到支付页
	    			GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
	    			if (getConfigInfoResponse != null) {
	    				PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
	    				if (payUrlCfg != null) {
	    					showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
	    				}
	    			}
	    		}
    		}
    	}
    	
    }
    
    //首次显示关注引导
    private void showAttentionGuideDialog() { 
    	// Shown once per uid; the flag is cleared right after the guide is shown.
    	String uid = AppSettings.getInstance().getUid();
    	if (!TextUtils.isEmpty(uid)) {
    		boolean isFirstTime = AppSettings.getInstance().getBoolean("AttentionGuide" + uid , true);
    		if (isFirstTime) { //第一次
    			FragmentManager fm = getSupportFragmentManager();
    			CommonDiaLog commonDiaLog = CommonDiaLog.newGuideInstance(25, "", null);
    			commonDiaLog.showDialog(fm);
    			AppSettings.getInstance().putBoolean("AttentionGuide" + uid, false);
    		}
    	}
    }
    
	/**
	 * 判断是否高级会员
	 */
	private void isSeniorMember() {
		// The answer is handled under /setting/isSeniorMember.
		RequestManager.getInstance().isSeniorMember(IsSeniorMemberResponse.class, this);
	}
	
	/**
	 * Set by loadVideoPlugin and passed to PayHelper when a video request answers with state 1.
	 */
	private int spSrc;
    /**
     * 1 while a greeting chosen through NiceGirl options 1 or 2 is pending; the success handler
     * picks the second message and resets it.
     */
    private int rightSign;
    private void sayHello() {
    	// In restricted mode no request is made: the button dims, a completion dialog follows
    	// after 600ms, and the activity finishes 200ms later.
    	if (NetUtil.isRestricted(MemberSpaceActivityCopy.this)) {
    		attentionButton.setBackgroundResource(R.drawable.btn_orange_arc_enable_bg_shape);
			showLoadingDialog("打招呼中...");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onCompleteLoadingDialog(getString(R.string.str_sayed_hello_message),  getResources().getDrawable(R.drawable.say_hello_completed_icon));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 200);
				}
			}, 600);
    	} else {
    		if (member != null) {
    			// An already greeted member only gets a toast. Otherwise the button dims and a
    			// type 3 greeting is sent with the application's count plus one.
    			if (member.isSayHello()) {
    				ToastUtil.showToast("已打招呼了");
    			} else {
    				attentionButton.setBackgroundResource(R.drawable.btn_orange_arc_enable_bg_shape);
    				String memberId = member != null ? member.getId() : user.getId();
    				isOnClickBtnSayHello = true;
    				RequestManager.getInstance().request(new SayHelloRequest(memberId,3,YYApplication.getInstance().getSayHelloCount() + 1), SayHelloResponse.class,
    						MemberSpaceActivityCopy.this);
    			}
    		}
    	}
    }
    
    private void hiddenMsgSayHello() {
    	// Hides both the change button and the greet button.
    	change_button.setVisibility(View.GONE);
    	msg_hi_button.setVisibility(View.GONE);
    }
    
    private void showMsgSayHello() {
    	change_button.setVisibility(View.VISIBLE);
    	change_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shared count's parity decides the greet button: even shows it and odd hides
				// it. With the count reset to 0 in onCreate, the first click shows it (count 1),
				// the second hides it (count 2).
				int count = SeniorMemberCfg.getInstance().getMemberSpaceChangeCount();
				if (count % 2 == 0) {
					msg_hi_button.setVisibility(View.VISIBLE);
					msg_hi_button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							isSeniorMember();
						}
					});
				} else {
					msg_hi_button.setVisibility(View.GONE);
				}
				count++;
				SeniorMemberCfg.getInstance().setMemberSpaceChangeCount(count);
			}
		});
		 
    }

	
	public void showSeniorMemberPayDialog(String payText, final String serviceid) {
		SeniorMemberCfg.getInstance().getDialogTypeFlag();
		SmPayDialog2.newInstance(payText, 
				new SmPayDialog2.OnSmPayListener() {
					@Override
					public void onClickOk() {
						// Stores the id so the goNoPasswordPay answer can build the apply URL if
						// no success flag comes back.
						SeniorMemberCfg.getInstance().setTemporaryServiceId(serviceid);
						RequestManager.getInstance().request(new GoNoPasswordPayRequest(serviceid), GoNoPasswordPayResponse.class, MemberSpaceActivityCopy.this);
					}
					
					public void onClickCancal() {
					}
		}).show(getSupportFragmentManager(), "SmPayDialog2");
	}
	
	/**
	 * 弹出购买会员提示，确认后跳转到充值页面
	 */
	private void showOneyuanPay(final String from) {
		// Needs config and PayUrlCfg; the analytics event named by from is sent only when the
		// viewer confirms.
		GetConfigInfoResponse getConfigInfoResponse = YYApplication.getInstance().getConfigInfo();
		if (getConfigInfoResponse != null) {
			final PayUrlCfg otherConfig = getConfigInfoResponse.getPayUrlCfg();
			if (otherConfig != null) {
				CommonDiaLog.newPayInstance(new CommonDiaLog.OnDialogClickListener() {
					@Override
					public void onClickOk() {
						UmsAgent.onEvent(mContext, from);
						showWebViewActivity(otherConfig.getSimpleInfoUrl(), "购买会员");
					}

					@Override
					public void onClickCancal() {}
                }).showDialog(getSupportFragmentManager());
			}
		}
	}
	
	public void alipayCollection(String url) {
		// Opens the link with ACTION_VIEW only when isMobile_spExist finds the package and the
		// link contains the marker checked below; otherwise the link itself is toasted. An empty
		// link toasts a failure.
		if (!StringUtil.isEmpty(url)) {
			if(this.isMobile_spExist()) {
				if (url.indexOf("alipay") > -1) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				} else {
					ToastUtil.showToast(url);
				}
			} else {
				ToastUtil.showToast("对不起，请您安装支付宝");
			}
		} else {
			ToastUtil.showToast("支付宝免密支付失败");
			if (LogUtil.isDebug) {
				LogUtil.log("pay activity", "url = " + url);
			}
		}
	}
	
	public boolean isMobile_spExist(){   
        // Scans every installed package for one name, compared without case; the loop keeps going
        // after a match.
        PackageManager manager = YYApplication.getInstance().getPackageManager();   
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        boolean isExist = false;
        for(int i =0; i<pkgList.size();i++){
            PackageInfo pI = pkgList.get(i);
            if(pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone"))
                isExist = true;
        }
        return  isExist;  
	} 

}
