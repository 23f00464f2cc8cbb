/*
 * Collects the learner's real name, English name, age and English level, then saves them locally
 * and to the server. initEventAndData loads the stored UserSession, fills the fixed picker lists
 * and prefills fields from the session. Each edit path ends in Check, which enables the submit
 * button only when all four fields show text: typing the name, confirming the age or level dialog,
 * or receiving the English name back from ChoiceNameActivity. Submitting writes the values into
 * userSession, stores it and posts it. A successful save response triggers BinLession, and a
 * successful UpdatePasswordBean response closes the screen with result type 1.
 */
package com.evnetro.project.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetro.project.Activity.Acount.ChoiceNameActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Beans.Pickers;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.PickerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterInformationActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private ImageView back;
    private TextView title;

    private UserSession userSession;

    private LinearLayout age_L, level_L, name_L;
    private TextView gostudy;

    private EditText name;
    private TextView english_name, age, level;

    /**
     * Holds the id of the chosen age ("3" to "12"), not the shown label; this id is what gets sent
     * as "age".
     */
    private String ageindex;
    /**
     * Holds the level id, "1" or "2", which is sent as "basicEnglish".
     */
    private String basicindex;

    /**
     * Reassigned each time a dialog opens, so it refers to the most recently shown wheel.
     */
    private PickerScrollView pickerscrlllview;

    private List<Pickers> agelist = new ArrayList<>();
    /**
     * Rebuilt from agelist on every open of the age dialog, so the wheel gets its own list while
     * agelist keeps its entries.
     */
    private List<Pickers> cpoyagelist = new ArrayList<>();

    private List<Pickers> levellist = new ArrayList<>();
    /**
     * Rebuilt from levellist on every open of the level dialog, for the same reason.
     */
    private List<Pickers> copylevellist = new ArrayList<>();

    private UpdatePasswordBean updatePasswordBean;
    private UserInforBean userInforBean;

    /**
     * Shared by the click, back-key and success paths; each assigns a fresh Intent before using
     * it.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterinformation;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.name_L:

                intent = new Intent(EnterInformationActivity.this, ChoiceNameActivity.class);
                // Request code 1000 is matched in onActivityResult, which fills english_name from
                // the returned "name" extra.
                startActivityForResult(intent, 1000);

                break;

            case R.id.age_L:

                cpoyagelist.clear();
                for (int i = 0; i < agelist.size(); i++) {
                    cpoyagelist.add(agelist.get(i));
                }

                ChoiceAge(age, cpoyagelist);

                break;


            case R.id.level_L:

                copylevellist.clear();
                for (int i = 0; i < levellist.size(); i++) {
                    copylevellist.add(levellist.get(i));
                }

                ChoiceCC(level, copylevellist);

                break;


            case R.id.gostudy:

                Log.e("sss", english_name.getText().toString() + "++++" + age.getText().toString() + "====" + level.getText().toString());

                // Validation follows the same order as Check, so only the first missing field is
                // reported, although the button normally stays disabled until all four are filled.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Tools.ShowToast(this, "请填写姓名");
                } else if (TextUtils.isEmpty(english_name.getText().toString())) {
                    Tools.ShowToast(this, "请填写英文姓名");
                } else if (TextUtils.isEmpty(age.getText().toString())) {
                    Tools.ShowToast(this, "请选择年龄");
                } else if (TextUtils.isEmpty(level.getText().toString())) {
                    Tools.ShowToast(this, "请选择英语基础");
                } else {
                    userSession.realName = name.getText().toString();
                    userSession.englishName = english_name.getText().toString();
                    // The ids, not the shown labels, go into the session: choosing "7岁" stores
                    // "7".
                    userSession.age = ageindex;
                    userSession.basicEnglish = basicindex;

                    Map<String, String> map = new HashMap<>();
                    map.put("userId", userSession.userid);
                    map.put("realName", userSession.realName);
                    map.put("age", userSession.age);
                    map.put("englishName", userSession.englishName);
                    map.put("basicEnglish", userSession.basicEnglish);


                    SaveData(map);

                }

                break;

            default:
                break;

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes with RESULT_OK and type 1, the same result a successful save produces.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //重写手机back事件的业务逻辑
            intent = new Intent();
            intent.putExtra("type", 1);
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the displayed text of all four fields, so a prefilled value counts the same as a
     * picked one; any empty field disables the button with the plain background, and only all four
     * filled gives the app-colored one.
     */
    private void Check() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            gostudy.setEnabled(false);
            gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
        } else if (TextUtils.isEmpty(english_name.getText().toString())) {
            gostudy.setEnabled(false);
            gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
        } else if (TextUtils.isEmpty(age.getText().toString())) {
            gostudy.setEnabled(false);
            gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
        } else if (TextUtils.isEmpty(level.getText().toString())) {
            gostudy.setEnabled(false);
            gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
        } else {
            gostudy.setEnabled(true);
            gostudy.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
        }
    }


    @Override
    protected void initEventAndData() {

        Tools.Point(this,"EnterBaseinfo_Gostudy");

        // Loaded once and changed in place; its fields drive the prefill below and are overwritten
        // on submit.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");

        AppManager.getAppManager().addActivity(this);
        // Each Pickers pairs a shown label with an id; ages 3 to 12 get ids "3" to "12".
        agelist.add(new Pickers("3岁", "3"));
        agelist.add(new Pickers("4岁", "4"));
        agelist.add(new Pickers("5岁", "5"));
        agelist.add(new Pickers("6岁", "6"));
        agelist.add(new Pickers("7岁", "7"));
        agelist.add(new Pickers("8岁", "8"));
        agelist.add(new Pickers("9岁", "9"));
        agelist.add(new Pickers("10岁", "10"));
        agelist.add(new Pickers("11岁", "11"));
        agelist.add(new Pickers("12岁", "12"));

        // Level ids are "1" and "2"; a stored "0" is treated as unset during prefill below.
        levellist.add(new Pickers("0基础", "1"));
        levellist.add(new Pickers("非0基础", "2"));

        age_L = findViewById(R.id.age_L);
        age_L.setOnClickListener(this);
        level_L = findViewById(R.id.level_L);
        level_L.setOnClickListener(this);
        name_L = findViewById(R.id.name_L);
        name_L.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setVisibility(View.GONE);

        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.enter_infor_titletext));
        gostudy = findViewById(R.id.gostudy);
        // Starts disabled; the Check call at the end of this method enables it if prefill filled
        // every field.
        gostudy.setEnabled(false);
        gostudy.setOnClickListener(this);

        name = findViewById(R.id.name);
        // Only the name is typed, so only it needs a watcher; the other three fields are filled by
        // dialogs or an activity result, and those paths call Check themselves.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                Check();


            }
        });

        english_name = findViewById(R.id.english_name);
        age = findViewById(R.id.age);
        level = findViewById(R.id.level);

        // Type 1 from the caller only changes the button label.
        if (getIntent().getExtras().getInt("type", 0) == 1) {
            gostudy.setText("去测评");
        }


        if (!TextUtils.isEmpty(userSession.englishName)) {
            english_name.setText(userSession.englishName);
            Settext(english_name);
        }

        // "0" counts as unset, so a stored age of 0 leaves the field empty and ageindex null.
        if (!TextUtils.isEmpty(userSession.age) && !userSession.age.equals("0")) {
            age.setText(userSession.age + "岁");
            ageindex = userSession.age;
            Settext(age);
        }

        if (!TextUtils.isEmpty(userSession.realName)) {
            // Setting the name fires the watcher, which calls Check before level is prefilled; the
            // final Check below settles the button state.
            name.setText(userSession.realName);
            Settext(name);
        }


        if (!TextUtils.isEmpty(userSession.basicEnglish) && !userSession.basicEnglish.equals("0")) {
            basicindex = userSession.basicEnglish;

            // Maps the stored id to its label, e.g. "2" to "非0基础"; an id matching no entry leaves
            // the level text empty while basicindex keeps the id, so Check keeps the button
            // disabled.
            for (int i = 0; i < levellist.size(); i++) {

                if (levellist.get(i).getShowId().equals(basicindex)) {
                    level.setText(levellist.get(i).getShowConetnt());
                }

            }

            Settext(level);

        }

        Check();
    }


    /**
     * Marks a field as filled with bold, size 20 text in the input color; nothing resets this
     * style.
     */
    private void Settext(TextView view) {
        view.setTextColor(getResources().getColor(R.color.inputcodetextcolor));
        view.setTextSize(20);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    /**
     * Shows the age wheel as a full-width dialog at the bottom, opening on the position that
     * matches ageindex and writing back only on confirm.
     */
    private void ChoiceAge(TextView textView, List<Pickers> list) {
        // Single-element arrays let the anonymous listeners below change values held by these
        // final locals.
        final String[] cpoycontent = {""};

        View v = LayoutInflater.from(this).inflate(R.layout.choiceagedialog, null, false);

        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(v);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();

        pickerscrlllview = v.findViewById(R.id.pickerscrlllview);

        if (list.size() > 0) {
            int index = 0;

            // An empty label means no choice yet, so the wheel starts on the first entry and
            // ageindex becomes "3" as soon as the dialog opens. Cancelling still leaves the label
            // empty, so Check keeps the button disabled.
            if (TextUtils.isEmpty(age.getText().toString())) {

                cpoycontent[0] = list.get(0).getShowConetnt();
                ageindex = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);

            } else {

                // Linear search for ageindex: with "7" the match is position 4, so the wheel opens
                // on "7岁". With no match, position 0 is used and the pending label stays empty.
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).getShowId().equals(ageindex)) {
                        index = i;
                        cpoycontent[0] = list.get(i).getShowConetnt();
                        ageindex = list.get(i).getShowId();
                    }

                }

                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(index);

            }

        }

        // The wheel choice is held until confirm, which writes both the label and ageindex.
        final String[] cpoyid = {ageindex};
        // Scrolling only updates the pending label and id; cancel discards them.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {


            @Override

            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--银行：" + pickers.getShowConetnt());
                cpoycontent[0] = pickers.getShowConetnt();
                cpoyid[0] = pickers.getShowId();

            }

        });

        TextView concel = v.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.Point(EnterInformationActivity.this,"Age_Concle");
                myDialog.dismiss();
            }
        });


        TextView sure = v.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.Point(EnterInformationActivity.this,"Age_Submit");
                myDialog.dismiss();

                // Confirming without scrolling writes back the values prepared when the dialog
                // opened.
                ageindex = cpoyid[0];
                textView.setText(cpoycontent[0]);
                Settext(textView);
                Check();
            }
        });

    }


    /**
     * Same flow as ChoiceAge, applied to the level wheel with basicindex and its own layout.
     */
    private void ChoiceCC(TextView textView, List<Pickers> list) {
        final String[] cpoycontent = {""};

        View v = LayoutInflater.from(this).inflate(R.layout.choicesexdialog, null, false);

        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(v);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();

        pickerscrlllview = v.findViewById(R.id.pickerscrlllview);

        if (list.size() > 0) {

            int index = 0;

            // With no level shown, basicindex is set to "1" on opening, before any confirm.
            if (TextUtils.isEmpty(level.getText().toString())) {

                cpoycontent[0] = list.get(0).getShowConetnt();
                basicindex = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);

            } else {

                // With basicindex "2", the match is position 1; an unmatched id keeps position 0.
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).getShowId().equals(basicindex)) {
                        index = i;

                        cpoycontent[0] = list.get(i).getShowConetnt();
                        basicindex = list.get(i).getShowId();

                    }
                }

                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(index);
            }

        }

        // The wheel choice is held until confirm, which writes both the label and basicindex.
        final String[] cpoyid = {basicindex};
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--" + pickers.getShowConetnt());
                cpoycontent[0] = pickers.getShowConetnt();
                cpoyid[0] = pickers.getShowId();
            }
        });

        TextView concel = v.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.Point(EnterInformationActivity.this,"BaseEnglist_Concle");
                myDialog.dismiss();
            }
        });


        TextView sure = v.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.Point(EnterInformationActivity.this,"BaseEnglist_Submit");
                myDialog.dismiss();
                basicindex = cpoyid[0];
                textView.setText(cpoycontent[0]);
                Settext(textView);
                Check();
            }
        });

    }


    /**
     * The session is stored before the request, so the entered values persist locally even if the
     * request fails.
     */
    private void SaveData(Map<String, String> map) {

        SharedPreferencesUtil.putBean(this, "user", userSession);

        // This activity is the listener, so the reply arrives in onSuccess or onError.
        NetWorkUtil.SaveUser_Infor(this, map, this);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancel or any other result code leaves english_name unchanged; a missing "name" gives
        // empty text, which Check treats as unfilled.
        if (requestCode == 1000 && resultCode == RESULT_OK) {

            english_name.setText(data.getExtras().getString("name", ""));
            Settext(english_name);
            Check();

        }


    }


    @Override
    public void onSuccess(Object object) {

        // Responses are told apart by class; the two checks are independent and both run.
        if (object instanceof UserInforBean) {
            userInforBean = (UserInforBean) object;

            if (userInforBean.isSuccess()) {

                // Only a save with the success flag set goes on to BinLession; otherwise this
                // method does nothing and shows no message.
                NetWorkUtil.BinLession(this, this);
            }

        }

        if (object instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) object;

            // Closes with the same RESULT_OK and type 1 as the back key.
            if (updatePasswordBean.isSuccess()) {

                intent = new Intent();
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();

            }

        }

    }


    @Override
    public void onError(String mas) {
        // Request errors are shown as a toast, and the screen stays open so the user can submit
        // again.
        Tools.ShowToast(this, mas);
    }




    /**
     * Left empty, as this screen has nothing to refresh.
     */
    @Override
    public void closeRefresh() {

    }
}
