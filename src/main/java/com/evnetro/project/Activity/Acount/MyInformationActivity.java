/*
 * Shows and edits the signed-in user's profile: avatar, name, sex and age. The profile is the
 * UserSession bean stored in shared preferences under "user". Tapping a row opens a bottom dialog,
 * or for the name a separate screen whose result comes back through onActivityResult. Every
 * confirmed change updates the session object, writes it back to preferences and sends the changed
 * field with the user id through SaveData. The avatar choices are requested once at start and
 * arrive asynchronously in onSuccess, so the avatar dialog shows whatever has arrived by the time
 * it opens.
 */
package com.evnetro.project.Activity.Acount;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Adapter.ChoiceUserimage_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.UserSession;
import com.evnetro.project.Beans.ChoiceImageBean;
import com.evnetro.project.Beans.Pickers;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.CustomRecyclerView;
import com.evnetro.project.Views.PickerScrollView;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, grid child-click listener and network callback, so all three
 * dialogs and both network calls report back into this one object's fields.
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private TextView title;
    private ImageView back;

    private RelativeLayout image_R;
    private NiceImageView userimage;

    private RelativeLayout name_R;
    private TextView name;

    private RelativeLayout sex_R;
    private TextView sex;

    private RelativeLayout age_R;
    private TextView age;


    /**
     * Loaded in initEventAndData and changed in place by every edit; SaveData writes this same
     * object back, so it must be set before any dialog opens.
     */
    private UserSession userSession;
    //弹窗中的滚动选择控件
    private PickerScrollView pickerscrlllview;

    //性别选择的数据
    private List<Pickers> sexlist = new ArrayList<>();
    /**
     * Refilled from sexlist on every tap of the sex row and handed to the picker, so the picker
     * gets its own list object while sexlist keeps the fixed entries.
     */
    private List<Pickers> copysexlist = new ArrayList<>();
    //年龄选择的数据
    private List<Pickers> agelist = new ArrayList<>();
    /**
     * Same role as copysexlist, filled from agelist on each tap of the age row.
     */
    private List<Pickers> copyagelist = new ArrayList<>();
    //修改头像
    private List<ChoiceImageBean.DataBean> imagelist = new ArrayList<>();
    /**
     * Position of the avatar last tapped in the grid; it is not reset when the dialog closes, so
     * reopening the dialog and pressing Submit reuses the earlier tap.
     */
    private int Choiceindex = 0;
    /**
     * Holds the last avatar response; only its data list is used, appended to imagelist.
     */
    private ChoiceImageBean choiceImageBean;


    private Intent intent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinformation;
    }

    @Override
    public void onClick(View view) {
        // Listeners are set on the row containers in initEventAndData, so the ids here are the
        // rows rather than their inner texts.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.image_R:
                ChoiceImage(userimage, imagelist);
                break;
            case R.id.name_R:
                intent = new Intent(this, ChoiceNameActivity.class);
                // Request code 1000 is the one onActivityResult checks to pick up the new name.
                startActivityForResult(intent, 1000);
                break;
            case R.id.sex_R:
                copysexlist.clear();
                for (int i = 0; i < sexlist.size(); i++) {
                    copysexlist.add(sexlist.get(i));
                }
                ChoiceSex(sex, copysexlist);
                break;
            case R.id.age_R:
                copyagelist.clear();
                for (int i = 0; i < agelist.size(); i++) {
                    copyagelist.add(agelist.get(i));
                }
                ChoiceAge(age, copyagelist);
                break;
        }
    }


    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        // If getBean returns null, the field reads below throw, so a stored session is a
        // precondition for this screen.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");

        // Each Pickers pairs the label shown to the user with the id stored in the session and
        // sent to the server; sex ids are "1" and "2".
        sexlist.add(new Pickers("男", "1"));
        sexlist.add(new Pickers("女", "2"));
        //设置年龄数据
        agelist.add(new Pickers("3岁", "3"));
        // Ages run from 3 to 12, ten entries, each id being the bare number that is shown with 岁
        // appended.
        agelist.add(new Pickers("4岁", "4"));
        agelist.add(new Pickers("5岁", "5"));
        agelist.add(new Pickers("6岁", "6"));
        agelist.add(new Pickers("7岁", "7"));
        agelist.add(new Pickers("8岁", "8"));
        agelist.add(new Pickers("9岁", "9"));
        agelist.add(new Pickers("10岁", "10"));
        agelist.add(new Pickers("11岁", "11"));
        agelist.add(new Pickers("12岁", "12"));


        title = findViewById(R.id.title);
        title.setText("个人信息");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        image_R = findViewById(R.id.image_R);
        image_R.setOnClickListener(this);
        name_R = findViewById(R.id.name_R);
        name_R.setOnClickListener(this);
        sex_R = findViewById(R.id.sex_R);
        sex_R.setOnClickListener(this);
        age_R = findViewById(R.id.age_R);
        age_R.setOnClickListener(this);

        userimage = findViewById(R.id.userimage);
        Glide.with(this).load(userSession.avatarUrl).centerCrop().into(userimage);
        name = findViewById(R.id.name);
        name.setText(userSession.englishName);
        sex = findViewById(R.id.sex);
        // A sex of "0" means not set and leaves the text empty, which ChoiceSex later reads as
        // nothing chosen yet; "1" shows 男 and any other value shows 女.
        if ("0".equals(userSession.sex)) {
            sex.setText("");
        } else {
            if ("1".equals(userSession.sex)) {
                sex.setText("男");
            } else {
                sex.setText("女");
            }
        }

        age = findViewById(R.id.age);
        // Same convention for age: "0" is unset, otherwise the stored number, for example "7", is
        // shown as "7岁".
        if ("0".equals(userSession.age)) {
            age.setText("");
        } else {
            age.setText(userSession.age + "岁");
        }


        //获取可选头像
        NetWorkUtil.GetChoiceUserImage(this, this);

    }


    /**
     * 性别选择
     *
     * @param sextextView
     * @param list
     */
    private void ChoiceSex(TextView sextextView, List<Pickers> list) {
        // Single-element arrays let the anonymous listeners below change the pending label and id;
        // id starts at the stored sex.
        final String[] stute = {""};
        final String[] id = {userSession.sex};
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.choicesexdialog, null, false);
        // DialogTheme with bottom gravity, full width and wrap-content height gives a sheet at the
        // screen bottom; the same setup repeats in all three dialog methods.
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置动画效果
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();
        // The shared field is reassigned to this dialog's picker; ChoiceAge overwrites it the same
        // way.
        pickerscrlllview = view.findViewById(R.id.pickerscrlllview);
        if (list.size() > 0) {
            // With no sex shown yet, the first entry is preselected and kept as the pending choice.
            if (TextUtils.isEmpty(sex.getText().toString())) {
                stute[0] = list.get(0).getShowConetnt();
                id[0] = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                // Finds the entry whose id equals the stored sex, for example "2" matches i = 1,
                // giving label 女 and index 1; if nothing matches, index stays 0 and the label
                // stays empty.
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getShowId().equals(userSession.sex)) {
                        stute[0] = list.get(i).getShowConetnt();
                        userSession.sex = list.get(i).getShowId();
                        index = i;
                    }
                }
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(index);
            }

        }

        // The pending choice follows every scroll. Only Sure writes it to the session, preferences
        // and the server, and Cancel only closes the dialog.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--银行：" + pickers.getShowConetnt());
                stute[0] = pickers.getShowConetnt();
                id[0] = pickers.getShowId();
            }
        });
        TextView concel = view.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        TextView sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pair committed here is the last one set, either by the preselection above or
                // by the latest scroll; SaveData then sends {"sex": id} with the user id.
                myDialog.dismiss();
                sextextView.setText(stute[0]);
                userSession.sex = id[0];
                Map<String, String> map = new HashMap<>();
                map.put("sex", userSession.sex);
                SaveData(map);
            }
        });

    }

    /**
     * 年龄
     *
     * @param textView
     * @param list
     */
    private void ChoiceAge(TextView textView, List<Pickers> list) {
        // Follows the same steps as ChoiceSex for age, with its own layout and with Tools.Point
        // calls tagging Cancel and Submit.
        final String[] stute = {""};
        final String[] id = {userSession.age};
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.choiceagedialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置动画效果
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();
        pickerscrlllview = view.findViewById(R.id.pickerscrlllview);
        if (list.size() > 0) {
            // An empty age text, from a stored age of "0", preselects the first entry, 3岁 with id
            // "3".
            if (TextUtils.isEmpty(age.getText().toString())) {
                stute[0] = list.get(0).getShowConetnt();
                id[0] = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                int index = 0;
                // For example a stored age of "7" matches i = 4, so the picker opens on 7岁; an
                // unmatched age leaves index 0 and an empty label.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getShowId().equals(userSession.age)) {
                        stute[0] = list.get(i).getShowConetnt();
                        userSession.age = list.get(i).getShowId();
                        index = i;
                    }
                }
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(index);
            }

        }

        // As in the sex dialog, scrolling only updates the pending pair; the session changes only
        // on Sure.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--" + pickers.getShowConetnt());
                stute[0] = pickers.getShowConetnt();
                id[0] = pickers.getShowId();
            }
        });
        TextView concel = view.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel passes the Age_Concle tag to Tools.Point and discards the pending pair.
                Tools.Point(MyInformationActivity.this, "Age_Concle");
                myDialog.dismiss();
            }
        });

        TextView sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(MyInformationActivity.this, "Age_Submit");
                myDialog.dismiss();
                // Sets the visible text and the session age, then SaveData persists the session
                // and uploads {"age": id} plus the user id.
                textView.setText(stute[0]);
                userSession.age = id[0];
                Map<String, String> map = new HashMap<>();
                map.put("age", userSession.age);
                SaveData(map);
            }
        });

    }

    /**
     * 弹出选择图像
     *
     * @param imageView
     * @param list
     */
    private void ChoiceImage(final ImageView imageView, final List<ChoiceImageBean.DataBean> list) {
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.choiceimagedialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置动画效果
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();
        CustomRecyclerView recyclerView = view.findViewById(R.id.recycleview);
        // Three columns per row, with NewSpaceItemDecoration(48, 0) spacing the cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new NewSpaceItemDecoration(48, 0));

        // A new adapter is made on each opening but is given imagelist itself, so selection flags
        // set in onItemChildClick carry over to the next opening.
        ChoiceUserimage_Adapter adapter = new ChoiceUserimage_Adapter();
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);

        // Avatar taps go to onItemChildClick, which updates Choiceindex and the highlight.
        adapter.setOnItemChildClickListener(this);
        TextView submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Choiceindex is the last tapped position and starts at 0, so Submit without a tap
                // takes the first avatar. Until the avatar fetch has filled the list, Submit only
                // closes the dialog.
                if (Choiceindex >= list.size()) {
                    return;
                }
                // Loads the chosen URL into the avatar view before saving, so the screen changes
                // without waiting for the server reply.
                Glide.with(MyInformationActivity.this).load(list.get(Choiceindex).getAvatarUrl()).centerCrop().into(imageView);
                userSession.avatarUrl=list.get(Choiceindex).getAvatarUrl();
                Map<String, String> map = new HashMap<>();
                map.put("avatarUrl", userSession.avatarUrl);
                SaveData(map);


            }
        });
    }

    /**
     * 保存SP数据和网络数据
     *
     * @param map
     */
    private void SaveData(Map<String, String> map) {
        // Writes the whole session to preferences first, so the local copy changes even if the
        // upload then fails; the onError toast is then the only sign.
        SharedPreferencesUtil.putBean(this, "user", userSession);
        // The map holds only the changed field, so userId is added here and each request carries
        // it, for example sex plus userId.
        map.put("userId", userSession.userid);
        // The reply comes back through onSuccess or onError of this activity.
        NetWorkUtil.SaveUser_Infor(this, map, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the cell's userimage child count; clearing every flag and then setting the
        // tapped one leaves exactly one avatar marked, and setNewData rebinds the grid to show it.
        if (view.getId() == R.id.userimage) {
            for (int i = 0; i < imagelist.size(); i++) {
                imagelist.get(i).type = false;
            }
            Choiceindex = position;
            imagelist.get(position).type = true;
            adapter.setNewData(imagelist);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the name screen's request code with RESULT_OK is handled; a missing "name" extra
        // yields an empty name, which is still shown and saved.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            name.setText(data.getExtras().getString("name", ""));
            userSession.englishName = data.getExtras().getString("name", "");
            Map<String, String> map = new HashMap<>();
            map.put("englishName", userSession.englishName);
            SaveData(map);
        }
    }


    @Override
    public void onSuccess(Object object) {
        // Only avatar list replies are kept, appended to the list the avatar dialog reads; any
        // other reply type falls through unused.
        if (object instanceof ChoiceImageBean) {
            choiceImageBean = (ChoiceImageBean) object;
            imagelist.addAll(choiceImageBean.getData());
        }
    }

    @Override
    public void onError(String msg) {
        // Shows the message as a toast for either request; the session and preferences already
        // changed by SaveData are left as they are.
        Tools.ShowToast(this, msg);
    }

    @Override
    public void closeRefresh() {

    }
}
