/*
 * Shows a screen with three rows (feedback, update check, about) whose clicks are turned into
 * positions 0, 1 and 2 and sent to handleItemClick. Feedback opens FeedbackAgent's feedback screen
 * and then calls CacheWriter.write with a callback bound to this activity. The update check makes
 * no request in this code: it shows a dialog with a fixed "already the latest version" message.
 * About opens AboutUsActivity.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.CacheWriter;
import com.belviza.infinitemovies.utils.Md5Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

public class MoreActivity extends BaseSecondaryActivity implements View.OnClickListener {

    private RelativeLayout feedbackLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout aboutLayout;
    
    /**
     * Key constant exposed for other classes.
     */
    public static final String GENDER = "gender";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        actionBar.setTitle(getResources().getString(R.string.more));
        // initViews must run before bindListeners, because bindListeners dereferences the layouts
        // it finds.
        initViews();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this activity adds no menu items of its own.
        return true;
    }

    private void initViews() {
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_product_response);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_check_update);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_us);
    }

    private void bindListeners() {
        feedbackLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Ids map to positions 0 feedback, 1 update check and 2 about; any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_product_response:
                handleItemClick(0);
                break;
            case R.id.rl_check_update:
                handleItemClick(1);
                break;
            case R.id.rl_about_us:
                handleItemClick(2);
                break;
            default:
                break;
        }
    }

    /**
     * Public, so it may be called with any int; values other than 0, 1 and 2 fall through every
     * branch and do nothing.
     */
    public void handleItemClick(int position) {
        // User has clicked the "Check Updates" option item
        if (1 == position) {
            showLatestVersionDialog("");
        } else if (position == 0) {
            // User has clicked the feedback option item
            FeedbackAgent mAgent = new FeedbackAgent(this);
            mAgent.startFeedbackActivity();
            Map<String, String> params = new HashMap();
			String time = System.currentTimeMillis()+"";
			params.put("",time  );
			params.put("token", Md5Utils.md5(time+"YOUR_LOG_UPLOAD_SECRET"));
		
			CacheWriter.write(new MoreLogUploadCallback(this));
        }
        // About
        else if (2 == position) {
            AboutUsActivity.start(this);
        }
    }
    
	public void showLatestVersionDialog(String info) {
	    // Builds a cancelable dialog with fixed message text; the positive button's action is
	    // handled by MoreDismissDialogListener.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("已经是最新版！");
	    builder.setTitle("");
	    builder.setPositiveButton("", new MoreDismissDialogListener(this));
	    builder.setCancelable(true);
	    builder.create().show();
	}
}
