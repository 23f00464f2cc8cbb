/*
 * Shows the title and cover of the HuiBenDetailBean fetched for the "id" extra of the launching
 * intent. Its start button opens HorWebviewActivity for that id and closes this screen.
 * initEventAndData binds the views and then calls NetWorkUtil.GetHuiBenDetail with this activity
 * as the listener, so results come back through onSuccess or onError. The start button builds its
 * URL from the intent id, not from the loaded detail, so it works even before the request
 * finishes.
 */
package com.evnetro.project.Activity.Center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnetro.project.Activity.WebViews.HorWebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.HuiBenDetailBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.shehuan.niv.NiceImageView;

public class HuiBenEndActivity extends BaseActivity implements View.OnClickListener,RetrofitListener {


    private Intent intent;
    private HuiBenDetailBean huiBenDetailBean;
    private ImageView start,fanhui;
    private NiceImageView image;
    private TextView title;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fanhui:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.start:
                intent =new Intent(this, HorWebviewActivity.class);
                // The URL is Contants.HuiBenUrl with the id appended as text, so id 12 gives
                // HuiBenUrl + "12". A missing "id" key yields 0, but the intent must carry an
                // extras Bundle.
                intent.putExtra("url", Contants.HuiBenUrl+getIntent().getExtras().getInt("id",0));
                intent.putExtra("huibenid", getIntent().getExtras().getInt("id",0));
                startActivity(intent);
                AppManager.getAppManager().finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        image = (NiceImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        hideStatusBar();

        // The request goes out only after the views are bound, because onSuccess writes into title
        // and image.
        NetWorkUtil.GetHuiBenDetail(this,getIntent().getExtras().getInt("id",0),this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_huibenend;
    }

    @Override
    public void onSuccess(Object obj) {
        // Other response types are ignored. When isSuccess() is false, the screen keeps its layout
        // defaults and shows no message.
        if (obj instanceof HuiBenDetailBean) {
            huiBenDetailBean = (HuiBenDetailBean) obj;
            if (huiBenDetailBean.isSuccess()) {

                title.setText(huiBenDetailBean.getData().getName());
                Glide.with(this).load(huiBenDetailBean.getData().getCover()).centerCrop().into(image);

            }
        }
    }

    /**
     * A failure only shows the message. The start button keeps working because it depends on the
     * intent id, not on the response.
     */
    @Override
    public void onError(String errorMsg) {
        Tool.ShowToast(this,errorMsg);
    }

    /**
     * Nothing on this screen refreshes, so this listener hook stays empty.
     */
    @Override
    public void closeRefresh() {

    }
}
