/*
 * Lists the user's study packages as report entries. It reloads them on every resume and shows an
 * error layout when the list comes back empty. Tapping an entry's unmore_L view opens
 * MorepackageReportActivity with the entry's name and id. The "go" button logs a point event,
 * finishes the screen and sets the shared Contants.JUMPtype to 4.
 */
package com.evnetro.project.Activity.Information.Report;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.StudyListBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Contants;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.LessionReport_Adapter;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;

@EnableDragToClose()
public class StudyreportActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private TextView title;
    private ImageView back;
    private TextView go;
    private LessionReport_Adapter systemAdapter;
    private RecyclerView recycleview;
    /**
     * Shared with the adapter and refilled on each success, so a click position indexes the latest
     * data.
     */
    private ArrayList<StudyListBean.DataBean> mList = new ArrayList<>();
    private StudyListBean bean;
    private RelativeLayout err_R;
    private Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.go:
                // finish() does not return early from this method, so JUMPtype is still set to 4
                // after the event is logged and the finish is requested.
                Tool.Point(this, "Center_Lessionreport_Book");
                finish();
                Contants.JUMPtype = 4;
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mystudyreport;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        err_R = (RelativeLayout) findViewById(R.id.err_R);
        go = (TextView) findViewById(R.id.go);
        go.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.lessionreporttitle_text));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(manager);
        recycleview.addItemDecoration(new SpaceItemDecoration(14));
        systemAdapter = new LessionReport_Adapter();
        systemAdapter.setNewData(mList);
        recycleview.setAdapter(systemAdapter);
        systemAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initEventAndData refreshes the list each time the screen
        // returns to the front, e.g. after leaving a package report.
        NetWorkUtil.Getstudylist(this, this);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.unmore_L) {
            intent = new Intent(this, MorepackageReportActivity.class);
            // The keys "title" and "id" are the ones MorepackageReportActivity reads back with
            // getString and getInt.
            intent.putExtra("title",mList.get(position).getName());
            intent.putExtra("id",mList.get(position).getId());
            startActivity(intent);

        }

    }

    @Override
    public void onSuccess(Object BeanClass) {
        if (BeanClass instanceof StudyListBean) {
            // Clearing first makes each reload replace the list instead of appending to it.
            mList.clear();
            bean = (StudyListBean) BeanClass;
            mList.addAll(bean.getData());
            systemAdapter.setNewData(mList);
            // The error layout shows only when the server returned no packages; otherwise it is
            // hidden and the list is visible.
            if(mList.size()>0){
                err_R.setVisibility(View.GONE);
            }
            else {
                err_R.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onError(String err) {
        Tool.ShowToast(this, err);
    }

    @Override
    public void closeRefresh() {

    }
}
