/*
 * Shows icon-and-label entries in a RecyclerView, built from two parallel arrays: nameList gives
 * the labels and picList the drawable resource ids at the same index. Each row is inflated from
 * item_main_recy and filled in onBindViewHolder. A tap is reported to the listener as the row
 * index.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.inter_face.OnClickMainRecyclerItemListener;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.MainRecyclerViewViewHolder> {

    private String[] nameList;
    /**
     * Resource ids indexed in step with nameList. This array needs at least nameList.length
     * entries, since the row count comes from nameList alone.
     */
    private int[] picList;
    private Context context;
    public OnClickMainRecyclerItemListener onClickMainRecyclerItemListener;

    public MainRecyclerAdapter(String[] nameList, int[] picList, Context context
            , OnClickMainRecyclerItemListener onClickMainRecyclerItemListener) {
        this.nameList = nameList;
        this.picList = picList;
        this.context = context;
        this.onClickMainRecyclerItemListener = onClickMainRecyclerItemListener;
    }

    @Override
    public MainRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_main_recy, null);
        MainRecyclerViewViewHolder viewHolder = new MainRecyclerViewViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainRecyclerViewViewHolder holder, final int position) {
        holder.mPicIv.setImageResource(picList[position]);
        holder.mNameTv.setText(nameList[position]);
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets only the index, so the caller maps it back to its own arrays.
                onClickMainRecyclerItemListener.onClickMainRecyclerItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the labels array, so an empty nameList shows no rows.
        return nameList.length;
    }


    class MainRecyclerViewViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout allLayout;
        ImageView mPicIv;
        TextView mNameTv;

        public MainRecyclerViewViewHolder(View itemView) {
            super(itemView);
            allLayout = itemView.findViewById(R.id.allLayout);
            mPicIv = itemView.findViewById(R.id.mPicIv);
            mNameTv = itemView.findViewById(R.id.mNameTv);
        }
    }
}
