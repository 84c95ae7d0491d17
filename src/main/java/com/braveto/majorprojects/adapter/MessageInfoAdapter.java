/*
 * Builds ListView rows for a list of messages, showing each message's creation time, title,
 * HTML-rendered body, a type icon and an unread marker. getView reuses convertView and its tagged
 * ViewHolder when one is passed in, and inflates message_info_layout otherwise. It then reads
 * every value from the message at that position.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoAdapter extends BaseAdapter {

    private Context context;
    private List<MessageEntity.MessageEntityData.MessageEntityItems> messageList = new ArrayList<>();

    public MessageInfoAdapter(Context context, List<MessageEntity.MessageEntityData.MessageEntityItems> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up once for a newly inflated row and kept in the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_info_layout, null);
            viewHolder.timeTv = convertView.findViewById(R.id.timeTv);
            viewHolder.titleTv = convertView.findViewById(R.id.titleTv);
            viewHolder.redIv = convertView.findViewById(R.id.redIv);
            viewHolder.contentTv = convertView.findViewById(R.id.contentTv);
            viewHolder.titleIv = convertView.findViewById(R.id.titleIv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MessageEntity.MessageEntityData.MessageEntityItems message = messageList.get(position);
        viewHolder.timeTv.setText(message.getCreateTime());

        //消息类型，按类型选择图标
        String mType = message.getExtraObject().getType();
        // Maps the type from the extra object to an icon. project, backlog, notice and
        // noticeOverdue each have their own icon, any other non-null type gets icon_workreport,
        // and a null type sets no icon here.
        if (mType != null) {
            if (mType.equals("project")) {//项目
                viewHolder.titleIv.setImageResource(R.mipmap.icon_worksummary);
            } else if (mType.equals("backlog")) {//待办任务
                viewHolder.titleIv.setImageResource(R.mipmap.icon_fileapproval);
            } else if (mType.equals("notice")) {//日常提醒
                viewHolder.titleIv.setImageResource(R.mipmap.icon_notice);
            } else if (mType.equals("noticeOverdue")) {//超期提醒
                viewHolder.titleIv.setImageResource(R.mipmap.icon_chaoqi);
            } else {//其他类型
                viewHolder.titleIv.setImageResource(R.mipmap.icon_workreport);
            }
        }

        //是否已读   0:未读  1:已读
        int status = message.getStatus();
        // Status 0 shows the red unread dot and status 1 hides it. Other values do not change the
        // dot's visibility here.
        if (status == 0) {
            viewHolder.redIv.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            viewHolder.redIv.setVisibility(View.GONE);
        }

        viewHolder.titleTv.setText(message.getTitle());
        // The body is parsed as HTML, so markup in the message text is rendered rather than shown
        // as tags.
        viewHolder.contentTv.setText(Html.fromHtml(message.getMsg()));

        return convertView;
    }

    class ViewHolder {
        TextView timeTv, titleTv, contentTv;
        ImageView redIv, titleIv;
    }

}
