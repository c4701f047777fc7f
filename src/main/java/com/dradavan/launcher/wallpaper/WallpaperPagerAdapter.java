package com.dradavan.launcher.wallpaper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page a wallpaper of the preview's wallpaperResIds.
 */
class WallpaperPagerAdapter extends PagerAdapter {

    private WallpaperPreviewAcivity activity;

    public WallpaperPagerAdapter(WallpaperPreviewAcivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.wallpaperResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource((Integer) activity.wallpaperResIds[position]);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
