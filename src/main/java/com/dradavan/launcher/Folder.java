/*
 * Shows one launcher folder as pages of 3-by-3 CellLayouts inside a FolderWorkSpace, with an
 * editable name field above them and a page indicator below. bind() turns the FolderInfo contents
 * into icon views: it keeps saved page and cell positions when the first item has a page, and
 * otherwise lays items out again in reading order; both paths write positions back through
 * LauncherModel. A long click takes an icon out of its page and out of folderInfo to start a drag.
 * Two DelayTimers drive reordering (250 ms) and delayed exit (800 ms) while the drag moves,
 * onDropFinished puts the icon back, and onDrop resets the shared drag flags and saves every
 * position. itemsDirty marks the cached reading-order list as stale, and the open and close
 * animations scale and slide the folder between its icon and the screen centre.
 */
package com.dradavan.launcher;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.dradavan.launcher.anim.AnimationListener;
import com.dradavan.utils.AppUtils;
import com.dradavan.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Folder extends LinearLayout implements View.OnClickListener,
			View.OnLongClickListener, DragSource2, FolderChangeListener,
			TextView.OnEditorActionListener, View.OnFocusChangeListener, DropTarget2,
			PageScroller{

	/**
	 * Set in the constructor by casting the inflating Context, so the folder can only be inflated
	 * from a Launcher.
	 */
	protected Launcher launcher;
	FolderWorkSpace workspace;
	FolderEditText editText;
	FolderIcon folderIcon;
	Handler handler;
	private InputMethodManager inputMethodManager;
	protected DragController dragController;  //拖拽操作类

	protected FolderInfo folderInfo;  // 元数据类--文件夹
	private Drawable dragDrawable;    //文件夹正在拖拽的icon
	private View dragView;            //文件夹正在拖拽的view
	private ShortcutInfo dragItem;    //文件夹正在拖拽的应用，且当前唯一
	private ButtonDropTarget dropTarget = null;     //抽屉接收文件夹图标view
	private CellLayout sourceLayout;  //被拖移的应用之前所在的层
	private CellLayout currentDropLayout;
	private static String defaultFolderName;
	private static String hintText;
	
	private ActionMode.Callback selectionCallback;
	private final IconCache iconCache;
	private FrameLayout contentFrame;
	PageIndicator pageIndicator;   //页码指示器
	private int maxItems, maxPages;
	/**
	 * Starts at -1 and closeAndReset sets it to 0; while it equals 1, onRemove defers the relayout
	 * to rebindOnOpen instead of doing it at once.
	 */
	int animState = -1;
	/**
	 * Set by onRemove during state 1 and by resetAfterDrop; finishClose reads it, lays the items
	 * out again and clears it.
	 */
	private boolean rebindOnOpen = false;           //是否需要重新加载数据
	/**
	 * Holds a drop that arrived while an uninstall was pending; closeOpenFolder runs it, and
	 * onDrop treats a non-null value as meaning the call is that replay.
	 */
	Runnable deferredDrop;
	private boolean waitingForUninstall;
	private boolean uninstallSucceeded;
	private boolean rebindPending;
	AnimationListener animationListener; 
	
	/**
	 * Grid size of each folder page; the reading-order scan and maxItems use it, while the paging
	 * code hard-codes 9 per page, so the two agree only for 3 by 3.
	 */
	int cellCountX = 3, cellCountY = 3;
	/**
	 * Cache of the item views in page, row and column order; getItemsInReadingOrder rebuilds it
	 * only when itemsDirty is true.
	 */
	private ArrayList itemsInReadingOrder;
	boolean itemsDirty;
	boolean layoutChanged;
	/**
	 * Nearest cell to the dragged point, refreshed by onDragLeave and read by the reorder
	 * listener.
	 */
	int[] cellPos;  //当前格子的位置
	private int editTextHeight;

	/**
	 * Last cell that armed the reorder timer; onDragStart resets it to -1,-1 so the first computed
	 * cell always counts as new.
	 */
	private int[] lastCellPos;
	/**
	 * Fires dragUpdateListener 250 ms after the drag settles on a new cell.
	 */
	private DelayTimer reorderTimer;
	/**
	 * Fires delayedExitListener 800 ms after an incomplete drag exits; cancelled by onDragStart
	 * and by onDrop when the drop lands elsewhere.
	 */
	private DelayTimer exitDelayTimer;
	/**
	 * True from a long click until onDrop; finishClose uses it to postpone closing an empty
	 * folder.
	 */
	private boolean dragInProgress;
	/**
	 * Set by finishClose when the folder empties during a drag, so onDrop can schedule the close
	 * afterwards.
	 */
	private boolean closePending;
	/**
	 * Set when a failed drop reopens the folder; finishClose then skips the empty-folder close
	 * once and clears it.
	 */
	private boolean reopenPending;
	/**
	 * Set by markDragAborted during a drag; it stops onDrop from scheduling the empty-folder
	 * close.
	 */
	private boolean exitedAfterDrag;
	private boolean hintCleared;
	/**
	 * Highest page id created so far; getMaxScreenId increments it to make a fresh page id.
	 */
	int maxScreenId;
	private float pivotXForIcon;
	private float pivotYForIcon;
	private Typeface typeface;
	/**
	 * Fixed folder height, 70 percent of the display height, computed once in the constructor.
	 */
	private int screenHeightPixels;
	
	public Folder(Context context, AttributeSet attrs) {
		super(context, attrs);
		LauncherAppState lapState = LauncherAppState.getInstance();
		itemsInReadingOrder = new ArrayList();
		itemsDirty = false;
		layoutChanged = false;
		cellPos = new int[2];
		lastCellPos = new int[2];
		reorderTimer = new DelayTimer();
		exitDelayTimer = new DelayTimer();
		dragInProgress = false;
		closePending = false;
		reopenPending = false;
		exitedAfterDrag = false;
		hintCleared = false;
		maxScreenId = 0;
		selectionCallback = new FolderSelectionCallback(this);
		dragUpdateListener = new DragUpdateHandler(this);
		delayedExitListener = new DelayedExitHandler(this);
		setAlwaysDrawnWithCacheEnabled(false);
		iconCache = lapState.getIconCache();
		
		Resources res = getResources();
		// Ten pages of 3 by 3 gives a capacity of 90 items, checked by isFull.
		maxItems = cellCountX * cellCountY * 10;
		maxPages = 10;
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Static, so the strings are loaded by the first Folder and then shared by every later
		// instance.
		if (defaultFolderName == null) {
		    defaultFolderName = res.getString(R.string.folder_name);
		}
		if (hintText == null) {
			hintText = getContext().getString(R.string.folder_hint_text);
		}
		// launcher has to be assigned before getScreenHeightPixels runs below, because that method
		// reads the display through it.
		launcher = (Launcher) context;
		
		setFocusableInTouchMode(true);
		typeface = Typeface.createFromAsset(
				launcher.getAssets(),
				"fonts/Roboto-Regular.ttf");
		handler = new Handler();
		screenHeightPixels = getScreenHeightPixels();
	}

	/**
	 * Inflated with a null root, so the folder has no layout params until setupContentForNumItems
	 * or centerInScreen gives it DragLayer params.
	 */
	@SuppressLint("InflateParams")
	static Folder inflate(Context context) {
		Folder folder = (Folder) LayoutInflater.from(context).inflate(
				R.layout.user_folder, null);
		return folder;
	}

	/**
	 * Sends nothing when accessibility is off; otherwise the event carries the folder's own state
	 * plus the given text.
	 */
	private void announceForAccessibility(int event, String what) {
		AccessibilityManager accessibilityManager = (AccessibilityManager) getContext()
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (accessibilityManager.isEnabled()) {
			AccessibilityEvent ae = AccessibilityEvent.obtain(event);
			onInitializeAccessibilityEvent(ae);
			ae.getText().add(what);
			accessibilityManager.sendAccessibilityEvent(ae);
		}
	}

	/**
	 * Rewrites cellX, cellY and screenId for every item: it sorts them with CellOrderComparator
	 * (given the largest cellX plus one), then fills pages of 9 left to right and top to bottom.
	 * An empty list does nothing.
	 */
	private void assignCellPositions(ArrayList items) {
		int largestIndex = 0;
		int count = items.size();
		for (int j=0;j<count;j++){
			ShortcutInfo shortcutInfo = (ShortcutInfo) items.get(j);
			if (shortcutInfo.cellX > largestIndex) {
				largestIndex = shortcutInfo.cellX;
			}
		}
		// Sorting must happen before positions are rewritten, because the comparator reads the old
		// cell values.
		Collections.sort(items, new CellOrderComparator(this, largestIndex + 1));
		// Pages hold 9 items each
		int maxPages = count / 9;
		int countX = cellCountX;
		// Example with 11 items: count/9 is 1, so page 0 takes items 0 to 8 and page 1 takes items
		// 9 and 10; item 10 gets index 1, so x=1, y=0, screenId=1. With exactly 9 items, the loop
		// for page 1 runs from 9 to 9 and adds nothing.
		for (int m = 0; m <= maxPages; m++) {
			for (int n = m * 9; n < ((count > (m + 1) * 9) ? ((m + 1) * 9)
					: count); n++) {
				int x = (n - m * 9) % countX;
				int y = (n - m * 9) / countX;
				ShortcutInfo info = (ShortcutInfo) items.get(n);
				info.cellX = x;
				info.cellY = y;
				info.screenId = m;
			}
		}
	}

	/**
	 * Sizes and centres the folder inside the device's available area and, when center is given,
	 * writes the top-left x and y into it. With one page the indicator is hidden. Nothing is laid
	 * out if page 0 does not exist.
	 */
	private void centerInScreen(int[] center) {
		DragLayer.LayoutParams layoutParams = new DragLayer.LayoutParams(0, 0);
		DeviceProfile grid = LauncherAppState.getInstance().getProfile().getDeviceProfile();
		CellLayout currentCellLayout = (CellLayout) workspace.getChildAt(0);
		if (workspace.getChildCount() == 1) {
			pageIndicator.setVisibility(View.INVISIBLE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
		}
		if (currentCellLayout != null) {
			int availableWidth = (int) (grid.availableWidthPx - getResources().getDimension(
					R.dimen.folder_gap_to_page_edge_width) * 2.0F);
			int height = screenHeightPixels;
			
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.width = availableWidth;
			layoutParams.height = height;
			Logger.log("文件夹宽高："+availableWidth+"--" + height);
			// Example: availableWidthPx 1080 and a gap of 40 give a width of 1000 and x = (1080 -
			// 1000) / 2 = 40.
			layoutParams.x = (grid.availableWidthPx - layoutParams.width) / 2;
			layoutParams.y = (grid.availableHeightPx - height) / 2;
			if (center != null) {
				center[0] = layoutParams.x;
				center[1] = layoutParams.y;
			}
			setLayoutParams(layoutParams);
			FrameLayout.LayoutParams workspaceLayoutParams = (FrameLayout.LayoutParams) workspace.getLayoutParams();
			workspaceLayoutParams.gravity = Gravity.CENTER;
			workspace.setLayoutParams(workspaceLayoutParams);
		}
	}

	/**
	 * Returns the centre of the drag region in the same coordinates as x and y, reusing result
	 * when one is passed in. Example: x=500, xOffset=100 and a region 200 wide give 400 + 100 =
	 * 500.
	 */
	private float[] computeDragPosition(int x, int y, int xOffset,
			int yOffset, DragAnimatable view, float[] result) {
		if (result == null) {
			result = new float[2];
		}

		x -= xOffset;
		y -= yOffset;

		result[0] = x + view.getDragRegion().width() / 2;
		result[1] = y + view.getDragRegion().height() / 2;
		return result;
	}

	/**
	 * Never returns less than 2; the count reaches setupContentForNumItems, whose layout step does
	 * not use it.
	 */
	private int clampMinCount(int count) {
		return Math.max(count, 2);
	}

	// Shifts the items between the empty cell sp and the target cell cp one
	// step toward sp, leaving sp at the last moved item's old position.
	final void reflowIntoSpace(int[] sp, int[] cp) {
		// sp is changed in place, so afterwards the caller holds the cell left empty by the last
		// view that moved; only views whose animateChildToPosition succeeds move sp. All work
		// happens on the current drop page.
		int i;
		int endX;
		int startY;
		int delay = 0;
		// Each moved icon starts a little later than the last, with shrinking gaps: delays go 0,
		// 30, 57 and 81 ms, as the gap is multiplied by 0.9 each time.
		float iconDelay = 30.0F;

		// Target after the empty cell: scan forward from the cell just after sp to cp and pull
		// each view back by one slot.
		if (isAfter(cp, sp)) {
			// When sp is in the last column, the next cell in reading order is the first column of
			// the next row.
			if (sp[0] >= workspace.getCurrentDropLayout().getCountX() - 1) {
				startY = sp[1] + 1;
			} else {
				startY = sp[1];
			}

			// Rows before cp's row are scanned to their last column; cp's row stops at cp[0].
			for (i = startY; i <= cp[1]; i++) {
				int startX;
				if (i == sp[1]) {
					startX = sp[0] + 1;
				} else {
					startX = 0;
				}

				if (i < cp[1]) {
					endX = workspace.getCurrentDropLayout().getCountX() - 1;
				} else {
					endX = cp[0];
				}

				for (int j = startX; j <= endX; j++) {
					View view = workspace.getCurrentDropLayout().getChildAt(j, i);
					if (view != null
							&& workspace.getCurrentDropLayout().animateChildToPosition(view, sp[0], sp[1], 230, delay, true, true)) {
						sp[0] = j;
						sp[1] = i;
						delay = (int) (delay + iconDelay);
						iconDelay = (float) (iconDelay * 0.9);
					}
				}
			}
		} else {
			// Target before the empty cell: scan backwards, and when sp is in column 0 the
			// previous cell is the last column of the row above.
			if (sp[0] == 0) {
				startY = sp[1] - 1;
			} else {
				startY = sp[1];
			}

			// Rows after cp's row run down to column 0; cp's row stops at cp[0].
			for (i = startY; i >= cp[1]; i--) {
				int startX;
				if (i == sp[1]) {
					startX = sp[0] - 1;
				} else {
					startX = workspace.getCurrentDropLayout().getCountX() - 1;
				}

				if (i > cp[1]) {
					endX = 0;
				} else {
					endX = cp[0];
				}
				for (int j = startX; j >= endX; j--) {
					View view = workspace.getCurrentDropLayout().getChildAt(j, i);
					if (view != null
							&& workspace.getCurrentDropLayout().animateChildToPosition(view, sp[0], sp[1], 230, delay, true, true)) {
						sp[0] = j;
						sp[1] = i;
						delay = (int) (delay + iconDelay);
						iconDelay = (float) (iconDelay * 0.9);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the pages from saved positions and returns true, or returns false (leaving the
	 * pages alone) for an empty list or when the first item has page id -1, so that bind lays
	 * everything out afresh. Only the first item decides this.
	 */
	private boolean bindItemsFromList(ArrayList items) {
		boolean bound = false;
		if (items.size() > 0) {
			ShortcutInfo shortcutInfo = (ShortcutInfo) items.get(0);
			// Items with page -1 are set aside and added through onAdd after the others, so they
			// take cells the saved items left free.
			if (shortcutInfo != null && shortcutInfo.screenId != -1L) {
				ArrayList screenIds = new ArrayList();
				ArrayList toRemove = new ArrayList();
				ArrayList nullGroupItemInfos = new ArrayList();

				for (ShortcutInfo item : (ArrayList<ShortcutInfo>) items) {
					if (!screenIds.contains(item.screenId)
							&& item.screenId != -1L) {
						screenIds.add(item.screenId);
					}
				}

				// Existing pages are emptied before the saved pages are created again.
				for (Long screenId : (ArrayList<Long>) workspace.getScreenOrder()) {
					workspace.screenLayouts.remove(screenId);
					workspace.getScreenLayout(screenId).removeAllViews();
				}

				// Pages are created in ascending id order, and maxScreenId tracks the largest id
				// so later new pages do not reuse an id.
				Collections.sort(screenIds);
				for (Long screenId : (ArrayList<Long>) screenIds) {
					long id = screenId;
					if (id > maxScreenId) {
						maxScreenId = (int) id;
					}
					workspace.ensureScreen(id);
				}

				// Items that bindItemView cannot fit anywhere are collected and then removed from
				// the folder and the database.
				for (int i = 0; i < items.size(); i++) {
					ShortcutInfo item = (ShortcutInfo) items.get(i);
					if (item.screenId == -1L) {
						nullGroupItemInfos.add(item);
					} else if (!bindItemView(item)) {
						toRemove.add(item);
					}
				}

				for (ShortcutInfo item : (ArrayList<ShortcutInfo>) toRemove) {
					folderInfo.removeItem(item);
					LauncherModel.deleteItemRow(launcher, item);
				}

				itemsDirty = true;
				updateFocusLinks();
				folderInfo.addListener(this);
				// A folder still carrying the default name shows an empty field rather than that
				// name.
				if (!defaultFolderName.contentEquals(folderInfo.title)) {
					editText.setText(folderInfo.title);
				} else {
					editText.setText("");
				}
				persistOrder();

				for (ShortcutInfo itemInfo : (ArrayList<ShortcutInfo>)nullGroupItemInfos) {
					onAdd(itemInfo);
				}
				nullGroupItemInfos.clear();
				bound = true;
			}
		}

		return bound;
	}

	/**
	 * Makes sure enough 9-cell pages exist for count items. Example: 18 gives 2, reduced to 1
	 * because it divides exactly, so pages 0 and 1; 19 gives pages 0 to 2; 0 gives page 0.
	 */
	private void ensureScreensForCount(int count) {
		int lastScreen = count / 9;
		if (count % 9 == 0 && lastScreen != 0) {
			lastScreen--;
		}
		for (int i = 0; i <= lastScreen; i++) {
			if (i > maxScreenId) {
				maxScreenId = i;
			}
			workspace.ensureScreen((long) i);
		}
	}

	/**
	 * Compacts every page: it empties all pages, then puts each view back into the first free cell
	 * of its own page in list order. Only items whose cell changed are written with placeItem.
	 */
	private void arrangeItems(ArrayList items) {
		int nextPos[] = new int[2];
		ItemInfo info;
		View view;

		// The list is taken before the pages are cleared; reading it afterwards would find
		// nothing, because the cache is rebuilt from the live pages.
		if (items == null)
			items = this.getItemsInReadingOrder();

		for (Long screenNum : (ArrayList<Long>) workspace.getScreenOrder()) {
			CellLayout layout = workspace.getScreenLayout(screenNum);
			layout.removeAllViews();
		}

		// When a ButtonDropTarget was recorded by a failed drop, the re-adding is bracketed by
		// beginItemMove and endItemMove on the source page, and the target is then forgotten.
		if (dropTarget != null && dropTarget instanceof ButtonDropTarget)
			sourceLayout.beginItemMove(dragView);

		for (int i = 0; i < items.size(); i++) {
			view = (View) items.get(i);
			info = (ItemInfo) view.getTag();

			// This will move the item from its heavy over-sized container back
			// to one of the
			// CellLayouts
			CellLayout cl = workspace.getScreenLayout(info.screenId);
			// Because the page was emptied, the free cells fill in reading order, so items close
			// any gaps while keeping their order.
			cl.findFreeCell(nextPos, 1, 1); // find next empty spot in the
											// layout for the item
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
			lp.cellX = nextPos[0];
			lp.cellY = nextPos[1];

			if (info.cellX != nextPos[0] || info.cellY != nextPos[1]) {
				info.cellX = nextPos[0];
				info.cellY = nextPos[1];
				LauncherModel.placeItem(launcher, info, folderInfo.id,
						info.screenId, info.cellX, info.cellY);
			}
			if (workspace.getLayoutForView(view) != null) {
				workspace.getLayoutForView(view).removeView(view);
			}
			// The view's item id is used as the child id.
			cl.addViewToCell(view, -1, (int) info.id, lp, true, false);
		}
		itemsDirty = true;
		if (dropTarget != null && dropTarget instanceof ButtonDropTarget) {
			sourceLayout.endItemMove(dragView);
			dropTarget = null;
		}
	}

	/**
	 * Matches by identity of the view tag against item, scanning every cell of every page; returns
	 * null when no view is found.
	 */
	private View findViewForItem(ShortcutInfo item) {
		for (Long screenNum : (ArrayList<Long>) workspace.getScreenOrder()) {
			CellLayout layout = workspace.getScreenLayout(screenNum);
			for (int i = 0; i < layout.getCountY(); i++) {
				for (int j = 0; j < layout.getCountX(); j++) {
					View view = layout.getChildAt(j, i);
					if (view != null && view.getTag() == item)
						return view;
				}
			}
		}
		return null;
	}

	/**
	 * Height left for the pages: the fixed folder height minus the measured name field and the two
	 * folder margins.
	 */
	private int getContentAreaHeight() {
		return screenHeightPixels
				- editText.getMeasuredHeight()
				- ((int) getResources().getDimension(R.dimen.folder_first_margin) + (int) getResources().getDimension(R.dimen.folder_second_margin));
	}

	private int getFolderHeight() {
		return getPaddingTop() + getPaddingBottom() + getContentAreaHeight() + editTextHeight;
	}

	/**
	 * Same width that centerInScreen and onMeasure give the folder; the animations use it to find
	 * the folder's centre.
	 */
	private int getFolderWidth() {
		return (int) (LauncherAppState.getInstance().getProfile().getDeviceProfile().availableWidthPx - getResources()
				.getDimension(R.dimen.folder_gap_to_page_edge_width) * 2);
	}
	
    /**
     * Example: a 1920-pixel-high display gives (int)(1920 * 0.7) = 1344.
     */
    private int getScreenHeightPixels() {
        final Display defaultDisplay = launcher.getWindowManager().getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getMetrics(dm);
        return (int) (dm.heightPixels * 0.7);
    }
	
	/**
	 * Hands the indicator one thumbnail per workspace page.
	 */
	private void refreshPageIndicator() {
		pageIndicator.beginUpdate(true);
		final ArrayList thumbnails = new ArrayList();
		for (int i = 0; i < workspace.getChildCount(); ++i) {
			thumbnails.add(workspace.getPageThumbnail(i, true));
		}
		pageIndicator.setPages(thumbnails,true);
	}

	/**
	 * Assumes page 0 exists; an empty first cell just leaves focus where it is.
	 */
	final void focusFirstCell() {
		View view = ((CellLayout) workspace.getChildAt(0)).getChildAt(0, 0);
		if (view != null)
			view.requestFocus();
	}

	/**
	 * For each item in reading order, builds a row of id, folder id as container, cell and page,
	 * and passes the whole list to the model's ensureDefaultApp.
	 */
	private void persistOrder() {
		ArrayList orderedItems = getItemsInReadingOrder();
		ArrayList orderedItemsList = new ArrayList();
		for (int i = 0; i < orderedItems.size(); i++) {
			ItemInfo item = (ItemInfo) ((View) orderedItems.get(i))
					.getTag();
			ContentValues contentValues = new ContentValues();
			long itemId = item.id; // 图标id
			long cid = folderInfo.id; // 文件夹id
			int x = item.cellX;
			int y = item.cellY;
			long screen = item.screenId;

			contentValues.put("_id", itemId);
			contentValues.put("container", cid); // 放置在文件夹中
			contentValues.put("cellX", x);
			contentValues.put("cellY", y);
			contentValues.put("screen", screen);
			LauncherModel.removeItemInfo(item);
			orderedItemsList.add(contentValues);
		}
		LauncherAppState.getModel().ensureDefaultApp(orderedItemsList);
	}

	/**
	 * Writes each item's current cell and page to the database, with the folder id as container,
	 * in reading order.
	 */
	private void persistCellPositions() {
		ArrayList orderedItems = getItemsInReadingOrder();
		ArrayList orderedItemsList = new ArrayList();

		for (int i = 0; i < orderedItems.size(); i++) {
			ItemInfo item = (ItemInfo) ((View) orderedItems.get(i))
					.getTag();
			orderedItemsList.add(item);
			LauncherModel.moveItemInDatabase(launcher, item, folderInfo.id,
					item.screenId, item.cellX, item.cellY);
		}
	}

	/**
	 * The count is not used; the items are compacted in their current reading order.
	 */
	private void setupContentDimensions(int count) {
		arrangeItems(getItemsInReadingOrder());
	}

	/**
	 * Creates DragLayer params with customPosition when the folder has none yet, as after inflate,
	 * then centres it.
	 */
	private void setupContentForNumItems(int count) {
		setupContentDimensions(count);

		DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
		// customPosition lets centerInScreen's x and y take effect.
		if (lp == null) {
			lp = new DragLayer.LayoutParams(0, 0);
			lp.customPosition = true;
			setLayoutParams(lp);
		}
		centerInScreen(null);
	}

	/**
	 * Takes the folder out of the drag layer, marks folderInfo closed, stops accepting drops and
	 * moves focus back to the folder icon.
	 */
	final void finishClose() {
		DragLayer dragLayer = (DragLayer) getParent();
		if (dragLayer != null) {
			dragLayer.removeView(this);
		}
		folderInfo.opened = false;
		dragController.removeDropTarget(this);
		clearFocus();
		folderIcon.requestFocus();
		// A relayout postponed by onRemove or resetAfterDrop is done here, while the folder is
		// hidden.
		if (rebindOnOpen) {
			int newCount = clampMinCount(getItemCount());
			setupContentForNumItems(newCount);
			rebindOnOpen = false;
		}
		// An empty folder is closed at once only when no drag or reopen is pending; during a drag
		// the close is left to onDrop through closePending.
		if (getItemCount() <= 0) {
			if (dragInProgress || reopenPending) {
				if (dragInProgress) {
					closePending = true;
				}
			} else {
				scheduleCloseIfEmpty();
			}
		}
		reopenPending = false;
	}

	/**
	 * Posts the close only when no page has a view at index 0, so it is posted only if the folder
	 * is really empty; rebindPending is set either way.
	 */
	private void scheduleCloseIfEmpty() {
		Runnable r = new ScheduleCloseRunnable(this);
		if (this.getViewAt(0) == null) {
			handler.post(r);
		}
		rebindPending = true;
	}

	/**
	 * Points every arrow direction from the name field at the view that getViewAt finds for the
	 * last index; without such a view, the links are left unchanged.
	 */
	private void updateFocusLinks() {
		View lastChild = this.getViewAt(this.getItemCount() - 1);
		if (lastChild != null) {
			editText.setNextFocusDownId(lastChild.getId());
			editText.setNextFocusRightId(lastChild.getId());
			editText.setNextFocusLeftId(lastChild.getId());
			editText.setNextFocusUpId(lastChild.getId());
		}
	}

	/**
	 * Consumes every touch that reaches the folder itself, so it does not reach the views beneath.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * Needs workspace, so it must be called after onFinishInflate.
	 */
	public void setDragController(DragController dragController) {
		this.dragController = dragController;
		workspace.setup(this.dragController);
	}

	void setFolderIcon(FolderIcon icon) {
		this.folderIcon = icon;
	}

	FolderIcon getFolderIcon() {
		return folderIcon;
	}

	FolderInfo getInfo() {
		return folderInfo;
	}

	/**
	 * Total number of child views over all pages.
	 */
	public int getItemCount() {
		int count = 0;
		for (Long screenId : (ArrayList<Long>) workspace.getScreenOrder()) {
			count += workspace.getScreenLayout(screenId)
					.getShortcutsAndWidgets().getChildCount();
		}
		return count;
	}

	/**
	 * The index is applied to each page's own children in page order, and the first hit wins. With
	 * 9 items on page 0 and 2 on page 1, index 10 finds nothing and returns null.
	 */
	public View getViewAt(int index) {
		View child = null;
		for (Long screenId : (ArrayList<Long>) workspace.getScreenOrder()) {
			CellLayout cellLayout = workspace.getScreenLayout(screenId);
			child = cellLayout.getShortcutsAndWidgets().getChildAt(index);
			if (child != null)
				return child;
		}
		return null;
	}

	@Override
	public void fillHitRect(Rect outRect) {
		this.getHitRect(outRect);
	}

	boolean isRebindPending() {
		return rebindPending;
	}

	/**
	 * Both are created in the constructor and installed on the exit and reorder timers as alarms.
	 */
	TimerListener delayedExitListener;
	TimerListener dragUpdateListener;

	@Override
	public void onLayoutRefresh() {
		updateFocusLinks();
	}

	/**
	 * The folder accepts drops in general; acceptDrop filters by item type and space.
	 */
	@Override
	public boolean isDropAllowed() {
		return true;
	}

	@Override
	public boolean isDropEnabled() {
		return true;
	}

	@Override
	public void onFlingCompleted() {
	}

	@Override
	public void onDragStarted(DragSource2 source, Object info, int dragAction) {
	}

	/**
	 * Ends a drag that started in this folder, wherever it landed.
	 */
	@Override
	public void onDrop(View source, DragObject2 d, boolean success, boolean supportsFling) {
		// While an uninstall is pending, the outcome of the drop is unknown, so the call is stored
		// and later replayed by closeOpenFolder.
		if (waitingForUninstall) {
			Logger.log("Launcher.Folder", "Deferred handling drop because waiting for uninstall.");
			deferredDrop = new DeferredDropTask(this,source,d,success,supportsFling);
		} else {
			boolean beingCalledAfterUninstall = (deferredDrop != null);
			// A successful drop counts as leaving the folder, unless it comes after an uninstall
			// that failed. Otherwise the item returns to the folder layout.
			boolean dropSucceeded = (success && (!beingCalledAfterUninstall || uninstallSucceeded));
			if (dropSucceeded) {
				// The dragged item has left for good; an emptied folder is closed unless
				// markDragAborted flagged the drag.
				if (closePending && !exitedAfterDrag) {
					scheduleCloseIfEmpty();
				}
			} else {
				// On a failed drop, a ButtonDropTarget source is remembered so arrangeItems
				// brackets its work with beginItemMove and endItemMove. The pages are then laid
				// out again and the folder icon is handed the item.
				if (source instanceof ButtonDropTarget) {
					dropTarget = (ButtonDropTarget) source;
				}
				int newCount = clampMinCount(getItemCount());
				setupContentForNumItems(newCount);
				folderIcon.acceptItem(d);
			}
			dragInProgress = false;
			// If the drop ended outside while the delayed exit was still pending, the exit is
			// cancelled; a failed drop also marks the folder to reopen, and resetAfterDrop asks
			// the launcher to close the folder.
			if (source != this && exitDelayTimer.alarmPending()) {
				exitDelayTimer.cancelAlarm();
				if (!dropSucceeded) {
					reopenPending = true;
				}
				resetAfterDrop();
			}
			// Drag state is reset in every case, and every position is saved again, because
			// reflowing may have moved many items.
			workspace.updateScreenCount();
			closePending = false;
			exitedAfterDrag = false;
			dragItem = null;
			dragView = null;
			layoutChanged = false;
			persistCellPositions();
		}
	}

	/**
	 * Accepts only item types 0 and 1 and only while the folder holds fewer than 90 items.
	 */
	@Override
	public boolean acceptDrop(DragObject2 d) {
		int itemType = ((ItemInfo) d.dragInfo).itemType;
		boolean accept;
		if (itemType != 0 && itemType != 1 || isFull()) {
			accept = false;
		} else {
			// When the page under the drag has page id -201, it is committed through
			// commitExtraEmptyScreen before the drop is accepted.
			if (workspace.getScreenIdFor(workspace.dragTargetLayout) == -201L) {
				workspace.commitExtraEmptyScreen();
			}
			accept = true;
		}
		return accept;
	}

	/**
	 * Stores info and builds the views. Saved positions are used unless AppUtils.forceRelayout is
	 * set or bindItemsFromList declines; in that case pages are created for the item count and
	 * every item gets a fresh reading-order cell.
	 */
	void bind(FolderInfo info) {
		this.folderInfo = info;
		ArrayList children = info.contents;
		ArrayList overflow = new ArrayList();
		if (AppUtils.forceRelayout || !bindItemsFromList(children)) {
			ensureScreensForCount(children.size());
			assignCellPositions(children);
			for (int i = 0; i < children.size(); i++) {
				ShortcutInfo child = (ShortcutInfo) children.get(i);
				if (!bindItemView(child)) {
					overflow.add(child);
				}
			}
			// Items that did not fit are removed from the folder and deleted from the database.
			for (ShortcutInfo item : (ArrayList<ShortcutInfo>) overflow) {
				this.folderInfo.removeItem(item);
				LauncherModel.deleteItemRow(launcher, item);
			}
			itemsDirty = true;
			updateFocusLinks();
			this.folderInfo.addListener(this);
			if (!defaultFolderName.contentEquals(this.folderInfo.title)) {
				editText.setText(this.folderInfo.title);
			} else {
				editText.setText("");
			}
			persistOrder();
		}
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return true;
	}

	/**
	 * Hides the soft keyboard, then saves the title and announces the rename through
	 * finishEditing; the folder itself stays open.
	 */
	public void hideKeyboardAndClose() {
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		finishEditing(true);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled;
		// The Done key saves the name and hides the keyboard.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			hideKeyboardAndClose();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Looks up the child views and sets up the name field; every method that touches workspace,
	 * editText or pageIndicator depends on this having run.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentFrame = (FrameLayout) findViewById(R.id.folder_content_wrapper);
		workspace = (FolderWorkSpace) findViewById(R.id.folder_content);
		pageIndicator = (PageIndicator) findViewById(R.id.pg_layout);
		workspace.setFolder(this);
		editText = (FolderEditText) findViewById(R.id.folder_name);
		editText.setFolder(this);
		editText.setOnFocusChangeListener(this);
		editText.setTypeface(typeface);
		// An AT_MOST spec of the largest possible size lets the field measure its natural height;
		// that height is cached in editTextHeight for onMeasure and for drag coordinates.
		int width = View.MeasureSpec.makeMeasureSpec(
				(1 << 30) - 1, View.MeasureSpec.AT_MOST);
		int height = View.MeasureSpec.makeMeasureSpec(
				(1 << 30) - 1, View.MeasureSpec.AT_MOST);
		editText.measure(width,height);
		editTextHeight = editText.getMeasuredHeight();
		editText.setCustomSelectionActionModeCallback(selectionCallback);
		editText.setOnEditorActionListener(this);
		editText.setSelectAllOnFocus(true);
		// Keeps the existing input type and adds no-suggestions and capitalise-words.
		editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == editText && hasFocus) {
			clearHint();
		}
	}

	/**
	 * Starts dragging an icon out of the folder, and always returns true except for a shortcut
	 * view that is not in touch mode.
	 */
	@Override
	public boolean onLongClick(View v) {
		// While the model is busy, the long click is consumed and no drag starts.
		if (!launcher.isModelIdle()) {
			return true;
		} else {
			Object data = v.getTag();
			if (data instanceof ShortcutInfo) {
				ShortcutInfo item = (ShortcutInfo) data;
				if (!v.isInTouchMode()) {
					return false;
				}
				workspace.prepareForDrag(v);
				launcher.getWorkspace().startDragFromFolder(v, this);
				ImageView imageView = (ImageView) ((IconView)v).findViewById(R.id.icon);
				dragDrawable = imageView.getDrawable();
				// dragItem is set before folderInfo.removeItem, so if onRemove runs for this item
				// it recognises the dragged item and does not try to remove the view a second
				// time.
				dragItem = item;
				dragView = v;
				sourceLayout = workspace.getLayoutForView(v);
				// The view leaves its page here, and its old cell becomes free for reflowing.
				sourceLayout.removeView(dragView);
				folderInfo.removeItem(dragItem);
				dragInProgress = true;
				exitedAfterDrag = false;
				launcher.getSearchBar().label.setText(R.string.app_drag_and_drop_hint);
			}
		}
		return true;
	}

	/**
	 * Fixes the folder at the available width minus two edge gaps and at screenHeightPixels,
	 * whatever the parent asks for. The name field gets its cached height, and the content frame
	 * gets the remaining content height, both narrowed by folder_little_margin.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DeviceProfile grid = LauncherAppState.getInstance().getProfile().getDeviceProfile();
		int folderWidth = (int) (grid.availableWidthPx - 2 * getResources().getDimension(
				R.dimen.folder_gap_to_page_edge_width));
		int folderHeight = screenHeightPixels;
		int contentWidth = folderWidth
				- (int) getResources().getDimension(R.dimen.folder_little_margin);
		int contentAreaWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth,
				MeasureSpec.EXACTLY);
		editText.measure(contentAreaWidthSpec, MeasureSpec.makeMeasureSpec(
				editTextHeight, MeasureSpec.EXACTLY));
		int contentAreaHeight = getContentAreaHeight();
		int contentAreaSpec = MeasureSpec.makeMeasureSpec(contentAreaHeight,
				MeasureSpec.EXACTLY);
		pageIndicator.measure(contentAreaWidthSpec, MeasureSpec
				.makeMeasureSpec(grid.pageIndicatorHeightPx, MeasureSpec.EXACTLY));
		contentFrame.measure(contentAreaWidthSpec, contentAreaSpec);
		// Every page is invalidated so it redraws at the new size.
		for (Long screen : (ArrayList<Long>) workspace.getScreenOrder()) {
			CellLayout cl = workspace.getScreenLayout(screen);
			if (cl != null)
				cl.invalidate();
		}
		setMeasuredDimension(folderWidth, folderHeight);
	}

	/**
	 * Inflates an icon view for item, with this folder as its click and long-click listener, and
	 * adds it at the item's cell. Returns false, adding nothing, when the cell is taken or outside
	 * the grid and placeItemInGrid finds no room.
	 */
	protected boolean bindItemView(ShortcutInfo item) {
		boolean bound = true;
		IconView newView = (IconView) launcher.getLayoutInflater().inflate(
				R.layout.user_app, this, false);
		TextView textView = (TextView) newView.findViewById(R.id.title);
		ImageView imageView = (ImageView) newView.findViewById(R.id.icon);
		newView.setIconFlag(item);
		textView.setTypeface(typeface);
		IconDrawable iconDrawable = new IconDrawable(item.loadIcon(iconCache));
		imageView.setImageDrawable(iconDrawable);
		textView.setText(item.title);
		newView.setTag(item);
		textView.setTextColor(this.getResources().getColor(R.color.title_fore_color));
		newView.setShadowsEnabled(false);
		newView.setOnClickListener(this);
		newView.setOnLongClickListener(this);
		// Example: cellX 3 on a 3-wide page is out of range, so a new cell is searched for.
		CellLayout layout = workspace.getScreenLayout(item.screenId);
		if (layout.getChildAt(item.cellX, item.cellY) != null || item.cellX < 0
				|| item.cellY < 0 || item.cellX >= layout.getCountX()
				|| item.cellY >= layout.getCountY()) {
			Logger.warn("Launcher.Folder",
					"Folder order not properly persisted during bind");
			if (!placeItemInGrid(item)) {
				bound = false;
				return bound;
			}
			// the item may have moved to another page
			layout = workspace.getScreenLayout(item.screenId);
		}
		CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX,
				item.cellY, item.spanX, item.spanY);
		newView.setOnKeyListener(new FolderKeyListener());
		layout.addViewToCell(newView, -1, (int) item.id, lp, true, false);
		return bound;
	}

	/**
	 * Finds a free cell for item, trying its own page first, then each page in page order, then a
	 * new page with the id from getMaxScreenId. It updates cellX and cellY, and screenId when the
	 * page changes, and returns false only if none has room.
	 */
	protected boolean placeItemInGrid(ShortcutInfo item) {
		int[] pos = new int[2];
		boolean found = false;
		CellLayout layout = workspace.getScreenLayout(item.screenId);
		// A missing layout for the item's own page falls through to the search over all pages.
		if (layout != null && layout.findCellForSpan(pos, item.spanX, item.spanY)) {
			item.cellX = pos[0];
			item.cellY = pos[1];
			found = true;
		} else {
			Iterator it = workspace.getScreenOrder().iterator();
			while (it.hasNext()) {
				Long screen = (Long) it.next();
				layout = workspace.getScreenLayout(screen);
				if (layout.findCellForSpan(pos, item.spanX, item.spanY)) {
					item.cellX = pos[0];
					item.cellY = pos[1];
					item.screenId = screen;
					return true;
				}
			}
			// getMaxScreenId raises maxScreenId, so every call here creates a page with an id not
			// used before.
			int screenId = getMaxScreenId();
			workspace.ensureScreen((long) screenId);
			layout = workspace.getScreenLayout((long) screenId);
			if (layout.findCellForSpan(pos, item.spanX, item.spanY)) {
				item.cellX = pos[0];
				item.cellY = pos[1];
				item.screenId = screenId;
				return true;
			}
		}
		return found;
	}

	/**
	 * Compares cells in reading order, row first. Example: (0,2) is after (2,1), and (1,1) is
	 * after (0,1).
	 */
	boolean isAfter(int[] first, int[] second) {
		return first[1] > second[1] || first[1] == second[1] && first[0] > second[0];
	}

	/**
	 * Opens the folder centred on page 0 and grows and slides it out of the folder icon over 300
	 * ms. Nothing animates, and the listener is not called, unless the parent is a DragLayer.
	 */
	public void animateOpen(AnimationListener animationListener) {
		this.animationListener = animationListener;
		refreshPageIndicator();
		ViewHelper.setScaleX(this, 1.0f);
		ViewHelper.setScaleY(this, 1.0f);
		ViewCompat.setAlpha(this, 1f);
		// Scale and alpha are reset first, so a folder left shrunk by a close animation becomes
		// fully visible.
		if (getParent() instanceof DragLayer) {
			int centerState[] = new int[2];
			centerState[0] = 0;
			centerState[1] = 0;
			centerInScreen(centerState);
			workspace.setCurrentPage(0);

			int[] folderOffset = new int[2];
			ImageView overlayIcon = (ImageView) folderIcon.findViewById(R.id.folder_icon_image);
			int measuredWidth = overlayIcon.getMeasuredWidth();
			int measuredHeight = overlayIcon.getMeasuredHeight();
			IntentLauncher.computeLocation(overlayIcon, launcher.getDragLayer(), folderOffset,false);
			Logger.log("属性-Open-oriPosition:" + folderOffset[0] + "--" + folderOffset[1]);
			Logger.log("属性-Open-desPos:" + centerState[0] + "--"+ centerState[1]);
			PropertyValuesHolder scaleXAnimation = PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F);
			PropertyValuesHolder scaleYAnimation = PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.0F);
			// The start offset is the icon's centre minus the folder's centre. Example: icon at x
			// 100 and 80 wide gives 140; folder at x 40 and 1000 wide gives 540; so it starts at
			// -400 and ends at 0.
			PropertyValuesHolder translationXAnim = PropertyValuesHolder.ofFloat("translationX", new float[] { (folderOffset[0] + (measuredWidth / 2)) - (centerState[0] + getFolderWidth() / 2), 0.0F });
			PropertyValuesHolder translationYAnim = PropertyValuesHolder.ofFloat("translationY", new float[] { (folderOffset[1] + (measuredHeight / 2)) - (centerState[1] + screenHeightPixels / 2), 0.0F });
			ObjectAnimator bounce = AppCaches.createAnimator(this, new PropertyValuesHolder[] {scaleXAnimation, scaleYAnimation});
			bounce.setInterpolator(new DecelerateInterpolator(2.0F));
			bounce.setDuration(300L);
			ObjectAnimator translateAnimator = AppCaches.createAnimator(this,new PropertyValuesHolder[] { translationXAnim,translationYAnim });
			translateAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
			translateAnimator.setDuration(300L);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(bounce, translateAnimator);
			animatorSet.addListener(new FolderOpenAnimationListener(this));
			animatorSet.setDuration(300L);
			// A hardware layer is used while the scale and move animations run.
			this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			animatorSet.start();
		}
	}

	@Override
	public void refreshLayout() {
		workspace.refreshScreens();
		if (workspace.getChildCount() == 1) {
			pageIndicator.setVisibility(View.INVISIBLE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reverses animateOpen: it shrinks the folder to 0 and slides it to the icon centre, measured
	 * from the folder's current x and y in its params. No interpolator is set here, unlike the
	 * open animation.
	 */
	public void animateClose(AnimationListener animationListener) {
		this.animationListener = animationListener;
		if (this.getParent() instanceof DragLayer) {
			int[] folderOffset = new int[2];
			ImageView overlayIcon = (ImageView) folderIcon.findViewById(R.id.folder_icon_image);
			int measuredWidth = overlayIcon.getMeasuredWidth();
			int measuredHeight = overlayIcon.getMeasuredHeight();
			IntentLauncher.computeLocation(overlayIcon, launcher.getDragLayer(), folderOffset,	false);
			DragLayer.LayoutParams lp = (DragLayer.LayoutParams)getLayoutParams();
			PropertyValuesHolder scaleXAnimation = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.0F);
			PropertyValuesHolder scaleYAnimation = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.0F);
			// The end offset is the icon's centre minus the folder's centre, the same sum as the
			// open start.
			PropertyValuesHolder translationXAnim = PropertyValuesHolder.ofFloat("translationX", new float[] { 0.0F, (folderOffset[0] + (measuredWidth / 2)) - (lp.x + getFolderWidth() / 2) });
			PropertyValuesHolder translationYAnim = PropertyValuesHolder.ofFloat("translationY", new float[] { 0.0F, (folderOffset[1] + (measuredHeight / 2)) - (lp.y + screenHeightPixels / 2) });
			ObjectAnimator bounce = AppCaches.createAnimator(this, new PropertyValuesHolder[] { scaleXAnimation, scaleYAnimation });
			ObjectAnimator translateAnimator = AppCaches.createAnimator(this, new PropertyValuesHolder[] { translationXAnim, translationYAnim });
			bounce.setDuration(300L);
			translateAnimator.setDuration(300L);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(bounce, translateAnimator);
			animatorSet.setDuration(300L);
			animatorSet.addListener(new FolderCloseAnimationListener(this));
			this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			animatorSet.start();
		}
	}

	@Override
	public void onDragEnter(DragObject2 d, int x, int y, PointF p) {
	}

	/**
	 * Updates the indicator, turns the drag point into content-area coordinates, finds the nearest
	 * cell and, when that cell changes, arms the 250 ms reorder timer.
	 */
	@Override
	public void onDragLeave(DragObject2 d) {
		if (workspace.getChildCount() == 1) {
			pageIndicator.setVisibility(View.INVISIBLE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
		}
		DragAnimatable dragAnimatable = d.dragView;
		int x = d.x;
		int y = d.y;

		int xOffset = d.xOffset;
		int yOffset = d.yOffset;

		// Convert from full-size view local coordinates to small folder view
		// local coordinates
		float[] res = computeDragPosition(x, y, xOffset, yOffset,
				dragAnimatable, null);
		// Removing the padding and the name field height makes the point relative to the page
		// grid.
		res[0] -= this.getPaddingLeft();
		res[1] -= this.getPaddingTop() + editTextHeight;

		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0);
		ev.recycle();
		currentDropLayout = workspace.getCurrentDropLayout();
		// A page already holding 9 icons is full, so no target cell is computed for it.
		if(currentDropLayout.getShortcutsAndWidgets().getChildCount() != 9){
			cellPos = currentDropLayout.findNearestArea((int) res[0],(int) res[1], 1, 1, cellPos);
			// isDragSourceFolder is false in this class, so the column is mirrored only when an
			// override returns true; for example, column 0 of 3 becomes 2.
			if (isDragSourceFolder()) {
				cellPos[0] = (currentDropLayout.getCountX() - cellPos[0]) - 1;
			}
			
			// The timer is restarted only when the cell changes, so reordering waits until the
			// pointer has stayed on one cell for 250 ms.
			if (cellPos[0] != lastCellPos[0] || cellPos[1] != lastCellPos[1]) {
				reorderTimer.cancelAlarm();
				reorderTimer.setOnAlarmListener(dragUpdateListener);
				reorderTimer.setAlarm(250L);
				lastCellPos[0] = cellPos[0];
				lastCellPos[1] = cellPos[1];
			}
		}
	}

	/**
	 * Cancels any pending delayed exit, because the drag is back over the folder.
	 */
	@Override
	public void onDragStart(DragObject2 d) {
		lastCellPos[0] = -1;
		lastCellPos[1] = -1;
		exitDelayTimer.cancelAlarm();
	}

	@Override
	public void onDragExit(DragObject2 d) {
		// A drag that is still going arms the delayed exit 800 ms ahead; a finished drag does not.
		if (!d.dragComplete) {
			exitDelayTimer.setOnAlarmListener(delayedExitListener);
			exitDelayTimer.setAlarm(800L);
		}
		reorderTimer.cancelAlarm();
		// Later drops target the page the workspace is moving to.
		workspace.dragTargetLayout = (CellLayout) workspace.getPageAt(workspace.getNextPage());
	}

	@Override
	public void setTitle(CharSequence title) {
	}

	/**
	 * Places and binds a newly added item, then saves its position.
	 */
	@Override
	public void onAdd(ShortcutInfo item) {
		try{Logger.log("Folder-->adding " + item.title + " to "
				+ getInfo().title);
				// An item with negative status and an invalid intent is not added; an exception in
				// this check is ignored and the item is added.
				if(item.status<0){
					if (!AppUtils.isIntentValid(launcher, item.intent)){
						return;
					}
				}
		} catch (Exception ex) {
		}
		itemsDirty = true;
		// While layoutChanged is true, onDropFinished has already put the dragged view back, so
		// nothing is bound here; onDrop clears the flag.
		if (!this.layoutChanged) {
			// When no page has room, the items are compacted and placement is tried once more.
			if (!placeItemInGrid(item)) {
				int newCount = clampMinCount(getItemCount() + 1);
				setupContentForNumItems(newCount);
				placeItemInGrid(item);
			}
				bindItemView(item);
				LauncherModel.placeItem(this.launcher, item,folderInfo.id, item.screenId, item.cellX, item.cellY);
		}
	}

	/**
	 * Removes the view of an item taken out of the folder, then lays out the pages again or
	 * schedules the close.
	 */
	@Override
	public void onRemove(ShortcutInfo item) {
		try{Logger.log("Folder-->removing " + item.title + " from "
				+ getInfo().title);
		} catch (Exception ex) {
		}
		itemsDirty = true;
		// The dragged item is skipped, because onLongClick already took its view out.
		if (item != dragItem) {
			View view = findViewForItem(item);
			CellLayout layout = workspace.getScreenLayout((item.screenId));
			layout.removeView(view);
			if (layout.getShortcutsAndWidgets().getChildCount() == 0) {
				workspace.updateScreenCount();
			}
			// During state 1 the relayout is postponed to finishClose through rebindOnOpen.
			if (animState == 1) {
				rebindOnOpen = true;
			} else {
				int newCount = clampMinCount(getItemCount());
				setupContentForNumItems(newCount);
			}
			// An empty folder schedules its own close.
			if (getItemCount() < 1) {
				scheduleCloseIfEmpty();
			}
		}
	}

	public View getEditTextRegion() {
		return editText;
	}

	public void showItemView(ShortcutInfo item) {
		View tmp = findViewForItem(item);
		if (tmp != null) {
			tmp.setVisibility(View.VISIBLE);
		}
	}

	public void hideItemView(ShortcutInfo item) {
		View tmp = findViewForItem(item);
		if (tmp != null) {
			tmp.setVisibility(View.INVISIBLE);
		}
	}

	public int getFolderAnimState() {
		return animState;
	}

	/**
	 * Ends the uninstall wait, records its result for onDrop and replays any drop stored
	 * meanwhile.
	 */
	public void closeOpenFolder(boolean success) {
		waitingForUninstall = false;
		uninstallSucceeded = success;
		if (deferredDrop != null) {
			deferredDrop.run();
		}
	}

	/**
	 * Marks the pages for relayout on the next finishClose and asks the launcher to close the
	 * folder.
	 */
	public void resetAfterDrop() {
		layoutChanged = false;
		rebindOnOpen = true;
		launcher.closeOpenFolder(false);
	}

	public void beginUninstallWait() {
		waitingForUninstall = true;
	}

	/**
	 * Has an effect only during a drag; it stops onDrop from scheduling the empty-folder close.
	 */
	public void markDragAborted() {
		if (dragInProgress) {
			exitedAfterDrag = true;
		}
	}

	public boolean isHintCleared() {
		return hintCleared;
	}

	public void clearHint() {
		editText.setHint("");
		hintCleared = true;
	}

	/**
	 * Closes at once, without animation, sets state 0 and calls the listener's onAnimationEnd.
	 */
	public void closeAndReset(AnimationListener animationListener) {
		this.animationListener = animationListener;
		finishClose();
		animState = 0;
		if (this.animationListener != null) {
			this.animationListener.onAnimationEnd();
		}
	}

	/**
	 * Pre-increments, so a value of 2 returns 3 and stays 3; from the initial 0 the first call
	 * gives 1. A negative value throws.
	 */
	protected int getMaxScreenId() {
		if (maxScreenId >= 0) {
			maxScreenId++;
			return maxScreenId;
		}
		throw new RuntimeException(
				"Error: max screen id was not initialized");
	}

	/**
	 * Saves the edited title to folderInfo and the database, restores the centred hint, optionally
	 * announces the rename, and posts RefocusRunnable 200 ms later.
	 */
	public void finishEditing(boolean announce) {
		hintText = getContext().getString(R.string.folder_hint_text);
		editText.setGravity(Gravity.CENTER);
		editText.setHint(hintText);
		String newTitle = editText.getText().toString();
		// An empty field takes the hint text as the title.
		if (TextUtils.isEmpty(newTitle)) {
			newTitle = hintText;
		}
		// A title of only spaces, such as "  ", restores the current folder title instead.
		if (newTitle.trim().equals("")) {
			editText.setText(folderInfo.title);
			newTitle = folderInfo.title.toString();
		}
		// Listeners are notified before setTitle stores the new value, and only when the title
		// differs.
		if (!newTitle.equals(folderInfo.title)) {
			folderInfo.notifyChanged();
		}
		folderInfo.setTitle(newTitle.trim());
		editText.setText(newTitle.trim());
		LauncherModel.updateItemInDatabase(launcher, folderInfo);
		if (announce) {
			announceForAccessibility(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
					String.format(getContext().getString(R.string.folder_renamed),	newTitle));
		}
		handler.postDelayed(new RefocusRunnable(this), 200);
		hintCleared = false;
	}

	public Drawable getDragDrawable() {
		return dragDrawable;
	}

	float getPivotXForIconAnimation() {
		return pivotXForIcon;
	}

	float getPivotYForIconAnimation() {
		return pivotYForIcon;
	}

	/**
	 * Puts the dropped item back into the folder. An AppInfo2 is first turned into a 1 by 1
	 * shortcut, and every dropped item is added to folderInfo at the end.
	 */
	@Override
	public void onDropFinished(DragObject2 dragObject) {
		ShortcutInfo item;
		// Items from elsewhere keep their own ShortcutInfo and are placed by onAdd.
		if (dragObject.dragInfo instanceof AppInfo2) {
			item = ((AppInfo2) dragObject.dragInfo).makeShortcut();
			item.spanX = 1;
			item.spanY = 1;
		} else {
			item = (ShortcutInfo) dragObject.dragInfo;
		}
		// Only the icon dragged out of this folder is put back here, because its view still
		// exists.
		if (item == dragItem) {
			ShortcutInfo info = (ShortcutInfo) dragView.getTag();
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragView
					.getLayoutParams();
			CellLayout dropLayout = workspace.getCurrentDropLayout();
			int[] pos = new int[2];
			// The first free cell of the current drop page is used; if it fits, the item's page
			// becomes the page the workspace is moving to.
			boolean found = dropLayout.findCellForSpan(pos, item.spanX, item.spanY);
			boolean inserted;
			if (found) {
				info.cellX = lp.cellX = pos[0];
				info.cellY = lp.cellY = pos[1];

				inserted = dropLayout.addViewToCell(
						dragView, -1, (int) item.id, lp, true, false);
				if (inserted) {
					item.screenId = workspace.getScreenIdForPage(workspace.getNextPage());
				}
			} else {
				// With the drop page full, the item goes back to a free cell on its old page and
				// an out-of-space message is shown; if that page is full too, inserted stays
				// false.
				CellLayout oldLayout = workspace
						.getScreenLayout(info.screenId);
				int[] oldPos = new int[2];
				if (oldLayout.findCellForSpan(oldPos, item.spanX, item.spanY)) {
					info.cellX = lp.cellX = oldPos[0];
					info.cellY = lp.cellY = oldPos[1];
					inserted = oldLayout.addViewToCell(dragView, -1,
							(int) item.id, lp, true, false);
				} else {
					inserted = false;
				}
				launcher.showOutOfSpaceMessage(false);
			}
			// If the drag view has drawn, it is animated onto the placed view; otherwise the
			// placed view is simply made visible.
			if (dragObject.dragView.hasDrawn()) {
				if (found && inserted) {
					launcher.getDragLayer().animateDrop(dragObject.dragView,dragView);
				} else {
					launcher.getDragLayer().animateDrop(dragObject.dragView,dragView);
				}
			} else {
				dragObject.restoreVisible = false;
				dragView.setVisibility(View.VISIBLE);
			}
			itemsDirty = true;
			int newCount = Math.max(this.getItemCount(), 2);
			setupContentDimensions(newCount);
			// Set before folderInfo.add, so onAdd, which returns early while this is true, does
			// not bind a second view for the same item; onDrop resets it.
			layoutChanged = true;
		}
		folderInfo.add(item);
	}

	/**
	 * Always false here; onDragLeave mirrors the target column only when this returns true.
	 */
	public boolean isDragSourceFolder() {
		return false;
	}
	
	/**
	 * Returns the shared cached list, which the next rebuild clears and refills. It scans page by
	 * page, row by row and column by column over the 3 by 3 grid, and only when itemsDirty is set.
	 */
	public ArrayList getItemsInReadingOrder() {
		if (itemsDirty) {
			itemsInReadingOrder.clear();
			for (Long screenNum : (ArrayList<Long>) workspace.getScreenOrder()) {
				for (int j = 0; j < cellCountY; j++) {
					for (int k = 0; k < cellCountX; k++) {
						View v = workspace.getScreenLayout(screenNum).getChildAt(k, j);
						if(v!=null){
							itemsInReadingOrder.add(v);
						}
					}
				}
			}
			itemsDirty = false;
		}
		return itemsInReadingOrder;
	}
	
	/**
	 * Full at 90 items or more.
	 */
	public boolean isFull(){
		return getItemCount() >= maxItems;
	}
	
	/**
	 * True at 10 pages or more.
	 */
	public boolean hasMaxPages(){
		return workspace.getChildCount() >= maxPages;
	}

	/**
	 * A shortcut is launched through the launcher and the folder icon is reset; PostClickRunnable
	 * is posted after every click, shortcut or not.
	 */
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof ShortcutInfo) {
			// Open shortcut
			launcher.onClick(v);
			folderIcon.resetState();
		}
		handler.post(new PostClickRunnable(this));
	}
}
