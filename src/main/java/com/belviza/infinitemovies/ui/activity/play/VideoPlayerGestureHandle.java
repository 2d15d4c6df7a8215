/*
 * Turns touches on the full-screen player into seek, volume and brightness changes, and shows a
 * centred popup with an icon and text for each change. handleGestureSlide is the entry point: a
 * press records the start point and the baselines (volume, brightness, position) through
 * initGestureData, and each move picks one axis and routes to gestureBackAndForword or
 * gestureUpAndDown. Those compute a fraction of the screen size and pass it to the seek, volume or
 * brightness handler, which ends in showGestureTimeAndVolume; a release asks the handler to hide
 * the popup later. The baselines and the axis-lock flags are shared state reset on each press, so
 * a press must arrive before any move. A separate one-time guide popup is driven by a
 * shared-preferences flag.
 */
package com.belviza.infinitemovies.ui.activity.play;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.component.player.PlayerController;

/**
 * 功能：播放器手势滑动相关辅助类
 */
public class VideoPlayerGestureHandle {
    private Bitmap mGestureGuideBitmap;

    private final String TAG = "VideoPlayerGestureHandle";

    //控制标志关键字
    private final String BRIGHTNESS = "brightness";
    private final String VOLUME = "volume";
    private final String FORWARD_IMAGEVIEW = "forward";
    private final String BACKWARD_IMAGEVIEW = "backward";
    /**
     * Preference file name and key for whether the guide is still due; a missing key reads as
     * true, so the guide keeps showing until the user taps it.
     */
    private final String GESTUREGUIDE = "gestureguide";
    private final String GESTUREGUIDE_INDEX = "gestureguideindex";


    SharedPreferences gestureGuidePreferences;
    /**
     * Holds whichever of the four constants was last chosen; showGestureTimeAndVolume compares
     * against these same constant references to pick the icon and text layout.
     */
    private String mGestureImageViewFlag;
    /**
     * Touch-down coordinates; every move measures its distance from here, not from the previous
     * move, so each effect is relative to the press.
     */
    private float mStartXPoint;
    private float mStartYPoint;

    //音量控制标志
    private AudioManager mAudioManager;
    /**
     * Baselines captured at touch-down; -1 marks a value not yet read, and the handlers read the
     * current value themselves when they still see -1.
     */
    private float mCurrentBrightness = -1.0f;
    private int mCurrentVolume = -1;
    /**
     * Scale for volume in hundredths of a stream step: a swipe fraction of 1.0 adds 1500, which is
     * 15 steps, and 1500 also counts as 100% in the shown text.
     */
    private final static int VOLUME_MAX = 1500;
    private TextView mGestureDragTextView; //滑动拖动显示文本
    private ImageView mGestureImageView; //滑动拖动显示图片
    public PopupWindow mGesturePopupWindow; //滑动拖动显示PopupWindow
    private PlayerController mPlayerController;
    /**
     * Two minutes in milliseconds; a swipe across the full screen width maps to this offset, and
     * the offset is clamped to plus or minus this value.
     */
    private final static int MAXSEEKTIME = 2 * 60 * 1000; //滑动可调整进度最大值
    private int mCurrentPosition;  //按下时的播放位置


    /**
     * Axis locks: both are set true on touch-down, and the first move past the threshold clears
     * the other axis, so one gesture never mixes seeking with volume or brightness.
     */
    private boolean mSlideUpAndDown;

    private boolean mSlideLeftAndRight;

    public PopupWindow mGestureGuidePopupWindow; //新手指南引导popupwindow

    private Activity mActivity;

    private int mWindowWidth; //窗口宽度

    private int mWindowHeight; //窗口高度

    private Handler mHandler;

    private PlayMediaController mediaController;

    private RelativeLayout mFullScreenLayout;

    /**
     * Screen size is read once here and is the divisor for all later swipe fractions; the gesture
     * popup is built at once so it exists before the first touch.
     */
    public VideoPlayerGestureHandle(Activity activity, final Handler handler, PlayMediaController controller, RelativeLayout fullScreenLayout) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mediaController = controller;
        mFullScreenLayout = fullScreenLayout;

        mWindowWidth = ActionUtils.getScreenWidth(mActivity);
        mWindowHeight = ActionUtils.getScreenHeight(mActivity);

        initGestureView();
    }



    //init gesture UI
    private void initGestureView() {
        if (mActivity != null) {
            LayoutInflater  inflater = mActivity.getLayoutInflater();
            if (inflater != null) {
                View gestureView = inflater.inflate(R.layout.player_gesture_drag, null);
                if (gestureView != null) {
                    mGestureDragTextView = (TextView) gestureView.findViewById(R.id.gesture_textview);
                    mGestureImageView = (ImageView) gestureView.findViewById(R.id.gesture_imageview);
                    mGesturePopupWindow = new PopupWindow(gestureView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
            }

        }

    }

    /**
     * gesture handle
     */
    public void handleGestureSlide(MotionEvent event, PlayerController playerController) {
        // The handler is needed to hide the popup later, and the controller is stored so
        // initGestureData and seeking can use it.
        if (event == null || mHandler == null || playerController == null) {
            return;
        }
        this.mPlayerController = playerController;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //按下时记录坐标及当前音量、亮度、播放位置
            mStartXPoint = event.getX();
            mStartYPoint = event.getY();
            initGestureData();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final float endXPoint = event.getX();
            final float endYPoint = event.getY();
            // Horizontal wins when its distance is at least the vertical one and reaches 20
            // pixels, and seeking also waits until the media controller reports the player
            // prepared; e.g. dx 30, dy 10 seeks, while dx 10, dy 30 adjusts volume or brightness.
            if (Math.abs(mStartXPoint - endXPoint) >= Math.abs(mStartYPoint - endYPoint) && mSlideLeftAndRight && Math.abs(mStartXPoint - endXPoint) >= 20) {
                if (mediaController.mIsPrepared) {
                    gestureBackAndForword(mStartXPoint, endXPoint);
                }
            } else if (Math.abs(mStartXPoint - endXPoint) < Math.abs(mStartYPoint - endYPoint) && mSlideUpAndDown && Math.abs(mStartYPoint - endYPoint) >= 20) {
                // Passed as start and end Y so that an upward drag gives a positive fraction.
                final float top = mStartYPoint;
                final float bottom = endYPoint;
                gestureUpAndDown(top, bottom);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.log(TAG, "***** in event.getAction() == MotionEvent.ACTION_UP *****");
            if (mGesturePopupWindow != null && mGesturePopupWindow.isShowing()) {
                LogUtil.log(TAG, "***** in MotionEvent.ACTION_UP before sendMessage*****");
                // 延迟隐藏手势提示
                mHandler.removeMessages(3);
                // Any pending message 3 is dropped first, so repeated releases restart the 500 ms
                // delay instead of stacking.
                mHandler.sendEmptyMessageDelayed(3, 500);
            }
        }
    }

    /**
     * Relies on mPlayerController, which handleGestureSlide sets just before calling; the audio
     * service is looked up once and reused. The brightness read here may be negative when the
     * window follows the system setting, and gestureBrightnessHandle later swaps that for 0.5.
     */
    private void initGestureData() {
        if (mActivity != null && mPlayerController != null) {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) mActivity
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mCurrentBrightness = mActivity.getWindow().getAttributes().screenBrightness;
            mCurrentPosition = mPlayerController.getCurrentPosition();
            mSlideUpAndDown = true;
            mSlideLeftAndRight = true;
        }
    }

    /**
     * 快进、快退
     *
     */
    private void gestureBackAndForword(float top, float bottom) {
        mSlideUpAndDown = false;
        if (mWindowWidth > 0) {
            // Signed fraction of the screen width moved since the press; on a 1080-pixel-wide
            // screen a 540-pixel drag right gives 0.5, and the same drag left gives -0.5.
            final float percentage = (bottom - top) / (mWindowWidth );
            gestureSeekTo(percentage);

        }
    }

    /**
     * 调节音量、亮度
     *
     */
    private void gestureUpAndDown(float top, float bottom) {
        mSlideLeftAndRight = false;
        // Divides by two thirds of the screen height, computed in integers before the float
        // division, so on a 1920-pixel screen a 640-pixel upward drag gives 640 / 1280 = 0.5.
        final float percentage = (top - bottom) / (mWindowHeight * 2 / 3);
        // The press position, not the current one, picks the control: the right half adjusts
        // volume, the left half brightness.
        if (mStartXPoint >=   mWindowWidth / 2) {
            gestureVolumeHandle(percentage);
        } else {
            gestureBrightnessHandle(percentage);
        }
    }

    /**
     * 调整播放进度
     *
     */
    private void gestureSeekTo(float percentage) {
        if (mPlayerController != null) {
            // The offset is the fraction times two minutes, clamped to ±120000 ms and added to the
            // position at touch-down: fraction 0.5 with a press at 300000 ms targets 360000 ms,
            // while a fraction of 1.5 is capped at +120000.
            final int newPosition = mCurrentPosition + (int) (MAXSEEKTIME * percentage > MAXSEEKTIME ? MAXSEEKTIME : (MAXSEEKTIME * percentage < -MAXSEEKTIME ? -MAXSEEKTIME : MAXSEEKTIME * percentage));
            int total = mPlayerController.getDuration();
            // The target is then held between 0 and the duration before seeking.
            if (newPosition >= total) {
                mPlayerController.seekTo(total);
            } else if (newPosition <= 0) {
                mPlayerController.seekTo(0);
            } else {
                mPlayerController.seekTo(newPosition);
            }

            if (mediaController != null) {
                mediaController.refreshPlaySeekBar();
            }

            // A fraction of exactly zero counts as forward.
            if (percentage >= 0) {
                mGestureImageViewFlag = FORWARD_IMAGEVIEW;
            } else {
                mGestureImageViewFlag = BACKWARD_IMAGEVIEW;
            }

            // The label shows the position read back from the player after the seek, against the
            // total duration.
            int currentPositionVal = mPlayerController.getCurrentPosition();
            Spanned mTimePositionBrforeText = Html.fromHtml("<html><body><font color=\"#aabb00\">颜色1" + "</body></html>");

            showGestureTimeAndVolume(mGestureImageViewFlag, PlayerUtils.toStringTime(currentPositionVal), "/" + PlayerUtils.toStringTime(total));
        }
    }

    /**
     * 亮度调节
     *
     */
    private void gestureBrightnessHandle(float percentage) {
        // Runs only when there is no baseline; a negative screenBrightness, meaning the window
        // follows the system setting, is replaced by 0.5 as the starting point.
        if (mCurrentBrightness < 0) {
            mCurrentBrightness = mActivity.getWindow().getAttributes().screenBrightness;
            if (mCurrentBrightness <= 0) {
                mCurrentBrightness = 0.5f;
            }

            if (mCurrentBrightness < 0.01f) {
                mCurrentBrightness = 0.009f;
            }
        }
        mGestureImageViewFlag = BRIGHTNESS;
        WindowManager.LayoutParams lpa = mActivity.getWindow().getAttributes();
        // The result is clamped to 0.009–1.0 and never reaches 0; a baseline of 0.5 with fraction
        // 0.3 gives 0.8, shown as 80%.
        lpa.screenBrightness = mCurrentBrightness + percentage;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.009f;
        }
        mActivity.getWindow().setAttributes(lpa);

        // 显示手势百分比
        int brightness = (int) (lpa.screenBrightness * 100);
        final String brightnessPercentage = brightness + "%";
        showGestureTimeAndVolume(mGestureImageViewFlag, brightnessPercentage, null);
    }

    /**
     * 音量调节
     *
     */
    private void gestureVolumeHandle(float percentage) {
        // Fallback for when touch-down captured no volume because the activity or controller was
        // missing then; the value stays -1 if no audio manager exists.
        if (mCurrentVolume == -1) {
            if (mAudioManager != null) {
                mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mCurrentVolume < 0) {
                    mCurrentVolume = 0;
                }
            }
        }

        mGestureImageViewFlag = VOLUME;

        // 计算音量百分比
        int lastVolume = mCurrentVolume * 100 + (int) (percentage * VOLUME_MAX);
        // The volume, in hundredths of a stream step, goes to the media controller unclamped:
        // stream step 5 with fraction 0.2 gives 500 + 300 = 800.
        mediaController.setCurrentVolume(lastVolume);
        String percentageVolumeStr;
        // Converted to a percent of 1500 for display, 800 * 100 / 1500 = 53 with integer division,
        // then clamped to 0–100 for the text only.
        int maxPercentage = lastVolume * 100 / VOLUME_MAX;
        // 百分比超出范围时限制在0%到100%之间
        if (maxPercentage > 100) {
            percentageVolumeStr = 100 + "%";
        } else if (maxPercentage < 0) {
            percentageVolumeStr = 0 + "%";
        } else {
            percentageVolumeStr = maxPercentage + "%";
        }
        int currentVol = lastVolume / 100; //当前音量级别

        showGestureTimeAndVolume(mGestureImageViewFlag, percentageVolumeStr, null);
    }

    /**
     * one is the main text and two an optional suffix used only by the seek icons, where one is
     * coloured and two follows in the default colour; brightness and volume pass null for two. The
     * popup is shown centred on the full-screen layout on every call, and nothing happens once
     * destroyResource has released the views.
     */
    private void showGestureTimeAndVolume(String flag, String one, String two) {
        if (mGestureDragTextView != null && mGestureImageView != null && mGesturePopupWindow != null) {
            Spanned changeFontColor;
            if (flag == BRIGHTNESS) {
                mGestureImageView.setImageResource(R.drawable.gesture_brightness);
                mGestureDragTextView.setText(one);
            } else if (flag == VOLUME) {
                mGestureImageView.setImageResource(R.drawable.gesture_volume);
                mGestureDragTextView.setText(one);
            } else if (flag == FORWARD_IMAGEVIEW) {
                mGestureImageView.setImageResource(R.drawable.gesture_forward);
                String gestureText = "<html><body><font color=\"#1283f6\">" + one + "</font><font>" + two + "</font></body></html>";
                changeFontColor = Html.fromHtml(gestureText);
                mGestureDragTextView.setText(changeFontColor);
            } else if (flag == BACKWARD_IMAGEVIEW) {
                mGestureImageView.setImageResource(R.drawable.gesture_backward);
                String gestureText = "<html><body><font color=\"#1283f6\">" + one + "</font><font>" + two + "</font></body></html>";
                changeFontColor = Html.fromHtml(gestureText);
                mGestureDragTextView.setText(changeFontColor);
            }

            if (mFullScreenLayout != null) {
                mGesturePopupWindow.showAtLocation(mFullScreenLayout, Gravity.CENTER , 0, 0);
            }
        }
    }

    //set guidelayout visible
    public void showGestureGuideView() {
        // Skipped while the activity is finishing and once the flag has been stored as false.
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                gestureGuidePreferences = mActivity.getSharedPreferences(GESTUREGUIDE, Context.MODE_PRIVATE);
                if (gestureGuidePreferences != null && gestureGuidePreferences.getBoolean(GESTUREGUIDE_INDEX, true)) {

                    LayoutInflater inflater = mActivity.getLayoutInflater();
                    if (inflater != null) {
                        View gestureGuideIndexView = inflater.inflate(R.layout.gesture_guide_index, null);

                        // The popup is built only the first time, or again after
                        // destroyGestureGuide has cleared it; a view inflated on a later call is
                        // not used.
                        if (mGestureGuidePopupWindow == null) {
                            mGestureGuidePopupWindow = new PopupWindow(gestureGuideIndexView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        }
                        // Showing is tried only while the full-screen layout is on screen, and any
                        // exception from showing is printed instead of thrown.
                        if (mGestureGuidePopupWindow != null && mFullScreenLayout != null && mFullScreenLayout.isShown()) {
                            try {
                                mGestureGuidePopupWindow.update();
                                mGestureGuidePopupWindow.showAtLocation(mFullScreenLayout, Gravity.CENTER, 0, 0);
                                mGestureGuidePopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping anywhere on the guide stores false with a
                                        // synchronous commit, so it will not show again, and then
                                        // dismisses it.
                                        SharedPreferences.Editor mGestureGuidePreferencesEditor = gestureGuidePreferences.edit();
                                        if (mGestureGuidePreferencesEditor != null) {
                                            mGestureGuidePreferencesEditor.putBoolean(GESTUREGUIDE_INDEX, false);
                                            mGestureGuidePreferencesEditor.commit();
                                            if (mGestureGuidePopupWindow != null && mGestureGuidePopupWindow.isShowing()) {
                                                destroyGestureGuide();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    // dismiss gesture popup window
    public void dismissGesturePopupWindow() {
        if (mGesturePopupWindow != null && mGesturePopupWindow.isShowing()) {
            mGesturePopupWindow.dismiss();
        }
    }

    // destory gesture guide index
    public void destroyGestureGuide() {
        // The field is cleared only when the popup was showing, so that showGestureGuideView
        // builds a fresh popup next time.
        if (mGestureGuidePopupWindow != null && mGestureGuidePopupWindow.isShowing()) {
            mGestureGuidePopupWindow.dismiss();
            mGestureGuidePopupWindow = null;
        }
        if (mGestureGuideBitmap != null && !mGestureGuideBitmap.isRecycled()) {
            mGestureGuideBitmap.recycle();
            mGestureGuideBitmap = null;
        }
    }

    /**
     * Drops references without dismissing anything; call dismissGesturePopupWindow first, because
     * afterwards it finds the field null and does nothing, and showGestureTimeAndVolume stops
     * showing the popup.
     */
    public void destroyResource() {
        mAudioManager = null;
        mGestureDragTextView = null;
        mGestureImageView = null;
        mGesturePopupWindow = null;
    }
}
