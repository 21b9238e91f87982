/*
 * Plays one video full screen with ExoPlayer, built from a JSON model passed in the launching
 * Intent, and reports close, like and share actions back to the side that opened it: React Native
 * or the top H5 page. loadVideoFromIntent parses the model, pushes like/share data and colour
 * overrides into static fields of the view classes, inflates the layout and then builds the
 * player. A one-shot layout listener picks the portrait or landscape dimensions at first layout,
 * and onConfigurationChanged reapplies them later. The player listener keeps the playing and ended
 * flags and feeds them to the controller view, whose toggle callback drives the title bar and
 * system bars. onNewIntent releases the player and resets that state before loading again.
 */
package com.galnotia.media.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.mpaas.framework.adapter.api.MPFramework;
import com.galnotia.media.R;
import com.galnotia.media.video.bean.NeoVideoModel;
import com.galnotia.media.video.bean.NeoVideoUIConfigs;
import com.galnotia.media.video.listener.OnToggleListener;

import java.io.Serializable;

public class NeoVideoActivity extends Activity implements View.OnClickListener,OnToggleListener {
    public static final int DEFAULT_VALUE;
    private View titleBar;
    private View backButton;
    private TextView titleView;
    private NeoVideoLikeShareView topLikeShare;
    private NeoVideoStyledPlayerView playerView;
    private NeoVideoPlayerControlView controllerView;
    private ExoPlayer player;
    /**
     * Stays true until the first onIsLoadingChanged callback, so only that first callback is
     * treated specially; onNewIntent sets it back to true.
     */
    private boolean initialLoading = true;
    /**
     * playing holds the last isPlaying value reported; ended records whether the player was in
     * STATE_ENDED at the last onIsPlayingChanged, and the next such callback reads it before
     * recomputing it.
     */
    private boolean playing,ended;
    /**
     * Stays null unless the Intent carries a StartSource extra, and null sends every event down
     * the H5 path in dispatchEvent.
     */
    private StartSource startSource;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Does nothing when the view's params are not MarginLayoutParams. A value of 0 is applied, so
     * it clears a margin. setLayoutParams is called again so the view lays out with the new
     * margins.
     */
    public static void setMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
        // -1 leaves the margin unchanged
        if (leftMargin > -1) {
            layoutParams.leftMargin = leftMargin;
        }
        if (topMargin > -1) {
            layoutParams.topMargin = topMargin;
        }
        if (rightMargin > -1) {
            layoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin > -1) {
            layoutParams.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only StartSource.RN reaches React Native; null or any other source goes to the H5 page,
     * which drops eventName and data. For example, finish() with a null source sends {action:
     * "close", type: "video"} to the web page.
     */
    public static void dispatchEvent(@Nullable StartSource source,String eventName,String actionName,String type,String data){
        if(source == StartSource.RN){
            sendRnEvent(eventName,actionName,type,data);
        }else {
            sendH5Event(actionName,type);
        }
    }

    private static void sendH5Event(String actionName,String type){
        JSONObject params;
        params = new JSONObject();

        // Null or empty values leave the key out rather than sending an empty string.
        if(!TextUtils.isEmpty(actionName)){
            params.put("action",actionName);
        }
        if(!TextUtils.isEmpty(type)){
            params.put("type",type);
        }

        H5Service h5Service = (H5Service) MPFramework.getExternalService(H5Service.class.getName());
        // With no H5 page on top the event is silently dropped.
        H5Page h5Page = h5Service.getTopH5Page();
        if(h5Page != null){
            h5Page.getBridge().sendDataWarpToWeb("nativeToTiny",params,null);
        }
    }

    private static void sendRnEvent(String eventName,String actionName,String type,String data){
        WritableMap params;
        params = Arguments.createMap();

        // The action is left out when it just repeats the event name. For example, ("close",
        // "close", "video", null) emits "close" with only {type: "video"}, while ("like",
        // "requestLike", "video", ext) also carries the action and the data.
        if(!TextUtils.isEmpty(actionName) && !eventName.equals(actionName)){
            params.putString("action",actionName);
        }
        if(!TextUtils.isEmpty(type)){
            params.putString("type",type);
        }
        if(!TextUtils.isEmpty(data)){
            params.putString("data",data);
        }


        // This context is static state set when NeoVideoModule is built; when it is null, or the
        // event name is empty, nothing is emitted.
        ReactContext reactApplicationContext = NeoVideoModule.getReactContextSingleton();

        if(reactApplicationContext != null && !TextUtils.isEmpty(eventName)){
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /**
     * Builds a new Typeface from the bundled asset on every call; the title and both like/share
     * labels go through here.
     */
    public static void applyTypeface(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/OpenSans-Regular.ttf"));
    }

    /**
     * Both branches hide the navigation bar in sticky immersive mode and lay out behind the system
     * bars. Showing adds the title bar background and keeps the status bar. Hiding removes the
     * background and also adds SYSTEM_UI_FLAG_FULLSCREEN, so the status bar goes away too.
     */
    private void updateTitleBar(boolean show) {
        Drawable bg = null;
        int flag = 0;

        if (show) {
            bg = ContextCompat.getDrawable(this, R.drawable.neo_video_title_bar);
            flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }else {
            flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        titleBar.setBackground(bg);
        getWindow().getDecorView().setSystemUiVisibility(flag);

        // The bars are made transparent on every call so the video, laid out behind them, stays
        // visible through them.
        setBarColors(Color.TRANSPARENT);
    }

    private void setBarColors(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
    }

    /**
     * In portrait the top like/share row is removed entirely. In landscape it follows the player's
     * bottom controller, and INVISIBLE rather than GONE keeps its space in the title bar.
     */
    private void updateLikeShareVisibility(boolean portrait){
        if(portrait){
            topLikeShare.setVisibility(View.GONE);
        }else {
            topLikeShare.setVisibility(playerView.isBottomControllerVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Runs once, at the first layout with a non-zero height, and then removes itself; later
     * rotations reach the layout through onConfigurationChanged. Only width greater than height
     * counts as landscape, so a square window gets the portrait layout.
     */
    private void addLayoutListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = decorView.getWidth();
                int h = decorView.getHeight();

                if (h > 0) {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //update dimens based on current layout
                    if (w > h) {
                        setLandscapeLayout();
                    } else {
                        setPortraitLayout();
                    }
                }
            }

        });
    }

    /**
     * Starts from the landscape resource ids and swaps in the portrait ones, then resolves them
     * all in one place. getDimension already returns pixels, so the text size is set with
     * COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    private void applyDimens(boolean portrait) {
        int paddingTopRes = R.dimen.neo_video_title_bar_land_padding_top;
        int likeShareMargin = R.dimen.neo_video_title_land_margin_end;
        int backMargin = R.dimen.neo_video_back_land_margin;
        int titleSize = R.dimen.neo_video_title_land_size;
        if (portrait) {
            paddingTopRes = R.dimen.neo_video_title_bar_port_padding_top;
            likeShareMargin = R.dimen.neo_video_title_port_margin_end;
            backMargin = R.dimen.neo_video_back_port_margin;
            titleSize = R.dimen.neo_video_title_port_size;
        }

        Resources resources = getResources();
        titleBar.setPadding(0, resources.getDimensionPixelSize(paddingTopRes), 0, 0);
        // Only the back button's start margin and the title's end margin change; -1 keeps every
        // other margin as inflated.
        setMargins(backButton, resources.getDimensionPixelSize(backMargin), -1, -1, -1);
        setMargins(titleView, -1, -1, resources.getDimensionPixelSize(likeShareMargin), -1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(titleSize));

        updateLikeShareVisibility(portrait);
    }

    private void setLandscapeLayout() {
        applyDimens(false);
        playerView.changeToLandscape();
    }

    private void setPortraitLayout() {
        applyDimens(true);
        playerView.changeToPortrait();
    }

    /**
     * Nulling the field makes a second call a no-op, which lets onNewIntent and onDestroy both
     * call this.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Called from both onCreate and onNewIntent, and it calls setContentView each time, so every
     * view field is looked up again. startSource is only overwritten when the extra is a
     * StartSource, so a new Intent without one keeps the previous source.
     */
    private void loadVideoFromIntent(Intent intent){
        Serializable obj = intent.getSerializableExtra("source");
        if(obj instanceof StartSource){
            startSource = (StartSource) obj;
        }

        String model = intent.getStringExtra("video_model");
        NeoVideoModel videoModel = JSON.parseObject(model, NeoVideoModel.class);

        // The like/share values are static, so they are set before either like/share view is built
        // and then shared by both.
        NeoVideoLikeShareView.setLikeAndShareInfo(videoModel.like(),videoModel.likeNum, videoModel.likeLabel,
                videoModel.likesLabel,videoModel.shareLabel,videoModel.shareTitle,videoModel.shareURL);

        //colour config
        NeoVideoUIConfigs configs = videoModel.uiConfigs;
        // The overrides are written into static fields, so they stay in force for later videos
        // too. A missing or empty value keeps whatever was set before, and Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if(configs != null){
            if(!TextUtils.isEmpty(configs.clrBuffering)){
                NeoVideoStyledPlayerView.CLR_BUFFERING = configs.clrBuffering;
            }

            if(!TextUtils.isEmpty(configs.clrTimebarStart)){
                NeoVideoTimeBar.DEFAULT_PLAYED_START_COLOR = Color.parseColor(configs.clrTimebarStart);
            }

            if(!TextUtils.isEmpty(configs.clrTimebarEnd)){
                NeoVideoTimeBar.DEFAULT_PLAYED_END_COLOR = Color.parseColor(configs.clrTimebarEnd);
            }
        }

        //UI
        setContentView(R.layout.activity_neo_video);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnClickListener(this);
        // The screen opens with the title bar shown, matching controls that start out visible.
        updateTitleBar(true);

        backButton = titleBar.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = titleBar.findViewById(R.id.title);
        NeoVideoActivity.applyTypeface(titleView);
        titleView.setText(videoModel.title);
        topLikeShare = titleBar.findViewById(R.id.top_like_share);
        topLikeShare.setStartSource(startSource);
        topLikeShare.setExt(videoModel.data);
        topLikeShare.updateUI();

        // The bottom row gets the same source and ext as the top one, so a like from either view
        // dispatches the same event.
        NeoVideoLikeShareView bottomLikeShare = findViewById(R.id.bottom_like_share);
        bottomLikeShare.setStartSource(startSource);
        bottomLikeShare.setExt(videoModel.data);
        bottomLikeShare.updateUI();

        //player
        initPlayer(videoModel.videoURL);

        // Registered after the new content is set, so the first layout of the freshly inflated
        // views picks the dimensions.
        addLayoutListener();
    }

    private void initPlayer(String videoURL){
        playerView = findViewById(R.id.player_view);
        playerView.setOnToggleListener(this);
        // The controller is found by ExoPlayer UI's standard exo_controller id and used as a
        // NeoVideoPlayerControlView.
        controllerView = findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);

        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // The first callback shows the replay UI whenever loading starts. Later callbacks
                // do so only while the video is playing or has ended. For example, the first call
                // with isLoading=true toggles the replay UI, but loading that starts while paused
                // mid-video does nothing.
                boolean stateChanged = initialLoading;
                initialLoading = false;
                boolean showReplay;
                if(stateChanged){
                    showReplay = isLoading;
                }else {
                    if (playing || ended){
                        showReplay = isLoading;
                    }else {
                        showReplay = false;
                    }
                }

                if(showReplay){
                    controllerView.toggleReplayUI();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                playing = isPlaying;

                int playbackState = player.getPlaybackState();
                boolean afterEnd = false;

                // afterEnd marks playback resuming after the video had ended, as in a replay. It
                // is computed before ended is updated, so it reads the value from the previous
                // callback. For example, with ended=true and isPlaying=true it becomes true, and
                // then ended is recomputed from the current state.
                if(isPlaying && ended){
                    afterEnd = true;
                }

                ended = playbackState == Player.STATE_ENDED;
                // Buffering while play state changes is passed on as a retry condition for the
                // controller.
                boolean retry = playbackState == Player.STATE_BUFFERING;
                controllerView.toggleViewsVisibility(isPlaying,retry,ended,afterEnd);
            }
        });
        // Set before prepare so playback starts by itself as soon as the media is ready.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoURL));
        player.setMediaItem(mediaItem);

        player.prepare();
    }

    /**
     * Called by the player view when its controls are shown or hidden. Orientation comes from the
     * decor view's current size; here a square window counts as landscape.
     */
    @Override
    public void onToggle(int visibility) {
        backButton.setVisibility(visibility);
        titleView.setVisibility(visibility);

        //orientation
        View decorView = getWindow().getDecorView();
        boolean portrait = decorView.getWidth() < decorView.getHeight();
        updateLikeShareVisibility(portrait);

        updateTitleBar(visibility == View.VISIBLE);
    }

    @Override
    public void finish() {
        // Every path that ends this screen through finish() tells the caller the video closed,
        // including the null-Intent path in onCreate, where the source is still null.
        dispatchEvent(startSource,"close","close","video",null);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The title bar also uses this listener, but only the back id acts; taps on the bar itself
        // are consumed and ignored.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int result = newConfig.orientation;
        // Orientations other than portrait and landscape leave the layout as it is.
        if (result == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
        } else if (result == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no Intent there is nothing to play, so the screen closes at once.
        if(intent == null){
            finish();
            return;
        }

        loadVideoFromIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown so it stops decoding and frees its
        // resources while the activity still exists.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this screen for a new video. The old player is released before a new one is
        // built. initialLoading, playing and ended are reset for the new video.
        super.onNewIntent(intent);
        // A null Intent leaves the current video playing as it was.
        if(intent == null){
            return;
        }

        releasePlayer();
        initialLoading = true;
        playing = false;
        ended = false;
        // This reinflates the whole layout and registers a fresh one-shot layout listener for the
        // new views.
        loadVideoFromIntent(intent);
    }
}
