/*
 * Loads the HuiBenDetailBean for the "id" extra and shows its title, word count, sentence count
 * and cover. Its start button opens HorWebviewActivity for that entry and closes this screen. The
 * fetch in initEventAndData reports back through onSuccess or onError, and onSuccess keeps the
 * bean in a field that onClick later reads. Unlike HuiBenEndActivity, the start button takes the
 * id from the loaded data, so it does nothing until a response has arrived.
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

public class HuiBenStartActivity extends BaseActivity implements View.OnClickListener,RetrofitListener {


    private Intent intent;

    private ImageView start,fanhui;
    /**
     * Stays null until onSuccess receives a HuiBenDetailBean; onClick checks it before launching.
     */
    private HuiBenDetailBean huiBenDetailBean;
    private NiceImageView image;
    private TextView danci,juxing,title;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fanhui:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.start:
                // Drops taps that arrive before the detail has loaded, or when the response
                // carries no data.
                if (huiBenDetailBean == null || huiBenDetailBean.getData() == null) {
                    break;
                }
                intent =new Intent(this, HorWebviewActivity.class);
                // Here the id comes from the response, so getId() 12 gives HuiBenUrl + "12" and
                // the same 12 as "huibenid".
                intent.putExtra("url",Contants.HuiBenUrl+huiBenDetailBean.getData().getId());
                intent.putExtra("huibenid",huiBenDetailBean.getData().getId());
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
        danci = (TextView) findViewById(R.id.danci);
        juxing = (TextView) findViewById(R.id.juxing);
        title = (TextView) findViewById(R.id.title);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        // Only the "id" extra is read, defaulting to 0; the response fills the views bound above.
        NetWorkUtil.GetHuiBenDetail(this,getIntent().getExtras().getInt("id",0),this);
        hideStatusBar();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_huiben;
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof HuiBenDetailBean) {
            huiBenDetailBean = (HuiBenDetailBean) obj;
            // When isSuccess() is false, all four views keep their layout values.
            if (huiBenDetailBean.isSuccess()) {

                title.setText(huiBenDetailBean.getData().getName());
                // Each count is concatenated with a string resource, so 35 followed by the
                // wordnum_text text.
                danci.setText(huiBenDetailBean.getData().getWordsNum()+getResources().getString(R.string.wordnum_text));
                juxing.setText(huiBenDetailBean.getData().getSentenceNum()+getResources().getString(R.string.sentencenum_text));
                Glide.with(this).load(huiBenDetailBean.getData().getCover()).centerCrop().into(image);

            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        // A failure only shows a toast. huiBenDetailBean stays null, so the start button does
        // nothing.
        Tool.ShowToast(this,errorMsg);
    }

    @Override
    public void closeRefresh() {

    }
}
