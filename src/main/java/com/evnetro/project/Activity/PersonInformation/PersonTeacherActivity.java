/*
 * Shows teacher details fetched by NetWorkUtil.GetMyTeacherInformation, with this activity passed
 * as the RetrofitListener. onSuccess stores the returned MyTeacherBean and fills the avatar, name
 * and QR image. The QR URL is loaded twice with Glide: once straight into the view, and once as a
 * Bitmap kept in the bitmap field. After a long press asks for storage permissions,
 * onRequestPermissionsResult hands that bitmap to Tool.SavePhotoDialog. The copy button puts the
 * bean's getWechatAccount value on the clipboard and then calls Tool.GoToWx.
 */
package com.evnetro.project.Activity.PersonInformation;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.MyTeacherBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Views.CircleImageView;
import com.shehuan.niv.NiceImageView;

public class PersonTeacherActivity extends BaseActivity implements View.OnClickListener, RetrofitListener,
         View.OnLongClickListener {


    private View heardline;
    private ImageView back;
    private Intent intent;

    private TextView teachername, CopyEWM;
    private CircleImageView teacherimage;
    private NiceImageView EWM_image;
    private TextView enter_App;
    /**
     * Null until onSuccess receives a MyTeacherBean; the copy handler checks it, and its data,
     * before use.
     */
    private MyTeacherBean myTeacherBean;

    /**
     * Written only by the Glide bitmap target in onSuccess and read only when storage permission
     * is granted.
     */
    private Bitmap bitmap;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personteacher;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();

                break;
            case R.id.enter_App:
                // MainActivity is started before AppManager.finishAllActivity is called; this
                // activity was registered with AppManager in initEventAndData.
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.CopyEWM:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Before onSuccess has stored a bean with data, a tap copies nothing and GoToWx is
                // not called.
                if (myTeacherBean != null && myTeacherBean.getData() != null) {
                    // TextUtils.isEmpty is true for both null and "", so a missing account is
                    // copied as an empty string; the clip label comes from the studentid_text
                    // resource.
                    ClipData mClipData = TextUtils.isEmpty(myTeacherBean.getData().getWechatAccount()) ?
                            ClipData.newPlainText(getResources().getString(R.string.studentid_text), "") :
                            ClipData.newPlainText(getResources().getString(R.string.studentid_text),
                                    myTeacherBean.getData().getWechatAccount());
                    cmb.setPrimaryClip(mClipData);
                    Tool.GoToWx(this);
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because onLongClick
        // lists it first; requestCode is not examined.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许权限，保存二维码图片

            // If the Glide bitmap load has not finished, or has failed, the grant saves nothing
            // and shows nothing.
            if (bitmap != null) {
                Tool.SavePhotoDialog(this, bitmap);
            }


        } else {
            //拒绝权限申请
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.myteacher));
        heardline = (View) findViewById(R.id.heardline);
        heardline.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);

        enter_App = (TextView) findViewById(R.id.enter_App);
        teacherimage = (CircleImageView) findViewById(R.id.teacherimage);
        teachername = (TextView) findViewById(R.id.teachername);
        EWM_image = (NiceImageView) findViewById(R.id.EWM_image);
        EWM_image.setOnLongClickListener(this);
        CopyEWM = (TextView) findViewById(R.id.CopyEWM);
        CopyEWM.setOnClickListener(this);



        enter_App.setOnClickListener(this);
        // A missing "type" extra counts as 1, so by default the enter-app button is shown and the
        // back button is hidden; any other value hides enter-app and keeps back.
        int type = getIntent().getExtras().getInt("type", 1);
        if (type == 1) {
            enter_App.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
        } else {
            enter_App.setVisibility(View.GONE);
        }

        // The request is sent only after every view is bound, because onSuccess writes into those
        // views.
        GetData();
    }

    private void GetData() {
        NetWorkUtil.GetMyTeacherInformation(PersonTeacherActivity.this, this);
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof MyTeacherBean) {
            myTeacherBean = (MyTeacherBean) o;
            // When isSuccess is false, nothing is shown and no toast appears; only onError shows a
            // message.
            if (myTeacherBean.isSuccess()) {

                //老师头像
                Glide.with(this).load(myTeacherBean.getData().getRelatedPersonnelPic()).centerCrop()
                        .into(teacherimage);

                Glide.with(this).load(myTeacherBean.getData().getQrPic())
                        .centerCrop()
                        .into(EWM_image);
                teachername.setText(getResources().getString(R.string.fudaolaoshi_text) + myTeacherBean.getData().getRelatedPersonnelName());

                // This separate Bitmap load of the same QR URL uses fitCenter, and its result
                // replaces the centerCrop image set above.
                Glide.with(this).asBitmap().load(myTeacherBean.getData().getQrPic())
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                // The decoded bitmap is kept so that a later permission grant can
                                // save it.
                                bitmap = resource;
                                EWM_image.setImageBitmap(bitmap);

                            }
                        });

            }
        }
    }

    @Override
    public void onError(String msg) {
        Tool.ShowToast(this, msg);
    }

    /**
     * Required by RetrofitListener and left empty here.
     */
    @Override
    public void closeRefresh() {

    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()){
            // Request code 1000 is passed, and the reply arrives in onRequestPermissionsResult.
            case R.id.EWM_image:
                //申请WRITE_EXTERNAL_STORAGE权限

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,}, 1000);
                break;
        }
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // to the image afterwards.
        return false;
    }
}
