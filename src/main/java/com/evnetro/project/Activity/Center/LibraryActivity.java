/*
 * Menu screen with two image buttons that each open GameListActivity, and a fanhui button that
 * closes it through AppManager. The two list buttons differ only in the "type" extra they pass: 4
 * for danci and 3 for huiben. This activity does not finish when it starts a list, so it stays
 * beneath the list in the back stack.
 */
package com.evnetro.project.Activity.Center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;

public class LibraryActivity extends BaseActivity implements View.OnClickListener {


    private ImageView huiben_R, danci_R,fanhui;
    private Intent intent;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each tap builds a fresh Intent in the shared field, so no extras carry over between
            // the two list buttons.
            case  R.id.danci:
                intent =new Intent(this, GameListActivity.class);
                intent.putExtra("type",4);
                startActivity(intent);
                break;
            case R.id.huiben:
                intent =new Intent(this, GameListActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.fanhui:
                AppManager.getAppManager().finishActivity();
                break;
                default:
                    break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Registered with AppManager, the same manager whose finishActivity the fanhui case calls.
        AppManager.getAppManager().addActivity(this);

        danci_R = (ImageView) findViewById(R.id.danci);
        danci_R.setOnClickListener(this);

        huiben_R = (ImageView) findViewById(R.id.huiben);
        huiben_R.setOnClickListener(this);

        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);

        hideStatusBar();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_library;
    }


}
