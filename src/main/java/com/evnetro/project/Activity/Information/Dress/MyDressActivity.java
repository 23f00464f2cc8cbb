/*
 * Lists the user's saved addresses and reloads them from the server on every onResume, so changes
 * made in DressDetailActivity show up on return. The add button opens the editor in add mode. Each
 * row's update control opens it in edit mode with that row's address id. A swipe menu on each row
 * deletes that address and then reloads the list. When the screen is opened with a nonzero "type"
 * extra, tapping a row's content returns that address to the caller and closes the screen.
 */
package com.evnetro.project.Activity.Information.Dress;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.Beans.AdressListBean;
import com.evnetro.project.Beans.UpdatePasswordBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.EndlessRecyclerOnScrollListener;
import com.evnetro.project.Tools.NetWorkUtil;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.RetrofitListener;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.Adress_Adapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;

@EnableDragToClose()
public class MyDressActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {
    private ImageView back;
    private TextView title,submit;
    private SwipeMenuRecyclerView adresslist;
    private Adress_Adapter adress_adapter;
    private View FootView;
    private View HreadView;
    /**
     * Taken from the launching intent. 0, the default, means plain browsing; any other value makes
     * row taps return a result.
     */
    private int type;
    private UpdatePasswordBean updatePasswordBean;
    private RelativeLayout null_R;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myadress;
    }

    private Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.submit:
                intent = new Intent(this, DressDetailActivity.class);
                // Type 1 opens the editor empty, in add mode.
                intent.putExtra("type", 1);
                startActivity(intent);
                Tool.Point(this, "Center_Adress_Add");
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        null_R=findViewById(R.id.null_R);
        AppManager.getAppManager().addActivity(this);
        type = getIntent().getExtras().getInt("type", 0);
        submit=findViewById(R.id.submit);
        submit.setOnClickListener(this);
        setTitle(getResources().getString(R.string.dresslist_title_text));
        back = (ImageView) findViewById(R.id.btn_toolbar_back);
        back.setOnClickListener(this);
        adresslist = findViewById(R.id.adresslist);
        adresslist.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyDressActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adresslist.setLayoutManager(layoutManager);
        adresslist.addItemDecoration(new SpaceItemDecoration(16));
        adress_adapter = new Adress_Adapter();
        adresslist.setItemViewSwipeEnabled(false);

        // Added before the adapter is attached; it is the only extra row, since no header is
        // added.
        adress_adapter.addFooterView(getFootView(adresslist));




        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Compared with the adapter's footer constant, so the footer row gets no delete
                // menu.
                if (position == BaseQuickAdapter.FOOTER_VIEW) {
                    return;
                }

                SwipeMenuItem deleteItem = new SwipeMenuItem(MyDressActivity.this)
                        .setText(getResources().getString(R.string.delete_text))
                        .setBackgroundColor(getResources().getColor(R.color.color7))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(200)
                        .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。


            }
        };
        adresslist.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
                // The menu closes at once, but the row stays until the reload that follows a
                // successful delete.
                swipeMenuBridge.closeMenu();
                int direction = swipeMenuBridge.getDirection(); // 左侧还是右侧菜单。

                int adapterPosition = swipeMenuBridge.getAdapterPosition(); // RecyclerView的Item的position。

                int menuPosition = swipeMenuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // adapterPosition indexes mList directly. This lines up because the adapter has no
                // header, so data rows start at 0. The reply is handled in the UpdatePasswordBean
                // branch of onSuccess.
                NetWorkUtil.DeleteAdresslist(MyDressActivity.this, mList.get(adapterPosition).getAddressId() + "", MyDressActivity.this);


            }
        };

        adresslist.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adresslist.setAdapter(adress_adapter);
        adress_adapter.setOnItemChildClickListener(MyDressActivity.this);
    }

    private View getFootView(RecyclerView recyclerView) {
        return FootView = LayoutInflater.from(this).inflate(
                R.layout.placelist_foot, (ViewGroup) recyclerView.getParent(), false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after the first creation, so this is the initial load as well as the
        // refresh after editing.
        NetWorkUtil.GetAdresslist(MyDressActivity.this, this);
    }

    /**
     * The same list object is passed to the adapter, so positions from clicks and swipes index
     * into it.
     */
    private ArrayList<AdressListBean.DataBean> mList = new ArrayList<>();
    private AdressListBean adressListBean;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.update:
                Tool.Point(this, "Center_Adress_Update");
                intent = new Intent(this, DressDetailActivity.class);
                // Type 2 is the editor's edit mode; the id lets it fetch this address's detail.
                intent.putExtra("type", 2);
                intent.putExtra("id", mList.get(position).getAddressId());
                startActivity(intent);
                break;


        }

        switch (view.getId()) {
            case R.id.context_L:
                // Putting the bean in an extra requires DataBean to be Serializable or Parcelable.
                if (type != 0) {
                    intent = new Intent();
                    intent.putExtra("bean", mList.get(position));
                    MyDressActivity.this.setResult(RESULT_OK, intent);
                    MyDressActivity.this.finish();
                }
                break;

        }

    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof AdressListBean) {
            // Clearing and refilling keeps mList the same object the adapter and click handlers
            // use.
            mList.clear();
            adressListBean = (AdressListBean) object;
            mList.addAll(adressListBean.getData());
            adress_adapter.setNewData(mList);
            // 21 or more addresses hide the add button; exactly 20 still shows it.
            if (mList.size()>20){
                submit.setVisibility(View.GONE);
            }else {
                submit.setVisibility(View.VISIBLE);

            }
            // An empty list hides the RecyclerView and shows the null_R placeholder.
            if (mList.size()==0){
                adresslist.setVisibility(View.GONE);
                null_R.setVisibility(View.VISIBLE);
            }else {
                adresslist.setVisibility(View.VISIBLE);
                null_R.setVisibility(View.GONE);
            }

        }

        // Delete reply: success shows a toast and re-fetches the list, failure only shows a toast.
        if (object instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) object;
            if (updatePasswordBean.isSuccess()) {
                Tool.ShowToast(MyDressActivity.this, getResources().getString(R.string.deletesuccess_text));
                NetWorkUtil.GetAdresslist(MyDressActivity.this, this);
            } else {
                Tool.ShowToast(MyDressActivity.this, getResources().getString(R.string.deletedefult_text));

            }


        }
    }

    @Override
    public void onError(String error) {
        // Errors only show a toast; this screen has no button to re-enable.
        Tool.ShowToast(this, error);
    }

    @Override
    public void closeRefresh() {

    }
}
