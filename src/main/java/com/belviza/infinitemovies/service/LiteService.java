/*
 * Resolves a playable stream URL for a cloud id on behalf of bound clients. PlayerBinder stores
 * the client's callback and calls startPlay, which makes sure the CDE helper is running, replaces
 * any unfinished CloudPlayRequest and fires a new one. PlayRequestCallback receives the result and
 * rewrites the first returned URL with a fresh session UUID and the cloud id. It then converts
 * that URL to a linkshell URL and then to a play URL through the helper, and reports the URL or a
 * failure to the callback. The callback must be set before startPlay because the failure branches
 * invoke it directly, while cloudId and flag keep the last request's parameters for retries.
 */
package com.belviza.infinitemovies.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.CloudPlayData;
import com.belviza.infinitemovies.report.PlayReporter;
import com.belviza.infinitemovies.request.CloudPlayRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.ui.activity.play.PlayerUtils;
import com.belviza.infinitemovies.utils.CdeManager;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.StringUtils;
import com.letv.pp.func.CdeHelper;
import com.lite.aidl.LitePlayService;
import com.lite.aidl.PlayUrlCallback;

import java.util.ArrayList;

public class LiteService extends Service {

	private static final String TAG = "LiteService";

	/**
	 * Only one request is kept; startPlay cancels an unfinished one before creating the next.
	 */
	private CloudPlayRequest playTask;

	private CdeManager cdeManager;
	private CdeHelper cdeHelper;

	/**
	 * URLs from the last successful response, of which only the first is used.
	 */
	private ArrayList<String> playUrls;

	/**
	 * Play session, created anew by each startPlay, whose UUID is regenerated before each URL is
	 * resolved.
	 */
	private PlayReporter session;
	// ------------------------云播参数相关-------------------------
	private String cloudId = "";
	/**
	 * Parameters of the last request, kept so handlePlayInfo can repeat it with the same cloud id
	 * or a different flag.
	 */
	private String flag = "";

	/**
	 * Client callback, set by PlayerBinder.requestPlayUrl; it is package-private for that reason.
	 */
	PlayUrlCallback callback;

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("LiteSevice start....Thread: " + Thread.currentThread().getName());
	}

	/**
	 * AIDL stub created once per service instance, so every onBind returns the same binder.
	 */
	private final LitePlayService.Stub binder = new PlayerBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("LiteService onBind");
		return binder;
	}

	final void startPlay(String couldId, String flag) {
		// The helper is started on demand. If it is still not ready when the response arrives,
		// handlePlayInfo repeats the whole request.
		cdeManager = CdeManager.getInstance(this);
		cdeHelper = cdeManager.getHelper();
		if (!cdeHelper.isReady()) {
			cdeHelper.start();
		}
		session = new PlayReporter();
		
		// An unfinished earlier request is cancelled before the field is replaced.
		if(playTask != null && !playTask.isCancelled()) {
			playTask.cancel();
		}
		playTask = new CloudPlayRequest(this);
		playTask.setParams(couldId, flag);
		this.cloudId = couldId;
		this.flag = flag;
		playTask.setListener(new PlayRequestCallback());
		playTask.start();
		StatisticsUtils.onEvent("PlayVideo_nets");
	}

	public class PlayRequestCallback implements RequestListener {

		@Override
		public void onPreRequest() {
		}

		@Override
		public void onRequestSuccess(int code, com.letv.http.model.ApiResponse response) {
			handlePlayInfo(code, (CloudPlayData) response);
		}

		@Override
		public boolean onRequestFailed() {
			try {
				callback.onFailed("获取播放地址失败");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return false;
		}

		public void handlePlayInfo(int code, CloudPlayData response) {

			// There are three outcomes. If URLs are present, the first is resolved. If there are
			// none and the flag is "1", the request is retried once with flag "0". Otherwise
			// failure is reported.
			if (response != null && response.getmPlayUrls() != null
					&& response.getmPlayUrls().size() > 0) {
				playUrls = response.getmPlayUrls();
				if (playUrls.size() > 0) {
					String cloudPlayUrl = playUrls.get(0);
					String mPlayUrl = "";
					// A helper that is not ready yet causes startPlay to run again, which also
					// starts the helper, instead of reporting failure.
					if (cdeHelper.isReady()) {
						LogUtil.e(TAG, "!!!!!!!CDE服务是启动的");
						if (!TextUtils.isEmpty(cloudPlayUrl)) {
							LogUtil.e(
									TAG,
									"!!!!!!!!!!!!!!!!!!!!!request cloud play data sucess and cloudPlayUrl is "
											+ cloudPlayUrl);
							LogUtil.e("tmk", "cloud cde called and cur uuid "
									+ session.getUuid());
							// A new UUID is generated before the URL is rewritten, so each
							// resolution carries its own session id.
							session.genUuid();
							LogUtil.e("tmk",
									"!!!!!!!!!!!!!!!!!!!!!before addPlatCode cloudPlayUrl is "
											+ cloudPlayUrl);
							cloudPlayUrl = PlayerUtils.addPlatCode(
									cloudPlayUrl, session.getUuid(), cloudId);
							LogUtil.e("tmk",
									"!!!!!!!!!!!!!!!!!!!!!after addPlatCode cloudPlayUrl is "
											+ cloudPlayUrl);
							// The rewritten URL is converted twice by the helper, first to a
							// linkshell URL and then to the URL the player opens.
							String mLinkShellUrl = cdeHelper
									.getLinkshellUrl(cloudPlayUrl);
							LogUtil.e("tmk", "$$$$$$$$mLinkShellUrl$$$$$$"
									+ mLinkShellUrl);
							mPlayUrl = cdeHelper.getPlayUrl(mLinkShellUrl);
						}
						// An empty result is reported as failure; this includes a blank first URL,
						// which leaves mPlayUrl as "".
						if (!StringUtils.isEmpty(mPlayUrl)) {
							LogUtil.e("tmk", "云盘cdeurl-----------" + mPlayUrl);
							System.out.println("playurl:" + mPlayUrl);
							if (callback != null) {
								try {
									callback.onPlayUrl(mPlayUrl);
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
						} else {
							try {
								callback.onFailed("获取播放地址失败");
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}

					} else {
						startPlay(cloudId, flag);
					}
				} else {
					try {
						callback.onFailed("获取播放地址失败");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else {
				// The first attempt from PlayerBinder uses flag "1", so an empty response triggers
				// one retry with "0". A second empty response reaches the failure branch.
				if ("1" == flag) {
					startPlay(cloudId, "0");
				} else {
					try {
						callback.onFailed("获取播放地址失败");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
