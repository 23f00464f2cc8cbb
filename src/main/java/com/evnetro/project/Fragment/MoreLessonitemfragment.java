/*
 * Lists the lessons of one package unit, as unfinished lessons when type is 1 or finished lessons
 * when type is 2. The host sets packageid, unitid, type and optionally dataBean or dataBean1
 * before the fragment resumes, since each onResume rebuilds the adapter and requests the list with
 * those values. onSuccess keeps only a response whose bean class matches type, puts the given data
 * bean first, and fills the matching list. Item-child clicks open LessionDetailActivity or
 * BookLessionActivity with the course and make ids, and most of them also log an event through
 * Tools.Point.
 */
package com.evnetro.project.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Activity.Lession.BookLessionActivity;
import com.evnetro.project.Activity.Lession.LessionDetailActivity;
import com.evnetro.project.Adapter.Lession11List_Adapter;
import com.evnetro.project.Adapter.Lession22List_Adapter;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.MoreUnfinishLessionBean;
import com.evnetro.project.Beans.MorefinishLessionBean;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MoreLessonitemfragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private RecyclerView recyclerView;
    /**
     * Read by GetData on every resume, so changes made before the next resume take effect then.
     */
    public int packageid = 0;
    public String unitid = "";
    /**
     * 1 selects the unfinished list and adapter, 2 the finished ones; any other value makes
     * GetData and onSuccess do nothing.
     */
    public int type = 1;
    private Lession11List_Adapter systemAdapter;
    private Lession22List_Adapter adapter;
    /**
     * If set, it is inserted at index 0 of each type-1 response so it is listed first; dataBean1
     * does the same for type 2.
     */
    public MoreUnfinishLessionBean.DataBean dataBean;
    public MorefinishLessionBean.DataBean dataBean1;
    private Intent intent;
    private List<MoreUnfinishLessionBean.DataBean> mList = new ArrayList<>();
    private List<MorefinishLessionBean.DataBean> mList1 = new ArrayList<>();
    private MoreUnfinishLessionBean moreUnitLessionListBean;
    private MorefinishLessionBean morefinishLessionBean;

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson_packagemore;
    }

    @Override
    protected void initFgBaseView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));

    }

    @Override
    public void onResume() {
        super.onResume();
        GetData();
    }

    public void GetData() {
        // Both lists are cleared before the request and again on each response so repeated
        // resumes do not append duplicates.
        mList.clear();
        mList1.clear();
        if (type == 1) {
            // A new adapter is created on every resume, and onSuccess then fills whichever adapter
            // matches type.
            systemAdapter = new Lession11List_Adapter();
            systemAdapter.setNewData(mList);
            recyclerView.setAdapter(systemAdapter);
            systemAdapter.setOnItemChildClickListener(this);
            // packageid is sent as a string, built by concatenating it with an empty string.
            NetWorkUtil.Getmoreunfinishpackagelist(getActivity(), "" + packageid, unitid, this);
        } else if (type == 2) {
            adapter = new Lession22List_Adapter();
            // Unlike the type-1 branch, this adapter only receives a list in onSuccess.
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
            NetWorkUtil.Getmorefinishpackagelist(getActivity(), "" + packageid, unitid, this);
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This local variable hides the intent field, so each click builds its own intent.
        Intent intent;
        switch (view.getId()) {
            case R.id.content_L:
                // Items whose putStatus is 0 do nothing when tapped.
                if (mList.get(position).getPutStatus() != 0) {
                    intent = new Intent(getActivity(), LessionDetailActivity.class);
                    intent.putExtra("courseId", ""+mList.get(position).getId());
                    intent.putExtra("makeId", ""+mList.get(position).getMakeId());
                    getActivity().startActivity(intent);
                    Tools.Point(getActivity(),"Go_LessionDetail");
                }
                break;
            // jump_L rows come from the finished list, so it reads mList1 where the other cases
            // read mList.
            case R.id.jump_L:
                intent = new Intent(getActivity(), LessionDetailActivity.class);
                intent.putExtra("courseId", "" + mList1.get(position).getId());
                intent.putExtra("makeId", ""+mList1.get(position).getMakeId());
                getActivity().startActivity(intent);
                break;
            case R.id.gogaiyue_L:
                intent = new Intent(getActivity(), BookLessionActivity.class);
                intent.putExtra("courseId", "" + mList.get(position).getId());
                // A null makeId is replaced with "0" on the item itself, so later taps on that row
                // also send "0".
                if (mList.get(position).getMakeId() == null) {
                    mList.get(position).setMakeId("0");
                }
                intent.putExtra("makeId", "" + mList.get(position).getMakeId());
                intent.putExtra("day", "" + mList.get(position).getExpiryDay());
                getActivity().startActivity(intent);
                Tools.Point(getActivity(),"Go_UpdateBook");
                break;
            case R.id.chakan:
                // classStatus 1 opens the booking screen with the expiry day; any other status
                // opens the lesson detail.
                if (mList.get(position).getClassStatus() == 1) {
                    intent = new Intent(getActivity(), BookLessionActivity.class);
                    intent.putExtra("courseId", "" + mList.get(position).getId());
                    if (mList.get(position).getMakeId() == null) {
                        mList.get(position).setMakeId("0");
                    }
                    intent.putExtra("makeId", "" + mList.get(position).getMakeId());
                    intent.putExtra("day", "" + mList.get(position).getExpiryDay());
                    getActivity().startActivity(intent);
                    Tools.Point(getActivity(),"Go_Book");
                } else {
                    intent = new Intent(getActivity(), LessionDetailActivity.class);
                    intent.putExtra("courseId", ""+mList.get(position).getId());
                    intent.putExtra("makeId", ""+mList.get(position).getMakeId());
                    getActivity().startActivity(intent);
                    Tools.Point(getActivity(),"Go_Lession");
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // A response whose class does not match the current type is ignored.
        if (type == 1) {
            if (o instanceof MoreUnfinishLessionBean) {
                moreUnitLessionListBean = (MoreUnfinishLessionBean) o;
                if (dataBean != null) {
                    moreUnitLessionListBean.getData().add(0, dataBean);
                }
                // Cleared again here because the list may have been refilled since GetData ran.
                mList.clear();
                mList.addAll(moreUnitLessionListBean.getData());
                systemAdapter.setNewData(mList);
            }
        } else if (type == 2) {
            if (o instanceof MorefinishLessionBean) {
                morefinishLessionBean = (MorefinishLessionBean) o;
                if (dataBean1 != null) {
                    morefinishLessionBean.getData().add(0, dataBean1);
                }
                mList1.clear();
                mList1.addAll(morefinishLessionBean.getData());
                adapter.setNewData(mList1);

            }
        }
    }

    @Override
    public void onError(String err) {
        // Only shows the message; the lists keep the state left by GetData.
        Tools.ShowToast(getActivity(), err);
    }
}
