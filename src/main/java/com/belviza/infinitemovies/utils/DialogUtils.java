package com.belviza.infinitemovies.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.ui.activity.play.PlayLiveController;
import com.belviza.infinitemovies.ui.activity.play.PlayMediaController;

/**
 * Builds the app's alert dialogs for one screen; dialog is the one shown last.
 */
public class DialogUtils {

    private static DialogUtils instance;

    private final Context context;
    Dialog dialog;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static synchronized DialogUtils getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new DialogUtils(context);
        }
        return instance;
    }

    /**
     * A message with one confirm button, for the player's errors.
     */
    public static Dialog showDialog(Activity activity, int messageId, boolean cancelable,
                                    DialogInterface.OnClickListener onClickListener,
                                    DialogInterface.OnKeyListener onKeyListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.core_dialog_title)
                .setMessage(messageId)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.core_dialog_ok, onClickListener)
                .setOnKeyListener(onKeyListener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Tells that the storage is full, so downloads have stopped.
     */
    public void showNoSpaceDialog() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.core_dialog_title)
                .setMessage(R.string.core_no_space)
                .setPositiveButton(R.string.core_dialog_ok, new DismissOnlyClickListener(this))
                .setOnKeyListener(new BackKeyDismissListener(this))
                .create();
        dialog.show();
    }

    /**
     * Asks before the player app is fetched over the mobile network.
     */
    public void showLiteMobileNetDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.core_dialog_title)
                .setMessage(R.string.core_lite_mobile_net)
                .setPositiveButton(R.string.core_dialog_continue, new ContextDismissClickListener(this, context))
                .setNegativeButton(R.string.core_dialog_cancel, new DismissClickListener(this))
                .create();
        dialog.show();
    }

    /**
     * Asks before the detail screen plays over the mobile network.
     */
    public void showMobileNetPlayDialog(VideoDetailActivity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.core_dialog_title)
                .setMessage(R.string.core_play_mobile_net)
                .setPositiveButton(R.string.core_dialog_continue, new PlayConfirmClickListener(this, activity))
                .setNegativeButton(R.string.core_dialog_cancel, new CancelPlayClickListener(this, activity))
                .setOnKeyListener(new CancelPlayBackKeyListener(this, activity))
                .create();
        dialog.show();
    }

    /**
     * Tells the player that the network changed from WiFi to mobile: play on, or leave.
     */
    public void showPlayMobileNetDialog(PlayMediaController controller) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.core_dialog_title)
                .setMessage(R.string.core_play_mobile_net)
                .setCancelable(false)
                .setPositiveButton(R.string.core_dialog_continue, new ResumeOn3GClickListener(this, controller))
                .setNegativeButton(R.string.core_dialog_exit, new ExitPlayClickListener(this, controller))
                .setOnKeyListener(new BackKeyDismissListener(this))
                .create();
        dialog.show();
    }

    /**
     * The same question on the live screen: play on, or leave.
     */
    public void showPlayMobileNetDialog(PlayLiveController controller) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.core_dialog_title)
                .setMessage(R.string.core_play_mobile_net)
                .setCancelable(false)
                .setPositiveButton(R.string.core_dialog_continue, new ResumeLiveOn3GClickListener(this, controller))
                .setNegativeButton(R.string.core_dialog_exit, new LiveExitClickListener(this, controller))
                .setOnKeyListener(new LiveBackKeyDismissListener(this))
                .create();
        dialog.show();
    }
}
