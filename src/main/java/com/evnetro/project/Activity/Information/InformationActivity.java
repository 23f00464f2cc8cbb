/*
 * Shows the signed-in user's avatar, name, sex and age, read from the session bean stored under
 * "user", and lets the user edit each one. Sex and age are picked in bottom-sheet picker dialogs,
 * and the avatar is picked from a grid of images sent by the server. The name is edited in a
 * separate screen whose result returns through onActivityResult. Each confirmed change is written
 * into the shared UserSession and passed to SaveData, which stores it locally and sends it to the
 * server. The avatar list is requested once at start and filled later by onSuccess, so the image
 * dialog has no options until that reply arrives.
 */
package com.evnetro.project.Activity.Information;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.PersonInformation.PersonChoiceNameActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.ChoiceImageBean;
import com.evnetro.project.Beans.Pickers;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Views.CircleImageView;
import com.evnetro.project.Views.CustomRecyclerView;
import com.evnetro.project.Views.PickerScrollView;
import com.evnetro.project.adapter.ChoiceUserimage_Adapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own view click listener, network callback and adapter child-click listener,
 * so all three kinds of event arrive at methods of this class.
 */
@EnableDragToClose()
public class InformationActivity extends BaseActivity implements View.OnClickListener, RetrofitListener, BaseQuickAdapter.OnItemChildClickListener {

    private ImageView btn_toolbar_back;


    /**
     * Loaded once in initEventAndData and changed in place by every editor; SaveData stores the
     * whole object, so any field already changed on it is saved along with the edited one.
     */
    private UserSession userSession;
    private CircleImageView userimage;
    private RelativeLayout image_R;
    private RelativeLayout name_R;
    private TextView name;

    private RelativeLayout sex_R;
    private TextView sex;

    private TextView age;
    private RelativeLayout age_R;

    private PickerScrollView pickerscrlllview;
    /**
     * Fixed option lists built by SetListData; each entry pairs a shown label with the id that is
     * saved.
     */
    private List<Pickers> sexlist = new ArrayList<>();
    private List<Pickers> agelist = new ArrayList<>();
    /**
     * Starts empty and is filled only by onSuccess; the same list is given to the image dialog and
     * indexed by Choiceindex.
     */
    private List<ChoiceImageBean.DataBean> imagelist = new ArrayList<>();
    private ChoiceImageBean choiceImageBean;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        setTitle(getResources().getString(R.string.userinformationtitle));
        // Every screen field below is read from this bean with no null check, so a "user" bean
        // must already be stored before this screen opens.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        btn_toolbar_back = (ImageView) findViewById(R.id.btn_toolbar_back);
        btn_toolbar_back.setOnClickListener(this);
        image_R = (RelativeLayout) findViewById(R.id.image_R);
        image_R.setOnClickListener(this);
        name_R = (RelativeLayout) findViewById(R.id.name_R);
        name_R.setOnClickListener(this);
        sex_R = (RelativeLayout) findViewById(R.id.sex_R);
        sex_R.setOnClickListener(this);
        age_R = (RelativeLayout) findViewById(R.id.age_R);
        age_R.setOnClickListener(this);
        // The order matters: SetViewData assigns the userimage, name, sex and age views that
        // onClick later hands to the dialogs, and GetData goes last so the request starts once the
        // screen is set up.
        SetListData();
        SetViewData();
        GetData();

    }


    @Override
    public void closeRefresh() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.name_R:
                // Type 2 is passed to the name screen, and request code 1000 is the one
                // onActivityResult checks before it applies the returned name.
                intent = new Intent(this, PersonChoiceNameActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1000);
                break;
            case R.id.sex_R:
                ChoiceSex(sex, sexlist);
                break;
            case R.id.age_R:
                ChoiceAge(age, agelist);
                break;
            case R.id.image_R:
                ChoiceImage(userimage, imagelist);
                break;
        }

    }

    /**
     * Sex ids are "1" for man and "2" for woman. Age options run from 3 to 12, and each label is
     * the number plus the years suffix, e.g. id "5" is shown as "5" followed by that suffix.
     */
    private void SetListData() {
        sexlist.add(new Pickers(getResources().getString(R.string.man), "1"));
        sexlist.add(new Pickers(getResources().getString(R.string.women), "2"));
        agelist.add(new Pickers("3" + getResources().getString(R.string.years), "3"));
        agelist.add(new Pickers("4" + getResources().getString(R.string.years), "4"));
        agelist.add(new Pickers("5" + getResources().getString(R.string.years), "5"));
        agelist.add(new Pickers("6" + getResources().getString(R.string.years), "6"));
        agelist.add(new Pickers("7" + getResources().getString(R.string.years), "7"));
        agelist.add(new Pickers("8" + getResources().getString(R.string.years), "8"));
        agelist.add(new Pickers("9" + getResources().getString(R.string.years), "9"));
        agelist.add(new Pickers("10" + getResources().getString(R.string.years), "10"));
        agelist.add(new Pickers("11" + getResources().getString(R.string.years), "11"));
        agelist.add(new Pickers("12" + getResources().getString(R.string.years), "12"));
    }


    /**
     * The userimage, name, sex and age fields are only assigned here, so the dialogs opened from
     * onClick depend on this having run.
     */
    private void SetViewData() {
        userimage = (CircleImageView) findViewById(R.id.userimage);
        // Memory and disk caching are both turned off, so the avatar is fetched fresh each time;
        // the default user image shows while loading and on failure.
        Glide.with(this).load(userSession.avatarUrl).skipMemoryCache(true).placeholder(R.mipmap.user_image).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_image).centerCrop().into(userimage);
        name = (TextView) findViewById(R.id.name);
        name.setText(userSession.englishName);
        sex = (TextView) findViewById(R.id.sex);
        if (!TextUtils.isEmpty(userSession.sex)) {
            // Only "1" shows as man; any other non-empty value, such as "2", shows as woman.
            if ("1".equals(userSession.sex)) {
                sex.setText(getResources().getString(R.string.man));
            } else {
                sex.setText(getResources().getString(R.string.women));
            }
        } else {
            sex.setText("");
        }

        age = (TextView) findViewById(R.id.age);
        if (TextUtils.isEmpty(userSession.age)) {
            age.setText("");
        } else {
            // The stored age is a bare number, so the suffix is added here, e.g. "7" becomes "7"
            // plus the years text.
            age.setText(userSession.age + getResources().getString(R.string.years));
        }
    }

    private void GetData() {
        // The reply arrives in onSuccess with this activity as the listener.
        NetWorkUtil.GetChoiceUserImage(this, this);
    }


    /**
     * Opens a bottom sheet with a wheel of the given options. A pending label and id follow the
     * wheel, and only the sure button applies them to the text view and the session.
     */
    private void ChoiceSex(TextView sextextView, List<Pickers> list) {
        // One-element arrays let the anonymous listeners below change these captured locals; stute
        // holds the label to show and id holds the value to save, which starts as the stored sex.
        String[] stute = {""};
        String[] id = {userSession.sex};
        View myView = LayoutInflater.from(this).inflate(R.layout.choicesexdialog, null, false);
        Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(myView);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        // Anchors the dialog to the bottom edge at full screen width and only as tall as its
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        myDialog.show();
        // The picker is looked up in the inflated dialog view, and the field is replaced on each
        // opening.
        pickerscrlllview = (PickerScrollView) myView.findViewById(R.id.pickerscrlllview);
        if (list.size() > 0) {
            // With no stored sex, the first option is the pending choice, and every scroll
            // changes it. Only the sure button writes it to the session and persists it.
            if (TextUtils.isEmpty(userSession.sex)) {
                stute[0] = list.get(0).getShowConetnt();
                id[0] = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                int index = 0;
                // Finds the stored id in the options so the wheel opens on it; if no option
                // matches, index stays 0.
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

        // Each stop of the wheel replaces both pending values.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                stute[0] = pickers.getShowConetnt();
                id[0] = pickers.getShowId();
            }
        });

        TextView concel = (TextView) myView.findViewById(R.id.concel);
        // Cancel only closes the dialog, so the label and the session keep their old values.
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        TextView sure = (TextView) myView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                sextextView.setText(stute[0]);
                // The session is updated before SaveData, because SaveData stores the session
                // object itself.
                userSession.sex = id[0];
                Map<String, String> DataMap = new HashMap<>();
                DataMap.put("sex", userSession.sex);
                SaveData(DataMap);
            }
        });
    }

    /**
     * Works the same way as ChoiceSex but uses the age list, and it also reports an event through
     * Tool.Point when either button is pressed.
     */
    private void ChoiceAge(TextView agetextView, List<Pickers> list) {
        String[] stute = {""};
        String[] id = {userSession.age};
        View myView = LayoutInflater.from(this).inflate(R.layout.choiceagedialog, null, false);
        Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(myView);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        myDialog.show();
        pickerscrlllview = (PickerScrollView) myView.findViewById(R.id.pickerscrlllview);
        if (list.size() > 0) {
            // Same rule as the sex picker: with no stored age, the first option ("3") is the
            // pending choice until sure is pressed.
            if (TextUtils.isEmpty(userSession.age)) {
                stute[0] = list.get(0).getShowConetnt();
                id[0] = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                int index = 0;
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

        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                stute[0] = pickers.getShowConetnt();
                id[0] = pickers.getShowId();
            }
        });

        TextView concel = (TextView) myView.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Age_Concle" and "Age_Submit" are the event names sent for cancel and submit.
                Tool.Point(InformationActivity.this, "Age_Concle");
                myDialog.dismiss();
            }
        });
        TextView sure = (TextView) myView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.Point(InformationActivity.this, "Age_Submit");
                myDialog.dismiss();
                agetextView.setText(stute[0]);
                // The bare id, e.g. "8", is what gets stored and sent, while the text view shows
                // the label with the suffix.
                userSession.age = id[0];
                Map<String, String> DataMap = new HashMap<>();
                DataMap.put("age", userSession.age);
                SaveData(DataMap);
            }
        });
    }

    /**
     * Shows the server images in a grid. Tapping a tile goes to onItemChildClick, which records
     * Choiceindex, and submit then applies the image at that index.
     */
    private void ChoiceImage(ImageView imageView, List<ChoiceImageBean.DataBean> imagelist) {
        View myView = LayoutInflater.from(this).inflate(R.layout.choiceimagedialog, null, false);
        Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(myView);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(layoutParams.width, layoutParams.height);
        myDialog.show();
        CustomRecyclerView recyclerView = (CustomRecyclerView) myView.findViewById(R.id.recycleview);
        // Three tiles per row, with the spacing values passed to NewSpaceItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new NewSpaceItemDecoration(48, 0));
        ChoiceUserimage_Adapter adapter = new ChoiceUserimage_Adapter();
        adapter.setNewData(imagelist);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        TextView submit = (TextView) myView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Choiceindex is 0 unless a tile was tapped. Until the server list has arrived,
                // submit only closes the dialog.
                if (Choiceindex >= imagelist.size()) {
                    return;
                }
                // The chosen URL is shown in the avatar view and written to the session before it
                // is saved.
                Glide.with(InformationActivity.this).load(imagelist.get(Choiceindex).getAvatarUrl()).fitCenter().into(imageView);
                userSession.avatarUrl = imagelist.get(Choiceindex).getAvatarUrl();
                Map<String, String> DataMap = new HashMap<>();
                DataMap.put("avatarUrl", userSession.avatarUrl);
                SaveData(DataMap);
            }
        });
    }

    /**
     * Stores the whole session under "user", then sends only the changed field plus userId, e.g.
     * {"age":"8","userId":...}. The reply comes back through onSuccess or onError.
     */
    private void SaveData(Map<String, String> DataMap) {
        SharedPreferencesUtil.putBean(this, "user", userSession);
        DataMap.put("userId", userSession.userid);
        NetWorkUtil.SaveUser_Infor(this, DataMap, this);
    }

    @Override
    public void onSuccess(Object object) {
        // Only image-list replies are handled; replies from SaveData arrive here too and have no
        // effect.
        if (object instanceof ChoiceImageBean) {
            choiceImageBean = (ChoiceImageBean) object;
            // Appends to the list instead of replacing it, and the image dialog reads this same
            // list.
            imagelist.addAll(choiceImageBean.getData());
        }
    }


    @Override
    public void onError(String error) {
        // A failure from either the image-list request or a save is shown as a toast.
        Tool.ShowToast(this, error);
    }

    /**
     * Position of the last tapped tile. It keeps its value between dialog openings and is only
     * checked against the list size when submit is pressed.
     */
    private int Choiceindex = 0;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.userimage:
                // Clears every flag before setting the tapped one, so at most one tile is marked;
                // setNewData then redraws the grid.
                for (int i = 0; i < imagelist.size(); i++) {
                    imagelist.get(i).type = false;
                }
                Choiceindex = position;
                imagelist.get(position).type = true;
                adapter.setNewData(imagelist);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the name screen is applied, and a missing "name" extra
        // becomes an empty string, which is still saved.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            name.setText(data.getExtras().getString("name", ""));
            userSession.englishName = data.getExtras().getString("name", "");
            Map<String, String> DataMap = new HashMap<>();
            DataMap.put("englishName", userSession.englishName);
            SaveData(DataMap);
        }
    }
}
