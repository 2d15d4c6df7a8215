package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bravitro.vrdq.BuildConfig;
import com.bravitro.vrdq.R;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseSecondaryActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        actionBar.setTitle(getString(R.string.settings_about_us));
        TextView versionText = (TextView) findViewById(R.id.about_version);
        versionText.setText(getString(R.string.settings_about_version, BuildConfig.VERSION_NAME));
    }
}
