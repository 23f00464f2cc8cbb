/*
 * Lets the user pick a date and then one free morning or afternoon slot for a course, and submit
 * that choice through a confirmation dialog. Setup reads courseId, makeId and day from the intent
 * extras and fires two network requests. Successful replies come back through onSuccess, which
 * tells them apart by their bean class. The date list reply selects the first date and chains a
 * slot request for it, and each later date tap repeats that request. Slot taps update TimeId and
 * the submit button, and the booking result shows one of several dialog types and may play a
 * sound.
 */
package com.evnetro.project.Activity.Lession;

import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Adapter.Bookdata_Adapter;
import com.evnetro.project.Adapter.Booktime1_Adapter;
import com.evnetro.project.Adapter.Booktime_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.BookBean;
import com.evnetro.project.Beans.BookDataTimeBean;
import com.evnetro.project.Beans.BookDataTitleTimeBean;
import com.evnetro.project.Beans.BookTimeBean;
import com.evnetro.project.Beans.LessionDetailBean;
import com.evnetro.project.Beans.PopBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.Views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BookLessionActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    /**
     * Date strip items, where type 1 means selected and type 0 unselected; once a non-empty date
     * list has loaded, exactly one item has type 1, and the adapter draws from this same list.
     */
    private List<BookDataTimeBean> datalist = new ArrayList<>();
    /**
     * Morning and afternoon slots shown in the two grids; the adapters hold these same list
     * objects, so they are cleared and refilled in place rather than replaced.
     */
    private List<BookTimeBean.DataBean.MorningListBean> datalist1 = new ArrayList<>();
    private List<BookTimeBean.DataBean.AfternoonListBean> datalist2 = new ArrayList<>();
    private ImageView back;
    private TextView title, name, submit, lession_title;
    private CustomRecyclerView data_recycleview, up_recycleview, down_recycleview;
    private Bookdata_Adapter bookdata_adapter;
    private Booktime_Adapter booktime_adapter;
    private Booktime1_Adapter booktime_adapter1;
    /**
     * True once a free slot has been tapped for the current date; decides whether submit is
     * enabled after a slot tap.
     */
    private boolean choiceflag = false;
    /**
     * Id of the chosen slot as text, empty while no slot is chosen for the current date.
     */
    private String TimeId = "";
    private String courseId;
    private String makeId;
    /**
     * Date string of the selected date, handed to the confirmation dialog together with TimeId.
     */
    private String DATATIME = "";
    private BookDataTitleTimeBean bookDataTitleTimeBean;
    private BookTimeBean bookTimeBean;
    private BookBean updatePasswordBean;
    /**
     * Holds the success sound so it can be released before a replay and when the activity is
     * destroyed.
     */
    private MediaPlayer player;
    private LessionDetailBean lessionDetailBean;
    /**
     * makeId returned by a successful booking, passed on to the success dialog.
     */
    private int UpdataMakeid;
    private String day;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booklession;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        submit = findViewById(R.id.submit);
        // Submit starts disabled and is enabled only after a free slot is picked, so the
        // confirmation dialog cannot open with an empty TimeId.
        submit.setEnabled(false);
        submit.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("预约上课");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        lession_title = findViewById(R.id.lession_title);
        name = findViewById(R.id.name);
        data_recycleview = findViewById(R.id.data_recycleview);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip with one item per date returned by the server.
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        data_recycleview.setLayoutManager(gridLayoutManager);
        data_recycleview.addItemDecoration(new SpaceItemDecoration(7));
        bookdata_adapter = new Bookdata_Adapter();
        bookdata_adapter.setNewData(datalist);
        data_recycleview.setAdapter(bookdata_adapter);
        bookdata_adapter.setOnItemChildClickListener(this);

        up_recycleview = findViewById(R.id.up_recycleview);
        up_recycleview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        up_recycleview.setNestedScrollingEnabled(false);
        up_recycleview.setHasFixedSize(true);
        up_recycleview.setFocusable(false);
        // Morning slots are laid out four per row, and nested scrolling is off so the grid does
        // not scroll inside the page.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        up_recycleview.setLayoutManager(gridLayoutManager1);
        up_recycleview.addItemDecoration(new NewSpaceItemDecoration(6, 12));
        booktime_adapter = new Booktime_Adapter();
        booktime_adapter.setNewData(datalist1);
        up_recycleview.setAdapter(booktime_adapter);
        booktime_adapter.setOnItemChildClickListener(this);

        down_recycleview = findViewById(R.id.down_recycleview);
        down_recycleview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        down_recycleview.setNestedScrollingEnabled(false);
        down_recycleview.setHasFixedSize(true);
        down_recycleview.setFocusable(false);
        // Afternoon slots use the same four-column grid and spacing as the morning grid.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        down_recycleview.setLayoutManager(gridLayoutManager2);
        down_recycleview.addItemDecoration(new NewSpaceItemDecoration(6, 12));
        booktime_adapter1 = new Booktime1_Adapter();
        booktime_adapter1.setNewData(datalist2);
        down_recycleview.setAdapter(booktime_adapter1);
        booktime_adapter1.setOnItemChildClickListener(this);

        // Each key falls back to an empty string when absent.
        courseId = getIntent().getExtras().getString("courseId", "");
        makeId = getIntent().getExtras().getString("makeId", "");
        day = getIntent().getExtras().getString("day", "");
        // Replies arrive in onSuccess, whose branches do not depend on each other, so their order
        // does not matter; the slot grids are filled only by a BookTimeBean reply.
        NetWorkUtil.GetLessionDetail(this, courseId, makeId, this);
        NetWorkUtil.GetBookTTimeInformation(this, day, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Reached only while submit is enabled, that is after a free slot was chosen; the type
            // 6 dialog receives the course, make, date and slot ids plus this activity as its
            // listener, and nothing is sent from here directly.
            case R.id.submit:
                Tools.Point(this, "Submit_book");
                PopBean popBean4 = new PopBean();
                popBean4.setCourseId(courseId);
                popBean4.setMakeId(makeId);
                popBean4.setDATATIME(DATATIME);
                popBean4.setTimeId(TimeId);
                Tools.TotleshowDialog(this, "确定预约该时间段吗？", 6,popBean4,this);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.data_R:
                // Marks only the tapped date as selected; for example, tapping position 2 of five
                // dates leaves types 0,0,1,0,0.
                for (int i = 0; i < datalist.size(); i++) {
                    if (i == position) {
                        datalist.get(i).setType(1);
                    } else {
                        datalist.get(i).setType(0);
                    }
                }
                bookdata_adapter.notifyDataSetChanged();
                // Indexing bookDataTitleTimeBean with the adapter position works because datalist
                // was built from that reply in the same order.
                DATATIME=bookDataTitleTimeBean.getData().get(position).getDate();
                // Switching date drops any slot choice and disables submit until a slot of the new
                // date is tapped, then reloads that date's slots.
                TimeId = "";
                choiceflag = false;
                submit.setBackground(getResources().getDrawable(R.drawable.background_lessiondetailcolorerr28dp));
                submit.setEnabled(false);
                NetWorkUtil.GetBookTimeInformation(this, courseId + "", bookDataTitleTimeBean.getData().get(position).getDate(), this);
                break;
            case R.id.time_R:
                // Only one free slot across morning and afternoon can be selected
                if (adapter instanceof Booktime_Adapter) {
                    // Status 0 marks a bookable slot; taps on a slot with any other status change
                    // nothing, so an earlier choice stays selected.
                    if (datalist1.get(position).getStatus() == 0) {
                        for (int i = 0; i < datalist1.size(); i++) {
                            if (datalist1.get(i).flag == 1) {
                                datalist1.get(i).flag = 0;
                            }
                        }
                        for (int i = 0; i < datalist2.size(); i++) {
                            if (datalist2.get(i).flag == 1) {
                                datalist2.get(i).flag = 0;
                            }
                        }
                        datalist1.get(position).flag = 1;
                        // The slot id is kept as text to match the other ids handed to the dialog.
                        TimeId = datalist1.get(position).getId() + "";
                        choiceflag = true;
                    }
                }
                if (adapter instanceof Booktime1_Adapter) {
                    // Flags in both lists are cleared first; for example, with morning slot 1
                    // flagged, tapping free afternoon slot 3 leaves only afternoon slot 3 flagged
                    // and TimeId set to its id.
                    if (datalist2.get(position).getStatus() == 0) {
                        for (int i = 0; i < datalist2.size(); i++) {
                            if (datalist2.get(i).flag == 1) {
                                datalist2.get(i).flag = 0;
                            }
                        }
                        for (int i = 0; i < datalist1.size(); i++) {
                            if (datalist1.get(i).flag == 1) {
                                datalist1.get(i).flag = 0;
                            }
                        }
                        datalist2.get(position).flag = 1;
                        TimeId = datalist2.get(position).getId() + "";
                        choiceflag = true;
                    }
                }
                // Both grids are refreshed because a tap in one can unflag a slot in the other.
                booktime_adapter.notifyDataSetChanged();
                booktime_adapter1.notifyDataSetChanged();
                // Once choiceflag is true it stays true until another date is tapped, so submit
                // remains enabled until then.
                if (choiceflag) {
                    submit.setBackground(getResources().getDrawable(R.drawable.background_lessiondetailcolor28dp));
                    submit.setEnabled(true);
                } else {
                    submit.setBackground(getResources().getDrawable(R.drawable.background_lessiondetailcolorerr28dp));
                    submit.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A detail reply only fills the name and number labels, and only when its success flag is
        // set.
        if (object instanceof LessionDetailBean) {
            lessionDetailBean = (LessionDetailBean) object;
            if (lessionDetailBean.isSuccess()) {
                name.setText(lessionDetailBean.getData().getCourseName());
                lession_title.setText(lessionDetailBean.getData().getCourseNoStr());
            }
        }
        if (object instanceof BookTimeBean) {
            // The lists are emptied and refilled in place so the adapters, which hold these same
            // objects, show the new slots.
            datalist1.clear();
            datalist2.clear();
            bookTimeBean = (BookTimeBean) object;
            datalist1.addAll(bookTimeBean.getData().getMorningList());
            datalist2.addAll(bookTimeBean.getData().getAfternoonList());
            booktime_adapter.setNewData(datalist1);
            booktime_adapter1.setNewData(datalist2);
        }

        if (object instanceof BookBean) {
            updatePasswordBean = (BookBean) object;
            // On success the returned makeId goes to the type 7 dialog and the success sound
            // plays.
            if (updatePasswordBean.isSuccess()) {
                UpdataMakeid=updatePasswordBean.getData().getMakeId();
                PopBean popBean4 = new PopBean();
                popBean4.setUpdataMakeId(""+UpdataMakeid);
                Tools.TotleshowDialog(this, "恭喜你预约成功！", 7,popBean4,this);
                // Any earlier player is released before a new one is created, so repeated bookings
                // do not keep several players alive.
                if (player != null) {
                    player.release();
                }
                player = MediaPlayer.create(this, R.raw.booksuccess);
                player.start();
            } else if ("710".equals(updatePasswordBean.getCode())) {
                PopBean popBean4 = new PopBean();
                Tools.TotleshowDialog(this, updatePasswordBean.getMsg(), 8,popBean4,this);
            }
            else if ("711".equals(updatePasswordBean.getCode())){
                PopBean popBean4 = new PopBean();
                Tools.TotleshowDialog(this, updatePasswordBean.getMsg(), 9, popBean4,this);
            }
            else if ("712".equals(updatePasswordBean.getCode())){
                PopBean popBean4 = new PopBean();
                Tools.TotleshowDialog(this, updatePasswordBean.getMsg(), 10, popBean4,this);
            }
            else {
                PopBean popBean4 = new PopBean();
                Tools.TotleshowDialog(this, updatePasswordBean.getMsg(), 1, popBean4,this);
            }
            }

        if (object instanceof BookDataTitleTimeBean) {
            bookDataTitleTimeBean = (BookDataTitleTimeBean) object;
            // Entries are appended to datalist rather than replacing it, each copying the date and
            // week and starting unselected.
            for (int i = 0; i < bookDataTitleTimeBean.getData().size(); i++) {
                BookDataTimeBean bookDataTimeBean = new BookDataTimeBean();
                bookDataTimeBean.setName(bookDataTitleTimeBean.getData().get(i).getDate());
                bookDataTimeBean.setType(0);
                bookDataTimeBean.setWeek(bookDataTitleTimeBean.getData().get(i).getWeek());
                datalist.add(bookDataTimeBean);
            }
            // With at least one date, the first is preselected and its slots are requested right
            // away; with none, no slot request is made and submit stays disabled.
            if (bookDataTitleTimeBean.getData().size() > 0) {
                datalist.get(0).setType(1);
            }
            bookdata_adapter.setNewData(datalist);
            if (bookDataTitleTimeBean.getData().size() > 0) {
                DATATIME=bookDataTitleTimeBean.getData().get(0).getDate();
                NetWorkUtil.GetBookTimeInformation(this,courseId+"",bookDataTitleTimeBean.getData().get(0).getDate(),this);
            }
        }
        }

    @Override
    public void onError(String msg) {
        // A failed request only shows a toast; the selection state and the submit button are left
        // as they were.
        Tools.ShowToast(this, msg);
    }

    /**
     * Nothing on this screen is refreshed, so this callback does nothing.
     */
    @Override
    public void closeRefresh() {

    }

    @Override
    protected void onDestroy() {
        // Releases the sound player before the activity goes away; nulling it stops a later check
        // from touching a released player.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
