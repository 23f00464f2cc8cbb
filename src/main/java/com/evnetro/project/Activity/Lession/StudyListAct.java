/*
 * Loads a course package through one of two network calls and shows it as a horizontally scrolling
 * list of units, each holding course cards, with a strip of unit tabs above it. onResume starts
 * the load, and the reply comes back through onSuccess. onSuccess fills the matching backing list
 * and adapter, rebuilds the tabs, scrolls to the course whose row number matches the package's
 * location, and adds a footer that loads the next level. Later handlers compare the adapter
 * attached to lessionlist with adapter or adapter1 to decide whether enterRoomBean or couseBean is
 * current. The scroll listener and tab clicks keep the flagged tab and the title text in step with
 * the leftmost visible unit.
 */
package com.evnetro.project.Activity.Lession;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.WebViews.WebviewActivity;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.BookZhiboBean;
import com.evnetro.project.Beans.CouseBean;
import com.evnetro.project.Beans.DaKaBean;
import com.evnetro.project.Beans.EnterRoomBean;
import com.evnetro.project.Beans.TimeBean;
import com.evnetro.project.Beans.UnitClickBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.MusicPlayService;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.ShowSpaceItemDecoration;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Views.CustomRecyclerView;
import com.evnetro.project.adapter.ChoiceCourseList_Adapter1;
import com.evnetro.project.adapter.ChoiceCourseList_Adapter2;
import com.evnetro.project.adapter.NewLessionUnit_Adapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a package as a horizontal list of units with their course cards, plus a strip of unit tabs
 * kept in step with it. The "type" extra picks the data source to load; a next level loaded from
 * the footer then fills the list, so the checks on the package shown go by the list's adapter.
 */
public class StudyListAct extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener {

    /**
     * Horizontal strip of unit tabs, backed by Unitlistdata through Unitadapter.
     */
    private RecyclerView Unitlist;
    /**
     * Adapter for EnterRoom replies. Handlers compare lessionlist.getAdapter() with this object to
     * tell which bean is shown.
     */
    private ChoiceCourseList_Adapter1 adapter;
    /**
     * Layout manager of lessionlist; Fristlocation and smoothMoveToPosition scroll the unit list
     * through it.
     */
    private LinearLayoutManager shi_layoutManager;
    /**
     * Adapter for CouseBean replies, used for type 2 and for every next level loaded from the
     * footer.
     */
    private ChoiceCourseList_Adapter2 adapter1;
    private NewLessionUnit_Adapter Unitadapter;
    /**
     * Backing list of adapter. Each successful EnterRoom reply clears and refills it in place, so
     * the adapter keeps the same list object.
     */
    private List<EnterRoomBean.DataBean.CourseListVOBean.UnitListBean> mlist = new ArrayList<>();
    /**
     * Backing list of adapter1, refilled in place by each successful CouseBean reply.
     */
    private List<CouseBean.DataBean.UnitListBean> mlist1 = new ArrayList<>();
    private CustomRecyclerView lessionlist;
    /**
     * Unit and course indexes of the course whose row number equals locationposion. A load with no
     * matching course keeps the previous values, which are 0 before any load.
     */
    public int unitposition;
    public int courseposition;
    /**
     * Row number of the course to locate. It is static, so the last loaded value is shared with
     * every instance and read again by ListmoveShowFinger.
     */
    public static int locationposion;
    private ImageView location_leftimage;
    private ImageView location_rightimage;
    private ImageView daohang;
    private ImageView zhibo;
    private ImageView dakai;
    private ImageView fanhui;
    private RelativeLayout next;
    private RelativeLayout backlist_R;
    private RelativeLayout list_R;
    private TextView change;
    private TextView xx_num;
    private TextView unit_texttitle;
    private LinearLayout change_L;
    private LinearLayout location_L;
    /**
     * Last EnterRoom reply, static, and replaced before its isSuccess is checked.
     */
    public static EnterRoomBean enterRoomBean;
    /**
     * Last package reply, static, and also replaced before its isSuccess is checked.
     */
    public static CouseBean couseBean;
    private Intent intent;
    private DaKaBean daKaBean;
    private BookZhiboBean bookZhiboBean;
    private SpinKitView spin_kit;


    private View HreadView;
    private View FootView;


    /**
     * Holds one entry per unit of the shown package, in unit order, so a tab's position equals
     * that unit's position in lessionlist. After each rebuild, exactly one entry is flagged.
     */
    private ArrayList<UnitClickBean> Unitlistdata = new ArrayList<>();

    /**
     * Mirrors whether list_R is visible; starts false to match the GONE set at the end of
     * initEventAndData.
     */
    private boolean UnitShow = false;

    @Override
    protected void initEventAndData() {
        // Registered with AppManager so that the fanhui and change_L handlers can close this
        // activity through finishActivity.
        AppManager.getAppManager().addActivity(this);

        spin_kit = ((SpinKitView) findViewById(R.id.spin_kit));


        unit_texttitle = findViewById(R.id.unit_texttitle);
        location_L = findViewById(R.id.location_L);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        list_R = findViewById(R.id.list_R);
        daohang = findViewById(R.id.daohang);
        daohang.setOnClickListener(this);
        backlist_R = findViewById(R.id.backlist_R);


        change = findViewById(R.id.change);
        xx_num = findViewById(R.id.xx_num);
        change_L = findViewById(R.id.change_L);
        change_L.setOnClickListener(this);
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        dakai = findViewById(R.id.dakai);
        dakai.setOnClickListener(this);
        zhibo = findViewById(R.id.zhibo);
        zhibo.setOnClickListener(this);


        location_leftimage = findViewById(R.id.location_leftimage);
        location_leftimage.setOnClickListener(this);
        // Only the right image shows at first; both images share one case in onClick.
        location_leftimage.setVisibility(View.GONE);

        location_rightimage = findViewById(R.id.location_rightimage);
        location_rightimage.setOnClickListener(this);

        lessionlist = findViewById(R.id.Lessionlist);
        lessionlist.setHasFixedSize(true);
        shi_layoutManager = new LinearLayoutManager(this);
        shi_layoutManager.setSmoothScrollbarEnabled(true);
        shi_layoutManager.setAutoMeasureEnabled(true);
        // Units run left to right; the horizontal smoothScrollBy in Fristlocation depends on this
        // orientation.
        shi_layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        lessionlist.setLayoutManager(shi_layoutManager);
        //加入分割线
        lessionlist.addItemDecoration(new ShowSpaceItemDecoration(
                0
        ));


        adapter = new ChoiceCourseList_Adapter1();
        adapter1 = new ChoiceCourseList_Adapter2();
        // Binds the backing lists now, so later clear and addAll calls on the same lists show up
        // through setNewData.
        adapter.setNewData(mlist);
        adapter1.setNewData(mlist1);
        // Type 1 shows adapter and type 2 shows adapter1, with 1 used when the extra is absent.
        // Any other value leaves lessionlist without an adapter until a successful reply sets one.
        if (getIntent().getExtras().getInt("type", 1) == 1) {
            lessionlist.setAdapter(adapter);
        } else if (getIntent().getExtras().getInt("type", 1) == 2) {
            lessionlist.setAdapter(adapter1);
        }
        //listview滑动监听
        lessionlist.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because lessionlist was given a LinearLayoutManager above.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://当屏幕停止滚动
                        // Example: if unit 2 is leftmost, i is 2, the tab whose unitid equals unit
                        // 2's id gets the flag, and its name becomes the title.
                        int i = layoutManager.findFirstVisibleItemPosition();
                        for (int j = 0; j < Unitlistdata.size(); j++) {
                            // The id to compare comes from the bean behind the adapter now shown,
                            // so the tabs follow the list actually on screen.
                            if (recyclerView.getAdapter() == adapter) {
                                if (Unitlistdata.get(j).getUnitid() == enterRoomBean.getData().getCourseListVO().getUnitList().get(i).getUnitId()) {
                                    Unitlistdata.get(j).setFlag(true);
                                    unit_texttitle.setText(Unitlistdata.get(j).getUnitName());
                                } else {
                                    Unitlistdata.get(j).setFlag(false);
                                }
                            }
                            if (recyclerView.getAdapter() == adapter1) {
                                if (Unitlistdata.get(j).getUnitid() == couseBean.getData().getUnitList().get(i).getUnitId()) {
                                    Unitlistdata.get(j).setFlag(true);
                                    unit_texttitle.setText(Unitlistdata.get(j).getUnitName());
                                } else {
                                    Unitlistdata.get(j).setFlag(false);
                                }
                            }

                        }
                        // Rebinds the tab strip so that the new flags are drawn.
                        Unitadapter.setNewData(Unitlistdata);


                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://当屏幕在拖动值
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING://当屏幕固定了值
                        break;
                }


            }


        });


        Unitlist = findViewById(R.id.Unitlist);
        Unitlist.setHasFixedSize(true);
        // A LayoutManager can belong to only one RecyclerView, so the tab strip gets its own
        // instance.
        LinearLayoutManager unit_layoutManager = new LinearLayoutManager(this);
        unit_layoutManager.setSmoothScrollbarEnabled(true);
        unit_layoutManager.setAutoMeasureEnabled(true);
        unit_layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        Unitlist.setLayoutManager(unit_layoutManager);
        //加入分割线
        Unitlist.addItemDecoration(new SpaceItemDecoration(
                0
        ));

        //适配器
        Unitadapter = new NewLessionUnit_Adapter();
        //关联数据

        Unitadapter.setNewData(Unitlistdata);

        Unitlist.setAdapter(Unitadapter);
        // The activity receives child clicks from all three adapters, but onItemChildClick acts
        // only on R.id.unit_text.
        Unitadapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter1.setOnItemChildClickListener(this);
        // The tab panel stays hidden until the daohang button toggles it.
        list_R.setVisibility(View.GONE);

    }


    /**
     * Jumps lessionlist at once to put unit wai at the left edge. 200 ms later, it scrolls further
     * right by nei course widths of qb_px_185 + qb_px_6 pixels; for example, nei = 2 scrolls by 2
     * × (qb_px_185 + qb_px_6). The delay lets the jump lay out the unit first. If
     * findViewByPosition still returns null, the second scroll is skipped.
     */
    public void Fristlocation(int wai, int nei) {

        shi_layoutManager.scrollToPositionWithOffset(wai, 0);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                View unitView = shi_layoutManager.findViewByPosition(wai);
                if (unitView == null) {
                    return;
                }
                RecyclerView itemRecyclerView = (RecyclerView) unitView.findViewById(R.id.lessionlist);
                int height = itemRecyclerView.getHeight() / Math.max(1, itemRecyclerView.getAdapter().getItemCount());

                lessionlist.smoothScrollBy((getResources().getDimensionPixelOffset(R.dimen.qb_px_185) + getResources().getDimensionPixelSize(R.dimen.qb_px_6)) * nei, 0);


            }
        };
        // Runs on the main thread through the activity's handler.
        handler.postDelayed(runnable, 200);
    }

    /**
     * Created while the activity is built on the main thread, so runnables posted here may touch
     * views.
     */
    Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so coming back from WebviewActivity fetches
        // the package again and rebuilds tabs and footer.
        if (getIntent().getExtras().getInt("type", 1) == 1) {
            GetData();
        }
        if (getIntent().getExtras().getInt("type", 1) == 2) {
            // "couseid" defaults to 0 when the extra is absent.
            GetPackageData(getIntent().getExtras().getInt("couseid", 0));
        }
        // Sends MusicPlayService a TimeBean with flag 0 under "command" on each resume.
        Intent intent = new Intent(this, MusicPlayService.class);
        TimeBean timeBean = new TimeBean();
        timeBean.setFlag(0);
        intent.putExtra("command", timeBean);
        startService(intent);

    }

    private void GetData() {
        // The reply arrives in onSuccess as an EnterRoomBean, or in onError.
        NetWorkUtil.EnterRoom(this, this);
    }

    private void GetPackageData(int i) {
        // The reply arrives as a CouseBean. onResume uses this for type 2, and the footer uses it
        // to load the next level.
        NetWorkUtil.GetnewCouseList(this, i, this);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mystudylist;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // The parameter named adapter hides the field here. Position i is the tab's index, because
        // only tab views carry R.id.unit_text.
        switch (view.getId()) {
            case R.id.unit_text:
                Tool.CreatVoice(this);
                for (int j = 0; j < Unitlistdata.size(); j++) {
                    if (j == i) {
                        Unitlistdata.get(j).setFlag(true);
                        unit_texttitle.setText(Unitlistdata.get(j).getUnitName());
                    } else {
                        Unitlistdata.get(j).setFlag(false);
                    }
                }
                Unitadapter.setNewData(Unitlistdata);
                // Tab index i equals unit index i, because Unitlistdata is built in unit order.
                smoothMoveToPosition(i);
                break;

        }
    }

    /**
     * Builds the footer showing the next-level text. Its click loads the next level's package id
     * from the bean now shown. That reply is a CouseBean, so the list then moves to adapter1.
     * FootView keeps only the last footer built.
     */
    private View getFootView(RecyclerView parent, String str) {

        FootView = LayoutInflater.from(this).inflate(R.layout.lession_foot, null, false);
        TextView text = FootView.findViewById(R.id.nexttext);
        text.setText(str);
        LinearLayout next = FootView.findViewById(R.id.next_L);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lessionlist.getAdapter() == adapter) {
                    GetPackageData(enterRoomBean.getData().getCourseListVO().getNextLevelPackageId());
                } else if (lessionlist.getAdapter() == adapter1) {
                    GetPackageData(couseBean.getData().getNextLevelPackageId());
                }
            }
        });
        return FootView;
    }

    /**
     * Inflates with the parent's parent supplying layout params but does not attach the view, so
     * the caller has to add it.
     */
    private View getUnitHeardView(RecyclerView parent) {
        HreadView = LayoutInflater.from(this).inflate(R.layout.lessionunit_heardview, (ViewGroup) parent.getParent(), false);

        return HreadView;
    }

    /**
     * Part of RetrofitListener; this screen has nothing to refresh.
     */
    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object object) {
        // Each reply type is checked separately; a type not listed here is ignored.
        if (object instanceof DaKaBean) {
            daKaBean = (DaKaBean) object;
            if (daKaBean.isSuccess()) {

                // Example: a shown package id of 42 gives Contants.DaKaUrl + "42&showConsole=1".
                String url = "";
                if (lessionlist.getAdapter() == adapter) {
                    url = Contants.DaKaUrl + enterRoomBean.getData().getCourseListVO().getPackageId() + "&showConsole=1";
                } else {
                    url = Contants.DaKaUrl + couseBean.getData().getPackageId() + "&showConsole=1";
                }

                // Only msgType 1 or 2 opens the dialog; any other value shows nothing.
                if (daKaBean.getData().getMsgType() == 1) {
                    Tool.DaKaLessionDialog(this, 1, url);
                } else if (daKaBean.getData().getMsgType() == 2) {
                    Tool.DaKaLessionDialog(this, 2, url);
                }

            }
        }
        // Answers the BookZhiBo request made by zhibo. On success, the returned data opens in
        // WebviewActivity with an empty title; on failure, the server message is toasted.
        if (object instanceof BookZhiboBean) {

            bookZhiboBean = (BookZhiboBean) object;
            if (bookZhiboBean.isSuccess()) {
                intent = new Intent(this, WebviewActivity.class);
                if (getIntent().getExtras().getInt("type", 1) == 1) {
                    intent.putExtra("url", bookZhiboBean.getData());
                } else {
                    intent.putExtra("url", bookZhiboBean.getData());
                }

                intent.putExtra("title", "");
                startActivity(intent);
            } else {
                Tool.ShowToast(this, bookZhiboBean.getMsg());
            }

        }

        // Unitlistdata and mlist are emptied only after isSuccess is checked, so a failed reply
        // keeps both lists as they were.
        if (object instanceof EnterRoomBean) {
            // The spinner hides whether or not the reply succeeded.
            spin_kit.setVisibility(View.GONE);
            enterRoomBean = (EnterRoomBean) object;
            if (enterRoomBean.isSuccess()) {
                Unitlistdata.clear();
                mlist.clear();
                mlist.addAll(enterRoomBean.getData().getCourseListVO().getUnitList());
                adapter.setNewData(mlist);
                // Attaching adapter here makes the EnterRoom list the one shown even if adapter1
                // was attached before, which every later adapter check relies on.
                lessionlist.setAdapter(adapter);
                adapter.packageid = enterRoomBean.getData().getCourseListVO().getPackageId();
                locationposion = enterRoomBean.getData().getCourseListVO().getLocationCourseRowNum();
                // Scans every course of every unit for the located row number; the last match
                // wins. Example: row numbers [1,2] and [3,4] with locationposion 4 give
                // unitposition 1 and courseposition 1.
                for (int j = 0; j < enterRoomBean.getData().getCourseListVO().getUnitList().size(); j++) {
                    for (int p = 0; p < enterRoomBean.getData().getCourseListVO().getUnitList().get(j).getCourseList().size(); p++) {
                        if (enterRoomBean.getData().getCourseListVO().getUnitList().get(j).getCourseList().get(p).getRowNum() == locationposion) {
                            unitposition = j;
                            courseposition = p;
                        }
                    }
                }

                if (enterRoomBean.getData().getCourseListVO().isHasSignButton()) {
                    dakai.setVisibility(View.VISIBLE);
                } else {
                    dakai.setVisibility(View.GONE);
                }
                if (enterRoomBean.getData().getCourseListVO().isHasMakeButton()) {
                    zhibo.setVisibility(View.VISIBLE);
                } else {
                    zhibo.setVisibility(View.GONE);
                }


                change.setText(enterRoomBean.getData().getCourseListVO().getPackageName());
                // String concatenation passes setText a string whatever type getStars returns.
                xx_num.setText("" + enterRoomBean.getData().getCourseListVO().getStars());
                // Builds one tab per unit with its index, name and id, flagging only f ==
                // unitposition. The list was just cleared, so get(f) is the entry added a line
                // earlier.
                for (int f = 0; f < enterRoomBean.getData().getCourseListVO().getUnitList().size(); f++) {
                    if (f == unitposition) {
                        UnitClickBean unitClickBean = new UnitClickBean();
                        unitClickBean.setIndex(f);
                        unitClickBean.setUnitName(enterRoomBean.getData().getCourseListVO().getUnitList().get(f).getUnitName());
                        unitClickBean.setFlag(true);
                        unitClickBean.setUnitid(enterRoomBean.getData().getCourseListVO().getUnitList().get(f).getUnitId());
                        Unitlistdata.add(unitClickBean);
                        unit_texttitle.setText(Unitlistdata.get(f).getUnitName());
                    } else {
                        UnitClickBean unitClickBean = new UnitClickBean();
                        unitClickBean.setUnitName(enterRoomBean.getData().getCourseListVO().getUnitList().get(f).getUnitName());
                        unitClickBean.setFlag(false);
                        unitClickBean.setIndex(f);
                        unitClickBean.setUnitid(enterRoomBean.getData().getCourseListVO().getUnitList().get(f).getUnitId());
                        Unitlistdata.add(unitClickBean);
                    }
                }

                // Package types 5 and 2 hide the location controls and the title; every other type
                // shows them.
                if (enterRoomBean.getData().getCourseListVO().getPackageType() == 5 || enterRoomBean.getData().getCourseListVO().getPackageType() == 2) {
                    location_L.setVisibility(View.GONE);
                    unit_texttitle.setVisibility(View.GONE);

                } else {
                    location_L.setVisibility(View.VISIBLE);
                    unit_texttitle.setVisibility(View.VISIBLE);

                }
                Unitadapter.setNewData(Unitlistdata);
                // With more than five tabs, the strip gets the fixed width qb_px_180 and next
                // appears for paging. Otherwise the width is qb_px_25 per tab plus qb_px_80, so 3
                // tabs give 3 × qb_px_25 + qb_px_80 and next is hidden.
                if (Unitlistdata.size() > 5) {
                    ViewGroup.LayoutParams layoutParams = backlist_R.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.qb_px_180);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.qb_px_31);
                    backlist_R.setLayoutParams(layoutParams);
                    next.setVisibility(View.VISIBLE);

                } else {

                    ViewGroup.LayoutParams layoutParams = backlist_R.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.qb_px_25) * Unitadapter.getItemCount() + getResources().getDimensionPixelSize(R.dimen.qb_px_80);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.qb_px_31);
                    backlist_R.setLayoutParams(layoutParams);
                    next.setVisibility(View.GONE);
                }

                // Runs after the data is set, so the positions it scrolls to already exist in the
                // adapter.
                Fristlocation(unitposition, courseposition);

                // Clearing footers first keeps a single footer even though every resume reloads; a
                // null or empty nextLevel leaves no footer.
                if (enterRoomBean.getData().getCourseListVO().getNextLevel() != null && !enterRoomBean.getData().getCourseListVO().getNextLevel().equals("")) {
                    adapter.removeAllFooterView();
                    // The final 0 equals LinearLayout.HORIZONTAL, matching the list's direction.
                    adapter.addFooterView(getFootView(lessionlist, enterRoomBean.getData().getCourseListVO().getNextLevel()), enterRoomBean.getData().getCourseListVO().getUnitList().size(), 0);
                } else {
                    adapter.removeAllFooterView();
                }
                if (enterRoomBean.getData().getCourseListVO().isHasSignButton()) {
                    // The DaKaZhiBo reply returns as a DaKaBean, and its url comes from the
                    // adapter attached a few lines above.
                    NetWorkUtil.DaKaZhiBo(this, "" + enterRoomBean.getData().getCourseListVO().getPackageId(), this);
                }

            }

        }
        // Works like the EnterRoom branch using couseBean, adapter1 and mlist1. It also handles
        // the footer's next-level reply, so loading a next level moves the list to adapter1.
        if (object instanceof CouseBean) {
            spin_kit.setVisibility(View.GONE);
            couseBean = (CouseBean) object;
            if (couseBean.isSuccess()) {
                Unitlistdata.clear();
                mlist1.clear();
                mlist1.addAll(couseBean.getData().getUnitList());
                adapter1.setNewData(mlist1);
                lessionlist.setAdapter(adapter1);
                adapter1.packageid = couseBean.getData().getPackageId();
                // Same locate scan as the EnterRoom branch; the last match wins, and no match
                // keeps the previous indexes.
                locationposion = couseBean.getData().getLocationCourseRowNum();
                for (int j = 0; j < couseBean.getData().getUnitList().size(); j++) {
                    for (int p = 0; p < couseBean.getData().getUnitList().get(j).getCourseList().size(); p++) {
                        if (couseBean.getData().getUnitList().get(j).getCourseList().get(p).getRowNum() == locationposion) {
                            unitposition = j;
                            courseposition = p;
                        }
                    }
                }

                if (couseBean.getData().isHasSignButton()) {
                    dakai.setVisibility(View.VISIBLE);
                } else {
                    dakai.setVisibility(View.GONE);
                }
                if (couseBean.getData().isHasMakeButton()) {
                    zhibo.setVisibility(View.VISIBLE);
                } else {
                    zhibo.setVisibility(View.GONE);
                }


                change.setText(couseBean.getData().getPackageName());
                xx_num.setText("" + couseBean.getData().getStars());
                for (int f = 0; f < couseBean.getData().getUnitList().size(); f++) {
                    if (f == unitposition) {
                        UnitClickBean unitClickBean = new UnitClickBean();
                        unitClickBean.setUnitName(couseBean.getData().getUnitList().get(f).getUnitName());
                        unitClickBean.setFlag(true);
                        unitClickBean.setIndex(f);
                        unitClickBean.setUnitid(couseBean.getData().getUnitList().get(f).getUnitId());

                        Unitlistdata.add(unitClickBean);
                        unit_texttitle.setText(Unitlistdata.get(f).getUnitName());
                    } else {
                        UnitClickBean unitClickBean = new UnitClickBean();
                        unitClickBean.setUnitName(couseBean.getData().getUnitList().get(f).getUnitName());
                        unitClickBean.setFlag(false);
                        unitClickBean.setIndex(f);
                        unitClickBean.setUnitid(couseBean.getData().getUnitList().get(f).getUnitId());

                        Unitlistdata.add(unitClickBean);
                    }
                }


                if (couseBean.getData().getPackageType() == 5 || couseBean.getData().getPackageType() == 2) {
                    location_L.setVisibility(View.GONE);
                    unit_texttitle.setVisibility(View.GONE);

                } else {
                    location_L.setVisibility(View.VISIBLE);
                    unit_texttitle.setVisibility(View.VISIBLE);

                }
                Unitadapter.setNewData(Unitlistdata);
                // Same width rule as the EnterRoom branch: fixed width and paging above five tabs,
                // otherwise a width grown per tab.
                if (Unitlistdata.size() > 5) {
                    ViewGroup.LayoutParams layoutParams = backlist_R.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.qb_px_180);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.qb_px_31);
                    backlist_R.setLayoutParams(layoutParams);
                    next.setVisibility(View.VISIBLE);

                } else {

                    ViewGroup.LayoutParams layoutParams = backlist_R.getLayoutParams();
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.qb_px_25) * Unitadapter.getItemCount() + getResources().getDimensionPixelSize(R.dimen.qb_px_80);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.qb_px_31);
                    backlist_R.setLayoutParams(layoutParams);
                    next.setVisibility(View.GONE);
                }
                Fristlocation(unitposition, courseposition);


                // Replaces any footer, so each reload leaves at most one.
                if (couseBean.getData().getNextLevel() != null && !couseBean.getData().getNextLevel().equals("")) {
                    adapter1.removeAllFooterView();
                    adapter1.addFooterView(getFootView(lessionlist, couseBean.getData().getNextLevel()), couseBean.getData().getUnitList().size(), 0);
                } else {
                    adapter1.removeAllFooterView();
                }
                if (couseBean.getData().isHasSignButton()) {
                    NetWorkUtil.DaKaZhiBo(this, "" + couseBean.getData().getPackageId(), this);
                }

            }


        }


    }

    /**
     * Toasts the message from any failed request; spin_kit is left as it is.
     */
    @Override
    public void onError(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                Tool.CreatVoice(this);
                // Closes the activity through AppManager, which received it in initEventAndData.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.next:

                LinearLayoutManager layoutManager = ((LinearLayoutManager) Unitlist.getLayoutManager());
                // Moves the tab strip right by five times its first child's height. For example, a
                // 36 px child gives scrollBy(180, 0). next is only visible when there are more
                // than five tabs.
                int w = Unitlist.getChildAt(0).getHeight();
                Unitlist.scrollBy(w * 5, 0);

                break;
            case R.id.change_L:
                Tool.CreatVoice(this);
                // Opens StudyChoiceAct with type 2, then closes this screen.
                intent = new Intent(this, StudyChoiceAct.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.daohang:
                Tool.CreatVoice(this);
                // Flips UnitShow and list_R together so that the two stay equal.
                if (UnitShow == true) {
                    UnitShow = false;
                    list_R.setVisibility(View.GONE);
                } else {
                    UnitShow = true;
                    list_R.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.location_leftimage:
            case R.id.location_rightimage:

                Tool.CreatVoice(this);
                // Flags the located unit's tab again and scrolls back to the located course, using
                // the indexes from the last reply.
                for (int j = 0; j < Unitlistdata.size(); j++) {
                    if (j == unitposition) {
                        Unitlistdata.get(j).setFlag(true);
                        unit_texttitle.setText(Unitlistdata.get(j).getUnitName());
                    } else {
                        Unitlistdata.get(j).setFlag(false);
                    }
                }
                Unitadapter.setNewData(Unitlistdata);
                Fristlocation(unitposition, courseposition);
                break;
            case R.id.zhibo:
                Tool.CreatVoice(this);
                // Books with the package id of the bean now shown; the reply is handled in the
                // BookZhiboBean branch.
                if (lessionlist.getAdapter() == adapter) {
                    NetWorkUtil.BookZhiBo(this, "" + enterRoomBean.getData().getCourseListVO().getPackageId(), this);
                } else {
                    NetWorkUtil.BookZhiBo(this, "" + couseBean.getData().getPackageId(), this);
                }

                break;
            case R.id.dakai:
                Tool.CreatVoice(this);
                // Opens the same DaKa url the DaKaBean dialog uses, without asking the server
                // first.
                intent = new Intent(this, WebviewActivity.class);
                if (lessionlist.getAdapter() == adapter) {
                    intent.putExtra("url", Contants.DaKaUrl + enterRoomBean.getData().getCourseListVO().getPackageId() + "&showConsole=1");
                } else {
                    intent.putExtra("url", Contants.DaKaUrl + couseBean.getData().getPackageId() + "&showConsole=1");
                }

                intent.putExtra("title", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 滑动到指定位置
     */
    public void smoothMoveToPosition(int mPosition) {
        // Both branches put unit mPosition at the left edge with offset 0.
        // scrollToPositionWithOffset jumps there rather than animating.
        if (mPosition == 0) {
            shi_layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            shi_layoutManager.scrollToPositionWithOffset(mPosition, 0);
        }

    }

    /**
     * Clears showfinger on every course of the list now shown, then sets it on each course whose
     * row number equals locationposion. Only the list behind the attached adapter changes.
     */
    public void ListmoveShowFinger(int wai, int nei) {

        if (lessionlist.getAdapter() == adapter) {
            for (int j = 0; j < mlist.size(); j++) {
                for (int p = 0; p < mlist.get(j).getCourseList().size(); p++) {
                    mlist.get(j).getCourseList().get(p).setShowfinger(false);
                }
            }

            for (int j = 0; j < mlist.size(); j++) {
                for (int p = 0; p < mlist.get(j).getCourseList().size(); p++) {
                    if (mlist.get(j).getCourseList().get(p).getRowNum() == locationposion) {
                        mlist.get(j).getCourseList().get(p).setShowfinger(true);
                    }
                }
            }
            // Rebinds the same list object so that the changed flags are drawn.
            adapter.setNewData(mlist);
        }

        if (lessionlist.getAdapter() == adapter1) {
            for (int j = 0; j < mlist1.size(); j++) {
                for (int p = 0; p < mlist1.get(j).getCourseList().size(); p++) {
                    mlist1.get(j).getCourseList().get(p).setShowfinger(false);
                }
            }

            for (int j = 0; j < mlist1.size(); j++) {
                for (int p = 0; p < mlist1.get(j).getCourseList().size(); p++) {
                    if (mlist1.get(j).getCourseList().get(p).getRowNum() == locationposion) {
                        mlist1.get(j).getCourseList().get(p).setShowfinger(true);
                    }
                }
            }
            // Rebinds mlist1 so that adapter1 draws the new showfinger flags.
            adapter1.setNewData(mlist1);
        }

    }

}
