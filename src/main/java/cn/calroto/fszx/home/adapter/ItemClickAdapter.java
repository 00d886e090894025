/*
 * Base RecyclerView adapter for track lists. It holds a click listener and a simple track item
 * type for subclasses to build and pass to that listener. It also defines two view-type constants,
 * one for item rows and one for header rows.
 */
package cn.calroto.fszx.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.calroto.fszx.model.inf.ITrackInf;

public abstract class ItemClickAdapter extends RecyclerView.Adapter {

    /**
     * These are instance constants: item rows use 1 and header rows use 2. Subclasses can return
     * them from getItemViewType.
     */
    public final int viewTypeItem = 1;
    public final int viewTypeHeader = 2;

    /**
     * Package-private, so subclasses in this package can read it directly. It stays null until
     * setOnItemClickListener is called.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View v, TrackItem item);
    }


    /**
     * This is an inner class, not a static one. Building a TrackItem therefore needs an adapter
     * instance. It exposes its title and id through ITrackInf.
     */
    public class TrackItem implements ITrackInf {
        public boolean selected;

        /**
         * Stores the row index given by the caller; nothing here keeps it in step with later list
         * changes.
         */
        public int position;

        public int id;

        public int itemType;

        public String title;

        public String subtitle;

        public boolean hasCover;

        public TrackItem(boolean selected, int position, int id, int itemType, String title, String subtitle, boolean hasCover) {
            this.selected = selected;
            this.position = position;
            this.id = id;
            this.itemType = itemType;
            this.title = title;
            this.subtitle = subtitle;
            this.hasCover = hasCover;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getId() {
            return id;
        }
    }


}
