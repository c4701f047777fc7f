/*
 * Keeps an in-memory model of workspace items, folders and installed apps in step with the
 * launcher database, and reacts to package, locale, configuration and search broadcasts. Most
 * writes are wrapped in task objects and sent through runOnLoader to one static loader thread, so
 * they run in order behind any load in progress. Callers that then read the database directly,
 * such as the free-cell searches, first call flushAndWait so that queued writes have landed.
 * Static collections hold the shared item state and are guarded by dataLock, while callbacks,
 * listener and loaderTask are swapped under bindLock. startLoader builds a LoaderTask and posts
 * it, and package broadcasts become PackageChangeTask posts on the same handler.
 */
package com.dradavan.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.dradavan.common.CommonDefine;
import com.dradavan.common.CommonDefine.FolderSortFlag;
import com.dradavan.launcher.cleanup.ContextCleaner;
import com.dradavan.launcher.loader.LoaderListener;
import com.dradavan.launcher.systemsettings.SystemSwitch;
import com.dradavan.launcher.wallpaper.WallpaperPickerActivity;
import com.dradavan.utils.AppComparator;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.Logger;
import com.dradavan.utils.PinyinHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Loads the list of installed applications and keeps track of the workspace items
 * (shortcuts, folders and widgets) stored in the database.
 */
public class LauncherModel extends BroadcastReceiver {

	/**
	 * Gates the extra info logging in startLoader and onReceive.
	 */
	static final boolean debugEnabled = CommonDefine.debugEnabled;
	
	/**
	 * A single static thread shared by every model instance, so all posted database tasks, loader
	 * tasks and package tasks run one at a time in posting order.
	 */
	static final HandlerThread loaderThread = new HandlerThread("launcher-loader");
	static { loaderThread.start(); }
	/**
	 * Built after the static block has started the thread; getLooper on a thread that was never
	 * started would return null, so this declaration must stay below the start call.
	 */
	private static final Handler loaderHandler = new Handler(loaderThread.getLooper());
	/**
	 * Bind runnables held back until enqueuePendingBinds moves them to taskQueue under tag 1;
	 * startLoader and unbindItems clear it.
	 */
	static final ArrayList pendingBinds = new ArrayList();
	
	/**
	 * Monitor for orphanedItems, changedItems and modifiedItems; flushPendingChanges copies them
	 * and updateItemInLists edits them while holding it.
	 */
	static final Object dataLock = new Object();
	
	@SuppressLint("UseSparseArrays")
	static final HashMap itemsById = new HashMap(); // workspace and folder contents, keyed by id
	static final HashSet uniqueItems = new HashSet();
	// Desktop and hotseat items of the application, shortcut and folder types.
	static final ArrayList orphanedItems = new ArrayList();	
	/**
	 * Copied by flushPendingChanges as the added items handed to UnbindTask.
	 */
	static final ArrayList changedItems = new ArrayList();
	/**
	 * Copied by flushPendingChanges as the modified items handed to UnbindTask.
	 */
	static final ArrayList modifiedItems = new ArrayList();
	
	@SuppressLint("UseSparseArrays")
	static final HashMap  folders = new HashMap();
	static final HashMap workspaceFolders = new HashMap();	
	
	static final ArrayList pendingItems = new ArrayList();
	/**
	 * Screen ids ordered by rank, the same shape that loadWorkspaceScreensDb returns.
	 */
	static TreeMap screenRanks = new TreeMap();
	
	public static final Comparator appComparator = new AppComparator();	
	
	/**
	 * Read with appsLoaded by startLoader to decide whether a synchronous bind can use already
	 * loaded data; resetLoadFlags clears them.
	 */
	boolean workspaceLoaded;
	boolean appsLoaded;
	/**
	 * Replaced under bindLock; readers copy it into a local first so a concurrent swap cannot null
	 * it between the check and the call.
	 */
	LauncherCallbacks callbacks;
	private Bitmap defaultIcon;
	protected AppListListener listener;
	/**
	 * Grouped app sections built on first call to getSortedApps and dropped by release.
	 */
	ArrayList sortedApps;
	LoaderTask loaderTask;
	boolean isStopped;
	/**
	 * Volatile because flushAndWait sets it on the calling thread while code on the loader thread
	 * may read it.
	 */
	volatile boolean flushRequested;
	
	/**
	 * Guards callbacks, listener and loaderTask, so that starting, stopping and querying the
	 * loader see one consistent task.
	 */
	final Object bindLock = new Object();	
	TaskQueue taskQueue = new TaskQueue();
	private List observers = new ArrayList();
	/**
	 * Sampled once at construction; queueIconCheck only queues icon checks when this is true.
	 */
	final boolean externalStorageRemovable;
	final LauncherAppState launcher;
	AppsModel allAppsModel;
	IconCache iconCache;
	/**
	 * Mobile country code at the last configuration seen; onReceive reloads everything when it
	 * changes.
	 */
	protected int currentMcc;	
	/**
	 * Converts app titles to pinyin so groupAppsByLetter can choose a section letter for non-Latin
	 * titles.
	 */
	PinyinHelper chineseSorter;
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	LauncherModel(LauncherAppState app, IconCache iconCache,AppsSource appsSource){
		final Context context = app.getContext();
		
		// Read once here, so a later change in storage state is not picked up by this model.
		externalStorageRemovable = Environment.isExternalStorageRemovable();		
		
		launcher = app;
		
		// The apps source feeds only the AppsModel; getSortedApps later reads its apps vector.
		allAppsModel = new AppsModel(iconCache, appsSource);
        
        this.iconCache = iconCache;
        // Starts the baseline that onReceive compares against on configuration changes.
        currentMcc =context.getResources().getConfiguration().mcc;
        
        chineseSorter = PinyinHelper.getInstance();
	}
	
	/**
	 * Packs the low bytes of the first four values into one int, high to low.
	 */
	static int packBytes(long byte3, long byte2, int byte1, int byte0, int bitSize, int reserved){
		
		// Each value is cut to its low 8 bits before shifting, so larger inputs cannot spill into
		// the neighbouring byte: packBytes(0x1FF, 2, 3, 4, …) yields 0xFF020304.
		return ((((int)byte3) & 0xFF) << 24)	
	           | ((((int)byte2)&0xFF) << 16)
	           | ((byte1 & 0xFF) << 8)
	           | (byte0 &0xFF);	
		
	}
	
	/**
	 * Find the number of items in a container
	 */
	static int countContainerItems(Context context, long container){
				
		// Counts every row whose container column equals the given id, whatever its item type.
		ContentResolver cr = context.getContentResolver();		
		Cursor c = cr.query(
				Favorites.CONTENT_URI, 
				null,
				"container=?", 
				new String[]{""+container}, 
				null);
		
		int count   = 0;
		// A null cursor throws here and is caught, so a failed query reports 0 rather than
		// crashing.
		try{
			count  =  c.getCount();
		}catch(Exception e){
			count  = 0;
		}finally{
			if(c != null && !c.isClosed()){
				c.close();
			}
		}
		
		return count;		
	}
	
	/**
	 * Returns 0 when the row was updated and -1 when no row matched or the update threw; reset
	 * chooses the main table, otherwise the temporary one is written.
	 */
	public static int updateMultiFlags(Context context, ShortcutInfo si, boolean syn, boolean reset){
		int result = 0;
		ContentResolver cr = context.getContentResolver();
		try{
			ContentValues cv = new ContentValues();
			// The new flags are computed from the current value but written to si only after the
			// row update succeeds, so the object and the database stay in agreement.
			int multiFlags   = AppUtils.setMultiFlag(1, si.multiFlags);
			cv.put("multi_flags", multiFlags); 
            int rows = cr.update(reset ? Favorites.CONTENT_URI : Favorites.TEMP_CONTENT_URI, cv, "_id = ? ", new String[]{"" + si.id});
            if (rows > 0) {
               si.multiFlags = multiFlags;
            } else {
                result = -1;
            }
		}catch(Exception e){
			e.printStackTrace();
			result = -1;
		}
		return result;
	}
	
	/*
	 * return the ComponentName of a ResolveInfo object.
	 */
	static ComponentName toComponentName(ResolveInfo info){
		// Activities take precedence; a ResolveInfo without activityInfo must carry serviceInfo or
		// this throws.
		return info.activityInfo != null ?
				new ComponentName(info.activityInfo.packageName, info.activityInfo.name):
					new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
	}	
	/*
	 * Find an empty cell of the specified size on the given screens, starting at start.
	 */
	static Pair findFreeSpot(Context context, int spanX, int spanY, int start, ArrayList screen){
		
		// Uses the global app instance and its model rather than the context passed in.
		LauncherAppState app = LauncherAppState.getInstance();
		LauncherModel model  = app.getModel();
		
		// Locking on the app instance serializes concurrent searches so two callers cannot both
		// pick the same cell before either writes it.
		synchronized(app){
			// Queued writes must be committed before readAllItems queries the database; on the
			// loader thread itself the wait is skipped, because that thread is the one that has to
			// run the queued work.
			if(loaderThread.getThreadId() != android.os.Process.myTid()){
				model.flushAndWait();
			}
		
		//  get every item the user added to the workspace and folders
		ArrayList items = readAllItems(context);
				
		// Clamping keeps a start index past the end from entering the loop, so the result is
		// simply null.
		start = Math.min(start, screen.size());
		Pair emptyCell = null;
		// Screens are tried in list order from start; the first one with room wins. Example:
		// screens [10, 11, 12], start 1, room only on 12 → returns (12, cell).
		for(int i = start, count = screen.size(); i < count; i++){
			long screenId = (Long)screen.get(i);
			int[] tmpCoordinates = new int[2];
			if(findSpaceInScreen(spanX, spanY, items, tmpCoordinates, screenId)){
				emptyCell  = new Pair(screen.get(i), tmpCoordinates);
				break;
			}
		}
		return emptyCell;		
		}		
	}
	
	/**
	 * Find an empty 1x1 cell on the screens from startCount on.
	 */
	static Pair findFreeSpotForIntent(Context context, String title,Intent intent, int startCount, ArrayList screen ){
		
		// Same flush-then-read sequence as findFreeSpot, but always looks for a single 1x1 cell;
		// title and intent do not affect the search.
		LauncherAppState app   = LauncherAppState.getInstance();
		
		LauncherModel model   = app.getModel();
		
		synchronized(app){
			
			if(loaderThread.getThreadId() != android.os.Process.myTid()){
				model.flushAndWait();
			}
			
			//get all the items on the workspace and in folders
			ArrayList items       = readAllItems(context);
			
			int start             = Math.min(startCount, screen.size());
			int screenCount       = screen.size();
			
			Pair emptyCell        = null;
			
			for(int i = start ; i < screenCount; i++){
				int[] tmpCoordinates = new int[2];
				long screenId        = (Long)screen.get(i);
				if(findSpaceOnScreen(items, tmpCoordinates, screenId)){
					
					 emptyCell = new Pair(screen.get(i), tmpCoordinates);
					 break;
				}	
			}
			
			return emptyCell;
		}		
	}
	
	/**
	 * return the folder with the given sort flag and the highest id.
	 */
	static FolderInfo findFolderItem(Context context, FolderSortFlag sortFlag, boolean fromDatabase){
		
		// Null sortFlag returns null without touching either source.
		FolderInfo folderInfo   = null;
		
		if(sortFlag != null){
			
			if(fromDatabase){
				
				//find it in the database
				Cursor cursor              = LauncherAppState.getDatabase().queryFolderItems(sortFlag.getId());
				
				if(cursor != null){
					
					// The last row of the cursor is taken; its first column becomes the id and the
					// other fields are left at their defaults.
					if(cursor.moveToLast()){
						folderInfo = new FolderInfo();
						folderInfo.id = cursor.getLong(0);
						folderInfo.sortFlag = sortFlag; 
					}
				   cursor.close();	
				}				
			}else{				
				//find it in memory cache
				Iterator iterator = folders.keySet().iterator();
				long itemId     = -1L;
				while(iterator.hasNext()){					
					FolderInfo info = (FolderInfo)folders.get(iterator.next());
					if(info.sortFlag == sortFlag){
						if(folderInfo == null || info.id > itemId ){
							itemId  = info.id;
							folderInfo = info;
						}
					}
				}
			}		
		}
		
		return folderInfo;
	}
	
	/**
	 * Builds a ShortcutInfo from the current row of the cursor.
	 */
	ShortcutInfo createItemFromCursor(Cursor c, Context context, Intent intent, int iconTypeIndex, int iconPackageIndex, int iconResourceIndex, int iconIndex, int titleIndex ){
		
		// Returns null for some special titles whose companion component is missing, so callers
		// must check the result before use.
		ShortcutInfo info = new ShortcutInfo();
		Bitmap icon       = null;
		
		info.itemType     = 1;
		info.title        = c.getString(titleIndex);
		
		// A few stored titles are replaced by localized strings and bundled icons, and each gets
		// its own appType, before the generic icon logic is reached.
		if("Booster".equals(info.title) || "安卓优化大师".equals(info.title)){
			
			if(!AppUtils.isComponentInstalled(context, new ComponentName("com.netqin.mobileguard", "com.netqin.mobileguard.ui.SplashScreen"))){
				return null;
			}
			info.title			= context.getString(R.string.apps_booster);
			info.appType		= 1;
	
			icon = IntentLauncher.makeIcon(iconCache.getFullResIcon(context.getResources(), R.drawable.apps_booster_nomal), context);
	
		}else if("Antivirus Free".equals(info.title) || "Antivirus Free".equals(info.title)){
			
			if(!AppUtils.isComponentInstalled(context, new ComponentName("com.zrgiu.antivirus",  "com.netqin.antivirus.AntiVirusSplash"))){
				return null;
			}	
			info.title		= context.getString(R.string.apps_antiviurs);
			info.appType	= 2;
			
			icon = IntentLauncher.makeIcon(iconCache.getFullResIcon(context.getResources(), R.drawable.apps_antivirus_nomal), context);
			
		}else if(info.title.equals("CheckUpdate")){
			info.title			= context.getString(R.string.apps_checkupdate);
			info.appType		= 0;
			
			icon                 = IntentLauncher.makeIcon(iconCache.getFullResIcon(context.getResources(),R.drawable.apps_checkupdate_normal), context);
			
		}else if("android.intent.action.allapp.SHOW_ALL_APP".equals(intent.getAction())){
			info.appType  = 4;
	        Resources resources = context.getResources();
			Bitmap rawIcon=BitmapFactory.decodeResource(resources, R.drawable.applications_icon);
			icon=IntentLauncher.makeBadgedIcon(rawIcon, context);
			info.title           = context.getString(R.string.apps_allapps);
		}else if(intent.getComponent() != null && intent.getComponent().getClassName().equals(SystemSwitch.class.getName())){
			info.appType = 3;
			Resources resources = context.getResources();
			Bitmap rawIcon=BitmapFactory.decodeResource(resources, R.drawable.systemswitch_main_item_icon);
			icon=IntentLauncher.makeBadgedIcon(rawIcon, context);
			
			info.title = context.getString(R.string.system_switch_title);
		}else if(intent.getComponent() != null && intent.getComponent().getClassName().equals(WallpaperPickerActivity.class.getName())){
			info.appType = 5;
			Resources resources = context.getResources();
			Bitmap rawIcon = BitmapFactory.decodeResource(resources, R.drawable.defaulticon);
			icon = IntentLauncher.makeBadgedIcon(rawIcon, context);
			info.title = context.getString(R.string.system_wallpaper);
		}else{
			
			// Icon type 0 loads a named resource from another package, falling back to the stored
			// blob and then the default icon; type 1 uses only the blob; any other value gets the
			// default icon.
			switch(c.getInt(iconTypeIndex)){
				case 0:
					
					String packageName = c.getString(iconPackageIndex);
					String resourceName = c.getString(iconResourceIndex);
					PackageManager packageManager = context.getPackageManager();
					info.usingCustomIcon = false;
					try{
						Resources res = packageManager.getResourcesForApplication(packageName);
						if(res != null){
							// getIdentifier is given a full resource name and no type or package,
							// so the stored name must be fully qualified; 0 comes back when it is
							// not found.
							final int id = res.getIdentifier(resourceName, null, null);
							icon         = IntentLauncher.makeIcon(iconCache.getFullResIcon(res,id), context);
						}
					}catch(Exception e){
						// fall back to the stored icon below
					}
					
					if(icon == null){
						icon = decodeIconBlob(c, iconIndex, context);
					}
					if(icon==null){
						icon                = getDefaultIcon();
						info.isFallbackIcon = true;	
					}
					break;
					
				case 1:
					icon = decodeIconBlob(c, iconIndex, context);
					if(icon == null){
						icon				 = getDefaultIcon();
						info.usingCustomIcon = false;
						info.isFallbackIcon  = true;
					}else{
						info.usingCustomIcon = true;						
					}
					break;
				default:
					icon							= getDefaultIcon();
					info.isFallbackIcon             = true;
					info.usingCustomIcon            = false;
					break;
			}			
		}
		
		// Reached with a non-null icon on every path, since each branch ends with the default icon
		// when nothing else loads.
		info.setIcon(icon);		
		
		return info;
	}
	
	/*
	 * Helper getter methods for search
	 */
	ArrayList getItemsForComponent(ComponentName componentName){
		// Only top-level entries of itemsById are passed in; filterItems looks inside folders
		// itself.
		ComponentFilter f = new ComponentFilter(this, componentName);		
		return filterItems(itemsById.values(), f);
	}
	
	
	/*
	 * Find all the items on the workspace and folder
	 */
	static ArrayList readAllItems(Context context){
		// Builds lightweight ItemInfo records with position and size only, enough for the
		// occupancy grids of the free-cell searches.
		ArrayList items  = new ArrayList();
				
		ContentResolver cr = context.getContentResolver();
		Cursor itemCursor  = cr.query(
				Favorites.CONTENT_URI, 
				new String[]{
						"itemType",
						"container",
						"screen",
						"cellX",
						"cellY",
						"spanX",
						"spanY"
				}, 
				null, 
				null, 
				null
				);
		final int typeIndex		  = itemCursor.getColumnIndexOrThrow("itemType");
		final int containerIndex  = itemCursor.getColumnIndexOrThrow("container");
		final int screenIndex     = itemCursor.getColumnIndexOrThrow("screen");
		final int cellXIndex      = itemCursor.getColumnIndexOrThrow("cellX");
		final int cellYIndex      = itemCursor.getColumnIndexOrThrow("cellY");
		final int spanXIndex	  = itemCursor.getColumnIndexOrThrow("spanX");
		final int spanYIndex	  = itemCursor.getColumnIndexOrThrow("spanY");
		
		try{
			while(itemCursor.moveToNext()){
				
				ItemInfo item  = new ItemInfo();
				int cellX      = itemCursor.getInt(cellXIndex);
				int cellY      = itemCursor.getInt(cellYIndex);
				// Spans are clamped to at least 1 so a row with a zero span still marks its own
				// cell.
				int spanX      = Math.max(1, itemCursor.getInt(spanXIndex));
				int spanY      = Math.max(1, itemCursor.getInt(spanYIndex));
				// Container and screen are read as int and widened to long, so values beyond int
				// range would not survive.
				long container = itemCursor.getInt(containerIndex);
				int itemType   = itemCursor.getInt(typeIndex);
				long screenId  = itemCursor.getInt(screenIndex);
				item.cellX     = cellX;
				item.cellY     = cellY;
				item.spanX     = spanX;
				item.spanY     = spanY;
				item.container = container;
				item.itemType  = itemType;
				item.screen    = screenId;
				items.add(item);
			}
		}catch(Exception ex){
			// Any failure part-way through empties the list, so callers see either every row or
			// none.
			items.clear();
		}finally{
			itemCursor.close();
		}
		return items;
	}
	
	/**
	 * return the items that belong to a given packageName.
	 */
	ArrayList getItemsForPackage(String packageName){
		// Matching is done by PackageFilter; this method only supplies the candidates from
		// itemsById.
		PackageFilter filter = new PackageFilter(this, packageName);		
		return LauncherModel.filterItems(itemsById.values(), filter);
	}	
	
	/*
	 * Filter the given set of items.
	 */
	static ArrayList filterItems(Collection infos, ItemFilter filter){
		
		// A set collects the matches so an item reached twice is returned once; the returned list
		// therefore has no defined order.
		HashSet filteredItems    = new HashSet();		
		for(Iterator iter = infos.iterator(); iter.hasNext();){
			ItemInfo i = (ItemInfo)iter.next();
			// Shortcuts match on their intent's component; items without an intent or component
			// are skipped.
			if(i instanceof ShortcutInfo){
				ShortcutInfo info = (ShortcutInfo)i;
				if(info.intent != null){
					ComponentName cn = info.intent.getComponent();
					if(cn != null && filter.matches(null, info, cn)){
						filteredItems.add(info);
					}
				}
			}else if(i instanceof FolderInfo){
				FolderInfo info 	   = (FolderInfo)i;
				ArrayList contents     = info.contents;
				Iterator contentsItems = contents.iterator();
				while(contentsItems.hasNext()){
					ShortcutInfo appInfo = (ShortcutInfo)contentsItems.next();
					if(appInfo.intent != null){
						ComponentName cn = appInfo.intent.getComponent();
						if(cn != null && filter.matches(info, appInfo, cn)){
							filteredItems.add(appInfo);
						}
					}
				}
			}else if(i instanceof PendingAppWidgetInfo){
				PendingAppWidgetInfo info = (PendingAppWidgetInfo)i;
				ComponentName cn          = info.component;
				if(cn != null && filter.matches(null, info,cn)){
					filteredItems.add(info);
				}
			}
		}
		
		return new ArrayList(filteredItems);
	}
	
	/**
	 * Compares the item with the one held in the model under the same id.
	 */
	static void checkItemInfo(long id, ItemInfo item, StackTraceElement[] tracesElements){
		
		// Passes silently when the id is unknown or the model holds this very instance.
		final ItemInfo modelItem = (ItemInfo)itemsById.get(id);
		if(modelItem != null && item != modelItem){
			// A different instance is tolerated only if it is a shortcut with identical title,
			// intent filter, id, type, container, screen, cell, span and position, both positions
			// null or both equal.
			if(modelItem instanceof ShortcutInfo && item instanceof ShortcutInfo){
				ShortcutInfo s = (ShortcutInfo)item;
				ShortcutInfo mItem = (ShortcutInfo)modelItem;
				if(s.title.toString().equals(mItem.title.toString()) &&
						s.intent.filterEquals(mItem.intent) &&
						s.id == mItem.id &&
						s.itemType == mItem.itemType&&
						s.container == mItem.container &&
						s.screen == mItem.screen &&
						s.cellX == mItem.cellX &&
						s.cellY == mItem.cellY &&
						s.spanX == mItem.spanX &&
						s.spanY == mItem.spanY&&
						((s.position == null && mItem.position == null) ||
								(s.position != null && mItem.position != null && s.position[0] == mItem.position[0] &&
								 s.position[1] == mItem.position[1])
								)){
					return;
				}
			}
			
			String infoString = ("item: " + (item != null ? item.toString() : "null")+"modelItem: " +
					(modelItem != null ? modelItem.toString() : "null")+"Error: " +
			  "ItemInfo passed to checkItemInfo doesn't match original");
				
			// The stack captured at the caller's entry point is attached, so the failure points at
			// the code that queued the change, not at the loader thread.
			RuntimeException e = new RuntimeException(infoString);
			if(tracesElements != null){
				e.setStackTrace(tracesElements);
			}			
			throw e;
		}
		return ;
	}
	
	/**
	 * write the values of the item to its row, on the loader thread.
	 */
	static void writeItemValues(Context context, ContentValues values,ItemInfo item, String msg){
		
		final long itemId       = item.id;
		final Uri contentUri    = Favorites.getContentUri(itemId, false);		
		final ContentResolver cr= context.getContentResolver();		
		// Captured now because the task runs later on the loader thread, where the caller's stack
		// is gone.
		final StackTraceElement[] stack = new Throwable().getStackTrace();
		
		runOnLoader(new UpdateItemTask(cr,contentUri,values,item,itemId,stack));		
	}
	
	static void deleteFolderFromDatabase(Context context, FolderInfo folder){
				
		ContentResolver cr = context.getContentResolver();
		// The deletion runs on the loader thread, in order behind earlier queued writes.
		runOnLoader(new DeleteFolderTask(cr, folder));
	}
	
	/**
	 * write the item's values and cell to its row.
	 */
	static void updateItemInDatabase(Context context, ItemInfo item){
		ContentValues values = new ContentValues();
		// Writes the full item state, then the cell, so every column of the row is refreshed.
		item.writeToValues(values);
		item.writeCellValues(values, item.cellX, item.cellY);
		
		writeItemValues(context, values, item, "updateItemInDatabase");
	}
	
	/**
	 * add a new item, or move an existing one.
	 */
	static void placeItem(Context context, ItemInfo item, long container, long screen, int cellX, int cellY){
		
		// A container of -1 marks an item not yet stored, so it is inserted; any other value means
		// the row exists and is moved.
		if(item.container == -1L){
			addItemToDatabase(context, item, container, screen, cellX, cellY, false);
		}else{
			moveItemInDatabase(context, item, container, screen, cellX, cellY);
		}
	}	
	/**
	 * Modify an item's location and size;
	 */
	static void modifyItemInDatabase(Context context, ItemInfo item, long container, long screen, int cellX, int cellY, int spanX, int spanY){		
		
		item.container = container;
		item.cellX     = cellX;
		item.cellY     = cellY;
		item.spanX     = spanX;
		item.spanY     = spanY;
		
		// Hotseat items given a negative screen take their order from the cell, the same rule as
		// in addItemToDatabase and moveItemInDatabase.
		if((context instanceof Launcher) && (screen < 0) && (container == -101L)){
			item.screen = ((Launcher)context).getHotseat().getOrderInHotseat(cellX, cellY);
		}else{
			item.screen = screen;
		}		
		
		// Unlike moveItemInDatabase, the spans are written as well.
		final ContentValues values = new ContentValues();
		values.put("container", item.container);
		values.put("cellX", item.cellX);
		values.put("cellY", item.cellY);
		values.put("spanX", item.spanX);
		values.put("spanY", item.spanY);
		values.put("screen",item.screen);
		
		writeItemValues(context, values, item, "modifyItemInDatabase");		
	}
	
	/**
	 * Adds the item to the database on the loader thread.
	 */
	static void addItemToDatabase(Context context, ItemInfo item, long container, long screen, int cellX, int cellY, boolean temp){
		
		item.container  = container;
		item.cellX      = cellX;
		item.cellY      = cellY;
		
		// hotseat items without a screen take it from their cell
		if((context instanceof Launcher) && (screen<0) && (container == -101L)){
			item.screen = ((Launcher)context).getHotseat().getOrderInHotseat(cellX, cellY);
		}else{
			item.screen = screen;
		}
		
		final ContentValues values = new ContentValues();
		final ContentResolver cr   = context.getContentResolver();
		item.writeToValues(values);
		
		// The id is generated on the calling thread before posting, so item.id is valid as soon as
		// this method returns, even though the row is inserted later.
		item.id                    = LauncherAppState.getDatabase().generateNewId();
		values.put("_id", item.id);

		values.put("pkg_name", item.packageName);
		item.writeCellValues(values, item.cellX, item.cellY);
		
		// temp is handed to AddItemTask, which decides the target table.
		runOnLoader(new AddItemTask(cr,temp,values,item));
	}	
	
	/*
	 * Removes the specified item from the database.
	 */
	static void deleteItemFromDatabase(ItemInfo item){
		
		// The caller's stack is kept for the consistency check that runs later on the loader
		// thread.
		StackTraceElement[] stackTrace = new Throwable().getStackTrace();
		final long id = item.id;
		runOnLoader(new RemoveItemTask(id, item, stackTrace));
	}
	
	static void updateItemInLists(ItemInfo item, long key, StackTraceElement[] stack){
		
		synchronized(dataLock){
			// Throws before any list is touched if the item conflicts with the model's copy.
			LauncherModel.checkItemInfo(key, item, stack);
			
			// Only warns; a container that is neither of the two top-level values nor a known
			// folder still goes through.
			if(item.container != -100L && 
					item.container != -101L &&
					!folders.containsKey(item.container)){
				
				Logger.warn("Launcher.Model","item: " + item+ " container being "+ "set to: "+ item.container + ", not in the list of folders");
			}
			
			ItemInfo modelItem = (ItemInfo)itemsById.get(key);
			if(modelItem != null){
				// An item now inside a folder leaves orphanedItems; a top-level item of type 0, 1
				// or 2 is added once, with the contains check preventing duplicates.
				if(modelItem.container != -100L && modelItem.container != -101L){
					orphanedItems.remove(modelItem);
				}else{
					switch(modelItem.itemType){
					case 0:
					case 1:
					case 2:
						if(!orphanedItems.contains(modelItem)){
							orphanedItems.add(modelItem);
						}
						break;
					default:
						break;
					}
				}
			}
		}		
	}
	
	private static void runOnLoader(final Runnable r){
		
		// On the loader thread the task runs inline, so nested calls keep their order instead of
		// being queued behind later work.
		if(loaderThread.getThreadId() == android.os.Process.myTid()){
			r.run();
		}else{
			loaderHandler.post(r);
		}
	}
	
	private void runOrQueue(Runnable r, int tag){
		
		if(loaderThread.getThreadId() == android.os.Process.myTid()){
			taskQueue.enqueue(r);
		}else{
			r.run();
		}
		
	}
	
	private void runDeferred(Runnable r){
		runOrQueue(r, 0);
	}	

	/**
	 * find an empty area of the given span on the screen
	 */
	static boolean findSpaceInScreen( int spanX, int spanY, ArrayList items, int[] result, long screenId){
		
		// The occupancy grid comes from the current device profile's column and row counts.
		final int[] size            = new int[2];
		DeviceProfile profile       = LauncherAppState.getInstance().getProfileHolder().getProfile();			
		size[0]                     = (int)profile.numColumns;
		size[1]                     = (int)profile.numRows;
		
		boolean[][] occupied = new boolean[size[0]][size[1]];
		for(int i = 0; i < items.size(); i++){
			
			ItemInfo tmp    = (ItemInfo) items.get(i);
				
			if(tmp.container == -100L && tmp.screen == screenId){
				int startX = tmp.cellX;
				int startY = tmp.cellY;
				int endX   = startX + tmp.spanX;
				int endY   = startY +tmp.spanY;
				
				// Each item's rectangle is clipped to the grid; a negative start fails the loop
				// test at once, so such an item marks nothing. Example: on a 4x4 grid an item at
				// (1,2) with span 2x1 marks (1,2) and (2,2).
				for(int x = startX ; (x >= 0) && (x < endX) && (x < size[0]) ; x++){
					for(int y = startY; (y >= 0) && (y < endY) && (y < size[1]) ; y++){
						occupied[x][y]  = true;
					}
				}
			}
		}
		return CellLayout.findVacantArea(result, spanX, spanY, size[0], size[1], occupied);
	}
	
	
	 /**
	  * Check whether a shortcut with the same title and intent exists.
	  */
	 static boolean itemExists(Context context, String title, Intent intent){
		 
		 // The intent is compared by its toUri(0) string, so it matches only rows stored in that
		 // same serialized form.
		 final ContentResolver cr   = context.getContentResolver();
		 final Cursor cursor        = cr.query(
				                      Favorites.CONTENT_URI, 
				                      new String[]{
						                "title",
						                "intent"
						             }, 
						             "title=? and intent=?", 
						             new String[]{title,intent.toUri(0)}, 
						             null);
		 
		 try{
			 // True when at least one row has both the title and the intent.
			 return cursor.moveToFirst();
		 }finally{
			 cursor.close();
		 }
	 }
	 
	 /*
	  * is package enabled?
	  */
    @SuppressLint("SdCardPath")
	private boolean isPackageEnabled(PackageManager packageManager, ComponentName componentName){
    	
    	boolean ret = false;
    	if(componentName == null){
    		return ret;
    	}else{
    		try{
    			// GET_UNINSTALLED_PACKAGES lets this find packages that are installed but
    			// unavailable; disabled applications return false.
    			if(!packageManager.getPackageInfo(componentName.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES).applicationInfo.enabled){
    				Logger.warn("sam", "! applicationInfo.enabled");
    			}else{
    				ret = true;
    			}
    		}catch(PackageManager.NameNotFoundException e){
    			Logger.warn("sam", "NameNotFoundException");
    			// When the package manager does not know the package, an existing data directory
    			// for it is still taken as enabled.
    			File packageFile = new File("/data/data/" + componentName.getPackageName());
    			if(packageFile.exists()){
    				ret = true;
    			}
    		}
    	}
    	return ret;
    }
    
    /*
     * Find a free 1x1 cell on the screen.
     */
    static boolean findSpaceOnScreen( ArrayList items,  int[] emptyCell, long screenId){
    	boolean foundCell = false;
    	
	    // Any exception, such as a profile lookup failure, makes this report no free cell instead
	    // of throwing.
	    try{
			final int[] size   = new int[2];
			DeviceProfile profile = LauncherAppState.getInstance().getProfileHolder().getProfile();
			
			size[0] = (int)profile.numColumns;
			size[1] = (int)profile.numRows;
			
			boolean[][] occupied = new boolean[size[0]][size[1]];			
			for(int i = 0; i < items.size(); i++){
				ItemInfo tmp = (ItemInfo)items.get(i);
				if(tmp.container == -100L && tmp.screen == screenId){
					int startX = tmp.cellX;
					int startY = tmp.cellY;
					int endX   = startX + tmp.spanX;
					int endY   = startY +tmp.spanY;
					
					for(int x = startX; (x >=0) && (x < endX) && (x < size[0]); x++ ){
						for(int y = startY; (y >= 0) && (y < endY) && (y < size[1]); y++){
							occupied[x][y]  = true;
						}
					}
				}
			}
			// Always a 1x1 search; findSpaceInScreen handles larger spans.
			int spanX   = 1;
			int spanY   = 1;
			foundCell = CellLayout.findVacantArea(emptyCell, spanX, spanY, size[0], size[1], occupied);			
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    	foundCell = false;
	    }
    	return foundCell;
    }	
	 
    /**
     * get the folder with the id, creating it if missing.
     */
    private static FolderInfo getOrCreateFolder(HashMap folders, long id){
    	
    	// A missing id gets an empty FolderInfo stored under it, so later lookups with the same id
    	// return the same object to be filled in.
    	FolderInfo folderInfo = (FolderInfo)folders.get(id);
    	if(folderInfo == null){
    		folderInfo = new FolderInfo();
    		folders.put(id, folderInfo);
    	}
    	return folderInfo;
    }    
    
    /**
     * load the installed widget providers and shortcut activities, sorted.
     */
	public static ArrayList loadWidgetsAndShortcuts(Context context) {
		PackageManager pm = context.getPackageManager();
		ArrayList retVal = new ArrayList();
		// The list mixes widget providers and shortcut-creating activities, so the comparator must
		// accept both kinds.
		retVal.addAll(AppWidgetManager.getInstance(context).getInstalledProviders());

		Intent shortcutsIntent = new Intent("android.intent.action.CREATE_SHORTCUT");
		retVal.addAll(pm.queryIntentActivities(shortcutsIntent, 0));
		Collections.sort(retVal, new ResolveComparator(pm));
		return retVal;
	}

	
	/**
	 * Delete the item's row on the loader thread.
	 */
	static void deleteItemRow(Context context,ItemInfo item){
	
		ContentResolver cr       = context.getContentResolver();
		// The URI is resolved now from the current id; the delete itself runs later on the loader
		// thread.
		final Uri   contentUri   = Favorites.getContentUri(item.id, false);		
		
		runOnLoader(new DeleteItemTask(cr, contentUri, item));
	}
	
	/**
	 * move an item to another container or cell.
	 */
	static void moveItemInDatabase(Context context, ItemInfo item, long container, long screen, int cellX, int cellY){
		
		item.container = container;
		item.cellX     = cellX;
		item.cellY     = cellY;
		
		if((context instanceof Launcher)&& (screen<0)&& (container == -101L)){
			item.screen= ((Launcher) context).getHotseat().getOrderInHotseat(cellX, cellY);
		}else{
			item.screen = screen;
		}
		
		// Only container, cell and screen are written; spans in the database stay as they were.
		final ContentValues values = new ContentValues();
		values.put("container", item.container);
		values.put("cellX", item.cellX);
		values.put("cellY", item.cellY);			
		values.put("screen", item.screen);			
					
		writeItemValues(context, values, item, "moveItemInDatabase");		
	}	
	
	
	static void removeItemInfo(ItemInfo item){
		
		final long id                         = item.id;
		final StackTraceElement[] stackTrace  = new Throwable().getStackTrace();
		// Carries the caller's stack to the loader thread for the same consistency check used by
		// updates.
		runOnLoader(new RemoveItemRowTask( item, id , stackTrace));
	}	
	
	/**
	 * Whether the item is an application shortcut with a MAIN action and a component.
	 */
	public static boolean isMainActivityShortcut(ItemInfo item){
		boolean result = false;
		if(item instanceof ShortcutInfo){
			ShortcutInfo info = (ShortcutInfo)item;
			Intent intent = info.intent;
			if(intent != null){
				ComponentName component = intent.getComponent();
				// Type 0 with a MAIN action and an explicit component qualifies; launcher
				// shortcuts of other types never do.
				if(info.itemType == 0 && "android.intent.action.MAIN".equals(intent.getAction()) && component != null){
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * read the workspace screens, keyed by rank.
	 */
	static TreeMap loadWorkspaceScreensDb(Context context){
		Cursor sc = context.getContentResolver().query(WorkspaceScreens.CONTENT_URI, null, null, null, null);
		// A TreeMap orders the screens by rank ascending; if two rows share a rank, the later one
		// replaces the earlier.
		TreeMap orderedScreens = new TreeMap();
		try{
			final int idIndex = sc.getColumnIndexOrThrow("_id");
			final int rankIndex = sc.getColumnIndexOrThrow("screenRank");
			while(sc.moveToNext()){
				// A bad row is logged and skipped so the remaining screens still load.
				try{
					long screenId = sc.getLong(idIndex);
					orderedScreens.put(sc.getInt(rankIndex), screenId);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}finally{
			sc.close();
		}
		return orderedScreens;
	}
	
	/**
	 * Cancels the running loader task, if any; returns whether it was running.
	 */
	private boolean stopLoaderTaskIfRunning(){
		
		boolean ret = false;
		// Read once into a local so the field can be replaced meanwhile without affecting this
		// check.
		LoaderTask task = loaderTask;
		if(task != null){
			if(task.isRunning()){
				ret = true;
			}
			// Cancelled even if it has finished; only a task still running makes the result true.
			task.cancel();			
		}
		return ret;
	}	
	
	final void notifyLoadFinished(){
		for(int i = 0; i < observers.size(); i++){
			((LoaderListener)observers.get(i)).onLoadFinished();
		}
	}
	
	/**
	 * decode the icon blob of the cursor row.
	 */
	Bitmap decodeIconBlob(Cursor iconInfoCursor, int iconIndex ,Context context){
		
		Bitmap icon = null;
		try{
			// A null or undecodable blob throws inside the try, so the result is null and callers
			// fall back to another icon.
			icon = IntentLauncher.makeIcon(BitmapFactory.decodeByteArray(iconInfoCursor.getBlob(iconIndex), 0, iconInfoCursor.getBlob(iconIndex).length), context);
		}catch(Exception ex){
			// undecodable blob, no icon
		}
		return icon;
	}
	
	public AppsModel getAppsModel(){
		return this.allAppsModel;
	}
	
	/**
	 * Reads the folder row with the given id into the map.
	 */
	FolderInfo loadFolderById(Context context, HashMap folderMap, long id){
		FolderInfo folderInfo = null;
		Cursor cursor = context.getContentResolver().query(Favorites.CONTENT_URI, null,
				"_id=? and (itemType=? or itemType=?)",
				new String[]{String.valueOf(id), String.valueOf(2)}, null);
		try{
			// With no matching row, null is returned and the map is left unchanged.
			if(!cursor.moveToFirst()){
				return folderInfo;
			}
			final int itemTypeIndex  = cursor.getColumnIndexOrThrow("itemType");
			final int titleIndex     = cursor.getColumnIndexOrThrow("title");
			final int containerIndex = cursor.getColumnIndexOrThrow("container");
			final int screenIndex    = cursor.getColumnIndexOrThrow("screen");
			final int cellXIndex     = cursor.getColumnIndexOrThrow("cellX");
			final int cellYIndex     = cursor.getColumnIndexOrThrow("cellY");
			switch(cursor.getInt(itemTypeIndex)){
				case 2:
					folderInfo = getOrCreateFolder(folderMap, id);
					break;
				default:
					break;
			}
			folderInfo.title     = cursor.getString(titleIndex);
			folderInfo.id        = id;
			folderInfo.container = cursor.getInt(containerIndex);
			folderInfo.screen    = cursor.getInt(screenIndex);
			folderInfo.cellX     = cursor.getInt(cellXIndex);
			folderInfo.cellY     = cursor.getInt(cellYIndex);
		}finally{
			cursor.close();
		}
		return folderInfo;
	}
	
	/**
	 * Builds a ShortcutInfo from an install-shortcut intent.
	 */
	ShortcutInfo createShortcutFromIntent(Context context,Intent intent,Bitmap fallbackIcon){
		
		Bitmap icon = null;
		final Intent originalIntent  = intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
		final String name            = intent.getStringExtra("android.intent.extra.shortcut.NAME");
		final Parcelable bitmap      = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
		boolean customIcon           = false;		
		Intent.ShortcutIconResource iconResource = null;	
		
		if(originalIntent == null){
			Logger.warn("Launcher.Model","Can't construct ShorcutInfo with null intent");
			return null;
		}else{
			// Icon sources are tried in order: an embedded bitmap, then an icon resource, then the
			// caller's fallback, then the default icon; only the default marks isFallbackIcon.
			if(bitmap != null && bitmap instanceof Bitmap){
				icon = IntentLauncher.makeIcon(new IconDrawable((Bitmap)bitmap), context);
				customIcon = true;
			}else{
				
				Parcelable extra = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
				if(extra != null && extra instanceof Intent.ShortcutIconResource){
					try{
						iconResource = (Intent.ShortcutIconResource) extra;
						final PackageManager packageManager = context.getPackageManager();
						Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
						final int id        = resources.getIdentifier(iconResource.resourceName, null, null);
						icon                = IntentLauncher.makeIcon(iconCache.getFullResIcon(resources, id), context);
					}catch(Exception e){
						// A failed resource load leaves icon null so the fallback chain below
						// still applies.
						Logger.error("Launcher.Model","Could not load shortcut icon: " + extra);
					}
				}
			}
			final ShortcutInfo info = new ShortcutInfo();
			if(icon == null){
				if(fallbackIcon == null){
					icon                     = getDefaultIcon();
					info.isFallbackIcon      = true;
				}else{
					icon					 = fallbackIcon;
				}
			}
			info.setIcon(icon);
			info.title                       = name;
			info.intent                      = originalIntent;
			info.usingCustomIcon             = customIcon;
			// The resource is kept even when loading it failed, so it can be stored with the
			// shortcut.
			info.iconResource                = iconResource;	
			
			return info;
		}
	}	
	
	public ShortcutInfo getShortcutInfo(PackageManager manager, Intent intent, Context context){
		return getShortcutInfoDetailed(manager, intent, context, null, -1, -1, null);
	}
	
	/*
	 * Builds a ShortcutInfo for an application intent; labels may come from labelCache.
	 */
	public ShortcutInfo getShortcutInfoDetailed(PackageManager manager, Intent intent, Context context,Cursor cursor, int iconIndex, int titleIndex,HashMap labelCache){
		
		Bitmap icon                  = null;
		ComponentName componentName  = intent.getComponent();
		
		// A missing component or a package that isPackageEnabled rejects makes this return null,
		// so callers must check.
		if(componentName == null || !isPackageEnabled(manager,componentName)){
			Logger.info("Launcher.Model","Invalid package found in getShortcutInfo: " + componentName);
			return null;
		}else{
			final ShortcutInfo info      = new ShortcutInfo();		
			try{
				// Package details are optional; a lookup failure is logged and the shortcut is
				// still built.
				info.loadFromPackage(manager.getPackageInfo(componentName.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES));
			}catch(PackageManager.NameNotFoundException e){
				Logger.info("Launcher.Model","getPackInfo failed for package "+ componentName.getPackageName());
			}
			if(intent.getComponent().getPackageName().equals("com.netqin.mobileguard")){
				info.appType = 1;
			}else if(intent.getComponent().getPackageName().equals("com.zrgiu.antivirus")){
				info.appType = 2;
			}			
			ResolveInfo resolved = null;
			
			// Activities in the target package that handle the same action with the DEFAULT
			// category are listed, to find the exact component's ResolveInfo.
			final Intent resolveIntent = new Intent(intent.getAction(), null);
			resolveIntent.addCategory("android.intent.category.DEFAULT");
			resolveIntent.setPackage(componentName.getPackageName());
			List<ResolveInfo> candidates = manager.queryIntentActivities(resolveIntent, 0);
			
			// keep the last activity that matches the component
			for(ResolveInfo ri : candidates){
				ComponentName candidate = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
				if(candidate.equals(componentName)){
					resolved =  ri;
				}
			}
			// When none of those candidates matches, the original intent is resolved directly,
			// which may pick a different activity.
			if(resolved == null){
				resolved = manager.resolveActivity(intent, 0);
			}		

			if(resolved != null && icon == null){
				icon = iconCache.getIcon(resolved, false);
			}	
			
			if(icon == null){
				icon                    = getDefaultIcon();
				info.isFallbackIcon     = true;
			}
			
			info.setIcon(icon);
			
			// Labels are cached by component name so a loader building many shortcuts loads each
			// label once; a null labelCache disables caching.
			if(resolved != null){
				final ComponentName key = toComponentName(resolved);
				if(labelCache != null && labelCache.containsKey(key)){
					info.title = (CharSequence) labelCache.get(key);
				}else{
					info.title = resolved.activityInfo.loadLabel(manager);
					if(labelCache != null){
						labelCache.put(key,info.title);
					}
				}
			}
			// Title fallbacks run in order: resolved label, then the cursor's title column, then
			// the component's class name, so the title is never left null.
			if(info.title == null && cursor != null){
				info.title = cursor.getString(titleIndex);
			}
			
			if(info.title == null){
				info.title = componentName.getClassName();
			}
			
			info.itemType = 0;
			return info;
		}
	}
	
	/**
	 * Groups the apps into sections of up to four by the first letter of their pinyin title.
	 */
	protected ArrayList groupAppsByLetter(Vector apps) {
        
		AppSection appSection = null;
        ArrayList<AppSection> groupedApps = new ArrayList<AppSection>();
       
        // Each app starts a section keyed by the upper-cased first pinyin letter, or "#" when the
        // pinyin is empty or the letter is not A–Z.
        for (int i = 0; i < apps.size(); i++) {
        	
        	ArrayList sectionApps = new ArrayList<Object>();
            AppInfo2 app = (AppInfo2)apps.get(i);
            
            appSection = new AppSection();
            // The section name is the title of the first app in the section only.
            appSection.setName(app.title.toString().trim());
            
            String pinyin = chineseSorter.toPinyin(app.title.toString().trim());
            
            String sTmp = "";
        	if(pinyin.length() == 0){
        		sTmp = "#";
        	}else{
        		sTmp = pinyin.substring(0, 1);
        		sTmp = sTmp.toUpperCase();
        	}
            
            String letter = sTmp.matches("[A-Z]")?sTmp.toUpperCase():"#";
            String key = letter;
            
            sectionApps.add(app);
            
            // Later apps with the same letter are pulled into this section and removed from the
            // vector until it holds four, so the vector passed in is changed. Example: titles
            // A1–A5 then B1 give [A1–A4], [A5], [B1].
            for (int j = i+1; j < apps.size(); j++) {
            	AppInfo2 appj = (AppInfo2)apps.get(j);
            	pinyin = chineseSorter.toPinyin(appj.title.toString().trim());
            	sTmp = "";
            	if(pinyin.length() == 0){
            		sTmp = "#";            		
            	}else{
            		sTmp = pinyin.substring(0, 1);
            		sTmp = sTmp.toUpperCase();
            	}
            	letter = sTmp.matches("[A-Z]")?sTmp.toUpperCase():"#";
            	if(letter.equals(key)){
            		if(sectionApps.size()<4){
	            		sectionApps.add(appj);
	            		apps.remove(appj);
	            		// Stepping j back keeps the index on the element that shifted into the
	            		// removed slot.
	            		j--;
            		}
            	}
            }
            appSection.setLetter(key);
            appSection.setApps(sectionApps);
            groupedApps.add(appSection);
        }
        
		return groupedApps;
	}
	
	/**
	 * Saves the item's icon unless the stored blob already matches it.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	void updateSavedIcon(Context context, ShortcutInfo info, byte[] data){
		boolean needSave = true;
		if(data != null){
			try{
				// A blob that decodes to the same pixels as the current icon skips the save; a
				// null decode throws here and is caught, so the icon is saved.
				if(BitmapFactory.decodeByteArray(data, 0, data.length).sameAs(info.getIcon(iconCache))){
					needSave = false;
				}
			}catch(Exception e){
				// undecodable blob, save the icon
			}
		}
		if(needSave){
			Logger.info("Launcher.Model","going to save icon bitmap for info=" + info);
			updateItemInDatabase(context, info);
		}
	}
	
	/**
	 * Persists the screen order, leaving out negative screen ids.
	 */
	void updateWorkspaceScreenOrder(Context context, ArrayList screens){
		// The copy is what gets filtered and handed to the task, so the caller's list is never
		// changed.
		ArrayList screensCopy = new ArrayList(screens);
		ContentResolver cr = context.getContentResolver();
		Uri uri = WorkspaceScreens.CONTENT_URI;
		// The saved order is the order of the list passed in. Only the copy is filtered.
		Iterator iter = screensCopy.iterator();
		while(iter.hasNext()){
			if((Long)iter.next() < 0L){
				iter.remove();
			}
		}
		runOnLoader(new UpdateScreenOrderTask(this, cr, uri, screensCopy));
	}
	
	 // bind the workspace items and the other items.
	public void bindItems(Context context, List workspaceItems, LauncherCallbacks cb, ArrayList items){
		// Nothing is posted when both lists are null or empty.
		if(workspaceItems!=null && !workspaceItems.isEmpty() || ( items !=null && !items.isEmpty())){
			runOnLoader(new BindItemsTask(this, context, workspaceItems, items, cb));
		}
	}
	
	public void addListener(LoaderListener listener){
		// Repeat registrations are ignored, so each listener is notified once per event.
		if(!observers.contains(listener)){
			observers.add(listener);
		}
	}
	
	public void setListener(AppListListener applistener){
		synchronized(bindLock){
			listener = applistener;
		}		
	}		
	
	// set the callback for this loader;
	public void setCallbacks(LauncherCallbacks callbacks) {
		synchronized(bindLock){
			this.callbacks =callbacks;
		}
	}
	
	void postToHandler(PackageChangeTask task) {
	    loaderHandler.post(task);
	}
	
	public void bindAppsAdded(ArrayList packageNames){
		// Read once so a concurrent setCallbacks cannot change the target between the null check
		// and the post.
		final LauncherCallbacks cbks = callbacks;
		if(cbks == null){
			Logger.error("Launcher.Model","Nobody to tell about the new app.  Launcher is probably loading.");
		}else{
			final Context context = launcher.getContext();
			runOnLoader(new BindAppsAddedTask(this, context, packageNames, cbks));			
		}
	}
	
	   // adds the default home activity to the list if it is missing
    public void ensureDefaultApp(List apps){
    	
    	// Nothing is added when no default home activity resolves.
    	ResolveInfo resolveInfo = AppUtils.getDefaultHome(launcher.getContext());
    	if(resolveInfo == null)  return ;
    	
    	boolean found = false;
    	final int ilen = apps.size();
    	for(int i = 0; i < ilen; i++){
    		// Matched on both package and class name; the default is appended at the end only when
    		// absent.
    		if(((ResolveInfo)apps.get(i)).activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)){
                if(((ResolveInfo)apps.get(i)).activityInfo.name.equals(resolveInfo.activityInfo.name)){
                	
                	Logger.info("alexsmith--LauncherModele--AllApp相机Activity名："+((ResolveInfo)apps.get(i)).activityInfo.name);
                	found = true;
                	break;
                }
    		}

    	}
    	if(found == false){
    		apps.add(resolveInfo);
    	}   	
    	
    }    

	public void startLoader(boolean isLaunching, int synchronousBindPage) {
		synchronized(bindLock){
			
			if(debugEnabled){
				Logger.info("Launcher.Model","startLoader isLaunching=" + isLaunching);
			}
			
			// Observers are told before any task is created, even when no callbacks are set and
			// nothing loads.
			for(int i = 0; i < observers.size(); i++){
				((LoaderListener)observers.get(i)).onLoadStarted(isLaunching);
			}
			pendingBinds.clear();
			if(callbacks != null){
				// A launch always binds. Otherwise a bind is forced only when a loader task was
				// still running and has been cut short; a task that loads the workspace anew binds it.
				boolean shouldBind = isLaunching ? true : stopLoaderTaskIfRunning();
				loaderTask         = new LoaderTask(this, launcher.getContext(),shouldBind);
				// With both data sets already loaded and a page requested, the bind runs
				// synchronously on the calling thread instead of reloading.
				if((synchronousBindPage > -1) && appsLoaded && workspaceLoaded){
					loaderTask.runBind(synchronousBindPage);
				}else{
					// Restores normal priority before posting, so the new load is not held at a
					// lowered priority.
					loaderThread.setPriority(Thread.NORM_PRIORITY);
					loaderHandler.post(loaderTask);
				}
				
			}
		}
	}
	
	// reset the load flags and stop the loading process.
	public void resetLoadFlags(boolean appStatus, boolean workspaceStatus){
		synchronized(bindLock){
			// The running task is stopped before the flags are cleared, so it cannot finish and
			// set them again afterwards.
			stopLoaderTaskIfRunning();			
			if(appStatus){
				appsLoaded = false;
			}
			
			if(workspaceStatus){
				workspaceLoaded = false;
			}
		}
	}
	
	/**
	 * Stores the icon blob of the item in the map when it may need to be checked later.
	 */
	boolean queueIconCheck(HashMap cache, ShortcutInfo info, Cursor c, int iconIndex){
		boolean queued = false;
		// Only icons that come from the application itself, neither custom nor fallback, are
		// queued, and only when external storage is removable.
		if(externalStorageRemovable && !info.usingCustomIcon && !info.isFallbackIcon){
			cache.put(info, c.getBlob(iconIndex));
			queued = true;
		}
		return queued;
	}
	
	public Bitmap getDefaultIcon(){
		// Built on first use and reused for every fallback icon from this model.
		if(defaultIcon == null){
			defaultIcon = IntentLauncher.makeIcon(iconCache.getDefaultIcon(), launcher.getContext());
		}
		return defaultIcon;
	}
	
	public void bindAppsUpdated(ArrayList list){
		final LauncherCallbacks cbks = callbacks;
		if(cbks == null){
			Logger.error("Launcher.Model","Nobody to tell about the new app.  Launcher is probably loading.");
		}else{
			// The updated items go in as workspace items with an empty second list, so bindItems
			// posts whenever the list is non-empty.
			bindItems(launcher.getContext(), list, cbks, new ArrayList());		
		}
	}

	public void unbindItems() {
		// Must run off the loader thread; it throws on that thread.
		if(loaderThread.getThreadId() == android.os.Process.myTid()){
			throw new RuntimeException("Expected unbindLauncherItemInfos() to " +
					"be called from the main thread");
		}
		pendingBinds.clear();
		// Cancels the queued bind runnables, which enqueuePendingBinds tagged with 1, before the
		// pending changes are flushed.
		taskQueue.cancel(1);
		flushPendingChanges();
	}
	
	void flushPendingChanges(){
		
		ArrayList itemsOrphans  = new ArrayList();
		ArrayList itemsAdds     = new ArrayList();
		ArrayList itemsModifies = new ArrayList();
		
		// The lists are copied under dataLock so UnbindTask works on a snapshot unaffected by
		// later changes.
		synchronized(dataLock){
			itemsOrphans.addAll(orphanedItems);
			itemsAdds.addAll(changedItems);
			itemsModifies.addAll(modifiedItems);		
		}
		
		runDeferred(new UnbindTask(this, itemsOrphans, itemsAdds, itemsModifies));		
	}
	
    /**
     * Runs a waiter on the loader thread and blocks until it has run.
     */
    public void flushAndWait() {
    	
    	flushRequested = true;
    	final FlushWaiter waiter = new FlushWaiter(this);
    	// The waiter's monitor is held from before the post until wait releases it, so a signal
    	// from the loader thread cannot arrive before this thread starts waiting.
    	synchronized(waiter){
			runOnLoader(waiter);
			if(loaderTask != null){
				// Wakes any thread waiting on the loader task's monitor, so a paused loader can
				// move on to the waiter.
				synchronized(loaderTask){
					loaderTask.notify();
				}
			}
			boolean waited= false;
			// An interrupt does not end the wait; it is retried until the waiter signals.
			while(!waited){
				try{
					waiter.wait();
					waited = true;
				}catch(InterruptedException e){
					// keep waiting
				}
			}
		}
    }	
    
    public void clearListener(){
    	if(listener != null){
    		listener = null;
    	}
    }	
	
	/*
	 * reload everything from scratch.
	 */
	public void forceReload(){
		// Callbacks hear of the reset before the flags are cleared and the loader restarts.
		LauncherCallbacks cb = callbacks;
		if(cb != null){
			cb.onLoaderReset();
		}
		resetLoadFlags(true, true);
		
		// The instance count is lowered only when this launcher is not the default home.
		if(!AppUtils.isLauncherDefault(launcher.getContext())){
			Launcher.instanceCount --;
		}
		startLoaderIfNeeded();
		
	}	

	public void startLoaderIfNeeded(){
		LauncherCallbacks cb;
		boolean loading;
		// The loader is started only when callbacks exist and report that loading has not
		// finished; it is started without a launch flag and without a synchronous bind page.
		if(callbacks != null && (cb = callbacks) != null && !cb.isLoadingFinished()){
			loading = true;
		}else{
			loading = false;
		}
		if(loading)
		  startLoader(false,-1);
	}
	
	void enqueuePendingBinds(){
		if(!pendingBinds.isEmpty()){
			for(Runnable r : (ArrayList<Runnable>) pendingBinds){
				// Tag 1 lets unbindItems cancel these runnables as a group.
				taskQueue.enqueueTagged(r, 1);
			}
			pendingBinds.clear();
		}
	}
	
	public void stopLoader(){
		synchronized(bindLock){
			if(loaderTask != null){
				loaderTask.cancel();
			}
		}
	}
	
	public boolean isAppsLoaded(){
		return appsLoaded;
	}
	
	boolean isLoaderBinding(){
		synchronized(bindLock){
			boolean bind;
			if(loaderTask != null){
				// Read under bindLock so the task cannot be replaced between the null check and
				// the query.
				bind = loaderTask.isBindingActive();
			}else{
				bind = false;
			}
			return bind;
		}
	}
	
	public ArrayList getSortedApps(){
		if(sortedApps == null){
			// A clone is grouped because groupAppsByLetter removes elements from the vector it is
			// given.
			sortedApps = groupAppsByLetter((Vector) allAppsModel.apps.clone());
		}
		return sortedApps;
	}
	
	/**
	 * Drops the all-apps sections; getSortedApps groups the apps again when next asked.
	 */
	public void release(){
		sortedApps = null;
	}
	
	public List getListeners(){
		// The live list is returned, so callers' changes affect notifications.
		return observers;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 2 is the default operation, kept for PACKAGE_CHANGED and for PACKAGE_ADDED with the
		// replacing flag set.
		int op = 2;
		if(debugEnabled){
			Logger.info("Launcher.Model","onReceive intent="+ intent);
		}
		Logger.debug("alex","aaaaa_intent:"+ intent);
		final String action = intent.getAction();
		Logger.debug("alex","aaaaa_action:"+ action);
		
		if("android.intent.action.PACKAGE_CHANGED".equals(action) || 
				"android.intent.action.PACKAGE_REMOVED".equals(action) || 
				"android.intent.action.PACKAGE_ADDED".equals(action)){	
			
			final String pkgName = intent.getData().getSchemeSpecificPart();// the package name
			
			// Broadcasts about this launcher's own package are ignored.
			if(!TextUtils.isEmpty(pkgName) && pkgName.equals(context.getPackageName())){
				return ;
			}
			
			boolean replacing    = intent.getBooleanExtra("android.intent.extra.REPLACING",false);
			Logger.info("Launcher.Model","replacing = " +replacing);
			
			if((pkgName == null) || (pkgName.length() == 0)){
				return;
			}
			if("android.intent.action.PACKAGE_CHANGED".equals(action)){
				Logger.info("Launcher.Model","ACTION_PACKAGE_CHANGED");
			}else if("android.intent.action.PACKAGE_REMOVED".equals(action)){
				// A replacing removal gets op 0 and posts nothing, since the add that follows it
				// arrives with the replacing flag and op 2.
				if(!replacing){
					op              = 3;
				}else{
					op              = 0;
				}
			}else if("android.intent.action.PACKAGE_ADDED".equals(action)){
				if(!replacing){	
					Logger.info("Launcher.Model","ACTION_PACKAGE_ADDED");
					op              = 1;
				}else{					
					Logger.info("Launcher.Model","ACTION_PACKAGE_ADDED --> OP_UPDATE");
				}
			}else{
				op = 0;
			}
			// Only non-zero operations are posted, as a single-package array on the loader
			// handler.
			if(op != 0){
				postToHandler(new PackageChangeTask(this, op, new String[]{pkgName}));
			}
			
		}else if("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)){
			Logger.info("Launcher.Model","ACTION_EXTERNAL_APPLICATIONS_AVAILABLE");
			String []packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
			
			// All packages from the broadcast's list are handed over in one task.
			postToHandler(new PackageChangeTask(this, 5,packages));
			
		}else if("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)){
			Logger.info("Launcher.Model","ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE");
			
		}else if("android.intent.action.LOCALE_CHANGED".equals(action)){
			Logger.info("Launcher.Model","ACTION_LOCALE_CHANGED");
			// Context cleanup runs before the reload, so the reload starts from cleared state.
			ContextCleaner.clean();
			forceReload();
			
		}else if("android.intent.action.CONFIGURATION_CHANGED".equals(action)){
			Logger.info("Launcher.Model","ACTION_CONFIGURATION_CHANGED");
			Configuration conf = context.getResources().getConfiguration();
			// Only a real change of mobile country code forces a reload; the new value is recorded
			// in either case.
			if(currentMcc != conf.mcc){
				Logger.info("Launcher.Model","Reload apps on config change. curr_mcc:"+conf.mcc+" prevmcc:"+(currentMcc));
				forceReload();
			}
			currentMcc=conf.mcc;
		}else if((Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN) &&("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED".equals(action)||"android.search.action.SEARCHABLES_CHANGED".equals(action))){
			if(callbacks!=null){
				LauncherCallbacks c=callbacks;
				if(c != null){
					c.onSearchablesChanged();
				}
			}
		}else if("android.search.action.SEARCHABLES_CHANGED".equals(action)&&(callbacks!=null)){
			LauncherCallbacks c=callbacks;
			if(c != null){
				c.onSearchablesChanged();
			}
		}	
	}
}
