/*
 * Downloads an APK, either an app update (TYPE_UPDATE) or the player app (TYPE_PLAYER), to
 * external storage on a background thread and passes the result to UpdateHandler. onStartCommand
 * saves the start intent, registers a connectivity receiver, builds a progress notification for
 * non-player types and launches DownloadThread. downloadFile streams the response to a fixed file
 * name while updating the notification, and sets downloadIncomplete when fewer bytes arrive than
 * announced; failures are posted as MSG_FAILED messages. The handler then installs or reports the
 * error and stops the service with the saved intent, so serviceIntent, apkFile, toInstall, the
 * flags and the notification fields are shared across these steps.
 */
package com.belviza.infinitemovies.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.FormatUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	public static final int TYPE_UPDATE = 0;
	public static final int TYPE_PLAYER = 1;
	private static final String TITLE_UPDATE = "影视大全更新";
	private static final String TITLE_PLAYER = "影视大全高速播放器";
	private static final String MSG_DOWNLOAD_FAILED = "下载失败,请返回重试";
	private static final String MSG_NO_SDCARD = "当前没有SD卡";
	public static String TAG = UpdateService.class.getSimpleName();
	/**
	 * type holds the current download's type, which the network receiver uses when it reports an
	 * error.
	 */
	private int lastProgress = 0, type;
	private NetworkChangeReceiver netReceiver;
	private File tempFile = null;
	File apkFile = null;
	NotificationManager notificationManager = null;
	NotificationCompat.Builder notificationBuilder = null;
	Intent serviceIntent = null;
	private PendingIntent pendingIntent = null;
	/**
	 * Ends the read loop and makes installApk refuse to install.
	 */
	boolean cancelled = false;
	private boolean downloading = false;
	/**
	 * Set when fewer bytes arrived than the announced length; installApk then refuses to install.
	 */
	boolean downloadIncomplete;
	/**
	 * Taken from the isToInstall extra; UpdateHandler consults it only for player downloads.
	 */
	boolean toInstall;
	/**
	 * These what codes match the literal values 0, 2 and 3 that UpdateHandler switches on.
	 */
	private final int MSG_COMPLETE = 0;
	private final int MSG_PROGRESS = 1;
	private final int MSG_FAILED = 2;
	private final int MSG_CANCELLED = 3;
	private final int NOTIFICATION_ID = 42;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no URL to fetch, so the service stops itself.
		if (intent == null) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		serviceIntent = intent;
		// Registered before the download starts, so a loss of network during the transfer posts a
		// failure.
		registerNetworkReceiver();

		String url = intent.getStringExtra("url");
		type = intent.getIntExtra("type", TYPE_UPDATE);

		toInstall = intent.getBooleanExtra("isToInstall", false);
		// Player downloads (type 1) run without a notification. notificationManager and
		// notificationBuilder stay null for them, and every later use is guarded by the same type
		// check.
		if (1 != type) {
			notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			Bitmap btm = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_launcher));
			notificationBuilder = new NotificationCompat.Builder(this).setContentTitle((CharSequence) titleFor(type)).setLargeIcon(btm)
					.setSmallIcon(android.R.drawable.stat_sys_download).setAutoCancel(false);
		}

		// The save path is empty; downloadFile does not use its path argument and writes to the
		// external storage root.
		startDownloadThread(url, "", type);
		return super.onStartCommand(intent, flags, startId);
	}

	private String titleFor(int type) {
		// Any type other than the two constants gets the generic title.
		String title = "未知更新";
		if (type == TYPE_UPDATE) {
			title = TITLE_UPDATE;
		} else if (TYPE_PLAYER == type) {
			title = TITLE_PLAYER;
		}
		return title;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterNetworkReceiver();
		super.onDestroy();
	}

	/**
	 * 使用线程,避免与UI线程对抗
	 */
	protected void startDownloadThread(final String fileUrl, final String savePath, final int type) {
		new DownloadThread(this, type, fileUrl, savePath).start();
	}

	/**
	 * Synchronized on the service, so two download threads run one after another instead of
	 * writing the same file at once. It returns the written file, or null when storage is not
	 * mounted or the length is unknown.
	 */
	public synchronized File downloadFile(String fileUrl, String path, int type) throws Exception {
		LogUtil.e(TAG, "getFileFromServer called");

		File file = null;
		downloading = true;

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			LogUtil.e(TAG, "down url is " + fileUrl);

			URL url = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both connecting and each read are limited to 6,000 ms; a timeout throws out of this
			// method.
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);

			// getContentLength returns -1 when the server sends no length; then nothing is written
			// and failure is reported.
			int total_size = conn.getContentLength();
			LogUtil.e(TAG, "total_size is " + total_size);

			if (total_size > 0) {
				if (1 != type) {
					notificationBuilder.setOngoing(true).setProgress(100, 0, false).setContentText((CharSequence) "正在下载");
					notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
				}

				InputStream is = conn.getInputStream();

				// The file name is fixed per type, so a new download replaces the previous file;
				// UpdateHandler checksums the player file under the same name.
				String fileName = TYPE_PLAYER == type ? "liteletv01001am.apk" : "yingshidaquan.apk";
				file = new File(Environment.getExternalStorageDirectory(), fileName);
				if (file.exists()) {
					LogUtil.e(TAG, "before down prepare delete apk ");
					boolean deleteStatus = file.delete();
					LogUtil.e(TAG, "before down delete apk and status is " + deleteStatus);
				}

				BufferedInputStream bis = new BufferedInputStream(is);
				FileOutputStream fos = new FileOutputStream(file);
				try {

				byte[] buffer = new byte[1024];
				int len;
				int notifiedProgress = 0;
				int current_size = 0;
				int progress = 0;

				// cancelled is checked after each read, so the chunk read after cancellation is
				// not written.
				while ((len = bis.read(buffer)) != -1 && !cancelled) {
					fos.write(buffer, 0, len);
					current_size += len;
					// The long multiplication avoids int overflow: 30,000,000 × 100 exceeds
					// Integer.MAX_VALUE. For example, 512,000 of 1,024,000 bytes gives 50.
					progress = (int) (current_size * 100L / total_size);
					// Update the notification roughly every 10 percent
					if (0 == notifiedProgress || progress - 10 > notifiedProgress) {
						// notifiedProgress rises by 10 per update. The first chunk notifies and
						// sets it to 10, the next update comes once progress reaches 21 and sets
						// it to 20, then 31, and so on.
						notifiedProgress += 10;
						if (1 != type) {
							notificationBuilder.setProgress(100, progress, false).setContentText(
									(CharSequence) String.format("正在下载 %1$s/%2$s", FormatUtils.formatSize(current_size),
											FormatUtils.formatSize(total_size)));
							notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
						}
					}
				}
				// A short count, from cancellation or an early end of stream, marks the file
				// incomplete; no message is posted here.
				if (current_size != total_size) {
					downloadIncomplete = true;
					LogUtil.e(TAG, "current_size is part or net is weak");
				} else {
					LogUtil.e(TAG, "down sucess and current_size is " + current_size);
				}
				} finally {
					// The streams are closed in finally, so an exception during the copy still
					// releases the file and the connection.
					fos.close();
					bis.close();
					is.close();
					conn.disconnect();
				}
				downloading = false;
			} else {
				LogUtil.e(TAG, "total_size is 0 and maybe url is err or net is weak");
				LogUtil.e(TAG, "direct downFail");
				reportError(MSG_DOWNLOAD_FAILED, type);
			}
		} else {
			LogUtil.e(TAG, "no sdcard and direct downFail");
			// Without external storage a failure is posted with the no-SD-card text; arg1 stays 0.
			Message msg = handler.obtainMessage(MSG_FAILED);
			msg.obj = MSG_NO_SDCARD;
			// Any failure message still queued is dropped, so only the latest one is delivered.
			handler.removeMessages(MSG_FAILED);
			handler.sendMessage(msg);
		}

		return file;
	}

	private void cancelDownload() {
		cancelled = true;
	}

	protected void installApk(File file) {
		// There is no install after a cancellation or a short download.
		if (cancelled || downloadIncomplete) {
			LogUtil.e(TAG, "down err and not install apk");
			return;
		}

		Intent installIntent = new Intent();
		installIntent.setAction(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type opens the package installer.
		installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK is required when starting an activity from a service context.
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(installIntent);

		if (null != notificationManager) {
			// Clears the progress notification; the manager is null for player downloads.
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	final void reportError(String message, int type) {
		LogUtil.e(TAG, "down err");
		// The failure text goes in obj and the download type in arg1, which UpdateHandler reads.
		Message msg = handler.obtainMessage(MSG_FAILED);
		msg.obj = message;
		msg.arg1 = type;
		handler.removeMessages(MSG_FAILED);
		handler.sendMessage(msg);
	}

	/**
	 * Created while the service is constructed, which Android does on the main thread, so all
	 * result handling runs there.
	 */
	Handler handler = new UpdateHandler(this);

	class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				LogUtil.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!net change!!!!!!!!!!!!!!!!!!!!!!!");
				int curNetType = NetworkUtils.getNetworkType2();
				// 0 means no network is available
				if (curNetType == 0) {
					LogUtil.e(TAG, "net is unavailable");
					// The failure is posted with the current type, but the transfer thread itself
					// is not stopped here.
					reportError(MSG_DOWNLOAD_FAILED, type);
				} else {
					LogUtil.e(TAG, "cur netType is " + curNetType);
				}
			}
		}
	}

	protected void registerNetworkReceiver() {
		LogUtil.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!registerCheckNetwork called!!!!!!!!!!!!!!!!!!!!!!!");
		// Any earlier receiver is unregistered first, so repeated start commands do not leave two
		// receivers.
		unregisterNetworkReceiver();
		netReceiver = new NetworkChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, filter);
	}

	protected void unregisterNetworkReceiver() {
		// The reference is not cleared after unregistering, so a second call reaches
		// unregisterReceiver again. The resulting "not registered" exception is logged and
		// ignored.
		if (netReceiver != null) {
			LogUtil.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!unregisterCheckNetwork called!!!!!!!!!!!!!!!!!!!!!!!");
			try {
				unregisterReceiver(netReceiver);
			} catch (IllegalArgumentException exception) {
				String errMsg = exception.getMessage();
				// Any other IllegalArgumentException is rethrown.
				if (errMsg.contains("Receiver not registered")) {
					LogUtil.e(TAG, "!!!!!!!!!!!!!!!!!ignore incorrect unregisterCheckNetwork!!!!!!!!!!!!!!!!!");
					LogUtil.e(TAG, "msg is " + errMsg);
				} else {
					throw exception;
				}
			}
		}
	}
}
