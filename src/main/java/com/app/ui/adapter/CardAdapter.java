/*
 * Backs a card list of video users and turns a tap on each card's action button into a server
 * request. getView inflates or reuses a row, bindView fills it from the item's UserBase and stores
 * that UserBase on the button, and the button's listener hands it to videoInvitation.
 * videoInvitation either sends a greeting through sayHello or requests a call through
 * loadVideoPlugin. Before a call request it shows SceneSelectionDialog for the face choice, unless
 * a default was saved. loadVideoPlugin saves the server state and ids in SharedConfig and,
 * depending on the state, starts a call, opens a page, shows a message, or opens
 * VideoChatViewActivity while a clip downloads.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DownloadRequest;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.data.CodeDictionary;
import com.app.event.SayHelloEvent;
import com.app.event.StartPlayEvent;
import com.app.model.Image;
import com.app.model.OtherCfg;
import com.app.model.UserBase;
import com.app.model.VideoGirlUser;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SponsorVideoRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SponsorVideoResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.VideoChatViewActivity;
import com.app.util.EventBusHelper;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.SceneSelectionDialog;
import com.sp.core.SharedConfig;
import com.yy.BaseApplication;
import com.yy.util.DisplayUtil;
import com.yy.util.LogUtil;
import com.yy.util.file.FileNameUtil;
import com.yy.util.http.RequestCallback;
import com.yy.util.text.StringUtil;
import com.yy.util.image.ImageDefaults;

import java.util.ArrayList;

/**
 * <p>视频用户滑动卡片适配器</p>
 */
public class CardAdapter extends BaseAdapter {
    /**
     * The host activity shows the loading dialogs and supplies its own FragmentManager for calls.
     * fragmentManager, which may be null, is used only for the scene dialog.
     */
    private final YYBaseActivity mActivity;
    private ArrayList<VideoGirlUser> list = new ArrayList<VideoGirlUser>();
    /**
     * A code dictionary, used to turn the user's constellation id into a display name.
     */
    private CodeDictionary pool;
    private FragmentManager fragmentManager;

    public CardAdapter(FragmentManager fragmentManager, YYBaseActivity mActivity) {
        this.fragmentManager = fragmentManager;
        this.mActivity = mActivity;
        pool = CodeDictionary.getInstance(mActivity);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public VideoGirlUser getItem(int position) {
   		// An empty list yields null; otherwise position must be below getCount().
   		return (list == null || list.size() == 0) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A ViewHolder is created only for a freshly inflated row and is stored as the row's tag,
        // so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.card_adapter_item_layout, parent, false);
            holder.iv_card_user_img = (ImageView) convertView.findViewById(R.id.iv_card_user_img);
            holder.tv_card_img_num = (TextView) convertView.findViewById(R.id.tv_card_img_num);
            holder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_user_name);
            holder.tv_card_age = (TextView) convertView.findViewById(R.id.tv_card_age);
            holder.iv_card_sex = (ImageView) convertView.findViewById(R.id.iv_card_sex);
            holder.tv_card_address = (TextView) convertView.findViewById(R.id.tv_card_address);
            holder.tv_card_const = (TextView) convertView.findViewById(R.id.tv_card_const);
            holder.iv_card_btn = (ImageView) convertView.findViewById(R.id.iv_card_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        bindView(holder,getItem(position));
        return convertView;
    }
    
    private void bindView(ViewHolder holder , VideoGirlUser user){
    	// Without a UserBase nothing is bound, so a recycled row keeps the previous user's
    	// content.
    	UserBase model = user.getUserBase() ;
    	if(model == null || null == model){
    		return ;
    	}
    	setImage(model.getImage(), holder.iv_card_user_img);
        holder.tv_card_name.setText(model.getNickName());
        holder.tv_card_age.setText(model.getAge() + "岁");
        holder.tv_card_address.setText(model.getArea().getProvinceName());
        // Gender 0 shows the icon_nan drawable, and any other value shows icon_nv.
        if(model.getGender() == 0) {
        	holder.iv_card_sex.setImageResource(R.drawable.icon_nan);
        }else{
        	holder.iv_card_sex.setImageResource(R.drawable.icon_nv);
        }
        String constellationName = pool.getNameById(pool.getConstellations(),model.getConstellation());
        holder.tv_card_const.setText(constellationName);
        
        // For the icon, video takes precedence over voice. A user with neither flag set gets the
        // greeting icon, which matches the sayHello branch of videoInvitation.
        if(model.getShowVideo() == 1){
        	//视频标签
		   holder.iv_card_btn.setBackgroundResource(R.drawable.card_video_icon);
		   holder.iv_card_btn.setVisibility(View.VISIBLE);
        }else if(model.getShowVoice() == 1){
		   holder.iv_card_btn.setBackgroundResource(R.drawable.card_voice_icon);
		   holder.iv_card_btn.setVisibility(View.VISIBLE);
        }else{
        	//招呼标签
		   holder.iv_card_btn.setBackgroundResource(R.drawable.card_sayhello_icon);
		   holder.iv_card_btn.setVisibility(View.VISIBLE);
        }

        // The listener reads the user back from the tag, so it acts on the user last bound to this
        // row.
        holder.iv_card_btn.setTag(R.id.tag_obj, model);
        holder.iv_card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBase model = (UserBase) v.getTag(R.id.tag_obj);
                    videoInvitation(model, v);
            }
        });
    }
    
    private void setImage(Image image ,  ImageView view){
    	// The view's measured size, which is 0 before its first measure, is passed as the target
    	// size.
    	String url = getPhotoUrl(image) ;
    	
		if (!StringUtil.isEmpty(url)) {
            YYApplication
                    .getInstance()
                    .getImageLoader()
                    .load(url,
                            ImageDefaults.getImageListener(view, null, null),
                            view.getMeasuredWidth(),
                            view.getMeasuredHeight(), DisplayUtil.dpToPx(5));
        }
    }
    
    private String getPhotoUrl(Image image) {
        // Prefers the full image URL and falls back to the thumbnail. A null image gives "", which
        // setImage skips, so the view is left as it was.
        String photoUrl = "";
        if (image != null) {
            photoUrl = image.getImageUrl();
            if (StringUtil.isEmpty(photoUrl)) {
                photoUrl = image.getThumbnailUrl();
            }
        }
        return photoUrl;
    }

    @SuppressWarnings("unused")
    public class ViewHolder {
        private TextView tv_card_img_num;
        public ImageView iv_card_user_img;
        private TextView tv_card_name;
        private TextView tv_card_age;
        public ImageView iv_card_sex;
        private TextView tv_card_address;
        private TextView tv_card_const;
        public ImageView iv_card_btn;
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<VideoGirlUser> users) {
        // Appends to the current items, so call clearData first to replace them; users must not be
        // null, because ArrayList.addAll throws on null.
        list.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData(){
        list.clear() ;
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void remove(int pos) {
        // Out-of-range positions, including -1, are ignored and nothing is notified.
        if (pos > -1 && pos < list.size()) {
            list.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing unless both the user and the activity are present. v is used only by the
     * greeting path, which changes its background.
     */
    public void videoInvitation(final UserBase model, View v) {
        if (model == null || mActivity==null) {
            return;
        }
        // Both flags at 0 send a greeting. Voice is tested before video, so a user with showVoice
        // 1 gets a call request with showFace false even when showVideo is also 1.
        if (model.getShowVideo() == 0 && model.getShowVoice() == 0) {
            sayHello(model, v);
        } else if(model.getShowVoice() == 1){
        	loadVideoPlugin(false, model);
        } else {
            // A saved default ("isDefautItme" true) skips the dialog and takes showFace from the
            // server config. showFace is true only when OtherCfg.getIsLeakingFacee() returns 1,
            // and false when the config or OtherCfg is missing.
            if (AppSettings.getInstance().getBoolean("isDefautItme", false)) {
                GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                boolean showFace = false;
                if(configInfo != null) {
                    OtherCfg otherCfg = configInfo.getOtherCfg();
                    if (otherCfg != null) {
                        int isLeakingFacee = otherCfg.getIsLeakingFacee();
                        if (isLeakingFacee == 1) {
                            showFace = true;
                        } else {
                            showFace = false;
                        }
                    } else {
                        showFace = false;
                    }
                } else {
                    showFace = false;
                }
                loadVideoPlugin(showFace, model);
            } else {
                // Without a FragmentManager the dialog cannot be shown, so the tap does nothing.
                if (fragmentManager != null) {
                    final SceneSelectionDialog sceneSelectionDialog = new SceneSelectionDialog().init();
                    sceneSelectionDialog.show(fragmentManager, "dialog");
                    sceneSelectionDialog.setOnFinishListener(new SceneSelectionDialog.OnFinishListener() {
                        @Override
                        public void onFinish(boolean showFace, boolean isDefault) {
                            // Writes the choice into the cached config as 1 or 0, so later default
                            // runs read it, and saves whether it becomes the default before
                            // sending the request.
                            GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                            if (configInfo != null) {
                                OtherCfg otherCfg = configInfo.getOtherCfg();
                                if (otherCfg != null) {
                                    otherCfg.setIsLeakingFacee(showFace ? 1 : 0);
                                    configInfo.setOtherCfg(otherCfg);
                                }
                            }
                            AppSettings.getInstance().putBoolean("isDefautItme", isDefault);
                            loadVideoPlugin(showFace, model);
                        }
                    });
                }
            }

        }
    }

    private void sayHello(final UserBase model, final View v) {
        SayHelloRequest request = new SayHelloRequest(model.getId(), 25);
        RequestManager.getInstance().request(request, SayHelloResponse.class,
                new RequestCallback() {
                    @Override
                    public void onResponeStart(String url) {
                        mActivity.showLoadingDialog("打招呼...");
                    }

                    @Override
                    public void onLoading(String url, long total, long current) {

                    }

                    @Override
                    public void onSuccess(String url, Object data) {
                        mActivity.dismissLoadingDialog();
                        // Only a "/msg/sayHello" result of the expected type is handled; in every
                        // case the loading dialog has already been dismissed.
                        if ("/msg/sayHello".equals(url) && data instanceof SayHelloResponse) {
                            SayHelloResponse response = (SayHelloResponse) data;
                            // On success the model is marked as greeted, a SayHelloEvent with -1
                            // as its last argument is posted, a completion dialog is shown, and
                            // the tapped button switches to the greeted icon.
                            if (response.getIsSucceed() == 1) {
                                model.setSayHello(true);
                                EventBusHelper.getInstance().post(new SayHelloEvent(model.isSayHello(), model.getId(),-1));
                                mActivity.onCompleteLoadingDialog(mActivity.getResources().getString(R.string.str_sayed_hello_message),
                                        mActivity.getResources().getDrawable(R.drawable.say_hello_completed_icon));
                            v.setBackgroundResource(R.drawable.card_sayhelloed_icon);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
                        ToastUtil.showToast(strMsg);
                        mActivity.dismissLoadingDialog();
                        // After the server's message is shown, the request for this callback and
                        // URL is cancelled.
                        RequestManager.getInstance().cancel(this, url);
                    }
                });
    }

    private void loadVideoPlugin(final boolean showFace, final UserBase model) {
        if (model == null || mActivity == null) {
            return;
        }
        YYApplication application = YYApplication.getInstance();
        // The install check is sent as the last request argument: 0 when that package is installed
        // and 1 when it is not; showFace is sent as 1 or 0.
        boolean appInstalled = ToastUtil.isAppInstalled(application, "com.huizheng.lasq.video");
        SponsorVideoRequest request = new SponsorVideoRequest(model.getId(), AppSettings.getInstance().getUid(),
                showFace ? 1 : 0, 20, appInstalled ? 0 : 1);
        RequestManager.getInstance().request(request, SponsorVideoResponse.class,
                new RequestCallback() {
                    @Override
                    public void onResponeStart(String tag) {
                        // The loading dialog is shown only for the sponsorVideo request.
                        if ("/onlineDating/sponsorVideo".equals(tag)) {
                            mActivity.showLoadingDialog("正在邀请...");
                        }
                    }

                    @Override
                    public void onLoading(String tag, long total, long current) {

                    }

                    @Override
                    public void onSuccess(String tag, Object data) {
                        mActivity.dismissLoadingDialog();
                        if ("/onlineDating/sponsorVideo".equals(tag) && data instanceof SponsorVideoResponse) {
                            SponsorVideoResponse response = (SponsorVideoResponse) data;
                            int state = response.getState();
                            // The state is saved before branching, so it is stored even for states
                            // that no branch handles. States 0 and 5 start a video call, 6 a voice
                            // call, 1 opens a web view, 2 and 3 show the message, and 4 opens
                            // VideoChatViewActivity; any other state only dismisses the dialog.
                            SharedConfig.getInstance().putInt("videoState", state);
                            if (state == 0 || state == 5) {
                                String url = "";
                                int usableTime = response.getUsableTime();
                                int noPwdState = response.getNoPwdState();
                                String continueBuyUrl = response.getContinueBuyUrl();
                                // videoId is saved for states 0 and 5. "videoStateUrl" holds the
                                // response URL only for state 5 and is reset to "" for state 0, so
                                // an earlier URL does not carry over.
                                int videoId = response.getVideoId();
                                // 保存视频编号
                                SharedConfig.getInstance().putInt("videoId", videoId);
                                // 仅当视频状态等于5时保存视频地址
                                if (state == 5) {
                                    url = response.getUrl();
                                    SharedConfig.getInstance().putString("videoStateUrl", url);
                                } else {
                                    SharedConfig.getInstance().putString("videoStateUrl", "");
                                }
                                // 启动视频对话界面
                                if (model != null) {
                                    String imageUrl = "";
                                    Image image = model.getImage();
                                    if (image != null) {
                                        imageUrl = image.getImageUrl();
                                    }
                                    // The caller's own uid goes first and the other user's id
                                    // second, with the full image URL rather than the thumbnail.
                                    YYApplication.getInstance().startVideoCall(AppSettings.getInstance().getUid(), model.getId(), model.getNickName(), imageUrl,
                                            AppSettings.getInstance().getGender(), usableTime, showFace, 0, 0, noPwdState, continueBuyUrl, mActivity != null ? mActivity.getSupportFragmentManager() : null);
                                }
                            } else if (state == 6) {
                                int usableTime = response.getUsableTime();
                                int noPwdState = response.getNoPwdState();
                                String continueBuyUrl = response.getContinueBuyUrl();
                                int videoId = response.getVideoId();
                                // 保存视频编号
                                SharedConfig.getInstance().putInt("videoId", videoId);
                                if (model != null) {
                                    String imageUrl = "";
                                    Image image = model.getImage();
                                    if (image != null) {
                                        imageUrl = image.getImageUrl();
                                    }
                                    // This mirrors the video call but goes through startVoiceCall,
                                    // which takes no showFace.
                                    YYApplication.getInstance().startVoiceCall(AppSettings.getInstance().getUid(), model.getId(), model.getNickName(), imageUrl,
                                            AppSettings.getInstance().getGender(), usableTime, 0, noPwdState, continueBuyUrl, mActivity != null ? mActivity.getSupportFragmentManager() : null);
                                }
                            } else if (state == 1) {
                                String url = response.getUrl();
                                // State 1 opens the returned URL in the app's web view, with "" as
                                // the second argument.
                                mActivity.showWebViewActivity(url, "");
                            } else if (state == 2) {
                                ToastUtil.showToastWithDuration(response.getMsg(), 3000);
                            } else if (state == 3) {
                                ToastUtil.showToastWithDuration(response.getMsg(), 3000);
                            } else if (state == 4) {
                                // State 4 starts the screen at once; the download runs alongside
                                // it, and its result arrives later as a StartPlayEvent.
                                Intent intent = new Intent(mActivity, VideoChatViewActivity.class);
                                String url = "";
                                if (model != null) {
                                    Image image = model.getImage();
                                    if (image != null) {
                                        url = image.getImageUrl();
                                    }
                                    intent.putExtra("userId", model.getId());
                                    intent.putExtra("imageUrl", url);
                                    intent.putExtra("isShowFace", showFace);
                                }
                                // 保存视频地址
                                String videoUrl = response.getVideoUrl();
                                if (!StringUtil.isEmpty(videoUrl)) {
                                    downloadVideo(videoUrl);
                                }
                                mActivity.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
                        ToastUtil.showToast(strMsg);
                        mActivity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 视频下载
     */
    private void downloadVideo(final String videoUrl) {
        // The download goes into a "video" folder under the disk cache directory, for example
        // <cache>/video/.
        String cacheDir = FileNameUtil.getDiskCacheDir(BaseApplication.getInstance()).getAbsolutePath();
        final String downloadDir = cacheDir + "/video/";
        new DownloadRequest(BaseApplication.getInstance().getRequestQueue(), videoUrl,
                downloadDir,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String locationUrl) {
                        if (LogUtil.isDebug) {
                            LogUtil.debug("downloadVideo videoUrl " + videoUrl);
                            LogUtil.debug("downloadVideo downloadDir " + downloadDir);
                            LogUtil.debug("downloadVideo locationUrl " + locationUrl);
                        }
                        // Success passes on the saved file's location; failure passes "", so a
                        // play event is posted either way.
                        sendPlayVideo(locationUrl);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtil.isDebug) {
                    LogUtil.debug("downloadVideo 视频下载失败 " + error.getMessage());
                }
                sendPlayVideo("");
            }
        });
    }

    /**
     * 视频下载完毕后发送播放事件
     */
    private void sendPlayVideo(final String locationUrl) {
        // The Handler uses the looper of the calling thread. The event is posted two seconds later
        // with a status of 0 for a non-empty location and 1 for an empty one, so a failed download
        // posts ("", 1).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusHelper.getInstance().post(
                        new StartPlayEvent(locationUrl, StringUtil.isEmpty(locationUrl) ? 1 : 0));
            }
        }, 2000);
    }
}
