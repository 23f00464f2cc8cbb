/*
 * Builds two full-width, centered coupon dialogs from layouts. showDialog animates its two coupon
 * images. A tap on the second image dismisses the dialog, records the event, updates MainActivity
 * flags and starts the claim request. A second later it opens the information screen for a result.
 * show129Dialog shows a details prompt whose close button becomes visible two seconds after
 * showing. It works through the shared static colse and myhandler.
 */
package com.evnetro.project.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evnetro.project.Activity.EnterInformationActivity;
import com.evnetro.project.Activity.MainActivity;
import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.SharedPreferencesUtil;

/**
 * 红包dialog
 */
public class Frag_Dialog {


    /**
     * Request code given to startActivityForResult, so the caller's onActivityResult can tell that
     * the result came from the information screen opened here.
     */
    public static int ENTERINFORMATION_CODE = 1000;
    /**
     * Holds the close button of the latest show129Dialog call. myhandler reads it, so it must be
     * assigned before message 1 arrives.
     */
    public static ImageView colse;
    /**
     * Only message what == 1 has an effect: it makes colse visible. Returning false also lets the
     * Handler run its own handleMessage.
     */
    public static Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                colse.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });

    public static void showDialog(final Activity mContext, final RetrofitListener type) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle1);
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.receive_0yuancoupon, null);
        dialog.setContentView(contentview);
        //根据id在布局中找到控件对象
        ImageView coupon = (ImageView) contentview.findViewById(R.id.coupon_image);
        final ImageView coupon1 = (ImageView) contentview.findViewById(R.id.coupon_image1);
        // Starts hidden and is passed to the animation together with the first image; tapping it
        // is the claim action.
        coupon1.setVisibility(View.GONE);


        Animal.D_LightAnimal(mContext, coupon, coupon1);
        coupon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Tools.Point(mContext, "Red_Receive");
                // Sets MainActivity's static flags before the receive request is started, so they
                // already hold their new values when UserRecive runs.
                MainActivity.redopen = false;
                MainActivity.IsOpen = true;
                NetWorkUtil.UserRecive(mContext, type);
                // One second after starting UserRecive, opens the information screen with type 0
                // without blocking the click thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, EnterInformationActivity.class);
                        intent.putExtra("type", 0);
                        mContext.startActivityForResult(intent, ENTERINFORMATION_CODE);
                        // The "ispro" flag defaults to true, so on the first run pass_R is hidden
                        // and the flag is stored as false; later runs skip this block.
                        if (SharedPreferencesUtil.getBoolean(mContext, "ispro", true)) {
                            MainActivity.pass_R.setVisibility(View.GONE);
                            SharedPreferencesUtil.putBoolean(mContext, "ispro", false);
                        }
                    }
                }, 1000);
            }
        });

        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕居中
        window.setGravity(Gravity.CENTER);
        // Outside touches don't dismiss it, so the dialog is left through its own controls.
        dialog.setCanceledOnTouchOutside(false);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        //将属性设置给窗体
        lp.y = 20;

        dialog.getWindow().setAttributes(lp);
        window.setAttributes(lp);
        dialog.show();//显示对话框
    }

    public static void show129Dialog(final Activity mContext, final RetrofitListener type) {
        final Dialog dialog1 = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.receive_129yuancoupon, null);
        dialog1.setContentView(contentview);
        //根据id在布局中找到控件对象
        ImageView submit = (ImageView) contentview.findViewById(R.id.submit);
        // Stored in the shared static so the delayed message can reveal it; each new call replaces
        // the previous button.
        colse = (ImageView) contentview.findViewById(R.id.colse);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                Intent intent = new Intent(mContext, WebviewActivity.class);
                // Opens the web view on the details URL constant with an empty title.
                intent.putExtra("url", Contants.Deatil129URL);
                intent.putExtra("title", "");
                mContext.startActivity(intent);
            }
        });
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        //获得dialog的window窗口
        Window window = dialog1.getWindow();
        //设置dialog在屏幕居中
        window.setGravity(Gravity.CENTER);
        dialog1.setCanceledOnTouchOutside(false);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        //将属性设置给窗体
        lp.y = 20;

        dialog1.getWindow().setAttributes(lp);
        window.setAttributes(lp);
        dialog1.show();//显示对话框
        //两秒后显示关闭按钮
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    myhandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
