package com.belviza.infinitemovies.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.BitmapCache;
import com.belviza.infinitemovies.utils.ImageItem;
import com.belviza.infinitemovies.utils.LogUtil;

import java.util.ArrayList;

/**
 * Grid adapter for picking images; a row shows as selected when its image path matches one in
 * selectedList, and toggles are reported through OnToggleListener.
 */
public class ImageSelectAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();

    private Context context;

    private DisplayMetrics metrics;

    private ArrayList<ImageItem> dataList;

    private ArrayList<ImageItem> selectedList;

    private OnToggleListener listener;
    BitmapCache bitmapCache;
    BitmapCache.OnBitmapLoadListener loadListener = new BitmapCallback(this);


    /**
     * The context must be an Activity, because it is cast to read the display metrics that dipToPx
     * uses.
     */
    public ImageSelectAdapter(Context c, ArrayList<ImageItem> list, ArrayList<ImageItem> selectedDataList) {
        context=c;
        bitmapCache = new BitmapCache();
        this.dataList = list;
        this.selectedList = selectedDataList;
        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageSelectViewHolder holder;
        if (convertView == null) {
            holder = new ImageSelectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview,
                    parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.chooseButton = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(holder);
        } else {
            holder = (ImageSelectViewHolder) convertView.getTag();
        }

        // Positions past the end of dataList fall back to the placeholder key, and any path
        // containing "camera_default" shows the no-pictures drawable.
        String thumburl = dataList != null && dataList.size() > position ? dataList.get(position).imagePath : "camera_default";

        //if thumburl is "camera_default" , then set drawable
        if (thumburl.contains("camera_default")) {
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            //load the bitmap
            ImageItem imageItem = dataList.get(position);
            // The view's tag records which path it was last bound to, since recycled views are
            // rebound to other items.
            holder.imageView.setTag(imageItem.imagePath);
            bitmapCache.displayBitmap(holder.imageView, imageItem.thumbnailPath, imageItem.imagePath, loadListener);
        }

        // The tags carry the position so the shared click listener can tell which row was toggled.
        holder.toggleButton.setTag((Integer) position);
        holder.chooseButton.setTag((Integer) position);
        holder.toggleButton.setOnClickListener(new CheckClickListener(holder.chooseButton));

        // Reset first so a recycled row does not keep the previous item's selection; only a path
        // match below turns it back on.
        holder.toggleButton.setChecked(false);
        holder.chooseButton.setVisibility(View.GONE);
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getImagePath().equals(dataList.get(position).getImagePath())) {
                LogUtil.e("", "selectedDataList " + selectedList.get(i).getImagePath()+" "+dataList.get(position).getImagePath());
                holder.toggleButton.setChecked(true);
                holder.chooseButton.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dipToPx(int dip) {
        return (int) (dip * metrics.density + 0.5f);
    }

    private class CheckClickListener implements View.OnClickListener {
        Button v;

        public CheckClickListener(Button v) {
            this.v = v;
        }

        @Override
        public void onClick(View view) {
            // isChecked is read after the ToggleButton has already flipped, so the listener gets
            // the new state. Clicks are dropped when no listener is set or the position is out of
            // range.
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                int position = (Integer) toggleButton.getTag();
                if (dataList != null && listener != null && position < dataList.size()) {
                    listener.onToggle(toggleButton, position, toggleButton.isChecked(), v);
                }
            }
        }

    }

    /**
     * 单选按钮点击事件监听器
     */
    public interface OnToggleListener {
        public void onToggle(ToggleButton view, int position, boolean isChecked, Button button);
    }

    /**
     * 选择按钮点击监听器
     */
    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }


    private class ImageSelectViewHolder {


        public ImageView imageView;
        public ToggleButton toggleButton;
        public TextView titleView;
        public Button chooseButton;

    }

}
