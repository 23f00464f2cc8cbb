/*
 * Shows an About screen with the app version, links to agreement and service pages, and an update
 * row that appears only when an install check has a result. initEventAndData binds each view and
 * registers the activity itself as the click listener, so every tap comes through onClick and is
 * routed by view id. The web-page links each build a fresh Intent with "url" and "title" extras
 * for WebviewActivity. The update row reads the shared install-check data held in Contants and
 * passes it to Tool's update dialog.
 */
package com.evnetro.project.Activity.Information;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.TDevice;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose()
public class AboutInformationActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView back;
    /**
     * Reused by every link case; each tap overwrites it before startActivity, so no earlier extras
     * carry over.
     */
    private Intent intent;
    private LinearLayout updata_L;
    private TextView update, version;
    private TextView Vip_serverce;
    private TextView Agreement_user, Agreement_sec, Agreement_serverce;

    @Override
    public void onClick(View v) {
        // Ids with no case fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.Agreement_sec:
                // The four web-link cases are the same except for the URL constant and the title
                // string resource.
                intent = new Intent(AboutInformationActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserPirvacy);
                intent.putExtra("title", getResources().getString(R.string.yinsixieyi_text));
                startActivity(intent);
                break;
            case R.id.Agreement_serverce:
                intent = new Intent(AboutInformationActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.CouseSer);
                intent.putExtra("title", getResources().getString(R.string.classsever_text));
                startActivity(intent);
                break;
            case R.id.Agreement_user:
                intent = new Intent(AboutInformationActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserAgreement);
                intent.putExtra("title", getResources().getString(R.string.yonghuxieyi_text));
                startActivity(intent);
                break;
            case R.id.Vip_serverce:
                intent = new Intent(AboutInformationActivity.this, WebviewActivity.class);
                intent.putExtra("url", Contants.VIPUrl);
                intent.putExtra("title", getResources().getString(R.string.vipsever_text));
                startActivity(intent);
                break;
            case R.id.btn_toolbar_back:
                // Closes through AppManager instead of finish(), matching the addActivity
                // registration in initEventAndData.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.update:
                // Starting from an empty string means replaceAll always has a non-null string,
                // even when the version description is empty or null.
                String content = "";
                // Needs Contants.appInstallBean and its data to be set. This case is reachable
                // only while the update row is visible, and that happens only when
                // AppInstallResult is true.
                if (!TextUtils.isEmpty(Contants.appInstallBean.getData().getVersionDesc())) {
                    content = Contants.appInstallBean.getData().getVersionDesc();
                }
                // Turns each "↵" marker into a real line break, so "Fix A↵Fix B" shows as two
                // lines.
                content = content.replaceAll("↵", "\n");
                // updateMode 0 passes true as the dialog's last argument; any other mode passes
                // false. The other arguments are the same in both branches.
                if (Contants.appInstallBean.getData().getUpdateMode() == 0) {
                    Tool.NewVisionDialog(AboutInformationActivity.this, content, Contants.appInstallBean.getData().getAppPackage(),
                            Contants.appInstallBean.getData().getVersionNo(), true);
                } else {
                    Tool.NewVisionDialog(AboutInformationActivity.this, content, Contants.appInstallBean.getData().getAppPackage(),
                            Contants.appInstallBean.getData().getVersionNo(), false);
                }
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutinformation;
    }

    @Override
    protected void initEventAndData() {
        // Registering here lets AppManager.finishActivity close this screen from the back button.
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.aboutguagua_text));
        updata_L = findViewById(R.id.updata_L);
        Vip_serverce = findViewById(R.id.Vip_serverce);
        Vip_serverce.setOnClickListener(this);
        update = findViewById(R.id.update);
        update.setOnClickListener(this);
        // The flag decides whether the whole update row is shown or hidden with GONE, so it takes
        // up no space when hidden.
        if (Contants.AppInstallResult) {
            updata_L.setVisibility(View.VISIBLE);
        } else {
            updata_L.setVisibility(View.GONE);
        }
        back = findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        version = findViewById(R.id.version);
        // The label string is followed by a literal "V" and the installed version name, so a
        // version name of "1.2.0" ends in "V1.2.0".
        version.setText(getResources().getString(R.string.vision_text) + "V" + TDevice.getVersionName(AboutInformationActivity.this));
        Agreement_user = findViewById(R.id.Agreement_user);
        Agreement_user.setOnClickListener(this);
        Agreement_sec = findViewById(R.id.Agreement_sec);
        Agreement_sec.setOnClickListener(this);
        Agreement_serverce = findViewById(R.id.Agreement_serverce);
        Agreement_serverce.setOnClickListener(this);
    }
}
