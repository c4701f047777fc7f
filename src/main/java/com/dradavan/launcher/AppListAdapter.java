/*
 * Adapter over a list of AppSection rows, which updateSections replaces. getView reuses recycled
 * rows, fills the four slots from the section's apps and tags each slot with its AppInfo2, which
 * onClick reads back. getPositionForTitle lets a caller find the first row of a letter.
 */
package com.dradavan.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per AppSection: the letter, shown on the first section under it, and up to four apps,
 * each an icon over its title. A tap launches the app; a long press goes to the activity, which
 * starts a drag.
 */
public class AppListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The slot order matches the section's app order, so apps[0] goes in app_1.
     */
    private static final int[] APP_VIEW_IDS = { R.id.app_1, R.id.app_2, R.id.app_3, R.id.app_4 };

    private final Context context;
    private final AllAppActivity allApp;
    private List sections;

    public AppListAdapter(Context context, List sections, AllAppActivity allApp) {
        this.context = context;
        this.sections = sections;
        this.allApp = allApp;
    }

    public void updateSections(List sections) {
        this.sections = sections;
        // The new list is kept as given, not copied, and the list view rebinds its visible rows
        // from it.
        notifyDataSetChanged();
    }

    /** The first row whose section has the title, or -1. */
    int getPositionForTitle(String title) {
        // A linear scan that stops at the first match: with sections titled A at rows 3 and 4, it
        // returns 3.
        for (int i = 0; i < sections.size(); i++) {
            if (title.equals(((AppSection) sections.get(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever sections shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.all_app_list_item, parent, false);
        AppSection section = (AppSection) sections.get(position);
        // The letter shows only on its first row. Titles A, A, B label rows 0 and 2. Row 1 gets
        // empty text, which also clears a letter left over in a recycled row.
        boolean firstOfLetter = position == 0 || !section.getTitle().equals(
                ((AppSection) sections.get(position - 1)).getTitle());
        ((TextView) row.findViewById(R.id.section_title))
                .setText(firstOfLetter ? section.getTitle() : "");

        ArrayList apps = section.getApps();
        for (int i = 0; i < APP_VIEW_IDS.length; i++) {
            TextView appView = (TextView) row.findViewById(APP_VIEW_IDS[i]);
            // Unused slots stay INVISIBLE, so the columns stay aligned. Their tag is cleared, so a
            // recycled row keeps no stale app.
            if (i >= apps.size()) {
                appView.setVisibility(View.INVISIBLE);
                appView.setTag(null);
                continue;
            }
            AppInfo2 info = (AppInfo2) apps.get(i);
            appView.setVisibility(View.VISIBLE);
            appView.setText(info.title);
            appView.setCompoundDrawablesWithIntrinsicBounds(null,
                    AppCaches.getIcon(context.getResources(), info.iconBitmap), null, null);
            appView.setTag(info);
            // The app remembers the latest view it was bound to. When this view is recycled for
            // another section, the earlier app still points to it.
            info.itemView = appView;
            appView.setOnClickListener(this);
            // The activity handles long presses directly.
            appView.setOnLongClickListener(allApp);
        }
        return row;
    }

    @Override
    public void onClick(View v) {
        AppInfo2 info = (AppInfo2) v.getTag();
        allApp.launchIntentSafely(v, info.intent, info);
    }
}
