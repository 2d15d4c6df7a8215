package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.config.MediaTaskManager;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.utils.LocationHelper;
import com.belviza.infinitemovies.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingRowsApplyAndStayAfterReopening() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.set_layout_download_path_layout).performClick();
        AlertDialog paths = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(paths).clickOnItem(0);
        assertEquals("0", activity.getSharedPreferences(MediaTaskManager.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SettingActivity.DOWNLOAD_PATH_KEY, null));
        assertEquals("手机存储", ((TextView) activity.findViewById(R.id.download_path_tip)).getText().toString());

        activity.findViewById(R.id.set_layout_new_push_switch_layout).performClick();
        assertFalse(((ToggleButton) activity.findViewById(R.id.set_layout_new_push_switch_tb)).isChecked());

        View clearRow = activity.findViewById(R.id.set_clean_cache_layout);
        clearRow.performClick();
        assertTrue(StubEnv.waitFor(() -> !clearRow.isEnabled()));
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", ((TextView) activity.findViewById(R.id.clear_cache_text)).getText().toString());

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((ToggleButton) reopened.findViewById(R.id.set_layout_new_push_switch_tb)).isChecked());
    }

    @Test
    public void environmentSwitchStoresTheHostAndCityAndIgnoresEmptyInput() {
        Context app = RuntimeEnvironment.getApplication();
        EnvironmentSwitchActivity activity = Robolectric.buildActivity(EnvironmentSwitchActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.line_on_https_env)).isChecked());

        ((RadioButton) activity.findViewById(R.id.user_define)).setChecked(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_define_container).getVisibility());
        activity.findViewById(R.id.define_sure).performClick();
        assertEquals("", PrefsUtils.getString(app, "testHost", ""));

        ((EditText) activity.findViewById(R.id.define)).setText("127.0.0.1:8080");
        activity.findViewById(R.id.define_sure).performClick();
        assertEquals("http://127.0.0.1:8080/", PrefsUtils.getString(app, "testHost", ""));
        assertEquals("ip 已改为:127.0.0.1:8080", ShadowToast.getTextOfLatestToast());

        // reopened, the input shows the stored host; confirming it unedited keeps it
        EnvironmentSwitchActivity reopened = Robolectric.buildActivity(EnvironmentSwitchActivity.class).setup().get();
        reopened.findViewById(R.id.define_sure).performClick();
        assertEquals("http://127.0.0.1:8080/", PrefsUtils.getString(app, "testHost", ""));

        ((EditText) activity.findViewById(R.id.location)).setText("北京");
        activity.findViewById(R.id.location_sure).performClick();
        assertEquals("北京", PrefsUtils.getString(app, LocationHelper.CITY_KEY, ""));
    }

    @Test
    public void moreSaysUpToDateAndOpensAboutWithTheVersion() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rl_check_update).performClick();
        assertEquals("已经是最新版！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        more.findViewById(R.id.rl_about_us).performClick();
        Intent about = shadowOf(more).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("版本 0.1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }
}
