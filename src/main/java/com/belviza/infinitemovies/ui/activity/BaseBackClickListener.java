/*
 * Click handler for the base top bar. Only a view with id base_topbar_back calls the activity's
 * onViewReady; clicks from any other view are ignored.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;

/*
 * 基础类,返回键监听
 */
class BaseBackClickListener implements View.OnClickListener {
    final BaseActivity outerActivity;

    BaseBackClickListener(BaseActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.base_topbar_back:
            outerActivity.onViewReady();
            break;
        default:
            break;
        }
    }
}
