package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belviza.infinitemovies.testutil.StubEnv;
import com.bravitro.vrdq.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubEnv env;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
    }

    @After
    public void tearDown() {
        System.clearProperty(UMShareAPI.USER_PROPERTY);
        env.stop();
    }

    private static SharedPreferences loginInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void signIn(String user, int row) throws Exception {
        System.setProperty(UMShareAPI.USER_PROPERTY, user);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(row).performClick();
        assertTrue("sign-in did not finish", StubEnv.waitFor(login::isFinishing));
    }

    private UserMessageActivity openProfile(final String nickname) throws Exception {
        final UserMessageActivity profile = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertTrue("profile never showed " + nickname,
                StubEnv.waitFor(() -> nickname.equals(text(profile, R.id.nickname))));
        return profile;
    }

    @Test
    public void signInStoresTheServersTokenAndTheProfileShowsTheUser() throws Exception {
        signIn("wx-openid-1:Alice:2:" + env.server.baseUrl() + "img/alice.png", R.id.weixin_login_rl);

        List<Map<String, String>> logins = env.server.events("kuaikan/apilogin_json.so");
        assertEquals(1, logins.size());
        assertEquals("1", logins.get(0).get("type"));
        assertEquals("wx-openid-1", logins.get(0).get("openid"));
        assertEquals("Alice", logins.get(0).get("name"));
        assertFalse(loginInfo().getString(LoginActivity.TOKEN, "").isEmpty());
        assertFalse(loginInfo().getString(LoginActivity.UID, "").isEmpty());

        // the profile request carries only the stored token, so the server knows the user by it
        UserMessageActivity profile = openProfile("Alice");
        assertEquals("女", text(profile, R.id.sex));
        assertEquals(View.GONE, profile.findViewById(R.id.phone_container).getVisibility());
    }

    @Test
    public void signInWithoutAUserFailsAndSendsNoLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq_login_rl).performClick();
        StubEnv.step();

        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(0, env.server.count("kuaikan/apilogin_json.so"));
        assertEquals("", loginInfo().getString(LoginActivity.TOKEN, ""));
    }

    @Test
    public void nicknameAndSexChangesReachTheServerAndTheProfile() throws Exception {
        signIn("qq-openid-7:Carol:1", R.id.qq_login_rl);
        UserMessageActivity profile = openProfile("Carol");
        assertEquals("男", text(profile, R.id.sex));

        profile.findViewById(R.id.nickname_container).performClick();
        ShadowActivity.IntentForResult toNickname = shadowOf(profile).getNextStartedActivityForResult();
        final NicknameModifyActivity nickname = Robolectric
                .buildActivity(NicknameModifyActivity.class, toNickname.intent).setup().get();
        NicknameSaveClickListener save = new NicknameSaveClickListener(nickname);
        nickname.nicknameEdit.setText("  ");
        save.onClick(null);
        assertEquals(nickname.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());
        nickname.nicknameEdit.setText("Bob");
        save.onClick(null);
        assertEquals(nickname.getString(R.string.nickname_len_limit), ShadowToast.getTextOfLatestToast());
        nickname.nicknameEdit.setText("Carol");
        save.onClick(null);
        assertTrue(nickname.isFinishing());
        assertEquals(0, env.server.count("kuaikan/apiuserupdate_json.so"));

        final NicknameModifyActivity rename = Robolectric
                .buildActivity(NicknameModifyActivity.class, toNickname.intent).setup().get();
        rename.nicknameEdit.setText("Caroline");
        new NicknameSaveClickListener(rename).onClick(null);
        assertTrue(StubEnv.waitFor(rename::isFinishing));
        shadowOf(profile).receiveResult(toNickname.intent, shadowOf(rename).getResultCode(),
                shadowOf(rename).getResultIntent());
        assertEquals("Caroline", text(profile, R.id.nickname));

        profile.findViewById(R.id.sex_container).performClick();
        ShadowActivity.IntentForResult toSex = shadowOf(profile).getNextStartedActivityForResult();
        final SexModifyActivity sex = Robolectric.buildActivity(SexModifyActivity.class, toSex.intent).setup().get();
        sex.findViewById(R.id.secretContainer).performClick();
        new SexModifyClickListener(sex).onClick(null);
        assertTrue(StubEnv.waitFor(sex::isFinishing));
        shadowOf(profile).receiveResult(toSex.intent, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        assertEquals("保密", text(profile, R.id.sex));

        UserMessageActivity reopened = openProfile("Caroline");
        assertEquals("保密", text(reopened, R.id.sex));
    }

    @Test
    public void nicknameAndSexRowsDoNothingWhileTheProfileFailedToLoad() throws Exception {
        signIn("qq-openid-8:Faye:1", R.id.qq_login_rl);
        // the server is gone, so the profile request fails and nothing is loaded
        env.stop();
        UserMessageActivity profile = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        StubEnv.step();

        profile.findViewById(R.id.nickname_container).performClick();
        profile.findViewById(R.id.sex_container).performClick();
        assertEquals(null, shadowOf(profile).getNextStartedActivityForResult());
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndSavedAsTheAvatar() throws Exception {
        signIn("wx-openid-9:Erin", R.id.weixin_login_rl);
        UserMessageActivity profile = openProfile("Erin");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera/picked.png");
        picked.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        byte[] original = Files.readAllBytes(picked.toPath());

        profile.findViewById(R.id.avatar_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_img_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult toCrop = shadowOf(profile).getNextStartedActivityForResult();

        final CropUserPortraitActivity crop = Robolectric
                .buildActivity(CropUserPortraitActivity.class, toCrop.intent).setup().get();
        crop.findViewById(R.id.re_take_picture_layout).performClick();
        assertTrue(StubEnv.waitFor(crop::isFinishing));
        Intent uploaded = shadowOf(crop).getResultIntent();
        assertEquals("200", uploaded.getStringExtra("code"));
        final String url = uploaded.getStringExtra(CropUserPortraitActivity.EXTRA_NEW_IMG_URL);
        assertTrue(url.startsWith(env.server.baseUrl() + "uploads/"));
        // the crop works on a copy: the gallery picture stays as it was
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));

        shadowOf(profile).receiveResult(toCrop.intent, Activity.RESULT_OK, uploaded);
        assertTrue(StubEnv.waitFor(() -> url.equals(loginInfo().getString(LoginActivity.IMAGE_URL, ""))));
        List<Map<String, String>> updates = env.server.events("kuaikan/apiuserupdate_json.so");
        assertEquals(url, updates.get(updates.size() - 1).get("photo"));
    }

    @Test
    public void logoutClearsTheSignInEvenWhenTheServerRefuses() throws Exception {
        signIn("weibo-uid-3:Dave", R.id.weibo_login_rl);
        final UserMessageActivity profile = openProfile("Dave");
        // a token the server no longer knows: the logout answer is an error
        loginInfo().edit().putString(LoginActivity.TOKEN, "stale").commit();

        profile.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();

        assertTrue(StubEnv.waitFor(profile::isFinishing));
        assertEquals(UserMessageActivity.RESULT_LOGOUT, shadowOf(profile).getResultCode());
        assertEquals(1, env.server.count("kuaikan/apilogout_json.so"));
        assertEquals("", loginInfo().getString(LoginActivity.TOKEN, null));
        assertEquals("", loginInfo().getString(LoginActivity.UID, null));
    }
}
