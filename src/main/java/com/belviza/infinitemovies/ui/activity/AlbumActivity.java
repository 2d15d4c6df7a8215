/*
 * Shows every image from the albums the photo loader returns in a single grid, newest file first,
 * and lets the user build a selection in the static `BitmapUtils.pendingItems` list, which the
 * grid adapter also receives. The done button shows the selection as a pending/max count. That
 * label is refreshed on creation, on restart, after cancel and when a photo is deselected. Done
 * copies the selection through `BitmapUtils.copyList` and opens ReportActivity. Back clears the
 * selection and opens ReportActivity with the same received intent. The album list and the
 * placeholder bitmap live in static fields, so they outlive this instance.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.ImageSelectAdapter;
import com.belviza.infinitemovies.utils.AppState;
import com.belviza.infinitemovies.utils.BitmapUtils;
import com.belviza.infinitemovies.utils.ImageAlbum;
import com.belviza.infinitemovies.utils.ImageItem;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.PhotoLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumActivity extends ActionBarActivity {
    ArrayList<ImageItem> photos;
    private GridView gridView;
    private TextView emptyView;
    private PhotoLoader photoLoader;
    ImageSelectAdapter adapter;
    Button doneButton;
    private Button cancelButton;
    private Intent intent;
    private Context context;
    public static List<ImageAlbum> albumFolders;
    private ActionBar actionBar;

    public static Bitmap placeholderBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.picture));
        actionBar.setDisplayOptions(14);
        // Registers this instance in the shared static activity list before any views are built.
        AppState.activityList.add(this);
        context = this;
        // Decoded again on every onCreate and stored statically, so the most recent instance's
        // bitmap replaces any earlier one.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.plugin_camera_no_pictures);

        // Order matters: setupViews creates the adapter and the done button, which bindListeners
        // and updateDoneButton then dereference; running them earlier would throw a
        // NullPointerException.
        setupViews();
        bindListeners();
        updateDoneButton();
    }
    BroadcastReceiver receiver = new AlbumDataReceiver(this);
    /**
     * Sets up views.
     */
    private void setupViews() {
        photoLoader = PhotoLoader.getInstance();
        photoLoader.init(getApplicationContext());
        albumFolders = photoLoader.getAlbums(true);
        photos = new ArrayList<ImageItem>();
        // Flattens the images of every album into one list; if no albums come back, photos stays
        // empty and the grid falls back to emptyView.
        for (int i = 0; i < albumFolders.size(); i++) {
            photos.addAll(albumFolders.get(i).images);
        }
        // Sorts newest first: for files modified at 2000 and 1000, compare(2000, 1000) returns -1,
        // so the 2000 file comes first.
        Collections.sort(photos, new ModifiedTimeComparator());

        cancelButton = (Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener());
        // The received intent is kept and later retargeted with setClass, so whatever extras it
        // carried are passed on to ReportActivity.
        intent = getIntent();
        intent.getExtras();

        gridView = (GridView) findViewById(R.id.myGrid);
        LogUtil.e("",
                "AlbumGridViewAdapter "+BitmapUtils.pendingItems.size());
        // The adapter gets the same static pendingItems list this activity clears and edits, so
        // any change to it needs notifyDataSetChanged to show in the grid.
        adapter = new ImageSelectAdapter(this, photos,
                BitmapUtils.pendingItems);
        gridView.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.myText);
        gridView.setEmptyView(emptyView);
        doneButton = (Button) findViewById(R.id.ok_button);
        // With 3 pending items and a maximum of 9, the label is the done string followed by
        // "(3/9)".
        doneButton.setText(getString(R.string.done)+"("+BitmapUtils.pendingItems.size()+"/"+AppState.maxSelectCount+")");

    }

    /**
     * Bind listeners.
     */
    private void bindListeners() {
        adapter.setListener(new AlbumCheckListener(this));
        doneButton.setOnClickListener(new ReportClickListener());
    }

    /**
     * Removes deselected photo.
     *
     * @param photo the photo
     */
    boolean deselectPhoto(ImageItem photo) {
        if (BitmapUtils.pendingItems.contains(photo)) {
            BitmapUtils.pendingItems.remove(photo);
            doneButton.setText(getString(R.string.done)+"("+BitmapUtils.pendingItems.size()+"/"+AppState.maxSelectCount+")");
            return true;
        }
        return false;
    }
    /**
     * Updates done button.
     */
    public void updateDoneButton() {
        // A non-empty selection makes the button white, pressed and clickable. The empty branch
        // only rewrites the text and greys it, so pressed and clickable keep whatever they were
        // before.
        if (BitmapUtils.pendingItems.size() > 0) {
            doneButton.setText(getString(R.string.done)+"("+BitmapUtils.pendingItems.size()+"/"+AppState.maxSelectCount+")");
            doneButton.setPressed(true);
            doneButton.setClickable(true);
            doneButton.setTextColor(android.graphics.Color.WHITE);
        } else {
            doneButton.setText(getString(R.string.done)+"("+BitmapUtils.pendingItems.size()+"/"+AppState.maxSelectCount+")");
            doneButton.setTextColor(Color.parseColor("#E1E0DE"));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the whole selection before reopening ReportActivity. False is returned for every
        // key, so the event is always reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BitmapUtils.pendingItems.clear();
            intent.setClass(context,ReportActivity.class);
            startActivity(intent);
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // The selection list is static and may have changed while another screen was shown, so the
        // label is recomputed when this activity comes back.
        updateDoneButton();
        super.onRestart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the back key, the action bar home item finishes without clearing the selection or
        // starting ReportActivity.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Empties the selection, redraws the grid so no item still shows as chosen, then greys
            // the count label.
            BitmapUtils.pendingItems.clear();
            adapter.notifyDataSetChanged();
            updateDoneButton();
        }
    }

    /**
     * Raw Comparator: both arguments are cast to ImageItem, so it only works on lists holding
     * ImageItem objects.
     */
    private class ModifiedTimeComparator implements Comparator {
        @Override
        public int compare(Object firstObject, Object secondObject) {
            ImageItem firstFile =  (ImageItem) firstObject;
            ImageItem secondFile = (ImageItem) secondObject;
            return compareModified(firstFile, secondFile);
        }

        public int compareModified(ImageItem firstFile, ImageItem secondFile) {
            long firstModified = firstFile.getBitFile().lastModified();
            long secondModified = secondFile.getBitFile().lastModified();
            // Uses explicit comparisons instead of subtracting the two longs and narrowing to int,
            // which could overflow and flip the sign on large gaps.
            return (firstModified < secondModified) ? 1 : ((firstModified > secondModified) ? -1 : 0);
        }
    }

    private class ReportClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            intent.setClass(context, ReportActivity.class);
            // The copy happens before startActivity so ReportActivity sees the updated list when
            // it starts.
            BitmapUtils.copyList(BitmapUtils.cachedItems,BitmapUtils.pendingItems);
            startActivity(intent);
            finish();
            // Called right after startActivity and finish so the custom slide animations replace
            // the default transition.
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        }
    }


}
