/*
 * Shows a project-distribution page: two grids of the same three area entries, where each tap
 * opens BuildingApplyActivity with area and status extras. onCreateView caches the views.
 * onActivityCreated moves the content below the status bar, writes the current year into both year
 * labels, starts the request in projectNum2 and attaches the grid click listeners. The grids get
 * their adapters only inside the request's success callback, built from two entries of the
 * response data. Until a response with at least two entries arrives, the grids have no items to
 * tap.
 */
package com.braveto.majorprojects.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.BuildingApplyActivity;
import com.braveto.majorprojects.activity.SearchManagerActivity;
import com.braveto.majorprojects.adapter.MainGridAdapter2;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.ProjectNumEntity;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.Tools;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 项目管理：项目分布
 */

public class ProjectManagementFragment3 extends Fragment {
    private LinearLayout allLayout;
    private ImageView searchIv;

    private TextView yearTv1, yearTv2;
    /**
     * zaiJianNumTv and mGridView1 are both filled from data entry 1; qianQiNumTv and mGridView2
     * are filled from entry 0.
     */
    private TextView zaiJianNumTv, qianQiNumTv;
    private GridView mGridView1, mGridView2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent; the framework attaches the returned view to
        // the fragment's container.
        View mView = inflater.inflate(R.layout.project_management3, null);

        LinearLayout backLayout = mView.findViewById(R.id.backLayout);
        backLayout.setVisibility(View.GONE);
        TextView titleTv = mView.findViewById(R.id.titleTv);

        allLayout = mView.findViewById(R.id.allLayout);
        searchIv = mView.findViewById(R.id.searchIv);

        yearTv1 = mView.findViewById(R.id.yearTv1);
        yearTv2 = mView.findViewById(R.id.yearTv2);

        zaiJianNumTv = mView.findViewById(R.id.zaiJianNumTv);
        qianQiNumTv = mView.findViewById(R.id.qianQiNumTv);

        mGridView1 = mView.findViewById(R.id.mGridView1);
        mGridView2 = mView.findViewById(R.id.mGridView2);

        titleTv.setText("项目管理");
        searchIv.setVisibility(View.VISIBLE);

        return mView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The status bar height becomes allLayout's top margin, so the content starts below the
        // bar. As in ProjectManagementFragment2, the cast needs margin-capable layout params from
        // the parent.
        int mStatusH = Tools.myStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) allLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        allLayout.setLayoutParams(marginLayoutParams);

        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchManagerActivity.class).putExtra("fromStr", "ProjectManagement"));
            }
        });

        // The year comes from a Calendar in the default time zone and is written once, as the
        // number followed by 年. It is not refreshed while the fragment stays alive.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearTv1.setText(year + "年");
        yearTv2.setText(year + "年");

        // The request starts only after every view it writes to has been assigned in onCreateView.
        // The listeners below are attached before any response can fill the grids.
        projectNum2();

        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes nameList, the same array passed to both adapters, and the
                // "position" extra is the index plus one. For example, index 2 is "街道项目", which
                // sends fromStr "JieDaoProject" and position 3.
                if (nameList[position].equals("常宁项目")) {
                    // This grid always sends status 1 and isList 0. The second grid differs only
                    // in sending status 0.
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                            .putExtra("fromStr", "ChangNingProject").putExtra("position", 1).putExtra("status", 1).putExtra("isList", 0));
                } else if (nameList[position].equals("城区项目")) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                            .putExtra("fromStr", "ChengQuProject").putExtra("position", 2).putExtra("status", 1).putExtra("isList", 0));
                } else if (nameList[position].equals("街道项目")) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                            .putExtra("fromStr", "JieDaoProject").putExtra("position", 3).putExtra("status", 1).putExtra("isList", 0));
                }

            }
        });

        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Mirrors the first listener but with status 0, in line with mGridView2 being
                // built from data entry 0.
                if (nameList[position].equals("常宁项目")) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                            .putExtra("fromStr", "ChangNingProject").putExtra("position", 1).putExtra("status", 0).putExtra("isList", 0));
                } else if (nameList[position].equals("城区项目")) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                            .putExtra("fromStr", "ChengQuProject").putExtra("position", 2).putExtra("status", 0).putExtra("isList", 0));
                } else if (nameList[position].equals("街道项目")) {
                    startActivity(new Intent(getActivity(), BuildingApplyActivity.class)
                            .putExtra("fromStr", "JieDaoProject").putExtra("position", 3).putExtra("status", 0).putExtra("isList", 0));
                }

            }
        });

    }

    /**
     * Both adapters share these parallel arrays. The listeners match by label rather than by
     * index, so the extras do not depend on order, but iconList must stay aligned with nameList.
     */
    private int[] iconList = new int[]{R.mipmap.icon_changning_huang, R.mipmap.icon_chengqu_huang, R.mipmap.icon_jiedao_huang};
    private String[] nameList = new String[]{"常宁项目", "城区项目", "街道项目"};

    /**
     * Sends an asynchronous GET to Constants.project_num_url2 and parses the body with GsonUtil
     * into ProjectNumEntity.
     */
    private void projectNum2() {
        OkHttpUtils.get()
                .url(Constants.project_num_url2)
                .build()
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("projectNum2", "response>>>>>>>>>" + response);
                        ProjectNumEntity projectNumEntity = GsonUtil.getMyJson(response, ProjectNumEntity.class);
                        List<ProjectNumEntity.ProjectNumData> numDataList = projectNumEntity.getData();
                        // At least two entries are required because indices 0 and 1 are both read.
                        // A null or shorter list leaves the count labels and the grids untouched.
                        if (numDataList != null && numDataList.size() > 1) {
                            zaiJianNumTv.setText("共" + numDataList.get(1).getTodoNum() + "个");
                            qianQiNumTv.setText("共" + numDataList.get(0).getProNum() + "个");

                            // Each adapter gets the shared icon and name arrays plus one data
                            // entry: entry 1 for mGridView1 and entry 0 for mGridView2.
                            MainGridAdapter2 mainGridAdapter2 = new MainGridAdapter2(getActivity(), iconList, nameList, numDataList.get(1));
                            mGridView1.setAdapter(mainGridAdapter2);

                            MainGridAdapter2 mainGridAdapter3 = new MainGridAdapter2(getActivity(), iconList, nameList, numDataList.get(0));
                            mGridView2.setAdapter(mainGridAdapter3);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged. The count labels and grids keep their inflated
                        // state, with no adapters set.
                        Log.i("projectNum2", "error>>>>>>>>>" + e.getMessage());
                    }
                });
    }


}
