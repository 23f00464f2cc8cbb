/*
 * Shows the user's finished course packages, fetched through NetWorkUtil.Getfinishpackagelist with
 * this fragment as the RetrofitListener. A fetch starts from onResume, from setUserVisibleHint
 * once the views exist, and from the fresh button. Each of these first checks the network, and
 * when offline it shows Neterr_R and hides the list and the empty panel. onSuccess rebuilds mList,
 * which backs Lession2_Adapter, and switches between the list and null_R. The visible-hint and
 * refresh paths also hide LessonFragment's static finish_R badge once and store "readfinish" so
 * the badge stays hidden.
 */
package com.evnetro.project.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.Lession.MorepackageLessionActivity;
import com.evnetro.project.Adapter.Lession2_Adapter;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.FinishPackageListBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.SharedPreferencesUtil;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinishcourseFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener {
    private RecyclerView recyclerView;
    /**
     * Backs the adapter; it is cleared before each request and refilled in onSuccess, so positions
     * match finishPackageListBean's data list after the merge.
     */
    private List<FinishPackageListBean.DataBean> mList = new ArrayList<>();
    private Lession2_Adapter lession2_adapter;
    private TextView fresh;
    private RelativeLayout Neterr_R;
    private Intent intent;
    private LinearLayout null_R;
    /**
     * Last parsed response; onItemChildClick reads course data from it by the same position it
     * uses in mList.
     */
    private FinishPackageListBean finishPackageListBean;
    /**
     * lingfalg and tifalg record whether the last response held a package of type 3 and of type 2;
     * iscreate is set once the views exist.
     */
    private boolean lingfalg = false, tifalg = false,iscreate=false;
    /**
     * Index of the last type-3 and last type-2 package found in the response.
     */
    private int lingposion, tiposition;

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson_2;
    }

    @Override
    protected void initFgBaseView(View view) {
        // setUserVisibleHint can run before the view is built, so it uses this flag to skip
        // touching the still-null views.
        iscreate = true;
        null_R = (LinearLayout) view.findViewById(R.id.null_R);
        Neterr_R = (RelativeLayout) view.findViewById(R.id.Neterr_R);
        fresh = (TextView) view.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        lession2_adapter = new Lession2_Adapter();
        // The adapter keeps this same list instance, so the clear in GetData followed by
        // notifyDataSetChanged empties the rows on screen.
        lession2_adapter.setNewData(mList);
        recyclerView.setAdapter(lession2_adapter);
        lession2_adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!iscreate){
            return;
        }
        if (isVisibleToUser) {
            if (Tools.CheckNetWork(getActivity())) {
                Neterr_R.setVisibility(View.GONE);
                GetData();
                // Hides the finished-tab badge on LessonFragment once and saves the flag, so
                // LessonFragment.initFgBaseView keeps it hidden in later sessions.
                if (!SharedPreferencesUtil.getBoolean(getActivity(), "readfinish", false)) {
                    LessonFragment.finish_R.setVisibility(View.INVISIBLE);
                    SharedPreferencesUtil.putBoolean(getActivity(), "readfinish", true);
                }
            } else {
                null_R.setVisibility(View.GONE);
                Neterr_R.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Tools.CheckNetWork(getActivity())) {
            Neterr_R.setVisibility(View.GONE);
            GetData();
        } else {
            Neterr_R.setVisibility(View.VISIBLE);
            null_R.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears old rows while the request runs and resets both flags, because onSuccess only ever
     * sets them to true.
     */
    public void GetData() {
        mList.clear();
        lession2_adapter.notifyDataSetChanged();
        lingfalg = false;
        tifalg = false;
        NetWorkUtil.Getfinishpackagelist(getActivity(), this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.unmore_L:
                intent = new Intent(getActivity(), MorepackageLessionActivity.class);
                intent.putExtra("title", mList.get(position).getName());
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("type", 2);
                // For a type-2 package, when a type-3 package was present, also passes its first
                // course, which after the merge in onSuccess is the course moved over from the
                // type-3 package.
                if (finishPackageListBean.getData().get(position).getPackageType() == 2 && lingfalg) {
                    intent.putExtra("data", (Serializable) finishPackageListBean.getData().get(position).getCourseInfoVOs().get(0));
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void closeRefresh() {

    }


    @Override
    public void onSuccess(Object o) {
        if (o instanceof FinishPackageListBean) {
            mList.clear();
            finishPackageListBean = (FinishPackageListBean) o;
            // Scans every package; if a type occurs more than once, the index of the last one is
            // kept.
            for (int i = 0; i < finishPackageListBean.getData().size(); i++) {
                if (finishPackageListBean.getData().get(i).getPackageType() == 3) {
                    lingposion = i;
                    lingfalg = true;
                }
                if (finishPackageListBean.getData().get(i).getPackageType() == 2) {
                    tiposition = i;
                    tifalg = true;
                }
            }
            // Example: data [A type 2, B type 3] gives tiposition 0 and lingposion 1; B's first
            // course is inserted at index 0 of A's course list and B is removed, leaving mList =
            // [A].
            if (lingfalg && tifalg) {
                finishPackageListBean.getData().get(tiposition).getCourseInfoVOs().add(0, finishPackageListBean.getData().get(lingposion).getCourseInfoVOs().get(0));
                finishPackageListBean.getData().remove(lingposion);
            }
            mList.addAll(finishPackageListBean.getData());
            // Tells the adapter whether any type-2 package was found.
            lession2_adapter.tiyanfalg = tifalg;
            lession2_adapter.setNewData(mList);
            // An empty response shows the null_R panel in place of the list.
            if (mList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                null_R.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                null_R.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String err) {
        // Only shows the message; the list emptied by GetData stays empty and the visibility of
        // the panels is not changed.
        Tools.ShowToast(getActivity(), err);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The refresh button repeats the visible-hint path, badge handling included.
            case R.id.fresh:
                if (Tools.CheckNetWork(getActivity())) {
                    Neterr_R.setVisibility(View.GONE);
                    GetData();
                    if (!SharedPreferencesUtil.getBoolean(getActivity(), "readfinish", false)) {
                        LessonFragment.finish_R.setVisibility(View.INVISIBLE);
                        SharedPreferencesUtil.putBoolean(getActivity(), "readfinish", true);
                    }
                } else {
                    Neterr_R.setVisibility(View.VISIBLE);
                    null_R.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
