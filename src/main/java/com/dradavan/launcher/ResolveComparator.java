/*
 * Sorts a mixed list by label with the default locale's collator, loading both labels from the
 * package manager on every comparison.
 */
package com.dradavan.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders widget providers and shortcut activities together by their label.
 */
class ResolveComparator implements Comparator<Object> {

    private final PackageManager packageManager;
    private final Collator collator = Collator.getInstance();

    ResolveComparator(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    private String labelOf(Object o) {
        if (o instanceof AppWidgetProviderInfo) {
            return ((AppWidgetProviderInfo) o).loadLabel(packageManager);
        }
        // Anything that is not a widget provider is cast to ResolveInfo, so other types throw
        // ClassCastException.
        CharSequence label = ((ResolveInfo) o).loadLabel(packageManager);
        // A missing label compares as the empty string, which sorts before any other label.
        return label == null ? "" : label.toString();
    }

    @Override
    public int compare(Object a, Object b) {
        return collator.compare(labelOf(a), labelOf(b));
    }
}
