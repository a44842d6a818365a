/*
 * Shows the signed-in user's own space tab: the avatar and name header, a horizontal photo strip,
 * menu rows that open other screens, and several ad areas. The flow runs in this order. onAttach
 * caches the host activity and some resources. onCreateView inflates a fresh view and clears the
 * initialized state. onVisible builds the view through initView and requests MyInfoResponse. The
 * responses come back through the RequestCallback methods, which dispatch on the request path. A
 * "/space/myInfo" response replaces the shared user field, chains a "/ugc2/userData" request and
 * rebinds the header, body and ads. A "/photo/uploadImg" response puts the new image first in the
 * photo list. EventBus handlers, registered from onCreate to onDestroy, refresh parts of the
 * screen when other screens change the user's data.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.data.CodeDictionary;
import com.app.event.AttentionNumberEvent;
import com.app.event.ChangeInfoEvent;
import com.app.event.ChangeMatcherEvent;
import com.app.event.DeleteItemNotifyEvent;
import com.app.event.EventPhoneAuth;
import com.app.event.MatchingQaEvent;
import com.app.event.NearbyMenuClose;
import com.app.model.Advert;
import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.SignCfg;
import com.app.model.SignInfo;
import com.app.model.Topic;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserDataResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.AttentionMeActivity;
import com.app.ui.activity.BottleSecondVActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.MyTagActivity;
import com.app.ui.activity.MyTweetActivity;
import com.app.ui.activity.QAAskActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.MyspaceImageListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.ScrollViewExtend;
import com.app.widget.viewflow.AdLayout;
import com.app.widget.viewflow.AuthTextView;
import com.app.widget.viewflow.Layout58;
import com.app.widget.viewflow.MiGuReadLayout;
import com.app.widget.viewflow.YuanFenBannerAdLayout;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtil;
import com.yy.util.file.FileNameUtil;
import com.yy.util.http.RequestCallback;
import com.yy.util.text.StringUtil;
import com.yy.util.image.BitmapUtil;
import com.yy.util.image.ImageDefaults;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the click listener for every header and body row, as the scroll listener,
 * and as the callback for all three request paths; onSuccess tells the paths apart by their method
 * string.
 */
public class MySpaceTabFragment extends MyFragment implements View.OnClickListener,
		ScrollViewExtend.OnScrollListener, RequestCallback {

	/**
	 * Replaced each time onCreateView runs; initView does nothing while it is null.
	 */
	private View rootView;

	private ScrollViewExtend scrollView;
	private LinearLayout mHeaderLayout2;
	private LinearLayout mBodyLayout;

	/**
	 * The user whose data is displayed. onVisible sets it from the application on tab changes, the
	 * myInfo response replaces it, and upload, follow and ChangeInfoEvent handling change it in
	 * place.
	 */
	private User user;
	/**
	 * Dictionary that turns the ids for province, diploma, income and care-about types and options
	 * into names and lists.
	 */
	private CodeDictionary pool;

	private RelativeLayout mHeaderLayout1;
	private YuanFenBannerAdLayout banner;

	private AdLayout adLayout;// 信息流

	private RecyclerView recyclerView;// 照片列表

	/**
	 * Declared with a wildcard and cast to MyspaceImageListAdapter wherever it is used; null means
	 * setListImage builds a new adapter on its next call.
	 */
	private RecyclerView.Adapter<?> adapter;
	private RelativeLayout noImageGuideLayout;// 没有照片的引导

	/**
	 * onClick sets this just before or after it issues an upload request, and the upload branch of
	 * onSuccess reads it when the response arrives, so it reflects the most recently started
	 * upload.
	 */
	private boolean isUploadHead;//false：上传照片。true：上传头像。

	/**
	 * Drawn as the top layer over the avatar while the head image carries the checking state.
	 */
	private Drawable checkImgCircle = null;// 审核中圈圈

	/**
	 * Both fields cast the same host activity, so onAttach requires the host to be a HomeActivity;
	 * any other host raises a ClassCastException.
	 */
	private YYBaseActivity mContext;
	private HomeActivity homeActivity;

	// 图片预览
	private static final int REQUESTCODE_IMAGE_PREVIEW = 0x12C;
	/**
	 * Read from dimension resources in onAttach and passed to ImagePreviewActivity as the image
	 * size extras.
	 */
	private int defaultWidth = 0;
	private int defaultHeight = 0;

	private Layout58 layout58;

	// 中间配图广告
	public Advert advCenterMigu;
	// 我的页面瀑布流上方特殊位置
	public Advert advSpecialDisplay;

	/**
	 * Runs before onCreateView, so mContext, pool and the size fields are ready when the view is
	 * built.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = ((YYBaseActivity) activity);
		homeActivity = ((HomeActivity) activity);
		pool = CodeDictionary.getInstance(mContext);
		checkImgCircle = mContext.getResources().getDrawable(
				R.drawable.check_head_big_g);
		defaultWidth = (int) mContext.getResources().getDimension(
				R.dimen.member_space_list_image_item_width);
		defaultHeight = (int) mContext.getResources().getDimension(
				R.dimen.member_space_list_image_item_height);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered only in onDestroy, so the event handlers below
		// can run while no view exists; most of them guard against that with null checks on the
		// layout fields.
		EventBusHelper.getInstance().register(this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = View.inflate(mContext, R.layout.my_space_new_layout,
				null);

		// Each new view gets its own photo list, and initView builds and binds it again.
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler);
		// mBodyLayout also serves as the "view already initialized" flag that initView checks, so
		// clearing it makes the new view get bound in full.
		mBodyLayout = null;
		adapter = null;
		noImageGuideLayout = (RelativeLayout) rootView
				.findViewById(R.id.no_image_hint);

		// Each new list gets a layout manager that lays out the photo strip horizontally.
		if (recyclerView.getLayoutManager() == null) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(
					mContext.getApplicationContext());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
			recyclerView.setHasFixedSize(true);
		}

		// View.inflate with a null root returns a detached view, so parent is normally null here
		// and nothing is removed.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	// ||----------------------------系统回调方法------------------------------------------------------------------------------

	public void onEventMainThread(NearbyMenuClose nearbyMenuClose) {
		// Closes the activity's head menu only when the event says to close it; a null event or a
		// false flag does nothing.
		if (nearbyMenuClose != null) {
			if (nearbyMenuClose.isClose()) {
				mContext.closeHeadMenuHome();
			}
		}
	}

	// ||----------------------------ScrollViewExtend.OnScrollListener

	@Override
	public void onScrollChanged(ScrollViewExtend scrollView, int l, int t,
			int oldl, int oldt) {

	}

	// ||----------------------------界面初始化------------------------------------------------------------------------------

	@Override
	protected void onVisible(boolean isTabChange) {
		// The user is re-read from the application only on a tab change; otherwise the field keeps
		// its last value, which may be the user from the last myInfo response.
		if (isTabChange) {
			user = YYApplication.getInstance().getCurrentUser();
		}
		// initView runs before the request so that the layout fields exist when onSuccess rebinds
		// them; the myInfo request is sent on every visibility, not only the first.
		initView();
		RequestManager.getInstance().request(MyInfoResponse.class, this);
		setChangeTab();
	}

	private void initView() {
		// Builds the view once for each inflated view; later visibility calls skip this block and
		// rely on onSuccess and the event handlers to refresh the data.
		if (rootView != null && mBodyLayout == null) {
			final TextView titleText = (TextView) rootView
					.findViewById(R.id.action_title);
			titleText.setText("主页");
			scrollView = (ScrollViewExtend) rootView
					.findViewById(R.id.scrollView);
			mHeaderLayout1 = (RelativeLayout) rootView
					.findViewById(R.id.my_space_header_layout_1);
			// Both initHeaderLayout1 and initBodyLayoutView return without binding when user is
			// null, yet mBodyLayout is still set, so in that case binding waits for the myInfo
			// response.
			initHeaderLayout1();
			mHeaderLayout2 = (LinearLayout) rootView
					.findViewById(R.id.my_space_header_layout_2);
			initHeaderLayout2();
			mBodyLayout = (LinearLayout) rootView
					.findViewById(R.id.my_space_body_layout);
			initBodyLayoutView();

			// Draws the photo strip from the user as it is now; an upload success and
			// ChangeInfoEvent redraw it later.
			setListImage();

			// 58
			layout58 = (Layout58) rootView.findViewById(R.id.layout_58);
			// A tapped item runs its advert action against the host activity; a null advert is
			// ignored.
			layout58
					.setOnItemClickListener(new Layout58.OnItemClickListener<Advert>() {
						@Override
						public void onItemClick(Advert adv, View view) {
							if (adv != null) {
								Advert.Tool.execAdvert(adv, view,
										(HomeActivity) getActivity());
							}
						}
					});

			// 信息流
			adLayout = (AdLayout) rootView
					.findViewById(43456);

			View bottleView = mBodyLayout.findViewById(R.id.body_item_bottle);
			// The bottle row is shown only when the show flag is 1 and the type is 2. Its click
			// listener is set in both cases.
			if (YYApplication.getInstance().getBottleShow() == 1 &&
					YYApplication.getInstance().getBottleType() == 2) {
				bottleView.setVisibility(View.VISIBLE);
			} else {
				bottleView.setVisibility(View.GONE);
			}
			bottleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, BottleSecondVActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	// ------------------------------------------------MyInfoResponse------------------------------------------------------------------------------
	private void initHeaderLayout1() {
		// Called from initView, onSuccess and ChangeInfoEvent; with no user, or before the header
		// layout is found, it leaves the header untouched.
		if (mHeaderLayout1 != null && user != null) {
			// 头像
			setHeaderImage();
			// 补全资料 >
			mHeaderLayout1.findViewById(R.id.right_member_info)
					.setOnClickListener(this);
			TextView nickNameText = (TextView) mHeaderLayout1
					.findViewById(R.id.nick_name);
			TextView accountName = (TextView) mHeaderLayout1
					.findViewById(R.id.account_name);
			// A non-empty pending name is shown in place of the nickname, followed by the review
			// suffix; for example, a pending name "Tom" shows as "Tom(审核中)".
			nickNameText
					.setText(StringUtil.isEmpty(user.getNameState()) ? user
							.getNickName() : user.getNameState() + "(审核中)");
			accountName.setText("用户名：" + user.getAccount());

			// 联系方式
			AuthTextView authTextViewLayout = (AuthTextView) mHeaderLayout1.findViewById(R.id.authTextView);
			authTextViewLayout.bindUser(user, HomeActivity.class.getSimpleName());
		}
	}

	/**
	 * 修改头像
	 */
	private void setHeaderImage() {
		// Draws the avatar in one of two ways, depending on whether the head image's getIsMain
		// value is 10.
		if (user != null) {
			ImageView imageView = (ImageView) mHeaderLayout1
					.findViewById(R.id.header_view);
			imageView.setOnClickListener(this);
			Image headImg = user.getImage();

			String urlTmp = null;
			if (headImg != null) {
				urlTmp = headImg.getThumbnailUrl();
			}
			// The thumbnail is preferred. The full image URL is used when the thumbnail is empty.
			// Without a head image the URL stays null and the gender's default head is shown.
			if (StringUtil.isEmpty(urlTmp) && headImg != null) {
				urlTmp = headImg.getImageUrl();
			}

			// The tag records the URL chosen at this point; getBitmap compares each response URL
			// against it, so a response for an older URL is not applied to this view.
			imageView.setTag(urlTmp);

			// In the checking state the ring drawable is shown at once as a placeholder, and the
			// avatar is layered under it once it loads or decodes.
			if (headImg != null && headImg.getIsMain() == 10) {
				imageView.setImageDrawable(checkImgCircle);
				// 审核中的占位图地址换成默认头像地址
				if (urlTmp != null
						&& (urlTmp.contains("headcheck.jpg") || urlTmp
						.contains("checking.jpg"))) {
					// Checking-placeholder image addresses are swapped for the default head URL
					// before loading.
					urlTmp = AppSettings.getInstance().getDefaultHeadUrl();
				}
				if (urlTmp.startsWith("http://")) {
					getBitmap(imageView, urlTmp, imageView.getWidth(),
							imageView.getHeight(), true, true);

				} else {
					final Bitmap src = BitmapUtil.decodeFile(urlTmp,
							imageView.getWidth(), imageView.getHeight());
					if (src != null) {
						// The processed bitmap is what gets displayed; the decoded source is
						// recycled right after processing unless it is already recycled.
						final Bitmap temp = BitmapUtil.processBitmap(src);
						if (!src.isRecycled()) {
							src.recycle();
						}
						Drawable drawableHead = new BitmapDrawable(temp);
						// LayerDrawable draws its layers in array order, so the avatar sits
						// underneath and the ring on top.
						Drawable[] layers = {drawableHead, checkImgCircle};
						LayerDrawable layerDrawable = new LayerDrawable(layers);
						imageView.setImageDrawable(layerDrawable);
					}
				}

			} else {// 正常状态
				// Gender 0 uses the male default icon as both the loading and the error image, and
				// any other value uses the female one; the URL may be null, which leaves the
				// default showing.
				if (user.getGender() == 0) {
					// 男默认头像
					YYApplication
							.getInstance()
							.getImageLoader()
							.display(
									urlTmp,
									ImageDefaults
											.getImageListener(
													imageView,
													R.drawable.man_user_icon_default,
													R.drawable.man_user_icon_default),
									imageView.getWidth(), imageView.getHeight(),
									true, 10.0F);
				} else {
					// 女默认头像
					YYApplication
							.getInstance()
							.getImageLoader()
							.display(
									urlTmp,
									ImageDefaults
											.getImageListener(
													imageView,
													R.drawable.woman_user_icon_default,
													R.drawable.woman_user_icon_default),
									imageView.getWidth(), imageView.getHeight(),
									true, 10.0F);
				}

			}

		}
	}

	/**
	 * The only thing bound here is the upload-photo button, which opens the single-picture dialog
	 * in onClick.
	 */
	private void initHeaderLayout2() {
		if (mHeaderLayout2 != null) {
			((TextView) mHeaderLayout2.findViewById(R.id.uplaod_pic)).setOnClickListener(
					this);
		}
	}

	/**
	 * 初始化中间用户信息的view
	 */
	private void initBodyLayoutView() {
		// Binds the body rows and values from user; with no user, or before mBodyLayout is found,
		// nothing is bound.
		if (mBodyLayout != null && user != null) {
			// 轮播
			banner = (YuanFenBannerAdLayout) mBodyLayout
					.findViewById(R.id.banner);
			// 我的条件
			mBodyLayout.findViewById(R.id.body_item_1).setOnClickListener(
					this);
			MatcherInfo matcherInfo = user.getMatcherInfo();
			// isSetOk goes through the match conditions in order and stops at the first one that
			// counts as set: a province found in the dictionary, both ages non-zero, both heights
			// non-zero, a diploma name, an income name, a care-about type name, and then a
			// care-about option name.
			boolean isSetOk = false;
			if (matcherInfo != null) {
				// ||--------------------------籍贯--------------------------------------------------||
				Area area = matcherInfo.getArea();
				if (area != null && area.getProvinceId() != 0) {
					ArrayList<IdNamePair> provinceList = pool.getProvinceList();
					if (provinceList != null) {
						// Ids are compared as strings; for example, province id 11 matches a
						// dictionary pair whose id is "11". The labelled break stops the loop at
						// the first match.
						findProvince: for (int i = 0; i < provinceList.size(); i++) {
							if (String.valueOf(area.getProvinceId()).equals(
									provinceList.get(i).getId())) {
								isSetOk = true;
								break findProvince;
							}
						}
					}
				}
				// Both bounds must be non-zero; for example, a minimum of 20 with a maximum of 0
				// does not count as set.
				if (!isSetOk) {
					// ||--------------------------年龄--------------------------------------------------||
					if (matcherInfo.getMinAge() != 0
							&& matcherInfo.getMaxAge() != 0) {
						isSetOk = true;
					}
				}
				if (!isSetOk) {
					// ||--------------------------身高--------------------------------------------------||
					if (matcherInfo.getMaxHeight() != 0
							&& matcherInfo.getMinHeight() != 0) {
						isSetOk = true;
					}
				}
				if (!isSetOk) {
					// ||--------------------------学历--------------------------------------------------||
					String minimumDiploma = pool.getNameById(
							pool.getDiplomaList(),
							"" + matcherInfo.getMinimumDiploma());
					if (!StringUtil.isEmpty(minimumDiploma)) {
						isSetOk = true;
					}
				}
				if (!isSetOk) {
					// ||--------------------------年收入--------------------------------------------------||
					String income = pool.getNameById(pool.getIncomeList(),
							"" + matcherInfo.getIncome());
					if (!StringUtil.isEmpty(income)) {
						isSetOk = true;
					}
				}
				if (!isSetOk) {
					CareAbout careAbout = user.getCareAbout();
					if (careAbout != null) {
						// 单选
						String careAbout_type = String.valueOf(careAbout
								.getType());
						// 筛选对方类别
						String typeValue = null;
						ArrayList<IdNamePair> list = pool.getCareAboutTypes();
						if (list != null && list.size() > 0) {
							for (IdNamePair idNamePair : list) {
								if (careAbout_type
										.equals(idNamePair.getId())) {
									typeValue = idNamePair.getName();
									if (!StringUtil.isEmpty(typeValue)) {
										isSetOk = true;
										break;
									}
								}
							}
						}

						if (!isSetOk) {
							// 多选
							String careAbout_options = String.valueOf(careAbout
									.getOptions());
							ArrayList<IdNamePair> optionsList = pool
									.getCareAboutOptions(careAbout.getType());
							if (optionsList != null && optionsList.size() > 0) {
								for (IdNamePair idNamePair : optionsList) {
									if (careAbout_options.equals(idNamePair
											.getId())) {
										String optionsValue = idNamePair
												.getName();
										if (!StringUtil.isEmpty(optionsValue)) {
											isSetOk = true;
											break;
										}

									}
								}
							}

						}

					}
				}
			}

			// 加入会员
			mBodyLayout.findViewById(R.id.body_item_2).setOnClickListener(
					this);
			// 中间信誉等级
			LinearLayout levelLayout = (LinearLayout) mBodyLayout.findViewById(R.id.integrity_layout);
			// 中间信誉等级
			if (user.getLevel() > 0) {
				// Lights the first getLevel() stars in order; for example, level 3 sets children 0
				// to 2 to the focused icon. Stars past the level keep whatever image the layout
				// gives them.
				for (int i = 0; i < user.getLevel(); i++) {
					((ImageView) levelLayout.getChildAt(i))
							.setImageResource(R.drawable.grade_ico_focus);
				}
			}

			// 我的关注，人气
			mBodyLayout.findViewById(R.id.body_item_5).setOnClickListener(this);
			// The count stored on user is shown here, and AttentionNumberEvent later adjusts it by
			// one.
			setFollowNumCount(user.getFollowNum());// 我的关注数量显示

			//我的主页
			mBodyLayout.findViewById(R.id.body_item_7).setOnClickListener(this);

			//会员中心
			View memberView = mBodyLayout.findViewById(R.id.body_item_member);
			memberView.setOnClickListener(this);
			//判断是否显示会员中心行
			if (YYApplication.getInstance().isMemberOn() &&
					ToastUtil.isSupported()) {
				memberView.setVisibility(View.VISIBLE);
			} else {
				memberView.setVisibility(View.GONE);
			}

			// 语音说句话
			mBodyLayout.findViewById(R.id.self_introduction).setOnClickListener(this);

			//话费签到
			View phoneView = mBodyLayout.findViewById(R.id.body_item_phone);
			// Phone status 1 hides the sign-in row. No other status changes its visibility here,
			// so it keeps the layout's default.
			if (AppSettings.getInstance().getPhoneStatus() ==1) {
				phoneView.setVisibility(View.GONE);
			}

			phoneView.setOnClickListener(this);

			mBodyLayout.findViewById(R.id.body_item_qa).setOnClickListener(
					this);// 匹配问答 被查看人数
			mBodyLayout.findViewById(R.id.body_item_6).setOnClickListener(
					this);// 设置

			// 新鲜事
			mBodyLayout.findViewById(R.id.body_item_4).setOnClickListener(
					this);
			// 我的标签
			mBodyLayout.findViewById(R.id.body_item_9).setOnClickListener(
					this);
		}

	}

	// 咪咕阅读
	private void bindMiguReadLayout(final MyInfoResponse response) {
		// Binds the reading row only if the body layout contains it, using the title and URL from
		// the myInfo response.
		if (mBodyLayout != null && mBodyLayout.findViewById(R.id.miguRead) != null) {
			MiGuReadLayout readLayout = (MiGuReadLayout) mBodyLayout
					.findViewById(R.id.miguRead);
			readLayout.setReadInfo(response.getChuangYiReadTitle(),
					response.getChuangYiReadUrl());
		}
	}

	/**
	 * There are three outcomes. With no user, only the strip is hidden and the guide is left as it
	 * is. With an empty or null list, the guide is shown. Otherwise the strip is shown.
	 */
	private void setListImage() {
		// NO 照片
		recyclerView.setVisibility(View.GONE);
		if (user == null) {
			return;
		}

		List<Image> listImage = user.getListImage();
		if (listImage == null || listImage.size() == 0) {
			noImageGuideLayout.setVisibility(View.VISIBLE);
			// 文字修改
			TextView textView = (TextView) noImageGuideLayout
					.findViewById(R.id.no_img_guide_text);
			String label = null;
			// Gender 0, which gets the male default avatar elsewhere, fills the guide text with
			// the female pronoun; any other value gets the male pronoun.
			if (user.getGender() == 0) {
				label = "她";
			} else {
				label = "他";
			}
			textView.setText(String.format(YYApplication.getInstance()
					.getString(R.string.str_my_space_no_image_guide), label));

			recyclerView.setVisibility(View.GONE);
		} else {
			noImageGuideLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// The adapter is built once per view. Later calls replace its data in place instead of
			// creating a new adapter.
			if (adapter == null) {
				adapter = new MyspaceImageListAdapter(listImage,
						mContext.getApplicationContext());
				((MyspaceImageListAdapter) adapter).setOnItemListener(new ItemListener() {
					@Override
					public void onItemClick(View view, int position) {
						showBigImagePreview(position);
					}
				});

				recyclerView.setAdapter(adapter);

			} else {
				((MyspaceImageListAdapter) adapter).clearData();
				((MyspaceImageListAdapter) adapter).addListImage(listImage);
				((MyspaceImageListAdapter) adapter).notifyDataSetChanged();
				// Uploads are inserted at index 0, so scrolling back to the start brings the
				// newest photo into view.
				recyclerView.scrollToPosition(0);
			}
		}
	}

	// ||----------------------------子数据填充------------------------------------------------------------------------------

	private void setQANewthing(UserDataResponse response) {
		// Only the "/ugc2/userData" response reaches this, so mBodyLayout has already been bound
		// by the myInfo handling before it.
		LogUtil.info("count = 匹配问答= " + response.getQaNum());
		setQaCount(response, response.getQaNum());
		// The new-things count adds commented tweets to released tweets; for example, 2 and 3 show
		// as "5".
		setNewThingCount(response.getCommentTweetNum()
				+ response.getReleaseTweetNum());
		if (mBodyLayout != null) {
			long seeMeNum = response.getSeeMeNum();
		}
	}

	private void setQaCount(UserDataResponse response, long qaNum) {
	}

	/**
	 * Expects mBodyLayout to be bound; a count of zero or less clears the text instead of showing
	 * "0".
	 */
	private void setNewThingCount(long count) {
		TextView textView = (TextView) mBodyLayout
				.findViewById(R.id.body_item_4_text);
		if (count > 0) {
			textView.setText(String.valueOf(count));
		} else {
			textView.setText("");
		}
	}

	/**
	 * 我的关注数量显示
	 */
	private void setFollowNumCount(long followNum) {
		// Shows the raw number, including 0 or a negative result of a decrement; nothing happens
		// before the body layout exists.
		if (mBodyLayout != null) {
			TextView tv_followNum = (TextView) mBodyLayout
					.findViewById(R.id.tv_followNum);
			tv_followNum.setText(followNum + "");
		}
	}

	private void setChangeTab() {
	}

	// ||------------------------------点击事件------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each clickable row is matched by its view id in turn; an id with no branch does nothing.
		int id = v.getId();
		if (id == R.id.header_view) {
			// Avatar upload sends upload type 1 and marks it as a head upload once the request is
			// issued; if opening the file throws, nothing is sent and isUploadHead is left
			// unchanged.
			mContext.showInsertCropHeadImageDialog(new InsertPictureDialog.OnAddImageListener() {

				@Override
				public void onAddImageFinish(String filePath, Bitmap bitmap) {
					// The analytics event is logged on every dialog result, even when no file path
					// comes back.
					com.wbtech.ums.UmsAgent.onEvent(mContext, "userImageClick");
					if (!StringUtil.isEmpty(filePath) && user != null) {
						String fileName = FileNameUtil.getFileName(filePath);
						try {
							// The stream is handed to the request and is not closed in this
							// method.
							FileInputStream fis = new FileInputStream(new File(
									filePath));
							UploadImgRequest request = new UploadImgRequest(
									1, fis,
									fileName);
							RequestManager.getInstance().request(request,
									UploadImgResponse.class, MySpaceTabFragment.this);
							isUploadHead = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else if (id == R.id.body_item_member) {
			// 会员中心
			intent = new Intent(getActivity(), MemberCenterActivity.class);
			// The two adverts come from the last myInfo response and are attached only when that
			// response supplied them.
			if (advCenterMigu != null) {
				intent.putExtra("advCenterMigu", advCenterMigu);
			}
			if (advSpecialDisplay != null) {
				intent.putExtra("advSpecialDisplay", advSpecialDisplay);
			}
			getActivity().startActivity(intent);
		} else if (id == R.id.right_member_info) {
			// 补全资料 >
			intent = new Intent(getActivity(), CompleteInfoActivity.class);
			intent.putExtra("userBase", user);
			getActivity().startActivity(intent);
		} else if (id == R.id.uplaod_pic) {
			// 修改照片
			mContext.showInsertSinglePictureDialog(new InsertPictureDialog.OnAddImageListener() {

				@Override
				public void onAddImageFinish(String filePath, Bitmap bitmap) {
					com.wbtech.ums.UmsAgent.onEvent(mContext, "userImageClick");
					if (!StringUtil.isEmpty(filePath) && user != null) {
						String fileName = FileNameUtil.getFileName(filePath);
						isUploadHead = false;
						try {
							//判断是否第一次上传图片 是 作为头像 否 不作为头像
							User user = YYApplication.getInstance().getCurrentUser();
							String imageMainUrl = null;
							if (user != null) {
								Image mainImage = user.getImage();
								if (mainImage != null && mainImage.getIsMain() != 10) {
									imageMainUrl = mainImage.getThumbnailUrl();
								}
							}
							// A first photo also becomes the head image when the current main
							// image has a thumbnail and is not in state 10; for example, no photos
							// and a main thumbnail present means the success handler also replaces
							// the avatar.
							if ((user.getListImage() == null || user.getListImage().size() == 0)
									&& !StringUtil.isEmpty(imageMainUrl)) {
								isUploadHead = true;
							}

							FileInputStream fis = new FileInputStream(new File(
									filePath));
							UploadImgRequest request = new UploadImgRequest(
									2, fis,
									fileName);
							RequestManager.getInstance().request(request,
									UploadImgResponse.class, MySpaceTabFragment.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else if (id == R.id.self_introduction) {
			// Opens voice recording and tags the launch with the "mySpaceVoice" source.
			intent = new Intent(mContext, TranscribeVoiceActivity.class);
			intent.putExtra("from", "mySpaceVoice");
			startActivity(intent);
		} else if (id == R.id.body_item_qa) {
			// 匹配问答
			intent = new Intent(mContext, QAAskActivity.class);
			// Opens the QA screen with an empty Topic and the fragment class it should host.
			intent.putExtra("topic", new Topic());
			intent.putExtra("clas", QaAskLifeHabitFragment.class);
			mContext.startActivity(intent);
		} else if (id == R.id.body_item_phone) {
			// The web page opens only when sign info exists, the phone status is 0, the total flag
			// is 1 and a URL is present; in every other case the click does nothing.
			SignInfo signInfo = SignCfg.getInstance().getSignInfo();
			if (signInfo != null) {
				int status = AppSettings.getInstance().getPhoneStatus();
				if (status == 0) {
					int isDraw = signInfo.getTotalFlag();
					String url = signInfo.getUrl();

					if (isDraw == 1 && !StringUtil.isEmpty(url)) {
						mContext.showWebViewActivity(url, "话费签到支付页");
					}
				}
			}
		} else if (id == R.id.body_item_1) {
			// 我的条件
			startActivity(new Intent(mContext, MatcherConditionActivity.class));
		} else if (id == R.id.body_item_2) {
			// 加入会员，升级等级
			com.wbtech.ums.UmsAgent.onEvent(mContext, "integrityUpgradeClick");
			intent = new Intent(getActivity(), IntegrityAuthActivity.class);
			intent.putExtra("from", "mySpace");
			getActivity().startActivity(intent);
		} else if (id == R.id.body_item_4) {
			// 新鲜事
			intent = new Intent(getActivity(), MyTweetActivity.class);
			getActivity().startActivity(intent);
		} else if (id == R.id.body_item_5) {
			// 我的关注
			com.wbtech.ums.UmsAgent.onEvent(mContext, "attentionClick");
			intent = new Intent(getActivity(), AttentionMeActivity.class);
			getActivity().startActivity(intent);
		} else if (id == R.id.body_item_7) {
			// 我的主页
			intent = new Intent(getActivity(), VisitorMeActivity.class);
			intent.putExtra("currentMember", user);
			getActivity().startActivity(intent);
		} else if (id == R.id.body_item_6) {
			com.wbtech.ums.UmsAgent.onEvent(mContext, "settingBtnClick");
			// 设置
			startActivity(new Intent(mContext, SettingActivity.class));
		} else if (id == R.id.body_item_9) {
			// 我的标签
			startActivity(new Intent(getActivity(), MyTagActivity.class));
		}
	}

	@Override
	public void onResponeStart(String method) {
		// The loading dialog is shown only for myInfo and uploads; onSuccess and onFailure dismiss
		// it for every path, including userData.
		if ("/space/myInfo".equals(method)) {
			mContext.showLoadingDialog("正在加载...");
		} else if ("/photo/uploadImg".equals(method)) {
			mContext.showLoadingDialog("正在上传...");
		}
	}

	@Override
	public void onLoading(String method, long count, long current) {
	}

	/**
	 * 设置广告内容
	 */
	private void setAd(MyInfoResponse response) {
		// The banner gets a fresh AdResponse, then stop followed by start restarts its rotation
		// with the new list and interval.
		YuanFenBannerAdLayout.AdResponse adResponse = new YuanFenBannerAdLayout.AdResponse();
		adResponse.setListAdv(response.getListAdv());
		adResponse.setInterval(response.getInterval());

		if (banner != null) {
			banner.setAdResponse(adResponse);
			banner.stop();
			banner.start();
		}
		// 信息流
		if (adLayout != null) {
			adLayout.setInfoAdv(response.getInfoAdv());
		}
		// 58
		if (layout58 != null) {
			layout58.setSpAdList(response.getSpAdList());
		}

		// 中间配图广告
		advCenterMigu = response.getAdvCenterMigu();
		// Both adverts are kept in fields so that a later member center click can forward them as
		// extras.
		advSpecialDisplay = response.getAdvSpecialDisplay();

	}

	@Override
	public void onSuccess(String method, Object obj) {
		// Dismissed before dispatching, so it also runs for responses that this method does not
		// recognize.
		mContext.dismissLoadingDialog();
		if ("/space/myInfo".equals(method)) {
			if (obj instanceof MyInfoResponse) {
				final MyInfoResponse response = (MyInfoResponse) obj;
				// The response's user replaces the field, and its id drives the chained userData
				// request, so that response always follows a myInfo response. The photo strip is
				// not redrawn here.
				user = response.getUser();
				UserDataRequest dataRequest = new UserDataRequest(user.getId());
				RequestManager.getInstance().request(dataRequest, UserDataResponse.class, this);
				initHeaderLayout1();
				initBodyLayoutView();
				bindMiguReadLayout(response);
				// 设置广告
				setAd(response);
			}
		} else if ("/ugc2/userData".equals(method)) {
			if (obj instanceof UserDataResponse) {
				setQANewthing((UserDataResponse) obj);
			}
		} else if ("/photo/uploadImg".equals(method)
				&& obj instanceof UploadImgResponse) {
			UploadImgResponse res = (UploadImgResponse) obj;
			// An upload response with no image ends the handling without a toast or any view
			// change.
			if (res == null || res.getImage() == null) {
				return;
			}
			Image image = res.getImage();
			if (image != null) {
				// Only head uploads replace the user's main image and redraw the avatar; every
				// upload is added to the photo list.
				if (isUploadHead) {
					user.setImage(image);
					setHeaderImage();
				}
				List<Image> listImage = user.getListImage();
				if (listImage == null) {
					listImage = new ArrayList<Image>();
				}
				// Inserting at index 0 keeps the newest photo first, which setListImage then
				// scrolls to.
				listImage.add(0, image);

				// The stored head URL is set to the thumbnail of every successful upload, whether
				// or not it was a head upload.
				AppSettings.getInstance().setHeadUrl(image.getThumbnailUrl());

				ToastUtil.showToast("上传成功");
				if (user != null) {
					user.setListImage(listImage);
					try {
						// The same list is also set on the application's current user; any
						// exception from this is printed and the flow goes on.
						YYApplication.getInstance().getCurrentUser()
								.setListImage(listImage);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				setListImage();
			}

		}
	}

	@Override
	public void onFailure(String method, Throwable error, int errorNo,
			String msg) {
		// Shows the server's message for any failing path, after closing the loading dialog.
		mContext.dismissLoadingDialog();
		ToastUtil.showToast(msg);
	}

	/**
	 * The preview gets the start position, zoom animations and the size from the dimension
	 * resources.
	 */
	private void showBigImagePreview(int position) {
		Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
		intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
		intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
		intent.putExtra("imagePosition", position);
		intent.putExtra("imageWidth", defaultWidth);
		intent.putExtra("imageHeight", defaultHeight);
		intent.putExtra("userTweetDetailsActivity", true);

		// The list cast requires the user's list to be an ArrayList at runtime; without a list,
		// the preview gets no images, member id or say-hello flag.
		if (user != null && user.getListImage() != null) {
			intent.putExtra("listImage",
					(ArrayList<Image>) user.getListImage());
			intent.putExtra("memberId", user.getId());
			intent.putExtra("isSayHello", user.isSayHello());
		}
		startActivityForResult(intent, REQUESTCODE_IMAGE_PREVIEW);

	}

	/**
	 * Loads a remote image through the application's Volley ImageLoader at the given size. Results
	 * are applied only while the view's tag still equals the URL, and isCheck decides whether the
	 * ring is layered on top.
	 */
	private void getBitmap(final ImageView imageView,
			final String thumbnailUrl, final int defaultWidth, final int defaultHeight, final boolean isAgain, final boolean isCheck) {
		if (LogUtil.isDebug) {
			LogUtil.debug(" imageLoader.get = defaultWidth " + defaultWidth
					+ ", defaultHeight " + defaultHeight + ", isCheck "
					+ isCheck);
		}

		YYApplication.getInstance().getImageLoader()
				.get(thumbnailUrl, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null) {
							String msg = error.getMessage();
							if (LogUtil.isDebug) {
								LogUtil.debug("msg ==onErrorResponse=== " + msg);
							}
							// A stack trace is printed only when the error has no message, using
							// the cause if there is one.
							if (StringUtil.isEmpty(msg)) {
								Throwable cause = error.getCause();
								if (cause != null) {
									cause.printStackTrace();
								} else {
									error.printStackTrace();
								}
							}
						}

						// 重复下载
						if (!StringUtil.isEmpty(thumbnailUrl) && imageView != null) {
							String tag = (String) imageView.getTag();

							if (LogUtil.isDebug) {
								LogUtil.debug("thumbnailUrl ==onErrorResponse===  " + thumbnailUrl + "tag ===== " + tag);
							}

							boolean isEquals = false;
							if (thumbnailUrl.equals(tag)) {
								isEquals = true;
							}
							if (LogUtil.isDebug) {
								LogUtil.debug("msg ==onErrorResponse=== 重复下载  " + isAgain + "isEquals ===== " + isEquals);
							}
							// A failure retries once, passing isAgain as false, so each URL is
							// tried at most twice, and only while the view still wants that URL.
							if (isAgain && isEquals) {
								getBitmap(imageView, thumbnailUrl, defaultWidth, defaultHeight, false, isCheck);
							}
						}
					}

					@Override
					public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
						if (response != null && imageView != null) {
							final String url = response.getRequestUrl();
							// A response whose URL no longer matches the tag belongs to an earlier
							// request for this view and is dropped.
							boolean isEquals = url.equals((String) imageView.getTag());
							if (isEquals) {
								final Bitmap bitmap = response.getBitmap();
								if (LogUtil.isDebug) {
									LogUtil.debug("thumbnailUrl ==onResponse===  " + url + "bitmap ===== " + bitmap);
								}
								// Volley's ImageLoader may call onResponse right away with a null
								// bitmap when the image is not cached; that call is skipped, and
								// the later call with the bitmap draws it.
								if (bitmap != null) {
									if (!isCheck) {
										imageView.setImageBitmap(BitmapUtil.processBitmap(bitmap));
									} else {
										Drawable[] layers = {new BitmapDrawable(BitmapUtil.processBitmap(bitmap)), checkImgCircle};
										LayerDrawable layerDrawable = new LayerDrawable(layers);
										imageView.setImageDrawable(layerDrawable);
									}
								}
							}
						}
					}
				}, defaultWidth, defaultHeight);
	}

	/**
	 * Only refreshes the field from the application; no view is rebound until another refresh
	 * runs.
	 */
	public void onEventMainThread(ChangeMatcherEvent event) {
		if (event != null && event.getIsChange()) {
			user = YYApplication.getInstance().getCurrentUser();
		}
	}

	public void onEventMainThread(ChangeInfoEvent event) {
		if (event != null && event.getIsChange()) {
			// A changed avatar also triggers a full myInfo refresh, whose onSuccess rebinds again
			// after the local rebind below.
			if (event.isUpdateUserIcon()) {// 是否修改头像,通知主界面更新
				RequestManager.getInstance().request(MyInfoResponse.class,
						this);
				setChangeTab();
			}
			// The local rebind uses the application's current user and also redraws the photo
			// strip.
			user = YYApplication.getInstance().getCurrentUser();
			initHeaderLayout1();
			initBodyLayoutView();

			setListImage();
		}
	}

	public void onEventMainThread(AttentionNumberEvent event) {
		if (event != null && user != null) {
			long followNum;
			// An isFollow of 1 adds one and any other value subtracts one; for example, 5 becomes
			// 6 or 4. The result is stored on user and shown.
			if (event.getIsFollow() == 1) {
				followNum = user.getFollowNum() + 1;
			} else {
				followNum = user.getFollowNum() - 1;
			}
			user.setFollowNum(followNum);
			setFollowNumCount(followNum);
		}
	}

	/**
	 * 删除通知
	 */
	public void onEventMainThread(DeleteItemNotifyEvent deleteItemNotifyEvent) {
		// Re-requests userData so the new-things count reflects the deletion; this uses the
		// current user's id.
		if (deleteItemNotifyEvent != null) {
			UserDataRequest dataRequest = new UserDataRequest(user.getId());
			RequestManager.getInstance().request(dataRequest, UserDataResponse.class, this);
		}
	}

	/**
	 * 更新匹配问答数量
	 */
	public void onEventMainThread(MatchingQaEvent matchingQaEvent) {
		// Only a successful matching QA triggers the userData refresh.
		if (matchingQaEvent.isMatchingQaIsSuccess()) {
			UserDataRequest dataRequest = new UserDataRequest(user.getId());
			RequestManager.getInstance().request(dataRequest, UserDataResponse.class, this);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; after this no event handler runs.
		EventBusHelper.getInstance().unregister(this);
	}

	public void onPause() {
		super.onPause();
		// The banner rotation stops on pause and starts again in onStart or when setAd delivers
		// new ads.
		if (banner != null) {
			banner.stop();
		}
	}

	public void onStart() {
		super.onStart();
		if (banner != null) {
			banner.start();
		}
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (banner != null) {
			// Hiding the tab stops the banner; becoming visible does not restart it here.
			if (!isVisibleToUser) {
				banner.stop();
			}
		}
	}

	/**
	 * 更新联系方式
	 */
	public void onEventMainThread(EventPhoneAuth eventPhoneAuth) {
		// Rebinds the contact view with the application's current user rather than the field, and
		// only when the header and its auth view exist.
		if (mHeaderLayout1 != null) {
			if (mHeaderLayout1.findViewById(R.id.authTextView) != null) {
				AuthTextView authTextViewLayout = (AuthTextView) mHeaderLayout1.findViewById(R.id.authTextView);
				authTextViewLayout.bindUser(YYApplication.getInstance().getCurrentUser(), HomeActivity.class.getSimpleName());
			}
		}
	}
}
