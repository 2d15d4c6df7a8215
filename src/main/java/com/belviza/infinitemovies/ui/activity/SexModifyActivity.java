/*
 * Runs the gender picker: three rows map to the codes 0, 1 and 2, each with its own check icon and
 * Chinese label. The first resume selects the code from the "gender" intent extra, and an empty
 * extra counts as 2. The confirm item in the menu hands off to SexModifyClickListener.
 * SaveGenderTask sends the chosen code to the update-user request, then returns the selected label
 * as the "sex" extra with RESULT_OK and closes the screen.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.parser.EmptyParser;
import com.belviza.infinitemovies.bean.ResultData;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.request.BaseRequest;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.umeng.analytics.MobclickAgent;

public class SexModifyActivity extends BaseSecondaryActivity
        implements View.OnClickListener{

    public static final String GENDER_KEY = "gender";

    /**
     * Code that SaveGenderTask sends; it is null until the first selectGender, which is what
     * onResume checks.
     */
    String genderValue;
    SaveGenderTask saveTask;
    private ImageView boySelect;
    private ImageView girlSelect;
    private ImageView secretSelect;
    private RelativeLayout boyLayout;
    private RelativeLayout girlLayout;
    private RelativeLayout secretLayout;
    /**
     * Chinese label returned to the caller in the "sex" extra; it is read only when the save
     * finishes.
     */
    private String selectedLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_modify);
        actionBar.setTitle(getResources().getString(R.string.sex));
        actionBar.setIcon(R.drawable.avatar_status);
        initViews();
        bindListeners();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_message, menu);
        // The confirm item uses a custom action view, so its click listener is set on that view
        // and not through onOptionsItemSelected.
        MenuItemCompat.getActionView(menu.findItem(R.id.action_sure)).setOnClickListener(new SexModifyClickListener(this));
        return true;
    }

    private void initViews() {
        boyLayout = (RelativeLayout)findViewById(R.id.boyContainer);
        girlLayout = (RelativeLayout)findViewById(R.id.girlContainer);
        secretLayout = (RelativeLayout)findViewById(R.id.secretContainer);
        boySelect = (ImageView) findViewById(R.id.boy_select);
        girlSelect = (ImageView) findViewById(R.id.girl_select);
        secretSelect = (ImageView) findViewById(R.id.secret_select);
    }

    private void bindListeners() {
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        secretLayout.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The selection is taken from the intent only while nothing has been selected yet, so a
        // pick the user has not confirmed is kept when the screen returns.
        if (genderValue == null) {
            String sex=getIntent().getStringExtra("gender");
            // An empty extra means "secret" (2). The extra must be present and numeric, because
            // Integer.valueOf rejects null or non-digit text.
            sex= "".equals(sex) ? "2":  getIntent().getStringExtra("gender");
            selectGender(Integer.valueOf(sex));
        }
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boyContainer:
                selectGender(0);
                break;
            case R.id.girlContainer:
                selectGender(1);
                break;
            case R.id.secretContainer:
                selectGender(2);
                break;
        }
    }

    /**
     * Leaves exactly one check icon visible and sets the label and code together. For example, 1
     * shows the girl icon, sets the label "女" and the code "1". Any position other than 0, 1 or 2
     * changes nothing.
     */
    public void selectGender(int position){
        if (position == 0) {
            boySelect.setVisibility(View.VISIBLE);
            girlSelect.setVisibility(View.GONE);
            secretSelect.setVisibility(View.GONE);
            selectedLabel = "男";
            genderValue = "0";
        } else if (1 == position) {
            boySelect.setVisibility(View.GONE);
            girlSelect.setVisibility(View.VISIBLE);
            secretSelect.setVisibility(View.GONE);
            selectedLabel = "女";
            genderValue = "1";
        } else if (2 == position) {
            boySelect.setVisibility(View.GONE);
            girlSelect.setVisibility(View.GONE);
            secretSelect.setVisibility(View.VISIBLE);
            selectedLabel = "保密";
            genderValue = "2";
        }
    }

    /**
     * Inner class, so finishWithResult reads the activity's selectedLabel as it is when the
     * request completes.
     */
    public class SaveGenderTask extends BaseRequest {
        private String gender;
        public SaveGenderTask(Context context, String gender) {
            super(context);
            this.gender = gender;
        }
        @Override
        public ApiResult<ResultData> doInBackground() {
            // Only the gender argument is filled; the other two are passed as empty strings.
            ApiResult<ResultData> apiResultData = MoviesHttpApi.requestUpdateUser(new EmptyParser(),"",gender,"");
             /*判断发送消息的结果*/
            if (apiResultData.getDataType()==259)
            {
                ResultData resultData = apiResultData.getDataEntity();
            }
            return apiResultData;
        }
        @Override
        public void onPostExecute(int code, ApiResponse result) {
            finishWithResult(code, (ResultData) result);
        }
        /**
         * Ignores the code and the response, and always reports RESULT_OK with the label before
         * finishing.
         */
        public void finishWithResult(int code, ResultData responseData) {
            Intent intent = new Intent();
            intent.putExtra("sex", selectedLabel);
            SexModifyActivity.this.setResult(RESULT_OK, intent);
            SexModifyActivity.this.finish();
        }

        @Override
        public void netErr(int errCode, String errMsg) {
            super.netErr(errCode, errMsg);
        }

        @Override
        public void netNull() {
            super.netNull();
        }
        @Override
        public void dataNull(int code, String msg) {
            super.dataNull(code, msg);
        }
    }
}
