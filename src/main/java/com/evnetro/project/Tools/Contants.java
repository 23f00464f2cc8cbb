/*
 * Holds the app's shared configuration as static fields: server endpoint URLs, web page URLs,
 * WeChat identifiers and a set of mutable flags. Every URL is built once, when the class is first
 * loaded, by joining a base taken from the system property app.baseUrl with a fixed path. The
 * property therefore has to be set before any code touches this class, and later changes to it
 * have no effect. API endpoints build on Debu_realm, web pages on WebUrl and the device check page
 * on CocosUrl. Fields ending in '=' or '/' are prefixes that callers complete with an id or value.
 */
package com.evnetro.project.Tools;

import com.evnetro.project.Beans.AppInstallBean;

/**
 * Nothing here is final: any class can overwrite a URL or flag at runtime, and every later reader
 * in the process sees the new value. Some entries hold identical strings under different names;
 * for example, WXLoginBindPhone and Login_byCode both end in usercenter/oauth/codeLogin.
 */
public class Contants {

    /**
     * Base for every API endpoint below. The property value is used as is, and the endpoint paths
     * start without a slash, so it must end in '/': a base of B/ turns Get_UserInformation into
     * B/usercenter/user/info. Without the property, the fixed API host is used.
     */
    private static String Debu_realm = System.getProperty("app.baseUrl", "https://api.appserver.example/");

    /**
     * With no property set, the fixed web host is used. With it, 'web' is appended directly to the
     * base, so B/ gives B/web, and the page paths below, which start with '/', give for example
     * B/web/tecentvcm. The property is read again on each of these lines rather than once.
     */
    private static String WebUrl = System.getProperty("app.baseUrl") == null ? "https://web.appserver.example" : System.getProperty("app.baseUrl") + "web";
    /**
     * Same switch as WebUrl, but this suffix ends in '/', so DeviceUrl below becomes the base plus
     * classroom/detect_device/index.html.
     */
    private static String CocosUrl = System.getProperty("app.baseUrl") == null ? "https://classroom.appserver.example/detect_device/" : System.getProperty("app.baseUrl") + "classroom/detect_device/";

    /**
     * Null until some other code assigns it; because the field is static, one instance is shared
     * by the whole process.
     */
    public static AppInstallBean appInstallBean;

    public static String DeviceUrl = CocosUrl + "index.html"; //设备检查的Url

    public static String LoginCheck = WebUrl + "/tecentvcm";  //网页聊天页面

    public static String Deatil129URL = WebUrl + "/experienceClass";    //129元详情页面

    public static String CLASSDAYTURL = WebUrl + "/clsaaDetailBuy";    //课日付款详情页面

    /**
     * The number is drawn once, when the class loads. Math.random() is below 1, so the cast yields
     * 0 to 99 (0.999 × 100 truncates to 99). The URL therefore ends in the same value, say '?42',
     * for the life of the process.
     */
    public static String TeacherURL = WebUrl + "/uniqTeacher?" + (int) (Math.random() * 100);    //我的老师详情页面

    public static String UserAgreement = WebUrl + "/agreement";    //用户协议

    public static String UserPirvacy = WebUrl + "/privacy";    //用户隐私政策

    public static String CouseSer = WebUrl + "/courseService";    //课服务说明

    public static String StudyReport = WebUrl + "/learningReport";    //学习报告

    /**
     * Already carries a query string, so any further parameter has to be joined with '&', not '?'.
     */
    public static String BuyVIP = WebUrl + "/vipH5?fromClient=1";    //购买VIP

    /**
     * Ends in 'packageId=', so the package id is appended to complete the URL; HuiBenUrl below
     * works the same way with 'id='.
     */
    public static String DaKaUrl = WebUrl + "/clockIn?packageId=";    //我去打卡

    public static String VIPUrl = WebUrl + "/vipService";    //VIP说明

    public static String TESTURL = WebUrl + "/startAssessment";    //测试页面地址


    public static String HuiBenUrl = WebUrl + "/pictureBook?id=";    //绘本详情


    public static String APP_ID = "YOUR_WECHAT_APP_ID";           //微信APPID

    public static String APP_SIGN = "YOUR_APP_SIGNATURE_SHA1";    //应用签名证书SHA1（十六进制）

    /**
     * Null until assigned elsewhere; nothing in this class sets it.
     */
    public static String openId;              //微信唯一码

    /**
     * This field and the flags down to AppInstallResult are process-wide state. They start at the
     * values shown, change only when some caller assigns them, and return to these values only
     * when the process restarts.
     */
    public static int JUMPtype = 0;           //跳转类型

    public static boolean voiceflag = false;  //开启静音标志位

    public static int result = 0;     //期次是否变更

    public static int ShowPop = 0;   //弹框期次

    public static boolean ShowbuyAnimal = false;   //动画

    public static boolean AppInstallResult = false;


    /**
     * 设备token
     **/
    public static String PostDeviceToken = Debu_realm + "thirdserver/app/push/deviceToken/save";

    /**
     * 绑定课程
     **/
    public static String BinLession = Debu_realm + "aienglishprod/app/course/binding";

    /**
     * 解锁Box
     **/
    public static String LockBox = Debu_realm + "aienglishprod/app/new/course/unlockBox";

    /**
     * 查询可用课程
     **/
    public static String GetUseCOCOLession = Debu_realm + "aienglishprod/app/new/lesson/toLesson";

    /**
     * 上课
     **/
    public static String GetgotoLession = Debu_realm + "aienglishprod/app/new/course/clickContinueTakeClass";

    /**
     * 获取课程详情
     **/
    public static String GetCourseDetail = Debu_realm + "aienglishprod/app/new/course/getCourseDetail";

    /**
     * 点击课程上报
     **/
    public static String GetCourseClick = Debu_realm + "aienglishprod/app/new/course/clickCourse";

    /**
     * 获取列表
     **/
    public static String GetCourseList = Debu_realm + "aienglishprod/app/new/course/listCourses";

    /**
     * 获取下一期课程
     **/
    public static String GetNextPackage = Debu_realm + "aienglishprod/app/course/package/getNextLevel";

    /**
     * 获取老师详情
     **/
    public static String GetTeacherDetail = Debu_realm + "aienglishprod/app/teacher/getDetails";

    /**
     * 我的课程-新获取课程列表
     **/
    public static String GetPackList = Debu_realm + "aienglishprod/app/course/package/V2/listPackage";

    /**
     * 获取期次学习报告详情
     **/
    public static String GetUnitStudyList = Debu_realm + "aienglishprod/app/report/listCourseForReport";

    /**
     * 获取列表
     **/
    public static String NewGetStudyList = Debu_realm + "aienglishprod/app/report/listPackageForReport";

    /**
     * 获取节学习报告详情
     **/
    public static String GetLessionIDStudyList = Debu_realm + "aienglishprod/app/report/listReportByCourse";

    /**
     * Read endpoint on the user center service; Save_UserInformation below writes to the same
     * service.
     */
    public static String Get_UserInformation = Debu_realm + "usercenter/user/info";

    /**
     * Ends in 'prefix=', so the typed name fragment is appended as the query value.
     */
    public static String Get_SeachNanme = Debu_realm + "thirdserver/base/englishName/englishName/search?prefix=";

    /**
     * 联系我的老师
     **/
    public static String GetMyTeacherInformation = Debu_realm + "aienglishprod/app/qrcodeuser/getQr";

    /**
     * 头像更换
     **/
    public static String UpLodImage = Debu_realm + "thirdserver/app/oss/getOssToken";


    /**
     * The trailing segment '/2' is part of the fixed string, unlike the endpoints ending in '/'
     * that callers complete with an id.
     */
    public static String Get_HomeView = Debu_realm + "aienglishprod/app/index/config/segments/2";

    /**
     * 我的信息
     **/
    public static String Get_UserCenterInformation = Debu_realm + "aienglishprod/user/center/get/info";

    /**
     * 我的信息
     **/
    public static String GetChoiceImage = Debu_realm + "thirdserver/base/avatar/userInfo";


    /**
     * 我的信息
     **/
    public static String Save_UserInformation = Debu_realm + "usercenter/user/save";


    public static String GetChoiceNameList = Debu_realm + "thirdserver/base/englishName/list";

    public static String GetRcommentChoiceNameList = Debu_realm + "thirdserver/base/englishName/recommendList";

    public static String GetStudylist = Debu_realm + "aienglishprod/app/course/listPackageForAse";

    public static String GetStudyUnitlist = Debu_realm + "aienglishprod/app/course/listFinishedUnitsForAse";

    public static String GetStudyMorelist = Debu_realm + "aienglishprod/app/course/listCourseForAssessment";

    /**
     * 我的课时
     **/
    public static String GetUserCenterKESHI = Debu_realm + "aienglishprod/user/center/get/hour";

    /**
     * 课时套餐getKeshiList
     **/
    public static String GetKeshiList = Debu_realm + "aienglishprod/app/goods/lessonPeriod/page";

    /**
     * 课时套餐的购买
     **/
    public static String GetLessionOderPay = Debu_realm + "aienglishprod/order/person/hour/pay";

    /**
     * 129期次的购买
     **/
    public static String Get129yuanOderPay = Debu_realm + "aienglishprod/order/person/course/pay";

    public static String GetOrderDetail = Debu_realm + "aienglishprod/order/person/confirm";

    /**
     * 推送支付结果应用
     **/
    public static String PushAppPaySuccess = Debu_realm + "thirdserver/admin/pay/sycNotify";

    /**
     * 支付成功显示老师的二维码
     **/
    public static String PayGetteacherinfo = Debu_realm + "aienglishprod/app/qrcodeuser/getPayQrCode";

    /**
     * 我的收货地址
     **/
    public static String GetUserAdressList = Debu_realm + "aienglishprod/user/address/find";

    /**
     * 修改或添加地址
     **/
    public static String SaveAdress = Debu_realm + "aienglishprod/user/address/save";

    /**
     * Ends in '/', so the address id is appended as the last path segment; DeleteAdresslist below
     * follows the same pattern.
     */
    public static String GetAdressDetail = Debu_realm + "aienglishprod/user/address/get/";

    /**
     * 获取省份
     **/
    public static String GetAdressProvince = Debu_realm + "thirdserver/base/area/province";

    /**
     * 获取区域
     **/
    public static String GetAdressArea = Debu_realm + "thirdserver/base/area/getByParent";

    /**
     * 选中删除地址
     **/
    public static String DeleteAdresslist = Debu_realm + "aienglishprod/user/address/deleted/";

    /**
     * 核销课时
     **/
    public static String ExchangeCard = Debu_realm + "agentcenterprod/app/cardInfo/exchange";

    /**
     * 登出
     **/
    public static String Out_Login = Debu_realm + "usercenter/oauth/logout";

    public static String GetOrderList = Debu_realm + "aienglishprod/order/person/query";

    /**
     * The order to retry is appended after the trailing '/'.
     */
    public static String GetreturnOderPay = Debu_realm + "aienglishprod/order/person/pay/retry/";

    /**
     * 修改密码
     **/
    public static String UpadatePassword = Debu_realm + "usercenter/account/update/password";

    /**
     * 微信登录
     **/
    public static String WXLogin = Debu_realm + "usercenter/oauth/wechatLogin";

    /**
     * 根据账户名获取用户信息
     **/
    public static String GetInformation_byAccount = Debu_realm + "usercenter/account/get/info/account";

    /**
     * 密码登录
     **/
    public static String Login_byPassword = Debu_realm + "usercenter/oauth/passwordLogin";

    /**
     * 发送验证码
     **/
    public static String Send_Code = Debu_realm + "usercenter/oauth/getCode";

    /**
     * 微信登录绑定手机号
     **/
    public static String WXLoginBindPhone = Debu_realm + "usercenter/oauth/codeLogin";

    /**
     * 验证码登录
     **/
    public static String Login_byCode = Debu_realm + "usercenter/oauth/codeLogin";

    /**
     * 获取安装平台开关
     **/
    public static String GetAppInstall = Debu_realm + "aienglishprod/app/version/getEnableDetails";

    /**
     * 获取是否免费领取
     **/
    public static String Get_UserISrecive = Debu_realm + "aienglishprod/app/course/getObtain";

    /**
     * 获取为老师方案列表
     **/
    public static String Get_ThemepackageList = Debu_realm + "aienglishprod/app/course/package/getThemePackage";

    /**
     * 为老师支付
     **/
    public static String packagepay = Debu_realm + "aienglishprod/order/person/course/pay/h5/v2";

    /**
     * VIP支付
     **/
    public static String vippay = Debu_realm + "aienglishprod/order/person/goods/pay";

    /**
     * VIP信息
     **/
    public static String vipInformation = Debu_realm + "aienglishprod/user/center/get/userManage";

    /**
     * 期次进入教室
     **/
    public static String EnterRoom = Debu_realm + "aienglishprod/app/course/version2/entryClassroom";

    /**
     * 期次进入教室
     **/
    public static String EnterRoomType = Debu_realm + "aienglishprod/app/course/version2/entryClassroomType";

    /**
     * 新我的课程上边列表
     **/
    public static String GetPackageList = Debu_realm + "aienglishprod/app/course/version2/courseListSelect";

    /**
     * 获取我的课程期次列表
     **/
    public static String GetCousreList = Debu_realm + "aienglishprod/app/course/version2/listCourses";

    /**
     * 点击Item上报
     **/
    public static String ClickList = Debu_realm + "aienglishprod/app/course/version2/clickCourse";

    /**
     * 获取课程详情
     **/
    public static String NewCousreDetail = Debu_realm + "aienglishprod/app/course/version2/courseDetail/";

    /**
     * 新版进入教室
     **/
    public static String APPtoCOCOS = Debu_realm + "aienglishprod/app/course/version2/lesson/toCocos";

    /**
     * Sits beside LockBox above; the two unlock endpoints differ only in their path under
     * aienglishprod/app, and both stay available.
     */
    public static String jiesuobox = Debu_realm + "aienglishprod/app/course/version2/unlockBox";

    /**
     * Ends in '/', so an identifier is appended as a path segment; NewCousreDetail above and
     * GetGameDetail, GetMoiveDetail, GetHuiBenDetail and GetWordDetail below are completed the
     * same way.
     */
    public static String BookLession = Debu_realm + "aienglishprod/app/course/version2/bookLive/";

    /**
     * 打卡
     **/
    public static String DaKaLession = Debu_realm + "aienglishprod/app/attendanceSheet/showClockInPopupMsg";

    /**
     * 百科一级目录
     **/
    public static String GetFirstCatalogue = Debu_realm + "aienglishprod/app/catalogue/firstCatalogue";

    /**
     * 百科二级目录
     **/
    public static String GetSecondCatalogue = Debu_realm + "aienglishprod/app/catalogue/secondaryCatalogue";

    /**
     * 百科游戏
     **/
    public static String GetGamePage = Debu_realm + "aienglishprod/app/game/page";


    /**
     * 百科音乐
     **/
    public static String GetMusicPage = Debu_realm + "aienglishprod/app/music/page";

    /**
     * 游戏详情
     **/
    public static String GetGameDetail = Debu_realm + "aienglishprod/app/game/";

    /**
     * 电影
     **/
    public static String GetMoivePage = Debu_realm + "aienglishprod/app/cinema/page";

    /**
     * 电影详情
     **/
    public static String GetMoiveDetail = Debu_realm + "aienglishprod/app/cinema/";

    /**
     * 绘本
     **/
    public static String GetHuiBenPage = Debu_realm + "aienglishprod/app/library/picture/page";

    /**
     * 绘本详情
     **/
    public static String GetHuiBenDetail = Debu_realm + "aienglishprod/app/library/picture/";


    /**
     * 视频词库
     **/
    public static String GetWordPage = Debu_realm + "aienglishprod/app/library/words/page";

    /**
     * 视频词库详情
     **/
    public static String GetWordDetail = Debu_realm + "aienglishprod/app/library/words/";

}
