/*
 * Shows or hides a badge icon on a screen depending on the app's distribution channel. One lazily
 * created instance is shared; init binds the activity's icon view, applies the channel rule, then
 * drops both references so the helper keeps no activity or view between calls.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ChannelUtils;

public class FirstReleaseHelper {
    private static FirstReleaseHelper instance;

    private Activity activity;
    private ImageView firstReleaseIcon;
    private final String CHANNEL_BAIDU= "baidu";
    private final String CHANNEL_91= "91";
    private final String CHANNEL_HIAPK= "hiapk";
    private final String CHANNEL_TENCENT = "tencent";

    /**
     * First call creates the shared instance; later calls return that same one.
     */
    public static FirstReleaseHelper getInstance(){
        if (instance == null)
            instance = new FirstReleaseHelper();
        return instance;
    }

    private FirstReleaseHelper(){
    }

    /**
     * Call after setContentView so the icon view can be found. The activity and icon view are not
     * kept after this call.
     */
    public void init(Activity activity){
        this.activity = activity;
        bindIconView();
        updateIconVisibility();
        // Because both fields are cleared here, every later init call must bind its own icon view
        // again.
        firstReleaseIcon = null;
        this.activity = null;
    }



    private void bindIconView(){
        firstReleaseIcon = (ImageView)activity.findViewById(R.id.firstreleaseicon);
    }

    // 当渠道为"tencent"时,显示"百度家族"的图标, 其他渠道隐藏图标
    private void updateIconVisibility(){
        String channelId=ChannelUtils.getChannel();
        // The comparison ignores case, so "TENCENT" also shows the icon, and a null channel
        // returns false and hides it.
        if (CHANNEL_TENCENT.equalsIgnoreCase(channelId)){
            firstReleaseIcon.setBackgroundResource(R.drawable.firstrelease_baidufamily);
            firstReleaseIcon.setVisibility(View.VISIBLE);

        }else
            firstReleaseIcon.setVisibility(View.GONE);
    }
}
