package com.dradavan.launcher.wallpaper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the wallpaper thumbnails; a tap opens the preview on that wallpaper.
 */
class WallpaperGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private WallpaperPickerActivity activity;
    private GridView gridView;
    private List<Integer> resIds;
    private List<Integer> thumbResIds;
    /** Request code of the preview, whose RESULT_OK closes the picker. */
    private int requestCode;

    public WallpaperGridAdapter(WallpaperPickerActivity activity, GridView gridView, List<Integer> resIds,
            List<Integer> thumbResIds, int requestCode) {
        this.activity = activity;
        this.gridView = gridView;
        this.resIds = resIds;
        this.thumbResIds = thumbResIds;
        this.requestCode = requestCode;
        gridView.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        return thumbResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(activity);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        image.setImageResource(thumbResIds.get(position));
        return image;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WallpaperPreviewAcivity.class);
        intent.putExtra("img_item_position", position);
        intent.putExtra("img_res_ids", resIds.toArray(new Integer[resIds.size()]));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Drops the grid's click listener and the thumbnails it shows. */
    public void release() {
        gridView.setOnItemClickListener(null);
        for (int i = 0; i < gridView.getChildCount(); i++) {
            ((ImageView) gridView.getChildAt(i)).setImageDrawable(null);
        }
    }
}
