/*
 * Edits the user's nickname: initViews takes the current one from the NICKNAME intent extra, trims
 * it and shows it with the cursor at the end. Saving starts from the confirm action view in the
 * options menu, which gets a NicknameSaveClickListener. NicknameModifyTask sends the new name
 * through MoviesHttpApi.requestUpdateUser and, once it finishes, returns resultNickname under
 * NICKNAME with RESULT_OK and closes the screen. matches tests text against a 4 to 16 character
 * pattern. The delete button clears the field.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ResultData;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.EmptyParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户昵称修改页面
 */
public class NicknameModifyActivity extends BaseSecondaryActivity implements TextWatcher, View.OnClickListener {

    /**
     * Used as the key both for the incoming extra and for the result extra sent back to the
     * caller.
     */
    public static final String NICKNAME = "nickname";

    private static final int MAX_NICKNAME_LENGTH = 4;

    /**
     * Compiled once in initViews; matches dereferences it, so it must not be called before
     * onCreate.
     */
    private Pattern nicknamePattern;

    EditText nicknameEdit;
    private ImageView deleteButton;

    NicknameModifyTask modifyTask;
    /**
     * originalNickname is the trimmed starting value; resultNickname is returned as it stands when
     * the task finishes, so it needs a value before the task runs.
     */
    String originalNickname;
    String resultNickname;

    /**
     * Replaced on every matches call.
     */
    private Matcher nicknameMatcher;

    /**
     * Matches 4 to 16 characters from U+4E00 to U+9FA5, ASCII letters, digits and underscore:
     * "abc" fails (3 characters), "ab_12" passes, and "ab cd" fails on the space.
     */
    private String nicknameRegex = "[\\u4e00-\\u9fa5A-Za-z0-9_]{4,16}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_modify);
        actionBar.setTitle(getResources().getString(R.string.nickname));
        actionBar.setIcon(R.drawable.avatar_status);
        initViews();
    }

    private void initViews() {
        nicknamePattern = Pattern.compile(nicknameRegex);
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        deleteButton = (ImageView) findViewById(R.id.nickname_delete);
        nicknameEdit.addTextChangedListener(this);
        deleteButton.setOnClickListener(this);
        String nickname = getIntent().getStringExtra(NICKNAME);
        // A missing extra becomes "", so the field starts empty instead of throwing on trim.
        originalNickname = nickname == null ? "" : nickname.trim();
        nicknameEdit.setText(originalNickname);
        // Cursor goes to the end of the text just set, e.g. index 5 for "ab_12".
        nicknameEdit.setSelection(originalNickname.length());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_message, menu);
        MenuItem actionSure = menu.findItem(R.id.action_sure);
        // Saving is driven by a click on the action view itself rather than onOptionsItemSelected.
        MenuItemCompat.getActionView(actionSure).setOnClickListener(new NicknameSaveClickListener(
                NicknameModifyActivity.this));
        return true;
    }

    /**
     * Launches without a NICKNAME extra, so a screen opened this way starts with an empty field.
     */
    public static void start(Context appcontext) {
        Intent intent = new Intent(appcontext, NicknameModifyActivity.class);
        appcontext.startActivity(intent);
    }

    /**
     * Holds the nickname given at construction and sends it in the background.
     */
    public class NicknameModifyTask extends BaseRequest {

        private String newNickname;

        @Override
        public void onPostExecute(int statusCode, ApiResponse response) {
            handleResult(statusCode, (ResultData) response);

        }

        public NicknameModifyTask(Context context, String nickname) {
            super(context);
            newNickname = nickname;
        }

        @Override
        public ApiResult<ResultData> doInBackground() {
            // Only the nickname is sent; the other two update arguments are empty strings.
            ApiResult<ResultData> apiResult = MoviesHttpApi.requestUpdateUser(new EmptyParser(), newNickname, "",
                    "");
            if (apiResult.getDataType() == 259) {
                ResultData user = apiResult.getDataEntity();
            }
            return apiResult;
        }

        public void handleResult(int statusCode, ResultData user) {

            // Builds the result whatever statusCode and user hold, then finishes.
            Intent data = new Intent();
            data.putExtra(NICKNAME, resultNickname);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void netNull() {
            super.netNull();
        }

        @Override
        public void netErr(int statusCode, String data) {
            super.netErr(statusCode, data);
        }

        @Override
        public void dataNull(int statusCode, String data) {
            super.dataNull(statusCode, data);
        }

    }

    /**
     * Whole-string match, so "ab_12!" fails even though its first five characters would pass.
     */
    public boolean matches(String text) {
        nicknameMatcher = nicknamePattern.matcher(text);
        return nicknameMatcher.matches();
    }

    /**
     * The three TextWatcher callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_delete:
                // Clearing the text also fires the registered TextWatcher callbacks.
                nicknameEdit.setText("");
                break;
        }

    }

}
