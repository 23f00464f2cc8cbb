/*
 * Lets the user pick an English name for a chosen sex and hands it back to the caller as the
 * "name" extra with RESULT_OK. Two lists are shown: a grid of recommended names in the header of
 * the main list, backed by mList, and letter-grouped names, backed by beanlist. Network calls fill
 * both lists, and their results come back through onSuccess. The lists, adapters, chosen name and
 * submit button are static, so they are reset when the screen starts and cleared in onDestroy.
 * Tapping a recommended name marks it, enables submit and plays its audio, while switching sex
 * disables submit and reloads both lists.
 */
package com.evnetro.project.Activity.Acount;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Adapter.ChoiceAdapter;
import com.evnetro.project.Adapter.ChoiceHeardname_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.EnglishNameBean;
import com.evnetro.project.Beans.RecommendEnglishNameBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Views.CustomRecyclerView;
import com.evnetro.project.Views.SideBar;
import com.shehuan.niv.NiceImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChoiceNameActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private TextView title;
    private ImageView back;
    private LinearLayout man_L, women_L;
    private NiceImageView womanimage, manimage;
    private TextView manname, womanname;
    private CustomRecyclerView namelist;
    /**
     * Public and static; it is created in initEventAndData and set to null in onDestroy.
     */
    public static ChoiceAdapter choiceAdapter;
    public static ChoiceHeardname_Adapter heardname_adapter;
    private View HeardView;
    private CustomRecyclerView recycleview;
    private Intent intent;
    /**
     * Recommended names for the header grid. An item's type is 1 when it is the selected one and 0
     * otherwise.
     */
    public static List<RecommendEnglishNameBean.DataBean> mList = new ArrayList<>();
    /**
     * Groups of names for the main list. Each group has an index letter used by the side bar, and
     * its nickname items carry a type flag that is cleared on each selection.
     */
    public static List<EnglishNameBean.DataBean> beanlist = new ArrayList<>();
    private LinearLayout turn_L;
    /**
     * Name taken from the last grid tap; it stays null until a tap and is returned on submit.
     */
    public static String Choicename;
    public static TextView Choicenamesubmit;
    private RecommendEnglishNameBean recommendEnglishNameBean;
    private EnglishNameBean englishNameBean;
    private SideBar right_side;
    /**
     * 1 for man and 2 for woman; the reshuffle button reuses it.
     */
    private int currentSex = 1;
    /**
     * Plays the audio of the last tapped name. It is released before each new one and in
     * onDestroy.
     */
    private MediaPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choicename;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        choiceAdapter = null;
        heardname_adapter = null;
        Choicenamesubmit = null;
        Choicename = null;
        beanlist.clear();
        mList.clear();

    }

    @Override
    protected void initEventAndData() {
        // The lists are static and may still hold data from an earlier instance, so they are
        // emptied before the adapters bind to them.
        beanlist.clear();
        mList.clear();
        AppManager.getAppManager().addActivity(this);
        right_side = findViewById(R.id.right_side);
        Choicenamesubmit = findViewById(R.id.Choicenamesubmit);
        Choicenamesubmit.setOnClickListener(this);
        // Submit stays disabled until a recommended name is tapped.
        Choicenamesubmit.setEnabled(false);

        title = (TextView) findViewById(R.id.title);
        title.setText("选择英文名");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        man_L = (LinearLayout) findViewById(R.id.man_L);
        man_L.setOnClickListener(this);
        women_L = findViewById(R.id.women_L);
        women_L.setOnClickListener(this);
        manimage = findViewById(R.id.manimage);
        womanimage = findViewById(R.id.womanimage);
        manname = (TextView) findViewById(R.id.manname);
        womanname = (TextView) findViewById(R.id.womanname);
        namelist = findViewById(R.id.namelist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChoiceNameActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        namelist.setLayoutManager(linearLayoutManager);
        namelist.addItemDecoration(new SpaceItemDecoration(24));
        choiceAdapter = new ChoiceAdapter();
        choiceAdapter.setNewData(beanlist);
        namelist.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemChildClickListener(this);
        // The header must exist before CheckSex runs, because getHeadView creates
        // heardname_adapter, which onSuccess uses when recommendations arrive.
        choiceAdapter.setHeaderView(getHeadView(namelist));
        // CheckSex(1) highlights the man option and requests both lists; GetHeardData(1) then
        // requests the recommendations once more.
        CheckSex(1);
        GetHeardData(1);
        //右侧提示索引字母
        right_side.setOnLetterTouchedChangeListener(new SideBar.onLetterTouchedChangeListener() {
            @Override
            public void onTouchedLetterChange(String letter) {
                // Only the first 26 groups are checked. The last group whose index equals the
                // touched letter wins, and 0 stays when none matches. The +1 skips the header row,
                // so a match at group 3 scrolls to adapter position 4.
                int position = 0;
                for (int i = 0; i < 26 && i < beanlist.size(); i++) {
                    if (beanlist.get(i).getIndex().equals(letter)) {
                        position = i;
                    }
                }
                namelist.scrollToPosition(position + 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.man_L:
                // Changing sex reloads both lists, which no longer show an earlier pick as marked,
                // and submit is disabled again.
                CheckSex(1);
                Choicenamesubmit.setBackgroundColor(getResources().getColor(R.color.color16));
                Choicenamesubmit.setEnabled(false);
                break;
            case R.id.women_L:
                CheckSex(2);
                Choicenamesubmit.setBackgroundColor(getResources().getColor(R.color.color16));
                Choicenamesubmit.setEnabled(false);
                break;
            case R.id.turn_L:
                // Reshuffle asks for recommendations for the highlighted sex.
                mList.clear();
                GetHeardData(currentSex);
                break;
            case R.id.Choicenamesubmit:
                intent = new Intent();
                // Choicename holds the last grid tap, and the caller reads it from the "name"
                // extra.
                intent.putExtra("name", Choicename);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Resets both borders and labels to color4, then highlights the chosen side with color5 and
     * black. It then requests both lists for that sex. A value other than 1 or 2 leaves neither
     * side highlighted but still sends both requests.
     */
    private void CheckSex(int sex) {
        currentSex = sex;
        manimage.setBorderColor(getResources().getColor(R.color.color4));
        womanimage.setBorderColor(getResources().getColor(R.color.color4));
        manname.setTextColor(getResources().getColor(R.color.color4));
        womanname.setTextColor(getResources().getColor(R.color.color4));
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters register this listener, and position is used as an index into mList. The
        // type flag is cleared on every name in both lists and set on the tapped recommended name.
        // Both adapters are then rebound so the marks redraw, and submit turns yellow and is
        // enabled.
        if (view.getId() == R.id.item_L) {
            Tools.Point(this, "Choice_Englishname");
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
            Choicenamesubmit.setBackgroundColor(getResources().getColor(R.color.appyellewcolor));
            Choicenamesubmit.setEnabled(true);
            try {
                // The previous player is released before a new one is made, so at most one player
                // exists at a time.
                if (player != null) {
                    player.release();
                }
                MediaPlayer mp = new MediaPlayer();
                player = mp;
                mp.setDataSource(mList.get(position).getEnglishNameAudio());
                // prepareAsync() returns at once and playback starts when the source is ready.
                // Only an IOException from setDataSource is caught.
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer p) {
                        p.start();
                    }
                });
                mp.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void AddE(int sex) {
        NetWorkUtil.GetEnglishNameList(this, sex, this);
    }

    private void GetHeardData(int sex) {
        NetWorkUtil.GetrecommendEnglishNameList(this, sex, this);
    }

    private View getHeadView(RecyclerView mCustomRecyclerView) {
        // The list's parent is passed only for layout params; attachToRoot is false, so the
        // adapter attaches the view as its header.
        HeardView = LayoutInflater.from(this).inflate(R.layout.choiceimage_heard_view, (ViewGroup) mCustomRecyclerView.getParent(), false);
        recycleview = HeardView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview.addItemDecoration(new NewSpaceItemDecoration(10, 12));
        heardname_adapter = new ChoiceHeardname_Adapter();
        // The grid has three columns and shares mList and this activity's click listener.
        heardname_adapter.setNewData(mList);
        recycleview.setAdapter(heardname_adapter);
        heardname_adapter.setOnItemChildClickListener(this);
        turn_L = HeardView.findViewById(R.id.turn_L);
        turn_L.setOnClickListener(this);

        return HeardView;
    }

    @Override
    public void onSuccess(Object response) {
        // Responses are told apart by type. Each one replaces the matching static list and rebinds
        // its adapter, and the two kinds may arrive in either order.
        if (response instanceof EnglishNameBean) {
            beanlist.clear();
            englishNameBean = (EnglishNameBean) response;
            beanlist.addAll(englishNameBean.getData());
            choiceAdapter.setNewData(beanlist);
        }
        if (response instanceof RecommendEnglishNameBean) {
            mList.clear();
            recommendEnglishNameBean = (RecommendEnglishNameBean) response;
            mList.addAll(recommendEnglishNameBean.getData());
            heardname_adapter.setNewData(mList);
        }

    }

    @Override
    public void onError(String errorCode) {
        // errorCode is shown to the user as it is.
        Tools.ShowToast(this, errorCode);
    }

    @Override
    public void closeRefresh() {

    }
}
