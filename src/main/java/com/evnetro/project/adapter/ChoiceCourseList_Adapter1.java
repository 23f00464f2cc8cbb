/*
 * Binds each course unit as a row with a treasure-box icon and a horizontal list of its lessons,
 * and opens boxes through the network. The box image shown is chosen from boxStatus and haveBox.
 * Tapping the closed box keeps that row's views and item, then calls NetWorkUtil.UnlockBox with
 * this adapter as the listener. On a type 0 reply, onSuccess switches that row to the open box,
 * but only if its view still carries the clicked item as tag. It then shows a dialog with the
 * stars and plays a sound; a type 1 reply shows the server's warning as a toast.
 */
package com.evnetro.project.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.EnterRoomBean;
import com.evnetro.project.Beans.UnlockBoxBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.ShowSpaceItemDecoration;

public class ChoiceCourseList_Adapter1 extends BaseQuickAdapter<EnterRoomBean.DataBean.CourseListVOBean.UnitListBean, BaseViewHolder> implements RetrofitListener {
    /**
     * Only the lesson adapter of the last row bound; every bind replaces it.
     */
    private ChoiceCourseListitem_Adapter adapter;
    /**
     * Copied into each inner lesson adapter at bind time, so it must be set before rows are bound;
     * later changes reach only rows bound after them.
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
     * Unit of the last tapped box, compared by reference with the view tag in onSuccess.
     */
    private EnterRoomBean.DataBean.CourseListVOBean.UnitListBean clickedItem;
    private UnlockBoxBean unlockBoxBean;
    public ChoiceCourseList_Adapter1(){
        super(R.layout.choicecourselist1_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterRoomBean.DataBean.CourseListVOBean.UnitListBean item) {
        // These fields are shared by all rows and hold the views of the last row bound. The click
        // handler keeps the clicked row's views and item in their own fields before sending the request.
        colsebaoxiang_image=(ImageView) helper.getView(R.id.colsebaoxiang_image);
        // The tag is stored under the view's own id so onSuccess can tell whether a recycled view
        // has been rebound to another unit since the tap.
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
                NetWorkUtil.UnlockBox(mContext,"" + item.getUnitId(),ChoiceCourseList_Adapter1.this);
            }
        });
        openbaoxiang_image=(ImageView) helper.getView(R.id.openbaoxiang_image);
        // Status 1 shows the closed box, status 2 the open box and any other value the no-box
        // image; each Glide load targets the view that its own branch hides.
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
            colsebaoxiang_image.setVisibility(View.GONE);
            openbaoxiang_image.setVisibility(View.GONE);
            nobaoxiang_image.setVisibility(View.VISIBLE);
        }
        // haveBox overrides boxStatus: a unit with no box hides all three images, even with status
        // 1 or 2.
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
        // A recycled row keeps its decoration, so the spacing is added only once for each
        // RecyclerView.
        if(lessionlist.getItemDecorationCount()==0){
            lessionlist.addItemDecoration(new ShowSpaceItemDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_6)));
        }
        adapter=new ChoiceCourseListitem_Adapter();
        adapter.setNewData(item.getCourseList());
        adapter.packageid=packageid;
        // Each row gets its own lesson adapter, which carries both packageid and this row's
        // position.
        adapter.listposition=helper.getPosition();
        lessionlist.setAdapter(adapter);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object obj) {
        // Replies that are not UnlockBoxBean, or that report failure, change nothing.
        if(obj instanceof UnlockBoxBean) {
            unlockBoxBean = (UnlockBoxBean) obj;
            if (unlockBoxBean.isSuccess()) {
                // Type 0 switches the row to the open box and shows the stars, type 1 shows the
                // warning text, and type 2 does nothing.
                if (unlockBoxBean.getData().getType()==0) {
                    // If the view was recycled for another unit after the tap, the tag check fails
                    // and the images stay as they are, but the dialog and sound still run.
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
        // On a network error only the message is shown; the box images stay as they were.
        Tool.ShowToast(mContext, msg);
    }
}
