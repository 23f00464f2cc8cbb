/*
 * Collects a child's English name, age, English level and avatar, saves them to the stored user
 * session and to the server, then binds a lesson and closes the screen. initEventAndData loads the
 * session from shared preferences, fills the labels and requests the avatar choices. Each field
 * opens a bottom dialog or another activity, and each confirmed change reruns Check, which enables
 * the submit button only when name, age and level are all filled. Network replies arrive in
 * onSuccess, which acts by bean type: the avatar list fills imagelist, a successful save starts
 * the lesson binding, and the binding reply sets RESULT_OK and finishes. A photo uploaded after
 * request codes 1 or 2 reports its URL back through an EventBus MessageEvent.
 */
package com.evnetro.project.Activity.PersonInformation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Base.MessageEvent;
import com.evnetro.project.Beans.AliOSSBean;
import com.evnetro.project.Beans.ChoiceImageBean;
import com.evnetro.project.Beans.EnterInformationBean;
import com.evnetro.project.Beans.Pickers;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.getPhotoFromPhotoAlbum;
import com.evnetro.project.Views.CircleImageView;
import com.evnetro.project.Views.CustomRecyclerView;
import com.evnetro.project.Views.PickerScrollView;
import com.evnetro.project.adapter.ChoiceUserimage_Adapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EnableDragToClose
public class BaseInformationActivity extends BaseActivity implements View.OnClickListener, RetrofitListener, BaseQuickAdapter.OnItemChildClickListener {
    //自定义控件
    private ImageView back;
    /**
     * Shown while a photo upload is pending; onError reads its visibility to tell whether an
     * upload was in flight.
     */
    private RelativeLayout loading_R;
    private TextView GoToLession, englishname_text, englishage_text, englishbase_text;
    private CircleImageView userimage;
    private UserSession userSession;
    /**
     * Reassigned each time the age or level dialog opens, so it points at the picker of the last
     * dialog shown.
     */
    private PickerScrollView pickerscrlllview;
    //数据model
    private AliOSSBean aliOSSBean;
    private UserInforBean userInforBean;
    private ChoiceImageBean choiceImageBean;
    private EnterInformationBean enterInformationBean;
    /**
     * Filled once by GetListData; each Pickers pairs a display label with an id, and the id is
     * what goes into the session and the request.
     */
    private List<Pickers> agelist = new ArrayList<>();
    private List<Pickers> levellist = new ArrayList<>();
    /**
     * ageindex and basicindex hold the chosen ids ("3" to "12" and "1" or "2"), seeded from the
     * session; photoPath is the local photo path that onSuccess reads again when upload
     * credentials arrive.
     */
    private String ageindex, basicindex, photoPath;
    /**
     * Position last tapped in the avatar grid; it starts at 0, so confirming without tapping uses
     * the first avatar, and it keeps its value across dialog openings.
     */
    private int Choiceindex = 0;
    /**
     * Avatar options from the server; each item's type flag marks the one currently selected in
     * the grid.
     */
    private List<ChoiceImageBean.DataBean> imagelist = new ArrayList<>();
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baseinformation;
    }

    @Override
    public void closeRefresh() {

    }

    /**
     * Routes every click registered in initEventAndData; each field opens its own chooser, and
     * GoToLession submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.userimage:
                ChoiceImage(userimage, imagelist);
                break;
            case R.id.englishname_text:
                // The name is chosen in another activity and comes back under request code 1000 in
                // onActivityResult.
                intent = new Intent(this, PersonChoiceNameActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1000);
                break;
            case R.id.englishage_text:
                ChoiceAge(agelist);
                break;
            case R.id.englishbase_text:
                ChoiceCC(levellist);
                break;
            case R.id.GoToLession:
                // The session is updated before the map is built, so the stored copy and the
                // request carry the same values; name comes from the label, while age and level
                // come from the ids, not the shown text.
                userSession.englishName = englishname_text.getText().toString();
                userSession.age = ageindex;
                userSession.basicEnglish = basicindex;

                Map<String, String> nameMap = new HashMap<>();
                nameMap.put("userId", userSession.userid);
                nameMap.put("age", userSession.age);
                nameMap.put("englishName", userSession.englishName);
                nameMap.put("basicEnglish", userSession.basicEnglish);
                // Holds the last avatar picked from the grid or uploaded, or else the value loaded
                // from preferences.
                nameMap.put("avatarUrl", userSession.avatarUrl);

                SaveData(nameMap);

                break;
            default:
                break;
        }
    }

    /**
     * Writes the session locally before posting, so the local copy is kept even if the request
     * fails; the UserInforBean reply is handled in onSuccess.
     */
    private void SaveData(Map<String, String> nameMap) {
        SharedPreferencesUtil.putBean(this, "user", userSession);
        NetWorkUtil.SaveUser_Infor(this, nameMap, this);
    }

    @Override
    protected void initEventAndData() {
        // The picker lists must exist before any dialog can open, so they are built first.
        GetListData();

        EventBus.getDefault().register(this);

        // A session must already be stored under "user"; its fields are read directly on the next
        // lines.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        ageindex = userSession.age;
        basicindex = userSession.basicEnglish;

        /*注册*/
        AppManager.getAppManager().addActivity(this);

        loading_R = (RelativeLayout) findViewById(R.id.loading_R);

        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        userimage = (CircleImageView) findViewById(R.id.userimage);
        // Memory and disk caches are skipped, so the avatar is fetched from its URL each time the
        // screen opens.
        Glide.with(this)
                .load(userSession.avatarUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.person_userimaeg)
                .error(R.mipmap.user_image)
                .centerCrop()
                .into(userimage);

        userimage.setOnClickListener(this);

        back.setOnClickListener(this);

        GoToLession = (TextView) findViewById(R.id.GoToLession);
        englishname_text = (TextView) findViewById(R.id.englishname_text);
        englishname_text.setOnClickListener(this);

        englishage_text = (TextView) findViewById(R.id.englishage_text);
        englishage_text.setOnClickListener(this);

        englishbase_text = (TextView) findViewById(R.id.englishbase_text);
        englishbase_text.setOnClickListener(this);

        GoToLession.setOnClickListener(this);

        /*标题设置*/
        setTitle(getResources().getString(R.string.enter_infor_titletext));
        /*填充数据*/
        GetData();

        // An empty age or "0" counts as unset and leaves the label blank, which keeps the button
        // disabled; otherwise the raw id is shown, e.g. "7" rather than the picker text.
        if (!TextUtils.isEmpty(userSession.age) && !userSession.age.equals("0"))
            englishage_text.setText(userSession.age);

        // Level ids "1" and "2" map to two string resources; any other value leaves the label
        // empty.
        if (!TextUtils.isEmpty(userSession.basicEnglish) && !userSession.basicEnglish.equals("0")) {
            if (userSession.basicEnglish.equals("1"))
                englishbase_text.setText(getResources().getString(R.string.babyenglishbase0_text));
            if (userSession.basicEnglish.equals("2"))
                englishbase_text.setText(getResources().getString(R.string.babyenglishbase1_text));
        }

        if (!TextUtils.isEmpty(userSession.englishName))
            englishname_text.setText(userSession.englishName);

        // Sets the button state for the values just loaded.
        Check();
    }

    /**
     * Ages 3 to 12 give ten entries and levels give two; this runs only from initEventAndData, and
     * a second call would add the entries again.
     */
    private void GetListData() {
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

        levellist.add(new Pickers("0基础", "1"));
        levellist.add(new Pickers("非0基础", "2"));
    }

    /**
     * The ChoiceImageBean reply is appended to imagelist in onSuccess; until then the avatar
     * dialog shows an empty grid.
     */
    private void GetData() {
        NetWorkUtil.GetChoiceUserImage(this, this);
    }

    //选择年龄
    private void ChoiceAge(List<Pickers> list) {

        // Arrays let the anonymous listeners below write these values; stute holds the label of
        // the current choice.
        final String[] stute = {""};
        //获取dialog布局
        View view = LayoutInflater.from(this).inflate(R.layout.choiceagedialog, null, false);

        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);

        /*获得window*/
        Window window = myDialog.getWindow();
        /*设置动画进入效果*/
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // 设置宽度

        myDialog.show();

        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

        int select = 0;

        // With an empty label the first entry is preselected and ageindex becomes "3" at once;
        // otherwise the entry whose id equals ageindex is selected, e.g. "5" selects index 2.
        if (list.size() > 0) {
            if (TextUtils.isEmpty(englishage_text.getText().toString())) {
                stute[0] = list.get(0).getShowConetnt();
                ageindex = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                // If no id matches, select stays 0 and stute stays empty, so confirming without
                // scrolling writes an empty label.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getShowId().equals(ageindex)) {
                        stute[0] = list.get(i).getShowConetnt();
                        ageindex = list.get(i).getShowId();
                        select = i;
                    }
                }
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(select);
            }
        }

        // Starts from the current id so that confirming without scrolling keeps it.
        final String[] picked = {ageindex};
        /*设置监听*/
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                // Scrolling changes only these local copies; the fields change on confirm.
                stute[0] = pickers.getShowConetnt();
                picked[0] = pickers.getShowId();
            }
        });

        /*取消*/
        view.findViewById(R.id.concel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.Point(BaseInformationActivity.this, "Age_Concle");
                myDialog.dismiss();
            }
        });

        /*确定*/
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.Point(BaseInformationActivity.this, "Age_Submit");
                myDialog.dismiss();
                // The label and ageindex only change on confirm. Cancel leaves both as they were.
                ageindex = picked[0];
                englishage_text.setText(stute[0]);
                Check();
            }
        });

    }

    //选择英语基础
    private void ChoiceCC(List<Pickers> list) {
        // Works like ChoiceAge for the two English levels, with ids "1" and "2" and the level
        // label.
        final String[] stute = {""};
        //获取dialog布局
        View view = LayoutInflater.from(this).inflate(R.layout.choicesexdialog, null, false);

        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);

        /*获得window*/
        Window window = myDialog.getWindow();
        /*设置动画进入效果*/
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // 设置宽度

        myDialog.show();

        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

        int select = 0;

        if (list.size() > 0) {
            // An empty label preselects the first level and sets basicindex to "1" as the dialog
            // opens; otherwise the entry matching basicindex is selected.
            if (TextUtils.isEmpty(englishbase_text.getText().toString())) {
                stute[0] = list.get(0).getShowConetnt();
                basicindex = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getShowId().equals(basicindex)) {
                        stute[0] = list.get(i).getShowConetnt();
                        basicindex = list.get(i).getShowId();
                        select = i;
                    }
                }
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(select);
            }
        }

        // Confirming without scrolling keeps the current basicindex.
        final String[] picked = {basicindex};
        /*设置监听*/
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--" + pickers.getShowConetnt());
                stute[0] = pickers.getShowConetnt();
                picked[0] = pickers.getShowId();
            }
        });

        /*取消*/
        view.findViewById(R.id.concel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.Point(BaseInformationActivity.this, "BaseEnglist_Concle");
                myDialog.dismiss();
            }
        });

        /*确定*/
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.Point(BaseInformationActivity.this, "BaseEnglist_Submit");
                myDialog.dismiss();
                basicindex = picked[0];
                englishbase_text.setText(stute[0]);
                Check();
            }
        });

    }

    /**
     * Shows the avatar options in a three-column grid; taps on items reach onItemChildClick, which
     * moves Choiceindex, and submit applies that index.
     */
    private void ChoiceImage(ImageView imageView, List<ChoiceImageBean.DataBean> list) {
        //获取dialog布局
        View view = LayoutInflater.from(this).inflate(R.layout.choiceimagedialog, null, false);
        //自定义dialog
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);

        /*获得window*/
        Window window = myDialog.getWindow();
        /*设置动画进入效果*/
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // 设置宽度

        myDialog.show();

        CustomRecyclerView recycleview = (CustomRecyclerView) view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        NewSpaceItemDecoration decoration = new NewSpaceItemDecoration(48, 0);
        recycleview.addItemDecoration(decoration);

        ChoiceUserimage_Adapter adapter = new ChoiceUserimage_Adapter();
        // The adapter shares imagelist itself, so the selection flags set in onItemChildClick show
        // here.
        adapter.setNewData(list);
        recycleview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        //确定
        TextView submit = (TextView) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // With no options loaded the dialog just closes and nothing changes.
                if (list.isEmpty()) return;
                Glide.with(BaseInformationActivity.this).load(list.get(Choiceindex).getAvatarUrl())
                        .fitCenter()
                        .into(imageView);
                // Only the session changes here; the server gets the new URL when the form is
                // submitted.
                userSession.avatarUrl=list.get(Choiceindex).getAvatarUrl();
            }
        });


    }

    /*重写方法*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the camera, 2 the album and 1000 the name chooser; results for any other code
        // are ignored.
        switch (requestCode) {
            case 1://相机
                if (resultCode == RESULT_OK) {
                    // From API 24 the path comes from Tool.cameraSavePath, before that from the
                    // encoded path of Tool.uri; both are set in Tool.
                    if (Build.VERSION.SDK_INT >= 24) {
                        //获取图片地址  String
                        photoPath = String.valueOf(Tool.cameraSavePath);
                    } else {
                        photoPath = Tool.uri.getEncodedPath();
                    }
                    // The local photo is previewed at once, before the upload finishes.
                    Glide.with(this).load(photoPath).centerCrop().into(userimage);
                    loading_R.setVisibility(View.VISIBLE);
                    // Asks for upload credentials; the AliOSSBean reply continues the upload in
                    // onSuccess.
                    NetWorkUtil.UplodImage(this, this);
                }
                break;
            case 2://相册
                if (resultCode == RESULT_OK) {
                    //获取图片路径
                    photoPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    Glide.with(this).load(photoPath).centerCrop().into(userimage);
                    loading_R.setVisibility(View.VISIBLE);
                    NetWorkUtil.UplodImage(this, this);
                }
                break;
            case 1000://英文名
                if (resultCode == RESULT_OK) {

                    // An absent name extra gives an empty label, which keeps the button disabled.
                    englishname_text.setText(data.getExtras().getString("name", ""));
                    Check();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Fields are checked in order name, age, level; the first empty one disables the button with
     * the grey background, and only when all three are filled does it turn enabled with white
     * text.
     */
    private void Check() {
        // The text color is reset first, so a button that was enabled goes back to the disabled
        // color when a field empties.
        GoToLession.setTextColor(getResources().getColor(R.color.color3));
        if (TextUtils.isEmpty(englishname_text.getText().toString())) {
            GoToLession.setEnabled(false);
            GoToLession.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
        } else if (TextUtils.isEmpty(englishage_text.getText().toString())) {
            GoToLession.setEnabled(false);
            GoToLession.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
        } else if (TextUtils.isEmpty(englishbase_text.getText().toString())) {
            GoToLession.setEnabled(false);
            GoToLession.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
        } else {
            GoToLession.setEnabled(true);
            GoToLession.setTextColor(getResources().getColor(R.color.white));
            GoToLession.setBackground(getResources().getDrawable(R.drawable.appcolor_circular25dp));
        }
    }

    /**
     * Each reply type has its own branch, so one call runs at most one of them.
     */
    @Override
    public void onSuccess(Object data) {
        if (data instanceof AliOSSBean) {
            aliOSSBean = (AliOSSBean) data;
            if (aliOSSBean.isSuccess()) {
                // Passes the picked photo and the temporary credentials to Tool, whose upload
                // result comes back as a MessageEvent to onMoonEvent.
                Tool.ReturnImageUrl(this, photoPath, aliOSSBean.getData().getAccessKeyId(),
                        aliOSSBean.getData().getAccessKeySecret(),
                        aliOSSBean.getData().getSecurityToken(),
                        aliOSSBean.getData().getBucketName());
            }
        }
        if (data instanceof UserInforBean) {
            userInforBean = (UserInforBean) data;
            // Only a successful save goes on to bind the lesson; otherwise nothing happens and the
            // screen stays open.
            if (userInforBean.isSuccess()) {
                NetWorkUtil.BinLession(this, this);
            }
        }
        if (data instanceof ChoiceImageBean) {
            choiceImageBean = (ChoiceImageBean) data;
            imagelist.addAll(choiceImageBean.getData());
        }
        // The binding reply ends the flow: the caller gets RESULT_OK and the activity closes,
        // whatever the reply holds.
        if (data instanceof EnterInformationBean) {
            enterInformationBean = (EnterInformationBean) data;
            intent = new Intent();
            setResult(RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the register call in initEventAndData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //接收文件上传的返回结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // A non-empty message is taken as the uploaded avatar URL; it ends the loading state and
        // is sent on the next submit.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getMessage()) && event.getMessage() != null) {
                loading_R.setVisibility(View.GONE);
                userSession.avatarUrl = event.getMessage();
            }
        }
    }

    @Override
    public void onError(String nsg) {
        // Errors show a toast. A pending avatar upload also hides the loading view and restores the preview.
        Tool.ShowToast(this, nsg);
        if (loading_R.getVisibility() == View.VISIBLE) {
            loading_R.setVisibility(View.GONE);
            // The session still holds the earlier avatar URL, since avatarUrl changes only after a
            // successful upload event, so the preview goes back to it.
            Glide.with(this).load(userSession.avatarUrl).placeholder(R.mipmap.person_userimaeg)
                    .error(R.mipmap.user_image).centerCrop().into(userimage);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the item's userimage view are handled.
        switch (view.getId()) {
            case R.id.userimage:
                // All flags are cleared before one is set, so at most one avatar is marked as
                // chosen.
                for (int i = 0; i < imagelist.size(); i++) {
                    imagelist.get(i).type = false;
                }
                Choiceindex = position;
                imagelist.get(position).type = true;
                // Resetting the data redraws the grid with the new mark.
                adapter.setNewData(imagelist);
                break;
        }
    }

}
