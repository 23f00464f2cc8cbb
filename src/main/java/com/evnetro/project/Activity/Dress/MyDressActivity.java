/*
 * Shows the user's shipping addresses and lets them add, edit or delete one, or pick one when
 * opened for selection. The "type" extra sets the mode: 0 only browses, and any other value makes
 * a tap on an item return it to the caller. The list reloads in onResume, so coming back from
 * DressDetailActivity after adding or editing shows the change. onSuccess handles both the list
 * response and the delete result, and reloads after a successful delete.
 */
package com.evnetro.project.Activity.Dress;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Adapter.Adress_Adapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.AdressListBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.Listiner.EndlessRecyclerOnScrollListener;
import com.evnetro.project.Listiner.RetrofitListener;
import com.evnetro.project.R;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tools;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class MyDressActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private ImageView back;
    private TextView title, submit;
    private SwipeMenuRecyclerView adresslist;
    private Adress_Adapter adress_adapter;
    private AdressListBean adressListBean;
    private UpdatePasswordBean updatePasswordBean;
    private RelativeLayout null_R;
    private ArrayList<AdressListBean.DataBean> mList = new ArrayList<>();
    private Intent intent;
    /**
     * Defaults to 0. Any non-zero value turns an item tap into a selection that ends the activity
     * with the chosen entry.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myadress;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:

                intent = new Intent(MyDressActivity.this, DressDetailActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                Tools.Point(this, "Center_Adress_Add");
                break;
            default:
                break;
        }

    }

    @Override
    protected void initEventAndData() {
        null_R = findViewById(R.id.null_R);
        AppManager.getAppManager().addActivity(this);
        type = getIntent().getExtras().getInt("type", 0);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("收货地址");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        adresslist = findViewById(R.id.adresslist);
        // The load-more hook is empty, so the whole list comes from the single GetAdresslist
        // request.
        adresslist.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });
        LinearLayoutManager mHeaderDataLayoutManager = new LinearLayoutManager(this);
        mHeaderDataLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 设置 recyclerview 布局方式为纵向布局
        adresslist.setLayoutManager(mHeaderDataLayoutManager);
        adresslist.addItemDecoration(new SpaceItemDecoration(10));
        adress_adapter = new Adress_Adapter();
        // Swipe-to-dismiss is off, so deletion goes only through the swipe menu below.
        adresslist.setItemViewSwipeEnabled(false);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                {
                    SwipeMenuItem swipeMenuItem = new SwipeMenuItem(MyDressActivity.this);
                    swipeMenuItem.setText("删除")
                            .setBackgroundColor(getResources().getColor(R.color.color7))
                            .setTextColor(0xffffffff)
                            .setTextSize(15)
                            .setWidth(200)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(swipeMenuItem);
                }
            }
        };
        adresslist.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                int position = menuBridge.getPosition();
                // The adapter position indexes mList, since mList is the list given to the
                // adapter. The request carries that entry's addressId, and the list reloads when
                // the result arrives.
                NetWorkUtil.DeleteAdresslist(MyDressActivity.this, mList.get(adapterPosition).getAddressId() + "", MyDressActivity.this);
            }
        };
        adresslist.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adresslist.setAdapter(adress_adapter);
        adress_adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, replacing mList with the server's
        // list.
        NetWorkUtil.GetAdresslist(this, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.context_L:
                // In browse mode the tap does nothing; otherwise the tapped entry goes back as the
                // "bean" extra with RESULT_OK.
                if (type != 0) {
                    intent = new Intent();
                    intent.putExtra("bean", mList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.update:
                Tools.Point(this, "Center_Adress_Update");
                intent = new Intent(MyDressActivity.this, DressDetailActivity.class);
                // Any type other than 1 makes DressDetailActivity load the address with this id
                // for editing.
                intent.putExtra("type", 2);
                intent.putExtra("id", mList.get(position).getAddressId());
                startActivity(intent);


                break;
            default:
                break;
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof AdressListBean) {
            mList.clear();
            adressListBean = (AdressListBean) data;
            mList.addAll(adressListBean.getData());
            adress_adapter.setNewData(mList);
            // The add button hides once there are more than 20 addresses; with exactly 20 it still
            // shows.
            if (mList.size() > 20) {
                submit.setVisibility(View.GONE);

            } else {
                submit.setVisibility(View.VISIBLE);

            }
            // An empty list swaps the list view for the null_R placeholder.
            if (mList.size() == 0) {
                adresslist.setVisibility(View.GONE);
                null_R.setVisibility(View.VISIBLE);
            } else {
                adresslist.setVisibility(View.VISIBLE);
                null_R.setVisibility(View.GONE);
            }
        }
        // UpdatePasswordBean is the delete result here. Success reloads the list so the removed
        // row goes away, and failure only shows a toast.
        if (data instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) data;
            if (updatePasswordBean.isSuccess()) {
                Tools.ShowToast(this, "删除成功");
                NetWorkUtil.GetAdresslist(this, this);
            } else {
                Tools.ShowToast(this, "删除失败");
            }
        }
    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(this, error);
    }
}
