/*
 * Binds a list of task items into RecyclerView rows in one of three display modes chosen by
 * flagStr: "DaiBan", "GuanZhu" or "company". onCreateViewHolder picks the row layout from the
 * mode, the view holder looks up its child views once, and onBindViewHolder fills them from the
 * item at the given position. flagStr is fixed at construction and read by all three steps, so the
 * layout chosen, the views looked up and the fields written stay in step. A tap on a row is passed
 * to the supplied listener together with the row index and flagStr.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.NeedToDuEntity;
import com.braveto.majorprojects.inter_face.OnClickMainNeedItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页需要待办任务adapter
 */

public class MainNeedToDuAdapter extends RecyclerView.Adapter<MainNeedToDuAdapter.MainNeedToDuViewHolder> {

    /**
     * Backing items. The constructor assigns the caller's list here, so getItemCount and every
     * bind read that list directly.
     */
    private List<NeedToDuEntity.NeedToDuData.NeedToDuItem> itemList = new ArrayList<>();
    private Context context;

    /**
     * Receives row taps from the click listener set in onBindViewHolder, so it must be non-null by
     * the time a row is tapped.
     */
    public OnClickMainNeedItemListener onClickMainNeedItemListener;//定义接口

    /**
     * Display mode, compared with "company", "DaiBan" and "GuanZhu" in the holder and bind code.
     * Any other value still inflates need_to_do_item and binds the shared fields, but sets neither
     * the name nor the status tag.
     */
    private String flagStr = "";

    private String userFlag = "";

    public MainNeedToDuAdapter(List<NeedToDuEntity.NeedToDuData.NeedToDuItem> itemList, Context context, OnClickMainNeedItemListener onClickMainNeedItemListener, String flagStr, String userFlag) {
        this.itemList = itemList;
        this.context = context;
        this.onClickMainNeedItemListener = onClickMainNeedItemListener;
        this.flagStr = flagStr;
        this.userFlag = userFlag;
    }

    @Override
    public MainNeedToDuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View mView;
        // The "company" mode uses need_to_do_item2, and it is the only mode in which the holder
        // looks up lineView.
        if (flagStr.equals("company")) {
            mView = LayoutInflater.from(context).inflate(R.layout.need_to_do_item2, null);
        } else {
            mView = LayoutInflater.from(context).inflate(R.layout.need_to_do_item, null);
        }
        // 实例化viewholder
        MainNeedToDuViewHolder viewHolder = new MainNeedToDuViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MainNeedToDuViewHolder holder, final int position) {
        if (flagStr.equals("company")) {
            // Hides the divider under the last row so the list does not end with a line. With 3
            // items, position 2 gets INVISIBLE and positions 0 and 1 get VISIBLE. Both branches
            // set the visibility because holders are reused for other positions.
            if (position == itemList.size() - 1) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
        // To-do mode shows the project name and its work line. It falls back to "----" when the
        // work line name is null or empty.
        if (flagStr.equals("DaiBan")) {//首页待办任务item
            holder.nameTv.setText(itemList.get(position).getProjectName());
            String workLineName = itemList.get(position).getWorkLineName();
            if (workLineName != null && !workLineName.equals("")) {
                holder.shiXiangTv.setText(workLineName);
            } else {
                holder.shiXiangTv.setText("----");
            }
            holder.shiXiangLayout.setVisibility(View.VISIBLE);
            holder.zaiJianTv.setVisibility(View.GONE);
        } else if (flagStr.equals("GuanZhu") || flagStr.equals("company")) {//首页关注任务或者企业下的需要待办item
            holder.nameTv.setText(itemList.get(position).getName());
            holder.shiXiangLayout.setVisibility(View.GONE);
            holder.zaiJianTv.setVisibility(View.VISIBLE);
            String statusName = itemList.get(position).getStatusName();
            if (statusName != null) {
                if (statusName.equals("前期项目")) {
                    holder.zaiJianTv.setText("前期项目");
                    holder.zaiJianTv.setTextColor(context.getResources().getColor(R.color.qianhong_se));
                    holder.zaiJianTv.setBackground(context.getResources().getDrawable(R.drawable.bg_qianhong));
                } else if (statusName.equals("在建项目")) {
                    holder.zaiJianTv.setText("在建项目");
                    holder.zaiJianTv.setTextColor(context.getResources().getColor(R.color.qianlan_se));
                    holder.zaiJianTv.setBackground(context.getResources().getDrawable(R.drawable.bg_qianlan));
                }
            }
        }
        holder.sheShiTv.setText(itemList.get(position).getCategory());
        int mType = itemList.get(position).getType();
        String mTypeName = itemList.get(position).getTypeName();
        holder.stateTv.setText(mTypeName);
        // Types 1 and 2 each get their own background and text color. Every other type value,
        // including 0 or a negative number, falls into the pink style.
        if (mType == 1) {//工作类型
            holder.stateTv.setBackground(context.getResources().getDrawable(R.drawable.bg_hese));
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.he_se));
        } else if (mType == 2) {
            holder.stateTv.setBackground(context.getResources().getDrawable(R.drawable.bg_lvse));
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.lv_se));
        } else {
            holder.stateTv.setBackground(context.getResources().getDrawable(R.drawable.fen_hong_se));
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.fen_hong_se));
        }
        int overdue = itemList.get(position).getOverdue();
        // When overdue is 1, the overdue marker and icon show, and the placeholder image stays
        // INVISIBLE so it keeps its space. Any other value removes all three with GONE.
        if (overdue == 1) {
            holder.chaoQiView.setVisibility(View.VISIBLE);
            holder.chaoQiIv.setVisibility(View.VISIBLE);
            holder.chaoQiZhanWeiIv.setVisibility(View.INVISIBLE);
        } else {
            holder.chaoQiView.setVisibility(View.GONE);
            holder.chaoQiIv.setVisibility(View.GONE);
            holder.chaoQiZhanWeiIv.setVisibility(View.GONE);
        }
        //开工状态
        String statusStr = itemList.get(position).getWorkStatus();
        // Start-status label. It is hidden when the status is null or empty, red for "未开工", and
        // colorPrimary otherwise.
        if (statusStr != null && !statusStr.equals("")) {
            holder.kaiGongTv.setVisibility(View.VISIBLE);
            holder.kaiGongTv.setText(statusStr);
            if (statusStr.equals("未开工")) {
                holder.kaiGongTv.setTextColor(context.getResources().getColor(R.color.red_color));
            } else {
                holder.kaiGongTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        } else {
            holder.kaiGongTv.setVisibility(View.GONE);
        }

        // The listener reports the position captured when this row was bound. It also passes
        // flagStr so the receiver can tell which list the tap came from.
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMainNeedItemListener.onClickMainNeedItem(position, flagStr);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so changes to the caller's list need a notify
        // call before the view reflects them.
        return itemList.size();
    }


    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class MainNeedToDuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout allLayout, shiXiangLayout;
        TextView nameTv, shiXiangTv, sheShiTv, stateTv, zaiJianTv, kaiGongTv;
        View chaoQiView, lineView;
        ImageView chaoQiIv, chaoQiZhanWeiIv;

        public MainNeedToDuViewHolder(View itemView) {
            super(itemView);
            allLayout = itemView.findViewById(R.id.allLayout);
            shiXiangLayout = itemView.findViewById(R.id.shiXiangLayout);
            nameTv = itemView.findViewById(R.id.nameTv);
            shiXiangTv = itemView.findViewById(R.id.shiXiangTv);
            sheShiTv = itemView.findViewById(R.id.sheShiTv);
            stateTv = itemView.findViewById(R.id.stateTv);
            zaiJianTv = itemView.findViewById(R.id.zaiJianTv);
            chaoQiView = itemView.findViewById(R.id.chaoQiView);
            chaoQiIv = itemView.findViewById(R.id.chaoQiIv);
            kaiGongTv = itemView.findViewById(R.id.kaiGongTv);
            chaoQiZhanWeiIv = itemView.findViewById(R.id.chaoQiZhanWeiIv);
            // lineView is looked up only in "company" mode, which matches the only branch of
            // onBindViewHolder that touches it.
            if (flagStr.equals("company")) {
                lineView = itemView.findViewById(R.id.lineView);
            }

        }
    }
}
