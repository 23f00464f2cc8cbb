/*
 * Static helpers shared by the app's screens: analytics events through MobclickAgent, a custom
 * toast, device checks for network, camera and microphone, date and duration formatting, and
 * several modal dialogs built from inflated layouts. The dialog builders share one pattern:
 * inflate a layout into a Dialog themed ActionSheetDialogStyle, wire click listeners, stretch the
 * window to the default display width with a 20 pixel y offset, then show it. TotleshowDialog,
 * TshowDialog and FamilyLockshowDialog chain together, since some buttons open the arithmetic lock
 * dialog, whose correct answer then starts a payment or account screen. Point and ShowToast are
 * also called from inside the dialogs' listeners, and no state is kept between calls.
 */
package com.evnetro.project.Tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.Acount.MyAcountActivity;
import com.evnetro.project.Activity.Lession.BookLessionActivity;
import com.evnetro.project.Activity.Order.PayMethodActivity;
import com.evnetro.project.Activity.Reprort.TestLevelActivity;
import com.evnetro.project.Adapter.FamilyLock_Adapter;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Beans.MyTeacherBean;
import com.evnetro.project.Beans.PopBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.RandomId;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.WechatShareManager;
import com.shehuan.niv.NiceImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Tools {

    /**
     * 友盟自定义事件埋点工具类
     */
    public static void Point(Context context,String message){
        // Builds the attribute map for one analytics event. "Pay" and "Pay1" both end up as event
        // "Pay", told apart by result yes or no plus a millisecond timestamp; for example
        // Point(ctx, "Pay1") sends event "Pay" with result=no, time, and Pay=keys. Any other name
        // is sent with the single entry mapping that name to "keys".
        Map<String,Object> map = new HashMap<>();
        if(message.equals("Pay")){
            map.put("result","yes");
            map.put("time",System.currentTimeMillis());
        }
        if(message.equals("Pay1")){
            map.put("result","no");
            map.put("time",System.currentTimeMillis());
            // Renaming only after result and time are set makes both the final map key and the
            // event id "Pay" instead of "Pay1".
            message="Pay";
        }
        map.put(message,"keys");
        MobclickAgent.onEventObject(context,message,map);
    }
    /**
     * 自定义toast文案
     */
    public static void ShowToast(Context context, String Str) {
        // A Toast with a custom view from R.layout.toast is used instead of makeText, so the text
        // goes into that layout's text view; it is shown centered for the long duration.
        Toast toast = new Toast(context);
        View v = View.inflate(context, R.layout.toast, null);
        TextView textView = v.findViewById(R.id.text);
        textView.setText(Str);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 调节手机屏幕亮度
     */
    public static void updateSrceenlight(Activity activity, float ab) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = ab;
        activity.getWindow().setAttributes(attributes);

        // The value written last is ab divided by 255, so callers pass brightness on a 0 to 255
        // scale; for example ab = 128 gives about 0.502, applied to this Activity's window rather
        // than the system setting.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        //这里设置当前activity Window的亮度，值的范围[0,1]，小于0的话，不会改变当前Window的亮度
        lp.screenBrightness = ab / 255.0f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 描述：判断是否有网络。
     *
     * @return true 有网, false 没有网络.
     */
    public static boolean CheckNetWork(Activity activity) {
        // Reads the connectivity service through the application context; only an active network
        // that reports connected gives true, and a null active network gives false.
        ConnectivityManager manger = (ConnectivityManager) activity.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manger.getActiveNetworkInfo();//获取活动网络
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * 描述：判断是否有权限调用摄像头
     */
    public static boolean checkCameraEnable() {
        Camera c = null;
        boolean flag = false;
        //判断有否摄像头权限
        try {
            // The default camera is tried first; if that yields null, each camera id is tried in
            // turn until one opens, with failures for single ids only logged.
            c = Camera.open();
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

            // Having a preview size list is taken as the camera working. Any exception on this
            // path, including the call on c when no camera could be opened and c is still null,
            // makes the method return false.
            Camera.Parameters params = c.getParameters();

            if (params.getSupportedPreviewSizes() == null) {
                flag = false;
            } else {
                flag = true;
            }
            Log.d("awcn.ByteArrayPool", "startPreview");
            c.startPreview();
        } catch (Exception e) {
            Log.e("awcn.ByteArrayPool", "Camera is not available (in use or does not exist): " + e.getLocalizedMessage());
            return false;
        } finally {
            // The camera is released on every path, so the check never leaves the device held open
            // after returning.
            if (c != null) {
                c.release();
            }
        }
        //得到摄像头是否可以打开，如果没有抛出异常，则表示可以正常使用
        return flag;
    }

    /**
     * 描述：录音权限检测。
     *
     * @return true 有录音权限, false 没有录音权限.
     */
    public static boolean isVoicePermission() {
        AudioRecord audioRecord = null;
        try {
            //最小录音缓冲区大小
            int minBufferSize = AudioRecord.getMinBufferSize(22050, 2, 2);
            // Records from the microphone at 22050 Hz with the minimum buffer size computed just
            // above for the same arguments.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050,
                    2, 2, minBufferSize);
            // Access is judged by behaviour: the recorder counts as usable only if it leaves the
            // stopped state after startRecording; an exception while building or starting also
            // gives false, and the recorder is released on every path.
            audioRecord.startRecording();
            //通过录音状态判断是否有录音权限
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release();
                return false;
            }
            audioRecord.release();
            return true;
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return false;
    }

    //检测摄像头是否存在
    public static boolean checkCameraHardware(Context context) {
        // Shows a short toast on both branches, so every call produces visible text as a side
        // effect besides the boolean.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 存在摄像头
            Toast.makeText(context, "搜索到摄像头硬件", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            // 不具备摄像头硬件
            Toast.makeText(context, "不具备摄像头硬件", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static Date parseServerTime(String serverTime) {
        // Only the date part is read; parse starts at the beginning of the string, so trailing
        // time text is ignored. A string that doesn't start with this pattern leaves the result
        // null, with the stack trace printed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(serverTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Returns "" for null or empty input, and null when either parse step fails.
     */
    public static String switchCreateTime(String str) {
        // 服务器时间 yyyy-MM-dd'T'HH:mm:ss 先转成 Date.toString() 的格式，再转成 yyyy-MM-dd HH:mm:ss
        String createTime = null;
        if (!TextUtils.isEmpty(str)) {

            SimpleDateFormat serviceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat usFormat = new SimpleDateFormat("EEE MMM dd " +
                    "HH:mm:ss zzz yyyy", Locale.US);
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date serviceDate = serviceFormat.parse(str);

                // The server text is parsed in the default time zone, turned into the fixed
                // Date.toString form, parsed back with a US-locale pattern matching that form, and
                // finally formatted as date, a space and the time.
                String string = serviceDate.toString();
                Date usDate = usFormat.parse(string);

                createTime = myFormat.format(usDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            return createTime;
        }
        return "";
    }

    /**
     * 通过尝试开始录音来检测麦克风状态
     *
     * @return true 可以开始录音, false 麦克风无法使用
     */
    public static boolean checkIfMicrophoneIsBusy(Context context) {

        // Opens the microphone at 44100 Hz mono with the default encoding and a 44100-byte buffer.
        AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);

        boolean isRecording = true;

        try {
            //state 初始化时 === 1  start 时 === 3
            if (audio.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                isRecording = false;
            }

            audio.startRecording();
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

    /**
     * 将秒数转换成 分:秒
     */
    public static String getTimeFromInt(int time) {
        // Zero and negative input give "0:00"; otherwise both parts are zero-padded to two digits,
        // e.g. 125 gives minu 2 and sec 5, so "02:05". Minutes are not capped at 60: 3725 gives
        // "62:05".
        if (time <= 0) return "0:00";

        int minu = time / 60;
        int sec = time % 60;
        String min = minu >= 10 ? String.valueOf(minu) : "0" + String.valueOf(minu);
        String second = sec >= 10 ? String.valueOf(sec) : "0" + String.valueOf(sec);


        return min + ":" + second;
    }

    /**
     * 根据date获取星期几
     */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each maps to one Chinese weekday
        // character, and the trailing "" is reached only if Calendar returns a value outside that
        // range.
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        if (i == 1) {
            return "日";
        }
        if (i == 2) return "一";
        if (i == 3) return "二";
        if (i == 4) return "三";
        if (i == 5) return "四";
        if (i == 6) return "五";
        if (i == 7) return "六";
        return "";
    }


    public static boolean isAppIsInBackground(Context context) {
        // Starts as true and flips to false only when this app's package is found in the
        // foreground.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20 every running process with foreground importance is scanned for this
        // package name; on API 20 and below only the top activity of the most recent task is
        // compared.
        if (Build.VERSION.SDK_INT > 20) {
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
            // Only one task is requested, and get(0) reads it directly, so this branch relies on
            // the list being non-empty.
            if (taskList.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    /**
     * Bottom-aligned share sheet with a close icon and two share targets; both targets check
     * PayMethod.isWxAppInstalled and otherwise show a toast asking the user to install WeChat.
     */
    public static void ShareDialog(Activity mContext) {
        WechatShareManager mShareManager = WechatShareManager.getInstance(mContext);
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View popwindow = LayoutInflater.from(mContext).inflate(R.layout.share_view, null);
        dialog.setContentView(popwindow);
        ImageView colse = popwindow.findViewById(R.id.colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView wxshare = popwindow.findViewById(R.id.wxshare);
        wxshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend target dismisses only when the check passes, then shares text content
                // built from the fixed label with scene 0.
                if(PayMethod.isWxAppInstalled(mContext)){
                    dialog.dismiss();
                    WechatShareManager.ShareContentText shareContent = (WechatShareManager.ShareContentText) mShareManager.getShareContentText("微信文本分享");
                    // 0：分享给微信好友
                    mShareManager.shareByWebchat(shareContent, 0);
                }else{
                    ShowToast(mContext,"请先安装微信");
                }

            }
        });

        ImageView wxCshare = popwindow.findViewById(R.id.wxCshare);
        wxCshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This target dismisses before the install check, so the sheet closes even when
                // only the toast follows; it shares the launcher background drawable as a picture
                // with scene 1.
                dialog.dismiss();
                if(PayMethod.isWxAppInstalled(mContext)){
                    dialog.dismiss();
                    WechatShareManager.ShareContentPicture shareContent = (WechatShareManager.ShareContentPicture) mShareManager.getShareContentPicture(R.drawable.ic_launcher_background);
                    // 1：分享到朋友圈
                    mShareManager.shareByWebchat(shareContent, 1);
                }else{
                    ShowToast(mContext,"请先安装微信");
                }
            }
        });


        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // With BOTTOM gravity, y = 20 lifts the full-width sheet 20 pixels above the bottom edge.
        attributes.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        attributes.y = 20;
        dialog.getWindow().setAttributes(attributes);
        window.setAttributes(attributes);
        dialog.show();
    }
    /**
     * 将 base64 字符串（android.util.Base64.DEFAULT）解码成 Bitmap
     */
    public static Bitmap base64ToBitmap(String base64String){
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a supported image, so callers can get either
        // outcome.
        byte[] imageAsBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }
    /**
     * Result dialog whose behaviour is chosen by type. The layout holds a single goback button and
     * a two-button row type_L with cancel and submit; the block near the end shows one or the
     * other per type and sets button text. bean is read only for types 3, 4, 6, 7, 11, 12 and 13,
     * and listener receives the results of the NetWorkUtil calls made for types 3, 4, 6 and 12.
     */
    public static void TotleshowDialog(Activity mContext, String content, int type, PopBean bean, RetrofitListener listener) {
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View popwindow = LayoutInflater.from(mContext).inflate(R.layout.result_popwindow, null);
        dialog.setContentView(popwindow);
        ImageView close = popwindow.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView contents = popwindow.findViewById(R.id.content);
        TextView title = popwindow.findViewById(R.id.title);
        contents.setText(content);
        TextView goback = popwindow.findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // goback action: type 1 only closes; 7 returns UpdataMakeid as RESULT_OK and
                // finishes; 8 logs an event; 10 opens the arithmetic lock with type 3; 12 requests
                // lock information for the package; 13 starts the booking screen for result with
                // request code 3000; any other type, such as 9, finishes the calling Activity.
                if (type == 1) {
                    // 只关闭弹窗
                } else if (type == 7) {
                    Intent intent = new Intent();
                    intent.putExtra("UpdataMakeid",bean.getUpdataMakeId());
                    mContext.setResult(Activity.RESULT_OK,intent);
                    mContext.finish();
                } else if (type == 8) {
                    Point(mContext,"Change_Submit_book_time");
                } else if (type == 10) {
                    FamilyLockshowDialog(mContext, 3,0);
                } else if (type == 12) {
                    NetWorkUtil.GetLockInformation(mContext, bean.getPackageId() + "", listener);
                } else if (type == 13) {
                    Intent intent = new Intent(mContext, BookLessionActivity.class);
                    intent.putExtra("courseId", bean.getCourseId());
                    intent.putExtra("makeId", bean.getMakeId());
                    intent.putExtra("day", bean.getDay() + "");
                    mContext.startActivityForResult(intent,3000);
                }  else {
                    mContext.finish();
                }

            }
        });


        RelativeLayout type_L = popwindow.findViewById(R.id.type_L);
        TextView CloseDialog = popwindow.findViewById(R.id.concel);
        CloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel only logs an event: "Thinkmore" for types 3 and 4, "Sure_Submit_book_no"
                // for type 6, nothing for the others.
                if (type == 4 || type == 3) {
                    Point(mContext,"Thinkmore");
                }else if(type==6){
                    Point(mContext,"Sure_Submit_book_no");
                }
            }
        });
        TextView submit = popwindow.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Submit: 2 finishes the Activity, 6 logs and submits the booking with course,
                // time and make ids, 3 and 4 log and unlock the package, 11 opens the booking
                // screen with request code 3000.
                if (type == 2) {

                    mContext.finish();
                } else if (type == 6) {
                    Point(mContext,"Sure_Submit_book_yes");
                    NetWorkUtil.SubmitBookInformation(mContext, bean.getCourseId(), bean.getDATATIME(), bean.getTimeId(), bean.getMakeId(), listener);
                } else if (type == 4 || type == 3) {
                    Point(mContext,"Unlock");
                    NetWorkUtil.UnLockPackage(mContext, bean.getPackageId(), listener);
                } else if(type ==11){
                    Intent intent = new Intent(mContext, BookLessionActivity.class);
                    intent.putExtra("courseId", bean.getCourseId());
                    intent.putExtra("makeId", bean.getMakeId());
                    intent.putExtra("day", bean.getDay() + "");
                    mContext.startActivityForResult(intent,3000);
                }
            }
        });

        // Type 5 and values outside 1 to 13 set no visibility, so goback and type_L keep whatever
        // state the layout defines.
        if (type == 1) {
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        } else if (type == 2) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
            CloseDialog.setText("再想想");
            submit.setText("解锁课包");
        } else if (type == 4) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
            CloseDialog.setText("再想想");
            submit.setText("解锁课包");
            // Html.fromHtml renders both level numbers highlighted with an L prefix; for example
            // grading level 2 and package level 4 show as L2 and L4 in the message.
            contents.setText(Html.fromHtml("宝贝的定级评测结果，建议从<font color='#FF9000'>L" + bean.getGradingLevel() + "</font>课包开始学起，你确定要解锁<font color='#FF9000'>L" + bean.getPackageLevel() + "</font>课包吗？"));
        } else if (type == 6) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        } else if (type == 7) {
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        } else if (type == 8) {
            goback.setVisibility(View.VISIBLE);
            goback.setText("更换时间");
            type_L.setVisibility(View.GONE);
        } else if (type == 9) {
            goback.setVisibility(View.VISIBLE);
            goback.setText("我知道啦");
            type_L.setVisibility(View.GONE);
        } else if (type == 10) {
            goback.setVisibility(View.VISIBLE);
            goback.setText("购买课程");
            type_L.setVisibility(View.GONE);
        }else if (type == 11) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        }else if (type == 12) {
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
            goback.setText("立即解锁");
        }else if (type == 13) {
            goback.setText("立即预约");
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Only type 7 ignores taps outside, so that dialog closes through goback, which sends the
        // result and finishes, or through the close icon.
        if (type == 7) {
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        attributes.y = 20;
        dialog.getWindow().setAttributes(attributes);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Fixed variant of the type 10 result dialog on its own layout: only goback is visible,
     * labelled to buy a course, and it opens the arithmetic lock with type 3, which leads to
     * MyAcountActivity on a correct answer.
     */
    public static void TshowDialog(Activity mContext) {
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View popwindow = LayoutInflater.from(mContext).inflate(R.layout.result1_popwindow, null);
        dialog.setContentView(popwindow);
        TextView contents = popwindow.findViewById(R.id.content);
        TextView title = popwindow.findViewById(R.id.title);
        TextView goback = popwindow.findViewById(R.id.goback);
        RelativeLayout type_L = popwindow.findViewById(R.id.type_L);
        TextView CloseDialog = popwindow.findViewById(R.id.concel);
        CloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView submit = popwindow.findViewById(R.id.submit);

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                FamilyLockshowDialog(mContext, 3,0);
            }
        });


        goback.setVisibility(View.VISIBLE);
        type_L.setVisibility(View.GONE);
        goback.setText("购买课程");


        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        attributes.y = 20;
        dialog.getWindow().setAttributes(attributes);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Teacher contact card filled from bean.getData(): photo loaded only when its URL is
     * non-empty, name, a role label where type 1 is course adviser and any other value learning
     * supervisor, QR image and account text. Outside taps don't close it, and the close icon logs
     * an event before dismissing.
     */
    public static void showDialog(Activity mContext, String str, MyTeacherBean bean) {
        UserSession au = (UserSession) SharedPreferencesUtil.getBean(mContext, "user");
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View popwindow = LayoutInflater.from(mContext).inflate(R.layout.teacherresult_popwindow, null);

        dialog.setContentView(popwindow);
        ImageView close = popwindow.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Point(mContext,"Self_teacherColse");
                dialog.dismiss();
            }
        });
        NiceImageView img = popwindow.findViewById(R.id.teacherimage);
        if (!TextUtils.isEmpty(bean.getData().getRelatedPersonnelPic()))
            Glide.with(mContext).load(bean.getData().getRelatedPersonnelPic()).centerCrop().into(img);
        TextView name = popwindow.findViewById(R.id.teachername);
        name.setText(bean.getData().getRelatedPersonnelName());
        TextView type = popwindow.findViewById(R.id.teachertype);
        if (bean.getData().getRelatedPersonnelType() == 1) {
            type.setText("课程顾问-");
        } else {
            type.setText("学习督导-");
        }

        NiceImageView wximg = popwindow.findViewById(R.id.wximage);
        Glide.with(mContext).load(bean.getData().getQrPic()).centerCrop().into(wximg);
        TextView wxnum = popwindow.findViewById(R.id.wxnum);
        wxnum.setText("微信号：" + bean.getData().getWechatAccount());

        TextView copy = popwindow.findViewById(R.id.copy);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied text is the whole wxnum label, including the "微信号：" prefix set above,
                // not only the account value.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("学号", wxnum.getText().toString()));
                ShowToast(mContext, "复制成功");
                Point(mContext,"Self_teacherCopy");
            }
        });


        TextView content = popwindow.findViewById(R.id.content);
        content.setText("Hello, \r\n我是" + bean.getData().getRelatedPersonnelName() + "老师，欢迎你加入启航学堂的大家庭！\r\n很开心可以成为你的老师！接下来我会陪伴你开启在启航学堂的学习之旅，快来添加老师微信吧！");


        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        attributes.y = 20;
        dialog.getWindow().setAttributes(attributes);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Level test invitation with highlighted HTML text; au is read from the preferences key "user"
     * once, when the dialog is built, not when start is pressed.
     */
    public static void TestshowDialog(Activity mContext) {
        UserSession au = (UserSession) SharedPreferencesUtil.getBean(mContext, "user");
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View popwindow = LayoutInflater.from(mContext).inflate(R.layout.starttest_popwindow, null);
        dialog.setContentView(popwindow);
        TextView content = popwindow.findViewById(R.id.content);
        content.setText(Html.fromHtml("想知道宝贝的英语水平吗？ 只需<font color='#FF9000'>2分钟</font>即可给出专业的<font color='#FF9000'>定级报告</font>哦！<br><br>定级之后，系统会推荐给你最适合宝贝的课程！</br></br>"));
        ImageView close = popwindow.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView start = popwindow.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Start always dismisses, but opens the level test and logs the event only when
                // basicEnglish is not "0"; a null value also counts as not "0", while "0" just
                // closes the dialog.
                if (!"0".equals(au.basicEnglish)) {
                    Intent intent = new Intent(mContext, TestLevelActivity.class);
                    mContext.startActivity(intent);
                    Point(mContext,"Pop_startest");
                }
            }
        });


        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        attributes.y = 20;
        dialog.getWindow().setAttributes(attributes);
        window.setAttributes(attributes);
        dialog.show();
    }


    /**
     * Arithmetic gate: the user must pick the product of the two shown numbers from six options. A
     * correct pick closes the dialog, then type 2 opens PayMethodActivity with spuid and type,
     * type 3 opens MyAcountActivity, and other types open nothing. A wrong pick plays dialoganim
     * on family_L and builds a new question.
     */
    public static void FamilyLockshowDialog(Activity mContext, int type,int spuid) {
        Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View popwindow = LayoutInflater.from(mContext).inflate(R.layout.family_lock, null);
        dialog.setContentView(popwindow);

        LinearLayout family_L = popwindow.findViewById(R.id.family_L);
        ImageView close = popwindow.findViewById(R.id.colse);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView firstnum = popwindow.findViewById(R.id.firstnum);
        TextView secondnum = popwindow.findViewById(R.id.secondnum);
        firstnum.setText(RandomId.getNum(9) + "");
        secondnum.setText(RandomId.getNum(9) + "");
        TextView result = popwindow.findViewById(R.id.result);

        // 六个选项中随机一个位置放正确答案，其余为不等于答案的随机数
        List<String> datalist = new ArrayList<>();
        // wrongid is a one-element array so the listener below can reassign it; despite the name
        // it holds the index that receives the correct product.
        int[] wrongid = {RandomId.getNum(5)};
        for (int i = 0; i < 6; i++) {
            if (i == wrongid[0]) {
                int rightResult = Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString());
                datalist.add(rightResult + "");
            } else {
                // Distractors are redrawn until they differ from the product, e.g. with 3 and 4
                // any drawn 12 is replaced; duplicates among the distractors are not filtered.
                int num = RandomId.getNum(90);
                while (num == Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) {
                    num = RandomId.getNum(90);
                }
                datalist.add(num + "");
            }
        }
        RecyclerView recycleview = popwindow.findViewById(R.id.recycleview);
        // Options sit in a 3-column grid, so six entries fill two rows, with 20 and 20 passed as
        // spacing to NewSpaceItemDecoration.
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycleview.addItemDecoration(new NewSpaceItemDecoration(20, 20));
        FamilyLock_Adapter adapter = new FamilyLock_Adapter();

        adapter.setNewData(datalist);
        recycleview.setAdapter(adapter);
        // Only clicks on the child view with id num inside a cell are handled.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.num:
                        // The picked value is written into result and compared as an integer with
                        // the product re-read from the two labels, so those labels always hold the
                        // current question.
                        result.setText(datalist.get(position));
                        if ((Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) == Integer.parseInt(result.getText().toString())) {
                            dialog.dismiss();

                            if (type == 2) {
                                Intent intent = new Intent(mContext, PayMethodActivity.class);
                                intent.putExtra("spuid",spuid);
                                intent.putExtra("type",type);
                                mContext.startActivity(intent);
                            }
                            if (type == 3) {
                                Intent intent = new Intent(mContext, MyAcountActivity.class);
                                mContext.startActivity(intent);
                            }
                        } else {
                            Animation pagein = AnimationUtils.loadAnimation(mContext, R.anim.dialoganim);
                            family_L.startAnimation(pagein);
                            // The retry clears and refills the same list object with the same rule
                            // as the setup loop, then hands it back through setNewData.
                            result.setText("");
                            firstnum.setText(RandomId.getNum(9) + "");
                            secondnum.setText(RandomId.getNum(9) + "");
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


        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Outside taps don't dismiss, so the gate is left only through the close icon or a correct
        // answer.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        attributes.y = 20;
        dialog.getWindow().setAttributes(attributes);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * 跳转到本应用的系统详情设置页
     */
    public static void getAppDetailSettingIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. API 9 and up open
        // the app details settings for this package through a package URI; older levels target the
        // InstalledAppDetails class with the package name as an extra.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
}
