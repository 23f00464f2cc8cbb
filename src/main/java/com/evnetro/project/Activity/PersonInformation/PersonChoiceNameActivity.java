/*
 * Lets the user pick an English name for a chosen sex, from a recommended grid, from a list
 * grouped by index letter with a letter side bar, or by typing and picking a search suggestion.
 * Choosing a sex requests both name lists, and the replies come back through onSuccess, which
 * refills the shared static lists that the adapters display. Each text change reformats the input
 * and requests suggestions. Picking a name fills the input, marks the pick and enables submit. The
 * intent extra type decides the exit: 1 saves the name to the server and moves on to
 * PersonTeacherActivity, and 2 returns the name to the caller.
 */
package com.evnetro.project.Activity.PersonInformation;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.EnglishNameBean;
import com.evnetro.project.Beans.RecommendEnglishNameBean;
import com.evnetro.project.Beans.SeachBean;
import com.evnetro.project.Beans.UserInforBean;
import com.evnetro.project.MainActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Tools.UserSession;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Utils.WordUtil;
import com.evnetro.project.Views.CircleImageView;
import com.evnetro.project.Views.CustomRecyclerView;
import com.evnetro.project.Views.SideBar;
import com.evnetro.project.adapter.ChoiceAdapter;
import com.evnetro.project.adapter.ChoiceHeardname_Adapter;
import com.evnetro.project.adapter.Searchlist_Adapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EnableDragToClose()
public class PersonChoiceNameActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private LinearLayout man_L;
    private CircleImageView manimage;
    private TextView manname;
    private LinearLayout women_L;
    private CircleImageView womanimage;
    private TextView womanname;
    private CustomRecyclerView namelist;
    /**
     * Public static, like the other static views, adapters and lists here, so other classes can
     * reach it without an activity reference; onDestroy nulls or clears them.
     */
    public static EditText input_englishname;
    private CustomRecyclerView commendlist;
    public static TextView Choicenamesubmit;
    private UserSession userSession;
    public static ChoiceAdapter choiceAdapter;
    public static ChoiceHeardname_Adapter heardname_adapter;
    /**
     * Recommended names for the header grid; heardname_adapter is given this same list object, so
     * onSuccess refills it in place. type 1 marks the picked entry and 0 marks every other one.
     */
    public static List<RecommendEnglishNameBean.DataBean> mList = new ArrayList<>();
    /**
     * Name groups, each with an index letter from getIndex and its names in getNikeName; the side
     * bar scrolls by matching a letter against getIndex.
     */
    public static List<EnglishNameBean.DataBean> beanlist = new ArrayList<>();
    private View HeardView;
    private LinearLayout turn_L;
    private MediaPlayer mediaPlayer;
    /**
     * Sex of the lists now shown, 1 or 2; turn_L reuses it to fetch a fresh set of
     * recommendations.
     */
    private int currentSex = 1;
    /**
     * Last name picked from the grid or the search list; in type 2 this, not the input text, is
     * returned to the caller.
     */
    public static String Choicename;
    private UserInforBean userInforBean;
    private RecommendEnglishNameBean recommendEnglishNameBean;
    private SideBar right_side;
    private Intent intent;
    private LinearLayout namelist_L;
    private ImageView back;
    private EnglishNameBean englishNameBean;
    private TextView tiaoguo;
    private RecyclerView search_list;
    private Searchlist_Adapter searchlist_adapter;
    /**
     * Search rows: the current input first, then the server's matches.
     */
    private ArrayList<String> searchlist = new ArrayList<>();
    private SeachBean seachBean;
    private Editable etext;
    /**
     * Input text at the moment the last successful search reply was applied.
     */
    public static String Keyword = "";
    /**
     * Set just before a grid pick writes the name into the input, so the watcher hides the search
     * list for that one change and then clears the flag.
     */
    public static boolean showlist = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personchoicename;
    }

    @Override
    protected void initEventAndData() {
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        mediaPlayer = new MediaPlayer();
        // These lists are static and may still hold data from an earlier instance, so they are
        // emptied before any adapter uses them.
        beanlist.clear();
        mList.clear();
        search_list = findViewById(R.id.search_list);
        search_list.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_list.setLayoutManager(linearLayoutManager);
        search_list.addItemDecoration(new SpaceItemDecoration(1));
        searchlist_adapter = new Searchlist_Adapter();
        searchlist_adapter.setNewData(searchlist);
        search_list.setAdapter(searchlist_adapter);
        search_list.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchlist_adapter.setOnItemChildClickListener(this);
        namelist_L = findViewById(R.id.namelist_L);
        input_englishname = findViewById(R.id.input_englishname);
        input_englishname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // If capitalize changes the text, writing it back fires this watcher again,
                    // and the nested call skips the rewrite once capitalize returns the text
                    // unchanged; the cursor is then moved to the end, because setText moves it to
                    // the start.
                    String input_str = WordUtil.capitalize("" + input_englishname.getText().toString());
                    if (!input_str.equals("" + input_englishname.getText().toString())) {
                        input_englishname.setText("" + input_str);
                        input_englishname.setSelection(input_englishname.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Non-empty text shows the suggestion list unless a grid pick set showlist. Empty
                // text returns to the full lists, disables submit and clears every selection mark,
                // so nothing stays highlighted after the name is erased.
                if (!TextUtils.isEmpty(input_englishname.getText().toString())) {
                    search_list.setVisibility(View.VISIBLE);
                    if (showlist) {
                        search_list.setVisibility(View.GONE);
                        showlist = false;
                    }
                } else {
                    namelist_L.setVisibility(View.VISIBLE);
                    search_list.setVisibility(View.GONE);
                    Choicenamesubmit.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
                    Choicenamesubmit.setEnabled(false);
                    for (int i = 0; i < beanlist.size(); i++) {
                        for (int j = 0; j < beanlist.get(i).getNikeName().size(); j++) {
                            beanlist.get(i).getNikeName().get(j).type = 0;
                        }
                    }
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).type = 0;
                    }
                    heardname_adapter.setNewData(mList);
                    choiceAdapter.setNewData(beanlist);
                }
                // A single letter never counts as a name, so submit is disabled even if a pick had
                // enabled it.
                if (input_englishname.getText().toString().length() == 1) {
                    Choicenamesubmit.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
                    Choicenamesubmit.setEnabled(false);
                }
                // A search is requested on every change, including an empty input; the reply is
                // handled by onSuccess.
                NetWorkUtil.GetNameInformation(PersonChoiceNameActivity.this, input_englishname.getText().toString(), PersonChoiceNameActivity.this);
            }
        });
        tiaoguo = findViewById(R.id.tiaoguo);
        tiaoguo.setOnClickListener(this);
        AppManager.getAppManager().addActivity(this);
        right_side = findViewById(R.id.right_side);
        // Assigned after the watcher is registered; the watcher reads it only on a text change,
        // which comes later.
        Choicenamesubmit = findViewById(R.id.Choicenamesubmit);
        Choicenamesubmit.setOnClickListener(this);
        Choicenamesubmit.setEnabled(false);
        man_L = findViewById(R.id.man_L);
        man_L.setOnClickListener(this);
        women_L = findViewById(R.id.women_L);
        women_L.setOnClickListener(this);
        manimage = findViewById(R.id.manimage);
        womanimage = findViewById(R.id.womanimage);
        manname = findViewById(R.id.manname);
        womanname = findViewById(R.id.womanname);

        namelist = findViewById(R.id.namelist);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        namelist.setLayoutManager(linearLayoutManager1);
        namelist.addItemDecoration(new SpaceItemDecoration(24));
        choiceAdapter = new ChoiceAdapter();
        choiceAdapter.setNewData(beanlist);
        namelist.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemChildClickListener(this);
        // The header and heardname_adapter must exist before CheckSex requests recommendations,
        // since onSuccess writes into that adapter.
        choiceAdapter.setHeaderView(getHeadView(namelist));
        CheckSex(1);
        GetHeardData(1);
        right_side.setOnLetterTouchedChangeListener(new SideBar.onLetterTouchedChangeListener() {
            @Override
            public void onTouchedLetterChange(String letter) {
                // Searches the letter groups currently in beanlist. If no group
                // matches, index stays 0 and the list scrolls to the first group.
                int index = 0;
                for (int i = 0; i < beanlist.size(); i++) {
                    if (beanlist.get(i).getIndex().equals(letter)) {
                        index = i;
                    }
                }
                // +1 skips the header view
                namelist.scrollToPosition(index + 1);
            }
        });
        // getExtras() returns null when the intent carries no extras, so callers must pass type.
        // Type 2 shows back and hides skip; any other value shows skip.
        if (getIntent().getExtras().getInt("type", 1) == 2) {
            tiaoguo.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            Choicenamesubmit.setText(getResources().getString(R.string.choice_text));
        } else {
            tiaoguo.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            Choicenamesubmit.setText(getResources().getString(R.string.Loginnext));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static references so they no longer point at this activity's views and
        // adapters after it is gone, then releases the player.
        choiceAdapter = null;
        heardname_adapter = null;
        input_englishname = null;
        Choicenamesubmit = null;
        Choicename = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        beanlist.clear();
        mList.clear();
    }

    private void CheckSex(int sex) {
        currentSex = sex;
        // Restyles both avatars as unselected, then highlights the one for sex; a value other than
        // 1 or 2 leaves both plain but still requests lists for it.
        manimage.setBorderColor(getResources().getColor(R.color.white));
        womanimage.setBorderColor(getResources().getColor(R.color.white));
        manname.setTextColor(getResources().getColor(R.color.color2));
        womanname.setTextColor(getResources().getColor(R.color.color2));
        if (sex == 1) {
            manimage.setBorderColor(getResources().getColor(R.color.color5));
            manname.setTextColor(getResources().getColor(R.color.black));
        } else if (sex == 2) {
            womanimage.setBorderColor(getResources().getColor(R.color.color5));
            womanname.setTextColor(getResources().getColor(R.color.black));
        }
        AddE(sex);
        GetHeardData(sex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Type 2 closes only this screen; otherwise back closes every activity AppManager
                // tracks.
                if (getIntent().getExtras().getInt("type", 1) == 2) {
                    AppManager.getAppManager().finishActivity();
                } else {
                    AppManager.getAppManager().finishAllActivity();
                }
                break;
            case R.id.tiaoguo:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.man_L:
                // Switching sex reloads both lists, so any earlier pick is no longer shown and
                // submit stays disabled until a new pick; Choicename keeps its old value.
                CheckSex(1);
                Choicenamesubmit.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
                Choicenamesubmit.setEnabled(false);
                break;
            case R.id.women_L:
                CheckSex(2);
                Choicenamesubmit.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
                Choicenamesubmit.setEnabled(false);
                break;
            case R.id.turn_L:
                // Empties the grid, then asks for a new set of recommendations for the current
                // sex.
                mList.clear();
                GetHeardData(currentSex);
                break;
            case R.id.Choicenamesubmit:
                // Type 1 saves the input text, not Choicename, as the English name; the reply is
                // handled by onSuccess.
                if (getIntent().getExtras().getInt("type", 1) == 1) {
                    userSession.englishName = input_englishname.getText().toString();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userId", userSession.userid);
                    params.put("englishName", userSession.englishName);
                    NetWorkUtil.SaveUser_Infor(this, params, this);
                } else {
                    intent = new Intent();
                    intent.putExtra("name", Choicename);
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity();
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Grid pick: clears every mark in both lists, marks position in mList and refreshes
            // both adapters, so only one name shows as selected.
            case R.id.item_L:
                Tool.Point(this, "Choice_Englishname");
                for (int i = 0; i < beanlist.size(); i++) {
                    for (int j = 0; j < beanlist.get(i).getNikeName().size(); j++) {
                        beanlist.get(i).getNikeName().get(j).type = 0;
                    }
                }
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).type = 0;
                }
                mList.get(position).type = 1;
                Choicename = mList.get(position).getEnglishName();
                heardname_adapter.setNewData(mList);
                choiceAdapter.setNewData(beanlist);

                // setText below fires the watcher, and this flag makes it hide the search list
                // instead of showing it.
                showlist = true;
                input_englishname.setText(Choicename);
                Choicenamesubmit.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                Choicenamesubmit.setEnabled(true);
                etext = input_englishname.getText();
                Selection.setSelection(etext, etext.length());
                // reset() returns the reused player to the idle state that setDataSource needs,
                // which also stops a name still playing.
                try {
                    // prepareAsync() returns at once and playback starts when the audio is ready.
                    // Any failure is only logged and the selection stands.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(mList.get(position).getEnglishNameAudio());
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Search pick: setText fires the watcher, which shows the search list, so it is hidden
            // again right after.
            case R.id.item_search_L:
                Choicename = searchlist.get(position);
                input_englishname.setText(Choicename);
                namelist_L.setVisibility(View.VISIBLE);
                search_list.setVisibility(View.GONE);
                // Picking row 0 keeps the text as typed, since onSuccess puts the input first.
                if (!TextUtils.isEmpty(Choicename)) {
                    Choicenamesubmit.setBackground(getResources().getDrawable(R.drawable.appcolor_circular20dp));
                    Choicenamesubmit.setEnabled(true);
                }
                if (input_englishname.getText().toString().length() == 1) {
                    Choicenamesubmit.setBackground(getResources().getDrawable(R.drawable.color34_circular25dp));
                    Choicenamesubmit.setEnabled(false);
                }
                etext = input_englishname.getText();
                Selection.setSelection(etext, etext.length());
                softgo();
                break;
        }
    }

    public void softgo() {
        // toggleSoftInput flips the keyboard state rather than only hiding it, and HIDE_NOT_ALWAYS
        // leaves it open if the user opened it explicitly.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Required by RetrofitListener; this screen has no refresh state to close.
     */
    @Override
    public void closeRefresh() {

    }

    /**
     * 获取名字列表
     *
     * @param sex
     */
    private void AddE(int sex) {
        // The reply is handled in onSuccess, where it replaces beanlist.
        NetWorkUtil.GetEnglishNameList(this, sex, this);
    }

    /**
     * 获取头部数据
     *
     * @param sex
     */
    private void GetHeardData(int sex) {
        // The reply is handled in onSuccess, where it replaces mList.
        NetWorkUtil.GetrecommendEnglishNameList(this, sex, this);
    }

    private View getHeadView(RecyclerView mRecyclerView) {
        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // adds the header itself.
        HeardView = LayoutInflater.from(this).inflate(R.layout.choiceimage_heard_view, (ViewGroup) mRecyclerView.getParent(), false);
        commendlist = HeardView.findViewById(R.id.recycleview);
        // Three columns of recommended names.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        commendlist.setLayoutManager(gridLayoutManager);
        commendlist.addItemDecoration(new NewSpaceItemDecoration(10, 12));
        heardname_adapter = new ChoiceHeardname_Adapter();
        heardname_adapter.setNewData(mList);
        commendlist.setAdapter(heardname_adapter);
        heardname_adapter.setOnItemChildClickListener(this);
        // turn_L lives in the header, so its clicks reach onClick through this listener.
        turn_L = HeardView.findViewById(R.id.turn_L);
        turn_L.setOnClickListener(this);
        return HeardView;
    }

    /**
     * All requests share this listener, so each reply is dispatched by its type. Replies that
     * arrive after onDestroy, which nulls the static views and adapters, are ignored.
     */
    @Override
    public void onSuccess(Object o) {
        if (isDestroyed()) return;
        if (o instanceof SeachBean) {
            // Rebuilds the rows with the current input text first, then the matches; a reply whose
            // isSuccess is false leaves the old rows.
            seachBean = (SeachBean) o;
            if (seachBean.isSuccess()) {
                searchlist.clear();
                Keyword = input_englishname.getText().toString();
                searchlist.add(input_englishname.getText().toString());
                searchlist.addAll(seachBean.getData());
                searchlist_adapter.setNewData(searchlist);
            }
        }
        if (o instanceof EnglishNameBean) {
            // Clearing and refilling keeps the same list object the adapter holds, and setNewData
            // then redraws it.
            beanlist.clear();
            englishNameBean = (EnglishNameBean) o;
            beanlist.addAll(englishNameBean.getData());
            choiceAdapter.setNewData(beanlist);
        }
        if (o instanceof RecommendEnglishNameBean) {
            mList.clear();
            recommendEnglishNameBean = (RecommendEnglishNameBean) o;
            mList.addAll(recommendEnglishNameBean.getData());
            heardname_adapter.setNewData(mList);
        }
        if (o instanceof UserInforBean) {
            userInforBean = (UserInforBean) o;
            // Only a successful save moves on to PersonTeacherActivity and finishes this screen; a
            // failed one stays here and this method shows no message.
            if (userInforBean.isSuccess()) {
                intent = new Intent(this, PersonTeacherActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                AppManager.getAppManager().finishActivity();
            }
        }
    }

    @Override
    public void onError(String s) {
        // Shows the error text in a toast and leaves the screen as it was.
        Tool.ShowToast(this, s);
    }

}
