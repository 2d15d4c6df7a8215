/*
 * Runs a report screen where the user attaches photos from the camera or the album, uploads them,
 * and submits the resulting image URLs together with the "aid" intent extra. Attached photos live
 * in the static list BitmapUtils.cachedItems, which this activity shares with PhotoGridAdapter, so
 * onResume and onActivityResult re-sync the grid and the submit colour from it. Each upload reply
 * arrives in onUploadResult, which updates the counters and calls submitReport. submitReport posts
 * message 1 to resultHandler when every photo succeeded, or message 3 when all replies are in but
 * some failed, and then resets the per-batch state.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.PhotoGridAdapter;
import com.belviza.infinitemovies.login.LoginTask;
import com.belviza.infinitemovies.utils.BitmapUtils;
import com.belviza.infinitemovies.utils.CacheWriter;
import com.belviza.infinitemovies.utils.ImageItem;
import com.belviza.infinitemovies.utils.ImageUploader.UploadCallback;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends ActionBarActivity implements UploadCallback {
	private static final String LOG_TAG = "ReportActivity";
	private ActionBar actionBar;
	/**
	 * Static, so other classes can read it without a reference to this activity; it is decoded
	 * again on every onCreate.
	 */
	public static Bitmap addPicBitmap;
	private PhotoGridAdapter photoAdapter;
	View contentView;
	PopupWindow popupWindow;

	LinearLayout popupContainer;

	private View popupView;
	private RelativeLayout popupParent;

	private Button cameraButton;
	private Button photoButton;
	private Button cancelButton;

	private static final int REQUEST_CAMERA = 1111;

	private static final int REQUEST_REFRESH = 1112;

	public static final String IMAGE_URL_EXTRA = "newimgurl";

	private GridView photoGrid;
	TextView submitView;
	private String reportAid;

	/**
	 * Counts replies whose code is "200"; submitReport compares it with the number of cached
	 * photos and resets it after each finished batch.
	 */
	private int successCount;// 上传成功的图片数量
	/**
	 * Collects the non-empty URLs from upload replies; it is joined into one string for LoginTask
	 * and cleared when a batch ends.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private Handler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPicBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_focused);
		contentView = getLayoutInflater().inflate(R.layout.activity_report,
				null);
		// initViews runs after setContentView because findViewById needs the layout in place, and
		// initComponents must follow initViews because it dereferences every view found there.
		setContentView(contentView);
		initViews();
		initComponents();

	}

	public void initViews() {
		photoGrid = (GridView) findViewById(R.id.gv_report_grid_photo);
		// The popup layout is inflated with no parent, so its buttons are looked up on popupView
		// rather than on the activity.
		popupView = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		popupContainer = (LinearLayout) popupView.findViewById(R.id.ll_popup);
		popupParent = (RelativeLayout) popupView.findViewById(R.id.parent);
		cameraButton = (Button) popupView
				.findViewById(R.id.item_popupwindows_camera);
		photoButton = (Button) popupView
				.findViewById(R.id.item_popupwindows_Photo);
		cancelButton = (Button) popupView
				.findViewById(R.id.item_popupwindows_cancel);
		submitView = (TextView) findViewById(R.id.tv_make_sure_report);
	}

	public void initComponents() {
		resultHandler = new ReportResultHandler(this);
		reportAid = getIntent().getStringExtra("aid");
		// 获取Actionbar对象
		actionBar = getSupportActionBar();
		// 设置ActionBar标题
		actionBar.setTitle(getString(R.string.report));
		actionBar.setDisplayOptions(14);

		popupWindow = new PopupWindow(ReportActivity.this);
		popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a non-null background, a focusable and outside-touchable popup closes on outside
		// touches and on the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(popupView);

		popupParent.setOnClickListener(new ReportDismissClickListener(this));
		submitView.setOnClickListener(new ReportSubmitClickListener(this));
		cameraButton.setOnClickListener(new ReportCloseClickListener(this));
		photoButton.setOnClickListener(new ReportAlbumClickListener(this));
		cancelButton.setOnClickListener(new ReportDismissClickListener2(this));
		photoAdapter = new PhotoGridAdapter(ReportActivity.this);
		photoAdapter.setCallback(new ReportSubmitStateListener(this));
		photoAdapter.reportUpdate();
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new ReportItemClickListener(this));
	}

	/**
	 * 打开照相机
	 */
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (photoAdapter != null) {
			photoAdapter.reportUpdate();
		}
		// onResume also runs after returning from the camera or album, so the submit text turns to
		// the "sure" colour once at least one photo is cached.
		if (BitmapUtils.cachedItems.size() > 0) {
			submitView.setTextColor(getResources().getColor(R.color.report_sure));
		} else {
			submitView.setTextColor(getResources().getColor(
					R.color.report_not_sure));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e("", "onActivityResult");
		switch (requestCode) {
		case REQUEST_CAMERA:
			// Captures are added only while fewer than nine photos are cached, and cancelled
			// captures are ignored. Without an output URI, the camera returns a thumbnail bitmap
			// in the "data" extra.
			if (BitmapUtils.cachedItems.size() < 9 && resultCode == RESULT_OK) {
				// The millisecond timestamp names the file: a capture at 123456 gets the path
				// cacheDir + "123456.JPEG". This path is built here and must match the name
				// CacheWriter writes.
				String fileSuffix = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				CacheWriter.writeBitmap(bm, fileSuffix);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto
						.setImagePath(CacheWriter.cacheDir + fileSuffix + ".JPEG");
				takePhoto.setBitFile(new File(takePhoto.getImagePath()));
				BitmapUtils.cachedItems.add(takePhoto);
				if (photoAdapter != null)
					photoAdapter.reportUpdate();
			}
			break;
		case REQUEST_REFRESH:
			// 选择照片返回后实时更新页面
			if (photoAdapter != null)
				photoAdapter.reportUpdate();
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int i = item.getItemId();
		if (i == android.R.id.home) {
			this.finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onUploadStart(int photoId) {

	}

	@Override
	public void onUploadResult(int photoId, String content) {
		// These defaults mean that unparsable JSON leaves the code empty, so the reply counts as a
		// failure, and the URL empty, so nothing is collected.
		String url = "";
		String code = "";
		String msg = "";

		try {
			JSONObject json = new JSONObject(content);

			if (json != null) {
				code = json.optString("code");
				url = json.optString("url");
				msg = json.optString("msg");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Counts every reply, failed or not, so a batch can finish even when some uploads fail.
		BitmapUtils.loadState++;
		if ("200".equals(code)) {
			successCount++;
		} else {
			LogUtil.e(LOG_TAG, "upload error ");
		}
		submitReport(code, url, msg);
	}

	@Override
	public void onUploadError(int photoId) {

	}

	/**
	 * 统计和提交举报事件
	 */
	private void submitReport(String code, String url, String msg) {
		// The lock covers only the list append; the counters are read outside it.
		synchronized (this) {
			if (!TextUtils.isEmpty(url)) {
				imageUrls.add(url);// 放入成功的urls

			}
		}

		// With 3 cached photos and 3 "200" replies, 3 == 3 and the report is sent. The URL list
		// prints as "[a, b]" and is stripped to "a, b" for LoginTask. With 2 successes and 1
		// failure, loadState reaches 3 == 3 while successCount stays at 2, so the else branch
		// posts message 3.
		if (successCount == BitmapUtils.cachedItems.size()) {
			StatisticsUtils.reportEvent("illegal_report_submit");
			new LoginTask(this, imageUrls.toString()
					.replace("[", "").replace("]", ""), reportAid).start();// 上传服务器
			// Clearing the shared lists empties the grid after the adapter refresh, ready for a
			// new report.
			BitmapUtils.cachedItems.clear();
			BitmapUtils.pendingItems.clear();
			if (photoAdapter != null) {
				photoAdapter.reportUpdate();
			}
			resultHandler.sendEmptyMessage(1);
			imageUrls.clear();

			successCount = 0;
			BitmapUtils.loadState = 0;
		} else if ((imageUrls.size() == BitmapUtils.cachedItems.size())
				|| (BitmapUtils.loadState == BitmapUtils.cachedItems.size())) {
			// 全部加载完成，并且至少有一张失败，那么就需要进行重新加载失败的图片
			resultHandler.sendEmptyMessage(3);
			// Resetting here lets a retry of the failed photos count again from zero.
			BitmapUtils.loadState = 0;
			successCount = 0;
			imageUrls.clear();
		}
	}
}
