/*
 * Holds the app's server endpoints, H5 page addresses, epp scheme strings, fixed labels and
 * storage paths as public static strings. The two base addresses pass through host() once, during
 * class initialisation, and each server and H5 page address is a path appended to one of them.
 * Setting the majorprojects.host system property therefore redirects all of them while keeping
 * their paths. The epp strings, the terms and privacy pages and the storage paths are not built
 * from a base and are never rewritten. The fields are not final, so any runtime assignment changes
 * the value for every later reader.
 */
package com.braveto.majorprojects.api;

import android.os.Environment;

/**
 * Several names share one address: main_search_url, search_manager_url and project_list_url all
 * end in /server/project/page, file_report_url and file_sure_url both end in /server/record/save,
 * and build_project_url and project_manage_list name the same H5 page. Editing one of them leaves
 * its twins unchanged.
 */
public class Constants {
    /**
     * Static fields initialise in the order written, so both bases must stay above every field
     * that appends to them; placed lower, those fields would be built from null and begin with the
     * text null. host() runs once, when the class is initialised, so the property must be set
     * before Constants is first used.
     */
    private static String baseUrl = host("https://www.maker.example:8091/mp");
    /**
     * host() replaces scheme, name and port together, so with the property set both bases share
     * the same server and port.
     */
    private static String baseH5Url = host("https://www.maker.example/mpms/app");
    //登录网址
    public static String login_url = baseUrl + "/index/login/app";
    //待办列表
    public static String need_to_do_url = baseUrl + "/server/workLine/backlog";
    //领导关注项目信息
    public static String guan_zhu_url = baseUrl + "/server/project/leaderPage";
    //各区项目数量
    public static String project_num_url = baseUrl + "/server/project/count";
    //我的项目信息
    public static String my_project_url = baseUrl + "/server/project/companyPage";
    //更新用户信息
    public static String update_user_info_url = baseUrl + "/server/user/save";
    //修改密码url
    public static String update_password_url = baseUrl + "/server/user/updatePwd";
    //提交推送设备id
    public static String give_push_id = baseUrl + "/server/userDevice/save";
    //退出登录url
    public static String logout_url = baseUrl + "/index/logout";
    //首页搜索结果url
    public static String main_search_url = baseUrl + "/server/project/page";
    //项目的所有附件记录
    public static String file_list_url = baseUrl + "/server/record/get";
    //上报类型：修改项目报上报url
    public static String file_report_url = baseUrl + "/server/record/save";
    //修改基本报送类型
    public static String file_sure_url = baseUrl + "/server/record/save";
    //领导关注搜索
    public static String search_manager_url = baseUrl + "/server/project/page";
    //获取消息红点
    public static String message_num_url = baseUrl + "/server/messageReceiver/findUnreadCountByUserId";
    //获取通知消息列表
    public static String message_list_url = baseUrl + "/server/messageReceiver/findByPage";
    //通知消息一键已读(全部已读)
    public static String message_read_all_url = baseUrl + "/server/messageReceiver/allRead";
    //通知消息单个已读
    public static String message_read_one_url = baseUrl + "/server/messageReceiver/batchRead";
    //我的项目列表信息
    public static String project_list_url = baseUrl + "/server/project/page";
    //发布或保存月度汇报
    public static String save_month_report_url = baseUrl + "/server/monthlyReport/save";
    //获取投资项目中当前年度投资金额和累计投资金额
    public static String project_amount_url = baseUrl + "/server/project/investmentAmount";
    //月度汇报列表
    public static String month_list_url = baseUrl + "/server/monthlyReport/findByListSecondEdition";
    //企业反馈列表
    public static String feed_back_url = baseUrl + "/server/feedback/list";
    //企业反馈详情页面
    public static String feed_back_details_url = baseUrl + "/server/feedback/detail";
    //提交确认
    public static String project_affirm_url = baseUrl + "/server/feedback/affirm";
    //提交回复
    public static String project_reply_url = baseUrl + "/server/feedback/reply";
    //部门选择列表
    public static String dept_list_url = baseUrl + "/server/dept/listAll";
    //问题提交
    public static String add_problem_url = baseUrl + "/server/feedback/add";
    //首页红点
    public static String project_num_url2 = baseUrl + "/server/appLeaderIndex/appIndexCount";
    //月度汇报红点刷新
    public static String month_refresh_url = baseUrl + "/server/monthlyReport/monthCount";
    //审批进度
    public static String approval_approgress_url = baseUrl + "/server/appCount/workCount";
    //当前企业配置审批流程
    public static String approval_liucheng_url = baseUrl + "/server/flowTree/modelListByDept";
    //登录人对应企业配置审批流程
    public static String approval_liucheng_url2 = baseUrl + "/server/flowTree/listByLoginDept";

    //h5返回主页
    public static String h5_back_home_str = "epp://epp.uri.backhome";
    //h5待办列表
    public static String h5_need_details_str = "epp://epp.uri.daibandetail";
    //h5返回附件列表
    public static String h5_back_file_str = "epp://epp.uri.skipfujian";
    //h5返回搜索页面
    public static String h5_back_search_str = "epp://epp.uri.skipSearch";
    //h5返回我的搜索页面
    public static String h5_mine_search_str = "epp://epp.uri.skipSearch?search=backlog";
    //h5返回项目搜索页面
    public static String h5_manager_search_str = "epp://epp.uri.skipSearch?search=projectList";
    //h5返回项目all搜索页面
    public static String h5_manager_all_search_str = "epp://epp.uri.skipSearch?search=projectAll";
    //h5_session_out
    public static String h5_session_out_str = "epp://epp.uri.toLogin";
    //h5_501_out_str
    public static String h5_501_out_str = "epp://epp.uri.toError";
    //月报填报
    public static String yue_report2_url = "epp://epp.uri.monthlyReport";

    //建设项目
    public static String build_project_url = baseH5Url + "/pages/projectManage/projectManageList.html";
    //在建申报
    public static String build_shenbao_project_url = baseH5Url + "/pages/dutyUnit/projectInProgress/projectInProgress.html";
    //前期申报
    public static String before_shenbao_project_url = baseH5Url + "/pages/dutyUnit/projectTheEarly/projectTheEarly.html";
    //我办理的说明
    public static String mine_project_url = baseH5Url + "/pages/dutyUnit/iDealWith/iDealWith.html";
    //待办主页
    public static String need_details_url = baseH5Url + "/pages/dutyUnit/todoTask/todoTask.html";
    //关注项目详情url
    public static String guanzhu_details_url = baseH5Url + "/pages/projectManage/projectManageInfo.html";
    //领导关注项目详情大集团url
    public static String guanzhu_details_url2 = baseH5Url + "/pages/projectManage/groupInfo.html";
    //我的项目详情
    public static String my_project_details_url = baseH5Url + "/pages/enterprise/enterpriseDetail.html";
    //项目管理
    public static String project_management_url = baseH5Url + "/pages/projectManage/projectManage.html";
    //项目统计
    public static String project_statisticst_url = baseH5Url + "/pages/statistics/statistics.html";
    //项目管理列表
    public static String project_manage_list = baseH5Url + "/pages/projectManage/projectManageList.html";
    //月报填报
    public static String yue_report_url = baseH5Url + "/pages/monthlyReport/monthlyReportAdd.html";
    //其他申报
    public static String other_apply_url = baseH5Url + "/pages/dutyUnit/projectOther/projectOther.html";
    //项目档案查看
    public static String project_file_look_url = baseH5Url + "/pages/projectManage/flowState.html";
    //市级领导各区快捷入口
    public static String district_url = baseH5Url + "/pages/cityProject/cityProject.html";
    //问题项目
    public static String district_question_url = baseH5Url + "/pages/questionProject/questionProject.html";
    //审批模板
    public static String approval_url = baseH5Url + "/pages/projectManage/approveTemplate.html";
    //审批流程
    public static String approval_process_url = baseH5Url + "/pages/projectManage/approveProcess.html";

    //服务条款url
    public static String fuwuUrl = "http://test.maker.example/mpms/serveDeal.html";
    //隐私政策url
    public static String privacyUrl = "http://privacy.customer.example/customer/privacyPolicy.html";

    //工作面板
    public static String workStr1 = "在建申报";
    /**
     * The eight work panel titles and the project panel titles are literal text rather than string
     * resources, so they do not follow the device locale.
     */
    public static String workStr2 = "前期申报";
    public static String workStr3 = "月度汇报";
    public static String workStr4 = "我办理的";
    public static String workStr5 = "其他申报";
    public static String workStr6 = "项目录入";
    public static String workStr7 = "企业反馈";
    public static String workStr8 = "审批流程";

    //项目面板
    public static String projectStr1 = "在建项目";
    public static String projectStr2 = "前期项目";

    //照片专用路径
    public static String myPhonePath = Environment.getExternalStorageDirectory() + "/MajorInfo";
    /**
     * Resolved once at class load from the external storage root; the photo and file folders are
     * subpaths of myPhonePath, and building these strings creates no directories.
     */
    public static String myPhotoPath = myPhonePath + "/MajorPhoto";
    public static String myFilePath = myPhonePath + "/MajorFile";
    //微信分享下载文件夹
    public static String weChatDownLoadPath = Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download";

    /**
     * 系统属性majorprojects.host（如 http://127.0.0.1:8091）给出另一台服务器时，网址换成它，路径不变
     */
    public static String host(String url) {
        // Read on every call; when the property is absent the address is returned unchanged.
        String host = System.getProperty("majorprojects.host");
        return host == null ? url : host + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
