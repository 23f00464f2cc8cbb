/*
 * Shows a paged, pull-to-refresh list of orders and starts payment for one of them. onResume, pull
 * refresh and load-more each call NetWorkUtil.GetOderlist with page, t and this fragment as
 * listener. The reply comes back in onSuccess or onError, where RefreshType decides whether rows
 * are replaced or appended and which spinner to stop. Tapping an order's pay view opens an
 * arithmetic check; a right answer opens a pay sheet whose submit sets paytype and calls
 * NetWorkUtil.GetReturnPaymethod. The PayResultBean that follows arrives in the same onSuccess and
 * goes to PayMethod.WXPay or PayMethod.AliPay according to paytype.
 */
package com.evnetro.project.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseFragment;
import com.evnetro.project.Beans.OrderBean;
import com.evnetro.project.Beans.PayResultBean;
import com.evnetro.project.Beans.WxPayBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Utils.PayMethod;
import com.evnetro.project.Utils.RandomId;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.FamilyLock_Adapter;
import com.evnetro.project.adapter.Order_Adapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OderFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    /**
     * Backing list for every load path: it is handed to order_adapter, replaced on a resume or
     * refresh result and appended to on a load-more result, and showDialog reads it by the row the
     * adapter reported.
     */
    private ArrayList<OrderBean.DataBean.ListBean> mList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private OrderBean orderBean;
    /**
     * One-based page of the latest list request: reset to 1 on resume and refresh, raised before
     * each load-more, and lowered again in onError if that load-more fails.
     */
    private int page = 1;
    private Order_Adapter order_adapter;
    /**
     * Passed unchanged with every GetOderlist call, including the one in onResume, so the owner
     * must set it before the fragment resumes.
     */
    public int t;
    private PayResultBean orderDetailBean;
    /**
     * Channel chosen in the pay sheet: 1 for WeChat, 2 for Alipay, 0 before any submit. onSuccess
     * reads it when the PayResultBean arrives, so it must still hold the choice made for that
     * request.
     */
    private int paytype = 0;
    /**
     * Kind of list request in flight: 0 for the onResume load, 1 for pull refresh, 2 for
     * load-more. onSuccess and onError use it to pick replace or append and the spinner to finish,
     * then reset it to 0.
     */
    private int RefreshType = 0;
    private RelativeLayout null_R;

    /**
     * Sets up the list once per view and gives the refresh layout handlers that set RefreshType
     * and page before requesting; the first data load happens in onResume, not here.
     */
    @Override
    protected void initFgBaseView(View view) {
        null_R = (RelativeLayout) view.findViewById(R.id.null_R);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        order_adapter = new Order_Adapter();
        order_adapter.setNewData(mList);
        recyclerView.setAdapter(order_adapter);
        order_adapter.setOnItemChildClickListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing at once removes the old orders while page 1 is fetched; onSuccess
                // replaces the list again because RefreshType is 1, not 2.
                RefreshType = 1;
                page = 1;
                mList.clear();
                order_adapter.notifyDataSetChanged();
                NetWorkUtil.GetOderlist(getActivity(), page, t, OderFragment.this);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                RefreshType = 2;
                // Raised before the request so it names the page being fetched; if page 3 fails,
                // onError brings page back to 2 and the next pull asks for 3 again.
                page++;
                NetWorkUtil.GetOderlist(getActivity(), page, t, OderFragment.this);
            }
        });
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 as type 0, so the result replaces mList without
        // finishing a spinner; the old rows stay visible until it arrives.
        RefreshType = 0;
        page = 1;
        NetWorkUtil.GetOderlist(getActivity(), page, t, OderFragment.this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.pay) {
            Tool.Point(getActivity(), "Center_Order_Pay");
            FamilyLockshowDialog(getActivity(), position);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof OrderBean) {
            orderBean = (OrderBean) o;
            if (orderBean.isSuccess()) {
                // Types 0 and 1 replace, type 2 appends: with 10 rows shown, a load-more page of
                // 10 gives 20 rows, while a refresh returning 10 gives 10.
                if (RefreshType != 2) {
                    mList.clear();
                }
                mList.addAll(orderBean.getData().getList());
                order_adapter.setNewData(mList);
                // An empty list hides the whole refresh layout, pull gestures included, so the
                // next reload from that state comes from onResume.
                if (mList.size() == 0) {
                    mRefreshLayout.setVisibility(View.GONE);
                    null_R.setVisibility(View.VISIBLE);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    null_R.setVisibility(View.GONE);
                }
            }
            // Spinners are finished even when isSuccess is false, since this runs outside that
            // check; resetting RefreshType keeps a later response from being taken for a refresh
            // or load-more.
            if (RefreshType == 1) {
                mRefreshLayout.finishRefresh();
            } else if (RefreshType == 2) {
                mRefreshLayout.finishLoadMore();
            }
            RefreshType = 0;
        }
        if (o instanceof PayResultBean) {
            orderDetailBean = (PayResultBean) o;
            if (orderDetailBean.isSuccess()) {
                if (paytype == 1) {
                    // Without the WeChat app nothing is sent and only a toast is shown.
                    if (PayMethod.isWxAppInstalled(getActivity())) {
                        WxPayBean wxPayBean = new WxPayBean();
                        // Each field goes through string concatenation, so the WxPayBean setters
                        // receive String values whatever types the server bean returns.
                        wxPayBean.setAppid("" + orderDetailBean.getData().getAppId());
                        wxPayBean.setNoncestr("" + orderDetailBean.getData().getNonceStr());
                        wxPayBean.setPartnerid("" + orderDetailBean.getData().getPartnerId());
                        wxPayBean.setPrepayid("" + orderDetailBean.getData().getPrepayId());
                        wxPayBean.setSign("" + orderDetailBean.getData().getPaySign());
                        wxPayBean.setTimestamp("" + orderDetailBean.getData().getTimeStamp());
                        PayMethod.WXPay(getActivity(), wxPayBean, orderDetailBean.getData().getOrderNum(), "" + orderDetailBean.getData().getOutTradeNo());
                    } else {
                        Tool.ShowToast(getActivity().getApplicationContext(), getResources().getString(R.string.plaseinstallwx_text));
                    }
                } else if (paytype == 2) {
                    PayMethod.AliPay(getActivity(), orderDetailBean.getData().getAliAppBody(), orderDetailBean.getData().getOrderNum(), 2);
                }
            }
        }
    }

    @Override
    public void onError(String e) {
        // Undoes what the failed request changed: a refresh just stops its spinner with failure,
        // while a load-more also lowers page to cancel the increment made in onLoadMore. A failed
        // onResume load only shows the toast.
        if (RefreshType == 1) {
            mRefreshLayout.finishRefresh(false);
        } else if (RefreshType == 2) {
            page--;
            mRefreshLayout.finishLoadMore(false);
        }
        RefreshType = 0;
        Tool.ShowToast(getActivity().getApplicationContext(), e);
    }

    /**
     * Bottom pay sheet for one row of mList. choicefalg[0] sits in a one-element array so the
     * click listeners can change it: true means wxcheckimage is chosen and submit sends paytype 1;
     * false, the starting value, sends paytype 2.
     */
    public void showDialog(int row) {
        final Dialog submitDialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View submitView = LayoutInflater.from(getActivity()).inflate(R.layout.submitorder_popwindow, null);
        submitDialog.setContentView(submitView);
        final boolean[] choicefalg = {false};
        final ImageView wxcheckimage, wxcheckimage1;
        wxcheckimage = (ImageView) submitView.findViewById(R.id.wxcheckimage);
        wxcheckimage1 = (ImageView) submitView.findViewById(R.id.wxcheckimage1);
        wxcheckimage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the other option is chosen: the chosen image gets
                // protect_eye_checkiocn and the other gets adress_check_icon, so tapping an option
                // that is already chosen changes nothing.
                if (choicefalg[0]) {
                    wxcheckimage1.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
                    wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
                    choicefalg[0] = false;
                }
            }
        });
        wxcheckimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!choicefalg[0]) {
                    wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
                    wxcheckimage1.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
                    choicefalg[0] = true;
                }
            }
        });
        ImageView colse = (ImageView) submitView.findViewById(R.id.colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        });
        TextView title = (TextView) submitView.findViewById(R.id.title);
        title.setText(mList.get(row).getSpuName());
        TextView payprice = (TextView) submitView.findViewById(R.id.payprice);
        // The ###.## pattern rounds to at most two decimals and drops trailing zeros: 12.50 shows
        // as 12.5, 12.0 as 12 and 3.456 as 3.46.
        payprice.setText("￥" + new DecimalFormat("###.##").format(mList.get(row).getGetMoney()));
        TextView price = (TextView) submitView.findViewById(R.id.price);
        TextView submit = (TextView) submitView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the order id of row at click time; the sheet closes right away and the
                // payment parameters come back later in onSuccess as a PayResultBean.
                if (choicefalg[0]) {
                    paytype = 1;
                } else {
                    paytype = 2;
                }
                NetWorkUtil.GetReturnPaymethod(getActivity(), mList.get(row).getOrderId(), paytype, OderFragment.this);
                submitDialog.dismiss();
            }
        });

        // Puts the sheet at the bottom at full display width with a y offset of 20; outside taps
        // do not close it.
        Window submitWindow = submitDialog.getWindow();
        submitWindow.setGravity(Gravity.BOTTOM);
        submitDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams submitlp = submitDialog.getWindow().getAttributes();
        WindowManager wm_mall = getActivity().getWindowManager();
        submitlp.width = wm_mall.getDefaultDisplay().getWidth(); // 设置宽度
        submitlp.y = 20;
        submitDialog.getWindow().setAttributes(submitlp);
        submitWindow.setAttributes(submitlp);
        submitDialog.show();
    }

    /**
     * This is an arithmetic gate before the pay dialog: the user must pick the product of two
     * random numbers from six choices. A wrong pick shakes the panel and deals a new question. A
     * right one opens showDialog for the row passed in.
     */
    public void FamilyLockshowDialog(Activity activity, int row) {
        Tool.PlayVioce(126, activity);
        // Answer taps are handled only while touch[0] is true; a wrong-answer reset clears it at
        // its start and sets it again at its end.
        final boolean[] touch = {true};
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.family_lock, null);
        dialog.setContentView(dialogView);
        ImageView colse = (ImageView) dialogView.findViewById(R.id.imagecolse);
        LinearLayout family_L = (LinearLayout) dialogView.findViewById(R.id.family_L);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the gate pauses Tool.PopPlayer when it exists, as a right answer does
                // too.
                if (Tool.PopPlayer != null) {
                    Tool.PopPlayer.pause();
                }
            }
        });
        TextView first = (TextView) dialogView.findViewById(R.id.firstnum);
        TextView second = (TextView) dialogView.findViewById(R.id.secondnum);
        // The operands live only in these TextViews, and every check parses them again to get the
        // product.
        first.setText("" + RandomId.getNum(9));
        second.setText("" + RandomId.getNum(9));
        TextView result = (TextView) dialogView.findViewById(R.id.result);
        List<String> datalist = new ArrayList<>();
        // Slot that receives the right product; each other slot gets a decoy.
        final int[] rightpos = {RandomId.getNum(5)};
        for (int i = 0; i < 6; i++) {
            if (i == rightpos[0]) {
                datalist.add("" + Integer.parseInt(first.getText().toString()) * Integer.parseInt(second.getText().toString()));
            } else {
                // Decoys are redrawn while they equal the product, so with operands 7 and 8 a draw
                // of 56 is replaced; decoys can still repeat one another.
                int t = RandomId.getNum(90);
                while (t == Integer.parseInt(first.getText().toString()) * Integer.parseInt(second.getText().toString())) {
                    t = RandomId.getNum(90);
                }
                datalist.add("" + t);
            }
        }
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycleview);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewSpaceItemDecoration(20, 20));
        FamilyLock_Adapter familyLock_adapter = new FamilyLock_Adapter();
        familyLock_adapter.setNewData(datalist);
        recyclerView.setAdapter(familyLock_adapter);
        familyLock_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.num) {
                    if (touch[0]) {
                        result.setText(datalist.get(position));
                        // Shows the picked number, then compares it with the product of the two
                        // operands parsed from the TextViews.
                        if (Integer.parseInt(first.getText().toString()) * Integer.parseInt(second.getText().toString()) == Integer.parseInt(result.getText().toString())) {
                            dialog.dismiss();
                            if (Tool.PopPlayer != null) {
                                Tool.PopPlayer.pause();
                            }
                            // Passes the same row on, so the pay sheet opens for the order whose
                            // pay view was tapped.
                            showDialog(row);
                        } else {
                            // A wrong pick shakes family_L and builds a new question in place: new
                            // operands, datalist cleared and refilled by the same rule as above,
                            // and setNewData so the grid shows the six new answers.
                            touch[0] = false;
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialoganim);
                            family_L.startAnimation(animation);
                            result.setText("");
                            first.setText("" + RandomId.getNum(9));
                            second.setText("" + RandomId.getNum(9));
                            datalist.clear();
                            rightpos[0] = RandomId.getNum(5);
                            for (int i = 0; i < 6; i++) {
                                if (i == rightpos[0]) {
                                    datalist.add("" + Integer.parseInt(first.getText().toString()) * Integer.parseInt(second.getText().toString()));
                                } else {
                                    int t = RandomId.getNum(90);
                                    while (t == Integer.parseInt(first.getText().toString()) * Integer.parseInt(second.getText().toString())) {
                                        t = RandomId.getNum(90);
                                    }
                                    datalist.add("" + t);
                                }
                            }
                            familyLock_adapter.setNewData(datalist);
                            touch[0] = true;
                        }
                    }
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams alp = dialog.getWindow().getAttributes();
        WindowManager wm_mall = activity.getWindowManager();
        alp.width = wm_mall.getDefaultDisplay().getWidth(); // 设置宽度
        alp.y = 20;
        dialog.getWindow().setAttributes(alp);
        dialogWindow.setAttributes(alp);
        dialog.show();
    }
}
