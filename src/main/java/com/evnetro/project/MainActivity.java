/*
 * Hosts the app's main screen, with a three-tab bar at the bottom, and routes the user between
 * tabs, other activities and a background service. Tabs 0 and 2 show a MainFragment or a
 * MyCenterFragment in R.id.home_fragment; each fragment is created the first time its tab is
 * selected and is only hidden or shown after that. Tab 1 instead launches StudyCenterAct for
 * result 2000, and the result sends the user back to tab 0 or tab 2. At start it requests
 * user-center data, and the RetrofitListener callbacks copy the returned fields into the
 * UserSession saved under "user"; a successful UserCenterBean triggers a follow-up GetUser_Infor
 * request. onResume reads and clears the static Contants.JUMPtype to route the user after
 * returning from other screens.
 */
package com.evnetro.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.evnetro.project.Activity.Lession.StudyCenterAct;
import com.evnetro.project.Activity.NewVideoAct;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.Beans.UserCenterBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.Controls.Animal;
import com.evnetro.project.Fragment.LessionFragment;
import com.evnetro.project.Fragment.MainFragment;
import com.evnetro.project.Fragment.MyCenterFragment;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.LongRunningService;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.umeng.message.PushAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {


    /**
     * Created lazily by setChoiceItem(0), so it stays null until the first tab is selected.
     */
    public MainFragment home;
    private UserCenterBean userCenterBean;
    private UserInforBean userInforBean;
    private RelativeLayout home_1, home_2, home_3;
    private ImageView image_home1, image_home2, image_home3;
    private TextView text_home1, text_home2, text_home3;
    public RelativeLayout newsss;
    private ImageView newsss_image;
    public RelativeLayout bg_R;
    /**
     * Starts true and is cleared only in onResume when JUMPtype is 4; it is static, so the value
     * outlives this activity instance.
     */
    public static boolean Show129 = true;
    private FragmentManager fManager;
    private LessionFragment lesson;
    private TextView new_lesson_text;
    private MyCenterFragment center;
    private UserSession userSession;
    /**
     * Reused for every activity launch and holds the most recently built Intent.
     */
    private Intent intent;

    /**
     * 布局文件
     */
    @Override
    protected int getLayoutId() {

        return R.layout.activity_main;
    }

    /**
     * 事件处理及数据初始化
     */
    @Override
    protected void initEventAndData() {

        // Runtime permission requests exist only from API 23; request code 1000 identifies this
        // request in the permission result.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
            requestPermissions(mPermissionList, 1000);
        }
        AppManager.getAppManager().addActivity(MainActivity.this);
        // Must be set before InitView, because InitView calls setChoiceItem(0), which begins a
        // transaction on fManager.
        fManager = getSupportFragmentManager();
        InitView();
        SharedPreferencesUtil.putBoolean(getApplicationContext(), "agreement", true);
        PushAgent.getInstance(this).onAppStart();

    }

    private void InitView() {


        bg_R = findViewById(R.id.bg_R);
        newsss_image = findViewById(R.id.newsss_image);
        // Plays the figer GIF in the floating button, cropped to fill the view.
        Glide.with(this)
                .asGif()
                .load(R.drawable.figer)
                .centerCrop().into(newsss_image);
        newsss = findViewById(R.id.newsss);
        newsss.setOnClickListener(this);
        image_home1 = findViewById(R.id.image_home1);
        image_home2 = findViewById(R.id.image_home2);
        image_home3 = findViewById(R.id.image_home3);
        text_home1 = findViewById(R.id.text_home1);
        text_home2 = findViewById(R.id.text_home2);
        text_home3 = findViewById(R.id.text_home3);
        home_1 = (RelativeLayout) findViewById(R.id.home_1);
        home_1.setOnClickListener(this);
        home_2 = (RelativeLayout) findViewById(R.id.home_2);
        home_2.setOnClickListener(this);
        home_3 = (RelativeLayout) findViewById(R.id.home_3);
        home_3.setOnClickListener(this);
        // Shows the home fragment and highlights its tab at startup.
        setChoiceItem(0);
        // Results come back through onSuccess or onError, with this activity as the listener.
        NetWorkUtil.GetUserCenterInformation(this, this);


        Intent starIntent = new Intent(MainActivity.this,
                LongRunningService.class);
        // Flag 0 and the time stored under "time" (0 when absent) form the command passed to
        // LongRunningService as the "command" extra.
        TimeBean timeBean = new TimeBean();
        timeBean.setFlag(0);
        timeBean.setTime(SharedPreferencesUtil.getInt(MainActivity.this, "time", 0));
        starIntent.putExtra("command", timeBean);
        startService(starIntent);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // A player left running by MusicPlayService is paused each time this screen returns to the
        // front.
        if (MusicPlayService.player != null) {
            MusicPlayService.player.pause();
        }
        // Each JUMPtype branch resets the value to 0 before acting, so the jump happens once and
        // the later branches in this method no longer match; for example, JUMPtype 4 selects tab
        // 1, sets Show129 to false and leaves JUMPtype at 0.
        if (Contants.JUMPtype == 6) {
            Contants.JUMPtype = 0;

            intent = new Intent(MainActivity.this, WebviewActivity.class);
            intent.putExtra("url", Contants.StudyReport);
            intent.putExtra("title", "");
            // The id comes from the Intent that launched this activity, and is 0 when that Intent
            // carried none.
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivity(intent);
        }
        if (Contants.JUMPtype == 3) {
            Contants.JUMPtype = 0;

            setChoiceItem(1);
        }
        if (Contants.JUMPtype == 4) {
            Contants.JUMPtype = 0;
            setChoiceItem(1);
            Show129 = false;
        }
        if (Contants.JUMPtype == 5) {
            Contants.JUMPtype = 0;

            setChoiceItem(1);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_1:
                setChoiceItem(0);
                break;
            case R.id.home_2:
                setChoiceItem(1);
                break;
            case R.id.home_3:
                setChoiceItem(2);
                break;
            case R.id.newsss:
                // Both activities are started; NewVideoAct, started second, appears above
                // StudyCenterAct, whose result later arrives with request code 2000.
                intent = new Intent(MainActivity.this, StudyCenterAct.class);
                startActivityForResult(intent, 2000);
                intent = new Intent(MainActivity.this, NewVideoAct.class);
                startActivity(intent);

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Persists newfrist as false when this activity is destroyed.
        SharedPreferencesUtil.putBoolean(MainActivity.this, "newfrist", false);

    }

    /**
     * 根据选中的tab改变底部ui
     */

    public void setChoiceItem(int index) {
        // Order: highlight the tab, hide every existing fragment, then add or show the chosen one
        // and commit once.
        FragmentTransaction transaction = fManager.beginTransaction();
        ChangeColor(index);
        //隐藏
        hideFragments(transaction);
        //然后在设对应的fragment显示出来
        switch (index) {
            case 0:
                if (home == null) {
                    home = new MainFragment();
                    transaction.add(R.id.home_fragment, home);
                } else {
                    transaction.show(home);
                }
                break;
            // Tab 1 has no fragment, so while StudyCenterAct is open the container holds only
            // hidden fragments; onActivityResult then picks the next tab.
            case 1:
                intent = new Intent(MainActivity.this, StudyCenterAct.class);
                startActivityForResult(intent, 2000);

                break;

            case 2:
                if (center == null) {
                    center = new MyCenterFragment();
                    transaction.add(R.id.home_fragment, center);
                } else {
                    transaction.show(center);
                }
                break;
        }
        // An index other than 0 to 2 still recolors the tabs and hides the fragments, leaving no
        // fragment shown.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // A missing type extra defaults to 1, so a plain RESULT_OK returns to the home tab;
            // type 2 selects tab 2, and any other value changes nothing.
            if (data.getExtras().getInt("type", 1) == 1) {
                setChoiceItem(0);
            }
            if (data.getExtras().getInt("type", 1) == 2) {
                setChoiceItem(2);
            }
        }
    }

    /**
     * Hides each fragment that has been created; fragments not yet created are null and are
     * skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (home != null) {
            transaction.hide(home);
        }
        if (lesson != null) {
            transaction.hide(lesson);
        }
        if (center != null) {
            transaction.hide(center);
        }

    }


    /**
     * Resets all three icons and labels to the unselected look (color3), then animates the icon
     * matching id and colors its label color42; an id outside 0 to 2 leaves every tab unselected.
     */
    private void ChangeColor(int id) {
        image_home1.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_one_icon));
        image_home2.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_two_icon));
        image_home3.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_three_icon));
        text_home1.setTextColor(getResources().getColor(R.color.color3));
        text_home2.setTextColor(getResources().getColor(R.color.color3));
        text_home3.setTextColor(getResources().getColor(R.color.color3));
        if (id == 0) {
            Animal.Home_Check_StartAnimal(MainActivity.this, image_home1, 0);
            text_home1.setTextColor(getResources().getColor(R.color.color42));
        }
        if (id == 1) {
            Animal.Home_Check_StartAnimal(MainActivity.this, image_home2, 1);
            text_home2.setTextColor(getResources().getColor(R.color.color42));
        }
        if (id == 2) {
            Animal.Home_Check_StartAnimal(MainActivity.this, image_home3, 2);
            text_home3.setTextColor(getResources().getColor(R.color.color42));
        }
    }


    @Override
    public void onSuccess(Object result) {
        // Runs on every successful response, whichever bean type it carries.
        NetWorkUtil.PostDeiveToken(getApplicationContext(), MainActivity.this);
        // Re-read from preferences on each call, so fields saved by an earlier callback are kept
        // when this one writes the session back.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        if (result instanceof UserInforBean) {
            userInforBean = (UserInforBean) result;
            if (userInforBean.isSuccess()) {
                // Each field is turned into a String by concatenation; memberLevel and memberDays
                // are assigned with their own types.
                userSession.realName = "" + userInforBean.getData().getRealName();
                userSession.sex = "" + userInforBean.getData().getSex();
                userSession.age = "" + userInforBean.getData().getAge();
                userSession.englishName = "" + userInforBean.getData().getEnglishName();
                userSession.basicEnglish = "" + userInforBean.getData().getBasicEnglish();
                userSession.avatarUrl = "" + userInforBean.getData().getAvatarUrl();
                userSession.userType = "" + userInforBean.getData().getUserType();
                userSession.gradingLevel = "" + userInforBean.getData().getGradingLevel();
                userSession.userid = "" + userInforBean.getData().getUserId();
                userSession.memberLevel = userInforBean.getData().getMemberLevel();
                userSession.memberDays = userInforBean.getData().getMemberDays();
                SharedPreferencesUtil.putBean(this, "user", userSession);
            }
        }

        if (result instanceof UserCenterBean) {
            userCenterBean = (UserCenterBean) result;
            if (userCenterBean.isSuccess()) {
                // With no saved session, a new one is built so the user id can still be stored.
                if (userSession == null) {
                    userSession = new UserSession("");
                }
                userSession.userid = "" + userCenterBean.getData().getUserId();
                SharedPreferencesUtil.putBean(this, "user", userSession);
                // Chained after the user id is saved, so the follow-up response can fill in the
                // rest of the session.
                NetWorkUtil.GetUser_Infor(this, this);
            }
        }

    }

    @Override
    public void onError(String errorMessage) {
        // Shows the error text as a toast.
        Tool.ShowToast(MainActivity.this, errorMessage);
    }

    @Override
    public void closeRefresh() {

    }

}
