/*
 * Sets itemType 2 on construction; contents starts as an empty raw list and sortFlag starts as
 * NONE.
 */
package com.dradavan.launcher;

import com.dradavan.common.CommonDefine.FolderSortFlag;

import java.util.ArrayList;

/**
 * A folder of the home screen (itemType 2); its contents are ShortcutInfo.
 */
public class FolderInfo extends ItemInfo {

    public ArrayList contents = new ArrayList();
    public FolderSortFlag sortFlag = FolderSortFlag.NONE;

    public FolderInfo() {
        itemType = 2;
    }
}
