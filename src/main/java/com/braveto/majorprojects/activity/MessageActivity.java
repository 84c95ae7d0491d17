/*
 * Shows a paged list of messages fetched from the server, lets the user mark one or all of them as
 * read, and opens a detail screen chosen by each message's extra type. pageNo and items are shared
 * by pull-to-refresh, load-more, the list's click handler and a broadcast receiver. getMessageInfo
 * posts the page number and reads the response: page 1 replaces items and builds a new adapter,
 * and later pages append to the same list. The read-marking requests change rows in place and
 * notify the adapter, or reload from page 1. The receiver is registered in syncContentView and
 * unregistered in onDestroy.
 */
package com.braveto.majorprojects.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.MessageInfoAdapter;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.MessageBean;
import com.braveto.majorprojects.entity.MessageEntity;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built on BaseActivity, which supplies the mDialog and immersionBar fields used here. The
 * overridden hooks provide the layout id, the loading dialog, the view setup and the bar styling.
 */
public class MessageActivity extends BaseActivity {

    /**
     * Fields annotated with BindView are filled by ButterKnife from the layout, so they hold null
     * until binding has run.
     */
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.sendTv)
    TextView sendTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.noInfoLayout)
    LinearLayout noInfoLayout;
    /**
     * Created only when a page-1 response has at least one item, and created again on each such
     * reload. Until then it is null, which is why several paths check it before notifying.
     */
    private MessageInfoAdapter messageInfoAdapter;

    /**
     * Page the next request asks for, starting at 1. Load-more increments it before requesting.
     * Refresh, the new-message broadcast and a successful notice read all reset it to 1. Example:
     * after the first load and two load-mores it is 3.
     */
    private int pageNo = 1;//页数

    /**
     * Page 1 swaps in a new list object and builds a new adapter over it at the same moment, so
     * this field and the adapter point at the same list. Later pages and read-marking change that
     * list in place.
     */
    private List<MessageEntity.MessageEntityData.MessageEntityItems> items = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_message_layout;
    }

    @Override
    protected void initLoadDialog() {
        // Builds the loading dialog that every request here shows and dismisses. The network
        // methods call mDialog.show() with no null check, so this must have run before any of
        // them.
        mDialog = CustomLoadDialog.showDialog(MessageActivity.this, "载入中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("消息");
        // The header's right-hand action is reused as the mark-all-read button, so it is made
        // visible here.
        sendTv.setText("全部已读");
        sendTv.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the "mark all read" request against an empty list. It also keeps the
                // adapter from being used before it exists.
                if (items != null && items.size() > 0) {
                    setAllMessageReade();
                }
            }
        });

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page before requesting. getMessageInfo copies this value, so
                // its response can later be matched against pageNo.
                pageNo++;
                getMessageInfo();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request lets page 1 rebuild the list from scratch instead of
                // appending to stale rows. The adapter shows this list, so it is told at once.
                pageNo = 1;
                items.clear();
                if (messageInfoAdapter != null) {
                    messageInfoAdapter.notifyDataSetChanged();
                }
                getMessageInfo();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 0 means unread. The read request runs asynchronously, and the navigation
                // below happens at once, whatever that request's outcome.
                int status = items.get(position).getStatus();
                if (status == 0) {
                    //表示未读 要标记为已读
                    setInfoHasRead(position);
                }

                // The destination is chosen from the extra object's type string. Each branch below
                // passes a different set of extras to the screen it opens.
                MessageEntity.MessageEntityData.MessageEntityItems.ExtraObject extraObject = items.get(position).getExtraObject();
                String mType = extraObject.getType();
                String projectId = extraObject.getProjectId();
                String projectName = extraObject.getProjectName();
                String workLineName = extraObject.getWorkLineName();
                String groups = extraObject.getGroups();
                int isGroup = extraObject.getIsGroup();
                int projectType = extraObject.getProjectType();

                Log.i("MessageActivity", "projectName>>>>>>>>>>>>>" + projectName);
                Log.i("MessageActivity", "mType>>>>>>>>>>>>>" + mType);
                Log.i("MessageActivity", "projectId>>>>>>>>>>>>>" + projectId);
                Log.i("MessageActivity", "isGroup>>>>>>>>>>>>>" + isGroup);
                Log.i("MessageActivity", "projectType>>>>>>>>>>>>>" + projectType);

                int projectStatus = extraObject.getStatus();
                Log.i("MessageActivity", "projectStatus>>>>>>>>>>>>>" + projectStatus);
                // The stored user flag defaults to an empty string. An empty flag, or any value
                // other than dept, takes the second backlog branch.
                String userFlag = (String) SharedUtils.getSharedInfo(MessageActivity.this, "user_flag", "");
                Log.i("MessageActivity", "userFlag>>>>>>>>>>>>>" + userFlag);
                if (userFlag != null) {
                    // backlog opens BuildingApplyActivity. A dept user gets guanZhu_details with
                    // status, isGroup and type; anyone else gets need_details, which adds groups,
                    // the project name and the work-line name.
                    if (mType.equals("backlog")) {
                        //待办
                        if (userFlag.equals("dept")) {
                            startActivity(new Intent(MessageActivity.this, BuildingApplyActivity.class)
                                    .putExtra("fromStr", "guanZhu_details")
                                    .putExtra("projectId", projectId)
                                    .putExtra("status", projectStatus)
                                    .putExtra("isGroup", isGroup)
                                    .putExtra("type", projectType));
                        } else {
                            startActivity(new Intent(MessageActivity.this, BuildingApplyActivity.class)
                                    .putExtra("fromStr", "need_details")
                                    .putExtra("projectId", projectId)
                                    .putExtra("groups", groups)
                                    .putExtra("status", projectStatus)
                                    .putExtra("projectName", projectName)
                                    .putExtra("workLinName", workLineName)
                                    .putExtra("isGroup", isGroup)
                                    .putExtra("type", projectType));
                        }
                    } else if (mType.equals("project")) {
                        //project，项目  跳转到详情界面（查看）
                        startActivity(new Intent(MessageActivity.this, BuildingApplyActivity.class)
                                .putExtra("fromStr", "guanZhu_details")
                                .putExtra("projectId", projectId)
                                .putExtra("status", projectStatus)
                                .putExtra("result", "")
                                .putExtra("isGroup", isGroup));
                    } else if (mType.equals("notice")) {
                        // notice and noticeOverdue both open NoticeDetailsActivity with the row's
                        // own time, title and text. They differ only in the screen title passed.
                        String noticeId = items.get(position).getId();
                        String noticeTime = items.get(position).getCreateTime();
                        String noticeTitle = items.get(position).getTitle();
                        String noticeMsg = items.get(position).getMsg();
                        int noticeStatus = extraObject.getStatus();

                        startActivity(new Intent(MessageActivity.this, NoticeDetailsActivity.class)
                                .putExtra("noticeTime", noticeTime)
                                .putExtra("noticeTitle", noticeTitle)
                                .putExtra("noticeMsg", noticeMsg)
                                .putExtra("titleName", "系统公告"));
                    } else if (mType.equals("noticeOverdue")) {
                        String noticeTime = items.get(position).getCreateTime();
                        String noticeTitle = items.get(position).getTitle();
                        String noticeMsg = items.get(position).getMsg();

                        startActivity(new Intent(MessageActivity.this, NoticeDetailsActivity.class)
                                .putExtra("noticeTime", noticeTime)
                                .putExtra("noticeTitle", noticeTitle)
                                .putExtra("noticeMsg", noticeMsg)
                                .putExtra("titleName", "超期提醒"));
                    } else if (mType.equals("feedbackMsg")) {
                        // Feedback messages take their target id from the extra object, not the
                        // row id, and open the feedback detail screen marked as coming from its
                        // list.
                        String mId = items.get(position).getExtraObject().getId();
                        startActivity(new Intent(MessageActivity.this, FanKuiDetailsActivity.class)
                                .putExtra("id", mId)
                                .putExtra("fromStr", "FanKuiListActivity"));
                    } else {
                        // A type not matched above only shows a warning toast. If the row was
                        // unread, it is still marked read, because that request was sent before
                        // this dispatch.
                        ToastUtil.warning(MessageActivity.this, "未知类型!");
                    }
                }
            }
        });

        // Initial load. pageNo still holds its starting value of 1 here, so this takes the page-1
        // path that creates the adapter.
        getMessageInfo();


        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // receiver_j_message triggers a full reload from page 1. close_notice_service carries a
        // noticeId to mark as read on the server.
        intentFilter.addAction("receiver_j_message");
        intentFilter.addAction("close_notice_service");
        // Registered here and unregistered in onDestroy. The two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread. That lets it share
     * pageNo, items and the adapter with the list callbacks without locking.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("receiver_j_message")) {
                    // Same reset as a pull-to-refresh: back to page 1 with an emptied list, and
                    // the adapter is told before the request goes out.
                    pageNo = 1;
                    items.clear();
                    if (messageInfoAdapter != null) {
                        messageInfoAdapter.notifyDataSetChanged();
                    }
                    getMessageInfo();
                } else if (intent.getAction().equals("close_notice_service")) {
                    String noticeId = intent.getStringExtra("noticeId");
                    Log.i("noticeReceiver", "noticeId>>>>>>>" + noticeId);
                    // A missing or empty id is ignored, so no read request is sent without a
                    // target.
                    if (noticeId != null && !noticeId.equals("")) {
                        setInfoHasRead2(noticeId);
                    }
                }
            }
        }
    };

    /**
     * 获取消息列表
     */
    private void getMessageInfo() {
        // Shows the dialog and the list container up front. The response then decides whether the
        // empty view takes over again.
        mDialog.show();
        noInfoLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Copied now because pageNo can change before the callback runs. For example, a refresh
        // can reset it to 1 while page 3 is still in flight.
        final int page = pageNo;
        // The body holds the page and a fixed page size of 15, both as strings. Gson serializes
        // it, and it is posted as application/json.
        MessageBean messageBean = new MessageBean(String.valueOf(page), "15");
        Gson gson = new Gson();
        String requestParams = gson.toJson(messageBean);
        OkHttpUtils
                .postString()
                .url(Constants.message_list_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getMessageInfo", "response>>>>>>>>" + response);
                        // The body is parsed into MessageEntity, and its status field selects the
                        // branch below: 200 data, 401 and 501 sign-out, anything else the empty
                        // view.
                        MessageEntity messageEntity = GsonUtil.getMyJson(response, MessageEntity.class);
                        int status = messageEntity.getStatus();
                        if (status == 200) {
                            MessageEntity.MessageEntityData data = messageEntity.getData();
                            if (data != null) {
                                // Page 1 creates a new adapter. Later pages append to the existing
                                // list and notify the adapter, unless a reload from page 1 has
                                // started since they were asked for.
                                if (page == 1) {
                                    // Page 1 replaces the list object itself. A response whose
                                    // data has no items gives an empty list, so items is never null.
                                    items = data.getItems() != null ? data.getItems() : new ArrayList<>();
                                    if (items.size() > 0) {
                                        messageInfoAdapter = new MessageInfoAdapter(MessageActivity.this, items);
                                        mListView.setAdapter(messageInfoAdapter);
                                    } else {
                                        refreshLayout.setVisibility(View.GONE);
                                        noInfoLayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (page == pageNo) {
                                    List<MessageEntity.MessageEntityData.MessageEntityItems> moreItems = data.getItems();
                                    if (moreItems != null && moreItems.size() > 0) {
                                        items.addAll(moreItems);
                                        messageInfoAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty later page leaves the loaded rows untouched and
                                        // only reports that nothing more came.
                                        ToastUtil.warning(MessageActivity.this, "没有更多消息了!");
                                    }
                                }
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                noInfoLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status == 401) {
                            // 401 ends the session: a warning is shown, then the shared sign-out
                            // helper runs.
                            ToastUtil.warning(MessageActivity.this, getString(R.string.session_out));
                            ApiMethod.signOutMain(MessageActivity.this);
                        } else if (status == 501) {
                            // 501 signs out through a second helper, which receives the message
                            // text from the response.
                            ApiMethod.signOutMain2(MessageActivity.this, messageEntity.getMessage());
                        } else {
                            // Any other status swaps to the empty view and warns, whichever page
                            // was asked for.
                            refreshLayout.setVisibility(View.GONE);
                            noInfoLayout.setVisibility(View.VISIBLE);
                            ToastUtil.warning(MessageActivity.this, "网络异常!");
                        }
                        // page is the page this request asked for, so a page-1 reload that starts
                        // while a load-more is pending does not take the later page for page 1.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("getMessageInfo", "error>>>>>>>>" + e.getMessage());
                        // A transport error on page 1 swaps to the empty view. On a load-more the
                        // rows already loaded stay shown.
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            noInfoLayout.setVisibility(View.VISIBLE);
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        ToastUtil.warning(MessageActivity.this, "网络异常!");
                        mDialog.dismiss();
                    }
                });
    }


    /**
     * 设置单个消息已读
     */
    private void setInfoHasRead(final int position) {
        // Sends the row's id as the ids query parameter. position is captured so that the same
        // index is updated when the server confirms.
        mDialog.show();
        OkHttpUtils
                .get()
                .url(Constants.message_read_one_url)
                .addParams("ids", items.get(position).getId())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MessageFragment", "setInfoHasRead_response>>>>>>>>>>>>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            if (status == 200) {
                                // Only after the server accepts is the local row flipped to read
                                // (status 1), so a rejected request leaves it unread on screen.
                                items.get(position).setStatus(1);
                                messageInfoAdapter.notifyDataSetChanged();
                            } else if (status == 401) {
                                ToastUtil.warning(MessageActivity.this, getString(R.string.session_out));
                                ApiMethod.signOutMain(MessageActivity.this);
                            } else if (status == 501) {
                                ApiMethod.signOutMain2(MessageActivity.this, jsonObject.optString("message"));
                            } else {
                                noInfoLayout.setVisibility(View.VISIBLE);
                                ToastUtil.warning(MessageActivity.this, "网络异常!");
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only printed. The dialog is still
                            // dismissed after the try block.
                            e.printStackTrace();
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.warning(MessageActivity.this, "网络异常!");
                        mDialog.dismiss();
                    }
                });
    }


    /**
     * 设置单个消息已读
     */
    private void setInfoHasRead2(String noticeId) {
        // Uses the same endpoint as setInfoHasRead, but the id comes from a broadcast, not a row.
        // With no local row to flip, a successful call reloads the whole list from page 1 instead.
        mDialog.show();
        OkHttpUtils
                .get()
                .url(Constants.message_read_one_url)
                .addParams("ids", noticeId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("noticeReceiver", "setInfoHasRead_response>>>>>>>>>>>>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            if (status == 200) {
                                pageNo = 1;
                                items.clear();
                                if (messageInfoAdapter != null) {
                                    messageInfoAdapter.notifyDataSetChanged();
                                }
                                getMessageInfo();
                            } else if (status == 401) {
                                ToastUtil.warning(MessageActivity.this, getString(R.string.session_out));
                                ApiMethod.signOutMain(MessageActivity.this);
                            } else if (status == 501) {
                                ApiMethod.signOutMain2(MessageActivity.this, jsonObject.optString("message"));
                            } else {
                                ToastUtil.warning(MessageActivity.this, "网络异常!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.warning(MessageActivity.this, "网络异常!");
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * 一键已读
     */
    private void setAllMessageReade() {
        // Asks the server to mark every message read. No ids are sent, so the call does not depend
        // on which pages are loaded.
        mDialog.show();
        OkHttpUtils
                .get()
                .url(Constants.message_read_all_url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            if (status == 200) {
                                // On success, each row currently held in items is set to status 1
                                // locally, and the adapter redraws them.
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(i).setStatus(1);
                                }
                                if (messageInfoAdapter != null) {
                                    messageInfoAdapter.notifyDataSetChanged();
                                }
                            } else if (status == 401) {
                                ToastUtil.warning(MessageActivity.this, getString(R.string.session_out));
                                ApiMethod.signOutMain(MessageActivity.this);
                            } else if (status == 501) {
                                ApiMethod.signOutMain2(MessageActivity.this, jsonObject.optString("message"));
                            } else {
                                noInfoLayout.setVisibility(View.VISIBLE);
                                ToastUtil.warning(MessageActivity.this, "网络异常!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mDialog.dismiss();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.warning(MessageActivity.this, "网络异常!");
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Colors the system bars with the primary color through the immersionBar instance from the
        // base class.
        immersionBar
                .barColor(R.color.colorPrimary)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list and read-marking requests are tagged with this activity, so none of them
        // calls back after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
        // Undoes the registration made in syncContentView.
        unregisterReceiver(mReceiver);
    }


}
