/*
 * Static helpers shared across screens. They report analytics events, show custom toasts and build
 * prompt dialogs that all reuse one layout through ResultDialog; each caller wires its own buttons
 * to navigation or to network calls whose replies go to a RetrofitListener. Prompt sounds share
 * one static MediaPlayer, PopPlayer, which PlayVioce replaces and the family lock dialog pauses.
 * Other helpers probe the network, camera, microphone, foreground state and signing certificate,
 * open the store, settings or WeChat, and upload a picture on a worker thread, posting its address
 * through EventBus. The toast and dialog helpers build views, so callers use them from the UI
 * thread.
 */
package com.evnetro.project.Tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.Information.Acount.AcountActivity;
import com.evnetro.project.Activity.Pay.PayMethodActivity;
import com.evnetro.project.Activity.PersonInformation.PersonTeacherActivity;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.MessageEvent;
import com.evnetro.project.Beans.BookTimeBean;
import com.evnetro.project.Beans.PopBean;
import com.evnetro.project.Beans.ToolBean;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.RandomId;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.adapter.FamilyLock_Adapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 全局工具类：埋点、提示、弹窗、提示音、设备检测、微信、签名校验。
 */
public class Tool {

    /**
     * 提示语音的播放器（PlayVioce），离开页面时由调用方暂停。
     */
    public static MediaPlayer PopPlayer;

    /**
     * 拍照的保存位置：API 24 起读 cameraSavePath，之前读 uri。
     */
    public static File cameraSavePath;
    public static Uri uri;

    /**
     * 头像上传的 OSS 地址，%s 处为 bucket 名（地域节点的子域名）；设了 app.baseUrl 时（同 Contants）为该服务下的 oss/bucket/。
     */
    private static final String OSS_URL = System.getProperty("app.baseUrl") == null ? "https://%s.oss-cn-hangzhou.aliyuncs.com/" : System.getProperty("app.baseUrl") + "oss/%s/";

    /**
     * 友盟自定义事件埋点工具类
     */
    public static void Point(Context context,String message){
        Map<String,Object> map = new HashMap<>();
        // Pay and Pay1 are both reported under the event ID "Pay", told apart by the result field.
        // Every other message is sent as it is, with only itself as a key.
        if(message.equals("Pay")){
            map.put("result","yes");
            map.put("time",System.currentTimeMillis());
        }
        if(message.equals("Pay1")){
            map.put("result","no");
            map.put("time",System.currentTimeMillis());
            message="Pay";
        }
        // This runs after the rename, so Pay1 adds the key "Pay", not "Pay1".
        map.put(message,"keys");
        // Worked through: Point(ctx, "Pay1") sends event Pay with result=no, time=now in ms and
        // Pay=keys. A null message throws at the first equals call.
        MobclickAgent.onEventObject(context,message,map);
    }
    /**
     * 自定义toast文案
     */
    public static void ShowToast(Context context, String Str) {
        // A bare Toast given its own view instead of one from makeText, so none of the system text
        // styling applies and only the inflated layout is shown.
        Toast toast = new Toast(context);
        // The inflated layout must contain R.id.text, which receives the message.
        View v = View.inflate(context, R.layout.toast, null);
        TextView textView = v.findViewById(R.id.text);
        textView.setText(Str);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 服务端按 dialogType 下发的纯提示（不弹框的类型），以同一种 toast 显示。
     */
    public static void ShowToast(Context context, String Str, int dialogType) {
        ShowToast(context, Str);
    }

    /**
     * 带图标的 toast
     */
    public static void ImageToast(Context context, int icon, String Str) {
        // Built the same way as ShowToast, but dialog_imagetoast must hold both an image and a
        // text child, and icon must be a drawable resource ID.
        Toast toast = new Toast(context);
        View v = View.inflate(context, R.layout.dialog_imagetoast, null);
        ImageView imageView = v.findViewById(R.id.image);
        imageView.setImageResource(icon);
        TextView textView = v.findViewById(R.id.text);
        textView.setText(Str);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 描述：判断是否有网络。
     *
     * @return true 有网, false 没有网络.
     */
    public static boolean CheckNetWork(Activity activity) {
        ConnectivityManager manger = (ConnectivityManager) activity.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manger.getActiveNetworkInfo();//获取活动网络
        // No active network, or one that is not yet connected, counts as offline.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * 描述：判断是否有权限调用摄像头
     */
    public static boolean checkCameraEnable() {
        // c stays null until a camera opens; the finally block relies on that to decide whether
        // there is anything to release.
        Camera c = null;
        boolean flag = false;
        //判断有否摄像头权限
        try {
            // The no-argument open tries the first back-facing camera. If another app holds it,
            // open throws, and the catch turns that into false.
            c = Camera.open();
            // Camera.open() returns null when there is no back-facing camera. The loop then keeps
            // the first camera index that opens.
            if (c == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                boolean cameraFound = false;
                int mNumberOfCameras = Camera.getNumberOfCameras();
                for (int camId = 0; camId < mNumberOfCameras; ++camId) {
                    Log.d("awcn.ByteArrayPool", "Trying to open camera with new open(" + camId + ")");
                    try {
                        c = Camera.open(camId);
                        cameraFound = true;
                    } catch (RuntimeException ex) {
                        Log.e("awcn.ByteArrayPool", "Camera #" + camId + "failed to open: " + ex.getLocalizedMessage());
                    }
                    if (cameraFound) {
                        break;
                    }
                }
            }

            // If no camera opened, c is still null here, and the resulting exception is caught
            // below, giving false.
            Camera.Parameters params = c.getParameters();

            // The result rests only on whether preview sizes are reported. A camera that opens but
            // lists none gives false, and it is still released.
            if (params.getSupportedPreviewSizes() == null) {
                flag = false;
            } else {
                flag = true;
            }
            Log.d("awcn.ByteArrayPool", "startPreview");
            // Starting a preview is a stronger probe than opening. If it throws, the catch returns
            // false even though flag was already set to true.
            c.startPreview();
        } catch (Exception e) {
            Log.e("awcn.ByteArrayPool", "Camera is not available (in use or does not exist): " + e.getLocalizedMessage());
            return false;
        } finally {
            // The camera is released on every path, including the early return in the catch block.
            if (c != null) {
                c.release();
            }
        }
        //得到摄像头是否可以打开，如果没有抛出异常，则表示可以正常使用
        return flag;
    }

    /**
     * 通过尝试开始录音来检测麦克风状态
     *
     * @return true 可以开始录音, false 麦克风无法使用
     */
    public static boolean checkIfMicrophoneIsBusy(Context context) {

        // Probe recorder: 44.1 kHz, mono, default encoding, with a 44100-byte buffer. If this
        // setup fails to initialise, startRecording throws IllegalStateException and the method
        // gives false.
        AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);

        // Starts as true; each check below can only set it to false, and nothing sets it back.
        // True therefore means the microphone is usable.
        boolean isRecording = true;

        try {
            //state 初始化时 === 1  start 时 === 3
            if (audio.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                // A freshly built recorder should report STOPPED; any other state already counts
                // as unusable.
                isRecording = false;
            }

            audio.startRecording();
            // If recording did not really start, for example because another app holds the
            // microphone, the state stays short of RECORDING and the result is false.
            if (audio.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audio.stop();
                isRecording = false;
            }
            audio.stop();
        } catch (IllegalStateException e) {
            isRecording = false;
        } finally {
            audio.release();//释放资源
        }
        return isRecording;
    }

    public static boolean isAppIsInBackground(Context context) {
        // Assumed to be in the background until one of the checks below finds this package in the
        // foreground.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21 getRunningTasks no longer reports other apps' tasks, so the check looks for
        // this package in any foreground process instead.
        if (Build.VERSION.SDK_INT > 20) {
            // A process counts only when its importance is exactly FOREGROUND, so a visible but
            // not foreground process leaves the result true. The loops do not stop at a match;
            // later matches change nothing.
            for (ActivityManager.RunningAppProcessInfo runningAppProcesses : am.getRunningAppProcesses()) {
                if (runningAppProcesses.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkgList : runningAppProcesses.pkgList) {
                        if (pkgList.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            // Only the single top task is inspected. The app counts as foreground when its package
            // owns that task's top activity.
            if (taskList.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    /**
     * 跳转到本应用的系统详情设置页
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // Starting an activity from a context that is not an Activity requires a new task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app details page by package URI. Older versions use the legacy
        // settings class, with the package passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    /**
     * 签名校验：本应用签名证书的 SHA1（十六进制）须等于 Contants.APP_SIGN。
     * 读不到签名（未签名、包信息异常）时不通过。
     */
    public static boolean singCheck(Context context) {
        // Each signing certificate of the package is hashed in turn, and the first one whose SHA-1
        // matches makes the check pass, so one match among several certificates is enough.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
                StringBuilder sha1 = new StringBuilder();
                for (byte b : digest) {
                    // Two upper-case hex digits per byte, 40 digits in all. For example, bytes
                    // 0x0A, 0xFF give 0AFF, which still matches 0a:ff in APP_SIGN once the colons
                    // are removed and case is ignored.
                    sha1.append(String.format("%02X", b));
                }
                if (sha1.toString().equalsIgnoreCase(Contants.APP_SIGN.replace(":", ""))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("Tool", "singCheck: " + e);
        }
        return false;
    }

    /**
     * 价格文案：去掉小数末尾的 0 和多余的小数点，如 "129.0" → "129"，"12.50" → "12.5"。
     */
    public static String subZeroAndDot(String s) {
        // Stripping runs only when a dot appears after the first character. "100" keeps its zeros
        // because it has no dot, and ".5" is left untouched because its dot is at index 0.
        if (s.indexOf(".") > 0) {
            // Zeros are cut first, so "12.00" becomes "12." and then "12". Without the second
            // step, a trailing dot would remain.
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 服务端时间显示为 yyyy-MM-dd：纯数字按毫秒时间戳处理，其余取日期部分。
     */
    public static String myTime(String time) {
        // Checked first because TextUtils.isDigitsOnly treats an empty string as all digits, and
        // parsing it would then throw.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (TextUtils.isDigitsOnly(time)) {
            // Formatted in the device's default time zone. A digit string too long for a long
            // throws NumberFormatException.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
        }
        // A date-time text such as yyyy-MM-dd HH:mm:ss keeps its first ten characters; shorter
        // text is returned as it is.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /**
     * 播放第 id 条提示语音（123–128），上一条未播完的先释放。
     */
    public static void PlayVioce(int id, Context context) {
        int res;
        // An unknown id returns from the default branch before PopPlayer is touched, so a prompt
        // that is already playing carries on.
        switch (id) {
            case 123: res = R.raw.pop_123; break;
            case 124: res = R.raw.pop_124; break;
            case 125: res = R.raw.pop_125; break;
            case 126: res = R.raw.pop_126; break;
            case 127: res = R.raw.pop_127; break;
            case 128: res = R.raw.pop_128; break;
            default: return;
        }
        if (PopPlayer != null) {
            // The previous player is released rather than just stopped, so its native resources
            // are freed before the next prompt is created, whether or not it had finished.
            PopPlayer.release();
        }
        // create returns null when the resource cannot be prepared; PopPlayer then stays null
        // until the next call.
        PopPlayer = MediaPlayer.create(context, res);
        if (PopPlayer != null) {
            PopPlayer.start();
        }
    }

    /**
     * 按钮点击音效
     */
    public static void CreatVoice(Context context) {
        // A new player for each click, separate from PopPlayer, so quick clicks can overlap. Each
        // player releases itself once it finishes.
        MediaPlayer player = MediaPlayer.create(context, R.raw.click);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /**
     * result_popwindow：title 为 null 时不显示标题；cancel 为 null 时只有一个按钮 goback（文字 submit），
     * 否则为 concel / submit 两个按钮。右上角关闭只关闭弹窗，按钮的动作由调用处设置。
     */
    private static Dialog ResultDialog(Context context, String title, String content, String cancel, String submit) {
        // Builds the dialog but does not show it; every caller attaches its own listeners and then
        // calls show.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.result_popwindow);
        // Only null hides the title; an empty string keeps an empty title view on screen.
        TextView titleView = dialog.findViewById(R.id.title);
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        TextView contentView = dialog.findViewById(R.id.content);
        contentView.setText(content);
        dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
        TextView goback = dialog.findViewById(R.id.goback);
        View type_L = dialog.findViewById(R.id.type_L);
        // The cancel argument alone decides which buttons are visible. Both sets always exist in
        // the layout, so callers can look up and wire a hidden button without getting null back.
        if (cancel == null) {
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
            goback.setText(submit);
        } else {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.concel)).setText(cancel);
            ((TextView) dialog.findViewById(R.id.submit)).setText(submit);
        }
        return dialog;
    }

    /**
     * 课程点击后的提示弹框。按 type：
     * 1 联系老师（去我的老师页）；2 支付（去课时账户购买）；5 普通弹框，左侧“继续上课”以 bean 的课程ID 请求继续上课，
     * 回复交给 listener；6 去开通会员；7 还未到上课时间，“去下载” ClassIn。
     */
    public static void ShowDialog(Activity activity, String content, String title, String cancel, String submit, ToolBean bean, int type, RetrofitListener listener) {
        // Both handlers below sit on the two-button row, which ResultDialog shows only when cancel
        // is non-null.
        Dialog dialog = ResultDialog(activity, title, content, cancel, submit);
        // Each handler dismisses first, so the dialog closes whatever the follow-up action does.
        dialog.findViewById(R.id.concel).setOnClickListener(v -> {
            dialog.dismiss();
            // bean is read only here, so it may be null for every type except 5.
            if (type == 5) {
                NetWorkUtil.GoToLession(activity, bean.getCourseId(), listener);
            }
        });
        dialog.findViewById(R.id.submit).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent;
            // Types with no branch below, including 5, only dismiss the dialog on submit.
            if (type == 1) {
                intent = new Intent(activity, PersonTeacherActivity.class);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            } else if (type == 2) {
                activity.startActivity(new Intent(activity, AcountActivity.class));
            } else if (type == 6) {
                intent = new Intent(activity, WebviewActivity.class);
                // Opens Contants.BuyVIP in the in-app web page with an empty title.
                intent.putExtra("url", Contants.BuyVIP);
                intent.putExtra("title", "");
                activity.startActivity(intent);
            } else if (type == 7) {
                launchAppMarket(activity, "cn.eeo.classin");
            }
        });
        dialog.show();
    }

    /**
     * 会员续购确认：确认后按给定的支付方式、地址和商品下单（VIPPay），回复交给 listener。
     */
    public static void PayShowDialog(Activity activity, String content, String title, String cancel, String submit, ToolBean bean, int type, RetrofitListener listener, int paytype, int addressId, int spuid) {
        // cancel needs to be non-null, since only the two-button row gets handlers here.
        Dialog dialog = ResultDialog(activity, title, content, cancel, submit);
        dialog.findViewById(R.id.concel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.submit).setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is already gone when this request starts, so the reply reaches listener
            // after it has closed.
            NetWorkUtil.VIPPay(activity, addressId, spuid, paytype, listener);
        });
        dialog.show();
    }

    /**
     * 测评页的提示框：type 1 只有“我知道了”，只关闭弹窗；type 2 为取消 / 确定，确定后关闭当前页面。
     */
    public static void TotleshowDialog(Activity mContext, String content, int type, PopBean bean, RetrofitListener listener) {
        Dialog dialog = ResultDialog(mContext, mContext.getString(R.string.tishi_text), content,
                type == 2 ? mContext.getString(R.string.concel) : null,
                type == 2 ? mContext.getString(R.string.choice_text) : mContext.getString(R.string.iknow_text));
        // Listeners go on all three buttons, because which of them is visible depends on type.
        dialog.findViewById(R.id.goback).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.concel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.submit).setOnClickListener(v -> {
            dialog.dismiss();
            if (type == 2) {
                mContext.finish();
            }
        });
        dialog.show();
    }

    /**
     * 直播课提示：一个按钮。type 0 只关闭；type 1 预约 bean 的课包直播（BookZhiBo），回复交给 listener。
     */
    public static void BookLessionDialog(Activity activity, String content, String title, String submit, int type, BookTimeBean bean, RetrofitListener listener, int from) {
        // Single-button form: cancel is null, so only goback is visible and wired.
        Dialog dialog = ResultDialog(activity, title, content, null, submit);
        dialog.findViewById(R.id.goback).setOnClickListener(v -> {
            dialog.dismiss();
            // bean is read only for type 1; with type 0 it may be null.
            if (type == 1) {
                NetWorkUtil.BookZhiBo(activity, bean.getPackageid(), listener);
            }
        });
        dialog.show();
    }

    /**
     * 打卡提醒（msgType 1 / 2），“去打卡”打开打卡页 url。
     */
    public static void DaKaLessionDialog(Activity activity, int msgType, String url) {
        // Any msgType other than 1 shows the second reminder text.
        Dialog dialog = ResultDialog(activity, activity.getString(R.string.tishi_text),
                activity.getString(msgType == 1 ? R.string.daka1_text : R.string.daka2_text), null, activity.getString(R.string.godaka_text));
        dialog.findViewById(R.id.goback).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            activity.startActivity(intent);
        });
        dialog.show();
    }

    /**
     * 订单支付倒计时结束：提示超时，确认后关闭结算页。
     */
    public static void TimeOutshowDialog(Activity activity) {
        Dialog dialog = ResultDialog(activity, activity.getString(R.string.tishi_text),
                activity.getString(R.string.ordertimeout_text), null, activity.getString(R.string.iknow_text));
        // With the close icon hidden and setCancelable(false) below, the only way out is the
        // button, which also closes the current page.
        dialog.findViewById(R.id.close).setVisibility(View.GONE);
        dialog.findViewById(R.id.goback).setOnClickListener(v -> {
            dialog.dismiss();
            AppManager.getAppManager().finishActivity(activity);
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 放弃购买确认：继续购买只关闭弹窗，放弃购买关闭当前页面。
     */
    public static void GiveupBuyshowDialog(Activity activity) {
        // The cancel slot holds the keep-buying text and the submit slot holds the give-up text,
        // so it is submit that closes the page.
        Dialog dialog = ResultDialog(activity, activity.getString(R.string.tishi_text), activity.getString(R.string.giveupbuy_text),
                activity.getString(R.string.jixubuy_text), activity.getString(R.string.giveup_text));
        dialog.findViewById(R.id.concel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.submit).setOnClickListener(v -> {
            dialog.dismiss();
            AppManager.getAppManager().finishActivity(activity);
        });
        dialog.show();
    }

    /**
     * 联系客服
     */
    public static void KefuShowDialog(Activity activity) {
        Dialog dialog = ResultDialog(activity, activity.getString(R.string.kefutitle_text),
                activity.getString(R.string.kefucontent_text), null, activity.getString(R.string.iknow_text));
        dialog.findViewById(R.id.goback).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 课时查询结果：已使用课时和剩余课时。
     */
    public static void ReachLessionCountDialog(Activity activity, int useHour, int hour) {
        // useHour and hour fill the two format arguments of lessioncount_text, in that order.
        Dialog dialog = ResultDialog(activity, activity.getString(R.string.myccounttitle_text),
                activity.getString(R.string.lessioncount_text, useHour, hour), null, activity.getString(R.string.iknow_text));
        dialog.findViewById(R.id.goback).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 版本更新：cancelable 为 true 可以“以后再说”；为 false 是强制更新，弹窗关不掉。
     * “立即更新”用浏览器打开安装包地址 appPackage。
     */
    public static void NewVisionDialog(Activity activity, String desc, String appPackage, String versionNo, boolean cancelable) {
        // The title is newvision_text with versionNo filled in; desc becomes the body.
        Dialog dialog = ResultDialog(activity, activity.getString(R.string.newvision_text, versionNo), desc,
                activity.getString(R.string.updatelater_text), activity.getString(R.string.updatenow_text));
        dialog.findViewById(R.id.concel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.submit).setOnClickListener(v -> {
            // In a forced update the dialog is not dismissed, so it is still showing when the user
            // returns from the browser.
            if (cancelable) {
                dialog.dismiss();
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackage)));
            } catch (ActivityNotFoundException e) {
                Log.e("Tool", "NewVisionDialog: " + e);
            }
        });
        // Hiding close and concel removes every in-dialog way to skip, and setCancelable(false)
        // below also blocks the back key and outside taps.
        if (!cancelable) {
            dialog.findViewById(R.id.close).setVisibility(View.GONE);
            dialog.findViewById(R.id.concel).setVisibility(View.GONE);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 保存二维码图片到相册
     */
    public static void SavePhotoDialog(Activity activity, Bitmap bitmap) {
        Dialog dialog = ResultDialog(activity, activity.getString(R.string.tishi_text), activity.getString(R.string.savephoto_text),
                activity.getString(R.string.concel), activity.getString(R.string.save_text));
        dialog.findViewById(R.id.concel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.submit).setOnClickListener(v -> {
            dialog.dismiss();
            // Runs on the UI thread when tapped. insertImage returns null on failure, and that
            // selects the failure toast.
            String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "qrcode", null);
            ShowToast(activity, activity.getString(saved != null ? R.string.savesuccess_text : R.string.savefail_text));
        });
        dialog.show();
    }

    /**
     * 宝箱打开
     */
    public static void LockBoxDialog(Activity activity) {
        // Uses dialog_lockbox with its default text; NewLockBoxDialog is the variant that fills in
        // a star count.
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.dialog_lockbox);
        dialog.findViewById(R.id.sure).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 宝箱打开，显示获得的星星数
     */
    public static void NewLockBoxDialog(Context context, int stars, int type) {
        // Takes a Context rather than an Activity, but showing a dialog window needs one backed by
        // an Activity, so callers pass such a context.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.dialog_lockbox);
        TextView content = dialog.findViewById(R.id.content);
        // stars fills the single format argument of getstars_text.
        content.setText(context.getString(R.string.getstars_text, stars));
        dialog.findViewById(R.id.sure).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 用户协议和隐私政策弹窗，显示后返回；“同意”按钮 R.id.sure 由调用处处理。
     */
    public static Dialog loginXieYi(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.dialog_xieyi);
        // Each agreement link opens a web page on top, and the dialog is still there when the user
        // comes back.
        dialog.findViewById(R.id.Agreement_user).setOnClickListener(v -> {
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("url", Contants.UserAgreement);
            intent.putExtra("title", activity.getString(R.string.yonghuxieyi_text));
            activity.startActivity(intent);
        });
        dialog.findViewById(R.id.Agreement_sec).setOnClickListener(v -> {
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("url", Contants.UserPirvacy);
            intent.putExtra("title", activity.getString(R.string.yinsixieyi_text));
            activity.startActivity(intent);
        });
        dialog.findViewById(R.id.concel).setOnClickListener(v -> dialog.dismiss());
        // Outside taps do not close it, but the back key still can, because setCancelable is left
        // at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 家长验证（两个数相乘，六选一）后进入结算页 PayMethodActivity，type 和 id 作为 "type"、"spuid" 传入。
     * 答错时面板抖动并换一道题。
     */
    public static void FamilyLockshowDialog(Activity mContext, int type, int id, int buyType) {
        // The spoken prompt starts first through the shared PopPlayer. Both the close icon and a
        // correct answer pause it.
        PlayVioce(126, mContext);
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View popwindow = LayoutInflater.from(mContext).inflate(R.layout.family_lock, null);
        dialog.setContentView(popwindow);

        LinearLayout family_L = popwindow.findViewById(R.id.family_L);
        ImageView close = popwindow.findViewById(R.id.imagecolse);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (PopPlayer != null) {
                    PopPlayer.pause();
                }
            }
        });

        TextView firstnum = popwindow.findViewById(R.id.firstnum);
        TextView secondnum = popwindow.findViewById(R.id.secondnum);
        // The two factors are kept only as TextView text; their product is recomputed from that
        // text wherever it is needed.
        firstnum.setText(RandomId.getNum(9) + "");
        secondnum.setText(RandomId.getNum(9) + "");
        TextView result = popwindow.findViewById(R.id.result);

        // 六个选项中随机一个位置放正确答案，其余为不等于答案的随机数
        List<String> datalist = new ArrayList<>();
        // A one-element array, so the anonymous listener below can change the slot that holds the
        // right answer; a plain local could not be reassigned there.
        int[] wrongid = {RandomId.getNum(5)};
        for (int i = 0; i < 6; i++) {
            if (i == wrongid[0]) {
                int rightResult = Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString());
                datalist.add(rightResult + "");
            } else {
                // Distractors are redrawn until they differ from the product, but two distractors
                // may still equal each other. Example: 3 × 4 with wrongid[0] = 2 puts "12" in slot
                // 2 and numbers other than 12 in the other five slots.
                int num = RandomId.getNum(90);
                while (num == Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) {
                    num = RandomId.getNum(90);
                }
                datalist.add(num + "");
            }
        }
        RecyclerView recycleview = popwindow.findViewById(R.id.recycleview);
        // Three columns, so the six options show as two rows of three.
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycleview.addItemDecoration(new NewSpaceItemDecoration(20, 20));
        FamilyLock_Adapter adapter = new FamilyLock_Adapter();

        // The adapter is given the same list object that the listener later clears, refills and
        // passes to setNewData again.
        adapter.setNewData(datalist);
        recycleview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.num:
                        // The picked value is shown and compared with the product of the shown
                        // factors. Every value was built from an int, so parseInt reads it back.
                        result.setText(datalist.get(position));
                        if ((Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) == Integer.parseInt(result.getText().toString())) {
                            dialog.dismiss();
                            if (PopPlayer != null) {
                                PopPlayer.pause();
                            }
                            Intent intent = new Intent(mContext, PayMethodActivity.class);
                            intent.putExtra("spuid", id);
                            intent.putExtra("type", type);
                            mContext.startActivity(intent);
                        } else {
                            // A wrong pick shakes the panel and draws a fresh question into the
                            // same list.
                            Animation pagein = AnimationUtils.loadAnimation(mContext, R.anim.dialoganim);
                            family_L.startAnimation(pagein);
                            result.setText("");
                            firstnum.setText(RandomId.getNum(9) + "");
                            secondnum.setText(RandomId.getNum(9) + "");
                            // The same list object is reused: cleared, refilled with a fresh
                            // question and then handed back to the adapter.
                            datalist.clear();
                            wrongid[0] = RandomId.getNum(5);
                            for (int i = 0; i < 6; i++) {
                                if (i == wrongid[0]) {
                                    int rightResult = Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString());
                                    datalist.add(rightResult + "");
                                } else {
                                    int num = RandomId.getNum(90);
                                    while (num == Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) {
                                        num = RandomId.getNum(90);
                                    }
                                    datalist.add(num + "");
                                }
                            }
                            adapter.setNewData(datalist);
                        }
                        break;
                }
            }
        });

        // Centred, and outside taps do not dismiss it, so the close icon, a right answer or the
        // back key ends it.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is the full display width in pixels, and y shifts the centred window 20 px down.
        attributes.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        attributes.y = 20;
        dialog.getWindow().setAttributes(attributes);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic info. NameNotFoundException from the lookup is what
            // means the app is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开 appPkg 的应用详情页（market://），marketPkg 不为空时交给该应用处理。
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("Tool", "launchAppDetail: " + e);
        }
    }

    /**
     * 在应用市场打开 packageName 的下载页
     */
    public static void launchAppMarket(Context context, String packageName) {
        // A null market package lets the system pick which store handles the request.
        launchAppDetail(context, packageName, null);
    }

    /**
     * 微信授权登录，授权码经 EventBus 的 MessageEvent 回到登录页；发不出（未安装微信）时提示安装。
     */
    public static void LoginToWeiXin(Activity activity) {
        // The app is registered under APP_ID before each request; sendReq returns false when the
        // SDK cannot hand the request to WeChat.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Contants.APP_ID, true);
        api.registerApp(Contants.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is returned with the authorisation result, so the receiving side can match it to
        // this login request.
        req.state = "login";
        if (!api.sendReq(req)) {
            ShowToast(activity, activity.getString(R.string.plaseinstallwx_text));
        }
    }

    /**
     * 打开微信
     */
    public static void GoToWx(Activity activity) {
        // Unlike LoginToWeiXin, no registerApp call is made before opening.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Contants.APP_ID, true);
        if (!api.openWXApp()) {
            ShowToast(activity, activity.getString(R.string.plaseinstallwx_text));
        }
    }

    /**
     * 用 STS 临时凭证把图片 path 上传到 OSS 的 bucketName（PutObject），成功后以 EventBus 的 MessageEvent 发出图片地址。
     */
    public static void ReturnImageUrl(Context context, String path, String accessKeyId, String accessKeySecret, String securityToken, String bucketName) {
        // Network I/O may not run on the main thread, so the whole upload runs on a new thread and
        // the result is posted rather than returned.
        new Thread(() -> {
            File file = new File(path);
            // The key begins with the current time in ms, so two uploads of files with the same
            // name get different keys.
            String key = "avatar/" + System.currentTimeMillis() + "_" + file.getName();
            // The same URL is the upload target and the address posted on success.
            String url = String.format(OSS_URL, bucketName) + key;
            try {
                // HTTP date format in English and GMT; the same text goes into the signed string
                // and the Date header.
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                String date = format.format(new Date());
                String contentType = "image/jpeg";
                // String to sign in the OSS header scheme, one item per line: verb, empty
                // Content-MD5, content type, date, the x-oss- token header and the /bucket/key
                // resource. Each item must match what is sent below, or the server rejects the
                // signature.
                String sign = "PUT\n\n" + contentType + "\n" + date + "\nx-oss-security-token:" + securityToken + "\n/" + bucketName + "/" + key;
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
                // The signature is Base64 of the HMAC-SHA1 of that string, keyed with the secret;
                // NO_WRAP keeps it on one line so it can go into a header.
                String signature = Base64.encodeToString(mac.doFinal(sign.getBytes("UTF-8")), Base64.NO_WRAP);

                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                // These header values must equal the signed ones exactly, including the date text
                // computed above.
                connection.setRequestProperty("Date", date);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setRequestProperty("x-oss-security-token", securityToken);
                connection.setRequestProperty("Authorization", "OSS " + accessKeyId + ":" + signature);
                // Declaring the length up front streams the file instead of buffering the whole
                // body in memory.
                connection.setFixedLengthStreamingMode(file.length());
                // Both streams close before getResponseCode, which completes the request and reads
                // the status.
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                // Only 200 counts as success. Any other code, or any exception, is just logged, so
                // subscribers receive nothing when the upload fails.
                if (code == HttpURLConnection.HTTP_OK) {
                    // Posted from this worker thread; each subscriber chooses the thread it is
                    // delivered on.
                    EventBus.getDefault().post(new MessageEvent(url));
                } else {
                    Log.e("Tool", "ReturnImageUrl: HTTP " + code);
                }
            } catch (Exception e) {
                Log.e("Tool", "ReturnImageUrl: " + e);
            }
        }).start();
    }
}
