/*
 * Profile screen for a logged-in user: on creation it requests the profile for the stored token
 * and fills in nickname, gender, phone and avatar, and it lets the user change the avatar,
 * nickname or gender, or log out. Nickname and gender edits open separate screens whose results
 * come back through onActivityResult. A new avatar comes from the gallery or the camera, passes
 * through a crop screen, and that screen reports an upload code and image URL. portraitPath is
 * chosen when the avatar dialog opens and is shared by the camera, gallery and crop steps, so
 * those steps depend on that click happening first.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.UserInfo;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.UserInfoParser;
import com.belviza.infinitemovies.login.AvatarUploadTask;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.Callbacks;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.belviza.infinitemovies.view.CircleImageView;
import com.belviza.infinitemovies.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class UserMessageActivity extends BaseSecondaryActivity implements
        View.OnClickListener, Callbacks.UploadCallback {
    public static final String SEX_KEY = "sex";
    public static final String NICKNAME_KEY = "nickname";
    private RelativeLayout avatarContainer;
    private RelativeLayout nicknameContainer;
    private RelativeLayout sexContainer;
    private RelativeLayout phoneContainer;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView sexView;
    private TextView phoneView;
    private Button logoutButton;
    private UserInfoLoadTask userInfoTask;
    TokenCheckTask tokenCheckTask;
    SharedPreferences loginPrefs;
    private CustomDialog logoutDialog;
    private UserInfo userInfo;
    private CustomDialog.CustomDialogBuilder logoutDialogBuilder;
    private CustomDialog.CustomDialogBuilder avatarDialogBuilder;
    private CustomDialog avatarDialog;
    /**
     * Request codes for the screens started from here; onActivityResult dispatches on them, so
     * each must stay distinct.
     */
    private final int REQUEST_NICKNAME = 1001;
    private final int REQUEST_SEX = 1002;
    private final int REQUEST_PICK_IMAGE = 1003;
    private final int REQUEST_CAMERA = 1004;
    public final int REQUEST_CROP = 1005;
    private Bitmap portraitBitmap;
    // 存储图片的路径
    private String portraitPath;
    /**
     * REQUEST_USER_MESSAGE is the code launch uses to start this screen, and RESULT_LOGOUT is the
     * result set by logout so the caller can tell a logout happened.
     */
    public static final int REQUEST_USER_MESSAGE = 222;
    public static final int RESULT_LOGOUT = 223;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        actionBar.setTitle(getResources().getString(R.string.user_msg));
        actionBar.setIcon(R.drawable.avatar_status);
        initViews();
        setClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_message, menu);
        MenuItem actionSure = menu.findItem(R.id.action_sure);
        actionSure.setVisible(true);
        // The confirm item uses a custom action view, so its click listener is set on that view
        // directly instead of arriving through onOptionsItemSelected.
        MenuItemCompat.getActionView(actionSure).setOnClickListener(
                new UserMessageBackClickListener(this));
        return true;
    }

    /*
     * 初始化控件
     */
    private void initViews() {
        avatarContainer = (RelativeLayout) findViewById(R.id.avatar_container);
        nicknameContainer = (RelativeLayout) findViewById(R.id.nickname_container);
        sexContainer = (RelativeLayout) findViewById(R.id.sex_container);
        phoneContainer = (RelativeLayout) findViewById(R.id.phone_container);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        avatarView.setImageResource(R.drawable.avatar_default);
        nicknameView = (TextView) findViewById(R.id.nickname);
        sexView = (TextView) findViewById(R.id.sex);
        phoneView = (TextView) findViewById(R.id.phone_num);
        logoutButton = (Button) findViewById(R.id.logout);
        // The token is read from the login_info preferences, with an empty string when none is
        // stored, and the profile request starts at once, before the dialogs are built.
        loginPrefs = getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        String token = loginPrefs.getString("token", "");
        userInfoTask = new UserInfoLoadTask(this, token);
        userInfoTask.start();
        initDialogs();
    }

    /*
     * 初始化dialog
     */
    private void initDialogs() {
        // Builds both dialogs once: the logout dialog's positive button goes to
        // UserMessageTokenDialogListener and its negative button to DialogDismissListener2. The
        // avatar dialog hosts a custom layout whose gallery, camera and cancel buttons are routed
        // back to this activity's onClick.
        logoutDialogBuilder = new CustomDialog.CustomDialogBuilder(UserMessageActivity.this);
        logoutDialogBuilder.setMessage(getResources().getString(R.string.logout_tip));
        logoutDialogBuilder
                .setPositiveButton(R.string.logout_sure, new UserMessageTokenDialogListener(this));
        logoutDialogBuilder.setNegativeButton(R.string.logout_cacel,
                new DialogDismissListener2(this));
        logoutDialog = logoutDialogBuilder.create();
        avatarDialogBuilder = new CustomDialog.CustomDialogBuilder(UserMessageActivity.this);
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.avatar_dialog, null);
        dialogView.findViewById(R.id.phone_img_select).setOnClickListener(this);
        dialogView.findViewById(R.id.phone_camera).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel).setOnClickListener(this);
        avatarDialogBuilder.setContentView(dialogView);
        avatarDialog = avatarDialogBuilder.create();
    }

    /*
     * 为相关控件设置点击事件
     */
    private void setClickListeners() {
        avatarContainer.setOnClickListener(this);
        nicknameContainer.setOnClickListener(this);
        sexContainer.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result code is ignored for every request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NICKNAME:
                    String nickname = data.getExtras().getString("nickname");
                    nicknameView.setText(nickname);
                    // The nickname is also written into userInfo, so reopening the nickname editor
                    // shows the new value.
                    userInfo.setNick_name(nickname);
                    break;
                case REQUEST_SEX:
                    String sex = data.getExtras().getString("sex");
                    sexView.setText(sex);
                    break;
                case REQUEST_PICK_IMAGE:
                    if (data == null || data.getData() == null) {
                        ToastUtils.showToast(this, "获取图片失败");
                    } else {
                        Uri uri = data.getData();
                        // Queries the media store for the file-system path column of the picked
                        // image.
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(uri,
                                filePathColumn, null, null, null);

                        String filePath = null;
                        if (cursor == null) {
                            if (uri != null
                                    && uri.toString().startsWith("file://")) {
                                String path = uri.toString();
                                if (path.contains("Camera")) {
                                    filePath = path.substring(7);
                                }
                            }
                        } else {
                            // Only the first row is read, and the cursor is closed once the path
                            // is taken.
                            cursor.moveToFirst();
                            filePath = cursor.getString(cursor
                                    .getColumnIndex(filePathColumn[0]));
                            cursor.close();
                        }
                        // The crop screen gets the source path and the target portraitPath through
                        // its static setter, and the target again as the thumbnail extra.
                        CropUserPortraitActivity.setImagePaths(filePath, portraitPath);
                        Intent intent = new Intent(UserMessageActivity.this,
                                CropUserPortraitActivity.class);
                        intent.putExtra("thumbnail", portraitPath);
                        startActivityForResult(intent, REQUEST_CROP);
                    }
                    break;
                // The capture intent was told to write to portraitPath, so only that path is
                // passed on to the crop screen.
                case REQUEST_CAMERA:
                    Intent intent = new Intent(UserMessageActivity.this,
                            CropUserPortraitActivity.class);
                    intent.putExtra("thumbnail", portraitPath);
                    startActivityForResult(intent, REQUEST_CROP);
                    break;
                // The crop screen returns code, msg and newimgurl. Code "200" with a non-empty URL
                // starts AvatarUploadTask with that URL, shows the image and closes the avatar
                // dialog; "200" with an empty URL does nothing. Any other code shows msg, or a
                // generic upload-failed toast when msg is empty.
                case REQUEST_CROP:
                    String code = data.getExtras().getString("code");
                    String msg = data.getExtras().getString("msg");
                    String imageUrl = data.getExtras().getString("newimgurl");
                    if ("200".equals(code)) {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            AvatarUploadTask avatarUploadTask = new AvatarUploadTask(
                                    UserMessageActivity.this, "", "", imageUrl);
                            avatarUploadTask.start();
                            ImageLoader.getInstance().displayImage(imageUrl,
                                    avatarView);
                            if (avatarDialog != null) {
                                avatarDialog.dismiss();
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(UserMessageActivity.this, "上传失败");
                        } else {
                            ToastUtils.showToast(UserMessageActivity.this, msg);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the avatar dialog also fixes a fresh target path, portrait_ plus the current
            // milliseconds plus ".png" under ysdq/Pictures on external storage, which the camera
            // and crop steps then reuse.
            case R.id.avatar_container:
                StatisticsUtils.reportEvent("edit_avatar");
                if (avatarDialog != null) {
                    avatarDialog.getWindow().setGravity(Gravity.BOTTOM);
                    avatarDialog.show();
                    portraitPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/ysdq/Pictures/portrait_"
                            + System.currentTimeMillis() + ".png";
                }
                break;
            case R.id.nickname_container:
                // Editing nickname or gender waits for the profile to load; until userInfo is set
                // the click is ignored.
                if (userInfo == null) {
                    break;
                }
                StatisticsUtils.reportEvent("edit_nickname");
                Intent nicknameIntent = new Intent(UserMessageActivity.this,
                        NicknameModifyActivity.class);
                nicknameIntent.putExtra(NICKNAME_KEY, userInfo.getNick_name());
                this.startActivityForResult(nicknameIntent, REQUEST_NICKNAME);
                break;
            case R.id.sex_container:
                if (userInfo == null) {
                    break;
                }
                StatisticsUtils.reportEvent("edit_gender");
                Intent sexIntent = new Intent(UserMessageActivity.this,
                        SexModifyActivity.class);
                sexIntent.putExtra("gender", userInfo.getSex());
                UserMessageActivity.this.startActivityForResult(sexIntent,
                        REQUEST_SEX);
                break;
            case R.id.logout:
                // Logout is only offered through the confirmation dialog built in initDialogs.
                if (logoutDialog != null) {
                    logoutDialog.show();
                }
                break;
            case R.id.phone_img_select:
                pickImageFromGallery();
                break;
            case R.id.phone_camera:
                try {
                    // Capture needs mounted external storage because the photo is written to
                    // portraitPath there; the parent folders are created first when the file does
                    // not yet exist.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Intent intentFromCapture = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture
                                .setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        File portraitFile = new File(portraitPath);
                        if (!portraitFile.exists()) {
                            portraitFile.getParentFile().mkdirs();
                        }
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(portraitPath)));
                        startActivityForResult(intentFromCapture, REQUEST_CAMERA);
                    } else {
                        ToastUtils.showToast(this, "内存卡不存在");
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cancel:
                avatarDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // Clears the stored login type, open id, token and uid, while keys such as nickname,
        // gender and imageUrl stay. It then calls deleteUploaded on the play record store, returns
        // RESULT_LOGOUT to the launching screen and closes this one.
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString("loginType", "");
        editor.putString("openId", "");
        editor.putString("token", "");
        editor.putString("uid", "");
        editor.commit();
        PlayRecordDao playRecordDao = new PlayRecordDao(
                MoviesApplication.getInstance());
        playRecordDao.deleteUploaded();
        setResult(RESULT_LOGOUT);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logoutDialogBuilder != null) {
            logoutDialogBuilder = null;
        }
    }

    /**
     * Request that fetches the profile for one token through MoviesHttpApi with a UserInfoParser
     * and, on success, hands the parsed UserInfo to onUserInfoLoaded; the no-network,
     * network-error and empty-data cases add nothing to the base handling.
     */
    public class UserInfoLoadTask extends BaseRequest {
        private String token;

        public UserInfoLoadTask(Context context, String token) {
            super(context);
            this.token = token;
        }

        @Override
        public com.letv.http.model.ApiResult<UserInfo> doInBackground() {
            return MoviesHttpApi.requestUserInfo(new UserInfoParser(), token);
        }

        @Override
        public void onPostExecute(int resultType, com.letv.http.model.ApiResponse result) {
            onUserInfoLoaded(resultType, (UserInfo) result);
        }

        @Override
        public void netNull() {
            super.netNull();
        }

        @Override
        public void netErr(int code, String msg) {
            super.netErr(code, msg);
        }

        @Override
        public void dataNull(int code, String msg) {
            super.dataNull(code, msg);
        }

        /**
         * Stores the profile for later edits, then fills the views: sex codes 0, 1 and 2 show
         * male, female and undisclosed, and any other number leaves the label unchanged. An empty
         * phone number hides the phone row; otherwise the row is shown with the number.
         */
        public void onUserInfoLoaded(int resultType, UserInfo info) {
            userInfo = info;
            nicknameView.setText(info.getNick_name());
            int sex = Integer.valueOf(info.getSex());
            if (sex == 0) {
                sexView.setText("男");
            } else if (sex == 1) {
                sexView.setText("女");
            } else if (sex == 2) {
                sexView.setText("保密");
            }
            if ("".equals(info.getPhone_num())) {
                phoneContainer.setVisibility(View.GONE);
            } else {
                phoneContainer.setVisibility(View.VISIBLE);
                phoneView.setText(info.getPhone_num());
            }
            ImageLoader.getInstance().displayImage(userInfo.getImg_url(),
                    avatarView);
        }
    }

    /**
     * Sends the logout request for the stored token; success, no network, network error and empty
     * data all end in logout(), so local login state is cleared whatever the server answers.
     */
    public class TokenCheckTask extends BaseRequest {
        private String token;

        public TokenCheckTask(Context context, String token) {
            super(context);
            this.token = token;
        }

        @Override
        public com.letv.http.model.ApiResult<UserInfo> doInBackground() {
            return MoviesHttpApi.requestLogout(new UserInfoParser(), token);
        }

        @Override
        public void onPostExecute(int resultType, com.letv.http.model.ApiResponse result) {
            onTokenChecked(resultType, (UserInfo) result);
        }

        @Override
        public void netNull() {
            super.netNull();
            logout();
        }

        @Override
        public void netErr(int code, String msg) {
            super.netErr(code, msg);
            logout();
        }

        @Override
        public void dataNull(int code, String msg) {
            super.dataNull(code, msg);
            logout();
        }

        public void onTokenChecked(int resultType, UserInfo info) {
            logout();
        }
    }

    /**
     * Upload callbacks required by Callbacks.UploadCallback; all three have empty bodies here.
     */
    @Override
    public void onStart(int resultType) {
    }

    @Override
    public void onComplete(int resultType) {

    }

    @Override
    public void onError(int resultType, String msg) {

    }

    /*
     * 使用系统图库选择相片上传
     */
    private void pickImageFromGallery() {
        // Opens the system picker over external images; the choice comes back to onActivityResult
        // as REQUEST_PICK_IMAGE.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, REQUEST_PICK_IMAGE);
    }

    public static void launch(Activity activity) {
        // Starting for a result lets the caller receive RESULT_LOGOUT once the user logs out here.
        activity.startActivityForResult(new Intent(activity,
                UserMessageActivity.class), REQUEST_USER_MESSAGE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent in matching pairs so it can time
        // the session on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
