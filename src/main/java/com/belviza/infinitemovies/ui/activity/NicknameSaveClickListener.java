/*
 * Save button of the nickname editor. It trims the edited text and rejects an empty value with a
 * toast. An unchanged name finishes the screen with no request. A name that activity.matches
 * accepts starts a NicknameModifyTask, and any other name gets a toast explaining the rejection.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ToastUtils;

class NicknameSaveClickListener implements View.OnClickListener {

    final NicknameModifyActivity activity;

    NicknameSaveClickListener(NicknameModifyActivity nicknameModifyActivity) {
        activity=nicknameModifyActivity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is kept in resultNickname, so input made only of spaces counts as
        // empty.
        activity.resultNickname = activity.nicknameEdit.getText().toString().trim();
        if ("".equals(activity.resultNickname)) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.nickname_empty));
        } else {
            if (activity.originalNickname.equals(activity.resultNickname)) {
                activity.finish();
            } else {
                if (activity.matches(activity.resultNickname)) {
                    activity.modifyTask = activity.new NicknameModifyTask(activity, activity.resultNickname);
                    activity.modifyTask.start();
                } else {
                    // For a rejected name, fewer than 4 characters shows the length message and
                    // anything longer shows the input-format message. For example, "ab" gets the
                    // length toast.
                    if (activity.resultNickname.length() < 4) {
                        ToastUtils.showToast(activity,
                                activity.getResources().getString(R.string.nickname_len_limit));
                    } else {
                        ToastUtils.showToast(activity,
                                activity.getResources().getString(R.string.nickname_input_toast));
                    }
                }
            }
        }
    }
}
