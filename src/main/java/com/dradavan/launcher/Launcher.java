/*
 * Home screen activity. It sizes the workspace from the shared grid profile, registers with
 * LauncherModel as callbacks and loader listener, and starts loading. Each ShortcutInfo the model
 * binds becomes a tappable text view tagged with the item; hotseat items go to Hotseat by order
 * and the rest to workspace cells. A loader reset clears both, load start and finish set
 * loadingFinished, and onDestroy unhooks from the model.
 */
package com.dradavan.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavan.launcher.loader.LoaderListener;
import com.dradavan.launcher.systemsettings.SwitchNotification;
import com.dradavan.utils.Logger;

import java.util.ArrayList;

/**
 * The home screen: the workspace grid and the hotseat, showing the items LauncherModel binds. A
 * tap starts the item's intent.
 */
public class Launcher extends Activity implements LauncherCallbacks, LoaderListener, View.OnClickListener {

    /*
     *
     * Launcher 状态
     * */
    enum State {
        /**
         * The states the launcher can be in, with NONE as the unset value.
         */
        NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
    }

    /**
     * Counts every onCreate in the process; nothing here decrements it.
     */
    static int instanceCount = 0;

    private LauncherModel model;
    private CellLayout workspace;
    private Hotseat hotseat;
    private boolean loadingFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.launcher);
        workspace = (CellLayout) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        DeviceProfile profile = LauncherAppState.getInstance().getProfileHolder().getProfile();
        // The profile's float sizes are truncated: 4 and 5 give a 4-column, 5-row workspace.
        workspace.setColumnCount((int) profile.numColumns);
        workspace.setRowCount((int) profile.numRows);

        // This activity becomes the model's callbacks before the loader starts.
        model = LauncherAppState.getInstance().setLauncher(this);
        model.addListener(this);
        model.startLoader(true, -1);

        SwitchNotification notification = new SwitchNotification(this);
        if (notification.isNotificationShowing()) {
            notification.showNotification(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Items are unbound before the listener and the callbacks are removed.
        model.unbindItems();
        model.getListeners().remove(this);
        model.setCallbacks(null);
        super.onDestroy();
    }

    Hotseat getHotseat() {
        return hotseat;
    }

    @Override
    public void bindItems(ArrayList items) {
        removeItems(items); // an item bound again, such as an updated app, replaces its view
        for (Object o : items) {
            // Every bound object must be a ShortcutInfo, or the cast throws.
            ShortcutInfo info = (ShortcutInfo) o;
            TextView view = new TextView(this);
            view.setText(info.title);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(null,
                    new BitmapDrawable(getResources(), info.getIcon(model.iconCache)), null, null);
            view.setTag(info);
            view.setOnClickListener(this);
            // Container -101 is the hotseat, which orders by screen; every other item is placed in
            // workspace cells with its span.
            if (info.container == -101L) {
                hotseat.addItemView(view, info.screen);
            } else {
                workspace.addItemView(view, info.cellX, info.cellY, info.spanX, info.spanY);
            }
        }
    }

    @Override
    public void removeItems(ArrayList items) {
        removeViewsOf(workspace, items);
        removeViewsOf(hotseat, items);
    }

    private static void removeViewsOf(android.view.ViewGroup parent, ArrayList items) {
        // Walks backward, so removing a child does not shift the indexes still to visit.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            // contains compares tags with equals; ItemInfo does not override it here, so the match
            // is by identity unless a subclass overrides it.
            if (items.contains(parent.getChildAt(i).getTag())) {
                parent.removeViewAt(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        try {
            startActivity(info.getIntent());
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Logger.error("Launcher", "Unable to launch " + info, e);
        }
    }

    @Override
    public boolean isLoadingFinished() {
        return loadingFinished;
    }

    @Override
    public void onLoaderReset() {
        loadingFinished = false;
        // A reset drops every view; items come back only when they are bound again.
        workspace.removeAllViews();
        hotseat.removeAllViews();
    }

    @Override
    public void onSearchablesChanged() {
        Logger.info("Launcher", "searchables changed; this home screen has no search bar");
    }

    @Override
    public void onLoadStarted(boolean isLaunching) {
        loadingFinished = false;
    }

    @Override
    public void onLoadFinished() {
        loadingFinished = true;
    }
}
