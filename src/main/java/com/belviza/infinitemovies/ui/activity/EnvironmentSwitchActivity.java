/*
 * Lets the user pick which API host the app talks to and set a city, storing both in preferences.
 * The host choice is kept under "testHost": an empty value stands for the default HTTPS option,
 * two fixed URLs stand for the other preset buttons, and any other value is treated as a
 * user-defined host. onCreate creates the text watchers, then finds the views and restores the
 * saved choice, then attaches listeners. Restoring runs before the listeners are attached, so
 * checking the saved button on startup does not write the preference again.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.LocationHelper;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.belviza.infinitemovies.utils.ToastUtils;

/**
 * Each radio button change writes "testHost" straight away, except the user-defined option, which
 * only shows the input row and waits for its confirm button.
 */
public class EnvironmentSwitchActivity extends BaseSecondaryActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup environmentGroup;
    private RadioButton userDefineButton;
    private RadioButton lineOnHttpButton;
    private RadioButton lineOnHttpsButton;
    private RadioButton lineOffButton;
    private RelativeLayout userDefineContainer;
    private TextWatcher locationWatcher;
    private TextWatcher defineWatcher;
    private EditText defineInput;
    private Button defineSureButton;

    private EditText locationInput;
    private Button locationSureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_switch);
        actionBar.setTitle("环境协议切换");
        initWatchers();
        bindViews();
        bindListeners();
    }

    /**
     * Maps the stored "testHost" back to a radio button by exact string comparison, so a custom
     * value that happens to equal a preset URL reopens as that preset. A missing preference reads
     * as "", which selects the HTTPS option. The city field is filled only when a city is already
     * stored.
     */
    private void bindViews() {
        environmentGroup = (RadioGroup) findViewById(R.id.Environment_select);
        lineOnHttpButton = (RadioButton) findViewById(R.id.line_on_http_env);
        lineOnHttpsButton = (RadioButton) findViewById(R.id.line_on_https_env);

        userDefineButton = (RadioButton) findViewById(R.id.user_define);
        lineOffButton = (RadioButton) findViewById(R.id.line_off_env);
        locationSureButton = (Button) findViewById(R.id.location_sure);
        defineSureButton = (Button) findViewById(R.id.define_sure);
        defineInput = (EditText) findViewById(R.id.define);
        locationInput = (EditText) findViewById(R.id.location);
        userDefineContainer = (RelativeLayout) findViewById(R.id.user_define_container);
        if (TextUtils.isEmpty(PrefsUtils.getString(this, "testHost", ""))) {
            lineOnHttpsButton.setChecked(true);
            userDefineContainer.setVisibility(View.GONE);
        } else if ("http://api.movies.example/".equals(PrefsUtils.getString(this, "testHost", ""))) {
            lineOnHttpButton.setChecked(true);
            userDefineContainer.setVisibility(View.GONE);
        } else if ("http://10.154.30.30/".equals(PrefsUtils.getString(this, "testHost", ""))) {
            lineOffButton.setChecked(true);
            userDefineContainer.setVisibility(View.GONE);
        } else {
            userDefineButton.setChecked(true);
            defineInput.setText(PrefsUtils.getString(this, "testHost", ""));
            userDefineContainer.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(PrefsUtils.getString(this, LocationHelper.CITY_KEY, ""))) {
            locationInput.setText(PrefsUtils.getString(this, LocationHelper.CITY_KEY, ""));
        }
    }

    /**
     * Must run before bindListeners, which attaches these watchers to the inputs.
     */
    private void initWatchers() {
        locationWatcher = new LocationTextWatcher(this);
        defineWatcher = new DefineTextWatcher(this);
    }

    private void bindListeners() {
        environmentGroup.setOnCheckedChangeListener(this);
        defineInput.addTextChangedListener(defineWatcher);
        locationInput.addTextChangedListener(locationWatcher);
        defineSureButton.setOnClickListener(this);
        locationSureButton.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EnvironmentSwitchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reads the checked id from the group rather than the passed id; both name the newly checked
     * button. Choosing the HTTPS option stores "", the same value an unset preference reads as.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int position) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.line_on_http_env:
                PrefsUtils.putString(this, "testHost", "http://api.movies.example/");
                userDefineContainer.setVisibility(View.GONE);
                break;
            case R.id.line_on_https_env:
                PrefsUtils.putString(this, "testHost", "");
                userDefineContainer.setVisibility(View.GONE);
                break;
            case R.id.line_off_env:
                PrefsUtils.putString(this, "testHost", "http://10.154.30.30/");
                userDefineContainer.setVisibility(View.GONE);
                break;
            // No write happens here, so the previous host stays active until a custom value is
            // confirmed with the define button.
            case R.id.user_define:
                userDefineContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Empty input is ignored for both buttons, so neither the host nor the city can be cleared
     * from here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.define_sure:
                String userInput = defineInput.getText().toString();
                if (!"".equals(userInput)) {
                    boolean wrapped = userInput.startsWith("http://") && userInput.endsWith("/");
                    PrefsUtils.putString(this, "testHost", wrapped ? userInput : "http://" + userInput + "/");
                    ToastUtils.show(this, "ip 已改为:" + userInput);
                }
                break;
            case R.id.location_sure:
                String location = locationInput.getText().toString();
                if (!"".equals(location)) {
                    PrefsUtils.putString(this, LocationHelper.CITY_KEY, location);
                    ToastUtils.show(this, "地域 已改为:" + location);
                }
                break;
        }
    }
}
