/*
 * Home screen fragment that picks one of two layouts from the stored user flag and fills it from
 * HTTP calls. District users get three icon grids whose counts come from projectNum2. Company
 * users get their own project list followed by a feedback-history list. Any other user gets a
 * four-icon shortcut grid and a backlog list with two status tabs, loaded by getNeedToDo. The
 * role's loaders run on onResume and again when a push broadcast arrives; they share one loading
 * dialog, the refresh layout and the itemList field that item clicks index into, while
 * getMessageNum and a broadcast receiver keep the message badge current.
 */
package com.braveto.majorprojects.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.AppLevelActivity;
import com.braveto.majorprojects.activity.ApprovalActivity;
import com.braveto.majorprojects.activity.BuildingApplyActivity;
import com.braveto.majorprojects.activity.FanKuiCommitActivity;
import com.braveto.majorprojects.activity.FanKuiDetailsActivity;
import com.braveto.majorprojects.activity.FanKuiListActivity;
import com.braveto.majorprojects.activity.IntroduceActivity;
import com.braveto.majorprojects.activity.MessageActivity;
import com.braveto.majorprojects.activity.MonthAddListActivity;
import com.braveto.majorprojects.activity.OperationActivity;
import com.braveto.majorprojects.activity.SearchTaskActivity;
import com.braveto.majorprojects.activity.ShenPiLiuChenActivity;
import com.braveto.majorprojects.activity.WriteProActivity;
import com.braveto.majorprojects.adapter.FanKuiAdapter;
import com.braveto.majorprojects.adapter.MainGridAdapter1;
import com.braveto.majorprojects.adapter.MainGridAdapter2;
import com.braveto.majorprojects.adapter.MainNeedToDuAdapter;
import com.braveto.majorprojects.adapter.MainRecyclerAdapter;
import com.braveto.majorprojects.adapter.MainRecyclerAdapter2;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.FanKuiListBean;
import com.braveto.majorprojects.entity.FanKuiListEntity;
import com.braveto.majorprojects.entity.GuanZhuBean;
import com.braveto.majorprojects.entity.NeedToDoBean;
import com.braveto.majorprojects.entity.NeedToDuEntity;
import com.braveto.majorprojects.entity.ProjectNumBean;
import com.braveto.majorprojects.entity.ProjectNumEntity;
import com.braveto.majorprojects.inter_face.OnClickMainNeedItemListener;
import com.braveto.majorprojects.inter_face.OnClickMainRecyclerItemListener;
import com.braveto.majorprojects.utils.CustomGridView;
import com.braveto.majorprojects.utils.CustomListView;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GridSpacingItemDecoration;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.ListSpacingItemDecoration;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.majorprojects.utils.Tools;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint's ValidFragment check for the whole class; no constructor is declared, so the
 * implicit public no-argument constructor is the one used.
 */
@SuppressLint("ValidFragment")
public class MainFragment extends Fragment implements OnClickMainRecyclerItemListener, OnClickMainNeedItemListener {

    private RelativeLayout searchLayout, xiaoXiLayout;
    private LinearLayout searchLayout2;
    /**
     * Role string read from shared preferences in onCreateView and never reassigned afterwards;
     * "district", the value of qiYeFlag and any other value select different layouts, loaders and
     * click routes.
     */
    private String userFlag = "";
    /**
     * Role value that marks company users; it is also the tag given to the list adapter and
     * compared again in onClickMainNeedItem, so the role string and the list tag are the same
     * value.
     */
    private String qiYeFlag = "company";
    /**
     * Read from the application object in onActivityCreated; a null or empty value makes the
     * guarded shortcuts in onClickMainRecyclerItem show a no-permission toast instead of opening a
     * screen.
     */
    private String isManager = "";
    /**
     * Backlog tab selector sent as the last field of the getNeedToDo request: "1" belongs to the
     * banLiZhongTv tab and "0" to the weiKaiShiTv tab. It starts at "1", so the first load queries
     * the banLiZhongTv tab.
     */
    private String backLogStatus = "1";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView myRecyclerView, myRecyclerView2, needRecyclerView, qiYeRecyclerView;
    /**
     * Icons and labels for the four-cell shortcut grid built in onResume; index i of workIcon
     * pairs with index i of workName, and taps are routed by comparing the label with Constants
     * strings.
     */
    private int[] workIcon = {R.mipmap.qianqi, R.mipmap.zaijian, R.mipmap.yuedu, R.mipmap.shenpi};
    private String[] workName = {Constants.workStr6, Constants.workStr7, Constants.workStr3, Constants.workStr8};
    /**
     * Labels for MainRecyclerAdapter2 and for the district branch of onClickMainRecyclerItem;
     * projectNum holds the matching counts in the same order.
     */
    private String[] projectName = {Constants.projectStr1, Constants.projectStr2};
    private TextView titleNameTv, noInfoTv, daiBanNumTv, qiYeNumTv, zaiJianNumTv, qianQiNumTv;
    private RelativeLayout noInfoLayout, shenPiDanWeiLayout,noInfoLayout2,banLiTabLayout;
    private LinearLayout feiQiYeLayout, qiYeLayout;
    private String[] projectNum;
    /**
     * Single loading dialog shared by every loader; the callback that ends a load chain is the one
     * that dismisses it.
     */
    private LoadingDailog mDailog;
    private MainNeedToDuAdapter needToDuAdapter = null;
    /**
     * Items from the most recent list response, replaced wholesale by getNeedToDo, getGuanZhuInfo
     * and getMyProjectInfo and indexed by adapter position in onClickMainNeedItem. Positions are
     * therefore valid only against the last adapter built from it, and it can become null when a
     * response carries no items.
     */
    private List<NeedToDuEntity.NeedToDuData.NeedToDuItem> itemList = new ArrayList<>();
    /**
     * lastPosition and lastOffset hold the adapter index and pixel top of the first visible row
     * captured in onPause; they are zeroed before refresh- and push-triggered reloads so those
     * reloads do not jump back to the saved spot.
     */
    private int lastPosition = 0, lastOffset = 0, scrollTop = 0, scrollDown = 0, bottomHeight = 0;
    /**
     * One layout manager for whichever list the role shows: it is attached to qiYeRecyclerView for
     * company users or to needRecyclerView otherwise, and read in onPause and in the restore step
     * of each list loader.
     */
    private LinearLayoutManager linearLayoutManager;
    private TextView xiaoXiNumTv, yearTv1, yearTv2;
    private CustomGridView mGridView1, mGridView2, mGridView3;
    /**
     * Icons and labels for the eight district grid cells, index-aligned; the click handler in
     * onActivityCreated matches on these exact label strings, so renaming a label here means
     * changing it there as well.
     */
    private int[] iconList1 = new int[]{R.mipmap.icon_jianjie, R.mipmap.icon_gaikuang, R.mipmap.icon_shouce, R.mipmap.icon_appnum,
            R.mipmap.icon_guanzhu, R.mipmap.icon_fankui_main, R.mipmap.icon_wenti, R.mipmap.icon_liucheng,};
    private String[] nameList1 = new String[]{"APP简介", "项目概况", "操作手册", "APP活跃度",
            "关注项目", "企业反馈", "问题项目", "审批流程"};
    /**
     * Icon sets for mGridView2 and mGridView3; both grids use the labels in nameList2, and their
     * click handlers differ only in the status extra, 1 for mGridView2 and 0 for mGridView3.
     */
    private int[] iconList2 = new int[]{R.mipmap.icon_changning_huang, R.mipmap.icon_chengqu_huang, R.mipmap.icon_jiedao_huang};
    private int[] iconList3 = new int[]{R.mipmap.icon_changning_huang, R.mipmap.icon_chengqu_huang, R.mipmap.icon_jiedao_huang};
    private String[] nameList2 = new String[]{"常宁项目", "城区项目", "街道项目"};
    private LinearLayout historyLayout;
    private CustomListView historyListView;
    private TextView historyNumTv, banLiZhongTv, weiKaiShiTv, hongDianTv;
    private View topLine;
    private Button fanKuiBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView;
        // The stored flag defaults to an empty string; it decides the layout here and every later
        // branch, so views bound only in one branch stay null for the other role.
        userFlag = (String) SharedUtils.getSharedInfo(getActivity(), "user_flag", "");
        Log.i("MainFragment", "userFlag>>>>>>" + userFlag);
        // The district layout binds only the search, message, refresh, grid and count views; list
        // views such as needRecyclerView and titleNameTv remain null for this role.
        if (userFlag != null && userFlag.equals("district")) {
            mView = inflater.inflate(R.layout.fragment_main4, container, false);
            //搜索相关
            searchLayout = mView.findViewById(R.id.searchLayout);
            searchLayout2 = mView.findViewById(R.id.searchLayout2);
            //消息相关
            xiaoXiLayout = mView.findViewById(R.id.xiaoXiLayout);
            xiaoXiNumTv = mView.findViewById(R.id.xiaoXiNumTv);
            //刷新相关
            refreshLayout = mView.findViewById(R.id.refreshLayout);
            //九宫格
            mGridView1 = mView.findViewById(R.id.mGridView1);
            mGridView2 = mView.findViewById(R.id.mGridView2);
            mGridView3 = mView.findViewById(R.id.mGridView3);
            zaiJianNumTv = mView.findViewById(R.id.zaiJianNumTv);
            qianQiNumTv = mView.findViewById(R.id.qianQiNumTv);
            yearTv1 = mView.findViewById(R.id.yearTv1);
            yearTv2 = mView.findViewById(R.id.yearTv2);
        } else {
            // Every other flag, including null, uses fragment_main3, which holds both the company
            // and the non-company sections; onActivityCreated hides the section that does not
            // apply.
            mView = inflater.inflate(R.layout.fragment_main3, container, false);
            //搜索相关
            searchLayout = mView.findViewById(R.id.searchLayout);
            searchLayout2 = mView.findViewById(R.id.searchLayout2);
            noInfoLayout = mView.findViewById(R.id.noInfoLayout);
            shenPiDanWeiLayout = mView.findViewById(R.id.shenPiDanWeiLayout);
            myRecyclerView = mView.findViewById(R.id.myRecyclerView);
            myRecyclerView2 = mView.findViewById(R.id.myRecyclerView2);
            needRecyclerView = mView.findViewById(R.id.needRecyclerView);
            titleNameTv = mView.findViewById(R.id.titleNameTv);
            noInfoTv = mView.findViewById(R.id.noInfoTv);
            //刷新相关
            refreshLayout = mView.findViewById(R.id.refreshLayout);
            //企业
            feiQiYeLayout = mView.findViewById(R.id.feiQiYeLayout);
            qiYeLayout = mView.findViewById(R.id.qiYeLayout);
            qiYeRecyclerView = mView.findViewById(R.id.qiYeRecyclerView);
            noInfoLayout2 = mView.findViewById(R.id.noInfoLayout2);
            xiaoXiLayout = mView.findViewById(R.id.xiaoXiLayout);
            xiaoXiNumTv = mView.findViewById(R.id.xiaoXiNumTv);
            daiBanNumTv = mView.findViewById(R.id.daiBanNumTv);
            qiYeNumTv = mView.findViewById(R.id.qiYeNumTv);
            fanKuiBtn = mView.findViewById(R.id.fanKuiBtn);
            historyLayout = mView.findViewById(R.id.historyLayout);
            historyListView = mView.findViewById(R.id.historyListView);
            historyNumTv = mView.findViewById(R.id.historyNumTv);
            topLine = mView.findViewById(R.id.topLine);
            banLiZhongTv = mView.findViewById(R.id.banLiZhongTv);
            weiKaiShiTv = mView.findViewById(R.id.weiKaiShiTv);
            hongDianTv = mView.findViewById(R.id.hongDianTv);
            banLiTabLayout = mView.findViewById(R.id.banLiAllLayout);
        }

        return mView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Top margin of the search bar is Tools.myStatusBarHeight plus Tools.dip2px of 10; if
        // those return 24 and 30 the margin becomes 54 px.
        int mStatusH = Tools.myStatusBarHeight(getActivity()) + Tools.dip2px(getActivity(), 10);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) searchLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        searchLayout.setLayoutParams(marginLayoutParams);
        // Read once here, so onClickMainRecyclerItem works with the value present when the
        // activity was created.
        isManager = ApplicationMajor.getInstance().getIsManager();
        //搜索点击监听
        searchLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchTaskActivity.class).putExtra("userFlag", userFlag));
            }
        });
        // The dialog and the layout manager are created here, before onResume first runs a loader
        // that uses them.
        mDailog = CustomLoadDialog.showDialog(getActivity(), "加载中...");
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // A null flag skips all role setup below; only the message click listener and the receiver
        // registration then happen.
        if (userFlag != null) {
            if (userFlag.equals("district")) {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                yearTv1.setText(year + "年");
                yearTv2.setText(year + "年");
                // District users get neither pull-to-refresh nor load-more; their counts reload
                // only on resume or on a push broadcast.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
                MainGridAdapter1 mainGridAdapter1 = new MainGridAdapter1(getActivity(), iconList1, nameList1);
                mGridView1.setAdapter(mainGridAdapter1);
                mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Routing goes by label text rather than by position, so the order of
                        // nameList1 can change as long as the labels still match these strings.
                        String mName = nameList1[position];
                        if (mName.equals("APP简介")) {
                            startActivity(new Intent(getActivity(), IntroduceActivity.class).putExtra("mType", "1"));
                        } else if (mName.equals("项目概况")) {
                            startActivity(new Intent(getActivity(), IntroduceActivity.class).putExtra("mType", "2"));
                        } else if (mName.equals("操作手册")) {
                            startActivity(new Intent(getActivity(), OperationActivity.class));
                        } else if (mName.equals("APP活跃度")) {
                            startActivity(new Intent(getActivity(), AppLevelActivity.class));
                        } else if (mName.equals("审批流程")) {
                            startActivity(new Intent(getActivity(), ApprovalActivity.class));
                        } else if (mName.equals("关注项目")) {
                            // Only this cell adds isList 1; the scope grids below send isList 0.
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "GuanZhuProject").putExtra("isList", 1));
                        } else if (mName.equals("企业反馈")) {
                            startActivity(new Intent(getActivity(), FanKuiListActivity.class));
                        } else if (mName.equals("问题项目")) {
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "WenTiProject"));
                        }
                    }
                });
                mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // mGridView2 shows the counts of the second projectNum2 entry and opens
                        // the project list with status 1; tapping 城区项目, for example, sends fromStr
                        // ChengQuProject, position 2, status 1 and isList 0.
                        if (nameList2[position].equals("常宁项目")) {
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "ChangNingProject").putExtra("position", 1).putExtra("status", 1).putExtra("isList", 0));
                        } else if (nameList2[position].equals("城区项目")) {
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "ChengQuProject").putExtra("position", 2).putExtra("status", 1).putExtra("isList", 0));
                        } else if (nameList2[position].equals("街道项目")) {
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "JieDaoProject").putExtra("position", 3).putExtra("status", 1).putExtra("isList", 0));
                        }
                    }
                });
                mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same three routes as mGridView2 but with status 0; this grid shows the
                        // first projectNum2 entry.
                        if (nameList2[position].equals("常宁项目")) {
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "ChangNingProject").putExtra("position", 1).putExtra("status", 0).putExtra("isList", 0));
                        } else if (nameList2[position].equals("城区项目")) {
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "ChengQuProject").putExtra("position", 2).putExtra("status", 0).putExtra("isList", 0));
                        } else if (nameList2[position].equals("街道项目")) {
                            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "JieDaoProject").putExtra("position", 3).putExtra("status", 0).putExtra("isList", 0));
                        }
                    }
                });

            } else {
                // Company users see only qiYeLayout and others only feiQiYeLayout; the shared
                // linearLayoutManager goes to exactly one of the two lists, since a layout manager
                // can be attached to only one RecyclerView at a time.
                if (userFlag.equals(qiYeFlag)) {
                    feiQiYeLayout.setVisibility(View.GONE);
                    qiYeLayout.setVisibility(View.VISIBLE);
                    qiYeRecyclerView.setLayoutManager(linearLayoutManager);
                    // Item decorations accumulate on a RecyclerView, so this setup sits here, once
                    // per created view, rather than in onResume.
                    qiYeRecyclerView.addItemDecoration(new ListSpacingItemDecoration(20));
                    qiYeRecyclerView.setNestedScrollingEnabled(false);
                } else {
                    qiYeLayout.setVisibility(View.GONE);
                    feiQiYeLayout.setVisibility(View.VISIBLE);
                    needRecyclerView.setLayoutManager(linearLayoutManager);
                    needRecyclerView.addItemDecoration(new ListSpacingItemDecoration(20));
                    needRecyclerView.setNestedScrollingEnabled(false);
                }
                // myRecyclerView2 is set up as a two-column grid with spacing 20 for
                // MainRecyclerAdapter2, though onResume hides it for non-company users.
                myRecyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                myRecyclerView2.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
                refreshLayout.setEnableLoadmore(false);
                // Pull-to-refresh clears the saved scroll, reloads the badge and then the role's
                // list; finishRefresh is called by the list loader's callback, or by
                // getHistoryFanKuiInfo for company users.
                refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        if (userFlag != null) {
                            lastPosition=0;
                            lastOffset=0;
                            getMessageNum();
                            if (!userFlag.equals("district")) {
                                if (userFlag.equals(qiYeFlag)) {
                                    getMyProjectInfo();
                                } else {
                                    getNeedToDo();
                                }
                            }
                        }
                    }
                });
                fanKuiBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Hands the current itemList to FanKuiCommitActivity as a Serializable
                        // extra; it is whatever the latest list response stored.
                        bundle.putSerializable("itemList", (Serializable) itemList);
                        startActivity(new Intent(getActivity(), FanKuiCommitActivity.class).putExtras(bundle));
                    }
                });
                // A tab acts only when the other tab is the active one: it sets backLogStatus,
                // swaps both tabs' colors and reloads the backlog. Tapping the already selected
                // tab does nothing.
                banLiZhongTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (backLogStatus.equals("0")) {
                            backLogStatus = "1";
                            banLiZhongTv.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                            banLiZhongTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                            weiKaiShiTv.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            weiKaiShiTv.setTextColor(getActivity().getResources().getColor(R.color.gray_text2));
                            getNeedToDo();
                        }
                    }
                });
                // Mirror of the banLiZhongTv handler that switches backLogStatus from "1" to "0";
                // the status is changed after the colors but still before getNeedToDo reads it.
                weiKaiShiTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (backLogStatus.equals("1")) {
                            banLiZhongTv.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                            banLiZhongTv.setTextColor(getActivity().getResources().getColor(R.color.gray_text2));
                            weiKaiShiTv.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                            weiKaiShiTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                            backLogStatus = "0";
                            getNeedToDo();
                        }
                    }
                });
            }
        }
        //消息点击监听
        xiaoXiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        // Both actions go to one receiver registered on the host activity here and unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_j_message");
        intentFilter.addAction("main_set_message_read");
        getActivity().registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Handles push arrivals and read-state changes for the badge and the list reloads while it is
     * registered; intents without an action are ignored.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("receiver_j_message")) {
                    xiaoXiNumTv.setVisibility(View.VISIBLE);
                    // A push bumps the badge locally before the server count arrives: empty text
                    // becomes "1", "99+" stays, and a number n becomes n+1 capped at "99+", so
                    // "98" turns into "99" and "99" into "99+".
                    String messageNum = xiaoXiNumTv.getText().toString();
                    if (messageNum.equals("")) {
                        xiaoXiNumTv.setText("1");
                    } else if (messageNum.equals("99+")) {
                        xiaoXiNumTv.setText("99+");
                    } else {
                        int mNum = Integer.valueOf(messageNum) + 1;
                        if (mNum > 99) {
                            xiaoXiNumTv.setText("99+");
                        } else {
                            xiaoXiNumTv.setText(String.valueOf(mNum));
                        }
                    }
                    // After the local bump, the saved scroll is reset and the server count and the
                    // role's data are reloaded; the badge is then overwritten with the server's
                    // number when getMessageNum answers.
                    if (userFlag != null) {
                        lastPosition=0;
                        lastOffset=0;
                        getMessageNum();
                        if (userFlag.equals("district")) {
                            projectNum2();
                        } else {
                            if (userFlag.equals(qiYeFlag)) {
                                getMyProjectInfo();
                            } else {
                                getNeedToDo();
                            }
                        }
                    }
                } else if (intent.getAction().equals("main_set_message_read")) {
                    // A read-state change only needs the server count again; no list is reloaded.
                    getMessageNum();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen reloads the badge and the role's
        // data; for list roles the position saved in onPause is restored once the list loads.
        if (userFlag != null) {
            getMessageNum();
            if (userFlag.equals("district")) {
                projectNum2();
            } else if (userFlag.equals(qiYeFlag)) {
                getMyProjectInfo();
            } else {
                // The shortcut grid and its adapter are rebuilt on each resume, and
                // myRecyclerView2 is hidden, keeping the project-count grid out of view for this
                // role.
                titleNameTv.setText("我待办的");
                shenPiDanWeiLayout.setVisibility(View.VISIBLE);
                myRecyclerView2.setVisibility(View.GONE);
                myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                myRecyclerView.setAdapter(new MainRecyclerAdapter(workName, workIcon, getActivity(), this));
                getNeedToDo();
            }
        }
    }

    private void initRecyclerView() {
    }



    /*
    我待办的
     */
    private void getNeedToDo() {
        // Shows the shared dialog and posts the backlog query as JSON; the last constructor
        // argument is backLogStatus, so the result follows the selected tab.
        mDailog.show();
        NeedToDoBean params = new NeedToDoBean("1", "200", "1", "",backLogStatus);
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString().url(Constants.need_to_do_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MainFragment", "response>>>>>>>>>>" + response);
                        NeedToDuEntity needToDuEntity = GsonUtil.getMyJson(response, NeedToDuEntity.class);
                        int status = needToDuEntity.getStatus();
                        // Status 200 fills the list; 401 shows the session-out toast and calls
                        // ApiMethod.signOutMain; 501 passes the server message to
                        // ApiMethod.signOutMain2; any other status shows the empty view with a
                        // network warning. In the 401 and 501 cases the list views keep their
                        // previous state.
                        if (status == 200) {
                            NeedToDuEntity.NeedToDuData needToDuData = needToDuEntity.getData();
                            if (needToDuData != null) {
                                // The count text uses the server's totalNum, so totalNum 7 shows
                                // "共7个" regardless of how many items arrived.
                                daiBanNumTv.setText("共" + needToDuData.getTotalNum() + "个");
                                // The red dot is updated only on the "1" tab, shown when
                                // isNextData is 1 and hidden for any other value; on the "0" tab
                                // it keeps its last state.
                                if(backLogStatus.equals("1")){
                                    if(needToDuData.getIsNextData()==1){
                                        hongDianTv.setVisibility(View.VISIBLE);
                                    }else {
                                        hongDianTv.setVisibility(View.GONE);
                                    }
                                }
                                itemList = needToDuData.getItems();
                                if (itemList != null && itemList.size() > 0) {
                                    needRecyclerView.setVisibility(View.VISIBLE);
                                    noInfoLayout.setVisibility(View.GONE);
                                    // A new adapter is built for each response with the tag
                                    // "DaiBan", which onClickMainNeedItem uses to choose the id
                                    // getter and the detail route.
                                    needToDuAdapter = new MainNeedToDuAdapter(itemList, getActivity(), MainFragment.this, "DaiBan",userFlag);
                                    needRecyclerView.setAdapter(needToDuAdapter);
                                    // Restores the onPause position only when both saved values
                                    // are non-zero; position 5 with offset -40 places row 5 40 px
                                    // above the top edge, while a zero in either value leaves the
                                    // list at its start.
                                    if(lastPosition!=0&&lastOffset!=0){
                                        linearLayoutManager.scrollToPositionWithOffset(lastPosition,lastOffset);
                                    }
                                } else {
                                    needRecyclerView.setVisibility(View.GONE);
                                    noInfoLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                needRecyclerView.setVisibility(View.GONE);
                                noInfoLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status == 401) {
                            ToastUtil.warning(getActivity(), getResources().getString(R.string.session_out));
                            ApiMethod.signOutMain(getActivity());
                        } else if (status == 501){
                            ApiMethod.signOutMain2(getActivity(), needToDuEntity.getMessage());
                        }else {
                            needRecyclerView.setVisibility(View.GONE);
                            noInfoLayout.setVisibility(View.VISIBLE);
                            ToastUtil.warning(getActivity(), "网络异常!");
                        }
                        // These two calls run on every status path, closing a pull-to-refresh and
                        // the dialog opened at the start.
                        refreshLayout.finishRefresh();
                        mDailog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("MainFragment", "error>>>>>>>>>>" + e.getMessage());
                        needRecyclerView.setVisibility(View.GONE);
                        noInfoLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        mDailog.dismiss();
                        ToastUtil.warning(getActivity(), "网络异常!");
                    }
                });
    }

    /*
    关注的项目
     */
    private void getGuanZhuInfo() {
        // Same request and result handling as getNeedToDo, but against guan_zhu_url with no status
        // field, no red-dot logic, and the tag "GuanZhu" so taps open guanZhu_details with the
        // item's id.
        mDailog.show();
        GuanZhuBean params = new GuanZhuBean("1", "200", "");
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString().url(Constants.guan_zhu_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MainFragment", "getGuanZhuInfo_response>>>>>>>>>>" + response);
                        NeedToDuEntity needToDuEntity = GsonUtil.getMyJson(response, NeedToDuEntity.class);
                        int status = needToDuEntity.getStatus();
                        if (status == 200) {
                            NeedToDuEntity.NeedToDuData needToDuData = needToDuEntity.getData();
                            // A null data block counts as zero items: the label shows "共0个" and
                            // itemList becomes null, which selects the empty view.
                            daiBanNumTv.setText("共" + (needToDuData != null ? needToDuData.getTotalNum() : 0) + "个");
                            itemList = needToDuData != null ? needToDuData.getItems() : null;
                            if (itemList != null && itemList.size() > 0) {
                                needRecyclerView.setVisibility(View.VISIBLE);
                                noInfoLayout.setVisibility(View.GONE);
                                needToDuAdapter = new MainNeedToDuAdapter(itemList, getActivity(), MainFragment.this, "GuanZhu",userFlag);
                                needRecyclerView.setAdapter(needToDuAdapter);
                                if(lastPosition!=0&&lastOffset!=0){
                                    linearLayoutManager.scrollToPositionWithOffset(lastPosition,lastOffset);
                                }
                            } else {
                                needRecyclerView.setVisibility(View.GONE);
                                noInfoLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status == 401) {
                            ToastUtil.warning(getActivity(), getResources().getString(R.string.session_out));
                            ApiMethod.signOutMain(getActivity());
                        } else if (status == 501){
                            ApiMethod.signOutMain2(getActivity(), needToDuEntity.getMessage());
                        }else {
                            needRecyclerView.setVisibility(View.GONE);
                            noInfoLayout.setVisibility(View.VISIBLE);
                            ToastUtil.warning(getActivity(), "网络异常!");
                        }
                        refreshLayout.finishRefresh();
                        mDailog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        needRecyclerView.setVisibility(View.GONE);
                        noInfoLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        mDailog.dismiss();
                        ToastUtil.warning(getActivity(), "网络异常!");
                    }
                });
    }

    /*
    我的项目(企业专用)
     */
    private void getMyProjectInfo() {
        // Loads the company user's projects into qiYeRecyclerView and qiYeNumTv. It does not close
        // the dialog or the refresh itself; both callbacks chain to getHistoryFanKuiInfo, which
        // does, so the dialog stays up until the second request finishes.
        mDailog.show();
        GuanZhuBean params = new GuanZhuBean("1", "200", "");
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString().url(Constants.my_project_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MainFragment", "getMyProjectInfo_response>>>>>>>>>>" + response);
                        NeedToDuEntity needToDuEntity = GsonUtil.getMyJson(response, NeedToDuEntity.class);
                        int status = needToDuEntity.getStatus();
                        if (status == 200) {
                            NeedToDuEntity.NeedToDuData needToDuData = needToDuEntity.getData();
                            // Company users see their count in qiYeNumTv and their list in
                            // qiYeRecyclerView instead of the backlog views. A null data block
                            // counts as an empty list.
                            qiYeNumTv.setText("共" + (needToDuData != null ? needToDuData.getTotalNum() : 0) + "个");
                            itemList = needToDuData != null ? needToDuData.getItems() : null;
                            if (itemList != null && itemList.size() > 0) {
                                qiYeRecyclerView.setVisibility(View.VISIBLE);
                                noInfoLayout2.setVisibility(View.GONE);
                                // The adapter tag is qiYeFlag, so taps take the company branch of
                                // onClickMainNeedItem.
                                needToDuAdapter = new MainNeedToDuAdapter(itemList, getActivity(), MainFragment.this, qiYeFlag,userFlag);
                                qiYeRecyclerView.setAdapter(needToDuAdapter);
                                if(lastPosition!=0&&lastOffset!=0){
                                    linearLayoutManager.scrollToPositionWithOffset(lastPosition,lastOffset);
                                }
                            } else {
                                qiYeRecyclerView.setVisibility(View.GONE);
                                noInfoLayout2.setVisibility(View.VISIBLE);
                            }
                        } else if (status == 401) {
                            ToastUtil.warning(getActivity(), getResources().getString(R.string.session_out));
                            ApiMethod.signOutMain(getActivity());
                        } else if (status == 501){
                            ApiMethod.signOutMain2(getActivity(), needToDuEntity.getMessage());
                        }else {
                            qiYeRecyclerView.setVisibility(View.GONE);
                            noInfoLayout2.setVisibility(View.VISIBLE);
                            ToastUtil.warning(getActivity(), "网络异常!");
                        }
                        // Called after every status path, including 401 and 501, so the history
                        // request follows this one in each case.
                        getHistoryFanKuiInfo();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        qiYeRecyclerView.setVisibility(View.GONE);
                        noInfoLayout2.setVisibility(View.VISIBLE);
                        getHistoryFanKuiInfo();
                        ToastUtil.warning(getActivity(), "网络异常!");
                    }
                });
    }

    /*
    企业反馈历史
     */
    private void getHistoryFanKuiInfo() {
        // Second step of the company load: fetches the feedback history and closes the dialog and
        // refresh opened by getMyProjectInfo.
        FanKuiListBean params = new FanKuiListBean("200", "1");
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString().url(Constants.feed_back_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("getFanKuiInfo", "response>>>>>>>>" + response);
                        FanKuiListEntity fanKuiListEntity = GsonUtil.getMyJson(response, FanKuiListEntity.class);
                        int status = fanKuiListEntity.getStatus();
                        if (status == 200) {
                            FanKuiListEntity.FanKuiListData data = fanKuiListEntity.getData();
                            if (data != null) {
                                historyNumTv.setText("共" + data.getTotalNum() + "个");
                                // items is captured per response, so a row tap reads the id from
                                // the list that built this adapter rather than from itemList.
                                final List<FanKuiListEntity.FanKuiListData.FanKuiListItems> items = data.getItems();
                                if (items != null && items.size() > 0) {
                                    FanKuiAdapter fanKuiAdapter = new FanKuiAdapter(getActivity(), items);
                                    historyListView.setAdapter(fanKuiAdapter);
                                    historyLayout.setVisibility(View.VISIBLE);
                                    historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            startActivity(new Intent(getActivity(), FanKuiDetailsActivity.class)
                                                    .putExtra("id", items.get(position).getId())
                                                    .putExtra("fromStr","MainFragment"));
                                        }
                                    });
                                } else {
                                    historyLayout.setVisibility(View.GONE);
                                }
                            } else {
                                historyLayout.setVisibility(View.GONE);
                            }
                        } else if(status==401){
                            ToastUtil.warning(getActivity(),getActivity().getString(R.string.session_out));
                            ApiMethod.signOutMain(getActivity());
                        }
                        // Input focus moves to topLine after each response whatever the status,
                        // before the refresh and the dialog are closed.
                        topLine.setFocusable(true);
                        topLine.setFocusableInTouchMode(true);
                        topLine.requestFocus();
                        refreshLayout.finishRefresh();
                        mDailog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the history section is hidden and the load is closed without
                        // a toast from this method.
                        Log.i("getFanKuiInfo", "error>>>>>>>>" + e.getMessage());
                        historyLayout.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        mDailog.dismiss();
                    }
                });
    }

    private void projectNum() {
        OkHttpUtils.post().url(Constants.project_num_url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                ProjectNumBean projectNumBean = GsonUtil.getMyJson(response, ProjectNumBean.class);
                ProjectNumBean.ProjectNumData data = projectNumBean.getData();
                if (data != null) {
                    int proNum = data.getProNum();
                    int todoNum = data.getTodoNum();
                    projectNum = new String[]{String.valueOf(todoNum), String.valueOf(proNum)};
                    myRecyclerView2.setAdapter(new MainRecyclerAdapter2(projectName, projectNum, getActivity(), MainFragment.this));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Fetches per-category counts for district users; the data list must hold at least two
     * entries, otherwise nothing on screen changes.
     */
    private void projectNum2() {
        OkHttpUtils.get().url(Constants.project_num_url2).build().execute(new StringCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response, int id) {
                Log.i("projectNum2", "response>>>>>>>>>" + response);
                ProjectNumEntity projectNumEntity = GsonUtil.getMyJson(response, ProjectNumEntity.class);
                List<ProjectNumEntity.ProjectNumData> numDataList = projectNumEntity.getData();
                if (numDataList != null && numDataList.size() > 1) {
                    zaiJianNumTv.setText("共" + numDataList.get(1).getTodoNum() + "个");
                    qianQiNumTv.setText("共" + numDataList.get(0).getProNum() + "个");
                    MainGridAdapter2 mainGridAdapter2 = new MainGridAdapter2(getActivity(), iconList2, nameList2, numDataList.get(1));
                    mGridView2.setAdapter(mainGridAdapter2);
                    MainGridAdapter2 mainGridAdapter3 = new MainGridAdapter2(getActivity(), iconList3, nameList2, numDataList.get(0));
                    mGridView3.setAdapter(mainGridAdapter3);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; both grids keep their previous adapters and labels.
                Log.i("projectNum2", "error>>>>>>>>>" + e.getMessage());
            }
        });
    }

    /**
     * Routes a tap from the shortcut or count grid by the label at that position, from projectName
     * for district users and from workName for everyone else; a null flag ignores the tap.
     */
    @Override
    public void onClickMainRecyclerItem(int position) {
        if (userFlag != null) {
            if (userFlag.equals("district")) {
                String mName = projectName[position];
                if (mName.equals(Constants.projectStr1)) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "building"));
                } else if (mName.equals(Constants.projectStr2)) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "before"));
                }
            } else {
                String mName = workName[position];
                // Entries guarded by isManager open their screen only when it is non-null and
                // non-empty; otherwise the user gets the no-permission toast.
                if (mName.equals(Constants.workStr1)) {
                    if (isManager != null && !isManager.equals("")) {
                        startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "zaiJianShenBao"));
                    } else {
                        ToastUtil.warning(getActivity(), "暂无相关权限!");
                    }
                } else if (mName.equals(Constants.workStr2)) {
                    if (isManager != null && !isManager.equals("")) {
                        startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "qianQiShenBao"));
                    } else {
                        ToastUtil.warning(getActivity(), "暂无相关权限!");
                    }
                } else if (mName.equals(Constants.workStr3)) {
                    startActivity(new Intent(getActivity(), MonthAddListActivity.class));
                } else if (mName.equals(Constants.workStr4)) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "mineProject"));
                } else if (mName.equals(Constants.workStr5)) {
                    if (isManager != null && !isManager.equals("")) {
                        startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "otherApply"));
                    } else {
                        ToastUtil.warning(getActivity(), "暂无相关权限!");
                    }
                } else if (mName.equals(Constants.workStr6)) {
                    if (isManager != null && !isManager.equals("")) {
                        startActivity(new Intent(getActivity(), WriteProActivity.class));
                    } else {
                        ToastUtil.warning(getActivity(), "暂无相关权限!");
                    }
                } else if (mName.equals(Constants.workStr7)) {
                    startActivity(new Intent(getActivity(), FanKuiListActivity.class));
                }else if (mName.equals(Constants.workStr8)){
                    startActivity(new Intent(getActivity(), ShenPiLiuChenActivity.class));
                }
            }
        }
    }

    @Override
    public void onClickMainNeedItem(int position, String flagStr) {
        // Backlog items are identified by getProjectId, while company and followed items use
        // getId.
        if (flagStr.equals("DaiBan")) {
            String projectId = itemList.get(position).getProjectId();
            String groups = itemList.get(position).getGroups();
            int isGroup = itemList.get(position).getIsGroup();
            String projectName = itemList.get(position).getProjectName();
            String workLinName = itemList.get(position).getWorkLineName();
            int status = itemList.get(position).getStatus();
            int type = itemList.get(position).getType();
            Log.i("ClickMainNeedItem", "DaiBan_projectId>>>>>>>>>>>>>>>>>>" + projectId);
            if (userFlag != null) {
                // Users flagged "dept" open the guanZhu_details route also used for followed
                // items, passing type but not groups, the project name or the work-line name.
                if (userFlag.equals("dept")) {
                    //部门审批流程
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "guanZhu_details").putExtra("projectId", projectId).putExtra("status", status).putExtra("isGroup", isGroup).putExtra("type",type));
                } else {
                    //需要待办的所有
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                            .putExtra("fromStr", "need_details")
                            .putExtra("projectId", projectId)
                            .putExtra("groups", groups)
                            .putExtra("status", status)
                            .putExtra("projectName", projectName)
                            .putExtra("workLinName", workLinName)
                            .putExtra("isGroup", isGroup)
                            .putExtra("type",type));
                }
            }
        } else if (flagStr.equals(qiYeFlag)) {
            //企业
            int isGroup = itemList.get(position).getIsGroup();
            // Company items open the detail screen with fromStr set to qiYeFlag; result is turned
            // into a string before it goes into the extra, as in the followed branch.
            String projectId = itemList.get(position).getId();
            String result = String.valueOf(itemList.get(position).getResult());
            int status = itemList.get(position).getStatus();
            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", qiYeFlag).putExtra("projectId", projectId).putExtra("result", result).putExtra("status", status).putExtra("isGroup", isGroup));
        } else if (flagStr.equals("GuanZhu")) {
            int isGroup = itemList.get(position).getIsGroup();
            String projectId = itemList.get(position).getId();
            int status = itemList.get(position).getStatus();
            String result = String.valueOf(itemList.get(position).getResult());
            Log.i("ClickMainNeedItem", "status>>>>>>>>>>>>>>>>>>" + status);
            Log.i("ClickMainNeedItem", "isGroup>>>>>>>>>>>>>>>>>>" + isGroup);
            startActivity(new Intent(getActivity(), BuildingApplyActivity.class).putExtra("fromStr", "guanZhu_details").putExtra("projectId", projectId).putExtra("status", status).putExtra("result", result).putExtra("isGroup", isGroup));
        }
    }

    /**
     * Fetches the unread count for the current user id and mirrors it in xiaoXiNumTv; the badge
     * text left here is what the push receiver increments next.
     */
    private void getMessageNum() {
        OkHttpUtils.get().url(Constants.message_num_url)
                .addParams("userId", ApplicationMajor.getInstance().getUserId_2()).build()
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("MainFragment", "getMessageNum_response>>>>>>>>>>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt yields 0 when data is missing or not numeric, which hides the
                            // badge; values above 99 show "99+", so 150 becomes "99+" while 42
                            // stays "42".
                            int dataNum = jsonObject.optInt("data");
                            if (dataNum != 0) {
                                xiaoXiNumTv.setVisibility(View.VISIBLE);
                                if (dataNum > 99) {
                                    xiaoXiNumTv.setText("99+");
                                } else {
                                    xiaoXiNumTv.setText(String.valueOf(dataNum));
                                }
                            }else {
                                xiaoXiNumTv.setVisibility(View.GONE);
                                // Clearing the text matters because the push receiver treats empty
                                // text as zero and restarts the count at "1".
                                xiaoXiNumTv.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable body is handled like a zero count.
                            xiaoXiNumTv.setVisibility(View.GONE);
                            xiaoXiNumTv.setText("");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xiaoXiNumTv.setVisibility(View.GONE);
                        xiaoXiNumTv.setText("");
                        Log.i("MainFragment", "getMessageNum_response>>>>>>>>>>"+e.getMessage());
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("MainFragment","onPause>>>>>>>>>>");
        // Captures the first attached row of the shared layout manager: getTop gives its pixel
        // offset and getPosition its adapter index, which the next list load uses to restore the
        // scroll. When no row is attached, the previous values are kept.
        View topView = linearLayoutManager.getChildAt(0);
            if (topView != null) {
                lastOffset = topView.getTop();
                lastPosition = linearLayoutManager.getPosition(topView);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onActivityCreated, using the same activity and
        // receiver instance.
        getActivity().unregisterReceiver(mReceiver);
    }
}
