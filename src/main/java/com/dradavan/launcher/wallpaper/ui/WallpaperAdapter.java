/*
 * Lays out the activity's wallpaper list as rows of six thumbnails, so one adapter position stands
 * for six consecutive images. getView inflates or reuses a row. bindImages then fills the row's
 * cells from the activity's images and imageLoader, and bindClickListeners gives each cell a
 * listener carrying that cell's absolute image index. The activity owns the image list and it is
 * read on every call, so counts and bindings follow whatever it holds at that moment. Only the
 * final row can be short, and only then are some separators hidden.
 */
package com.dradavan.launcher.wallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradavan.launcher.R;
import com.dradavan.volley.toolbox.NetworkImageView;

class WallpaperAdapter extends BaseAdapter {

    /**
     * Supplies the images list and the imageLoader for every cell. It is also the target of each
     * click listener and of onHolderCreated.
     */
    final WallpaperPickerActivity activity;

    /**
     * Only used to obtain a LayoutInflater when a row must be inflated.
     */
    private Context context;

    public WallpaperAdapter(WallpaperPickerActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Cell k of a row gets index position * 6 + k, so row 2, cell 3 gets 15. Listeners are
     * replaced on every bind, so a recycled row never keeps the indices of the row it last showed.
     */
    private void bindClickListeners(int position, ItemHolder holder) {
        holder.image0
                .setOnClickListener(new ImageClickListener(activity, position * 6));
        holder.image1
                .setOnClickListener(new ImageClickListener(activity, position * 6 + 1));
        holder.image2
                .setOnClickListener(new ImageClickListener(activity, position * 6 + 2));
        holder.image3
                .setOnClickListener(new ImageClickListener(activity, position * 6 + 3));
        holder.image4
                .setOnClickListener(new ImageClickListener(activity, position * 6 + 4));
        holder.image5
                .setOnClickListener(new ImageClickListener(activity, position * 6 + 5));
    }

    /**
     * Does nothing when the list is empty. len is the size of the short last row, and a row is
     * that row only when its first index equals size - len. With 14 images, len is 2 and row 2
     * starts at 12 = 14 - 2, so it takes case 2 and reads indices 12 and 13. When the size is a
     * multiple of six, len is 0 and every row takes the full branch.
     */
    private void bindImages(int position, ItemHolder holder) {
        if (activity.images.size() > 0) {
            int len = activity.images.size() % 6;
            int pos = position * 6;
            // The last row may hold fewer than six images; hide the separators of the empty cells.
            if (len > 0 && pos == activity.images.size() - len) {
                // A recycled row may still show a full row's thumbnails; the cells past the last
                // image are cleared.
                NetworkImageView[] cells = {holder.image0, holder.image1, holder.image2,
                        holder.image3, holder.image4, holder.image5};
                // Starts at the first empty cell: with len 2, cells 2 to 5 receive a null thumb.
                for (int i = len; i < cells.length; i++) {
                    cells[i].a(null, activity.imageLoader, null, false);
                }
                // len is 1 to 5 here, because it was checked above zero and a remainder of 6 is
                // below six, so every value has a case.
                switch (len) {
                    case 5:
                        holder.image0.a(activity.images.get(pos).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image1.a(activity.images.get(pos + 1).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image2.a(activity.images.get(pos + 2).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image3.a(activity.images.get(pos + 3).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image4.a(activity.images.get(pos + 4).getThumb(),
                                activity.imageLoader, null, false);
                        holder.separator8.setVisibility(View.GONE);
                        holder.separator0.setVisibility(View.VISIBLE);
                        holder.separator5.setVisibility(View.VISIBLE);
                        holder.separator2.setVisibility(View.VISIBLE);
                        holder.separator7.setVisibility(View.GONE);
                        break;
                    case 4:
                        holder.image0.a(activity.images.get(pos).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image1.a(activity.images.get(pos + 1).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image2.a(activity.images.get(pos + 2).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image3.a(activity.images.get(pos + 3).getThumb(),
                                activity.imageLoader, null, false);
                        holder.separator3.setVisibility(View.GONE);
                        holder.separator8.setVisibility(View.GONE);
                        holder.separator0.setVisibility(View.VISIBLE);
                        holder.separator5.setVisibility(View.VISIBLE);
                        holder.separator2.setVisibility(View.GONE);
                        holder.separator7.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.image0.a(activity.images.get(pos).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image1.a(activity.images.get(pos + 1).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image2.a(activity.images.get(pos + 2).getThumb(),
                                activity.imageLoader, null, false);
                        holder.separator6.setVisibility(View.GONE);
                        holder.separator3.setVisibility(View.GONE);
                        holder.separator8.setVisibility(View.GONE);
                        holder.separator0.setVisibility(View.VISIBLE);
                        holder.separator5.setVisibility(View.GONE);
                        holder.separator2.setVisibility(View.GONE);
                        holder.separator7.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.image0.a(activity.images.get(pos).getThumb(),
                                activity.imageLoader, null, false);
                        holder.image1.a(activity.images.get(pos + 1).getThumb(),
                                activity.imageLoader, null, false);
                        holder.separator1.setVisibility(View.GONE);
                        holder.separator6.setVisibility(View.GONE);
                        holder.separator3.setVisibility(View.GONE);
                        holder.separator8.setVisibility(View.GONE);
                        holder.separator0.setVisibility(View.GONE);
                        holder.separator5.setVisibility(View.GONE);
                        holder.separator2.setVisibility(View.GONE);
                        holder.separator7.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.image0.a(activity.images.get(pos).getThumb(),
                                activity.imageLoader, null, false);
                        holder.separator4.setVisibility(View.GONE);
                        holder.separator1.setVisibility(View.GONE);
                        holder.separator6.setVisibility(View.GONE);
                        holder.separator3.setVisibility(View.GONE);
                        holder.separator8.setVisibility(View.GONE);
                        holder.separator0.setVisibility(View.GONE);
                        holder.separator5.setVisibility(View.GONE);
                        holder.separator2.setVisibility(View.GONE);
                        holder.separator7.setVisibility(View.GONE);
                        break;
                }
            } else {
                // A recycled view may come from the short last row with separators hidden, so all
                // nine are shown again before a full row is bound.
                holder.separator4.setVisibility(View.VISIBLE);
                holder.separator1.setVisibility(View.VISIBLE);
                holder.separator6.setVisibility(View.VISIBLE);
                holder.separator3.setVisibility(View.VISIBLE);
                holder.separator8.setVisibility(View.VISIBLE);
                holder.separator0.setVisibility(View.VISIBLE);
                holder.separator5.setVisibility(View.VISIBLE);
                holder.separator2.setVisibility(View.VISIBLE);
                holder.separator7.setVisibility(View.VISIBLE);
                // Reads six consecutive indices, pos to pos + 5. These exist because any row other
                // than the short last one lies wholly within the list.
                holder.image0.a(activity.images.get(pos).getThumb(), activity.imageLoader,
                        null, false);
                holder.image1.a(activity.images.get(pos + 1).getThumb(),
                        activity.imageLoader, null, false);
                holder.image2.a(activity.images.get(pos + 2).getThumb(),
                        activity.imageLoader, null, false);
                holder.image3.a(activity.images.get(pos + 3).getThumb(),
                        activity.imageLoader, null, false);
                holder.image4.a(activity.images.get(pos + 4).getThumb(),
                        activity.imageLoader, null, false);
                holder.image5.a(activity.images.get(pos + 5).getThumb(),
                        activity.imageLoader, null, false);
            }
        }
    }

    @Override
    public int getCount() {
        // Rows are the ceiling of size / 6. For example, 14 images give 2 full rows plus 1 short
        // one, so 3, while 12 images give 2.
        int len = activity.images.size();
        if(len == 0){
            return 0;
        }
        return len % 6 == 0 ? len / 6 : len / 6 + 1;
    }

    /**
     * The end is capped at the list size, so with 14 images row 2 yields only indices 12 and 13.
     * The result is a subList view backed by the activity's list.
     */
    @Override
    public Object getItem(int position) {
        // the row's images
        return activity.images.subList(position * 6,
                Math.min(position * 6 + 6, activity.images.size()));
    }

    /**
     * The row number doubles as the id, so an id says nothing about which images the row holds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are inflated without a parent, which the SuppressLint annotation acknowledges. Each
     * view is tagged with its holder so later calls skip the findViewById lookups.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.cell_wallpaper, null);
            // The holder is built with the activity, then filled with the six cells and nine
            // separators of the inflated layout.
            holder = new ItemHolder(activity);
            holder.image0 = (NetworkImageView) convertView
                    .findViewById(R.id.cell_wallpaper_image0);
            holder.image2 = (NetworkImageView) convertView
                    .findViewById(R.id.cell_wallpaper_image2);
            holder.image4 = (NetworkImageView) convertView
                    .findViewById(R.id.cell_wallpaper_image4);
            holder.image1 = (NetworkImageView) convertView
                    .findViewById(R.id.cell_wallpaper_image1);
            holder.image3 = (NetworkImageView) convertView
                    .findViewById(R.id.cell_wallpaper_image3);
            holder.image5 = (NetworkImageView) convertView
                    .findViewById(R.id.cell_wallpaper_image5);
            holder.separator1 = convertView.findViewById(R.id.cell_wallpaper_separator1);
            holder.separator3 = convertView.findViewById(R.id.cell_wallpaper_separator3);
            holder.separator4 = convertView.findViewById(R.id.cell_wallpaper_separator4);
            holder.separator6 = convertView.findViewById(R.id.cell_wallpaper_separator6);
            holder.separator8 = convertView.findViewById(R.id.cell_wallpaper_separator8);
            holder.separator0 = convertView.findViewById(R.id.cell_wallpaper_separator0);
            holder.separator5 = convertView.findViewById(R.id.cell_wallpaper_separator5);
            holder.separator2 = convertView.findViewById(R.id.cell_wallpaper_separator2);
            holder.separator7 = convertView.findViewById(R.id.cell_wallpaper_separator7);
            // The activity receives each new holder before it is tagged and bound.
            activity.onHolderCreated(holder);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Binding runs for new and recycled views alike, images before listeners, so every row
        // shows and reacts to its own position.
        bindImages(position, holder);
        bindClickListeners(position, holder);
        return convertView;
    }

}
