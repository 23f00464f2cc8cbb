/*
 * Builds the request parameters for the app's server calls, one static method per endpoint, and
 * hands each request to Controller2. Most methods first reload the saved session from
 * SharedPreferencesUtil under the key "user" into the shared static user field. They then copy its
 * userid, englishName or token into a new string map with the caller's arguments, and pass the
 * map, an endpoint from Contants, a response bean class and the caller's RetrofitListener to
 * Controller2.getMyData or Controller2.postMyData2. Some endpoints take an id appended to the
 * endpoint string instead of, or as well as, the map. Every method is void and synchronized on the
 * class, so results reach the caller only through the listener.
 */
package com.evnetro.project.Tools;

import android.content.Context;

import com.evnetro.project.Activity.Login.LoginActivity;
import com.evnetro.project.Base.LessionDetailReportListBean;
import com.evnetro.project.Beans.AccountTestBean;
import com.evnetro.project.Beans.AdressListBean;
import com.evnetro.project.Beans.AliOSSBean;
import com.evnetro.project.Beans.AppInstallBean;
import com.evnetro.project.Beans.AppToCocosBean;
import com.evnetro.project.Beans.AreaBean;
import com.evnetro.project.Beans.BookZhiboBean;
import com.evnetro.project.Beans.ChoiceImageBean;
import com.evnetro.project.Beans.ClickBean;
import com.evnetro.project.Beans.ClickCourseBean;
import com.evnetro.project.Beans.CouseBean;
import com.evnetro.project.Beans.DaKaBean;
import com.evnetro.project.Beans.DeailBean;
import com.evnetro.project.Beans.EnglishNameBean;
import com.evnetro.project.Beans.EnterInformationBean;
import com.evnetro.project.Beans.EnterRoomBean;
import com.evnetro.project.Beans.ExchangeCardBean;
import com.evnetro.project.Beans.GameDetailBean;
import com.evnetro.project.Beans.GameListBean;
import com.evnetro.project.Beans.GoToLessionBean;
import com.evnetro.project.Beans.Home_View_Bean;
import com.evnetro.project.Beans.HuiBenDetailBean;
import com.evnetro.project.Beans.HuiBenListBean;
import com.evnetro.project.Beans.KESHIBean;
import com.evnetro.project.Beans.KeshiListBean;
import com.evnetro.project.Beans.LessionDetailBean;
import com.evnetro.project.Beans.LessionListBean;
import com.evnetro.project.Beans.LockBoxBean;
import com.evnetro.project.Beans.LoginSuccessBean;
import com.evnetro.project.Beans.MoiveDetailBean;
import com.evnetro.project.Beans.MoiveListBean;
import com.evnetro.project.Beans.MoreReportBean;
import com.evnetro.project.Beans.MoreReportListBean;
import com.evnetro.project.Beans.MoreUnitLessionBean;
import com.evnetro.project.Beans.MoremainLessionBean;
import com.evnetro.project.Beans.MusicListBean;
import com.evnetro.project.Beans.MyTeacherBean;
import com.evnetro.project.Beans.NewPackageListBean;
import com.evnetro.project.Beans.NextPackageBean;
import com.evnetro.project.Beans.OrderBean;
import com.evnetro.project.Beans.OrderDetailBean;
import com.evnetro.project.Beans.PackageListBean;
import com.evnetro.project.Beans.PayResultBean;
import com.evnetro.project.Beans.PayReturnBean;
import com.evnetro.project.Beans.PlaceBean;
import com.evnetro.project.Beans.ProviceBean;
import com.evnetro.project.Beans.RecommendEnglishNameBean;
import com.evnetro.project.Beans.SaiBean;
import com.evnetro.project.Beans.SeachBean;
import com.evnetro.project.Beans.StudyListBean;
import com.evnetro.project.Beans.StudyReportListBean;
import com.evnetro.project.Beans.TeacherDetailBean;
import com.evnetro.project.Beans.TitleTypeBean;
import com.evnetro.project.Beans.UnlockBoxBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Beans.UserCenterBean;
import com.evnetro.project.Beans.UserISReciveBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.Beans.UserManagerBean;
import com.evnetro.project.Beans.WXSuccessBean;
import com.evnetro.project.Beans.WordListBean;
import com.evnetro.project.Utils.Controller2;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class NetWorkUtil {

    /**
     * Shared by every method that reads the session: each one overwrites it with a fresh load from
     * preferences, so it holds whichever bean the latest call loaded. Because all methods here
     * lock the same class, no other method of this class can replace it between a method's load
     * and its reads of userid, englishName or token. Code outside the class can still assign it,
     * since the field is public.
     */
    public static UserSession user;

    /**
     * Registers the push device token until the server accepts it once. It returns at once,
     * without calling any listener method, when no deviceToken is stored (empty string) or when
     * the pushDeviceToken flag is already true, so a caller must not wait on requ in those cases.
     */
    public synchronized static <T> void PostDeiveToken(final Context context, final RetrofitListener<LoginSuccessBean> requ) {
        if ("".equals(SharedPreferencesUtil.getString(context, "deviceToken", ""))) {
            return;
        }
        if (SharedPreferencesUtil.getBoolean(context, "pushDeviceToken", false)) {
            return;
        }
        // The session is loaded only after both early returns, and user.userid is read without a
        // null check, so a user bean must already be stored when a token is pending.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        final Map<String, String> data = new HashMap<>();
        data.put("deviceToken", SharedPreferencesUtil.getString(context, "deviceToken", ""));
        // deviceType and env are fixed strings here; only deviceToken and userId change between
        // calls.
        data.put("deviceType", "android");
        data.put("env", "test");
        data.put("userId", user.userid);
        // The flag is written only once the server has taken the token, so a post that failed is
        // sent again by a later call.
        Controller2.postMyData2(context, Contants.PostDeviceToken, data, LoginSuccessBean.class, new RetrofitListener<LoginSuccessBean>() {
            @Override
            public void onSuccess(LoginSuccessBean listModel) {
                // The flag is written before requ.onSuccess runs, so the caller's callback already
                // sees it set. requ.onSuccess is called whether isSuccess() is true or false,
                // leaving the caller to inspect the bean.
                if (listModel.isSuccess()) {
                    SharedPreferencesUtil.putBoolean(context, "pushDeviceToken", true);
                }
                requ.onSuccess(listModel);
            }

            @Override
            public void onError(String msg) {
                requ.onError(msg);
            }

            // closeRefresh is forwarded unchanged, so the caller's refresh handling behaves as if
            // it had passed requ directly.
            @Override
            public void closeRefresh() {
                requ.closeRefresh();
            }
        });
    }

    /**
     * Posts only the stored userId through postMyData2 and reads the reply as
     * EnterInformationBean. Like most methods here, it needs a stored user bean because
     * user.userid is dereferenced directly.
     */
    public synchronized static <T> void BinLession(final Context context, final RetrofitListener<EnterInformationBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        final Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        Controller2.postMyData2(context, Contants.BinLession, data, EnterInformationBean.class, requ);
    }

    /**
     * 加载老师Item信息
     *
     * @param context
     */
    public synchronized static <T> void GetTeacherDetailInformation(final Context context, String teacherId, final RetrofitListener<TeacherDetailBean> requ) {
        // Reloads the shared user field, but the request map carries only teacherId, under the key
        // "id", so the stored session does not affect which teacher is requested.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("id", teacherId);
        Controller2.getMyData(context, Contants.GetTeacherDetail, data, TeacherDetailBean.class, requ);
    }

    /**
     * 获取我的老师信息
     *
     * @param context
     */
    public synchronized static <T> void GetMyTeacherInformation(final Context context, final RetrofitListener<MyTeacherBean> requ) {
        // Looks up the teacher by the stored userId alone; PayGetteacherInfor also returns
        // MyTeacherBean but adds an order number.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetMyTeacherInformation, data, MyTeacherBean.class, requ);
    }

    /**
     * 英文名字搜索
     *
     * @param context
     */
    public synchronized static <T> void GetNameInformation(final Context context, String name, final RetrofitListener<SeachBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        // The name is appended directly to the Get_SeachNanme endpoint string, with no encoding in
        // this method, while userId travels in the map. For example, "Tom" ends up as the last
        // characters of the endpoint.
        Controller2.getMyData(context, Contants.Get_SeachNanme + name, data, SeachBean.class, requ);
    }

    /**
     * 获取用户个人信息
     *
     * @param context
     */
    public synchronized static <T> void GetUser_Infor(final Context context, final RetrofitListener<UserInforBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        // Prefixing with "" turns a null userid into the text "null" instead of a null map value;
        // the other methods put user.userid into the map as it is.
        data.put("userId", "" + user.userid);
        Controller2.getMyData(context, Contants.Get_UserInformation, data, UserInforBean.class, requ);
    }

    /**
     * 判断个人权限
     *
     * @param context
     */
    public synchronized static <T> void GetUserISrecive(final Context context, final RetrofitListener<UserISReciveBean> requ) {
        // Sends only userId; the permission answer comes back in UserISReciveBean for the caller's
        // listener to check.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        Controller2.getMyData(context, Contants.Get_UserISrecive, data, UserISReciveBean.class, requ);
    }

    /**
     * 阿里云OSS图片上传
     *
     * @param context
     */
    public synchronized static <T> void UplodImage(final Context context, final RetrofitListener<AliOSSBean> requ) {
        // Passes null instead of a map and reads no session, so no stored user bean is needed
        // before calling it.
        Controller2.getMyData(context, Contants.UpLodImage, null, AliOSSBean.class, requ);
    }

    /**
     * 首页数据
     *
     * @param context
     */
    public synchronized static <T> void GetHome_Data(final Context context, final RetrofitListener<Home_View_Bean> requ) {
        // Reloads the shared user field even though the request itself passes a null map and
        // carries no user data.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Controller2.getMyData(context, Contants.Get_HomeView, null, Home_View_Bean.class, requ);
    }

    /**
     * 应用安装信息
     *
     * @param context
     */
    public synchronized static <T> void GetAppInstall(final Context context, final RetrofitListener<AppInstallBean> requ) {
        // Parameterless like UplodImage: null map, no session read.
        Controller2.getMyData(context, Contants.GetAppInstall, null, AppInstallBean.class, requ);
    }

    /**
     * 验证码快速登录
     *
     * @param context
     */
    public synchronized static <T> void CodeLogin(final Context context, String phone, String code, final RetrofitListener<LoginSuccessBean> requ) {
        // Login calls read no stored session. All four of them (code, password, WeChat code,
        // WeChat phone binding) send platform "2".
        final Map<String, String> data = new HashMap<>();
        data.put("userName", phone);
        data.put("smsCode", code);
        data.put("platform", "2");
        Controller2.postMyData2(context, Contants.Login_byCode, data, LoginSuccessBean.class, requ);
    }

    //微信绑定手机号
    public synchronized static <T> void WX_LoginBindPhone(final Context context, String phone, String code, String openId, final RetrofitListener<LoginSuccessBean> requ) {
        // Combines the phone and SMS code of CodeLogin with the openId, and posts all four fields
        // to WXLoginBindPhone.
        final Map<String, String> data = new HashMap<>();
        data.put("userName", phone);
        data.put("smsCode", code);
        data.put("openId", openId);
        data.put("platform", "2");
        Controller2.postMyData2(context, Contants.WXLoginBindPhone, data, LoginSuccessBean.class, requ);
    }

    /**
     * 发送验证码
     *
     * @param context
     */
    public synchronized static <T> void SendCode(final Context context, String phone, int codeType, final RetrofitListener<UpdatePasswordBean> requ) {
        // A raw Map is used so that codeType can go in as an Integer instead of a String. This is
        // the only map in the class that holds a non-string value.
        final Map data = new HashMap<>();
        data.put("mobile", phone);
        data.put("codeType", codeType);
        Controller2.getMyData(context, Contants.Send_Code, data, UpdatePasswordBean.class, requ);
    }

    /**
     * 密码输入登陆
     *
     * @param context
     */
    public synchronized static <T> void PasswordLogin(final Context context, String phone, String password, final RetrofitListener<LoginSuccessBean> requ) {
        final Map<String, String> data = new HashMap<>();
        data.put("userName", phone);
        data.put("password", password);
        data.put("platform", "2");
        Controller2.postMyData2(context, Contants.Login_byPassword, data, LoginSuccessBean.class, requ);
    }

    /**
     * 账号检测
     *
     * @param context
     */
    public synchronized static <T> void TestAccount(final Context context, String phone, final RetrofitListener<AccountTestBean> requ) {
        // The context must be a LoginActivity: the cast throws ClassCastException for any other
        // Context, before any request is built.
        LoginActivity activity = (LoginActivity) context;
        Map<String, String> data = new HashMap<>();
        data.put("account", phone);
        Controller2.getMyData(context, Contants.GetInformation_byAccount, data, AccountTestBean.class, requ);
    }

    /**
     * 登录微信
     *
     * @param context
     */
    public synchronized static <T> void WX_Login(final Context context, String wxcode, final RetrofitListener<WXSuccessBean> requ) {
        // Posts the WeChat authorization code with platform "2". The reply is WXSuccessBean rather
        // than the LoginSuccessBean that the other login calls use.
        final Map<String, String> data = new HashMap<>();
        data.put("code", wxcode);
        data.put("platform", "2");
        Controller2.postMyData2(context, Contants.WXLogin, data, WXSuccessBean.class, requ);
    }

    /**
     * 个人中心显示
     *
     * @param context
     */
    public synchronized static <T> void GetUserCenterInformation(final Context context, final RetrofitListener<UserCenterBean> requ) {
        // Null map and no session read. The endpoint alone decides what is returned.
        Controller2.getMyData(context, Contants.Get_UserCenterInformation, null, UserCenterBean.class, requ);
    }

    /**
     * 英文名备选图
     *
     * @param context
     */
    public synchronized static <T> void GetChoiceUserImage(final Context context, final RetrofitListener<ChoiceImageBean> requ) {
        // Sends an empty map rather than null, unlike the other parameterless calls here such as
        // UplodImage and GetAppInstall.
        Map<String, String> data = new HashMap<>();
        Controller2.getMyData(context, Contants.GetChoiceImage, data, ChoiceImageBean.class, requ);
    }

    /**
     * 修改用户个人信息
     *
     * @param context
     */
    public synchronized static <T> void SaveUser_Infor(final Context context, Map<String,String>map, final RetrofitListener<UserInforBean> requ) {
        // The caller builds the whole map; nothing from the stored session is added, although the
        // shared user field is reloaded.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Controller2.postMyData2(context, Contants.Save_UserInformation, map, UserInforBean.class, requ);
    }

    /**
     * 课时单元列表
     *
     * @param context
     */
    public synchronized static <T> void GetClickCourse_Infor(final Context context, String lessionId, final RetrofitListener<ClickCourseBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        // The lessionId argument is sent under the key courseId.
        data.put("courseId", lessionId);
        Controller2.getMyData(context, Contants.GetCourseClick, data, ClickCourseBean.class, requ);
    }

    /**
     * 课时单元详情列表
     *
     * @param context
     */
    public synchronized static <T> void GetLeesionDetail_Infor(final Context context, String lessionId, final RetrofitListener<LessionDetailBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        data.put("courseId", lessionId);
        // englishName comes from the stored session, not from an argument, so the value sent is
        // whatever was last saved under "user".
        data.put("englishName", user.englishName);
        Controller2.getMyData(context, Contants.GetCourseDetail, data, LessionDetailBean.class, requ);
    }

    /**
     * 获取下一阶段数据
     *
     * @param context
     */
    public synchronized static <T> void GetNextPackage_Infor(final Context context, String levelNo, final RetrofitListener<NextPackageBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        // Only levelNo is sent; the session is reloaded but not added to the map.
        data.put("levelNo", levelNo);
        Controller2.getMyData(context, Contants.GetNextPackage, data, NextPackageBean.class, requ);
    }

    /**
     * 加锁
     *
     * @param context
     */
    public synchronized static <T> void LockBox(final Context context, String unitId, final RetrofitListener<LockBoxBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        final Map<String, String> data = new HashMap<>();
        // Posts unitId and userId. UnlockBox builds the same two keys and posts them to the
        // jiesuobox endpoint instead.
        data.put("unitId", unitId);
        data.put("userId", user.userid);
        Controller2.postMyData2(context, Contants.LockBox, data, LockBoxBean.class, requ);
    }

    /**
     * 课时有视频跳入
     *
     * @param context
     */
    public synchronized static <T> void GoToLession(final Context context, String courseId, final RetrofitListener<ClickCourseBean> requ) {
        // Overload for lessons with video: only courseId and userId are posted, and the reply is
        // read as ClickCourseBean, the same bean GetClickCourse_Infor uses.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        final Map<String, String> data = new HashMap<>();
        data.put("courseId", courseId);
        data.put("userId", user.userid);
        Controller2.postMyData2(context, Contants.GetgotoLession, data, ClickCourseBean.class, requ);
    }

    /**
     * 课时无视频跳入
     *
     * @param context
     */
    public synchronized static <T> void GoToLession(final Context context, String courid, String lessonNode, String makeId, String lessonId, final RetrofitListener<GoToLessionBean> requ) {
        // Overload for lessons without video, chosen by passing all four ids, with the session's
        // englishName sent as userName. APPtoCOCOS posts the same six keys to another endpoint but
        // takes its four strings in a different order (makeId first), so arguments must follow
        // each signature.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        final Map<String, String> data = new HashMap<>();
        data.put("courseId", courid);
        data.put("lessonId", lessonId);
        data.put("lessonNode", lessonNode);
        data.put("makeId", makeId);
        data.put("userId", user.userid);
        data.put("userName", user.englishName);
        Controller2.postMyData2(context, Contants.GetUseCOCOLession, data, GoToLessionBean.class, requ);
    }

    /**
     * 多单元课时列表
     *
     * @param context
     */
    public synchronized static <T> void GetLeesionList_Infor(final Context context, String packageId, final RetrofitListener<LessionListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        // The reply is parsed as LessionListBean; the packageId argument selects the package.
        data.put("packageId", packageId);
        Controller2.getMyData(context, Contants.GetCourseList, data, LessionListBean.class, requ);
    }

    /**
     * 英文名备选
     *
     * @param context
     */
    public synchronized static <T> void GetEnglishNameList(final Context context, int sexType, final RetrofitListener<EnglishNameBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        // The int sexType is sent as text, for example 1 becomes "1"; GetrecommendEnglishNameList
        // sends the same two keys to its own endpoint.
        data.put("sexType", "" + sexType);
        Controller2.getMyData(context, Contants.GetChoiceNameList, data, EnglishNameBean.class, requ);
    }

    /**
     * 推荐英文名备选
     *
     * @param context
     */
    public synchronized static <T> void GetrecommendEnglishNameList(final Context context, int sexType, final RetrofitListener<RecommendEnglishNameBean> requ) {
        // Same map as GetEnglishNameList; only the endpoint and the response bean differ.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        data.put("sexType", "" + sexType);
        Controller2.getMyData(context, Contants.GetRcommentChoiceNameList, data, RecommendEnglishNameBean.class, requ);
    }

    /**
     * 学习推荐列表
     */
    public synchronized static <T> void Getstudylist(final Context context, final RetrofitListener<StudyListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        // Sends only userId; the list is read into StudyListBean.
        Controller2.getMyData(context, Contants.GetStudylist, data, StudyListBean.class, requ);
    }

    /**
     * 单元选择列表
     */
    public synchronized static <T> void GetstudyUnitlist(final Context context, String packageid, final RetrofitListener<MoreUnitLessionBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        // Sends userId and packageId. GetstudyMorelist builds the same map plus an optional
        // unitId.
        data.put("packageId", packageid);
        Controller2.getMyData(context, Contants.GetStudyUnitlist, data, MoreUnitLessionBean.class, requ);
    }

    /**
     * 学习推荐小分类
     */
    public synchronized static <T> void GetstudyMorelist(final Context context, String packageid, String unitId, final RetrofitListener<MoreReportBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        data.put("packageId", packageid);
        // A null unitId leaves the key out entirely. The paged methods below instead concatenate
        // secondaryId and so send the text "null".
        if (unitId != null) {
            data.put("unitId", unitId);
        }
        Controller2.getMyData(context, Contants.GetStudyMorelist, data, MoreReportBean.class, requ);
    }

    /**
     * 课时信息
     *
     * @param context
     */
    public synchronized static <T> void GetkeshiInformation(final Context context, final RetrofitListener<KESHIBean> requ) {
        // Null map and no session read, the same shape as GetUserCenterInformation.
        Controller2.getMyData(context, Contants.GetUserCenterKESHI, null, KESHIBean.class, requ);
    }

    /**
     * 课时列表
     *
     * @param context
     */
    public synchronized static <T> void Getkeshilist(final Context context, int pageNo, final RetrofitListener<KeshiListBean> requ) {
        Map<String, String> data = new HashMap<>();
        // pageIndex is passed through as given, for example 3 becomes "3". pageSize is fixed at
        // 10, the size that GetOderlist and GetThemepackageList also use.
        data.put("pageIndex", "" + pageNo);
        data.put("pageSize", "" + 10);
        Controller2.postMyData2(context, Contants.GetKeshiList, data, KeshiListBean.class, requ);
    }

    /**
     * 课时支付
     *
     * @param context
     * @param paytype
     */
    public synchronized static <T> void GetLessionPaymethod(final Context context, long stugentId, String stuGentAP, int paytype, final RetrofitListener<PayReturnBean> requ) {
        // The long stugentId is sent as addressId and stuGentAP as spuId; for example, 42L and "7"
        // give addressId "42" and spuId "7". Get129Paymethod builds the identical map and differs
        // only in its endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("addressId", "" + stugentId);
        map.put("spuId", stuGentAP);
        map.put("payMode", "" + paytype);
        Controller2.postMyData2(context, Contants.GetLessionOderPay, map, PayReturnBean.class, requ);
    }

    /**
     * 129元订单支付
     *
     * @param context
     * @param paytype
     */
    public synchronized static <T> void Get129Paymethod(final Context context, long stugentId, String stuGentAP, int paytype, final RetrofitListener<PayReturnBean> requ) {
        // Identical map to GetLessionPaymethod, posted to Get129yuanOderPay.
        Map<String, String> map = new HashMap<>();
        map.put("addressId", "" + stugentId);
        map.put("spuId", stuGentAP);
        map.put("payMode", "" + paytype);
        Controller2.postMyData2(context, Contants.Get129yuanOderPay, map, PayReturnBean.class, requ);
    }

    /**
     * 订单详细接口
     *
     * @param context
     * @param spuType
     * @param orderId
     * @param requ
     */
    public synchronized static <T> void GetOderDetail(final Context context, int spuType, int orderId, final RetrofitListener<OrderDetailBean> requ) {
        // The orderId argument is sent under spuId, and buyType is fixed at "2", the same value
        // that PackagePay sends.
        Map<String, String> map = new HashMap<>();
        map.put("spuType", "" + spuType);
        map.put("spuId", "" + orderId);
        map.put("buyType", "2");
        Controller2.getMyData(context, Contants.GetOrderDetail, map, OrderDetailBean.class, requ);

    }

    /**
     * 支付成功订单号
     *
     * @param context
     * @param orderId
     * @param tradenumber
     * @param requ
     */
    public synchronized static <T> void PushAppPaySuccess(final Context context, String orderId, String tradenumber, final RetrofitListener<UpdatePasswordBean> requ) {
        // The caller's orderId goes out as outTradeNo and tradenumber as tradeNo.
        Map<String, String> map = new HashMap<>();
        map.put("outTradeNo", orderId);
        map.put("tradeNo", tradenumber);
        Controller2.postMyData2(context, Contants.PushAppPaySuccess, map, UpdatePasswordBean.class, requ);
    }

    /**
     * 支付成功后拿老师信息
     *
     * @param context
     * @param orderNum
     * @param requ
     */
    public synchronized static <T> void PayGetteacherInfor(final Context context, String orderNum, final RetrofitListener<MyTeacherBean> requ) {
        // Pairs the stored userId with the order number, to fetch the teacher tied to that order.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> data = new HashMap<>();
        data.put("userId", user.userid);
        data.put("orderNum", orderNum);
        Controller2.getMyData(context, Contants.PayGetteacherinfo, data, MyTeacherBean.class, requ);
    }

    /**
     * 获取地址列表
     *
     * @param context
     * @param requ
     */
    public synchronized static <T> void GetAdresslist(final Context context, final RetrofitListener<AdressListBean> requ) {
        // Null map and no session read; the address list is read into AdressListBean.
        Controller2.getMyData(context, Contants.GetUserAdressList, null, AdressListBean.class, requ);
    }

    /**
     * 获取地址省市
     *
     * @param context
     * @param requ
     */
    public synchronized static <T> void GetAdressProvice(final Context context, final RetrofitListener<ProviceBean> requ) {
        // Null map; the reply holds the province data used before GetAdressArea is called with a
        // parent code.
        Controller2.getMyData(context, Contants.GetAdressProvince, null, ProviceBean.class, requ);
    }

    /**
     * 获取区县
     *
     * @param context
     * @param requ
     */
    public synchronized static <T> void GetAdressArea(final Context context, String areacode, final RetrofitListener<AreaBean> requ) {
        Map<String, String> map = new HashMap<>();
        // The area code is sent as parentAreaCode, so each call returns the children of the given
        // code.
        map.put("parentAreaCode", areacode);
        Controller2.getMyData(context, Contants.GetAdressArea, map, AreaBean.class, requ);
    }

    /**
     * 保存地址
     *
     * @param context
     * @param map
     * @param requ
     */
    public synchronized static <T> void SaveAdress(final Context context, Map<String, String> map, final RetrofitListener<UpdatePasswordBean> requ) {

        // The caller's map is posted as it is; no session field is added.
        Controller2.postMyData2(context, Contants.SaveAdress, map, UpdatePasswordBean.class, requ);
    }

    /**
     * 收货地址明细
     *
     * @param context
     * @param areadId
     * @param requ
     */
    public synchronized static <T> void GetAdressDetail(final Context context, int areadId, final RetrofitListener<PlaceBean> requ) {

        // The int id is appended to the endpoint string and no map is sent; for example, 5 yields
        // the GetAdressDetail prefix followed by "5".
        Controller2.getMyData(context, Contants.GetAdressDetail + areadId, null, PlaceBean.class, requ);
    }

    /**
     * 收货地址删除
     *
     * @param context
     * @param addressid
     * @param requ
     */
    public synchronized static <T> void DeleteAdresslist(final Context context, String addressid, final RetrofitListener<UpdatePasswordBean> requ) {

        // The address id is appended to the endpoint string with no map; a null addressid becomes
        // the text "null" through string concatenation.
        Controller2.postMyData2(context, Contants.DeleteAdresslist + addressid, null, UpdatePasswordBean.class, requ);
    }

    /**
     * 兑换礼品卡
     *
     * @param context
     * @param cardno
     * @param cardpassword
     * @param requ
     */
    public synchronized static <T> void ExchangeCard(final Context context, String cardno, String cardpassword, final RetrofitListener<ExchangeCardBean> requ) {
        Map<String, String> map = new HashMap<>();
        // Posts the card number and its password as cardNo and cardPass; no session data is added.
        map.put("cardNo", cardno);
        map.put("cardPass", cardpassword);
        Controller2.postMyData2(context, Contants.ExchangeCard, map, ExchangeCardBean.class, requ);
    }

    /**
     * 注销登录
     *
     * @param context
     * @param requ
     */
    public synchronized static <T> void Out_login(final Context context, final RetrofitListener<UpdatePasswordBean> requ) {
        // Sends the stored token, so the session must still be stored when this runs.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("token", user.token);
        Controller2.postMyData2(context, Contants.Out_Login, map, UpdatePasswordBean.class, requ);
    }

    /**
     * 订单列表接口
     *
     * @param context
     * @param currentIndex
     * @param type
     * @param requ
     */
    public synchronized static <T> void GetOderlist(final Context context, int currentIndex, int type, final RetrofitListener<OrderBean> requ) {

        // The page size is fixed at 10; tradeStatus is added below depending on type.
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + currentIndex);
        map.put("pageSize", "" + 10);

        // type selects the status filter. For 0, no tradeStatus key is sent. For 1, tradeStatus is
        // "10". For 2, tradeStatus is "100". Any other value falls through with no key, the same
        // as 0.
        switch (type) {
            case 0:


                break;
            case 1:

                map.put("tradeStatus", "" + 10);
                break;
            case 2:

                map.put("tradeStatus", "" + 100);
                break;
        }
        Controller2.getMyData(context, Contants.GetOrderList, map, OrderBean.class, requ);
    }

    /**
     * 重新支付接口
     *
     * @param context
     * @param orderId
     * @param paymode
     * @param requ
     */
    public synchronized static <T> void GetReturnPaymethod(final Context context, int orderId, int paymode, final RetrofitListener<PayResultBean> requ) {
        // Both numbers go into the endpoint string with no map; for example, orderId 123 and
        // paymode 2 give the GetreturnOderPay prefix followed by "123/2".
        Controller2.postMyData2(context, Contants.GetreturnOderPay + orderId + "/" + paymode, null, PayResultBean.class, requ);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param requ
     */
    public synchronized static <T> void UpdataPassword(final Context context, String old, String newpassword, final RetrofitListener<UpdatePasswordBean> requ) {
        // The map holds the stored userId and token, with newpassword sent under the key
        // "password".
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("password", newpassword);
        map.put("token", user.token);

        Controller2.postMyData2(context, Contants.UpadatePassword, map, UpdatePasswordBean.class, requ);
    }

    /**
     * 更多学习列表
     *
     * @param context
     * @param firtCategory
     * @param requ
     */
    public synchronized static <T> void GetPackageList(final Context context, int firtCategory, final RetrofitListener<PackageListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        // The firtCategory argument is sent under the key "type".
        map.put("type", "" + firtCategory);


        Controller2.getMyData(context, Contants.GetPackList, map, PackageListBean.class, requ);
    }

    /**
     * 单元列表
     *
     * @param context
     * @param unitId
     * @param packageId
     * @param requ
     */
    public synchronized static <T> void GetUnitStudyList(final Context context, String unitId, String packageId, final RetrofitListener<MoreReportListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        // Concatenation turns a null unitId or packageId into the text "null", unlike
        // GetstudyMorelist, which drops a null unitId.
        map.put("unitId", "" + unitId);
        map.put("packageId", "" + packageId);
        map.put("englishName", user.englishName);
        Controller2.getMyData(context, Contants.GetUnitStudyList, map, MoreReportListBean.class, requ);
    }

    /**
     * 正式学习列表
     *
     * @param context
     * @param type
     * @param requ
     */
    public synchronized static <T> void GetStudyList(final Context context, int type, final RetrofitListener<StudyReportListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("type", "" + type);
        // Sends userId, type and englishName; GetUnitStudyList and GetLessionStudyList also add
        // the stored englishName.
        map.put("englishName", user.englishName);
        Controller2.getMyData(context, Contants.NewGetStudyList, map, StudyReportListBean.class, requ);
    }

    /**
     * 课时列表
     *
     * @param context
     * @param lessionid
     * @param requ
     */
    public synchronized static <T> void GetLessionStudyList(final Context context, String lessionid, final RetrofitListener<LessionDetailReportListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        // The lessionid argument is sent under courseId, and the reply is parsed as
        // LessionDetailReportListBean.
        map.put("courseId", lessionid);
        map.put("englishName", user.englishName);
        Controller2.getMyData(context, Contants.GetLessionIDStudyList, map, LessionDetailReportListBean.class, requ);
    }

    /**
     * 更多列表
     *
     * @param context
     * @param pageID
     * @param requ
     */
    public synchronized static <T> void GetThemepackageList(final Context context, String pageID, final RetrofitListener<MoremainLessionBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);

        // pageID is already a string and is sent as it is; pageSize is fixed at 10.
        map.put("pageIndex", pageID);
        map.put("pageSize", "" + 10);
        Controller2.getMyData(context, Contants.Get_ThemepackageList, map, MoremainLessionBean.class, requ);
    }

    /**
     * The payType argument is sent as payMode, while the payType key is always "1". stugentId
     * becomes addressId, and buyType is fixed at "2".
     */
    public synchronized static <T> void PackagePay(final Context context, int stugentId, int packageId, int typeid, int payType, final RetrofitListener<PayReturnBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("addressId", "" + stugentId);
        map.put("buyType", 2 + "");
        map.put("packageId", "" + packageId);
        map.put("packageType", "" + typeid);
        map.put("payMode", "" + payType);
        map.put("payType", "1");
        Controller2.postMyData2(context, Contants.packagepay, map, PayReturnBean.class, requ);
    }

    public synchronized static <T> void VIPPay(final Context context, int stugentId, int spuid, int payType, final RetrofitListener<PayReturnBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        // addressId is mapped to null, which HashMap accepts. goodsType "2" and payType "1" are
        // fixed, and the caller's payType goes out as payMode.
        map.put("addressId", null);
        map.put("goodsType", 2 + "");
        map.put("spuId", "" + spuid);
        map.put("payMode", "" + payType);
        map.put("payType", "1");

        Controller2.postMyData2(context, Contants.vippay, map, PayReturnBean.class, requ);
    }

    /**
     * Sends an empty map; the session is reloaded but not added to the request.
     */
    public synchronized static <T> void VIPInformation(Context context, final RetrofitListener<UserManagerBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        Controller2.getMyData(context, Contants.vipInformation, map, UserManagerBean.class, requ);
    }

    /**
     * EnterRoom and EnterRoomType build the same userId-only map and read the same EnterRoomBean;
     * they differ only in endpoint.
     */
    public synchronized static <T> void EnterRoom(Context context, final RetrofitListener<EnterRoomBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        Controller2.getMyData(context, Contants.EnterRoom, map, EnterRoomBean.class, requ);
    }

    public synchronized static <T> void EnterRoomType(Context context, final RetrofitListener<EnterRoomBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        Controller2.getMyData(context, Contants.EnterRoomType, map, EnterRoomBean.class, requ);
    }

    /**
     * The int argument is sent as listType, for example 2 becomes "2".
     */
    public synchronized static <T> void GetnewPackageList(final Context context, int firiClasstype, final RetrofitListener<NewPackageListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);

        map.put("listType", "" + firiClasstype);

        Controller2.getMyData(context, Contants.GetPackageList, map, NewPackageListBean.class, requ);
    }

    /**
     * Sends userId and packageId, with the int packageId turned into text.
     */
    public synchronized static <T> void GetnewCouseList(final Context context, int packageId, final RetrofitListener<CouseBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);


        map.put("packageId", "" + packageId);

        Controller2.getMyData(context, Contants.GetCousreList, map, CouseBean.class, requ);
    }

    /**
     * Adds courseId to the map used by GetnewCouseList, for the chosen course within the package.
     */
    public synchronized static <T> void ClicknewCouseList(final Context context, int packageId, int courseid, final RetrofitListener<ClickBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);


        map.put("packageId", "" + packageId);
        map.put("courseId", "" + courseid);
        Controller2.getMyData(context, Contants.ClickList, map, ClickBean.class, requ);
    }

    public synchronized static <T> void GetNewCourseDetail(final Context context, String userid, final RetrofitListener<DeailBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        // The stored userId appears both in the map and in the endpoint string, followed by the
        // argument. For example, stored "7" and argument "15" give the NewCousreDetail prefix
        // followed by "7/15".
        Controller2.getMyData(context, Contants.NewCousreDetail + user.userid + "/" + userid, map, DeailBean.class, requ);
    }

    /**
     * Posts the same userId and unitId keys as LockBox, to jiesuobox.
     */
    public synchronized static <T> void UnlockBox(final Context context, String unitId, final RetrofitListener<UnlockBoxBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("unitId", unitId);
        Controller2.postMyData2(context, Contants.jiesuobox, map, UnlockBoxBean.class, requ);
    }

    /**
     * Posts the same six keys as the no-video GoToLession overload, with userName taken from the
     * stored englishName, and reads the reply as AppToCocosBean.
     */
    public synchronized static <T> void APPtoCOCOS(final Context context, String makeId, String LessionNode, String LessionId, String coursrId, final RetrofitListener<AppToCocosBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("courseId", coursrId);
        map.put("lessonId", LessionId);
        map.put("lessonNode", LessionNode);
        map.put("makeId", makeId);
        map.put("userId", user.userid);
        map.put("userName", user.englishName);
        Controller2.postMyData2(context, Contants.APPtoCOCOS, map, AppToCocosBean.class, requ);
    }

    public synchronized static <T> void BookZhiBo(final Context context, String LessionId, final RetrofitListener<BookZhiboBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        // The lesson id is appended to the BookLession endpoint string, and an empty map is sent,
        // so no userId is added.
        Controller2.getMyData(context, Contants.BookLession + LessionId, map, BookZhiboBean.class, requ);
    }

    public synchronized static <T> void DaKaZhiBo(final Context context, String packageid, final RetrofitListener<DaKaBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);

        map.put("packageId", packageid);

        // Sends userId and packageId, and reads the reply into DaKaBean.
        Controller2.getMyData(context, Contants.DaKaLession, map, DaKaBean.class, requ);
    }

    public synchronized static <T> void GetFristcatalogue(final Context context, int type, final RetrofitListener<TitleTypeBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);

        // type is sent as text; GetSecondcatalogue sends the same keys plus catalogueId, to narrow
        // the list to one first-level entry.
        map.put("type", "" + type);
        Controller2.getMyData(context, Contants.GetFirstCatalogue, map, TitleTypeBean.class, requ);
    }

    public synchronized static <T> void GetSecondcatalogue(final Context context, int catalogueId, int type, final RetrofitListener<SaiBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);

        map.put("type", "" + type);
        // catalogueId is the id of an entry from the first-level list, sent as text alongside
        // type.
        map.put("catalogueId", "" + catalogueId);
        Controller2.getMyData(context, Contants.GetSecondCatalogue, map, SaiBean.class, requ);
    }

    /**
     * Same request shape as GetMusicPage, GetMoivePage, GetHuiBenPage and GetWordPage: a fixed
     * page size of 50 and pageIndex passed through unchanged. secondaryId is concatenated, so a null
     * secondaryId is sent as the text "null".
     */
    public synchronized static <T> void GetGamePage(final Context context, int firstId, String secondaryId, int pageIndex, final RetrofitListener<GameListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("firstId", "" + firstId);
        map.put("secondaryId", "" + secondaryId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + 50);
        Controller2.getMyData(context, Contants.GetGamePage, map, GameListBean.class, requ);
    }

    public synchronized static <T> void GetMusicPage(final Context context, int firstId, String secondaryId, int pageIndex, final RetrofitListener<MusicListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("firstId", "" + firstId);
        map.put("secondaryId", "" + secondaryId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + 50);
        Controller2.getMyData(context, Contants.GetMusicPage, map, MusicListBean.class, requ);
    }

    /**
     * The game id is appended to the GetGameDetail endpoint string, and the map carries only
     * userId; GetMoiveDetail, GetHuiBenDetail and GetWordDetail follow the same pattern.
     */
    public synchronized static <T> void GetGameDetail(final Context context, int gameid, final RetrofitListener<GameDetailBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetGameDetail + gameid, map, GameDetailBean.class, requ);
    }

    public synchronized static <T> void GetMoivePage(final Context context, int firstId, String secondaryId, int pageIndex, final RetrofitListener<MoiveListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("firstId", "" + firstId);
        map.put("secondaryId", "" + secondaryId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + 50);
        Controller2.getMyData(context, Contants.GetMoivePage, map, MoiveListBean.class, requ);
    }

    public synchronized static <T> void GetMoiveDetail(final Context context, int moiveid, final RetrofitListener<MoiveDetailBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        // Same shape as GetGameDetail, with the movie id appended to GetMoiveDetail.
        Controller2.getMyData(context, Contants.GetMoiveDetail + moiveid, map, MoiveDetailBean.class, requ);
    }

    public synchronized static <T> void GetHuiBenPage(final Context context, int firstId, String secondaryId, int pageIndex, final RetrofitListener<HuiBenListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("firstId", "" + firstId);
        map.put("secondaryId", "" + secondaryId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + 50);
        Controller2.getMyData(context, Contants.GetHuiBenPage, map, HuiBenListBean.class, requ);
    }

    public synchronized static <T> void GetHuiBenDetail(final Context context, int huibenid, final RetrofitListener<HuiBenDetailBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        // Same shape as GetGameDetail, with the id appended to GetHuiBenDetail and the reply read
        // as HuiBenDetailBean.
        Controller2.getMyData(context, Contants.GetHuiBenDetail + huibenid, map, HuiBenDetailBean.class, requ);
    }

    public synchronized static <T> void GetWordPage(final Context context, int firstId, String secondaryId, int pageIndex, final RetrofitListener<WordListBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        map.put("firstId", "" + firstId);
        map.put("secondaryId", "" + secondaryId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + 50);
        Controller2.getMyData(context, Contants.GetWordPage, map, WordListBean.class, requ);
    }

    /**
     * The reply is parsed into MoiveDetailBean, the same bean GetMoiveDetail uses, so word details
     * reach the listener in that type.
     */
    public synchronized static <T> void GetWordDetail(final Context context, int wordid, final RetrofitListener<MoiveDetailBean> requ) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetWordDetail + wordid, map, MoiveDetailBean.class, requ);
    }
}
