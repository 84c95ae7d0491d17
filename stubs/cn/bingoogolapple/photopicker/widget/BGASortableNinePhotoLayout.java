// Stand-in for the BGA photo picker library (cn.bingoogolapple.photopicker), which no registry
// here serves: a 3-column grid of photo thumbnails with a delete mark on each and a "+" cell while
// there is room; taps go to the Delegate. No drag sorting.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.util.PhotoViews;

public class BGASortableNinePhotoLayout extends GridLayout {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }

    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private int mMaxItemCount = 9;
    private boolean mEditable = true;
    private boolean mPlusEnable = true;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    /**
     * The library reads options such as max item count, editable and plus-enable from XML
     * attributes. This stub ignores attrs and starts at 9, editable, with the plus cell on.
     */
    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        refresh();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        refresh();
    }

    public void setPlusEnable(boolean plusEnable) {
        mPlusEnable = plusEnable;
        refresh();
    }

    public int getItemCount() {
        return mData.size();
    }

    /**
     * A copy, so a worker thread may read it while the grid changes.
     */
    public ArrayList<String> getData() {
        return new ArrayList<>(mData);
    }

    public void setData(ArrayList<String> photos) {
        mData = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        refresh();
    }

    public void addMoreData(List<String> photos) {
        if (photos != null) {
            mData.addAll(photos);
        }
        refresh();
    }

    public void removeItem(int position) {
        mData.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int size = PhotoViews.dp(getContext(), 80);
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            final String photo = mData.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            View photoView = PhotoViews.photoView(getContext(), photo, size, true);
            // The library lets cells be dragged to reorder them. Here a cell only reports taps,
            // and data order changes only through setData, addMoreData and removeItem.
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, photo, getData());
                    }
                }
            });
            cell.addView(photoView, new FrameLayout.LayoutParams(size, size));
            if (mEditable) {
                TextView deleteTv = new TextView(getContext());
                deleteTv.setText("×");
                deleteTv.setTextSize(18);
                deleteTv.setTextColor(Color.WHITE);
                deleteTv.setBackgroundColor(0x99000000);
                deleteTv.setGravity(Gravity.CENTER);
                deleteTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, photo, getData());
                        }
                    }
                });
                int markSize = PhotoViews.dp(getContext(), 24);
                cell.addView(deleteTv, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            }
            addView(cell, cellParams(size));
        }
        if (mEditable && mPlusEnable && mData.size() < mMaxItemCount) {
            TextView plusTv = new TextView(getContext());
            plusTv.setText("+");
            plusTv.setTextSize(36);
            plusTv.setGravity(Gravity.CENTER);
            plusTv.setBackgroundColor(0xFFEEEEEE);
            plusTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, mData.size(), getData());
                    }
                }
            });
            addView(plusTv, cellParams(size));
        }
    }

    private LayoutParams cellParams(int size) {
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        int margin = PhotoViews.dp(getContext(), 4);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
