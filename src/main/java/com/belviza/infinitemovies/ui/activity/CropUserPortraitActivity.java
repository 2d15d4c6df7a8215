/*
 * Lets the user drag and pinch-zoom a picture inside a square, screen-wide frame, then crops the
 * part inside an inset margin, saves it over the same file and uploads it. The file path comes
 * from the launching intent. onCreate and onActivityResult decode that file, apply its recorded
 * rotation, and scale it so its shorter side fills the screen width. A touch listener edits the
 * shared imageMatrix, and when a finger lifts it pulls translation and scale back so the image
 * still covers the inset square. The upload button starts UploadTask, which copies the matrix
 * values on the UI thread, maps the square back to bitmap pixels in the background, then hands the
 * file to the Callbacks uploader; onUploadResult passes the server's code, url and msg back to the
 * caller and finishes.
 */
package com.belviza.infinitemovies.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.utils.BitmapUtils;
import com.belviza.infinitemovies.utils.Callbacks;
import com.belviza.infinitemovies.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 剪切用户头像
 */
@SuppressLint("NewApi")
public class CropUserPortraitActivity extends ActionBarActivity implements Callbacks.UploadCallback {
    private static final String TAG = "CropThumbnailActivity";
    public static final String EXTRA_NEW_IMG_URL = "newimgurl";
    private static final int FLAG_NONE = 0;
    private static final int FLAG_FIT = 1;
    private static final int FLAG_FILL = 2;
    /**
     * Path of the picture being edited; the cropped PNG is written back to this same path before
     * upload.
     */
    private String thumbnailPath;
    private LinearLayout selectPictureLayout;
    private LinearLayout takePictureLayout;
    private ImageView pictureView;
    private Bitmap bitmap;
    private RelativeLayout pictureContainer;
    /**
     * Inset in pixels on every side of the square container; the crop square's side is screenWidth
     * - 2 * cropMargin.
     */
    private int cropMargin;
    private int screenWidth;
    private final int REQUEST_PICK_IMAGE = 105;
    private final int REQUEST_TAKE_PICTURE = 106;
    private final String MIME_TYPE = "image/*";
    private float imageWidth;
    private float imageHeight;
    /**
     * Scale at which the image's shorter side equals screenWidth, e.g. a 720x960 bitmap on a 1080
     * px screen gives 1080 / 720 = 1.5.
     */
    private float minScale = 1.0f;
    /**
     * imageMatrix is the transform currently shown; savedMatrix is a copy taken when a gesture
     * starts, so each move is applied to that copy and changes do not pile up.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * Holds one of the STATE_ constants; the touch listener only uses STATE_IDLE, STATE_DRAG and
     * STATE_ZOOM.
     */
    private int touchMode = 0;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG = 1;
    public static final int STATE_ZOOM = 2;
    public static final int STATE_SELECT = 3;
    public static final int STATE_DONE = 4;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDist = 1.0f;
    private SharedPreferences prefs;
    /**
     * Set when an upload starts so repeated taps on the upload button do not start a second
     * UploadTask.
     */
    private boolean uploading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.crop_portrait);
        initViews();

        // Width in pixels; the same value is used for both the container's width and height, so
        // all crop maths treats the frame as screenWidth by screenWidth.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Rounded pixel margin, e.g. 20 dp at density 3 gives 60 px.
        cropMargin = dpToPx(20);
        // 设置图片显示容器的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pictureContainer.getLayoutParams();
        // Making the container a square of the screen width is what lets the touch clamps and the
        // crop use screenWidth for the vertical bounds too.
        params.height = screenWidth;
        params.width = screenWidth;
        pictureContainer.setLayoutParams(params);
        selectPictureLayout.setOnClickListener(new ClickListener());
        takePictureLayout.setOnClickListener(new ClickListener());
        pictureView.setOnTouchListener(new PortraitTouchListener());

        // 图片裁剪之后也存在这个位置
        thumbnailPath = getIntent().getStringExtra("thumbnail");
        if(TextUtils.isEmpty(thumbnailPath)){
            ToastUtils.showToast(this,"图片选择失败");
            finish();
        }
        if (thumbnailPath != null && !"".equals(thumbnailPath)) {
            // The bitmap is rotated before its size is read, so imageWidth and imageHeight
            // describe the picture as shown, not as stored.
            bitmap = BitmapUtils.decodeBitmap(thumbnailPath);
            if(bitmap == null){
                finish();
            }else {
                int picDegree = BitmapUtils.readPictureDegree(thumbnailPath);
                if (picDegree != 0) {
                    bitmap = BitmapUtils.rotateBitmap(picDegree, bitmap);
                }
                pictureView.setImageBitmap(bitmap);

                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                // Scaling by the shorter side makes the image cover the whole square; the longer
                // side overflows and can be dragged.
                if (imageWidth < imageHeight) {
                    minScale = screenWidth / imageWidth;
                } else {
                    minScale = screenWidth / imageHeight;
                }
                imageMatrix = pictureView.getImageMatrix();
                imageMatrix.postScale(minScale, minScale);
                pictureView.setImageMatrix(imageMatrix);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initViews() {
        prefs = getSharedPreferences("login_info", Context.MODE_PRIVATE);
        pictureView = (ImageView) this.findViewById(R.id.picture);
        pictureView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        selectPictureLayout = ((LinearLayout) findViewById(R.id.re_select_picture_layout));
        takePictureLayout = ((LinearLayout) findViewById(R.id.re_take_picture_layout));
        pictureContainer = (RelativeLayout) this.findViewById(R.id.picture_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the current picture and matrix unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // A gallery pick returns a content Uri; its DATA column gives a file path, which
                // is copied over thumbnailPath so the later crop overwrites the copy.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                String srcPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();

                copyFile(srcPath, thumbnailPath);
                if (thumbnailPath != null && !"".equals(thumbnailPath)) {
                    // The view matrix is cleared before the new bitmap is measured, so the new
                    // minScale is not multiplied onto the old picture's transform.
                    pictureView.setImageMatrix(null);
                    imageMatrix = new Matrix();
                    bitmap = BitmapUtils.decodeBitmap(thumbnailPath);
                    int picDegree = BitmapUtils.readPictureDegree(thumbnailPath);
                    if (picDegree != 0) {
                        bitmap = BitmapUtils.rotateBitmap(picDegree, bitmap);
                    }
                    pictureView.setImageBitmap(bitmap);

                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    if (imageWidth < imageHeight) {
                        minScale = screenWidth / imageWidth;
                    } else {
                        minScale = screenWidth / imageHeight;
                    }
                    imageMatrix = pictureView.getImageMatrix();
                    imageMatrix.postScale(minScale, minScale);
                    pictureView.setImageMatrix(imageMatrix);
                }
            } else if (requestCode == REQUEST_TAKE_PICTURE) {
                // A camera result is read from thumbnailPath itself; the returned Intent is not
                // used here.
                if (thumbnailPath != null && !"".equals(thumbnailPath)) {
                    pictureView.setImageMatrix(null);
                    imageMatrix = new Matrix();
                    bitmap = BitmapUtils.decodeBitmap(thumbnailPath);
                    int picDegree = BitmapUtils.readPictureDegree(thumbnailPath);
                    if (picDegree != 0) {
                        bitmap = BitmapUtils.rotateBitmap(picDegree, bitmap);
                    }
                    pictureView.setImageBitmap(bitmap);

                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    if (imageWidth < imageHeight) {
                        minScale = screenWidth / imageWidth;
                    } else {
                        minScale = screenWidth / imageHeight;
                    }
                    imageMatrix = pictureView.getImageMatrix();
                    imageMatrix.postScale(minScale, minScale);
                    pictureView.setImageMatrix(imageMatrix);
                } else {
                    ToastUtils.showToast(this, "图片选择失败");
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadResult(int status, String result) {
        String newImgUrl = "";
        String resultCode="";
        String msg="";
        // If the reply is not valid JSON, code, url and msg stay empty strings but the result is
        // still sent back as RESULT_OK.
        try {
            JSONObject resultObj = new JSONObject(result);
            if (resultObj != null) {
                resultCode = resultObj.optString("code");
                newImgUrl = resultObj.optString("url");
                msg = resultObj.optString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller reads the new image address under EXTRA_NEW_IMG_URL and the server status
        // under "code" and "msg".
        Intent intent = new Intent();
        intent.putExtra(EXTRA_NEW_IMG_URL, newImgUrl);
        intent.putExtra("code", resultCode);
        intent.putExtra("msg", msg);
        setResult(RESULT_OK, intent);
        if (!"1".equals(status)) {
            uploading = false;
        }
        finish();
    }

    @Override
    public void onUploadProgress(int progress) {

    }

    @Override
    public void onUploadFailed(int stats) {

    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The "re-select" area just closes the screen, leaving the choice of a new picture
                // to the caller.
                case R.id.re_select_picture_layout:
                    finish();
                    break;
                case R.id.re_take_picture_layout://上传
                    // The guard and flag run on the UI thread, so only the first tap of a series
                    // starts an upload.
                    if (!uploading) {
                        uploading = true;
                        new UploadTask().execute();
                    }
                    break;
            }
        }
    }

    private class PortraitTouchListener implements ImageView.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The matrix is re-read from the view at the start of each gesture, and
                    // savedMatrix keeps it as the base for the moves that follow.
                    imageMatrix.set(pictureView.getImageMatrix());
                    savedMatrix.set(imageMatrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = STATE_DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Two fingers closer than 10 px are ignored, since dividing by such a small
                    // starting distance would give jumpy zoom ratios.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        savedMatrix.set(imageMatrix);
                        midPoint(midPoint, event);
                        touchMode = STATE_ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // After a drag, the left/top edge may not sit right of cropMargin and the
                    // right/bottom edge may not sit left of screenWidth - cropMargin. Example with
                    // screen 1080, margin 60, image shown 1200 wide: tx = 100 becomes 60; tx =
                    // -300 puts the right edge at 900 < 1020, so tx becomes -300 + (1020 - 900) =
                    // -180.
                    if (touchMode == STATE_DRAG) {
                        float[] f = new float[9];
                        imageMatrix.getValues(f);
                        float xTransition = f[Matrix.MTRANS_X];
                        float yTransition = f[Matrix.MTRANS_Y];
                        float xTranRight = f[Matrix.MTRANS_X] + imageWidth * f[Matrix.MSCALE_X];
                        float yTranRight = f[Matrix.MTRANS_Y] + imageHeight * f[Matrix.MSCALE_Y];
                        float xFillRight = (screenWidth - xTranRight);
                        float yFillRight = (screenWidth - yTranRight);
                        if (xTransition > cropMargin) {
                            f[Matrix.MTRANS_X] = cropMargin;
                        }
                        if (yTransition > cropMargin) {
                            f[Matrix.MTRANS_Y] = cropMargin;
                        }
                        if (xTranRight < (screenWidth - cropMargin) && xTransition < xFillRight) {
                            f[Matrix.MTRANS_X] = xTransition + (screenWidth - cropMargin - xTranRight);
                        }
                        if (yTranRight < (screenWidth - cropMargin) && yTransition < yFillRight) {
                            f[Matrix.MTRANS_Y] = yTransition + (screenWidth - cropMargin - yTranRight);
                        }
                        imageMatrix.setValues(f);
                        touchMode = STATE_IDLE;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting either finger ends the zoom; scale is then limited and the image
                    // re-aligned in one of three bands: below the minimum, up to five times it, or
                    // above it.
                    touchMode = STATE_IDLE;
                    float[] f = new float[9];
                    imageMatrix.getValues(f);
                    float xTransition = f[Matrix.MTRANS_X];
                    float yTransition = f[Matrix.MTRANS_Y];
                    float xTranRight = f[Matrix.MTRANS_X] + imageWidth * f[Matrix.MSCALE_X];
                    float yTranRight = f[Matrix.MTRANS_Y] + imageHeight * f[Matrix.MSCALE_Y];
                    float sx = f[Matrix.MSCALE_X];
                    // Fill scale reduced so the image only needs to cover the inset square, e.g.
                    // 1.5 * (1 - 120 / 1080) ≈ 1.333; this local value shadows the field.
                    float minScale = CropUserPortraitActivity.this.minScale * (1 - (float) cropMargin * 2 / (float) screenWidth);
                    float xFillRight = (screenWidth - xTranRight);
                    float yFillRight = (screenWidth - yTranRight);
                    // When zoomed out too far, the scale is raised to the minimum, and the far
                    // edges are recomputed with the new scale before any shift, so the shift uses
                    // the enlarged size.
                    if (sx < minScale) {
                        sx = minScale;
                        f[Matrix.MSCALE_X] = sx;
                        f[Matrix.MSCALE_Y] = sx;
                        if (xTransition > cropMargin) {
                            f[Matrix.MTRANS_X] = cropMargin;
                        }
                        if (yTransition > cropMargin) {
                            f[Matrix.MTRANS_Y] = cropMargin;
                        }
                        if (xTranRight < (screenWidth - cropMargin) && xTransition < xFillRight) {
                            xTranRight = xTransition + imageWidth * sx;
                            f[Matrix.MTRANS_X] = xTransition + (screenWidth - cropMargin - xTranRight);
                        }
                        if (yTranRight < (screenWidth - cropMargin) && yTransition < yFillRight) {
                            yTranRight = yTransition + imageHeight * sx;
                            f[Matrix.MTRANS_Y] = yTransition + (screenWidth - cropMargin - yTranRight);
                        }
                        imageMatrix.setValues(f);
                    } else if (sx < minScale * 5) {
                        if (xTransition > cropMargin) {
                            f[Matrix.MTRANS_X] = cropMargin;
                        }
                        if (yTransition > cropMargin) {
                            f[Matrix.MTRANS_Y] = cropMargin;
                        }
                        if (xTranRight < (screenWidth - cropMargin) && xTransition < xFillRight) {
                            f[Matrix.MTRANS_X] = xTransition + (screenWidth - cropMargin - xTranRight);
                        }
                        if (yTranRight < (screenWidth - cropMargin) && yTransition < yFillRight) {
                            f[Matrix.MTRANS_Y] = yTransition + (screenWidth - cropMargin - yTranRight);
                        }
                        imageMatrix.setValues(f);
                    } else {
                        // Above five times the minimum, the scale is reduced to exactly that,
                        // around the last pinch midpoint; then the translation is clamped to the
                        // range [screenWidth - cropMargin - size * sx, cropMargin] on each axis.
                        sx = minScale * 5;
                        imageMatrix.postScale(sx / f[Matrix.MSCALE_X], sx / f[Matrix.MSCALE_X], midPoint.x, midPoint.y);
                        imageMatrix.getValues(f);
                        f[Matrix.MTRANS_X] = Math.min(cropMargin, Math.max(f[Matrix.MTRANS_X], screenWidth - cropMargin - imageWidth * sx));
                        f[Matrix.MTRANS_Y] = Math.min(cropMargin, Math.max(f[Matrix.MTRANS_Y], screenWidth - cropMargin - imageHeight * sx));
                        imageMatrix.setValues(f);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move replays the total finger offset from startPoint onto savedMatrix
                    // instead of adding per-event deltas.
                    if (touchMode == STATE_DRAG) {
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - startPoint.x,
                                event.getY() - startPoint.y);
                    } else if (touchMode == STATE_ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            imageMatrix.set(savedMatrix);
                            // The zoom ratio is relative to the distance when the second finger
                            // landed, and is applied around the midpoint stored then.
                            float scale = newDist / oldDist;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);

                        }
                    }
                    break;
            }
            // Bitmap and matrix are set again on every event so the view redraws with the updated
            // transform; returning true keeps the gesture's later events coming here.
            pictureView.setImageBitmap(bitmap);
            pictureView.setImageMatrix(imageMatrix);
            return true;
        }
    }

    /**
     * Distance between pointers 0 and 1; it is only called on second-finger-down or during zoom
     * moves, when at least two pointers exist.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointers into the given PointF, so no new object is made
     * per gesture.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to nearest, e.g. 20 dp at density 1.5 gives 30.5,
        // so 30.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * Keeps a copy of the picked image at the portrait path, since the crop is saved over its
     * source.
     */
    public static void setImagePaths(String imagePath, String portraitPath) {
        if (imagePath != null && portraitPath != null) {
            // Parent folders are created first so the FileOutputStream in copyFile can open the
            // target.
            new File(portraitPath).getParentFile().mkdirs();
            copyFile(imagePath, portraitPath);
        }
    }

    /**
     * Streams the file in 1 KB chunks. If the source does not exist nothing is written, and any
     * I/O error is printed and not rethrown, so callers cannot tell whether the copy happened.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                FileInputStream inStream = new FileInputStream(oldfile); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1024];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; //字节数 文件大小
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        // The nested finally blocks close the output and then the input, even if a
                        // read or write throws.
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops, compresses and saves off the UI thread, then starts the upload back on the UI thread.
     */
    protected class UploadTask extends AsyncTask<Void, Void, Void> {
        private File cropFile;
        private String suffixName;
        private final float[] matrixValues = new float[9];

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the matrix values are copied while no touch
            // handling can change them.
            imageMatrix.getValues(matrixValues);
        }

        @Override
        protected Void doInBackground(Void... params) {

            float[] f = matrixValues;
            float left = f[2];
            float top = f[5];
            float sx = f[0];
            float sy = f[0];
            // The matrix maps bitmap x to left + sx * x, so the inverse gives the bitmap pixel
            // under the crop's left edge. Example: left = -180, margin 60, sx = 1.5 gives (60 +
            // 180) / 1.5 = 160.
            int xStart = (int) ((cropMargin - left) / sx);
            int yStart = (int) ((cropMargin - top) / sy);
            // The square's side in bitmap pixels, e.g. (1080 - 120) / 1.5 = 640, used for both
            // width and height.
            int width = (int) ((screenWidth - 2 * cropMargin) / sx);
            int height = (int) ((screenWidth - 2 * cropMargin) / sx);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, xStart, yStart, width, height);
            // The compressed crop replaces the file at thumbnailPath, which is the file the upload
            // below sends.
            newBitmap = BitmapUtils.compressBitmap(newBitmap, 40);
            BitmapUtils.saveBitmap(newBitmap, thumbnailPath, Bitmap.CompressFormat.PNG);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("suffix", "png");
            extraParams.put("uid", prefs.getString("uid", ""));
            // This activity is registered as the callback before the upload starts, so the reply
            // reaches onUploadResult.
            Callbacks.getInstance().setUploadCallback(CropUserPortraitActivity.this);
            // uid and token come from the "login_info" preferences and default to empty strings
            // when missing.
            Callbacks.getInstance().upload(thumbnailPath, prefs.getString("token", ""), MoviesHttpApi.getHost() + "kuaikan/apiimgupload_json.so", extraParams);
        }
    }
}
