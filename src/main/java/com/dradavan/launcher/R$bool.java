/*
 * Holds integer IDs of boolean resources under type byte 0x06. The true or false itself lives in
 * the resource table and is read at run time, for example through Resources.getBoolean.
 */
package com.dradavan.launcher;

public final class R$bool {
    public static final int allow_rotation = 0x7f060009;
    public static final int config_largeHeap = 0x7f060006;
    public static final int config_useCustomClings = 0x7f06000c;
    public static final int config_useDropTargetDownTransition = 0x7f06000a;
    public static final int config_workspaceFadeAdjacentScreens = 0x7f06000b;
    public static final int debug_memory_enabled = 0x7f06000e;
    public static final int hotseat_transpose_layout_with_orientation = 0x7f06000d;
    public static final int is_large_tablet = 0x7f060008;
    public static final int is_tablet = 0x7f060007;

	/**
	 * The fifteen entries fill 0x0000 to 0x000e with no gaps, and the abc_ group takes the first
	 * six, 0x0000 to 0x0005.
	 */
	public static final int abc_action_bar_embed_tabs = 0x7f060000;
	public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f060001;
	public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f060002;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f060005;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f060004;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f060003;
}
