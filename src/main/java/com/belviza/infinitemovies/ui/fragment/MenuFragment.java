/*
 * Side-menu fragment hosted by MainActivity: it shows the user's avatar and name, a login row and
 * several menu rows, each wired to its own package-private click listener that reaches back into
 * this fragment. Login state comes from the "login_info" preferences, where an empty token means
 * logged out. Each onResume re-evaluates the lottery red dot from the last SpreadData and, with a
 * token, starts a UserInfoTask whose result fills the header. The preferences and views are set in
 * onCreateView, so onResume, onClick and showLotteryInfo rely on it having run first.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.bean.UserInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.lottery.LotteryManager;
import com.belviza.infinitemovies.parser.UserInfoParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.ui.activity.LoginActivity;
import com.belviza.infinitemovies.ui.activity.MainActivity;
import com.belviza.infinitemovies.ui.activity.UserMessageActivity;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.view.CircleImageView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuFragment extends Fragment implements View.OnClickListener {

    private CircleImageView userHeaderIcon;
    private TextView userNameText;
    
    private RelativeLayout loginLayout;
    private RelativeLayout lotteryLayout;
    private RelativeLayout favouritesLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout checkNewLayout;
    
    private ImageView favouritesRedDot;
    
    private SharedPreferences loginPrefs;
    private UserInfo userInfo;
	protected static final int REQUEST_LOGIN = 0;
	/**
	 * Package-visible so LotteryClickListener can hide it when the lottery row is opened.
	 */
	ImageView lotteryRedDot;
	/**
	 * Set in onCreateView; the click listeners use it to close its side menu.
	 */
	MainActivity mainActivity;
	
	/**
	 * Last lottery data given to showLotteryInfo; onResume re-evaluates the red dot from it and
	 * LotteryClickListener passes it on.
	 */
	SpreadData lotteryInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.menu_frame, container, false);
		// The cast means the fragment can only be hosted by MainActivity; any other activity
		// throws ClassCastException here.
		mainActivity = (MainActivity) getActivity();
        loginPrefs = mainActivity.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
        bindViews(rootView);
		return rootView;
	}
	
	private void bindViews(View view) {
	    favouritesRedDot = (ImageView) view.findViewById(R.id.collect_redpop);
	    loginLayout = (RelativeLayout) view.findViewById(R.id.click_to_login_rl);
	    userHeaderIcon = (CircleImageView) view.findViewById(R.id.user_header_icon_iv);
	    userNameText = (TextView) view.findViewById(R.id.user_name_tv);
	    favouritesLayout = (RelativeLayout) view.findViewById(R.id.menu_favourites);
	    settingLayout = (RelativeLayout) view.findViewById(R.id.menu_setting);
	    aboutLayout = (RelativeLayout) view.findViewById(R.id.menu_about);
	    feedbackLayout = (RelativeLayout) view.findViewById(R.id.menu_feedback);
	    checkNewLayout = (RelativeLayout) view.findViewById(R.id.menu_check_new);
	    lotteryLayout = (RelativeLayout) view.findViewById(R.id.menu_lottery);
        lotteryRedDot = (ImageView) view.findViewById(R.id.lottery_redpop);
        // The login row uses this fragment's own onClick; every other row gets a listener object
        // that holds this fragment.
        loginLayout.setOnClickListener(this);
        lotteryLayout.setOnClickListener(new LotteryClickListener(this));
        favouritesLayout.setOnClickListener(new FavoriteClickListener(this));
        settingLayout.setOnClickListener(new SettingClickListener(this));
        aboutLayout.setOnClickListener(new AboutClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        checkNewLayout.setOnClickListener(new CheckUpdateClickListener(this));
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    setUserVisibleHint(true);
	}
    
	/**
	 * Safe to call before onCreateView only in the sense that the null red-dot view makes the call
	 * do nothing.
	 */
	public void setFavouritesRedDotVisible(boolean isVisible) {
	    if (favouritesRedDot != null) {
	        if (isVisible) {
	            favouritesRedDot.setVisibility(View.VISIBLE);
	        } else {
	            favouritesRedDot.setVisibility(View.GONE);
	        }
	    }
	    
	}
	
	/**
	 * Stores the data, shows the lottery row when its flag is 1 and shows the red dot when
	 * LotteryManager says it is eligible; this method only ever turns them on, and hiding the dot
	 * is left to onResume.
	 */
	public void showLotteryInfo(SpreadData lotteryInfo) {
	    this.lotteryInfo = lotteryInfo;
	    if(lotteryInfo.getFlag() == 1) {
	        lotteryLayout.setVisibility(View.VISIBLE);
	    }
		if (LotteryManager.getInstance().isPopEligible(lotteryInfo)) {
			lotteryRedDot.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public void onResume() {
    	// Unlike showLotteryInfo, this both shows and hides the dot, so each resume matches the
    	// dot to the current eligibility, for instance after the lottery screen was visited.
    	if (lotteryInfo != null && lotteryRedDot != null) {
	    	if (LotteryManager.getInstance().isPopEligible(lotteryInfo)) {
				lotteryRedDot.setVisibility(View.VISIBLE);
			} else {
				lotteryRedDot.setVisibility(View.GONE);
			}
    	}
    	
        // No token resets the header to the login prompt; with a token the header is left as it
        // was until UserInfoTask delivers fresh data.
        if (TextUtils.isEmpty(loginPrefs.getString("token", ""))) {
            userHeaderIcon.setImageResource(R.drawable.login_icon);
            userNameText.setText(R.string.click_to_login);
        } else {
            new UserInfoTask(getActivity(), loginPrefs.getString(
                    "token", "")).start();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The same empty-token test as onResume picks between the login screen and the user
        // message screen, logging a statistics event first in either case.
        if (TextUtils.isEmpty(loginPrefs.getString("token", ""))) {
            StatisticsUtils.onEvent("click_to_login");
            LoginActivity.start(getActivity());
        } else {
            StatisticsUtils.onEvent("click_user_info");
            UserMessageActivity.launch(getActivity());
        }
    }

    /**
     * Background request for the logged-in user's profile: doInBackground calls the HTTP API with
     * the token captured at construction, and onPostExecute hands the parsed result to
     * showUserInfo. The error hooks only defer to BaseRequest, so failures leave the header
     * unchanged.
     */
    public class UserInfoTask extends BaseRequest {

        private String token;

        public UserInfoTask(Context context, String token) {
            super(context);
            this.token = token;
        }

        @Override
        public ApiResult<UserInfo> doInBackground() {
            return MoviesHttpApi.requestUserInfo(new UserInfoParser(), token);
        }

        @Override
        public void onPostExecute(int status, ApiResponse response) {
            showUserInfo(status, (UserInfo) response);
        }

        @Override
        public void netNull() {
            super.netNull();
        }

        @Override
        public void netErr(int status, String errMessage) {
            super.netErr(status, errMessage);
        }

        @Override
        public void dataNull(int status, String Message) {
            super.dataNull(status, Message);
        }

        /**
         * Stores the response even when null, but updates the header only when both avatar URL and
         * nickname are non-empty; otherwise the header keeps its previous content.
         */
        public void showUserInfo(int code, UserInfo response) {
            userInfo = response;
            if (userInfo != null) {
                String userheadImg = userInfo.getImg_url();
                String userName = userInfo.getNick_name();
                if (!TextUtils.isEmpty(userheadImg)
                        && !TextUtils.isEmpty(userName)) {
                    ImageLoader.getInstance().displayImage(userheadImg,
                            userHeaderIcon);
                    userNameText.setText(userName);
                }
            }
        }
    }
}
