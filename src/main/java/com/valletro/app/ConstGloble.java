/*
 * Constants shared across the app: the API base address with every server endpoint built from it,
 * separate chat and image hosts, string key names and integer request codes. Each endpoint is the
 * base plus a folder and PHP script path, so moving the API server means editing only the base
 * string. The base and the endpoints are compile-time constants, so the Java compiler copies their
 * values into every class that reads them. A change therefore takes effect only once those classes
 * are recompiled too.
 */
package com.valletro.app;

import android.os.Environment;

public class ConstGloble {
    /**
     * Ends with a slash because the endpoints below append paths that start without one, e.g. url
     * + "app/login.php".
     */
    public static final String url = "https://www.party-app.example/api/";
    /**
     * A plain int code; its only link to any request is the code that passes or compares it.
     */
    public final static int WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Not derived from url, so changing the API base leaves the chat server unchanged; it also
     * carries its own port.
     */
    public static final String CHAT_SERVER_URL = "http://203.0.113.10:9100";
    /**
     * These two codes differ from each other, so a handler comparing request codes can tell which
     * of the two flows returned.
     */
    public final static int RESULT_LOCAL_IMAGE = 1001;  //相册
    public final static int RESULT_CAMERA_IMAGE = 1002; //拍照
    /**
     * Values here are case-sensitive strings; PHOTO and PASSWORD hold uppercase text while most
     * others hold lowercase, so matching any of them needs the exact spelling.
     */
    public final static String START_PLAY = "start_play"; // 企业预设版 直播关注
    public final static String COLOR = "color"; // 班级配色
    public final static String FONTCOLOR = "fontcolor";
    public final static String HOME_FIND = "home_find";
    public final static String SPACECOLOR = "spacecolor"; // 声光色
    public final static String RGB = "rgb"; // 壁纸
    public final static String CLASS_ID = "class_id"; // id号
    public final static String NUMS = "nums";
    public final static String CLASS_LOGO = "class_logo";
    public final static String TOKEN = "token";
    public final static String USERSIG = "userSig";
    public final static String PHONE = "phone";
    public final static String PHOTO = "PHOTO";
    public final static String PASSWORD = "PASSWORD";
    public final static String MEMID = "memid";
    public final static String MEMNAME = "memname";
    public final static String MEMNO = "memno";
    /**
     * Holds only a relative path, with no scheme, host or leading slash, so it must be joined to a
     * base address before use.
     */
    public final static String Meming = "data/upload/document/1/default_memimg.png";
    public final static String FILEPATH = "filepath";
    public final static String FILENAME = "fileName";
    public final static String PICNAME = "picname";
    public final static String DOWNFILLPATH = "downfillpath";
    public final static String FIRSTWELCOME = "FIRSTWELCOME";
    public final static String CHAT = "chat";
    public final static String GIFT = "gift";
    public final static String GOLD = "gold";
    /**
     * 3 and 4 are apart from WRITE_EXTERNAL_STORAGE, which is 1, so a permission-result handler
     * comparing codes can tell the three requests apart.
     */
    public final static int CAMERA_PERMISSIONS_REQUEST_CODE = 3; //相机权限请求码
    public final static int STORAGE_PERMISSIONS_REQUEST_CODE = 4; //储存相关权限请求码
    public final static String SOCKET_TYPE = "DJ";
    /**
     * Both image hosts end in a slash and are independent of url, so a file name can be appended
     * directly.
     */
    public static final String PIC_URL = "http://pic.party-app.example/";
    public static final String IMG_URL = "http://img.party-app.example/";
    /**
     * Unlike the rest, this calls Environment, so it is not a compile-time constant. It is
     * computed once, when ConstGloble is first initialized, and keeps that path for the life of
     * the process. The directory's string form plus a slash lets a file name be appended directly.
     */
    public static final String externalStorageDirectory = Environment.getExternalStorageDirectory() + "/";

    public static final String appid = "YOUR_APP_ID";
    public static final String bucket = "dyej";
    /**
     * getVideoPlayListAdapter reads the same "is_custom" key as a literal and treats the value "1"
     * as custom coloring, so changing this string without changing that literal splits the two
     * apart.
     */
    public static final String IS_CUSTOM = "is_custom";

    // 上课器login登录接口
    public static final String login = url + "app/login.php";
    /**
     * Field names often differ from the script they point to; getDWGL, for example, targets
     * dwgl/index.php, so match server scripts by path, not by field name.
     */
    public static final String getDWGL = url + "dwgl/index.php";
    public static final String getZBYD = url + "zbyd/getZBYD.php";
    public static final String getHDXC = url + "zbyd/getHDXC.php";
    public static final String savemember = url + "app/savemember.php";
    // 上课器退出登录
    public static final String logout = url + "app/logout.php";
    /**
     * getsign and getUserSign are separate scripts in different folders, cos and app.
     */
    public static final String getsign = url + "cos/getCosSign.php";
    public static final String getUserSign = url + "app/getUserSign.php";
    public static final String getMemInfo = url + "app/getMemInfo.php";
    public static final String initInfo = url + "app/initInfo.php";
    public static final String resetpwd = url + "app/resetpwd.php";
    public static final String smscode = url + "app/smscode.php";
    public static final String verifyVcode = url + "app/verifyVcode.php";
    public static final String upload = url + "app/upload.php";
    // 获取答疑列表
    public static final String getDYDAList = url + "zbyd/getDYDAList.php";
    //添加答疑专辑
    public static final String addAlbum = url + "zbyd/addAlbum.php";
    public static final String deleMember = url + "zbyd/deleMember.php";
    public static final String modifyMember = url + "zbyd/modifyMember.php";
    public static final String getClassList = url + "zbyd/getClassList.php";
    public static final String getContactInfo = url + "app/getContactInfo.php";
    public static final String getAlbumDetail = url + "zbyd/getAlbumDetail.php";
    public static final String getDYDADetail = url + "zbyd/getDYDADetail.php";
    public static final String addDyInfo = url + "zbyd/addDyInfo.php";
    // 调查问卷
    public static final String getQuestionnaireList = url + "newexam/getQuestionnaireList.php";
    public static final String doQuestionnaire = url + "newexam/doQuestionnaire.php";
    public static final String commitQuestionnaire = url + "newexam/commitQuestionnaire.php";
    // 练习
    public static final String getCourseList = url + "course/getCourseList.php";
    public static final String getQuesListByType = url + "newexam/getQuesListByType.php";
    public static final String getPracQues = url + "newexam/getPracQues.php";
    public static final String commitPracQues = url + "newexam/commitPracQues.php";
    // 首页
    public static final String commonIndex = url + "common/commonIndex.php";
    public static final String getImportantShateList = url + "geniifront/getImportantShateList.php";
    // 考试
    public static final String getExamList = url + "newexam/getExamList.php";
    // 模拟考试
    public static final String getQuesTypeNumList = url + "newexam/getQuesTypeNumList.php";
    public static final String doSimulatePaper = url + "newexam/doSimulatePaper.php";
    public static final String commitPaper = url + "newexam/commitPaper.php";
    public static final String recordCourseTime = url + "course/recordCourseTime.php";
    // 模拟卷考试
    public static final String getPaperList = url + "newexam/getPaperList.php";
    // 直播模拟考试
    public static final String getClassPaperList = url + "newexam/getClassPaperList.php";
    public static final String doClassPaper = url + "newexam/doClassPaper.php";
    // 保存试卷
    public static final String keepPaper = url + "newexam/keepPaper.php";
    // 考试计数
    public static final String examFirstPage = url + "newexam/examFirstPage.php";
    // 考试
    public static final String getPaperQuesList = url + "newexam/getPaperQuesList.php";
    // 直播回放列表
    public static final String getLatest3Cover = url + "vod/getLatest3Cover.php";
    public static final String getVideoPlayList = url + "vod/getVideoPlayList.php";
    public static final String getLiveInfo = url + "vod/getLiveInfo.php";

    // 人社部真题
    public static final String getClassKZB = url + "geniiCustom/KZB.php";
    /**
     * getClassId targets getClassInfo.php, not a script named after the field.
     */
    public static final String getClassId = url + "geniiCustom/getClassInfo.php";
    public static final String getKzSubjectList = url + "geniiCommon/getKzSubjectList.php";
    // 课程
    public static final String getThemeList = url + "course/getThemeList.php";
    public static final String courseDetail = url + "course/courseDetail.php";
    public static final String getCourseQues = url + "course/getCourseQues.php";
    public static final String commitCourseQues = url + "course/commitCourseQues.php";
    // 错题
    public static final String getWrongListByType = url + "newexamWrongs/getWrongListByType.php";
    /**
     * The wrong-question endpoints live in the newexamWrongs folder, not newexam, although the
     * related exam scripts are in newexam.
     */
    public static final String deleteWrongRecord = url + "newexamWrongs/deleteWrongRecord.php";
    public static final String wrongList = url + "newexamWrongs/wrongList.php";
    /**
     * addComment.php exists under exchange, wealth and vod; the names exchange_addComment,
     * addComment and addCommentTwo keep the three apart.
     */
    public static final String exchange_addComment = url + "exchange/addComment.php";
    /**
     * getFCColumnList targets zzsh/getSHYKType.php, so its name gives no hint of the script it
     * calls.
     */
    public static final String getFCColumnList = url + "zzsh/getSHYKType.php";
    public static final String getStudentListByZt = url + "classLearn/getStudentListByZt.php";
    // 排行榜
    public static final String THEME_RANK = url + "classLearn/getThemeRank.php";
    // 成绩证书
    public static final String getCertificateList = url + "newexam/getCertificateList.php";
    // 我的学习
    public static final String getIntegralInfo = url + "classLearn/getIntegralInfo.php";
    public static final String getMyLearnInfo = url + "classLearn/getMyLearnInfo.php";
    public static final String getClassLearnInfo = url + "classLearn/getClassLearnInfo.php";
    public static final String getWwcCourse = url + "classLearn/getWwcCourse.php";
    // 互动交流
    public static final String getBulletinList = url + "bulletin/getBulletinList.php";
    // 投票
    public static final String getVoteList = url + "vote/getVoteList.php";
    public static final String getVoteDetail = url + "vote/getVoteDetail.php";
    public static final String addVote = url + "vote/addVote.php";
    // 点赞
    public static final String clickGood = url + "wealth/clickGood.php";
    // 添加评论
    public static final String addComment = url + "wealth/addComment.php";
    // 评论列表
    public static final String getFirstComment = url + "wealth/getFirstComment.php";
    // 回复列表
    public static final String getChildComment = url + "wealth/getCommentDetail.php";
    // 删除评论
    public static final String deleteComment = url + "wealth/deleteComment.php";
    // 新增回复
    public static final String addCommentLayer = url + "wealth/addCommentLayer.php";
    // 删除回复
    public static final String deleteCommentlayer = url + "wealth/deleteCommentlayer.php";
    // 课堂讨论列表
    public static final String getCourseCommentlayer = url + "wealth/getCourseCommentlayer.php";
    // 公务员版
    // 专栏列表
    public static final String customIndex = url + "geniiCustom/index.php";
    public static final String classList = url + "geniiCustom/classList.php";
    /**
     * zhuanlanList reaches geniiCustom/getColumnList.php, next to the other geniiCustom scripts in
     * this group.
     */
    public static final String zhuanlanList = url + "geniiCustom/getColumnList.php";
    public static final String columnDetail = url + "geniiCustom/columnDetail.php";
    public static final String sectionDetail = url + "geniiCustom/sectionDetail.php";
    public static final String knowledgeDetail = url + "geniiCustom/knowledgeDetail.php";
    public static final String resetDefaultOrder = url + "geniiCustom/resetDefaultOrder.php";
    public static final String updateModuleOrder = url + "geniiCustom/updateModuleOrder.php";
    // 意见反馈
    public static final String yijian = url + "person/addAdvice.php";
    //个人中心信息
    public static final String centerInfo = url + "app/centerInfo.php";
    // 评论直播点赞直播列表
    public static final String clickgoodtwo = url + "vod/clickgood.php";
    public static final String getLiveComment = url + "vod/getLiveComment.php";
    public static final String addCommentTwo = url + "vod/addComment.php";
    public static final String delLiveRecord = url + "vod/delLiveRecord.php";
    public static final String recordLiveCourseTime = url + "vod/recordLiveCourseTime.php";
    /**
     * Names starting with wealthVod do not all point into the wealthVod folder: applyLive and
     * getLiveInfo are in live, and only getLiveList_livelist uses wealthVod.
     */
    public static final String wealthVodapplyLive = url + "live/applyLive.php";
    public static final String getLiveList_livelist = url + "wealthVod/getLiveList.php";
    /**
     * live/getLiveInfo.php here and vod/getLiveInfo.php in getLiveInfo are two different scripts
     * that share a file name.
     */
    public static final String wealthVodgetLiveInfo = url + "live/getLiveInfo.php";
    public static final String collectLive = url + "vod/collectLive.php";
    public static final String sendFlowerTwo = url + "/live/sendGift.php";
    public static final String liveStart = url + "vod/liveStart.php";
    public static final String liveEnd = url + "vod/liveEnd.php";
    /**
     * The djyl_ and zzsh_ prefixes mirror their folders and keep these apart from
     * course/getCourseList.php and course/getThemeList.php, held in getCourseList and
     * getThemeList.
     */
    public static final String djyl_getCourseList = url + "djyl/getCourseList.php";
    public static final String djyl_getThemeList = url + "djyl/getThemeList.php";
    public static final String djyl_getList = url + "djyl/getList.php";
    public static final String djyl_upload = url + "djyl/upload.php";
    // 直播互动
    public static final String addLiveComment = url + "live/addLiveComment.php";
    public static final String zzsh_getCourseList = url + "zzsh/getCourseList.php";
    public static final String zzsh_index = url + "zzsh/index.php";
    // 我的学习
    public static final String wdxx_index = url + "wdxx/index.php";
    public static final String getExchangeList = url + "exchange/getExchangeList.php";
    public static final String addClickGoods = url + "exchange/addClickGoods.php";
    public static final String getExchangeDetail = url + "exchange/getExchangeDetail.php";
    /**
     * The field is all lowercase, but its path keeps the capital O of collectOperate.php, and the
     * path is what reaches the server.
     */
    public static final String collectoperate = url + "newexam/collectOperate.php";
    //上报专栏
    public static final String addReport = url + "report/addReport.php";
}
