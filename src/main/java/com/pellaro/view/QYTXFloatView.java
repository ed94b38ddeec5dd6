/*
 * Adds a draggable floating logo to the host activity's window through its WindowManager, with a
 * menu whose entries open URLs from QyConfig in QytxUserinfoActivity. A touch drags the window by
 * moving mWmParams; on release it snaps to the left or right edge, lays out the menu for that side
 * and restarts a repeating hide timer, while a tap without a drag toggles the menu. show and hide
 * switch visibility; destroy removes the window and stops the Timer, after which the hide timer
 * cannot be restarted.
 */
package com.pellaro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.config.QyConfig;
import com.pellaro.utils.ActivityUtils;
import com.pellaro.utils.FudianUtils;

import java.util.Timer;
import java.util.TimerTask;

public class QYTXFloatView extends FrameLayout implements OnTouchListener {

	/**
	 * Press point inside the view at ACTION_DOWN; subtracting it from raw screen coordinates keeps
	 * the logo under the finger at the same offset. Reset to 0 on release.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	WindowManager.LayoutParams mWmParams;
	WindowManager mWindowManager;

	/**
	 * True when the last release snapped to the right edge; onConfigurationChanged reads it to
	 * re-dock the window.
	 */
	boolean mIsRight;

	/**
	 * Set once a move passes the threshold and cleared on each ACTION_DOWN; the click listener
	 * reads it so the release ending a drag does not also toggle the menu.
	 */
	boolean mDraging;
	boolean mCanHide;
	Context mContext;
	private int mScreenHeight;
	private int mScreenWidth;
	private FrameLayout mFlFloatLogo;
	ImageView mIvFloatLogo;

	LinearLayout mLlFloatMenu;
	private TextView mTvAccount;
	TextView mTvKefu;
	TextView mTvLibao;
	private TextView mTvTuijian;
	private TextView mTvFudian;

	public QYTXFloatView(Context context) {
		super(context);
		init(context);
	}

	private Timer mTimer;
	final Handler mTimerHandler = new HideHandler(this);
	private TimerTask mTimerTask;
	static final int HANDLER_TYPE_HIDE_LOGO = 100;

	private boolean mShowLoader = true;
	
	/**
	 * Inflates "qy_float_view" and wires the logo and menu entries. Lookups use view.findViewById
	 * because this FrameLayout has no children until init adds the result.
	 */
	private View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(QyConfig.getResId(context, "qy_float_view", "layout"), null);
		mFlFloatLogo = (FrameLayout) view.findViewById(QyConfig.getResId(context, "float_view", "id"));
		mIvFloatLogo = (ImageView) view.findViewById(QyConfig.getResId(context, "float_view_icon_imageView", "id"));
		
		mLlFloatMenu = (LinearLayout) view.findViewById(QyConfig.getResId(context, "ll_menu", "id"));
		mTvAccount = (TextView) view.findViewById(QyConfig.getResId(context, "tv_account", "id"));
		mTvAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mLlFloatMenu.setVisibility(View.GONE);
				turnToIntent(QyConfig.userUrl);
			}
		});
		
		mTvKefu = (TextView) view.findViewById(QyConfig.getResId(context, "tv_kefu", "id"));
		mTvKefu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores "0" and switches to the "qy_kefut" background, the same one the check
				// further down picks for any value other than "1", so a rebuilt view keeps this
				// look.
				QyConfig.kefuSelected ="0";
				mTvKefu.setBackgroundResource(QyConfig.getResId(mContext, "qy_kefut", "drawable"));
				turnToIntent(QyConfig.serviceUrl);
				mLlFloatMenu.setVisibility(View.GONE);
			}
		});
		
		// onTouch returns false, so this click listener still fires after a touch; mDraging is
		// what stops a drag from counting as a tap.
		view.setOnTouchListener(this);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!mDraging) {
					if(mLlFloatMenu.getVisibility() == View.VISIBLE) {
						mLlFloatMenu.setVisibility(View.GONE);
					}else {
						mLlFloatMenu.setVisibility(View.VISIBLE);
						ActivityUtils.reportMenuOpen(mContext);
					}
				}
			}
		});
		
		mTvLibao = (TextView) view.findViewById(QyConfig.getResId(context, "tv_libao", "id"));
		mTvLibao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				QyConfig.libaoSelected ="0";
				mTvLibao.setBackgroundResource(QyConfig.getResId(mContext, "qy_libaot", "drawable"));
				turnToIntent(QyConfig.libaoUrl);
				mLlFloatMenu.setVisibility(View.GONE);
			}
		});
		
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		mTvTuijian = (TextView) view.findViewById(QyConfig.getResId(context, "tv_tuijian", "id"));
		mTvTuijian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				turnToIntent(QyConfig.tuijianUrl);
				mLlFloatMenu.setVisibility(View.GONE);
			}
		});
		
		mTvFudian = (TextView) view.findViewById(QyConfig.getResId(context, "tv_fudian", "id"));
		mTvFudian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other entries, this one leaves the menu open.
				FudianUtils.reset();
				QyConfig.fudianActive = false;
			}
		});

		// Each entry stays only when its QyConfig flag is exactly "1"; equals is called on the
		// flag, so each flag must be non-null.
		if (!QyConfig.accountVisible.equals("1")) { // 账号中心入口
			mTvAccount.setVisibility(View.GONE);
		}
		if (!QyConfig.libaoVisible.equals("1")) { // 优惠活动入口
			mTvLibao.setVisibility(View.GONE);
		}
		if (!QyConfig.kefuVisible.equals("1")) { // 客服中心入口
			mTvKefu.setVisibility(View.GONE);
		}
		if (!QyConfig.tuijianVisible.equals("1")) { // 推荐有礼入口
			mTvTuijian.setVisibility(View.GONE);
		}

		if(QyConfig.libaoSelected.equals("1")) {
			mTvLibao.setBackgroundResource(QyConfig.getResId(mContext, "qy_libaor", "drawable"));
		}else {
			mTvLibao.setBackgroundResource(QyConfig.getResId(mContext, "qy_libaot", "drawable"));
		}
		if(QyConfig.kefuSelected.equals("1")) {
			mTvKefu.setBackgroundResource(QyConfig.getResId(mContext, "qy_kefur", "drawable"));
		}else {
			mTvKefu.setBackgroundResource(QyConfig.getResId(mContext, "qy_kefut", "drawable"));
		}
		
		return view;
	}

	/**
	 * Precondition: the context must be an Activity, because its WindowManager is taken through a
	 * cast; any other Context throws ClassCastException.
	 */
	private void init(Context context) {
		mContext = context;
		mWindowManager = ((Activity) mContext).getWindowManager();

		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		// 设置LayoutParams(全局变量）相关参数
		mWmParams = new WindowManager.LayoutParams();
		mWmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		mWmParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE keeps key input going to the activity beneath while touches on the
		// logo still reach this view.
		mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner; a display
		// 1920 px tall starts the logo at y = 960.
		mWmParams.gravity = Gravity.TOP | Gravity.LEFT;

		mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();

		mWmParams.x = 0; // 以屏幕左上角为原点，设置x、y初始值
		mWmParams.y = mScreenHeight / 2;

		mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		try {
			addView(createView(context));
			mWindowManager.addView(this, mWmParams);
		} catch (Exception e) {
		}
		mTimer = new Timer();
	}
	
	/**
	 * Aligns the logo to the docked side and resets the horizontal margins of the five menu
	 * entries. At density 2.0, 4 dp is 8 px and 45 dp is 90 px: docked right, the account entry
	 * gets 32 px on its left and the fudian entry 90 px on its right; docked left, account gets 90
	 * px left and fudian 32 px right; the others get 8 px on each side.
	 */
	@SuppressLint("RtlHardcoded")
	final void refreshFloatMenu(boolean isRight) {
		if (isRight) {
			FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
			ivParams.gravity = Gravity.RIGHT;
			mIvFloatLogo.setLayoutParams(ivParams);
			FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
			flParams.gravity = Gravity.RIGHT;
			mFlFloatLogo.setLayoutParams(flParams);

			int offsetXMax  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
			int offsetXMin  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources().getDisplayMetrics());

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mTvAccount.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMax * 4;
			mTvAccount.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvKefu.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMax;
			mTvKefu.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvLibao.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMax;
			mTvLibao.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvTuijian.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMax;
			mTvTuijian.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvFudian.getLayoutParams();
			param.rightMargin = offsetXMin;
			param.leftMargin = offsetXMax;
			mTvFudian.setLayoutParams(param);
			
		} else { 
			
			FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
			ivParams.setMargins(0, 0, 0, 0);
			ivParams.gravity = Gravity.LEFT;
			mIvFloatLogo.setLayoutParams(ivParams);
			FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
			flParams.gravity = Gravity.LEFT;
			mFlFloatLogo.setLayoutParams(flParams);
			
			int offsetXMax  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
			int offsetXMin  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources().getDisplayMetrics());

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mTvAccount.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMin;
			mTvAccount.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvKefu.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMax;
			mTvKefu.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvLibao.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMax;
			mTvLibao.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvTuijian.getLayoutParams();
			param.rightMargin = offsetXMax;
			param.leftMargin = offsetXMax;
			mTvTuijian.setLayoutParams(param);
			param = (LinearLayout.LayoutParams) mTvFudian.getLayoutParams();
			param.rightMargin = offsetXMax*4;
			param.leftMargin = offsetXMax;
			mTvFudian.setLayoutParams(param);
			
		}
	}

	private void removeFloatView() {
		try {
			mWindowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void removeTimerTask() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * Any pending task is cancelled and a fresh HideTimerTask is built, because a TimerTask can be
	 * scheduled only once. The new task first runs after 6000 ms and then every 3000 ms on the
	 * Timer's own thread.
	 */
	private void timerForHide() {
		mCanHide = true;
		if (mTimerTask != null) {
			try {
				mTimerTask.cancel();
				mTimerTask = null;
			} catch (Exception e) {

			}
		}
		mTimerTask = new HideTimerTask(this);
		if (mCanHide) {
			mTimer.schedule(mTimerTask, 6000, 3000); // 每3秒hide一次
		}
	}

	/**
	 * A null or empty URL only shows a short toast. Otherwise the URL goes as the "url" extra to
	 * QytxUserinfoActivity, and SINGLE_TOP reuses that activity if it is already on top instead of
	 * stacking a second copy.
	 */
	final void turnToIntent(String url){
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(mContext, "此功能暂未开通", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", url);
			intent.setClass(mContext, QytxUserinfoActivity.class);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Hides first, then removes the window, cancels the pending task and stops the Timer thread;
	 * mTimer is left null.
	 */
	public void destroy() {
		hide();
		removeFloatView();
		removeTimerTask();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		try {
			mTimerHandler.removeMessages(1);
		} catch (Exception e) {

		}
	}

	/**
	 * The window stays added, so show can make the view visible again.
	 */
	public void hide() {
		setVisibility(View.GONE);
		Message msg = mTimerHandler.obtainMessage();
		msg.what = HANDLER_TYPE_HIDE_LOGO;
		mTimerHandler.sendMessage(msg);
		removeTimerTask();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		int x = mWmParams.x;
		int y = mWmParams.y;

		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			if (mIsRight) {
				mWmParams.x = mScreenWidth;
				mWmParams.y = y;
			} else {
				mWmParams.x = x;
				mWmParams.y = y;
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			if (mIsRight) {
				mWmParams.x = mScreenWidth;
				mWmParams.y = y;
			} else {
				mWmParams.x = x;
				mWmParams.y = y;
			}
			break;
		}
		mWindowManager.updateViewLayout(this, mWmParams);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Every touch event cancels the pending hide task, and ACTION_UP starts a new one, so no
		// hide task is pending during a gesture.
		removeTimerTask();
		int mX = (int) event.getRawX();
		int mY = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
			mIvFloatLogo.setImageResource(QyConfig.getResId(mContext, "qy_floatlogo", "drawable"));
			mWmParams.alpha = 1.0f;
			mWindowManager.updateViewLayout(this, mWmParams);
			mDraging = false;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			float moveX = event.getX();
			float moveY = event.getY();
			// 如果移动量大于3才移动
			if (Math.abs(mTouchStartX - moveX) > 3 && Math.abs(mTouchStartY - moveY) > 3) {
				mDraging = true;
				// Raw X 500 with a press offset of 20 gives x = 480, keeping the same spot of the
				// logo under the finger.
				mWmParams.x = (int) (mX - mTouchStartX);
				mWmParams.y = (int) (mY - mTouchStartY);
				mWindowManager.updateViewLayout(this, mWmParams);
				mLlFloatMenu.setVisibility(View.GONE);
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Snaps to the nearer half: with a width of 1080, x = 600 is at least 540, so x
			// becomes 1080 and mIsRight is true; x = 300 snaps to 0.
			if (mWmParams.x >= mScreenWidth / 2) {
				mWmParams.x = mScreenWidth;
				mIsRight = true;
			} else if (mWmParams.x < mScreenWidth / 2) {
				mIsRight = false;
				mWmParams.x = 0;
			}

			mIvFloatLogo.setImageResource(QyConfig.getResId(mContext, "qy_floatlogo", "drawable"));

			refreshFloatMenu(mIsRight);
			timerForHide();
			mWindowManager.updateViewLayout(this, mWmParams);
			mTouchStartX = mTouchStartY = 0;
			break;
		}
		}

		// Returning false lets the view's own touch handling run as well, and that handling is
		// what delivers the tap click.
		return false;
	}

	/**
	 * Does nothing if the view is already visible. Only the first call that makes it visible
	 * resets the logo image and opacity and starts the hide timer; any exception is dropped.
	 */
	public void show() {
		try {
			if (this.getVisibility() != View.VISIBLE) {				
				this.setVisibility(View.VISIBLE);
				if (mShowLoader) {
					mIvFloatLogo.setImageResource(QyConfig.getResId(mContext, "qy_floatlogo", "drawable"));
					mWmParams.alpha = 1.0f;
					mWindowManager.updateViewLayout(this, mWmParams);
					timerForHide();
					mShowLoader = false;
				}
			}
		} catch (Exception e) {

		}
	}

}
