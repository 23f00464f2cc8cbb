/*
 * Shows the courses of one lesson package as a reversed vertical list, with a background list that
 * scrolls in step and a side list of units. GetData asks NetWorkUtil for a package's course list,
 * with this fragment as the RetrofitListener. onSuccess turns the reply's units and courses into
 * display rows in list, which the course adapter and the background adapter share. It also
 * collects the box units into Unitlist, finds the row of the located course and scrolls to it.
 * Tapping a course sends a check request, and the reply opens the detail screen or shows a toast
 * or dialog. packageId picks the package: the package chooser, the next-package reply and resets
 * to "" all change it before a reload.
 */
package com.evnetro.project.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.Lession.LessionDetailActivity;
import com.evnetro.project.Activity.Lession.LessionPackageActivity;
import com.evnetro.project.Activity.PersonInformation.BaseInformationActivity;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.ClickCourseBean;
import com.evnetro.project.Beans.HaotimeMoneyBean;
import com.evnetro.project.Beans.LessionListBean;
import com.evnetro.project.Beans.NextPackageBean;
import com.evnetro.project.Beans.ToolBean;
import com.evnetro.project.Beans.UseLessionListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.LessionAdapter;
import com.evnetro.project.adapter.LessionUnit_Adapter;
import com.evnetro.project.adapter.SplashAdapter;

import java.util.ArrayList;

/**
 * Handles three callback kinds: network replies (onSuccess/onError), child-view taps from both the
 * course and unit adapters (onItemChildClick), and plain clicks on header buttons and the course
 * footer (onClick).
 */
public class LessionFragment extends BaseFragment implements RetrofitListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    private RecyclerView mlession_RecycleView;//课程列表
    /**
     * Holds whichever footer was inflated last, by getFootView or getUnitFootView, since both
     * assign it.
     */
    private View FootView;
    private RecyclerView mback_RecycleView;//返回列表
    private RecyclerView mUnitRecycleView;//单元

    private LessionAdapter adapter;
    /**
     * Scratch reference reused for every row built in onSuccess; each row gets a new instance
     * before it is added.
     */
    private UseLessionListBean useLessionListBean;
    /**
     * Display rows for the course list; the same instance is handed to both LessionAdapter and
     * SplashAdapter, so clearing or filling it changes both lists.
     */
    private ArrayList<UseLessionListBean> list = new ArrayList<>();

    private LessionUnit_Adapter Unitadapter;
    /**
     * Only units whose isHaveBox is true are kept here; their type flag marks the one unit shown
     * as selected.
     */
    private ArrayList<LessionListBean.DataBean.UnitListBean> Unitlist = new ArrayList<>();

    private SplashAdapter splashAdapter;
    private RelativeLayout backlist_R;
    private RelativeLayout lession_level;
    private RelativeLayout Unit_R;
    /**
     * Index in list of the last tapped course row; the ClickCourseBean and HaotimeMoneyBean
     * replies read the course id from this row.
     */
    private int ccposition;
    private LessionListBean lessionListBean;
    private ClickCourseBean clickCourseBean;
    private NextPackageBean nextPackageBean;
    private HaotimeMoneyBean haotimeMoneyBean;
    private RelativeLayout umlock_R, location_R;
    private LinearLayout umlock_L;
    private TextView umlock;
    private Intent intent;
    private TextView title;
    /**
     * Package to load; null until first assigned, "" after a reset, otherwise the id from the
     * chooser result or the next-package reply.
     */
    private String packageId;
    private LinearLayoutManager lessionlayoutManager;
    /**
     * Index in list of the row for the server's located course, used by the location button and
     * the scroll after each load.
     */
    private int LocationCoursePosition;
    /**
     * Static, so it keeps the last located course id across fragment instances; set only while
     * onSuccess walks a non-empty row list.
     */
    public static int locationCourseId;

    /**
     * The order matters: InitView finds the lock and unit views that onSuccess toggles, and
     * InitListBack sets mback_RecycleView, which the course list's scroll listener in
     * InitLessionView forwards to.
     */
    @Override
    protected void initFgBaseView(View view) {
        InitView(view);
        InitListBack(view);
        InitLessionView(view);
        InitUnitView(view);
    }

    @Override
    public void closeRefresh() {

    }

    /**
     * Reloads on every resume, so returning from the detail screen refreshes the unlock and flower
     * state for the current packageId.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetData();
    }

    /**
     * Binds header views and wires the package selector, the unlock button and the location button
     * to onClick; the lock views start hidden until a reply with code "202" shows them.
     */
    private void InitView(View v) {
        lession_level = v.findViewById(R.id.lession_level);
        backlist_R = v.findViewById(R.id.backlist_R);
        title = v.findViewById(R.id.title);
        Unit_R = v.findViewById(R.id.Unit_R);
        lession_level.setOnClickListener(this);
        umlock_R = v.findViewById(R.id.umlock_R);
        umlock_R.setVisibility(View.GONE);
        umlock_L = v.findViewById(R.id.umlock_L);
        umlock_L.setVisibility(View.GONE);
        umlock = v.findViewById(R.id.umlock);
        umlock.setOnClickListener(this);
        location_R = v.findViewById(R.id.location_R);
        location_R.setOnClickListener(this);
    }

    /**
     * Builds the main course list and issues the first load. Reverse layout puts row 0 at the
     * bottom, so later courses stack upward.
     */
    private void InitLessionView(View v) {
        mlession_RecycleView = v.findViewById(R.id.mlession_RecycleView);
        lessionlayoutManager = new LinearLayoutManager(getActivity());
        lessionlayoutManager.setSmoothScrollbarEnabled(true);
        lessionlayoutManager.setAutoMeasureEnabled(true);
        lessionlayoutManager.setReverseLayout(true);
        lessionlayoutManager.setOrientation(RecyclerView.VERTICAL);
        mlession_RecycleView.setLayoutManager(lessionlayoutManager);
        mlession_RecycleView.addItemDecoration(new SpaceItemDecoration(20));
        adapter = new LessionAdapter();
        // Same list instance as the background adapter, so both show the same row count.
        adapter.setNewData(list);
        mlession_RecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Every pixel the course list scrolls is applied to the background list too, keeping the
        // two aligned row for row.
        mlession_RecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mback_RecycleView.scrollBy(dx, dy);

            }
        });
        // This listener is registered separately from the one added above, so both run; this one
        // only acts once scrolling stops.
        mlession_RecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取当前正在展示的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The footer sits at index list.size(), so when it is the last fully visible
                    // item the -1 maps it to the last course row. With no fully visible item the
                    // result is -2, and the clamp turns it into 0.
                    int locationPosition = layoutManager.findLastCompletelyVisibleItemPosition() - 1;
                    locationPosition = locationPosition < 0 ? 0 : locationPosition;
                    for (int i = 0; i < Unitlist.size(); i++) {
                        // Highlights the unit that owns the row at locationPosition and clears
                        // every other unit, so the side list follows where the course list
                        // stopped.
                        if (Unitlist.get(i).getUnitId() == list.get(locationPosition).getUnitId()) {
                            Unitlist.get(i).setType(true);
                        } else {
                            Unitlist.get(i).setType(false);
                        }
                    }
                    Unitadapter.setNewData(Unitlist);
                }

            }
        });
        // The first footer is added here; each successful load removes it and re-adds one only
        // when the package has a next level.
        adapter.addFooterView(getFootView(mlession_RecycleView));

        // This load may run alongside the one from onResume; onSuccess clears the lists first, so
        // the later reply replaces the earlier one.
        GetData();


    }

    /**
     * When the fragment is shown again, the chosen package is dropped and the default package
     * (packageId "") is loaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            packageId = "";

            GetData();
        }
    }

    /**
     * The reply arrives in onSuccess as a LessionListBean, or in onError as a message.
     */
    private void GetData() {
        NetWorkUtil.GetLeesionList_Infor(getActivity(), packageId, this);
    }

    /**
     * The course id goes as a string; the reply comes back to onSuccess as a ClickCourseBean.
     */
    private void GetClickitem(String courseId) {
        NetWorkUtil.GetClickCourse_Infor(getActivity(), courseId, this);
    }

    /**
     * Jumps without animation. For any position above 0 it aligns the row before the target with
     * the layout start, which is the bottom in this reversed list, so the target sits just above
     * it. Example: position 5 puts row 4 at the bottom edge.
     */
    private void smoothMoveToPosition(int position) {
        if (position == 0) {
            lessionlayoutManager.scrollToPositionWithOffset(0, 0);
        } else {

            lessionlayoutManager.scrollToPositionWithOffset(position - 1, 0);

        }

    }

    /**
     * Side list of box units. With reverse layout and stackFromEnd, unit 0 is drawn at the bottom,
     * like the course list. Its child taps go to onItemChildClick through the unit_text id.
     */
    private void InitUnitView(View v) {

        mUnitRecycleView = v.findViewById(R.id.mRecycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mUnitRecycleView.setLayoutManager(layoutManager);
        mUnitRecycleView.addItemDecoration(new SpaceItemDecoration(6));
        Unitadapter = new LessionUnit_Adapter();
        Unitadapter.setNewData(Unitlist);
        mUnitRecycleView.setAdapter(Unitadapter);
        Unitadapter.setOnItemChildClickListener(this);
        // The unit footer counts toward Unitadapter.getItemCount(), which onSuccess uses to size
        // backlist_R.
        Unitadapter.addFooterView(getUnitFootView(mUnitRecycleView));

    }

    /**
     * Background list driven by the course list's scroll listener; it has no touch handling of its
     * own here and zero spacing.
     */
    private void InitListBack(View v) {
        mback_RecycleView = v.findViewById(R.id.mback_RecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mback_RecycleView.setLayoutManager(linearLayoutManager);
        mback_RecycleView.addItemDecoration(new SpaceItemDecoration(0));
        splashAdapter = new SplashAdapter();
        // The shared list; SplashAdapter draws one background item per course row.
        splashAdapter.setNewData(list);
        mback_RecycleView.setAdapter(splashAdapter);
    }

    /**
     * Layout that BaseFragment inflates; all findViewById lookups in the Init methods read from
     * it.
     */
    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lession;
    }

    /**
     * Inflates a new footer each call, using the RecyclerView's parent for layout params without
     * attaching it. Its next_package button routes to onClick.
     */
    private View getFootView(RecyclerView recyclerView) {
        FootView = LayoutInflater.from(getActivity()).inflate(R.layout.lession_foot, (ViewGroup) recyclerView.getParent(), false);
        RelativeLayout next_package = FootView.findViewById(R.id.next_package);
        next_package.setOnClickListener(this);

        return FootView;
    }

    /**
     * Footer for the unit list; it has no listeners and is never removed after InitUnitView adds
     * it.
     */
    private View getUnitFootView(RecyclerView recyclerView) {
        FootView = LayoutInflater.from(getActivity()).inflate(R.layout.lessionunit_heardview, (ViewGroup) recyclerView.getParent(), false);
        return FootView;
    }

    /**
     * Serves both adapters; the view id tells which list was tapped, and position indexes list for
     * course taps and Unitlist for unit taps.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.left_L:
            case R.id.rightselect_L:
            case R.id.leftselect_L:
            case R.id.right_L:
                // Saves the row before the request, since the reply only says what to do and not
                // which course was tapped.
                ccposition = position;
                GetClickitem(list.get(position).getId() + "");

                break;
            case R.id.unit_text:
                // Selecting a unit sets its flag and clears all others, so exactly one unit is
                // highlighted after the tap.
                for (int i = 0; i < Unitlist.size(); i++) {
                    if (i == position) {
                        Unitlist.get(i).setType(true);
                    } else {
                        Unitlist.get(i).setType(false);
                    }
                }
                Unitadapter.setNewData(Unitlist);
                // Scrolls to the first row whose unitId matches, which for a box unit is its
                // showUnit row, then returns. If no row matches, nothing scrolls.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUnitId() == Unitlist.get(position).getUnitId()) {
                        //通过 LayoutManager 实现定位
                        smoothMoveToPosition(i);
                        return;
                    }
                }
                break;


        }

    }

    /**
     * Dispatches on the reply's class; each reply type is checked independently, and only the
     * matching block runs.
     */
    @Override
    public void onSuccess(Object o) {
        if (o instanceof LessionListBean) {
            lessionListBean = (LessionListBean) o;
            if (lessionListBean.isSuccess()) {
                umlock_R.setVisibility(View.GONE);
                umlock_L.setVisibility(View.GONE);
                // Both lists are emptied before rebuilding, so a reply fully replaces the previous
                // package's rows and units.
                list.clear();
                Unitlist.clear();

                // Only packageType 1 shows the unit panel and the location button; other packages
                // show neither.
                if (lessionListBean.getData().getPackageType() == 1) {
                    Unit_R.setVisibility(View.VISIBLE);
                    location_R.setVisibility(View.VISIBLE);
                } else {
                    Unit_R.setVisibility(View.GONE);
                    location_R.setVisibility(View.GONE);
                }
                // Flattens units into rows. A box unit's first course has showUnit true, and its
                // last course is followed by an extra box row with showBox true. Example: a box
                // unit with courses A, B, C gives A(showUnit, index 0), B(index 1), C(index 2),
                // C(showBox, index 2), four rows in all.
                for (int i = 0; i < lessionListBean.getData().getUnitList().size(); i++) {
                    for (int j = 0; j < lessionListBean.getData().getUnitList().get(i).getCourseList().size(); j++) {
                        // Units without a box give one row per course, and each of those rows has
                        // showUnit true, index 0 and showline false.
                        if (!lessionListBean.getData().getUnitList().get(i).isHaveBox()) {
                            useLessionListBean = new UseLessionListBean();
                            useLessionListBean.setImageurl(lessionListBean.getData().getImageUrl());
                            useLessionListBean.setId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getId());
                            useLessionListBean.setName(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getName());
                            useLessionListBean.setUnitId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getUnitId());
                            useLessionListBean.setUnitName(lessionListBean.getData().getUnitList().get(i).getUnitName());
                            useLessionListBean.setUnlock(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsUnlock());
                            useLessionListBean.setExpire(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsExpire());
                            useLessionListBean.setCourseCover(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseCover());
                            useLessionListBean.setCourseNoStr(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseNoStr());
                            useLessionListBean.setFlower(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getFlower());
                            useLessionListBean.setUnitTotalFlower(lessionListBean.getData().getUnitList().get(i).getUnitTotalFlower());
                            useLessionListBean.setUnitHaveFlower(lessionListBean.getData().getUnitList().get(i).getUnitHaveFlower());
                            useLessionListBean.setShowUnit(true);
                            useLessionListBean.setShowBox(false);
                            useLessionListBean.setShowline(false);
                            useLessionListBean.setIndex(0);
                            useLessionListBean.setHaveBox(lessionListBean.getData().getUnitList().get(i).isHaveBox());
                            useLessionListBean.setOpenBox(lessionListBean.getData().getUnitList().get(i).isOpenBox());
                            list.add(useLessionListBean);
                        } else if (j == 0 && j == lessionListBean.getData().getUnitList().get(i).getCourseList().size() - 1) {
                            // A box unit with a single course gives two rows: a showUnit row, then
                            // a box row. Both have index 0.
                            useLessionListBean = new UseLessionListBean();
                            useLessionListBean.setImageurl(lessionListBean.getData().getImageUrl());
                            useLessionListBean.setId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getId());
                            useLessionListBean.setName(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getName());
                            useLessionListBean.setUnitId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getUnitId());
                            useLessionListBean.setUnitName(lessionListBean.getData().getUnitList().get(i).getUnitName());
                            useLessionListBean.setUnlock(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsUnlock());
                            useLessionListBean.setExpire(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsExpire());
                            useLessionListBean.setCourseCover(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseCover());
                            useLessionListBean.setCourseNoStr(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseNoStr());
                            useLessionListBean.setFlower(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getFlower());
                            useLessionListBean.setUnitTotalFlower(lessionListBean.getData().getUnitList().get(i).getUnitTotalFlower());
                            useLessionListBean.setUnitHaveFlower(lessionListBean.getData().getUnitList().get(i).getUnitHaveFlower());
                            useLessionListBean.setShowUnit(true);
                            useLessionListBean.setIndex(0);
                            useLessionListBean.setHaveBox(lessionListBean.getData().getUnitList().get(i).isHaveBox());
                            useLessionListBean.setOpenBox(lessionListBean.getData().getUnitList().get(i).isOpenBox());
                            useLessionListBean.setShowBox(false);
                            list.add(useLessionListBean);
                            // The extra box row repeats the course's id and unitId, so an id
                            // search also matches it and a unit search also finds it.
                            useLessionListBean = new UseLessionListBean();
                            useLessionListBean.setImageurl(lessionListBean.getData().getImageUrl());
                            useLessionListBean.setId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getId());
                            useLessionListBean.setName(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getName());
                            useLessionListBean.setUnitId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getUnitId());
                            useLessionListBean.setUnitName(lessionListBean.getData().getUnitList().get(i).getUnitName());
                            useLessionListBean.setUnlock(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsUnlock());
                            useLessionListBean.setExpire(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsExpire());
                            useLessionListBean.setCourseCover(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseCover());
                            useLessionListBean.setCourseNoStr(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseNoStr());
                            useLessionListBean.setFlower(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getFlower());
                            useLessionListBean.setUnitTotalFlower(lessionListBean.getData().getUnitList().get(i).getUnitTotalFlower());
                            useLessionListBean.setUnitHaveFlower(lessionListBean.getData().getUnitList().get(i).getUnitHaveFlower());
                            useLessionListBean.setShowUnit(false);
                            useLessionListBean.setIndex(0);
                            useLessionListBean.setHaveBox(lessionListBean.getData().getUnitList().get(i).isHaveBox());
                            useLessionListBean.setOpenBox(lessionListBean.getData().getUnitList().get(i).isOpenBox());
                            useLessionListBean.setShowBox(true);
                            list.add(useLessionListBean);

                        } else if (j == 0) {
                            // The first course of a multi-course box unit carries the unit heading
                            // (showUnit true) and no box.
                            useLessionListBean = new UseLessionListBean();
                            useLessionListBean.setImageurl(lessionListBean.getData().getImageUrl());
                            useLessionListBean.setId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getId());
                            useLessionListBean.setName(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getName());
                            useLessionListBean.setUnitId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getUnitId());
                            useLessionListBean.setUnitName(lessionListBean.getData().getUnitList().get(i).getUnitName());
                            useLessionListBean.setUnlock(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsUnlock());
                            useLessionListBean.setExpire(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsExpire());
                            useLessionListBean.setCourseCover(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseCover());
                            useLessionListBean.setCourseNoStr(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseNoStr());
                            useLessionListBean.setFlower(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getFlower());
                            useLessionListBean.setUnitTotalFlower(lessionListBean.getData().getUnitList().get(i).getUnitTotalFlower());
                            useLessionListBean.setUnitHaveFlower(lessionListBean.getData().getUnitList().get(i).getUnitHaveFlower());
                            useLessionListBean.setShowUnit(true);
                            useLessionListBean.setIndex(0);
                            useLessionListBean.setHaveBox(lessionListBean.getData().getUnitList().get(i).isHaveBox());
                            useLessionListBean.setOpenBox(lessionListBean.getData().getUnitList().get(i).isOpenBox());
                            useLessionListBean.setShowBox(false);
                            list.add(useLessionListBean);

                        } else if (j == lessionListBean.getData().getUnitList().get(i).getCourseList().size() - 1) {
                            // The last course of a multi-course box unit gives a plain row with
                            // index j, then a second row for the box with the same index.
                            useLessionListBean = new UseLessionListBean();
                            useLessionListBean.setImageurl(lessionListBean.getData().getImageUrl());
                            useLessionListBean.setId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getId());
                            useLessionListBean.setName(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getName());
                            useLessionListBean.setUnitId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getUnitId());
                            useLessionListBean.setUnitName(lessionListBean.getData().getUnitList().get(i).getUnitName());
                            useLessionListBean.setUnlock(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsUnlock());
                            useLessionListBean.setExpire(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsExpire());
                            useLessionListBean.setCourseCover(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseCover());
                            useLessionListBean.setCourseNoStr(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseNoStr());
                            useLessionListBean.setFlower(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getFlower());
                            useLessionListBean.setUnitTotalFlower(lessionListBean.getData().getUnitList().get(i).getUnitTotalFlower());
                            useLessionListBean.setUnitHaveFlower(lessionListBean.getData().getUnitList().get(i).getUnitHaveFlower());
                            useLessionListBean.setShowUnit(false);
                            useLessionListBean.setShowBox(false);
                            useLessionListBean.setIndex(j);
                            useLessionListBean.setHaveBox(lessionListBean.getData().getUnitList().get(i).isHaveBox());
                            useLessionListBean.setOpenBox(lessionListBean.getData().getUnitList().get(i).isOpenBox());
                            list.add(useLessionListBean);
                            useLessionListBean = new UseLessionListBean();
                            useLessionListBean.setImageurl(lessionListBean.getData().getImageUrl());
                            useLessionListBean.setId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getId());
                            useLessionListBean.setName(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getName());
                            useLessionListBean.setUnitId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getUnitId());
                            useLessionListBean.setUnitName(lessionListBean.getData().getUnitList().get(i).getUnitName());
                            useLessionListBean.setUnlock(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsUnlock());
                            useLessionListBean.setExpire(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsExpire());
                            useLessionListBean.setCourseCover(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseCover());
                            useLessionListBean.setCourseNoStr(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseNoStr());
                            useLessionListBean.setFlower(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getFlower());
                            useLessionListBean.setUnitTotalFlower(lessionListBean.getData().getUnitList().get(i).getUnitTotalFlower());
                            useLessionListBean.setUnitHaveFlower(lessionListBean.getData().getUnitList().get(i).getUnitHaveFlower());
                            useLessionListBean.setShowUnit(false);
                            useLessionListBean.setIndex(j);
                            useLessionListBean.setHaveBox(lessionListBean.getData().getUnitList().get(i).isHaveBox());
                            useLessionListBean.setOpenBox(lessionListBean.getData().getUnitList().get(i).isOpenBox());
                            useLessionListBean.setShowBox(true);
                            list.add(useLessionListBean);

                        } else {
                            // Middle courses of a box unit give a plain row whose index is their
                            // position j in the unit.
                            useLessionListBean = new UseLessionListBean();
                            useLessionListBean.setImageurl(lessionListBean.getData().getImageUrl());
                            useLessionListBean.setId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getId());
                            useLessionListBean.setName(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getName());
                            useLessionListBean.setUnitId(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getUnitId());
                            useLessionListBean.setUnitName(lessionListBean.getData().getUnitList().get(i).getUnitName());
                            useLessionListBean.setUnlock(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsUnlock());
                            useLessionListBean.setExpire(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).isIsExpire());
                            useLessionListBean.setCourseCover(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseCover());
                            useLessionListBean.setCourseNoStr(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getCourseNoStr());
                            useLessionListBean.setFlower(lessionListBean.getData().getUnitList().get(i).getCourseList().get(j).getFlower());
                            useLessionListBean.setUnitTotalFlower(lessionListBean.getData().getUnitList().get(i).getUnitTotalFlower());
                            useLessionListBean.setUnitHaveFlower(lessionListBean.getData().getUnitList().get(i).getUnitHaveFlower());
                            useLessionListBean.setShowUnit(false);
                            useLessionListBean.setIndex(j);
                            useLessionListBean.setHaveBox(lessionListBean.getData().getUnitList().get(i).isHaveBox());
                            useLessionListBean.setOpenBox(lessionListBean.getData().getUnitList().get(i).isOpenBox());
                            useLessionListBean.setShowBox(false);
                            list.add(useLessionListBean);

                        }
                    }
                    // Only box units enter Unitlist, so the side list and its highlight cover box
                    // units alone.
                    if (lessionListBean.getData().getUnitList().get(i).isHaveBox()) {
                        Unitlist.add(lessionListBean.getData().getUnitList().get(i));
                    }

                }
                // The loop does not break, so the last row with the located id wins. For a box
                // unit's last course, that is its box row. If no row matches,
                // LocationCoursePosition falls back to the first row.
                LocationCoursePosition = 0;
                for (int i = 0; i < list.size(); i++) {
                    // Assigned inside the loop, so with an empty list the static keeps its
                    // previous value.
                    locationCourseId = lessionListBean.getData().getLocationCourseId();
                    if (lessionListBean.getData().getLocationCourseId() == (list.get(i).getId())) {
                        LocationCoursePosition = i;
                    }
                }
                // Marks the unit of the located row, the same rule the idle-scroll listener and
                // the location button use.
                for (int i = 0; i < Unitlist.size(); i++) {
                    if (Unitlist.get(i).getUnitId() == list.get(LocationCoursePosition).getUnitId()) {
                        Unitlist.get(i).setType(true);
                    } else {
                        Unitlist.get(i).setType(false);
                    }
                }
                Unitadapter.setNewData(Unitlist);

                ViewGroup.LayoutParams layoutParams = backlist_R.getLayoutParams();
                // Height grows with the unit count. getItemCount includes the unit footer, so 3
                // units give 4 × qb_px_23 + qb_px_60.
                layoutParams.height = Unitadapter.getItemCount() * getResources().getDimensionPixelSize(R.dimen.qb_px_23) + getResources().getDimensionPixelSize(R.dimen.qb_px_60);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.qb_px_31);
                backlist_R.setLayoutParams(layoutParams);

                // The footer is always removed first, so repeated loads never stack footers; a
                // fresh one is added only when isNextLevel is true.
                if (!lessionListBean.getData().isNextLevel()) {
                    adapter.removeAllFooterView();
                } else {
                    adapter.removeAllFooterView();
                    adapter.addFooterView(getFootView(mlession_RecycleView));
                }
                title.setText(lessionListBean.getData().getPackageName());
                // Both adapters get the same rebuilt list before the jump to the located row.
                splashAdapter.setNewData(list);
                adapter.setNewData(list);
                // Runs after setNewData, so the target row already exists in the adapter.
                smoothMoveToPosition(LocationCoursePosition);
            } else if (lessionListBean.getCode().equals("202")) {
                //没有权限
                umlock_R.setVisibility(View.VISIBLE);
                umlock_L.setVisibility(View.VISIBLE);
            } else {

                umlock_R.setVisibility(View.GONE);
                umlock_L.setVisibility(View.GONE);
            }
        }
        // The reply to a course tap; the course id sent on is always read from list at ccposition.
        if (o instanceof ClickCourseBean) {
            clickCourseBean = (ClickCourseBean) o;
            if (clickCourseBean.isSuccess()) {
                //ReponseType 为1时进入上课，否则按 dialogType 处理
                if (clickCourseBean.getData().getReponseType() == 1) {
                    Intent intent = new Intent(getActivity(), LessionDetailActivity.class);
                    // Course id is passed as a string extra named courseId.
                    intent.putExtra("courseId", list.get(ccposition).getId() + "");
                    startActivity(intent);

                } else {
                    // dialogType chooses the reaction: 0 shows the message as a toast, and 1, 2
                    // and 5 show a dialog with different button labels and type codes, with this
                    // fragment passed to Tool.ShowDialog.
                    if (clickCourseBean.getData().getDialogType() == 0) {
                        //0 不弹框，提示消息
                        Tool.ShowToast(getActivity(), clickCourseBean.getData().getReponseMsg());
                    } else if (clickCourseBean.getData().getDialogType() == 1) {
                        //1 联系老师弹框
                        Tool.ShowDialog(getActivity(), clickCourseBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.concel), getResources().getString(R.string.lianxita_text), null, 1, this);

                    } else if (clickCourseBean.getData().getDialogType() == 2) {
                        //2 支付弹框
                        Tool.ShowDialog(getActivity(), clickCourseBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.concel), getResources().getString(R.string.buy_text), null, 2, this);

                    } else if (clickCourseBean.getData().getDialogType() == 3) {
                        ToolBean toolBean = new ToolBean();
                        toolBean.setCourseId(list.get(ccposition).getId() + "");

                    } else if (clickCourseBean.getData().getDialogType() == 4) {
                        ToolBean toolBean = new ToolBean();
                        toolBean.setCourseId(list.get(ccposition).getId() + "");

                    } else if (clickCourseBean.getData().getDialogType() == 5) {
                        //5 普通弹框 传入课程ID
                        ToolBean toolBean = new ToolBean();
                        toolBean.setCourseId(list.get(ccposition).getId() + "");
                        // Only type 5 passes a ToolBean holding the course id to the dialog; types
                        // 1 and 2 pass null.
                        Tool.ShowDialog(getActivity(), clickCourseBean.getData().getReponseMsg(), getResources().getString(R.string.tishi_text), getResources().getString(R.string.jixushangke_text), getResources().getString(R.string.fanhuixuexi_text), toolBean, 5, this);

                    }
                }
            }

        }

        // Reply to the footer's next-package request, which sent the current packageLevel.
        if (o instanceof NextPackageBean) {
            nextPackageBean = (NextPackageBean) o;
            if (nextPackageBean.isSuccess()) {
                // The response data becomes packageId and is sent for a reload, so the next
                // onResume reloads the same package.
                packageId = nextPackageBean.getData() + "";
                NetWorkUtil.GetLeesionList_Infor(getActivity(), packageId, this);
            }

        }
        // A successful reply opens the course at ccposition, the same screen a reponseType of 1
        // opens.
        if (o instanceof HaotimeMoneyBean) {
            haotimeMoneyBean = (HaotimeMoneyBean) o;
            if (haotimeMoneyBean.isSuccess()) {
                Intent intent = new Intent(getActivity(), LessionDetailActivity.class);
                intent.putExtra("courseId", list.get(ccposition).getId() + "");
                startActivity(intent);
            }

        }


    }

    /**
     * Every failed request is only reported as a toast; lists and views are left as they were.
     */
    @Override
    public void onError(String error) {
        Tool.ShowToast(getActivity(), error);

    }


    /**
     * Handles the header package button, the location button, the course footer's next-package
     * button and the unlock button.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lession_level:
                //选择课程
                intent = new Intent(getActivity(), LessionPackageActivity.class);
                // The chooser opens only after a package has loaded, since it needs the current
                // packageType; before that the tap does nothing.
                if (lessionListBean != null && lessionListBean.getData() != null) {
                    intent.putExtra("packagetype", lessionListBean.getData().getPackageType());
                    startActivityForResult(intent, 1000);
                }
                break;
            // Restores the highlight for the located course's unit and jumps back to its row,
            // using the position stored by the last load.
            case R.id.location_R:
                //定位
                for (int i = 0; i < Unitlist.size(); i++) {
                    if (Unitlist.get(i).getUnitId() == list.get(LocationCoursePosition).getUnitId()) {
                        Unitlist.get(i).setType(true);
                    } else {
                        Unitlist.get(i).setType(false);
                    }
                }
                Unitadapter.setNewData(Unitlist);
                smoothMoveToPosition(LocationCoursePosition);
                break;

            case R.id.next_package:
                //下一个包
                if (lessionListBean != null && lessionListBean.getData() != null) {
                    // The package level is sent as a string; the reply arrives as a
                    // NextPackageBean.
                    NetWorkUtil.GetNextPackage_Infor(getActivity(), lessionListBean.getData().getPackageLevel() + "", this);
                }
                break;
            // Opens the profile screen; an OK result there resets packageId and reloads the
            // default package.
            case R.id.umlock:
                intent = new Intent(getActivity(), BaseInformationActivity.class);
                startActivityForResult(intent, 2000);
                break;
        }

    }

    /**
     * Request codes match the ones sent from onClick: 1000 for the package chooser and 2000 for
     * the profile screen. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // getString falls back to "" when the id extra is absent, so a chooser result without
            // an id loads the default package.
            packageId = data.getExtras().getString("id", "") + "";

            GetData();
        }

        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // Clears the chosen package so the reload fetches the default one, the same as
            // onHiddenChanged does.
            packageId = "";

            GetData();
        }
    }
}
