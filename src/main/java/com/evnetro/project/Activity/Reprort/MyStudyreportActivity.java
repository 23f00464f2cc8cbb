/*
 * Lists the user's study packages and opens a report for the one tapped. Each onResume clears the
 * list and flags and requests the study list. onSuccess scans package types and, when both a
 * claimed-lessons entry (type 3) and an experience package (type 2) exist, folds the claimed
 * lesson into the experience package. The result goes to the adapter, with an empty-state view
 * when nothing is left. A tap opens MorepackageReportActivity with the package name and id, and
 * for the experience package also the merged lesson.
 */
package com.evnetro.project.Activity.Reprort;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.MainActivity;
import com.evnetro.project.Adapter.System_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.StudyListBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

public class MyStudyreportActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private TextView title;
    private ImageView back;
    private RecyclerView recycleview;
    /**
     * Shared with systemAdapter, so clearing or filling it changes what the adapter shows.
     */
    private ArrayList<StudyListBean.DataBean> mList = new ArrayList<>();
    private System_Adapter systemAdapter;
    private Intent intent;
    private RelativeLayout err_R;
    private TextView go;
    private StudyListBean bean;

    /**
     * Index of the last type-2 entry found; lingposion does the same for type 3. The two flags
     * record whether each was found and are reset before each request.
     */
    private int tiposition;
    private boolean lingfalg=false;
    private boolean tifalg=false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mystudyreport;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            //去购买
            case R.id.go:
                // The event is recorded and this screen closes; JUMPtype 4 is left on
                // MainActivity's static field for the screen underneath.
                Tools.Point(this,"Center_Lessionreport_Book");
                finish();
                MainActivity.JUMPtype=4;
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        err_R =findViewById(R.id.err_R);
        go =findViewById(R.id.go);
        go.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("学习报告");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(this);
        //设置方向
        mRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(mRecyclerViewLayoutManager);
        //扩大间隔
        recycleview.addItemDecoration(new SpaceItemDecoration(14));
        systemAdapter = new System_Adapter();
        systemAdapter.setNewData(mList);
        recycleview.setAdapter(systemAdapter);
        systemAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on every resume makes a return from a report reload the list instead of showing
        // stale entries.
        mList.clear();
        systemAdapter.notifyDataSetChanged();
        lingfalg=false;
        tifalg=false;
        NetWorkUtil.Getstudylist(this,this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            //套餐
            case R.id.unmore_L:
                intent = new Intent(this, MorepackageReportActivity.class);
                intent.putExtra("title", mList.get(position).getName());
                intent.putExtra("id",mList.get(position).getId());
                //套餐
                if(bean.getData().get(position).getPackageType()==2){
                    if(lingfalg){
                        //有课时
                        intent.putExtra("data",(Serializable) bean.getData().get(position).getCourseInfoVOs().get(0));
                    }
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof StudyListBean) {
            mList.clear();
            bean = (StudyListBean) o;
            //优化数据
            for(int i=0;i<bean.getData().size();i++){
                //领取的课时
                if(bean.getData().get(i).getPackageType()==3){
                    lingposion=i;
                    lingfalg=true;
                }

                //体验套餐
                if(bean.getData().get(i).getPackageType()==2){
                    tiposition=i;
                    tifalg=true;
                }
            }

            // Example: data [type 3 at 0, type 2 at 1]. Course 0 of entry 0 is inserted at the
            // front of entry 1's courses, then entry 0 is removed, leaving [type 2]. Inserting
            // before removing keeps tiposition valid for the insert.
            if(lingfalg&&tifalg){
                //将领取的课时添加到体验中
                bean.getData().get(tiposition).getCourseInfoVOs().add(0,bean.getData().get(lingposion).getCourseInfoVOs().get(0));
                //删除领取的课时
                bean.getData().remove(lingposion);
            }

            mList.addAll(bean.getData());
            // Tells the adapter whether an experience package exists before it redraws.
            systemAdapter.tiyanflag=tifalg;
            systemAdapter.setNewData(mList);
            // err_R, with its buy button, is the empty-state view shown only when no package
            // remains.
            if(mList.size()>0){
                err_R.setVisibility(View.GONE);
            }else{
                err_R.setVisibility(View.VISIBLE);
            }
        }
    }

    private int lingposion;
    @Override
    public void onError(String s) {
        Tools.ShowToast(this,s);
    }

    @Override
    public void closeRefresh() {

    }
}
