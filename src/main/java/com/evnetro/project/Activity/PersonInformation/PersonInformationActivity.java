/*
 * Onboarding step where the user picks an age from 3 to 12 and one of two English levels before
 * continuing. Each pick rebuilds its list so that only the tapped row is marked, stores the value
 * on the session and checks again whether next can be enabled. Next sends userId, age and
 * basicEnglish to the server. A successful save triggers BinLession, and its reply opens
 * PersonChoiceNameActivity with type 1. Skip goes straight to MainActivity and closes all tracked
 * activities.
 */
package com.evnetro.project.Activity.PersonInformation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.EnterInformationBean;
import com.evnetro.project.Beans.PersonInformationAgeBean;
import com.evnetro.project.Beans.PersonInformationBaseBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.ChoicePersonAge_Adapter;
import com.evnetro.project.adapter.ChoicePersonBase_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonInformationActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private TextView tiaoguo;
    private TextView next;
    private UserSession userSession;
    private RecyclerView AgeRecycleView;
    private RecyclerView EnglishBaseRecycleView;
    /**
     * Ten rows, ages 3 to 12, rebuilt by GetAgeListData.
     */
    private ArrayList<PersonInformationAgeBean> agelist = new ArrayList<>();
    private ArrayList<PersonInformationBaseBean> baselist = new ArrayList<>();
    private ChoicePersonAge_Adapter choicePersonAge_adapter;
    private ChoicePersonBase_Adapter choicePersonBase_adapter;
    /**
     * Set by the row picks; next is enabled only when both are non-empty.
     */
    private String SelectAge;
    private String SelectBase;
    private Intent intent;
    private UserInforBean userInforBean;
    private EnterInformationBean enterInformationBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personinformation;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        // The lists are filled before the adapters are created, so setNewData receives full lists.
        GetAgeListData();
        GetBaseListData();
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        // Stays disabled until both an age and a level are picked.
        next.setEnabled(false);
        tiaoguo = findViewById(R.id.tiaoguo);
        tiaoguo.setOnClickListener(this);
        AgeRecycleView = findViewById(R.id.ageRecycleView);
        EnglishBaseRecycleView = findViewById(R.id.EnglishBaseRecycleView);
        GridLayoutManager line_layoutManager = new GridLayoutManager(this, 3);
        AgeRecycleView.setLayoutManager(line_layoutManager);
        AgeRecycleView.addItemDecoration(new SpaceItemDecoration(16));
        choicePersonAge_adapter = new ChoicePersonAge_Adapter();
        choicePersonAge_adapter.setNewData(agelist);
        AgeRecycleView.setAdapter(choicePersonAge_adapter);
        choicePersonAge_adapter.setOnItemChildClickListener(this);

        LinearLayoutManager x_layoutManager = new LinearLayoutManager(this);
        EnglishBaseRecycleView.setLayoutManager(x_layoutManager);
        EnglishBaseRecycleView.addItemDecoration(new SpaceItemDecoration(16));
        choicePersonBase_adapter = new ChoicePersonBase_Adapter();
        choicePersonBase_adapter.setNewData(baselist);
        EnglishBaseRecycleView.setAdapter(choicePersonBase_adapter);
        choicePersonBase_adapter.setOnItemChildClickListener(this);
    }

    private void GetAgeListData() {
        agelist.clear();
        // i runs from 3 to 12, giving ten rows; tapping position 2 yields age 5.
        for (int i = 3; i < 13; i++) {
            PersonInformationAgeBean bean = new PersonInformationAgeBean();
            bean.setAge("" + i);
            bean.setShow(false);
            agelist.add(bean);
        }
    }

    private void GetBaseListData() {
        // Two levels; onItemChildClick maps position 0 to basicEnglish 1 and position 1 to 2.
        baselist.clear();
        PersonInformationBaseBean bean1 = new PersonInformationBaseBean();
        bean1.setBase(getResources().getString(R.string.babyenglishbase0_text));
        bean1.setShow(false);
        baselist.add(bean1);
        PersonInformationBaseBean bean2 = new PersonInformationBaseBean();
        bean2.setBase(getResources().getString(R.string.babyenglishbase1_text));
        bean2.setShow(false);
        baselist.add(bean2);
    }

    private void ChangeType() {
        // Neither value is ever cleared, so once next is enabled it stays enabled.
        if (!TextUtils.isEmpty(SelectAge) && !TextUtils.isEmpty(SelectBase)) {
            next.setTextColor(getResources().getColor(R.color.white));
            next.setBackground(getResources().getDrawable(R.drawable.appcolor_circular25dp));
            next.setEnabled(true);
        } else {
            next.setTextColor(getResources().getColor(R.color.color3));
            next.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
            next.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tiaoguo:
                // Opens MainActivity, then closes every tracked activity, this one included.
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.next:
                Map<String, String> params = new HashMap<String, String>();
                // Sends the values the picks stored on the session: age as the number text and
                // basicEnglish as 1 or 2. The reply is handled by onSuccess.
                params.put("userId", userSession.userid);
                params.put("age", userSession.age);
                params.put("basicEnglish", userSession.basicEnglish);
                NetWorkUtil.SaveUser_Infor(this, params, this);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_age:
                // Rebuilding the list clears the previous mark, so only position ends up selected.
                GetAgeListData();
                agelist.get(position).setShow(true);
                choicePersonAge_adapter.setNewData(agelist);
                SelectAge = agelist.get(position).getAge();
                ChangeType();
                userSession.age = agelist.get(position).getAge();
                break;
            case R.id.item_base:
                GetBaseListData();
                baselist.get(position).setShow(true);
                choicePersonBase_adapter.setNewData(baselist);
                SelectBase = baselist.get(position).getBase();
                ChangeType();
                // The session stores the level as a code, 1 for the first row and 2 for the
                // second, while SelectBase keeps the displayed text.
                if (position == 0) {
                    userSession.basicEnglish = "1";
                } else if (position == 1) {
                    userSession.basicEnglish = "2";
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // A successful save is followed by BinLession; a failed one does nothing here.
        if (o instanceof UserInforBean) {
            userInforBean = (UserInforBean) o;
            if (userInforBean.isSuccess()) {
                NetWorkUtil.BinLession(this, this);
            }
        }
        // The BinLession reply moves on without checking a success flag: it opens the name step in
        // type 1 mode and finishes this screen.
        if (o instanceof EnterInformationBean) {
            enterInformationBean = (EnterInformationBean) o;
            intent = new Intent(this, PersonChoiceNameActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void onError(String s) {
        // Shows the error in a toast; the selections stay as they were.
        Tool.ShowToast(this, s);

    }

    @Override
    public void closeRefresh() {

    }
}
