/*
 * An immutable package-private record that pairs an activity with its folder's sort flag and the
 * database helper it belongs to.
 */
package com.dradavan.launcher;

import android.content.pm.ActivityInfo;

import com.dradavan.common.CommonDefine.FolderSortFlag;

/**
 * An activity that the default layout files under a folder category.
 */
class FolderItemInfo {

    final LauncherDatabaseHelper owner;
    final ActivityInfo activityInfo;
    final FolderSortFlag sortFlag;

    FolderItemInfo(LauncherDatabaseHelper owner, ActivityInfo activityInfo, FolderSortFlag sortFlag) {
        this.owner = owner;
        this.activityInfo = activityInfo;
        this.sortFlag = sortFlag;
    }
}
