/*
 * Shows a grid of bundled wallpapers and offers the system's set-wallpaper apps as an alternative.
 * onCreate reads drawable names from a string-array resource and keeps each name whose full-size
 * and "_small" drawables both resolve. The surviving ids go to WallpaperGridAdapter as two
 * parallel lists. The adapter is released in onDestroy.
 */
package com.dradavan.launcher.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.dradavan.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPickerActivity extends Activity {
	
    private GridView gridView;
    private WallpaperGridAdapter adapter;


    /**
     * Opens the system chooser over every app that handles ACTION_SET_WALLPAPER, titled from a
     * string resource; the picker stays open behind it.
     */
    public void chooseLocalWallpaper(View v) { 
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), this.getText(R.string.wallpaper_chooser_title)));
    	
    }
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is the only result that closes the picker; every other code leaves it open.
		switch (resultCode) {
		case RESULT_OK:
			finish();
			break;

		default:
			break;
		}
	}
    
    public void onBackToDesktop(View v) {
    	finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903088);

        final Resources res = getResources();
        List<Integer> resIds = new ArrayList<Integer>();
        List<Integer> thumbnailResIds = new ArrayList<Integer>();
        // The array's own package is used to resolve the drawable names, so the drawables must be
        // in the same package as the array.
        final String packageName = res.getResourcePackageName(2131558402);

        addWallpapers(res, packageName, 2131558402, resIds, thumbnailResIds);

        gridView = (GridView) findViewById(R.id.grid_wallpaper);
        // Index i of resIds pairs with index i of thumbnailResIds.
        adapter = new WallpaperGridAdapter(this, gridView, resIds, thumbnailResIds, 0);
        gridView.setAdapter(adapter);
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is only assigned at the end of onCreate, hence the null check.
		if (adapter != null) {
			adapter.release();
		}
	}

    // Only wallpapers that also have a "<name>_small" thumbnail drawable are listed
    private void addWallpapers(Resources res, String packageName, int arrayResId, List<Integer> outResIds, List<Integer> outThumbResIds) {
        String[] names = res.getStringArray(arrayResId);
        for (String name : names) {
            int resId = res.getIdentifier(name, "drawable", packageName);
            if (resId != 0) {
                int thumbResId = res.getIdentifier(name + "_small", "drawable", packageName);
                if (thumbResId != 0) {
                    // Both ids are appended in the same step, so the two lists always stay the
                    // same length and aligned.
                    outThumbResIds.add(thumbResId);
                    outResIds.add(resId);
                }
            }
        }
    }


}
