/*
 * Shows each started notice as its own overlay window with an HTML title and message, and keeps
 * every open overlay. Each overlay and its button share a numeric tag from floatViewCount.
 * layoutList and noticeIdList are kept index-aligned, so position i in both refers to the same
 * notice. Pressing a button removes the overlay with the matching tag. It then sends a global
 * "close_notice_service" broadcast carrying that overlay's notice id. onDestroy removes whatever
 * overlays remain.
 */
package com.braveto.majorprojects.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeService extends Service {
    private WindowManager mWindowManager;
    private RelativeLayout mFloatLayout;
    private String noticeId = "";
    private String message = "";
    private String title = "";
    /**
     * Incremented before each overlay is built, so tags run 1, 2, 3 and are unique within one
     * service instance.
     */
    private int floatViewCount = 0;
    /**
     * layoutList and noticeIdList must gain and lose entries at the same index to stay aligned.
     */
    private List<RelativeLayout> layoutList = new ArrayList<>();
    private List<String> noticeIdList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra gives null, which is stored in noticeIdList as is.
            noticeId = intent.getStringExtra("noticeId");
            title = intent.getStringExtra("title");
            message = intent.getStringExtra("message");
            createFloatView();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("InflateParams")
    private void createFloatView() {
        floatViewCount++;
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//设置类型
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//设置类型
        }
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不可聚焦。
        wmParams.gravity = Gravity.CENTER;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        mFloatLayout = (RelativeLayout) LayoutInflater.from(getApplication()).inflate(R.layout.notice_layout, null);
        RelativeLayout mLayout = mFloatLayout.findViewById(R.id.mLayout);
        Display d = mWindowManager.getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();//取控件当前的布局参数
        // The inner box is 70% of the display width by 50% of its height. For example, 1080x1920
        // gives 756x960.
        layoutParams.width = (int) (d.getWidth() * 0.7);
        layoutParams.height = (int) (d.getHeight() * 0.5);
        mLayout.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件

        TextView topTitleName = mFloatLayout.findViewById(R.id.topTitleName);
        if (title != null) {
            topTitleName.setText(Html.fromHtml(title));
        }
        TextView contentTv = mFloatLayout.findViewById(R.id.contentTv);
        Log.i("NoticeService", "message>>>>>>>>>>>>>>>>" + message);
        if (message != null) {
            contentTv.setText(Html.fromHtml(message));
        }
        mWindowManager.addView(mFloatLayout, wmParams);
        final Button startBtn = mFloatLayout.findViewById(R.id.startBtn);
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mNoticeId = "";
                // The tag is set after the listener is registered but before the view can be
                // clicked, so it is present here.
                int btnTag = (int) startBtn.getTag();
                int removeIndex = -1;
                List<RelativeLayout> removeLayout = new ArrayList<>();
                if (layoutList != null && layoutList.size() > 0) {
                    // Tags are unique, so at most one layout matches. Its index is also the
                    // position of its notice id.
                    for (int i = 0; i < layoutList.size(); i++) {
                        int layoutTag = (int) layoutList.get(i).getTag();
                        if (btnTag == layoutTag) {
                            mWindowManager.removeView(layoutList.get(i));
                            removeLayout.add(layoutList.get(i));
                            mNoticeId = noticeIdList.get(i);
                            removeIndex = i;
                        }
                    }
                    if (removeLayout.size() > 0) {
                        layoutList.removeAll(removeLayout);
                    }
                    // Sent whenever the list is non-empty. If no tag matched, the notice id in the
                    // broadcast is "".
                    sendBroadcast(new Intent("close_notice_service").putExtra("noticeId", mNoticeId));

                    // Removes by the remembered index, matching the removal from layoutList. For
                    // example, with three overlays, clicking the second gives removeIndex 1, and
                    // both lists drop their entry 1.
                    if (removeIndex >= 0) {
                        noticeIdList.remove(removeIndex);
                    }
                }
            }
        });
        // Tags are set and both lists appended only after addView succeeds, in the same order,
        // which keeps the lists aligned.
        startBtn.setTag(floatViewCount);
        mFloatLayout.setTag(floatViewCount);
        layoutList.add(mFloatLayout);
        noticeIdList.add(noticeId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes remaining overlays without sending any close broadcast.
        if (layoutList != null && layoutList.size() > 0) {
            for (int i = 0; i < layoutList.size(); i++) {
                mWindowManager.removeView(layoutList.get(i));
            }
        }
    }
}
