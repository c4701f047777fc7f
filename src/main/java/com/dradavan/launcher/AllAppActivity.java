/*
 * Shows every installed app as sorted, titled sections in a list with a letter side bar, filters
 * them by typed text matched directly or through pinyin, and lets an app icon be long-pressed and
 * dragged onto drop targets in the search bar. onCreate loads the sections from the LauncherModel
 * that LauncherAppState returns, and builds the views only when that list exists. The static
 * sectionTitles list is rebuilt each time the shown sections change, so the side bar can read it.
 * A drop that a target animates is held in pendingAction until onAnimationSettled replays it.
 * Other methods launch intents, open app details or uninstall, and hand new shortcuts to the
 * launcher model.
 */
package com.dradavan.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavan.common.CommonDefine.FolderSortFlag;
import com.dradavan.launcher.helper.ActivityStateManager;
import com.dradavan.launcher.helper.LauncherHelper;
import com.dradavan.launcher.systemsettings.SystemSwitch;
import com.dradavan.launcher.wallpaper.WallpaperObserver;
import com.dradavan.launcher.wallpaper.WallpaperPickerActivity;
import com.dradavan.materialdesign.widget.ImageButton;
import com.dradavan.utils.AppComparator;
import com.dradavan.utils.Logger;
import com.dradavan.utils.PinyinHelper;
import com.dradavan.utils.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AllAppActivity extends Activity implements View.OnLongClickListener, DragSource, AppListListener {

    private SideBar sideBar;
    private TextView sideBarLetterView;

    private DragController2 dragController;
    private AllAppDragLayer dragLayer;

    private final Rect tmpRect = new Rect();
    /**
     * Scratch array reused by each startDragFromView call to receive the pressed view's position
     * in the drag layer.
     */
    private final int[] tmpLocation = new int[2];

    private AllAppSearchDropTargetBar searchBar;
    public View topBar;

    /**
     * Drop completion saved by onDropCompleted while animationDeferred is set, then run and
     * cleared by onAnimationSettled; its being non-null is what onDropCompleted reads as the
     * replay.
     */
    Runnable pendingAction;
    private boolean animationDeferred;
    /**
     * Set by onAnimationSettled; a replayed external drop takes the drop-target removal path only
     * when this is true.
     */
    private boolean restoreAfterDrag;
    /**
     * Runnables queued by runOnResume, run in insertion order and then emptied on the next
     * onResume.
     */
    private ArrayList pendingRunnables = new ArrayList();

    private LinearLayout searchLayout;
    private ImageButton searchButton;
    EditText searchInput;
    ImageButton clearButton;
    ListView listView;
    private AllAppListParentLayer listParentLayer;

    private PinyinHelper pinyinHelper;

    private AppInfo2 dragItem;

    private LauncherHelper launcherHelper;
    private List appSections;
    private LauncherAppState appState;
    private LauncherModel launcherModel;

    /**
     * Folder title chosen by matchSearchText; null when the matched item is not in a known folder.
     */
    private String searchText = null;
    /**
     * Distinct section titles in display order, shared by every instance because it is static;
     * cleared and refilled by initData, setAppSections and filterApps.
     */
    public static ArrayList sectionTitles = new ArrayList();
    
    private AppComparator appComparator;
    
    AppListAdapter adapter;

    public AllAppDragLayer getDragLayer() {
        return dragLayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActivityStateManager activityStateManager = ActivityStateManager
                .getInstance(getApplicationContext());
        // Registration happens before the early return below, so even an activity that finishes at
        // once is registered.
        activityStateManager.register(this, false);

        setContentView(R.layout.all_app_activity);

        // The drag controller must exist before initViews, which hands it to the drag layer and
        // the search bar.
        dragController = new DragController2(this);

        initData();
        if (isFinishing()) {
            return; // no app list to show
        }
        initViews();

        // Set only after the views, so on the early-return path launcherHelper stays null.
        launcherHelper = LauncherHelper.getInstance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        WallpaperObserver.getInstance().unregister(this);
        appState.setAllAppActivity(null);
        if (sideBar != null) { // null when onCreate finished without an app list
            sideBar.release();
        }
        AppCaches.clear();
        launcherModel.release();
        dragController = null;

        super.onDestroy();
    }

    /**
     * Registers this activity with LauncherAppState, which returns the model, then sorts the
     * model's sections with AppComparator and collects their distinct titles. A null section list
     * finishes the activity and leaves sectionTitles untouched; onCreate checks isFinishing
     * because finish does not stop onCreate from running.
     */
    private void initData() {
        
        appComparator = new AppComparator();
        
        appState = LauncherAppState.getInstance();
        launcherModel = appState.setAllAppActivity(this);
        appSections = launcherModel.getSortedApps();
        if (appSections == null) {
            finish();
            return;
        }

        Collections.sort(appSections, appComparator);

        sectionTitles.clear();
        // contains keeps only the first occurrence, so two sections sharing a title give one side
        // bar entry, at the position of the first one after sorting.
        for (AppSection section : (List<AppSection>) appSections) {
            if (!sectionTitles.contains(section.getTitle())) {
                sectionTitles.add(section.getTitle());
            }
        }
    }

    private void initViews() {
        pinyinHelper = PinyinHelper.getInstance();

        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBarLetterView = (TextView) findViewById(R.id.sidebar_dialog);
        searchBar = (AllAppSearchDropTargetBar) findViewById(R.id.allApp_search_dropTargetBar);
        topBar = findViewById(R.id.topBar);

        dragLayer = (AllAppDragLayer) findViewById(R.id.allApp_drag_layer);
        dragLayer.setup(this, dragController);

        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        listParentLayer = (AllAppListParentLayer) findViewById(R.id.apps_list_view_layout);

        if (searchBar != null) {
            searchBar.setup(this, dragController);
        }

        sideBar.setTextView(sideBarLetterView);
        searchInput = (EditText) findViewById(R.id.search_src_text);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        clearButton.setVisibility(View.GONE);
        // The height comes from the platform dimen named status_bar_height; getIdentifier returns
        // 0 when it is absent, which leaves the height at 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // With the hide-status-bar preference on, the search bar is lifted by that height, so a 75
        // px status bar gives setY(-75).
        if (Preferences.getBoolean(getApplicationContext(),
                "support_hide_statusBar", false)) {
            searchBar.setY(-statusBarHeight);
            Log.d("xh", "title height = "+statusBarHeight);
        }
        
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));
        listView = (ListView) findViewById(R.id.apps_list_view);
        listView.setOnTouchListener(new AppListTouchListener(this));
        adapter = new AppListAdapter(getApplicationContext(), appSections,
                this);
        listView.setAdapter(adapter);

        clearButton.setOnClickListener(new ClearClickListener(this));

        searchButton = (ImageButton) findViewById(R.id.search_button);
        searchButton.setOnClickListener(new SearchClickListener(this));

        searchInput.setOnClickListener(new EditClickListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition override follows finish so that it applies to this activity's exit.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * The pressed view's tag must be an AppInfo2. The view is hidden for the drag and shown again
     * by the non-external branch of onDropCompleted. Returning true consumes the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        // A drop still animating completes first, so that it ends the drag of its own item.
        getDragLayer().cancelAnimations();

        dragItem = (AppInfo2) view.getTag();

        view.setVisibility(View.INVISIBLE);
        view.clearFocus();
        view.setPressed(false);

        startDragFromView(view, this);

        return true;
    }

    /**
     * Places the drag bitmap so that it is centred over the pressed view, in drag-layer
     * coordinates. Example at scale 1: a view at x 200 that is 120 px wide, with a 96 px bitmap,
     * gives offsetX = 200 - (96 - 120) / 2 = 212. Vertically the offset moves only by the bitmap's
     * scaled shrinkage plus one pixel up, so at scale 1 offsetY is the view's y minus 1.
     */
    public void startDragFromView(View v, DragSource dragSource) {
        Bitmap iconBitmap = dragItem.iconBitmap;
        int bitmapWidth = iconBitmap.getWidth();
        int bitmapHeight = iconBitmap.getHeight();
        float scale = getDragLayer().getLocationInDragLayer(v, this.tmpLocation);
        int offsetX = Math.round((((float) this.tmpLocation[0])
                - ((bitmapWidth - (v.getWidth() * scale)) / 2.0f)));
        int offsetY = Math
                .round((((float) this.tmpLocation[1])
                        - ((bitmapHeight - (((float) bitmapHeight) * scale)) / 2.0f) - 1.0f));
        // For a TextView the drag region starts below its top padding and spans its full width;
        // other views pass null bounds.
        Rect bounds = null;
        if (v instanceof TextView) {
            bounds = new Rect(0, v.getPaddingTop(), v.getWidth(),
                    v.getHeight());
        }
        this.dragController.startDrag(iconBitmap, offsetX, offsetY,
                dragSource, v.getTag(), DragAction.DEFAULT, null, bounds, scale);
    }

    @Override
    public void onDropCompleted(View v, DragObject d, boolean success,
            boolean external) {
        // While an animation is still running, the drop is replayed once it settles
        if (animationDeferred) {
            pendingAction = new DeferredDrop(this, v, d, success, external);
        } else {
            // pendingAction is non-null here while onAnimationSettled replays it, which makes
            // runNow true for that replay.
            boolean runNow;
            if (pendingAction != null) {
                runNow = true;
            } else {
                runNow = false;
            }
            // A direct external drop (runNow false), or a replay settled with restoreAfterDrag
            // true, removes the dragged item's view from the drop targets when it is one, unless v
            // is the list layer. Every other case, such as a non-external drop or a replay settled
            // with restore false, shows the hidden item view again.
            if (external && (!runNow || restoreAfterDrag)) {
                if (v != listParentLayer) {
                    if (this.dragItem != null) {
                        DropTarget target = dragItem.itemView instanceof DropTarget ? (DropTarget) dragItem.itemView
                                : null;
                        if (target != null) {
                            dragController.removeDropTarget(target);
                        }
                    }
                }
            } else {
                if (dragItem.itemView != null) {

                    dragItem.itemView.setVisibility(View.VISIBLE);
                }
            }
            // Clearing dragItem ends this drag; the next long press sets it again.
            dragItem = null;
        }
    }

    /**
     * Deferral is cleared and the restore flag is set before the replay, because the replay reads
     * both. pendingAction is cleared after the replay, so only the replay sees runNow as true.
     */
    public void onAnimationSettled(boolean restore) {
        animationDeferred = false;
        restoreAfterDrag = restore;
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK and returns true only if startActivity returns. A
     * SecurityException becomes a toast and a log entry and gives false; ActivityNotFoundException
     * is not caught here and reaches launchIntentSafely.
     */
    boolean startIntent(View v, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean success = false;
        try {
            startActivity(intent);
            success = true;
        } catch (SecurityException ex) {
            Toast.makeText(getBaseContext(), R.string.activity_not_found,
                    Toast.LENGTH_SHORT).show();
            Logger.error(
                    "AllAppActivity",
                    "Launcher does not have the permission to launch "
                            + intent
                            + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                            + "or use the exported attribute for this activity. "
                            + "tag=" + tag + " intent=" + intent, ex);
        }
        return success;
    }

    /**
     * Wraps startIntent so that a missing activity also ends in a toast and a log entry, with
     * false as the result.
     */
    boolean launchIntentSafely(View v, Intent intent, Object tag) {
        boolean launchSuccess = false;
        try {
            launchSuccess = startIntent(v, intent, tag);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found,
                    Toast.LENGTH_SHORT).show();
            Logger.error("AllAppActivity", "Unable to launch. tag=" + tag
                    + " intent=" + intent, e);
        }
        return launchSuccess;
    }

    /**
     * Opens the system app-details screen for the component's package, given as a package: URI,
     * and keeps it out of recents.
     */
    void openAppDetails(ComponentName component) {
        String pkg = component.getPackageName();
        Intent detailsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                        "package", pkg, null));
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        launchIntentSafely(null, detailsIntent, "startApplicationDetailsActivity");
    }

    /**
     * Bit 0 of flags must be set to start the system uninstall screen. For example, flags 2 only
     * shows the no-confirmation toast and returns false, while flags 1 or 3 start ACTION_DELETE
     * for the package and return true once startActivity returns. Exceptions from startActivity
     * are not caught here.
     */
    boolean uninstallApp(ComponentName componentName, int flags) {
        boolean success = false;

        if ((flags & 1) == 0) {
            Toast
                    .makeText(this, R.string.uninstall_no_confirmation,
                            Toast.LENGTH_SHORT).show();
        } else {
            String pkg = componentName.getPackageName();
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
                    Uri.fromParts("package", pkg, null));
            uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(uninstallIntent);
            success = true;
        }
        return success;
    }

    private void setSearchText(String text) {
        searchText = text;
    }

    /**
     * finish only schedules the close, so addShortcut still runs in this call and reaches the
     * model while the activity is finishing.
     */
    void finishWithShortcut(AppInfo2 info) {
        finish();
        addShortcut(info);
    }

    /**
     * Builds a shortcut for the given app and passes it to the launcher model.
     */
    private void addShortcut(AppInfo2 shortcut) {
        if (shortcut == null)
            return;

        // The package comes from the component. Without a component, only the update entry,
        // recognised by its title, gets the fixed package name; otherwise packageName stays null.
        ComponentName componentName = null;
        String packageName = null;
        String className = null;
        FolderSortFlag folderSortFlag;

        if (shortcut.componentName != null) {
            componentName = shortcut.componentName;
            packageName = componentName.getPackageName();
            className = componentName.getClassName();
        } else if (shortcut.title.equals(getString(R.string.dradavan_update))) {
            packageName = "dradavan_update";
        }

        // The SystemSwitch class is always sorted under TOOLS; any other item takes the flag that
        // LauncherProvider gives its package.
        if (className != null
                && className.equals(SystemSwitch.class.getName())) {
            folderSortFlag = FolderSortFlag.TOOLS;
        } else {
            folderSortFlag = LauncherProvider.getSortFlag(packageName);
        }
        ShortcutInfo scInfo = new ShortcutInfo();
        scInfo.sortFlag = folderSortFlag;
        scInfo.title = shortcut.title;
        scInfo.itemType = 1;
        scInfo.intent = shortcut.intent;
        scInfo.icon = shortcut.iconBitmap;
        scInfo.container = -1L;
        scInfo.packageName = packageName;
        scInfo.init();

        int badge = 0;
        ArrayList itemList = new ArrayList();

        // The first matching case sets shortcutType: the update title gives 0, the SystemSwitch
        // class 3, the show-all-apps action 4 and the wallpaper picker 5; anything else becomes
        // itemType 0 with shortcutType 65535. The title test comes first, which matters because
        // the update entry can have no component.
        if (shortcut.title.equals(getResources().getString(
                R.string.dradavan_update))) {
            scInfo.shortcutType = 0;
        } else if (shortcut.componentName.getClassName().equals(
                SystemSwitch.class.getName())) {
            scInfo.shortcutType = 3;
        } else if (shortcut.intent.getAction().equals(
                "android.intent.action.allapp.SHOW_ALL_APP")) {
            scInfo.shortcutType = 4;
        } else if (shortcut.componentName.getClassName().equals(
                WallpaperPickerActivity.class.getName())) {
            scInfo.shortcutType = 5;
        } else {
            scInfo.itemType = 0;
            scInfo.shortcutType = 65535;
        }

        // The dialer package gets the missed-call count, unless its class name matches one of the
        // listed messaging activity names, which switches it to the unread SMS count; the SMS
        // package gets the unread SMS count. The regex needs lowercase dotted package segments, so
        // com.app.MmsActivity matches but com.App.MmsActivity does not.
        if (packageName
                .equalsIgnoreCase(launcherHelper.getDialerPackage(getApplicationContext()))) {
            badge = launcherHelper.getMissedCallCount();
            if (className != null
                    && className
                            .matches("^([a-z]+[.])+(ConversationList|MmsActivity|MmsTabActivity|MainActivity|BootActivity|MessagingActivity|GoSmsMainActivity|SigningInActivity|ConversationComposer)$")) {
                badge = launcherHelper.getUnreadSmsCount();
            }
        } else if (packageName
                .equalsIgnoreCase(launcherHelper.getSmsPackage(getApplicationContext()))) {
            badge = launcherHelper.getUnreadSmsCount();
        }

        // A zero or negative count leaves badgeCount at whatever ShortcutInfo holds by default.
        if (badge > 0) {
            scInfo.badgeCount = badge;
        }

        // The shortcut reaches the model as a one-item list.
        itemList.add(scInfo);
        launcherModel.bindAppsUpdated(itemList);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // size() is read on each pass, so a runnable queued by another runnable during the loop
        // also runs before the list is cleared.
        if (pendingRunnables.size() > 0) {
            for (int i = 0; i < pendingRunnables.size(); i++) {
                Runnable run = (Runnable) pendingRunnables.get(i);
                run.run();
            }
            pendingRunnables.clear();
        }
    }

    /**
     * 保证onResume调用之后运行该display的runnable
     * 
     * @param runnable
     */
    public void runOnResume(Runnable runnable) {
        // The runnable is never run here, even if the activity is already resumed; it waits for
        // the next onResume.
        pendingRunnables.add(runnable);
    }

    @Override
    public void setAppSections(ArrayList sections) {
        // The old list is emptied in place. If sections is that same list, it ends up empty.
        if (appSections != null) {
            appSections.clear();
        }
        appSections = sections;

        // Sorted again with the same comparator as initData, so the shown order does not depend on
        // the caller's order.
        Collections.sort(appSections, appComparator);

        adapter.updateSections(appSections);

        // Titles are taken from the new list in sorted order, and the side bar is then redrawn to
        // show them.
        sectionTitles.clear();
        for (AppSection section : (ArrayList<AppSection>) sections) {
            if (!sectionTitles.contains(section.getTitle())) {
                sectionTitles.add(section.getTitle());
            }
        }

        sideBar.invalidate();
    }

    /**
     * 根据搜索的结果过滤所有的App
     */
    void filterApps(String searchText) {

        List filteredSections = new ArrayList();
        // An empty or null query shows the full appSections list itself, not a copy.
        if (TextUtils.isEmpty(searchText)) {
            filteredSections = appSections;
        } else {
            filteredSections.clear();
            // Each section keeps only apps that have a search key which, lowercased, contains
            // searchText directly or in its pinyin form; the break adds an app once even if
            // several keys match. For example, "we" matches the key "WeChat" through "wechat".
            // Only the keys are lowercased; searchText is used as given.
            for (AppSection section : (List<AppSection>) appSections) {
                AppSection filteredSection = new AppSection();
                boolean contain = false;
                ArrayList matchedApps = new ArrayList();
                ArrayList apps = section.getApps();
                for (AppInfo2 info : (ArrayList<AppInfo2>) apps) {
                    for (String str : (ArrayList<String>) info.searchKeys) {
                        if (str.toLowerCase().indexOf(searchText) != -1
                                || pinyinHelper.toPinyin(
                                        str.toLowerCase()).contains(searchText)) {
                            contain = true;
                            matchedApps.add(info);
                            break;
                        }
                    }
                }

                // Sections with no match are dropped; kept ones are new AppSection objects with
                // the original key and title, so appSections itself is not changed.
                if (contain) {
                    filteredSection.setKey(section.getKey());
                    filteredSection.setTitle(section.getTitle());
                    filteredSection.setApps(matchedApps);
                    filteredSections.add(filteredSection);
                }
            }
            
            Collections.sort(filteredSections, appComparator);
        }
        adapter.updateSections(filteredSections);
        // sectionTitles follows the filtered result, so the side bar lists only titles that still
        // have matches.
        sectionTitles.clear();
        for (AppSection section : (List<AppSection>) filteredSections) {
            if (!sectionTitles.contains(section.getTitle()))
                sectionTitles.add(section.getTitle());
        }
        sideBar.invalidate();
    }

    /**
     * Scans every item in LauncherModel.itemsById. An app without a component matches the first
     * item with the "dradavan_update" package. Any other app matches the first ShortcutInfo whose
     * intent has the same package and class. The match's folder title becomes the search text; it
     * is null when the container is -100 or -101, or is not in folders.
     */
    boolean matchSearchText(AppInfo2 info) {
        ComponentName componentName = null;
        boolean selected = false;

        if (info.componentName != null) {
            componentName = info.componentName;
        }

        // Scan order is that of the itemsById key set, and it decides which match counts as the
        // first.
        final Iterator<Long> keys = LauncherModel.itemsById.keySet()
                .iterator();
        while (keys.hasNext()) {
            final long id = keys.next();
            ItemInfo item = (ItemInfo) LauncherModel.itemsById.get(id);

            // folderName stays null unless the container is a key of LauncherModel.folders.
            String folderName = null;
            if (item.container != -100L
                    && item.container != -101L) {
                if (LauncherModel.folders.containsKey(item.container)) {
                    FolderInfo folderInfo = (FolderInfo) LauncherModel.folders
                            .get(item.container);
                    folderName = folderInfo.title.toString();
                }
            }

            if (componentName == null) {
                if (item.packageName != null && item.packageName.equals("dradavan_update")) {
                    setSearchText(folderName);
                } else {
                    continue;
                }
            } else {
                if (item instanceof ShortcutInfo) {
                    Intent intent = item.getIntent();
                    if (intent == null)
                        continue;

                    ComponentName itemComponent = intent.getComponent();

                    if (itemComponent == null) {
                        continue;
                    }

                    if (itemComponent.getPackageName().equals(
                            componentName.getPackageName())
                            && itemComponent.getClassName().equals(
                                    componentName.getClassName())) {
                        setSearchText(folderName);
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            selected = true;
            break;
        }

        // Returns true when no item matched, leaving searchText unchanged, and false once a match
        // has set it. Example: a ShortcutInfo with the same package and class inside a folder
        // titled Tools sets the search text to Tools and returns false.
        return !selected;
    }

    public View getSearchLayout() {
        return searchLayout;
    }

    public void setAnimationDeferred() {
        // A drop target sets this before its drop animation, so the onDropCompleted that follows
        // is held until onAnimationSettled.
        animationDeferred = true;
    }

    String getSearchText() {
        return searchText;
    }

}
