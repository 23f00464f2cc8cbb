/*
 * About screen: shows the app version and opens one of three agreement pages in WebviewActivity,
 * passing a "url" and a "title" extra; back finishes the screen.
 */
package com.evnetro.project.Activity.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetro.project.Activity.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.TDevice;

public class AboutInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reused for each launch; every click builds a fresh Intent into it before starting it.
     */
    private Intent intent;
    private ImageView back;
    private TextView title,version,Agreement_user,Agreement_sec,Agreement_serverce;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutinformation;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("关于呱呱蜂");
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        version=(TextView)findViewById(R.id.version);
        // The version name comes from TDevice and is shown after the "V" prefix.
        version.setText("版本号：V"+ TDevice.getVersionName(this));
        Agreement_user=(TextView)findViewById(R.id.Agreement_user);
        Agreement_user.setOnClickListener(this);
        Agreement_sec=(TextView)findViewById(R.id.Agreement_sec);
        Agreement_sec.setOnClickListener(this);
        Agreement_serverce=(TextView)findViewById(R.id.Agreement_serverce);
        Agreement_serverce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Each agreement case sends a different Contants URL and a matching title to the same
            // WebviewActivity, so a new agreement needs its own case, view id and click listener.
            case R.id.Agreement_sec:
                intent=new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserPirvacy);
                intent.putExtra("title","隐私协议");
                startActivity(intent);
                break;
            case R.id.Agreement_user:
                intent=new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserAgreement);
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
            case R.id.Agreement_serverce:
                intent=new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.CouseSer);
                intent.putExtra("title","课程服务协议");
                startActivity(intent);
                break;
        }
    }

}
