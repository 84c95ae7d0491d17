/*
 * Renders project-count cards in a RecyclerView from two parallel string arrays: nameList holds
 * the titles and projectNum the numbers at the same index. onBindViewHolder writes both texts,
 * then recolors the card's background, four small circles, two lines and the texts. It uses a blue
 * or a red scheme depending on which of two Constants project names the title equals. Taps are
 * passed to the listener as the row index.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.inter_face.OnClickMainRecyclerItemListener;

public class MainRecyclerAdapter2 extends RecyclerView.Adapter<MainRecyclerAdapter2.MainRecyclerViewViewHolder> {

    private String[] nameList;
    /**
     * Number text for each card, indexed in step with nameList. The row count comes from nameList,
     * so this array needs at least as many entries.
     */
    private String[] projectNum;
    private Context context;
    public OnClickMainRecyclerItemListener onClickMainRecyclerItemListener;

    public MainRecyclerAdapter2(String[] nameList, String[] projectNum, Context context
            , OnClickMainRecyclerItemListener onClickMainRecyclerItemListener) {
        this.nameList = nameList;
        this.projectNum = projectNum;
        this.context = context;
        this.onClickMainRecyclerItemListener = onClickMainRecyclerItemListener;
    }

    @Override
    public MainRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_main_recy2, null);
        MainRecyclerViewViewHolder viewHolder = new MainRecyclerViewViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainRecyclerViewViewHolder holder, final int position) {
        holder.numTv.setText(projectNum[position]);
        holder.nameTv.setText(nameList[position]);

        // A title equal to Constants.projectStr1 gets blue circles, colorPrimary text and second
        // line, and dan_lv for the first line.
        if (nameList[position].equals(Constants.projectStr1)) {
            holder.bgTv.setBackground(context.getResources().getDrawable(R.drawable.bg_blue));
            holder.xiaoYuanTv1.setBackground(context.getResources().getDrawable(R.drawable.lan_circle));
            holder.xiaoYuanTv2.setBackground(context.getResources().getDrawable(R.drawable.lan_circle));
            holder.xiaoYuanTv3.setBackground(context.getResources().getDrawable(R.drawable.lan_circle));
            holder.xiaoYuanTv4.setBackground(context.getResources().getDrawable(R.drawable.lan_circle));
            holder.numTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.lineTv1.setBackgroundColor(context.getResources().getColor(R.color.dan_lv));
            holder.lineTv2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.danWeiTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (nameList[position].equals(Constants.projectStr2)) {
            holder.bgTv.setBackground(context.getResources().getDrawable(R.drawable.bg_red));
            holder.xiaoYuanTv1.setBackground(context.getResources().getDrawable(R.drawable.hong_circle));
            holder.xiaoYuanTv2.setBackground(context.getResources().getDrawable(R.drawable.hong_circle));
            holder.xiaoYuanTv3.setBackground(context.getResources().getDrawable(R.drawable.hong_circle));
            holder.xiaoYuanTv4.setBackground(context.getResources().getDrawable(R.drawable.hong_circle));
            holder.numTv.setTextColor(context.getResources().getColor(R.color.colorMainNum2));
            holder.lineTv1.setBackgroundColor(context.getResources().getColor(R.color.dan_hong));
            holder.lineTv2.setBackgroundColor(context.getResources().getColor(R.color.colorMainNum2));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.colorMainNum2));
            holder.danWeiTv.setTextColor(context.getResources().getColor(R.color.colorMainNum2));
        }
        // Reports the index bound to this row when it is tapped.
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMainRecyclerItemListener.onClickMainRecyclerItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is taken from nameList only, not from projectNum.
        return nameList.length;
    }


    /**
     * Caches the card's views. bgTv, the four circle views and both line views are TextViews whose
     * backgrounds are the only thing the bind code sets.
     */
    class MainRecyclerViewViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout allLayout;
        TextView bgTv, xiaoYuanTv1, xiaoYuanTv2, xiaoYuanTv3, xiaoYuanTv4,
                numTv, lineTv1, lineTv2, nameTv, danWeiTv;

        public MainRecyclerViewViewHolder(View itemView) {
            super(itemView);
            allLayout = itemView.findViewById(R.id.allLayout);
            bgTv = itemView.findViewById(R.id.bgTv);
            xiaoYuanTv1 = itemView.findViewById(R.id.xiaoYuanTv1);
            xiaoYuanTv2 = itemView.findViewById(R.id.xiaoYuanTv2);
            xiaoYuanTv3 = itemView.findViewById(R.id.xiaoYuanTv3);
            xiaoYuanTv4 = itemView.findViewById(R.id.xiaoYuanTv4);
            numTv = itemView.findViewById(R.id.numTv);
            lineTv1 = itemView.findViewById(R.id.lineTv1);
            lineTv2 = itemView.findViewById(R.id.lineTv2);
            nameTv = itemView.findViewById(R.id.nameTv);
            danWeiTv = itemView.findViewById(R.id.danWeiTv);
        }
    }
}
