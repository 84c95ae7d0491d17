// Stand-in for the BGA photo picker library (cn.bingoogolapple.photopicker), which no registry
// here serves: a 3-column grid of photo thumbnails (http URLs are shown as text, nothing is
// downloaded) that remembers the tapped one and tells the Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.util.PhotoViews;

public class BGANinePhotoLayout extends GridLayout {

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<String> mOriginalData;
    private Delegate mDelegate;
    private int mCurrentClickItemPosition;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    /**
     * The library reads item spacing and span count from XML attributes. This stub ignores attrs
     * apart from passing them to GridLayout, so the grid always has 3 columns.
     */
    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * The photos shown (thumbnails).
     */
    public void setData(ArrayList<String> photos) {
        mData = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        removeAllViews();
        int size = PhotoViews.dp(getContext(), 80);
        int margin = PhotoViews.dp(getContext(), 4);
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            View photoView = PhotoViews.photoView(getContext(), mData.get(i), size, true);
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentClickItemPosition = position;
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, mData.get(position), mData);
                    }
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            addView(photoView, params);
        }
    }

    /**
     * The full-size photos behind the thumbnails, in the same order.
     */
    public void setOriginalData(ArrayList<String> originalPhotos) {
        mOriginalData = originalPhotos;
    }

    public ArrayList<String> getOriginalData() {
        return mOriginalData != null ? mOriginalData : mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public String getCurrentClickItem() {
        return mData.get(mCurrentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return mCurrentClickItemPosition;
    }
}
