/*
 * Builds a project-management menu screen with three icon grids and sends each tapped item to
 * another activity. onCreateView inflates the layout and caches the views. onActivityCreated runs
 * after it: it moves the content below the status bar, fills each grid from a pair of parallel
 * image and label arrays, and attaches click listeners. Each listener reads the label at the
 * tapped position from the same array given to its adapter and turns it into Intent extras, so the
 * arrays and the label comparisons in the listeners must stay in step.
 */
package com.braveto.majorprojects.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.FanKuiListActivity;
import com.braveto.majorprojects.activity.ProjectManagementActivity;
import com.braveto.majorprojects.activity.SearchManagerActivity;
import com.braveto.majorprojects.adapter.ProjectManagementAdapter;
import com.braveto.majorprojects.utils.CustomGridView;
import com.braveto.majorprojects.utils.Tools;

/**
 * 项目管理页面
 */

public class ProjectManagementFragment2 extends Fragment {

    private LinearLayout allLayout;
    private ImageView searchIv;
    /**
     * Each grid is backed by one image array and one label array declared at the bottom of the
     * class. problemGridView sits inside problemLayout, which onActivityCreated makes visible.
     */
    private CustomGridView statusGridView, stateGridView, problemGridView;
    private LinearLayout problemLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached here; the framework
        // adds the returned view to the fragment's container.
        View mView = inflater.inflate(R.layout.project_management, null);

        LinearLayout backLayout = mView.findViewById(R.id.backLayout);
        backLayout.setVisibility(View.GONE);
        TextView titleTv = mView.findViewById(R.id.titleTv);
        allLayout = mView.findViewById(R.id.allLayout);
        searchIv = mView.findViewById(R.id.searchIv);
        statusGridView = mView.findViewById(R.id.statusGridView);
        stateGridView = mView.findViewById(R.id.stateGridView);
        problemGridView = mView.findViewById(R.id.problemGridView);
        problemLayout = mView.findViewById(R.id.problemLayout);

        titleTv.setText("项目管理");
        searchIv.setVisibility(View.VISIBLE);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The status bar height becomes allLayout's top margin, so the content starts below the
        // bar. The cast requires allLayout's parent to give it margin-capable layout params;
        // otherwise it throws ClassCastException.
        int mStatusH = Tools.myStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) allLayout.getLayoutParams();
        marginLayoutParams.topMargin = mStatusH;
        allLayout.setLayoutParams(marginLayoutParams);

        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search launch carries "fromStr" = "ProjectManagement", the same extra
                // ProjectManagementFragment3 sends.
                startActivity(new Intent(getActivity(), SearchManagerActivity.class).putExtra("fromStr", "ProjectManagement"));
            }
        });

        // Each adapter receives an image array and a label array of equal length: 3, 4 and 1
        // entries for the three grids.
        ProjectManagementAdapter projectManagementAdapter1 = new ProjectManagementAdapter(getActivity(), statusImage, statusName);
        statusGridView.setAdapter(projectManagementAdapter1);
        ProjectManagementAdapter projectManagementAdapter2 = new ProjectManagementAdapter(getActivity(), stateImage, stateName);
        stateGridView.setAdapter(projectManagementAdapter2);

        problemLayout.setVisibility(View.VISIBLE);
        ProjectManagementAdapter projectManagementAdapter3 = new ProjectManagementAdapter(getActivity(), problemImage, problemName);
        problemGridView.setAdapter(projectManagementAdapter3);

        statusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mName = "";
                // position indexes statusName, the array handed to the status adapter. For
                // example, tapping position 1 reads "前期项目", sets mName to "0", and starts the
                // activity with state "1" and name "0".
                String type = statusName[position];
                if (type.equals("在建项目")) {// 状态：0前期，1在建，2其他重点
                    mName = "1";
                } else if (type.equals("前期项目")) {
                    mName = "0";
                } else if (type.equals("其他重点项目")) {
                    mName = "2";
                }
                // The extra "state" is "1" for this grid and "2" for the area grid below; the code
                // chosen above goes under "name".
                startActivity(new Intent(getActivity(), ProjectManagementActivity.class).putExtra("state", "1").putExtra("name", mName));
            }
        });

        stateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mName = "";
                // Each matched label is passed on with 项目 appended; for example, "公园城市" becomes
                // "公园城市项目".
                String type = stateName[position];
                if (type.equals("国际大学城")) {
                    mName = "国际大学城项目";
                } else if (type.equals("公园城市")) {
                    mName = "公园城市项目";
                } else if (type.equals("花园乡村")) {
                    mName = "花园乡村项目";
                } else if (type.equals("民宿康养")) {
                    mName = "民宿康养项目";
                } else if (type.equals("\u6c35\u7682\u6cb3\u7efc\u5408\u6cbb\u7406")) {
                    mName = "\u6c35\u7682\u6cb3\u7efc\u5408\u6cbb\u7406\u9879\u76ee";
                }
                // Starts the same target activity as the status grid; only the "state" value of
                // "2" tells the two launches apart.
                startActivity(new Intent(getActivity(), ProjectManagementActivity.class).putExtra("state", "2").putExtra("name", mName));
            }
        });

        problemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // problemName holds one entry, so the only valid position is 0, whose label is
                // "问题反馈", and a tap opens FanKuiListActivity. A label added without its own branch
                // would be ignored.
                String mName = problemName[position];
                if (mName.equals("问题反馈")) {
                    startActivity(new Intent(getActivity(), FanKuiListActivity.class));
                }
            }
        });

    }

    /**
     * Field initializers run during construction, so these arrays exist before any lifecycle
     * callback reads them. Each image array must match its label array in length and order.
     */
    private int[] statusImage = {R.mipmap.icon_zaijian, R.mipmap.icon_qianqi, R.mipmap.icon_qita};
    private String[] statusName = {"在建项目", "前期项目", "其他重点项目"};
    private int[] stateImage = {R.mipmap.icon_guoji, R.mipmap.icon_gongyuan, R.mipmap.icon_huayuan, R.mipmap.icon_mingsu};
    private String[] stateName = {"国际大学城", "公园城市", "花园乡村", "民宿康养"};
    private int[] problemImage = {R.mipmap.icon_problem};
    private String[] problemName = {"问题反馈"};
}
