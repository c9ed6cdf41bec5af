/*
 * Runs the full-screen listening screen for text-to-speech novel playback and acts as the view
 * half of a presenter pair. onCreate sets transitions, checks base initialisation, lays out the
 * window, binds views, applies theme colours and builds a VoicePresenterImpl. That presenter is
 * linked back to the activity and registered on TtsManager. Clicks are routed to presenter
 * methods, and the presenter pushes text, seek and play-state updates back through the
 * NovelVoiceView setters. The play container is wrapped in a DragViewLayout so that dragging it
 * down can dismiss the screen. Drag callbacks and onResume share the TtsManager dragging flag.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import common.common.plugin.common.CubicBezierInterpolators;
import novel.core.app.lottie.NovelLottieUtils;
import novel.core.app.media.player.NovelPlayerManager;
import novel.core.app.reader.res.utils.NovelDimenUtils;
import novel.core.app.reader.res.utils.NovelResourceUtils;
import novel.core.app.reader.tts.voice.PlayState;
import novel.core.app.reader.tts.voice.TtsManager;
import novel.core.app.reader.tts.voice.TtsPlayer;
import novel.core.app.reader.tts.voice.data.timer.NovelVoiceBookInfo;
import novel.core.app.reader.tts.voice.event.NovelVoiceEventCenter;
import novel.core.app.reader.tts.voice.event.seek.VoiceSeekBarController;
import novel.core.app.reader.tts.voice.presenter.VoicePresenter;
import novel.core.app.reader.tts.voice.presenter.impl.VoiceBookLoadCallback;
import novel.core.app.reader.tts.voice.presenter.impl.VoicePresenterImpl;
import novel.core.app.reader.tts.voice.view.NovelVoiceView;
import novel.core.app.theme.utils.NovelThemeUtils;

import plugin.novel.lib.business.common.activity.BaseActivity2;
import plugin.novel.lib.business.common.data.NovelDataManager;
import plugin.novel.lib.business.common.utils.NovelClickUtils;
import plugin.novel.lib.business.common.utils.NovelTextGradientHelper;
import reader.plugin.api.NovelBookInfo;
import plugin.novel.lib.ui.voice.common.BackLayoutGlobalLayoutListener;
import plugin.novel.lib.ui.voice.common.ExitAnimatorListener;
import plugin.novel.lib.ui.voice.common.NovelDragTouchListener;
import plugin.novel.lib.utils.NovelStringUtils;

/**
 * Implements NovelVoiceView so the presenter can update labels, images and the seek bar. Most
 * setters ignore the call when their view was not found in the layout.
 */
public class NovelVoicePlayerActivity extends BaseActivity2 implements View.OnClickListener,
	NovelVoiceView {
	public NovelSelectorImageButton catalogButton;
	public NovelSelectorImageButton timbreButton;
	public NovelSelectorImageButton speedButton;
	public NovelSelectorImageButton bookshelfButton;
	public RelativeLayout catalogLayout;
	public RelativeLayout timbreLayout;
	public RelativeLayout speedLayout;
	public RelativeLayout bookshelfLayout;
	public TextView catalogLabel;
	public TextView timbreLabel;
	public TextView speedLabel;
	public TextView bookshelfLabel;
	public TextView textContentView;
	public RelativeLayout seekBarContainer;
	public TextView currentTimeView;
	public TextView totalTimeView;
	public SeekBar seekBar;
	public SeekBarTipView seekBarTip;
	public LottieAnimationView playAnimView;
	public NovelSelectorImageButton previousButton;
	public NovelSelectorImageButton nextButton;
	public NovelSelectorImageButton bookCityButton;
	public TextView bookCityLabel;
	public NovelSelectorImageButton timerButton;
	public TextView timerLabel;
	public RelativeLayout openVipLayout;
	public TextView openVipButton;
	public TextView openVipInfoView;
	public TextView bookNameView;
	public NovelContainerImageView bookCoverView;
	public LinearLayout backLayout;
	public TextView chapterNameView;
	public NovelSelectorImageButton backButton;
	public DragViewLayout dragViewLayout;
	public BlurSimpleDraweeView backgroundView;
	public FrameLayout rootContainer;
	public RelativeLayout playContainer;
	/**
	 * After initPresenter, presenter and presenterImpl refer to the same VoicePresenterImpl.
	 * Clicks go through presenter, which setPresenter can replace, while lifecycle calls go
	 * through presenterImpl.
	 */
	public VoicePresenter presenter;
	public VoicePresenter presenterImpl;
	/**
	 * Set to true only on the pre-23 path, where the status bar is hidden with FLAG_FULLSCREEN
	 * instead of drawn transparent.
	 */
	public boolean legacyStatusBar;
	public GlobalTtsReadCurrentPositionView currentPositionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Transitions are registered before super.onCreate and the init check, so they are already
    	// set even if the activity finishes straight away below.
    	applyTransitionAnimations();
    	super.onCreate(savedInstanceState);
    	// A failed base initialisation ends the screen before any view or presenter exists.
    	// onDestroy repeats this check, so detachView is skipped in that case.
    	if(!isInitSuccess()){
    		finish();
    		return;
    	}
    	initContentView();
    	setDefaultStatusBarEnabled(false);
    	// On API 23 and up, the window draws its own system bar background with a transparent
    	// status bar, and the content is laid out behind it. Day mode adds the light-status-bar
    	// flag so the status icons stay readable.
    	if(Build.VERSION.SDK_INT>=23){
    		Window window = getWindow();
    		window.clearFlags(67108864);
    		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    		if(Build.VERSION.SDK_INT >= 23){
    			window.setStatusBarColor(0);
    		}
    		if(Build.VERSION.SDK_INT >= 23){
                if(NovelThemeUtils.isNightMode()){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
    		}
    	}else{
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		legacyStatusBar = true;
    	}
    	// bindViews must run before refreshTheme and initDragLayout, because both read the bound
    	// fields. The presenter is created afterwards so its callbacks find the views already set.
    	bindViews();
    	refreshTheme();
        initPresenter(getIntent());
        NovelVoiceEventCenter.getInstance().post("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST",null);
        initDragLayout();
        // The presenter is told the view is ready only after the drag layout has re-parented the
        // play container.
        if(presenterImpl != null){
        	((VoicePresenterImpl)presenterImpl).onViewCreated();
    	}
            
    }

    /**
     * Builds a fresh presenter on every call, which happens both from onCreate and from
     * onNewIntent. It wires the presenter to this view, registers the view on TtsManager as the
     * active voice view, fills the event code list and then lets the presenter read the intent.
     */
    public final void initPresenter(Intent intent){
    	presenterImpl = new VoicePresenterImpl();
    	presenter = presenterImpl;
    	VoicePresenterImpl voicePresenterImpl = (VoicePresenterImpl)presenterImpl;
    	voicePresenterImpl.view = this;
    	this.setPresenter(presenterImpl);
    	TtsManager.getInstance().voiceView = this;
        // The code list is replaced before handleIntent, so the presenter already has it while
        // processing the intent.
        voicePresenterImpl.eventCodes = new ArrayList<>();
        voicePresenterImpl.eventCodes.add(1000);
        voicePresenterImpl.eventCodes.add(1001);
        voicePresenterImpl.eventCodes.add(1002);
        voicePresenterImpl.eventCodes.add(1003);
    	voicePresenterImpl.handleIntent(intent);
    }
    
	/**
	 * Pairs a bottom-to-top slide and a stay animation for entering with a top-to-bottom slide for
	 * leaving. Any Throwable is printed and swallowed, so a transition failure cannot stop
	 * onCreate.
	 */
	public void applyTransitionAnimations(){
		try{
		    setPendingTransition(R.anim.novel_slide_voice_from_bottom_to_top,
		    	R.anim.novel_slide_voice_stay,
		    	0,
		    	R.anim.novel_slide_voice_from_top_to_bottom);
		} catch (Throwable th) {
		    th.printStackTrace();
		}
	}

    /**
     * Static accessors let helper listeners that hold the activity reach its fields and drag
     * colour methods.
     */
    public static LinearLayout getBackLayout(NovelVoicePlayerActivity activity) {
        return activity.backLayout;
    }

    public static void setDragProgressColor(NovelVoicePlayerActivity activity, int color) {
        activity.updateDragBackgroundColor(color);
    }

    public static FrameLayout getRootContainer(NovelVoicePlayerActivity activity) {
        return activity.rootContainer;
    }

    /**
     * Both restore helpers call the same restoreDragBackgroundColor, whether the drag ended
     * exactly at the top or above it.
     */
    public static void restoreBackgroundAtTop(NovelVoicePlayerActivity activity) {
        activity.restoreDragBackgroundColor();
    }

    public static void restoreBackgroundBeyondTop(NovelVoicePlayerActivity activity) {
        activity.restoreDragBackgroundColor();
    }

    /**
     * Looks the id up under parent, or in the activity's content when parent is null. The result
     * is cast unchecked, so a mismatched target type fails with ClassCastException where the
     * result is assigned. This activity becomes the click listener only when singleClick is true
     * and the view exists.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findAndBindView(View parent,
                                               int id,
                                               boolean singleClick) {
        T view = parent == null ? (T)(this.findViewById(id)) : (T)(parent.findViewById(id));
        if(view != null && singleClick) {
            view.setOnClickListener(this);
        }
        return view;
    }

	public <T extends View> T findBoundView(int id, boolean singleClick){
		return findAndBindView(null,id, singleClick);
	}

    /**
     * Each lookup tolerates a missing view, except seekBarContainer and backLayout, which are
     * dereferenced here and so must exist in the layout.
     */
    public final void bindViews(){
    	backgroundView = findBoundView(R.id.novel_voice_bdv_root_bg,false);
    	backButton = findBoundView(R.id.novel_voice_iv_back,true);
    	backLayout = findBoundView(R.id.novel_voice_ll_back,false);
    	chapterNameView = findBoundView(R.id.novel_voice_tv_chapter_name,true);
    	bookNameView = findBoundView(R.id.novel_voice_tv_book_name,true);
    	bookCoverView = findBoundView(R.id.novel_voice_sdv_book,true);
        textContentView = findBoundView(R.id.novel_voice_tv_text_content,true);
        catalogButton = findBoundView(R.id.novel_voice_sib_catalog,true);
        catalogLayout = findBoundView(R.id.novel_voice_rl_catalog,true);
        timbreButton = findBoundView(R.id.novel_voice_sib_timbre,true);
        timbreLayout = findBoundView(R.id.novel_voice_rl_timbre,true);
        speedButton = findBoundView(R.id.novel_voice_sib_speed,true);
        speedLayout = findBoundView(R.id.novel_voice_rl_speed,true);
        bookshelfButton = findBoundView(R.id.novel_voice_sib_bookshelf,true);
        bookshelfLayout = findBoundView(R.id.novel_voice_rl_bookshelf,true);
        catalogLabel = findBoundView(R.id.novel_voice_tv_catalog,false);
        timbreLabel = findBoundView(R.id.novel_voice_tv_timbre,false);
        speedLabel = findBoundView(R.id.novel_voice_tv_speed,false);
        bookshelfLabel = findBoundView(R.id.novel_voice_tv_bookshelf,false);
        seekBarContainer = findBoundView(R.id.novel_voice_rl_seekbar_container,false);
        currentTimeView = findBoundView(R.id.novel_voice_tv_current_time, false);
        totalTimeView = findBoundView(R.id.novel_voice_tv_total_time, false);
        seekBar = findBoundView(R.id.novel_voice_sb_seekbar,false);
        seekBarTip = findBoundView(R.id.novel_voice_sbtv_tip,false);
        // The seek bar container gets a drag listener tied to the seek bar, with a 15 dp drag span
        // and a 5 dp scroll span, converted to pixels.
        setDragTouchListener(seekBarContainer,seekBar,15,5);
    	if(seekBar != null){
    		// Every seek change is handled by the shared VoiceSeekBarController instance rather
    		// than by this activity.
    		seekBar.setOnSeekBarChangeListener(VoiceSeekBarController.getInstance());
    	}
    	FrameLayout playWrapper = findBoundView(R.id.novel_voice_fl_play_wrapper,false);
        playAnimView = findBoundView(R.id.novel_voice_lav_play,true);
    	previousButton = findBoundView(R.id.novel_voice_sib_previous,true);
    	nextButton = findBoundView(R.id.novel_voice_sib_next,true);
    	bookCityButton = findBoundView(R.id.novel_voice_sib_book_city,true);
    	bookCityLabel = findBoundView(R.id.novel_voice_tv_book_city,false);
    	timerButton = findBoundView(R.id.novel_voice_sib_timer,true);
    	timerLabel = findBoundView(R.id.novel_voice_tv_timer,false);
    	openVipLayout = findBoundView(R.id.novel_voice_rl_open_vip,true);
    	openVipButton = findBoundView(R.id.novel_voice_tv_open_vip,true);
    	openVipInfoView = findBoundView(R.id.novel_voice_tv_open_vip_info,false);
    	ScrollDragView scrollDragView = findBoundView(R.id.novel_voice_sv_background,false);
    	rootContainer = findBoundView(R.id.novel_voice_fl_root_container,false);
    	playContainer = findBoundView(R.id.novel_voice_rl_play_container,false);
    	currentPositionView = findBoundView(R.id.novel_read_current_position,true);
    	// Receives the activity so it can read backLayout through the static accessor when layout
    	// passes complete.
    	backLayout.getViewTreeObserver().addOnGlobalLayoutListener( new BackLayoutGlobalLayoutListener(this));
    }

    public void setDragTouchListener(View dragView,View bindView,int dragLength,int scrollLength){
    	int dragSpan = NovelDimenUtils.dpToPx(dragLength);
    	int scrollSpan = NovelDimenUtils.dpToPx(scrollLength);
        dragView.setOnTouchListener(new NovelDragTouchListener(this,bindView,dragSpan,scrollSpan));
    }

    public final void initContentView(){
    	setContentView(R.layout.activity_novel_voice_player);
    }

    /**
     * Runs only when rootContainer was found. playContainer is moved into a new DragViewLayout,
     * and that layout is inserted at child index 0 of rootContainer, so it is drawn beneath the
     * root's other children.
     */
    public void initDragLayout(){
        if(rootContainer != null){
        	int topMinValue = 0;
            dragViewLayout = new DragViewLayout(this);
            dragViewLayout.setTopMinValue(topMinValue);
            dragViewLayout.setOnCloseListener(new DragViewLayout.OnCloseListener(){
                @Override
				public boolean isDragEnabled() {
					return true;
				}
                @Override
				public void onDragOffsetChanged(int topOffset) {
					// Three cases depend on the offset. For example, an offset of 40 makes the
					// root transparent, applies GC11 as the drag colour and marks dragging true.
					// An offset of 0 makes the root white and restores the drag colour. A negative
					// offset such as -10 gives a GC11 root and also restores.
					if(topOffset > 0){
                        getRootContainer(NovelVoicePlayerActivity.this).setBackgroundColor(NovelResourceUtils.getColor(R.color.novel_color_transparent));
                        setDragProgressColor(NovelVoicePlayerActivity.this, NovelResourceUtils.getColor(R.color.GC11));
						TtsManager.getInstance().dragging = true;
					}else if(topOffset == 0){
						getRootContainer(NovelVoicePlayerActivity.this).setBackgroundColor(
							NovelResourceUtils.getColor(R.color.ffffff));
						restoreBackgroundAtTop(NovelVoicePlayerActivity.this);
						TtsManager.getInstance().dragging = false;
					}else{
						getRootContainer(NovelVoicePlayerActivity.this).setBackgroundColor(
							NovelResourceUtils.getColor(R.color.GC11));
						restoreBackgroundBeyondTop(NovelVoicePlayerActivity.this);
						TtsManager.getInstance().dragging = false;
					}
				}
                @Override
				public void onRelease(int topOffset, boolean close) {
					// A release flagged as close slides the container out. Otherwise close()
					// finishes the activity at once, without that slide. Either way the dragging
					// flag is cleared.
					if(close){
						playExitAnimation(topOffset);
					}else{
						close();
					}
					TtsManager.getInstance().dragging = false;
				}
            });
            // The container must be removed from its old parent first, because Android throws
            // IllegalStateException when a view that already has a parent is added.
            rootContainer.removeView(playContainer);
            dragViewLayout.addView(playContainer);
            rootContainer.addView(dragViewLayout, 0);
            // Called only after playContainer is attached, so the layout can work with its child.
            dragViewLayout.initLayout();
        }
    }

	/**
	 * Reloads every themed drawable and colour through NovelResourceUtils. It runs once at
	 * creation and again on each night-mode change. Each view is null-checked, so a layout without
	 * a given view still themes the rest. The book name uses a fixed colour literal in night mode.
	 */
	public final void refreshTheme(){
		 if(backButton != null){
			 backButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_back_icon));
		 }
		 if(chapterNameView != null){
			 chapterNameView.setTextColor(
			 	NovelResourceUtils.getColor(R.color.NC70));
		 }
		 if(bookNameView != null){
			 if (NovelThemeUtils.isNightMode()) {
				 bookNameView.setTextColor(-10066330);
			 } else {
				 bookNameView.setTextColor(NovelResourceUtils.getColor(R.color.NC198));
			 }
		 }
		 if(textContentView != null){
			 textContentView.setTextColor(NovelResourceUtils.getColor(R.color.NC70));
			 textContentView.setBackground(NovelResourceUtils.getDrawable(R.drawable.novel_voice_button_bg));
		 }
		 if(catalogButton != null){
			 catalogButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_catalog_icon));
		 }
		 if(timbreButton != null){
			 timbreButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_timbre_icon));
		 }
		 if(speedButton != null){
			 speedButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_speed_icon));
		 }
		 if(bookshelfButton != null){
			 bookshelfButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
		 }
		 if(catalogLabel != null){
			 catalogLabel.setTextColor(NovelResourceUtils.getColor(R.color.NC198));
		 }
		 if(timbreLabel != null){
			 timbreLabel.setTextColor(NovelResourceUtils.getColor(R.color.NC198));
		 }
		 if(speedLabel != null){
			 speedLabel.setTextColor(NovelResourceUtils.getColor(R.color.NC198));
		 }
		 if(bookshelfLabel != null){
			 bookshelfLabel.setTextColor(NovelResourceUtils.getColor(R.color.NC198));
		 }
		 if(currentTimeView != null){
			 currentTimeView.setTextColor(NovelResourceUtils.getColor(R.color.NC219));
		 }
		 if(totalTimeView != null){
			 totalTimeView.setTextColor(NovelResourceUtils.getColor(R.color.NC219));
		 }
		 if(seekBar != null){
			 seekBar.setProgressDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_seekbar_progress));
			 seekBar.setThumb(NovelResourceUtils.getDrawable(R.drawable.novel_voice_seekbar_thumb));
		 }
		 if(playAnimView != null){
			 playAnimView.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_pause_icon));
		 }
		 if(previousButton != null){
			 previousButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_previous_icon));
		 }
		 if(nextButton != null){
			 nextButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_next_icon));
		 }
		 if(bookCityButton != null){
			 bookCityButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_book_city_icon));
		 }
		 if(bookCityLabel != null){
			 bookCityLabel.setTextColor(NovelResourceUtils.getColor(R.color.NC219));
		 }
		 if(timerButton != null){
			 timerButton.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_timer_icon));
		 }
		 if(timerLabel != null){
			 timerLabel.setTextColor(NovelResourceUtils.getColor(R.color.NC219));
		 }
		 if(openVipButton != null){
			 openVipButton.setTextColor(NovelResourceUtils.getColor(R.color.NC207));
             openVipButton.setBackground(
                     NovelResourceUtils.getDrawable(R.drawable.novel_voice_bt_vip_bg));
		 }
        if (openVipLayout != null) {
            NovelTextGradientHelper gradientHelper = new NovelTextGradientHelper();

            if (NovelThemeUtils.isNightMode()) {
                // 夜间模式
                gradientHelper.applyBackground(this, getResources(), openVipLayout,
                        "novel_voice_open_vip_bg_night");
            } else {
                // 日间模式
                gradientHelper.applyBackground(this, getResources(), openVipLayout,
                        "novel_voice_open_vip_bg");
            }

            // Padding is zeroed after the gradient background is applied, which clears any padding
            // that came with the background.
            openVipLayout.setPadding(0, 0, 0, 0);
        }

		 if(openVipInfoView != null){
			 openVipInfoView.setTextColor(NovelResourceUtils.getColor(R.color.NC207));
		 }
	}

	@SuppressLint("NewApi")
	public void playExitAnimation(final int topOffset){
		setPendingTransition(0, 0, 0, 0); // hide transition animation
		final AnimatorSet animatorSet = new AnimatorSet();
		float animateStart = 0;
		float animateEnd = rootContainer.getHeight() - topOffset;
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(
				playContainer,
				View.TRANSLATION_Y,
				animateStart,
				animateEnd);
		long animDuratoin = 320;
		Interpolator interpolator = CubicBezierInterpolators.create(0.4f, 0.0f, 0.2f, 1.0f);
		animatorY.setDuration(animDuratoin);
		animatorY.setInterpolator(interpolator);
		animatorSet.play(animatorY);
		animatorSet.addListener(new ExitAnimatorListener(this));
		animatorSet.start();
	}

    @Override
    public void animatePlayToggle(PlayState state){
    	String nightName;
    	if(state == PlayState.PLAYING){
			nightName = NovelThemeUtils.isNightMode() ?
                    "lottie/voice/play_to_pause_night.json": "lottie/voice/play_to_pause.json";
    	}else{
			nightName = (NovelThemeUtils.isNightMode()) ?
                    "lottie/voice/pause_to_play_night.json": "lottie/voice/pause_to_play.json";
    	}
    	if(playAnimView != null){
    		playAnimView.clearAnimation();

			NovelLottieUtils.playAnimation(playAnimView, nightName, null, 1.0f,
					0, 0, null);
    	}
    }
    @Override
    public void updatePlayState(PlayState state){
    	if(playAnimView == null){
    		return;
    	}
    	playAnimView.clearAnimation();
    	if(state == PlayState.PAUSE
    			|| state == PlayState.STOP
    			|| state == PlayState.STOP_WITH_CHAPTER_END){
    		playAnimView.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_play_icon));
    	}else if(state == PlayState.PLAYING){
    		playAnimView.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_pause_icon));
    	}else if(state == PlayState.REFRESHING){
    		playAnimView.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_play_loading));
    		Animation anim = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
    		LinearInterpolator lin = new LinearInterpolator();
    		anim.setInterpolator(lin);
    		playAnimView.startAnimation(anim);
    	} else if (state == PlayState.PAUSE_PLAYING) {
			NovelPlayerManager.getInstance().handlePausePlaying();
			playAnimView.setImageDrawable(NovelResourceUtils.getDrawable(R.drawable.novel_voice_play_icon));
		}
    }

	@Override
	public void updateVipText(int ttsVipType, boolean isVip){
		if (openVipInfoView != null && openVipButton != null) {
			String vipText = "VIP免广告畅听特权生效中";
			String openVipText;
			if(ttsVipType == 0){
				vipText = "您可专享VIP多角色朗读功能";
				openVipText = "VIP多角色朗读，听书更生动";
	        } else {
				openVipText = 1 == ttsVipType ? "VIP免广告畅听全本"
						: "VIP预计每月可省￥107.68";
	        }
	        openVipInfoView.setText(isVip ? vipText : openVipText);
	        openVipButton.setVisibility(isVip ? View.GONE : View.VISIBLE);
		}
    }
	@Override
	public void updateSeekTip(int progress, int total, String chapterName){
        if (seekBarTip != null && total > 0 && progress < total) {
        	seekBarTip.updatePosition(progress, total);
            seekBarTip.setTipText(chapterName);
        }
	}

    @Override
	public void close() {
    	finish();
    }

    @Override
    public void onClick(View view){
    	if(NovelClickUtils.isFastClick(1000L)){
    		return;
    	}
    	if(view == backButton){
    		finish();
    	} else if (view == textContentView) {
			if (presenter != null) {
				((VoicePresenterImpl)presenter).onTextContentClick();
			}
		} else if (view == catalogLayout
				|| view == catalogButton) {
    		if(presenter != null){
    			((VoicePresenterImpl)presenter).onCatalogClick();
    		}
    	} else if (view == timbreLayout
				|| view == timbreButton) {
    		if(presenter != null){
    			((VoicePresenterImpl)presenter).onTimbreClick();
    		}
    	} else if (view == speedLayout
				|| view == speedButton) {
    		if(presenter != null){
    			((VoicePresenterImpl)presenter).onSpeedClick();
    		}
    	} else if (view == bookshelfLayout
				|| view == bookshelfButton) {
    		if(presenter != null){
    			((VoicePresenterImpl)presenter).onBookshelfClick();
    		}
    	} else if (view == playAnimView) {
			if (presenter != null) {
				((VoicePresenterImpl)presenter).onPlayClick();
			}
		} else if (view == previousButton) {
			if (presenter != null) {
				((VoicePresenterImpl)presenter).onPreviousClick();
			}
		} else if (view == nextButton) {
			if (presenter != null) {
				((VoicePresenterImpl)presenter).onNextClick();
			}
        } else if (view == bookCityButton) {
            if (presenter != null) {
                ((VoicePresenterImpl)presenter).onBookCityClick();
            }
        } else if (view == timerButton) {
			if (presenter != null) {
				((VoicePresenterImpl)presenter).onTimerClick();
			}
        } else if ((view == openVipButton)
				|| (view == openVipLayout)) {
			if(presenter != null){
				((VoicePresenterImpl)presenter).onOpenVipClick();
			}
        } else if (view == currentPositionView){
			if(presenter != null){
				((VoicePresenterImpl)presenter).onCurrentPositionClick();
				currentPositionView.dismiss();
			}
        } else if(view == chapterNameView){
        	if(presenter != null){
				((VoicePresenterImpl)presenter).onChapterNameClick();
			}
        } else if (view == bookNameView){
			if(presenter != null){
				((VoicePresenterImpl)presenter).onBookNameClick();
			}
        } else if(view == bookCoverView){
			if(presenter != null){
				((VoicePresenterImpl)presenter).onBookCoverClick();
			}
        }
    }

    @Override
    public void onResume(){
    	super.onResume();
    	TtsManager.getInstance().dragging = false;
    	String timerText = NovelVoiceBookInfo.timerText;
    	if(!TextUtils.isEmpty(timerText)){
    		timerLabel.setText(timerText);
    	}
        if(presenterImpl != null){
            VoicePresenterImpl voicePresenterImpl = (VoicePresenterImpl)presenterImpl;
            NovelVoiceView voiceView = voicePresenterImpl.view;
            if(voiceView != null && !NovelStringUtils.isActivityFinishing(voiceView.getActivity())){
                long bookId = NovelStringUtils.parseLong(TtsManager.getInstance().getBookId());
                if(bookId > 0L){
                    NovelDataManager.getInstance().loadBookInfo(bookId, new VoiceBookLoadCallback(voicePresenterImpl));
                }
            }
            TtsPlayer.getInstance().syncPlayState(false);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if(presenterImpl != null){
            ((VoicePresenterImpl)presenterImpl).onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the onCreate check, so the presenter is detached only when initialisation
        // succeeded and a presenter exists.
        if(isInitSuccess()){
	    	if(presenterImpl != null){
	    		((VoicePresenterImpl)presenterImpl).detachView(this);
	    	}
        }
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NovelBookInfo bookInfo = (NovelBookInfo) intent
                .getSerializableExtra("book_info");
        if (bookInfo != null) {
            setIntent(intent);
        }
        initPresenter(intent);
    }
    
    @Override
    public void onNightModeChanged(boolean isNightMode) {
    	super.onNightModeChanged(isNightMode);
        refreshTheme();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
	@Override
	public void setPresenter(VoicePresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void setBookNameText(String text){
		if(bookNameView != null){
    		bookNameView.setText(text);
    	}
	}
	@Override
	public void setTimbreText(String text){
		if(timbreLabel != null){
			timbreLabel.setText(text);
		}
	}
	@Override
	public void setBackgroundUri(String uri){
		if(backgroundView != null){
			backgroundView.setBlurURI(uri);
		}
	}
	@Override
	public void setCoverUri(String uri){
		if(bookCoverView != null){
			bookCoverView.setImageURI(uri);
		}
	}
	@Override
	public void setTimerText(String text){
		if(timerLabel != null){
			timerLabel.setText(text);
		}
	}
	@Override
	public void setPreviousEnabled(boolean enabled){
		if(previousButton != null){
			previousButton.setImageDrawable(NovelResourceUtils.getDrawable(
					enabled ? R.drawable.novel_voice_previous_icon : R.drawable.novel_voice_previous_disablse_icon));
			previousButton.setClickable(enabled);
        }
	}
	@Override
	public void setNextEnabled(boolean enabled){
		if(nextButton != null){
			nextButton.setImageDrawable(NovelResourceUtils.getDrawable(
					enabled ? R.drawable.novel_voice_next_icon : R.drawable.novel_voice_next_disablse_icon));
			nextButton.setClickable(enabled);
        }
	}
	@Override
	public void setChapterNameText(String text){
		if(chapterNameView != null){
    		chapterNameView.setText(text);
		}
	}
	@Override
	public void setBookshelfState(boolean isJoin){
		if(isJoin){
			bookshelfButton.setImageDrawable(
					NovelResourceUtils.getDrawable(R.drawable.novel_voice_go_bookshelf_icon));
			bookshelfLabel.setText("去书架");
		}else{
			bookshelfButton.setImageDrawable(
					NovelResourceUtils.getDrawable(R.drawable.novel_voice_bookshelf_icon));
			bookshelfLabel.setText("加入书架");
		}
	}

    @Override
    public void setSubText(String subText) {
        if (currentPositionView != null) {
            currentPositionView.setSubText(subText);
            currentPositionView.showFor(1000,true);
        }
    }

	@Override
	public void setCurrentTimeText(String text){
		if(currentTimeView != null){
    		currentTimeView.setText(text);
		}
	}
	@Override
	public void setTotalTimeText(String text){
		if(totalTimeView != null){
    		totalTimeView.setText(text);
		}
	}
	@Override
	public void setSeekMax(int max){
		if(seekBar != null){
    		seekBar.setMax(max);
		}
	}
	@Override
	public void setSeekProgress(int position){
		if(seekBar != null){
    		seekBar.setProgress(position);
    		seekBar.setSecondaryProgress(0);
		}
	}
}
