/*
 * Hosts a three-tab screen that swaps three fragments in one container, with an indicator image
 * animated between tab positions, a guide overlay of five tap-through images, and network
 * callbacks that refresh the stored user session. setChoiceItem creates each fragment only on its
 * first selection and afterwards just hides and shows them. The field start holds the current tab,
 * so ChoiceAnimal can pick the animation from the old tab to the new one. Public static fields
 * such as JUMPtype are read in onResume to switch tabs or open a report. NetWorkUtil delivers its
 * results to onSuccess, which handles each one by its bean type.
 */
package com.evnetro.project.Activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.LongRunningService;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Beans.UserISReciveBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.Contants.Contants;
import com.evnetro.project.Fragment.LessonFragment;
import com.evnetro.project.Fragment.MainFragment;
import com.evnetro.project.Fragment.MyCenterFragment;
import com.evnetro.project.Listiner.MyFrameAnimation;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.controls.Animal;
import com.evnetro.project.controls.Frag_Dialog;

public class MainActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private FragmentManager fManager;
    private MainFragment home;
    private LessonFragment lesson;
    private MyCenterFragment center;
    private LinearLayout home_1,home_2,home_3;
    private ImageView image_flow1,image_flow2,image_flow3;
    private ImageView image_home1,image_home2,image_home3;

    private RelativeLayout home_fragment_1_Relative,home_fragment_2_Relative,home_fragment_3_Relative;

    private TextView text_home1,text_home2,text_home3;

    private MyFrameAnimation animation1,animation2;
    /**
     * Index (0 to 2) of the tab now shown; it is passed as the "from" tab to ChoiceAnimal and must
     * be updated only after that call.
     */
    private int start=0;
    public static RelativeLayout pass_R;
    private ImageView pass_one_R,pass_two_R,pass_three_R,pass_four_R,pass_five_R;
    private RelativeLayout pass_image;
    private UserInforBean userInforBean;
    private UserISReciveBean userISReciveBean;
    private UpdatePasswordBean updatePasswordBean;
    private Intent intent;
    private UserSession userSession;
    private TextView new_lesson_text;
    /**
     * Set to true once the unfinished-course hint has been shown, so later responses hide it;
     * being static, it keeps its value across instances in the same process.
     */
    public static boolean unfinish = false;////////未学完
    /**
     * True when the receive-status response reports that the free course was obtained, false
     * otherwise.
     */
    public static boolean IsOpen =false;
    /**
     * Set together with red when the dialog is shown: red moves from 0 to 1, so Frag_Dialog opens
     * at most once while red stays 1.
     */
    public static boolean redopen = false;
    /**
     * onResume acts on the values 3, 4, 5 and 6; any other value only triggers the data refresh.
     */
    public static int JUMPtype=0;
    /**
     * Filled from the launching intent's "id" extra when JUMPtype is 5.
     */
    public static int lessionid=0;
    public static int red=0;
    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JUMPtype is cleared before the web view starts, so returning here does not open the
        // study report again; the report id comes from this activity's own launching intent.
        if(JUMPtype==6){
            JUMPtype=0;
            intent = new Intent(MainActivity.this,WebviewActivity.class);
            intent.putExtra("url", Contants.StudyReport);
            intent.putExtra("title","");
            intent.putExtra("id",getIntent().getIntExtra("id",0));
            startActivity(intent);
        }
       if (JUMPtype==3){
            // setChoiceItem(1) runs first, so lesson exists before lesson.type is set, and
            // ChoiceAnimal must read the old start before it is overwritten.
            setChoiceItem(1);
           new_lesson_text.setVisibility(View.GONE);
            ChoiceAnimal(start,1);
            start=1;
            home.show=false;
            JUMPtype=0;
           // Branches 3 and 4 differ only in the page type, 2 or 0, that chagePage then shows.
           lesson.type = 2;
           lesson.chagePage();
       }
        if (JUMPtype==4){
            setChoiceItem(1);
            new_lesson_text.setVisibility(View.GONE);
            ChoiceAnimal(start,1);
            start=1;
            home.show=false;
            JUMPtype=0;
            lesson.type = 0;
            lesson.chagePage();
        }
        // Same switch as branch 4, but it also takes lessionid from the intent extras, and unlike
        // branches 3 and 4 it does not reset JUMPtype.
        if (JUMPtype==5){
            setChoiceItem(1);
            new_lesson_text.setVisibility(View.GONE);
            ChoiceAnimal(start,1);
            start=1;
            home.show=false;
            lesson.type = 0;
            lessionid = getIntent().getExtras().getInt("id",0);
            lesson.chagePage();
        }
        // center stays null until tab 2 is first chosen, so only fragments that already exist are
        // refreshed on each resume.
        if (center!=null){
            center.GetData();
        }
        if (home!=null){
            home.GetData();
        }
        // The user info request runs on every resume, and its UserInforBean result arrives in
        // onSuccess.
        NetWorkUtil.GetUser_Infor(this,this);
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        // userSession is used on the next line, so a saved "user" bean must already exist when
        // this screen starts.
        userSession = (UserSession) SharedPreferencesUtil.getBean(MainActivity.this, "user");
        SharedPreferencesUtil.putString(MainActivity.this, "token", userSession.token);
        // fManager must be set before the setChoiceItem(0) call below, which begins a transaction
        // on it.
        fManager = getSupportFragmentManager();
        new_lesson_text=findViewById(R.id.new_lesson_text);
        new_lesson_text.setVisibility(View.GONE);
        image_flow1=(ImageView)findViewById(R.id.image_flow1);
        image_home1=(ImageView)findViewById(R.id.image_home1);
        image_home2=(ImageView)findViewById(R.id.image_home2);
        image_home3=(ImageView)findViewById(R.id.image_home3);
        text_home1=(TextView)findViewById(R.id.text_home1);
        text_home2=(TextView)findViewById(R.id.text_home2);
        text_home3=(TextView)findViewById(R.id.text_home3);
        home_1=(LinearLayout)findViewById(R.id.home_1);
        home_2=(LinearLayout)findViewById(R.id.home_2);
        home_3=(LinearLayout)findViewById(R.id.home_3);
        home_1.setOnClickListener(this);
        home_2.setOnClickListener(this);
        home_3.setOnClickListener(this);

        pass_R = (RelativeLayout) findViewById(R.id.pass_R);
        pass_R.setOnClickListener(this);
        pass_one_R = (ImageView) findViewById(R.id.pass_one_R);
        pass_one_R.setOnClickListener(this);
        pass_two_R = (ImageView) findViewById(R.id.pass_two_R);
        pass_two_R.setOnClickListener(this);
        pass_three_R = (ImageView) findViewById(R.id.pass_three_R);
        pass_three_R.setOnClickListener(this);
        pass_four_R = (ImageView) findViewById(R.id.pass_four_R);
        pass_four_R.setOnClickListener(this);
        pass_five_R = (ImageView) findViewById(R.id.pass_five_R);
        pass_five_R.setOnClickListener(this);
        pass_image = (RelativeLayout) findViewById(R.id.pass_image);
        pass_image.setOnClickListener(this);


        // Creates home on the first call, so home is non-null for onResume, onActivityResult,
        // onSuccess and onKeyDown from here on.
        setChoiceItem(0);
        setStatusBar(R.color.half_transparent);
        home_1.setEnabled(false);
        home_2.setEnabled(false);
        home_3.setEnabled(false);
        // "ispro" defaults to true, so the guide overlay shows until the user finishes it in
        // onClick, which stores false.
        if (SharedPreferencesUtil.getBoolean(MainActivity.this, "ispro", true)) {
            pass_R.setVisibility(View.VISIBLE);
        } else {
            pass_R.setVisibility(View.GONE);
        }
        home_1.setEnabled(true);
        home_2.setEnabled(true);
        home_3.setEnabled(true);
        NetWorkUtil.PostDeiveToken(this, this);

        // Starts LongRunningService with a TimeBean whose flag is 0 and whose time is the stored
        // "time" value (0 if none), passed under the extra "command".
        Intent counterIntent = new Intent(this, LongRunningService.class);
        TimeBean timeBean = new TimeBean();
        timeBean.setFlag(0);
        timeBean.setTime(SharedPreferencesUtil.getInt(MainActivity.this, "time", 0));
        counterIntent.putExtra("command", timeBean);
        startService(counterIntent);
    }

    /**
     * All steps go into one transaction: recolor the tabs, hide every existing fragment, then add
     * or show the chosen one, and commit. For example, the first tap on tab 1 adds a new
     * LessonFragment, while later taps only show it again. An index outside 0 to 2 hides
     * everything and shows nothing.
     */
    public void setChoiceItem(int index) {
        FragmentTransaction fTransaction = fManager.beginTransaction();
        ChangeColor(index);
        hideFragments(fTransaction);
        switch (index) {
            case 0:
                if (home == null) {
                    home = new MainFragment();
                    fTransaction.add(R.id.home_fragment, home);
                } else {
                    fTransaction.show(home);
                }
                break;

            case 1:
                if (lesson== null) {
                    lesson = new LessonFragment();
                    fTransaction.add(R.id.home_fragment, lesson);
                } else {
                    fTransaction.show(lesson);
                }
                break;
            case 2:
                if (center == null) {
                    center = new MyCenterFragment();
                    fTransaction.add(R.id.home_fragment, center);
                } else {
                    fTransaction.show(center);
                    // Unlike the other tabs, the center fragment also reloads its data each time
                    // it is shown again.
                    center.GetData();
                }
                break;

        }
        fTransaction.commit();
    }

    /**
     * Fragments that have not been created yet are null and are skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (home != null) {
            fragmentTransaction.hide(home);
        }
        if (lesson != null) {
            fragmentTransaction.hide(lesson);
        }
        if (center != null) {
            fragmentTransaction.hide(center);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_1:
                // Each tab case switches the fragment, animates from start to the new index, then
                // stores the new index. Tapping the tab that is already selected calls
                // ChoiceAnimal with equal from and to, which does nothing.
                setChoiceItem(0);
                ChoiceAnimal(start,0);
                start=0;
                break;
            case R.id.home_2:
                setChoiceItem(1);
                new_lesson_text.setVisibility(View.GONE);
                ChoiceAnimal(start,1);
                start=1;
                break;
            case R.id.home_3:
                setChoiceItem(2);
                ChoiceAnimal(start,2);
                start=2;
                break;
            // The guide images form a chain: each tap hides the current image and shows the next
            // one, up to pass_five_R.
            case R.id.pass_one_R:
                pass_one_R.setVisibility(View.INVISIBLE);
                pass_two_R.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_two_R:
                pass_two_R.setVisibility(View.INVISIBLE);
                pass_three_R.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_three_R:
                pass_three_R.setVisibility(View.INVISIBLE);
                pass_four_R.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_four_R:
                pass_four_R.setVisibility(View.INVISIBLE);
                pass_five_R.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_five_R:
            // Finishing the last image or tapping the background closes the overlay for good:
            // "ispro" becomes false, and the receive status is fetched at once.
            case R.id.pass_image:
                pass_R.setVisibility(View.GONE);
                setStatusBar(R.color.white);
                SharedPreferencesUtil.putBoolean(MainActivity.this, "ispro", false);
                NetWorkUtil.GetUserISrecive(this,this);
                break;
            default:
                break;
        }
    }
    /**
     * Sets every tab to its unselected icon and the color3 text color, then highlights only tab i.
     * With i outside 0 to 2, all tabs stay unselected.
     */
    private void ChangeColor(int i){
        image_flow1.setVisibility(View.VISIBLE);
        image_home1.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_one_icon));
        image_home2.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_two_icon));
        image_home3.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_three_icon));


        text_home1.setTextColor(getResources().getColor(R.color.color3));
        text_home2.setTextColor(getResources().getColor(R.color.color3));
        text_home3.setTextColor(getResources().getColor(R.color.color3));
        if (i==0){
            image_home1.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselected_one_icon));
            text_home1.setTextColor(getResources().getColor(R.color.appyellewcolor));
        }

        if (i==1){
            image_home2.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselected_two_icon));
            text_home2.setTextColor(getResources().getColor(R.color.appyellewcolor));
        }
        if (i==2){
            image_home3.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselected_three_icon));
            text_home3.setTextColor(getResources().getColor(R.color.appyellewcolor));
        }

    }
    /**
     * Passes Animal.Home_Check one code for each ordered tab pair: 0 to 1 gives 0, 1 to 2 gives 1,
     * 0 to 2 gives 2, 2 to 1 gives 3, 2 to 0 gives 4, and 1 to 0 gives 5. Equal or out-of-range
     * indexes make no call.
     */
    private void  ChoiceAnimal(int from,int to){
        if (from==0){
            if (to==1){
                Animal.Home_Check(this,image_flow1,0);
            }
            else if (to==2){
                Animal.Home_Check(this,image_flow1,2);
            }
        }
        if (from==1){
            if (to==0){
                Animal.Home_Check(this,image_flow1,5);
            }else if (to==2){
                Animal.Home_Check(this,image_flow1,1);
            }
        }
         if (from==2){
            if (to==0){
                Animal.Home_Check(this,image_flow1,4);
            }else if (to==1){
                Animal.Home_Check(this,image_flow1,3);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On request 1000 with RESULT_OK, switches to the lesson tab with type 2. The animation
        // always starts from tab 0, whatever start holds. The log line dereferences data and its
        // extras, so both must be present.
        if((requestCode==1000)&&(resultCode== RESULT_OK))
        {
            home.show = false;
            Log.e("ddd", "-----" + data.getExtras().getInt("type",0) + "-------");
            setChoiceItem(1);
            new_lesson_text.setVisibility(View.GONE);
            ChoiceAnimal(0,1);
            start = 1;
            lesson.type = 2;
        }
    }

    /**
     * Handles each result by its runtime type. An object that matches none of the three bean types
     * is ignored.
     */
    @Override
    public void onSuccess(Object result) {
        if (result instanceof UserInforBean) {
            userInforBean = (UserInforBean) result;
            // Concatenating with "" turns a null field into the text "null", so the session never
            // stores null strings.
            userSession.realName = "" + userInforBean.getData().getRealName();
            userSession.sex = "" + userInforBean.getData().getSex();
            userSession.age = "" + userInforBean.getData().getAge();
            userSession.englishName = "" + userInforBean.getData().getEnglishName();
            userSession.basicEnglish = ""+userInforBean.getData().getBasicEnglish();
            userSession.avatarUrl = "" + userInforBean.getData().getAvatarUrl();
            userSession.userType = "" + userInforBean.getData().getUserType();
            userSession.gradingLevel = "" + userInforBean.getData().getGradingLevel();
            SharedPreferencesUtil.putBean(MainActivity.this, "user", userSession);
            // Once the overlay has been dismissed ("ispro" false), every user-info result also
            // triggers the receive-status request.
            if (!SharedPreferencesUtil.getBoolean(MainActivity.this, "ispro", true)) {
                NetWorkUtil.GetUserISrecive(this,this);
                SharedPreferencesUtil.putBoolean(MainActivity.this, "ispro", false);
            }
        }
        if (result instanceof UserISReciveBean) {
            userISReciveBean = (UserISReciveBean) result;
            // The existing comment says a received free course means the offer is not shown.
            if (userISReciveBean.getData().isObtainFree()) {
                ///////领取了免费课程  不显示
                IsOpen =true;
            }else {
                IsOpen =false;
                if (red==0) {
                    redopen=true;
                    Frag_Dialog.showDialog(this, this);
                    red=1;
                }
            }
            // The existing comments read "has unfinished courses" and "hint shown only once". The
            // hint stays hidden while the overlay is still active. After that, it appears only for
            // the first matching response in the process, because unfinish is then set to true.
            if (userISReciveBean.getData().isHasUnfinishedCourse()) {///有未学完
                if (SharedPreferencesUtil.getBoolean(MainActivity.this, "ispro", true)) {
                    new_lesson_text.setVisibility(View.GONE);
                } else {
                    if (unfinish == false) {/////////// 提示只显示一次
                        new_lesson_text.setVisibility(View.VISIBLE);
                        unfinish = true;
                    } else {
                        new_lesson_text.setVisibility(View.GONE);
                    }
                }

            } else {
                new_lesson_text.setVisibility(View.GONE);
            }
        }
        if (result instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) result;
            // A successful password update makes home remove its index 2 entry.
            if (updatePasswordBean.isSuccess()){
                home.RemoveIndex(2);
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        Tools.ShowToast(this,errorMessage);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key press, MainFragment.isopen is cleared and home re-adds its entry. The
        // default handling still runs afterwards, so back works as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            MainFragment.isopen = false;
            home.AddIndex();
        }
        return super.onKeyDown(keyCode, event);
    }
}
