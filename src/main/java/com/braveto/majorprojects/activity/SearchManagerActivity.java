/*
 * Runs a search-as-you-type screen whose mode comes from the "fromStr" intent extra:
 * "ProjectManagement" searches projects into the ListView, and "MineTake" searches to-do items
 * into the RecyclerView. Each non-empty edit cancels the pending request of that mode by tag and
 * posts the typed text as a JSON body. A 200 response replaces the item list and adapter, while
 * 401 and 501 hand off to ApiMethod sign-out helpers. Row taps read the current item list by
 * position and open BuildingApplyActivity with that item's fields. Pending requests of both tags
 * are cancelled in onDestroy.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.MainNeedToDuAdapter;
import com.braveto.majorprojects.adapter.ProjectManagerAdapter;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.NeedToDoBean;
import com.braveto.majorprojects.entity.NeedToDuEntity;
import com.braveto.majorprojects.entity.ProjectManagerEntity;
import com.braveto.majorprojects.entity.SearchManagerBean;
import com.braveto.majorprojects.inter_face.OnClickMainNeedItemListener;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.ListSpacingItemDecoration;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The activity is its own OnClickMainNeedItemListener and is handed to MainNeedToDuAdapter, so
 * taps on to-do rows arrive in onClickMainNeedItem with the row position.
 */
public class SearchManagerActivity extends BaseActivity implements OnClickMainNeedItemListener {

    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.noInfoLayout)
    LinearLayout noInfoLayout;
    @BindView(R.id.infoTv)
    TextView infoTv;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;

    /**
     * Latest text of the search box, written in afterTextChanged and read by both request
     * builders; while it is empty no request is sent.
     */
    private String searchName="";
    /**
     * Mode string from the launching intent; any value other than the two compared ones leaves
     * both lists as the layout defines them and makes typing send nothing.
     */
    private String fromStr="";
    /**
     * Role flag from shared preferences under "user_flag", empty by default; it is only passed on
     * to MainNeedToDuAdapter.
     */
    private String userFlag="";
    /**
     * One animation object shared by both lists and attached to whichever list is shown after a
     * successful search.
     */
    private TranslateAnimation mShowAction;
    /**
     * Starts empty and is replaced by the items of each 200 response, so the ListView click
     * handler's position always refers to the latest results shown.
     */
    private List<ProjectManagerEntity.ProjectManagerData.ProjectManagerItems> managenetItemList=new ArrayList<>();
    /**
     * Same role for to-do results; onClickMainNeedItem indexes this list by the adapter position.
     */
    private List<NeedToDuEntity.NeedToDuData.NeedToDuItem> needItemList = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.search_manager_list;
    }

    @Override
    protected void initLoadDialog() {
        // The dialog is created with the text "搜索中..." (searching), while the requests themselves
        // show progressLayout instead.
        mDialog = CustomLoadDialog.showDialog(this,"搜索中...");
    }

    @Override
    protected void syncContentView() {
        //下拉动画
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,-0.5f,Animation.RELATIVE_TO_SELF,0f);
        // With the constructor above, the view slides down from half its own height above its
        // place to its place, with no sideways move; a 400 px tall list starts 200 px up and
        // settles over 300 ms.
        mShowAction.setDuration(300);
        //用户身份
        userFlag=(String) SharedUtils.getSharedInfo(this,"user_flag","");

        fromStr=getIntent().getStringExtra("fromStr");
        // The mode picks the visible list once here; the search callbacks only toggle that same
        // list afterwards.
        if (fromStr.equals("ProjectManagement")){
            mListView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else if (fromStr.equals("MineTake")){
            mListView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Rows of the to-do list get a spacing of 20 from ListSpacingItemDecoration; the
            // project list has no such decoration.
            mRecyclerView.addItemDecoration(new ListSpacingItemDecoration(20));
        }

        // Only afterTextChanged acts, so a search starts after every edit, including each single
        // keystroke.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchName=searchEdit.getText().toString();
                // Clearing the box returns early without touching the lists, so the last results
                // stay on screen.
                if (searchName.equals("")){
                    return;
                }
                if (fromStr.equals("ProjectManagement")) {
                    // Cancelling the tag before issuing a new request of the same tag keeps at
                    // most one project search of this screen pending at a time.
                    OkHttpUtils.getInstance().cancelTag("getManagerList");
                    getManagerList();
                }else if (fromStr.equals("MineTake")){
                    OkHttpUtils.getInstance().cancelTag("getNeedToDo");
                    getNeedToDo();
                }
            }
        });
        //下拉选择
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Focus is dropped before leaving for the detail screen.
                lostFocus();
                int status= managenetItemList.get(position).getStatus();
                String projectId=managenetItemList.get(position).getId();
                String result=managenetItemList.get(position).getResult();
                // A missing result is sent as "0"; an item whose result is null opens
                // BuildingApplyActivity with result "0".
                if (result==null){
                    result="0";
                }
                int isGroup = managenetItemList.get(position).getIsGroup();
                // The "SearchManagerActivity" origin tells BuildingApplyActivity which extras it
                // gets here: status, projectId, result and isGroup.
                startActivity(new Intent(SearchManagerActivity.this, BuildingApplyActivity.class)
                        .putExtra("fromStr","SearchManagerActivity")
                        .putExtra("status",status)
                        .putExtra("projectId",projectId)
                        .putExtra("result",result)
                        .putExtra("isGroup",isGroup));
            }
        });

        //定位到EditText
        final Timer timer=new Timer();
        // Focus is requested 300 ms after setup. The Timer runs the task on its own thread, not on
        // the main thread; getFocus hands its view work to the main thread. The thread then ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getFocus(searchEdit);
                timer.cancel();
            }
        },300);
    }



    //查询管理列表
    @SuppressLint("SetTextI18n")
    private void getManagerList(){
        Log.i("getManagerList","6666666666>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // The progress overlay is hidden again in both onResponse and onError.
        progressLayout.setVisibility(View.VISIBLE);

        // Gson turns the bean built from these arguments and the typed text into the JSON body of
        // the POST.
        SearchManagerBean params=new SearchManagerBean(1,200,searchName);
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString()
                .url(Constants.search_manager_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .tag("getManagerList")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getManagerList","response>>>>>>>"+response);
                        // The whole reply is parsed into ProjectManagerEntity before its status
                        // field is checked.
                        ProjectManagerEntity projectManagerEntity = GsonUtil.getMyJson(response,ProjectManagerEntity.class);
                        int status=projectManagerEntity.getStatus();
                        // Only 200, 401 and 501 are handled; any other status only hides the
                        // progress overlay, leaving the old results.
                        if (status==200){
                            ProjectManagerEntity.ProjectManagerData projectManagerData=projectManagerEntity.getData();
                            // When data is null nothing changes, so the previous list and adapter
                            // remain.
                            if (projectManagerData!=null){
                                managenetItemList=projectManagerData.getItems();

                                if (managenetItemList!=null && managenetItemList.size()>0){
                                    // A new adapter is built for each result set instead of
                                    // refreshing the old one.
                                    ProjectManagerAdapter projectManagerAdapter=new ProjectManagerAdapter(managenetItemList,SearchManagerActivity.this);
                                    mListView.setAdapter(projectManagerAdapter);
                                    noInfoLayout.setVisibility(View.GONE);

                                    //下拉动画
                                    mListView.setAnimation(mShowAction);
                                    mListView.setVisibility(View.VISIBLE);
                                }else {
                                    // The empty-state text "暂无匹配数据" means no matching data.
                                    infoTv.setText("暂无匹配数据");
                                    noInfoLayout.setVisibility(View.VISIBLE);
                                    // The old rows' adapter no longer matches the replaced list.
                                    mListView.setVisibility(View.GONE);
                                }
                            }
                        }else if (status==401){
                            // An expired session (401) drops focus, shows the session-out message,
                            // then signs out.
                            lostFocus();
                            ToastUtil.warning(SearchManagerActivity.this,getResources().getString(R.string.session_out));
                            ApiMethod.signOutMain(SearchManagerActivity.this);
                        }else if (status==501){
                            // For 501 the server's message is passed to the sign-out helper.
                            ApiMethod.signOutMain2(SearchManagerActivity.this,projectManagerEntity.getMessage());
                        }

                        if (progressLayout!=null){
                            progressLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only logs and hides progress; the previous results stay
                        // visible.
                        Log.i("getManagerList","error>>>>>>>"+e.getMessage());

                        if (progressLayout!=null){
                            progressLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    //待办事项列表
    private void getNeedToDo(){
        progressLayout.setVisibility(View.VISIBLE);

        // Gson serializes this bean, with the typed text as its fourth argument, into the JSON
        // body.
        NeedToDoBean params = new NeedToDoBean("1","200","2",searchName,"");
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString()
                .url(Constants.need_to_do_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .tag("getNeedToDo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getNeedToDo","response>>>>>>>>>>"+response);
                        NeedToDuEntity needToDuEntity=GsonUtil.getMyJson(response,NeedToDuEntity.class);
                        int status=needToDuEntity.getStatus();
                        if (status==200){
                            NeedToDuEntity.NeedToDuData needToDuData=needToDuEntity.getData();
                            // A null data object is handled like an empty item list and leads to
                            // the empty state below.
                            needItemList=needToDuData!=null?needToDuData.getItems():null;
                            if (needItemList!=null && needItemList.size()>0){
                                MainNeedToDuAdapter needToDuAdapter=
                                        new MainNeedToDuAdapter(needItemList,
                                                SearchManagerActivity.this,
                                                SearchManagerActivity.this,
                                                "DaiBan",
                                                userFlag);
                                // The adapter receives this activity both as its context and as
                                // the listener, plus the fixed "DaiBan" and userFlag.
                                mRecyclerView.setAdapter(needToDuAdapter);
                                noInfoLayout.setVisibility(View.GONE);

                                //下拉动画
                                mRecyclerView.setAnimation(mShowAction);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }else {
                                infoTv.setText("暂无匹配数据");
                                noInfoLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }else if (status==401){
                            ToastUtil.warning(SearchManagerActivity.this,getResources().getString(R.string.session_out));
                            ApiMethod.signOutMain(SearchManagerActivity.this);
                        }else if (status==501){
                            ApiMethod.signOutMain2(SearchManagerActivity.this,needToDuEntity.getMessage());
                        }else {
                            noInfoLayout.setVisibility(View.VISIBLE);
                            ToastUtil.warning(SearchManagerActivity.this,"网络异常!");
                        }

                        // The overlay is hidden after every branch, including the sign-out ones.
                        progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("getNeedToDo","error>>>>>>>>>>"+e.getMessage());
                        // On failure the empty layout and a network-error toast appear, and the
                        // list's visibility is left as it was.
                        noInfoLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        ToastUtil.warning(SearchManagerActivity.this,"网络异常!");
                    }
                });
    }


    @Override
    public void onClickMainNeedItem(int position,String flagStr) {
        lostFocus();

        String projectId=needItemList.get(position).getProjectId();
        String groups=needItemList.get(position).getGroups();
        String projectName=needItemList.get(position).getProjectName();
        String worklinName=needItemList.get(position).getWorkLineName();
        int isGroup = needItemList.get(position).getIsGroup();
        startActivity(new Intent(SearchManagerActivity.this,BuildingApplyActivity.class)
                .putExtra("fromStr","SearchManagerActivity_Has_Take")
                .putExtra("groups",groups)
                .putExtra("projectId",projectId)
                .putExtra("projectName",projectName)
                .putExtra("workLinName",worklinName)
                .putExtra("isGroup",isGroup));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar takes colorPrimary after the base class set-up has run.
        immersionBar
                .barColor(R.color.colorPrimary)
                .init();
    }

    @OnClick({R.id.cancelTv})
    public void onClick(View view) {
        // The switch has only the cancel button case; other ids do nothing.
        switch (view.getId()){
            case R.id.cancelTv:
                lostFocus();
                // Cancel drops focus first and then closes the screen without returning a result.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both tags are cancelled whatever the mode; only the tag matching fromStr can have
        // requests under it.
        OkHttpUtils.getInstance().cancelTag("getManagerList");
        OkHttpUtils.getInstance().cancelTag("getNeedToDo");
    }
}
