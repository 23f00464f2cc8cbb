/*
 * Screen with two settings: an interval picked from five options, and a brightness level.
 * initEventAndData builds the option list in display order and checks one row from the stored
 * "time" code. It shows the list and sets the seek bar from the stored "light" value or from the
 * system brightness. Tapping a row stores its code and starts LongRunningService with a TimeBean
 * carrying that code. Moving the seek bar snaps it to steps of 25 and stores the step. It applies
 * the brightness to this window and to the system setting, and on Android 6.0+ it first needs
 * permission to write system settings.
 */
package com.evnetro.project.Activity.Information.Settings;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.adapter.Setting_Time_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Tools.LongRunningService;
import com.evnetro.project.Beans.ProtecteyeTimeBean;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.R;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProtecteyeActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView title;
    private ImageView back;
    private RecyclerView TimeRecycleview;
    private Setting_Time_Adapter Sadapter;
    /**
     * Five beans in display order (never, 30, 45, 60, 90 minutes); the same list object is handed
     * to the adapter, so changing a bean's check flag changes what the adapter draws.
     */
    private List<ProtecteyeTimeBean> mList = new ArrayList<>();
    private SeekBar myseek;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protecteye;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("护眼设置");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        ProtecteyeTimeBean protecteyeTimeBean = new ProtecteyeTimeBean();
        protecteyeTimeBean.setCheck(false);
        protecteyeTimeBean.setContext("永不");
        mList.add(protecteyeTimeBean);
        protecteyeTimeBean = new ProtecteyeTimeBean();
        protecteyeTimeBean.setCheck(false);
        protecteyeTimeBean.setContext("30分钟");
        mList.add(protecteyeTimeBean);
        protecteyeTimeBean = new ProtecteyeTimeBean();
        protecteyeTimeBean.setCheck(false);
        protecteyeTimeBean.setContext("45分钟");
        mList.add(protecteyeTimeBean);
        protecteyeTimeBean = new ProtecteyeTimeBean();
        protecteyeTimeBean.setCheck(false);
        protecteyeTimeBean.setContext("60分钟");
        mList.add(protecteyeTimeBean);
        protecteyeTimeBean = new ProtecteyeTimeBean();
        protecteyeTimeBean.setCheck(false);
        protecteyeTimeBean.setContext("90分钟");
        mList.add(protecteyeTimeBean);
        // The stored code does not match the row index: 0 checks row 2 (45 min), 1 row 1, 2 row 0
        // (never), 3 row 3, 4 row 4. When nothing is stored the default 0 checks 45 min; any other
        // value leaves no row checked.
        if (SharedPreferencesUtil.getInt(this, "time", 0) == 0) {
            mList.get(2).setCheck(true);
        } else if (SharedPreferencesUtil.getInt(this, "time", 0) == 1) {
            mList.get(1).setCheck(true);
        } else if (SharedPreferencesUtil.getInt(this, "time", 0) == 2) {
            mList.get(0).setCheck(true);
        } else if (SharedPreferencesUtil.getInt(this, "time", 0) == 3) {
            mList.get(3).setCheck(true);
        } else if (SharedPreferencesUtil.getInt(this, "time", 0) == 4) {
            mList.get(4).setCheck(true);
        }
        TimeRecycleview = (RecyclerView) findViewById(R.id.time_list);
        LinearLayoutManager slinearLayoutManager = new LinearLayoutManager(this);
        slinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TimeRecycleview.setLayoutManager(slinearLayoutManager);
        TimeRecycleview.addItemDecoration(new SpaceItemDecoration(18));
        Sadapter = new Setting_Time_Adapter();
        Sadapter.setNewData(mList);
        TimeRecycleview.setAdapter(Sadapter);
        Sadapter.setOnItemChildClickListener(this);
        myseek = (SeekBar) findViewById(R.id.myseek);
        // A stored 0 cannot be told apart from no value, so both read the live system brightness
        // (0–255) and scale it to 0–100, e.g. 128 gives 128/255*100 = 50.2, cast to 50.
        if (SharedPreferencesUtil.getInt(this, "light", 0) == 0) {
            int nowBrightnessValue=0;  //系统亮度值
            nowBrightnessValue=getSystemBrightness();
            myseek.setProgress((int)(nowBrightnessValue/255f*100));
        }else{
            myseek.setProgress(SharedPreferencesUtil.getInt(this, "light", 0));
        }

        // The listener is attached after the initial setProgress calls, so setting up the bar does
        // not store or apply a brightness.
        myseek.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.check:
                // Clear every row before checking the tapped one, so at most one row is ever
                // checked.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(false);
                }
                mList.get(position).setCheck(true);
                // Hands the same list back to the adapter so the changed check flags are redrawn.
                Sadapter.setNewData(mList);
                // Inverse of the mapping in initEventAndData: row 0 stores 2, row 1 stores 1, row
                // 2 stores 0, rows 3 and 4 store their own index.
                if (position == 0) {
                    SharedPreferencesUtil.putInt(this, "time", 2);
                } else if (position == 1) {
                    SharedPreferencesUtil.putInt(this, "time", 1);
                } else if (position == 2) {
                    SharedPreferencesUtil.putInt(this, "time", 0);
                } else if (position == 3) {
                    SharedPreferencesUtil.putInt(this, "time", 3);
                } else if (position == 4) {
                    SharedPreferencesUtil.putInt(this, "time", 4);
                }
                // The service receives flag 0 and the code just written, read back from
                // preferences rather than taken from position.
                Intent startIntent = new Intent(this, LongRunningService.class);
                TimeBean timeBean=new TimeBean();
                timeBean.setFlag(0);
                timeBean.setTime(SharedPreferencesUtil.getInt(this, "time", 0));
                startIntent.putExtra("command",timeBean );
                startService(startIntent);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Snaps to 0, 25, 50, 75 or 100, e.g. 62 becomes 50. The setProgress call here fires this
        // callback again with the snapped value, which falls in the same step and maps to itself.
        if (progress < 25) {
            progress = 0;
            myseek.setProgress(0);
        } else if (progress >= 25 && progress < 50) {
            progress = 25;
            myseek.setProgress(25);
        } else if (progress >= 50 && progress < 75) {
            progress = 50;
            myseek.setProgress(50);
        } else if (progress >= 75 && progress < 100) {
            progress = 75;
            myseek.setProgress(75);
        }else if (progress==100){
            progress = 100;
            myseek.setProgress(100);
        }
        // The snapped step is stored; storing 0 is later read as "no value", which sends
        // initEventAndData back to the system brightness.
        SharedPreferencesUtil.putInt(this, "light", progress);
        // From Android 6.0, writing system settings needs a separate user grant. Without it the
        // system write-settings screen for this package is opened, and the brightness is not
        // applied for that change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isSystemWriteable = Settings.System.canWrite(this);
            if (!isSystemWriteable) {//系统不可写，需要进行申请权限
                //申请权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // Scales the 0–100 step to the 0–255 system range, e.g. 75 gives 0.75*255 =
                // 191.25, truncated to 191.
                Double num = (Double.parseDouble(myseek.getProgress() + "") / 100) * 255;
                setScreenBrightness(new Double(num).intValue());
            }
        } else {
            Double num = (Double.parseDouble(myseek.getProgress() + "") / 100) * 255;
            setScreenBrightness(new Double(num).intValue());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 设置屏幕亮度
     */
    private void setScreenBrightness(int num) {
        // The window brightness is a 0–1 fraction, e.g. 191/255 ≈ 0.75. It changes this window at
        // once; the same value is then written to the system setting.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //重新设置
        params.screenBrightness = num / 255f;
        getWindow().setAttributes(params);
        saveBrightness(getContentResolver(), num);
    }

    /**
     * 保存亮度设置状态
     */
    public void saveBrightness(ContentResolver resolver, int brightness) {
        // Switches the system to manual mode first so the brightness value written next is not
        // overridden by automatic adjustment.
        Settings.System.putInt(resolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        //取得系统亮度设置状态的URI
        final Uri uri = android.provider.Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        //设置系统亮度
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        //实现即时生效
        resolver.notifyChange(uri, null);
    }

    /**
     * 获得系统亮度
     */
    private int getSystemBrightness() {
        // Stays 0 if the setting is not found, which the caller turns into a seek bar position of
        // 0.
        int systemBrightness = 0;
        try {
            systemBrightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }
}
