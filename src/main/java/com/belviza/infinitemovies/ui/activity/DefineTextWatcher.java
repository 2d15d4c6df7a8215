package com.belviza.infinitemovies.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bravitro.vrdq.R;

/**
 * Enables the confirm button of the user-defined host only while its input holds text.
 */
class DefineTextWatcher implements TextWatcher {
    final EnvironmentSwitchActivity activity;

    DefineTextWatcher(EnvironmentSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.findViewById(R.id.define_sure).setEnabled(s.length() > 0);
    }
}
