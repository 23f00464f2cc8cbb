/*
 * Does the same work as the unit list above, but for CouseBean units, using the same row layout
 * and ChoiceCourseListitem_Adapter1 for the lessons. Each row shows a box icon chosen from
 * boxStatus and haveBox, plus a horizontal list of lessons. A tap on the closed box keeps the
 * row's views and item, then calls NetWorkUtil.UnlockBox with this adapter as the callback.
 * onSuccess opens the box on that row only if the view is still tagged with the clicked item, then
 * shows the stars dialog and a sound. packageid has to be assigned before rows bind.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.CouseBean;
import com.evnetro.project.Beans.UnlockBoxBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.ShowSpaceItemDecoration;

public class ChoiceCourseList_Adapter2 extends BaseQuickAdapter<CouseBean.DataBean.UnitListBean, BaseViewHolder> implements RetrofitListener {
    /**
     * Holds only the lesson adapter of the most recent bind.
     */
    private ChoiceCourseListitem_Adapter1 adapter;
    /**
     * Passed to every inner lesson adapter when its row binds; rows bound before a change keep the
     * old value.
     */
    public int packageid;
    private RecyclerView lessionlist;
    private LinearLayoutManager shi_layoutManager;
    private ImageView colsebaoxiang_image;
    private ImageView openbaoxiang_image;
    private ImageView nobaoxiang_image;
    private ImageView clicked_colsebaoxiang_image;
    private ImageView clicked_openbaoxiang_image;
    /**
     * Unit whose box was tapped last; onSuccess checks the view tag against it by reference.
     */
    private CouseBean.DataBean.UnitListBean clickedItem;
    private UnlockBoxBean unlockBoxBean;
    public ChoiceCourseList_Adapter2(){
        super(R.layout.choicecourselist1_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouseBean.DataBean.UnitListBean item) {
            // These fields always belong to the last row bound. The click handler keeps the
            // clicked row's views and item in their own fields so that onSuccess updates that row.
            colsebaoxiang_image=(ImageView) helper.getView(R.id.colsebaoxiang_image);
        // The unit is kept as a tag keyed by this view's id, so a later reply can check that the
        // recycled view still shows the same unit.
        colsebaoxiang_image.setTag(R.id.colsebaoxiang_image, item);
        nobaoxiang_image=(ImageView) helper.getView(R.id.nobaoxiang_image);
        colsebaoxiang_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the unlock result updates the box images of the clicked row
                clicked_colsebaoxiang_image=(ImageView) helper.getView(R.id.colsebaoxiang_image);
                clicked_openbaoxiang_image=(ImageView) helper.getView(R.id.openbaoxiang_image);
                clickedItem=item;
                Tool.CreatVoice(mContext);
                NetWorkUtil.UnlockBox(mContext,"" + item.getUnitId(),ChoiceCourseList_Adapter2.this);
            }
        });
        openbaoxiang_image=(ImageView) helper.getView(R.id.openbaoxiang_image);
        // Status 1 shows the closed box, status 2 the open one and other values the no-box image;
        // the Glide load in each branch goes into the view that branch hides.
        if(item.getBoxStatus()==1){
            Glide.with(mContext).load(R.mipmap.lession_openbaoxiang).centerCrop().into(openbaoxiang_image);
            openbaoxiang_image.setVisibility(View.GONE);
            colsebaoxiang_image.setVisibility(View.VISIBLE);
            nobaoxiang_image.setVisibility(View.GONE);
        }else if(item.getBoxStatus()==2){
            Glide.with(mContext).load(R.mipmap.lession_baoxiang).centerCrop().into(colsebaoxiang_image);
            openbaoxiang_image.setVisibility(View.VISIBLE);
            colsebaoxiang_image.setVisibility(View.GONE);
            nobaoxiang_image.setVisibility(View.GONE);
        }else{
            openbaoxiang_image.setVisibility(View.GONE);
            colsebaoxiang_image.setVisibility(View.GONE);
            nobaoxiang_image.setVisibility(View.VISIBLE);
        }
        // With no box, all three images are hidden whatever boxStatus says.
        if(!item.isHaveBox()){
            openbaoxiang_image.setVisibility(View.GONE);
            colsebaoxiang_image.setVisibility(View.GONE);
            nobaoxiang_image.setVisibility(View.GONE);
        }
        lessionlist=(RecyclerView) helper.getView(R.id.lessionlist);
        lessionlist.setHasFixedSize(true);
        shi_layoutManager=new LinearLayoutManager(mContext);
        shi_layoutManager.setSmoothScrollbarEnabled(true);
        shi_layoutManager.setAutoMeasureEnabled(true);
        shi_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lessionlist.setLayoutManager(shi_layoutManager);
        // The decoration survives recycling with the RecyclerView, so it is added only when none
        // is present, which keeps the spacing from stacking.
        if(lessionlist.getItemDecorationCount()==0){
            lessionlist.addItemDecoration(new ShowSpaceItemDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_6)));
        }
        adapter=new ChoiceCourseListitem_Adapter1();
        adapter.setNewData(item.getCourseList());
        adapter.packageid=packageid;
        // A new lesson adapter is created per bind and given the package id and this row's
        // position.
        adapter.listposition=helper.getPosition();
        lessionlist.setAdapter(adapter);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object obj) {
        // Any other reply type, or one with isSuccess false, is ignored.
        if(obj instanceof UnlockBoxBean) {
            unlockBoxBean = (UnlockBoxBean) obj;
            if (unlockBoxBean.isSuccess()) {
                // Type 0 opens the box on the clicked row and shows the stars, type 1 shows the
                // warning, and type 2 has no effect.
                if (unlockBoxBean.getData().getType()==0) {
                    // A view rebound to a different unit since the tap fails the tag check and
                    // keeps its images; the dialog and sound run either way.
                    if (clicked_colsebaoxiang_image != null && clicked_colsebaoxiang_image.getTag(R.id.colsebaoxiang_image) == clickedItem) {
                        clicked_colsebaoxiang_image.setVisibility(View.GONE);
                        clicked_openbaoxiang_image.setVisibility(View.VISIBLE);
                    }
                    Tool.NewLockBoxDialog(mContext, unlockBoxBean.getData().getStars(), 0);
                    Tool.PlayVioce(128, mContext);
                } else if (unlockBoxBean.getData().getType()==1) {
                    Tool.ShowToast(mContext, unlockBoxBean.getData().getWarning());
                } else if (unlockBoxBean.getData().getType()==2) {

                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Errors show the message only and leave the box images unchanged.
        Tool.ShowToast(mContext, msg);
    }
}
