/*
 * Keeps an ordered list of picture items and shows them in a RecyclerView, with one extra cell at
 * the end for adding. Callers add items, then report upload progress by local path through
 * updateState and updateItem. Items are matched by path, and the state number chooses the overlay
 * text. getPaths and getNames read the list back, and taps go to a listener with the position and
 * whether the add cell was hit. Cells are built in code as a frame holding the thumbnail with a
 * state label on top.
 */
package cn.calroto.fszx.QA.image;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures attached to a question, followed by an add button. A picture shows its upload
 * state over the thumbnail until it is uploaded.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    /**
     * Holds the pictures only; the add cell is not stored here but is the position one past the
     * end.
     */
    private List<ImageItem> items = new ArrayList<>();
    private OnImageClickListener listener;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes made through it do not call notifyDataSetChanged.
     */
    public List<ImageItem> getItems() {
        return items;
    }

    public void addItem(ImageItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /** Sets the state of the picture at path; an uploaded picture keeps its state. */
    public void updateState(int state, String path) {
        ImageItem item = find(path);
        // State 1 marks a finished upload, so a late 0 or failure code can't cover it. An unknown
        // path is ignored.
        if (item == null || item.getState() == 1) return;
        item.setState(state);
        notifyDataSetChanged();
    }

    /**
     * Unlike updateState, this overwrites any state, including 1, and stores the url that getNames
     * reports.
     */
    public void updateItem(int state, String path, String url) {
        ImageItem item = find(path);
        if (item == null) return;
        item.setState(state);
        item.setUrl(url);
        notifyDataSetChanged();
    }

    /** Local paths of all pictures, in order, for the image viewer. */
    public ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }

    /** Urls of the uploaded pictures, sent with the question. */
    public String[] getNames() {
        List<String> names = new ArrayList<>();
        for (ImageItem item : items) {
            // Only items in state 1 count, so a picture still uploading (0) or failed (-2, -3) is
            // left out. With none finished, the array is empty.
            if (item.getState() == 1) names.add(item.getUrl());
        }
        return names.toArray(new String[0]);
    }

    private ImageItem find(String path) {
        for (ImageItem item : items) {
            // The first item with an equal path wins, so if the same path is added twice, the
            // second copy never receives updates.
            if (item.getPath().equals(path)) return item;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With three pictures, positions 0 to 2 are pictures and position 3 is the add cell.
        return position < items.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // Always one more than the item count, so an empty list still shows the add cell.
        return items.size() + 1;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A cell is a fifth of the list's width tall, e.g. 200 px for a 1000 px list. Before the
        // list is measured (width 0), it wraps its content instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 5 : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        // 4dp of padding converted to pixels with the screen density, e.g. 8 px at density 2.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(Color.WHITE);
        stateView.setBackgroundColor(0x80000000);
        stateView.setTextSize(11);
        frame.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(frame, imageView, stateView);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        final boolean isAdd = getItemViewType(position) == TYPE_ADD;
        // Holders are reused between the two kinds, so each branch resets every property the other
        // branch changes.
        if (isAdd) {
            holder.imageView.setImageBitmap(null);
            holder.imageView.setBackgroundColor(0xFFEEEEEE);
            holder.stateView.setBackgroundColor(Color.TRANSPARENT);
            holder.stateView.setTextColor(Color.GRAY);
            holder.stateView.setTextSize(24);
            holder.stateView.setText("+");
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            ImageItem item = items.get(position);
            holder.imageView.setBackgroundColor(Color.TRANSPARENT);
            holder.imageView.setImageBitmap(item.getBitmap());
            holder.stateView.setBackgroundColor(0x80000000);
            holder.stateView.setTextColor(Color.WHITE);
            holder.stateView.setTextSize(11);
            String state = stateText(item.getState());
            holder.stateView.setText(state);
            // States without a label, such as 1, hide the overlay so the thumbnail shows plain.
            holder.stateView.setVisibility(state == null ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, since the bound position may have moved. A tap
                // during a pending change gives NO_POSITION and is dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    // isAdd is the kind captured when this holder was bound.
                    listener.onImageClick(pos, isAdd);
                }
            }
        });
    }

    /**
     * Maps 0 to "uploading", -2 to "file too large" and -3 to "upload failed". 1 and any other
     * value give null, which means no overlay.
     */
    private String stateText(int state) {
        switch (state) {
            case 0:
                return "上传中";
            case -2:
                return "文件过大";
            case -3:
                return "上传失败";
            default:
                return null;
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView stateView;

        ImageHolder(View itemView, ImageView imageView, TextView stateView) {
            super(itemView);
            this.imageView = imageView;
            this.stateView = stateView;
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, boolean isAddButton);
    }
}
