/*
 * Handles broadcasts from the push SDK: it logs each intent's extras, forwards received messages
 * and notifications as an in-process local broadcast, and opens a screen when a notification is
 * tapped. For a tapped notification, the "cn.jpush.android.EXTRA" JSON string picks the target
 * activity through its "type" field. For the backlog type, the stored "user_flag" preference also
 * decides which extras are sent. For a tapped "notice", it also sends a GET request to mark that
 * notice read. A 401 status in that response shows a session toast and signs the user out.
 */
package com.braveto.majorprojects.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.BuildingApplyActivity;
import com.braveto.majorprojects.activity.FanKuiDetailsActivity;
import com.braveto.majorprojects.activity.NoticeDetailsActivity;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches only on the intent action string. The registration and rich-push actions have empty
 * branches, so they are not logged as unhandled.
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush_Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception stops handling and is logged, so no further branch runs for that intent.
		// This includes printBundle failing on an intent with no extras.
		try {
			Bundle bundle = intent.getExtras();

			Log.i(TAG, "进来onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				//自定义消息:
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				// A displayed notification is forwarded the same way as a custom message, so local
				// listeners get the same "message" extra for both actions.
				processCustomMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				// 打开推送消息:
				clickMsgItem(context, bundle);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the connection-change extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.i(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
			Log.e(TAG, "[MyReceiver] " + intent.getAction() + " failed", e);
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one line per extra key. The notification id is read as an int and the connection
		// flag as a boolean. The extra JSON is split into one line per JSON key. For example,
		// {"type":"notice","noticeId":"5"} gives two lines: "value: [type - notice]" and "value:
		// [noticeId - 5]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// A missing or empty extra JSON adds no line; it only logs.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Lines already appended for earlier JSON keys stay in the result, and the
					// loop goes on to the next bundle key.
					Log.i(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	//通过本地广播转发推送的附加数据
	private void processCustomMessage(Context context, Bundle bundle) {
		// The message id, message and content type are read and logged nowhere. Only the extra
		// JSON string is forwarded.
		String EXTRA_EXTRA_MSG_STR = bundle.getString("cn.jpush.android.MSG_ID");
		String EXTRA_EXTRA_MESSAGE_STR = bundle.getString("cn.jpush.android.MESSAGE");
		String EXTRA_EXTRA_CONTENT_TYPE_STR = bundle.getString("cn.jpush.android.CONTENT_TYPE");
		String EXTRA_EXTRA_STR = bundle.getString("cn.jpush.android.EXTRA");
		Log.i("processCustomMessage", "EXTRA_EXTRA>>>>>>>>>>>>>" + EXTRA_EXTRA_STR);
		// LocalBroadcastManager delivers only to receivers registered with it in this process. The
		// "message" extra is the raw JSON string and is null when the push carried no extra.
		Intent msgIntent = new Intent("braveto.environmental.jpush.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("message", EXTRA_EXTRA_STR);
		LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
	}

	/**
	 * Does nothing when the extra JSON is null or empty. optString and optInt give "" and 0 for
	 * missing fields, so a JSON without "type" reaches the unknown-type toast.
	 */
	private void clickMsgItem(Context context, Bundle bundle) {
		String EXTRA_EXTRA_STR = bundle.getString("cn.jpush.android.EXTRA");
		Log.i("clickMsgItem", "EXTRA_EXTRA>>>>>>>>>>>>>" + EXTRA_EXTRA_STR);
		if (null != EXTRA_EXTRA_STR && !EXTRA_EXTRA_STR.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(EXTRA_EXTRA_STR);
				String mType = jsonObject.optString("type");
				String projectId = jsonObject.optString("projectId");
				String groups = jsonObject.optString("groups");
				int isGroup = jsonObject.optInt("isGroup");
				String projectName = jsonObject.optString("projectName");
				String workLineName = jsonObject.optString("workLineName");
				int status = jsonObject.optInt("status");
				int projectType = jsonObject.optInt("projectType");
				Log.i("clickMsgItem", "mType>>>>>>>>>>>>>" + mType);
				Log.i("clickMsgItem", "projectId>>>>>>>>>>>>>" + projectId);
				Log.i("clickMsgItem", "status>>>>>>>>>>>>>" + status);
				Log.i("clickMsgItem", "isGroup>>>>>>>>>>>>>" + isGroup);
				Log.i("clickMsgItem", "projectType>>>>>>>>>>>>>" + projectType);

				// Defaults to "" when no user flag has been stored.
				String userFlag = (String) SharedUtils.getSharedInfo(context, "user_flag", "");
				Log.i("clickMsgItem", "userFlag>>>>>>>>>>>>>" + userFlag);

				// Backlog items open the same activity with different "fromStr" values. "dept"
				// users get guanZhu_details with fewer extras. Any other flag, including "", gets
				// need_details plus groups, project name and work line name.
				if (mType.equals("backlog")) {
					if (userFlag != null && userFlag.equals("dept")) {
						// FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not
						// an activity.
						context.startActivity(new Intent(context, BuildingApplyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra("fromStr", "guanZhu_details")
								.putExtra("projectId", projectId)
								.putExtra("status", status)
								.putExtra("isGroup", isGroup)
								.putExtra("type", projectType));
					} else {
						context.startActivity(new Intent(context, BuildingApplyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra("fromStr", "need_details")
								.putExtra("projectId", projectId)
								.putExtra("groups", groups)
								.putExtra("status", status)
								.putExtra("projectName", projectName)
								.putExtra("workLinName", workLineName)
								.putExtra("isGroup", isGroup)
								.putExtra("type", projectType));
					}
				} else if (mType.equals("project")) {
					// Project pushes always use guanZhu_details, whatever the user flag. They pass
					// an empty "result" and no "type" extra.
					context.startActivity(new Intent(context, BuildingApplyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("fromStr", "guanZhu_details")
							.putExtra("projectId", projectId)
							.putExtra("status", status)
							.putExtra("result", "")
							.putExtra("isGroup", isGroup));
				} else if (mType.equals("notice")) {//系统公告：
					String noticeId = jsonObject.optString("noticeId");
					int mStatus = jsonObject.optInt("status");
					String EXTRA_TITLE = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
					// The notice body comes entirely from the JSON's createTime, title and msg
					// fields.
					context.startActivity(new Intent(context, NoticeDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("noticeTime", jsonObject.optString("createTime"))
							.putExtra("noticeTitle", jsonObject.optString("title"))
							.putExtra("noticeMsg", jsonObject.optString("msg"))
							.putExtra("titleName", "系统公告"));
					// Runs after the activity is started. The request is asynchronous, so opening
					// the screen does not wait for it.
					setInfoHasRead(context, noticeId);
				} else if (mType.equals("noticeOverdue")) {//超期提醒：
					String EXTRA_TITLE = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
					// Unlike a notice, the shown text here is the notification's title from the
					// bundle, not a JSON field, and nothing is marked read.
					context.startActivity(new Intent(context, NoticeDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("noticeTime", jsonObject.optString("createTime"))
							.putExtra("noticeTitle", jsonObject.optString("title"))
							.putExtra("noticeMsg", EXTRA_TITLE)
							.putExtra("titleName", "超期提醒"));
				} else if (mType.equals("feedbackMsg")) {
					String mId = jsonObject.optString("id");
					// Only the feedback id and a fixed "fromStr" are passed to the detail screen.
					context.startActivity(new Intent(context, FanKuiDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("id", mId).putExtra("fromStr", "FanKuiListActivity"));
				} else {
					// Also reached when "type" is missing, since optString gives "".
					ToastUtil.warning(context, "未知类型!");
				}
			} catch (JSONException e) {
				// Malformed extra JSON opens no screen and only prints the stack trace.
				e.printStackTrace();
			}
		}
	}

	//设置消息为已读
	private void setInfoHasRead(final Context context, String noticeId) {
		// Sends the notice id as the "ids" query parameter. onError is empty, so a failed request
		// is dropped with no message.
		OkHttpUtils.get().url(Constants.message_read_one_url).addParams("ids", noticeId).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("noticeReceiver", "setInfoHasRead_response>>>>>>>>>>>>" + response);
				try {
					JSONObject json = new JSONObject(response);
					// Reads the status from the JSON body, not the HTTP code. A body without
					// "status" gives 0, which shows the network-error toast. For example,
					// {"status":401} shows the session-out toast and signs out, while
					// {"status":200} does nothing.
					int status = json.optInt("status");
					if (status != 200) {
						if (status == 401) {//去登陆
							ToastUtil.warning(context, context.getString(R.string.session_out));
							ApiMethod.signOutMain(context);
						} else {
							ToastUtil.warning(context, "网络异常!");
						}
					}
				} catch (JSONException e) {
					// A body that is not JSON is only printed; no toast is shown.
					e.printStackTrace();
				}
			}
		});
	}
}
