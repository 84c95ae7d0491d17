/*
 * A project search screen. Each edit that leaves the search box non-empty cancels any pending
 * request of the same kind and posts the whole text to one of two endpoints. The "userFlag" intent
 * extra picks the endpoint: "company" uses the my-project endpoint, and other values use the main
 * search. Responses are mapped into the shared searchListItems list, which backs the result
 * ListView and is read by the row click handler to record a history row and open
 * BuildingApplyActivity. Per-user history rows from SQLite fill a second list once at startup, and
 * the delete icon can remove them. onDestroy cancels both request tags.
 */
package com.braveto.majorprojects.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.MainSearchAdapter;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.dao.dao_bean.TaskHistoryDaoBean;
import com.braveto.majorprojects.dao.dao_util.SQLiteTableUtil;
import com.braveto.majorprojects.entity.GuanZhuBean;
import com.braveto.majorprojects.entity.MainSearchBean;
import com.braveto.majorprojects.entity.MainSearchListBean;
import com.braveto.majorprojects.entity.NeedToDuEntity;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;

public class SearchTaskActivity extends BaseActivity {
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.infoTv)
    TextView infoTv;
    @BindView(R.id.noInfoLayout)
    LinearLayout noInfoLayout;
    @BindView(R.id.gridViewLayout)
    LinearLayout gridViewLayout;
    @BindView(R.id.historyListView)
    ListView historyListView;
    @BindView(R.id.deleteHistoryIv)
    ImageView deleteHistoryIv;
    @BindView(R.id.noHistoryTv)
    TextView noHistoryTv;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;
    /**
     * Built in syncContentView. It moves the view from half its own height above its place down to
     * its place over 300 ms, and is attached to the result list each time rows are shown.
     */
    private TranslateAnimation mShowAction;
    /**
     * The latest search-box text. afterTextChanged sets it, and both request builders send it as
     * the keyword.
     */
    private String searchName="";
    private String searchType="";
    /**
     * The key for history rows: the click handler writes under it, and getSearchHistory and the
     * delete button read by it.
     */
    private String userId="";
    /**
     * Read once from the intent. "company" picks getMyProjectInfo and the company branch of the
     * row click handler.
     */
    private String userFlag="";


    /**
     * Rows behind mListView. getProjectListInfo replaces the reference, while getMyProjectInfo
     * clears it and refills it in place. The click handler indexes it by list position, so it must
     * be the same list the current adapter was given.
     */
    private List<MainSearchListBean.MainSearchListData.MainSearchListItems> searchListItems=new ArrayList<>();
    @Override
    protected int setContentViewId() {
        return R.layout.activity_search_task;
    }

    @Override
    protected void initLoadDialog() {
        // The search requests below show progressLayout rather than this dialog.
        mDialog=CustomLoadDialog.showDialog(this,"搜索中...");

    }

    @Override
    protected void syncContentView() {
        userFlag=getIntent().getStringExtra("userFlag");
        // userId must be set before getSearchHistory runs further down, because the history query
        // is keyed by it.
        userId= ApplicationMajor.getInstance().getUserId_2();
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,-0.5f,Animation.RELATIVE_TO_SELF,0.0f);

        mShowAction.setDuration(300);

        //监听监听输入框
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit and reads the whole text. Empty text,
                // such as after deleting every character, sends nothing and leaves the previous
                // results and the grid layout as they are.
                searchName=searchEdit.getText().toString();
                if(!searchName.equals("")){
                    gridViewLayout.setVisibility(View.GONE);
                    if(userFlag.equals("company")){
                        // Cancelling by tag first drops a still-pending request for earlier text.
                        // For example, typing "a" and then "ab" quickly leaves only the "ab"
                        // request running.
                        OkHttpUtils.getInstance().cancelTag("getMyProjectInfo");
                        getMyProjectInfo();
                    }else{
                        OkHttpUtils.getInstance().cancelTag("getProjectListInfo");
                        getProjectListInfo();
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                //记入搜索历史
                SQLiteTableUtil.insertTaskHistory(new TaskHistoryDaoBean(null, userId, searchListItems.get(position).getId(), searchListItems.get(position).getName()));
                // Both branches open BuildingApplyActivity with projectId, result and isGroup. A
                // null result is sent as "0". The company branch marks fromStr "company", and the
                // other branch marks "SearchTaskActivity" and adds the row's status.
                if(userFlag.equals("company")) {
                    String projectId=searchListItems.get(position).getId();
                    String result=searchListItems.get(position).getResult();
                    if(result==null){
                        result="0";
                    }
                    int isGroup=searchListItems.get(position).getIsGroup();
                    startActivity(new Intent(SearchTaskActivity.this,BuildingApplyActivity.class)
                            .putExtra("fromStr","company").putExtra("projectId",projectId).putExtra("result",result).putExtra("isGroup",isGroup));
                }else{
                    int status=searchListItems.get(position).getStatus();
                    String projectId=searchListItems.get(position).getId();
                    String result=searchListItems.get(position).getResult();
                    if(result==null){
                        result="0";
                    }
                    int isGroup=searchListItems.get(position).getIsGroup();
                    startActivity(new Intent(SearchTaskActivity.this,BuildingApplyActivity.class)
                            .putExtra("fromStr","SearchTaskActivity").putExtra("status",status).putExtra("projectId",projectId).putExtra("result",result).putExtra("isGroup",isGroup));
                }


            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            }
        });

        // History is loaded only here, so rows inserted by later clicks appear the next time the
        // screen opens.
        getSearchHistory();
        //延时显示输入法
        final Timer timer = new Timer();
        // This runs on the Timer's own thread, not the UI thread, 300 ms after setup; getFocus
        // hands its view work to the UI thread. The Timer's thread then ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getFocus(searchEdit);
                timer.cancel();
            }
        },300);
    }

    //获取工程列表信息
    private void getProjectListInfo() {
        // Shows the overlay and posts MainSearchBean built from the fixed numbers 1 and 200 and
        // searchName, as JSON. The tag matches the ones cancelled in afterTextChanged and
        // onDestroy.
        progressLayout.setVisibility(View.VISIBLE);
        MainSearchBean mainSearchBean=new MainSearchBean( 1,200,searchName);
        String requestParams = new Gson().toJson(mainSearchBean);
        OkHttpUtils.postString()
                .url(Constants.main_search_url)
                .tag("getProjectListInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int j) {
                        Log.i("SearchTaskActivity", "error>>>>>>>>>>>" + e.getMessage());
                        // The binding's unbind sets progressLayout to null, so a callback that
                        // arrives after that would otherwise hit a null view.
                        if (progressLayout != null) {
                            progressLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("SearchTaskActivity","response>>>>>>>>>>>"+response);
                        MainSearchListBean mainSearchListBean= GsonUtil.getMyJson(response, MainSearchListBean.class);
                        // 200 shows rows. 401 hides the keyboard, shows the session-out toast and
                        // signs out. 501 hands the server message to signOutMain2. Any other
                        // status leaves the list and views as they were.
                        int status=mainSearchListBean.getStatus();
                        if(status==200){
                            MainSearchListBean.MainSearchListData data=mainSearchListBean.getData();
                            // When a 200 answer carries no data object, the previous rows and
                            // views stay on screen.
                            if(data!=null) {
                                // The new adapter is built over this same list, so click positions
                                // keep matching the rows shown.
                                searchListItems = data.getItems();
                                if (searchListItems != null && searchListItems.size() > 0) {
                                    MainSearchAdapter mainSearchAdapter = new MainSearchAdapter(searchListItems, SearchTaskActivity.this, searchEdit.getText().toString(), "");
                                    mListView.setAdapter(mainSearchAdapter);
                                    mListView.setAnimation(mShowAction);
                                    mListView.setVisibility(View.VISIBLE);
                                    noInfoLayout.setVisibility(View.GONE);
                                } else {
                                    mListView.setVisibility(View.GONE);
                                    noInfoLayout.setVisibility(View.VISIBLE);
                                    infoTv.setText("没有匹配的搜索结果");
                                }
                            }

                        }else if(status==401){
                            lostFocus();
                            ToastUtil.warning(SearchTaskActivity.this, getResources().getString(R.string.session_out));

                            ApiMethod.signOutMain(SearchTaskActivity.this);
                        }else if(status==501){
                            ApiMethod.signOutMain2(SearchTaskActivity.this,mainSearchListBean.getMessage());
                        }
                        // The overlay is hidden after every response, whatever the status.
                        if(progressLayout!=null){
                            progressLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }
    //获取我的工作
    private void getMyProjectInfo() {
        // Same flow as getProjectListInfo, but it uses GuanZhuBean with the values passed as
        // strings and a different endpoint and tag.
        progressLayout.setVisibility(View.VISIBLE);
        GuanZhuBean bean=new GuanZhuBean( "1","200",searchName);
        String requestParams = new Gson().toJson(bean);
        OkHttpUtils.postString()
                .url(Constants.my_project_url)
                .tag("getMyProjectInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(progressLayout!=null){
                            progressLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MainFragment","getMyProjectInfo_response>>>>>>>>>>"+response);
                        NeedToDuEntity needToDuEntity=GsonUtil.getMyJson(response, NeedToDuEntity.class);
                        int status=needToDuEntity.getStatus();
                        if(status==200){
                            // Rows are appended below, so the list is emptied when the answer
                            // comes; the rows on screen keep their list until then.
                            searchListItems.clear();
                            NeedToDuEntity.NeedToDuData needToDuData=needToDuEntity.getData();
                            // No data object counts as no match, like an empty item list.
                            List<NeedToDuEntity.NeedToDuData.NeedToDuItem> itemList=needToDuData!=null?needToDuData.getItems():null;
                            if(itemList!=null&&itemList.size()>0){
                                // Each item is copied into the shared row type so that both
                                // endpoints share one adapter and one click handler. The status
                                // field is not copied, which the company click branch does not
                                // read.
                                for (int i=0;i<itemList.size();i++){
                                    MainSearchListBean.MainSearchListData.MainSearchListItems bean=new MainSearchListBean.MainSearchListData.MainSearchListItems();
                                    bean.setName(itemList.get(i).getName());
                                    bean.setId(itemList.get(i).getId());
                                    // String.valueOf gives text for any value, so the company
                                    // click branch receives a result string here; for example, 2
                                    // becomes "2".
                                    bean.setResult(String.valueOf(itemList.get(i).getResult()));
                                    bean.setIsGroup(itemList.get(i).getIsGroup());
                                    bean.setWorkStatus(itemList.get(i).getWorkStatus());
                                    searchListItems.add(bean);
                                }
                                MainSearchAdapter mainSearchAdapter = new MainSearchAdapter(searchListItems, SearchTaskActivity.this, searchEdit.getText().toString(), "");
                                mListView.setAdapter(mainSearchAdapter);
                                mListView.setAnimation(mShowAction);
                                mListView.setVisibility(View.VISIBLE);
                                noInfoLayout.setVisibility(View.GONE);
                            }else{
                                mListView.setVisibility(View.GONE);
                                noInfoLayout.setVisibility(View.VISIBLE);
                                infoTv.setText("没有匹配的搜索结果");
                            }
                        }else if(status==401){
                            lostFocus();
                            ToastUtil.warning(SearchTaskActivity.this, getResources().getString(R.string.session_out));
                            ApiMethod.signOutMain(SearchTaskActivity.this);
                        }else if(status==501){
                            ApiMethod.signOutMain2(SearchTaskActivity.this,needToDuEntity.getMessage());
                        }
                        if(progressLayout!=null){
                            progressLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    //查询搜索历史
    private void getSearchHistory() {
        // Maps each stored row's task name and id into a list item and shows them with the
        // "history" adapter mode. A null or empty query shows noHistoryTv and hides the list.
        List<TaskHistoryDaoBean> taskHistoryDaoBeanList= SQLiteTableUtil.queryTaskHistoryByUserId(userId);
        if(taskHistoryDaoBeanList!=null&&taskHistoryDaoBeanList.size()>0){
            List<MainSearchListBean.MainSearchListData.MainSearchListItems> mSearchListItems=new ArrayList<>();
            for (int i=0;i<taskHistoryDaoBeanList.size();i++){
                MainSearchListBean.MainSearchListData.MainSearchListItems items=new MainSearchListBean.MainSearchListData.MainSearchListItems();
                items.setName(taskHistoryDaoBeanList.get(i).getTaskName());
                items.setId(taskHistoryDaoBeanList.get(i).getTaskId());
                mSearchListItems.add(items);
            }
            MainSearchAdapter mainSearchAdapter = new MainSearchAdapter(mSearchListItems, this, "","history");
            historyListView.setAdapter(mainSearchAdapter);
        }else{
            noHistoryTv.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    @OnClick({R.id.cancelTv, R.id.deleteHistoryIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelTv:
                //取消搜索
                lostFocus();
                finish();
                break;
            case R.id.deleteHistoryIv:
                //清空搜索历史
                List<TaskHistoryDaoBean> taskHistoryDaoBeanList = SQLiteTableUtil.queryTaskHistoryByUserId(userId);
                if (taskHistoryDaoBeanList != null && taskHistoryDaoBeanList.size() > 0) {
                    for (int i = 0; i < taskHistoryDaoBeanList.size(); i++) {
                        SQLiteTableUtil.deleteTaskHistory(taskHistoryDaoBeanList.get(i).getId());
                    }
                    noHistoryTv.setVisibility(View.VISIBLE);
                    historyListView.setVisibility(View.GONE);
                }
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any search still pending under either tag.
        OkHttpUtils.getInstance().cancelTag("getProjectListInfo");
        OkHttpUtils.getInstance().cancelTag("getMyProjectInfo");
    }

}
