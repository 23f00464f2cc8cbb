/*
 * Builds a purchase screen whose entries sit in a horizontal RecyclerView, and shows at most one
 * of three containers, chosen by how many entries there are. The entries are five empty strings
 * added locally, so with the current data only the list is shown. Tapping a row's "single" child
 * opens a dialog from Tool, and the "fanhui" button closes the screen through AppManager.
 */
package com.evnetro.project.Activity.Lession;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnetro.project.Base.BaseActivity;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.AppManager;
import com.evnetro.project.Utils.SpaceItemDecoration;
import com.evnetro.project.adapter.LessionBuy_Adapter;

import java.util.ArrayList;

public class LessionBuyAct extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    private RecyclerView viplist;
    private ArrayList<String> datalist = new ArrayList();
    private LessionBuy_Adapter adapter;
    private ImageView fanhui;
    private LinearLayout Double_L;
    private LinearLayout single_L;

    @Override
    protected void initEventAndData() {
        for (int i = 0; i < 5; i++) {
            datalist.add("");
        }
        AppManager.getAppManager().addActivity(this);
        viplist = (RecyclerView) findViewById(R.id.viplist);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        viplist.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viplist.setLayoutManager(layoutManager);
        // The gap between entries comes from the qb_px_10 dimension, converted to pixels.
        viplist.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.qb_px_10)));
        adapter = new LessionBuy_Adapter();
        adapter.setNewData(datalist);
        viplist.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        Double_L = (LinearLayout) findViewById(R.id.Double_L);
        single_L = (LinearLayout) findViewById(R.id.single_L);
        // All three containers are hidden first so that at most one becomes visible: 3 or more
        // entries show the list, 2 show Double_L, 1 shows single_L, and 0 leaves everything
        // hidden. With the five entries added above, size 5 takes the first branch.
        viplist.setVisibility(View.GONE);
        Double_L.setVisibility(View.GONE);
        single_L.setVisibility(View.GONE);
        if (datalist.size() >= 3) {
            viplist.setVisibility(View.VISIBLE);
        } else if (datalist.size() == 2) {
            Double_L.setVisibility(View.VISIBLE);
        } else if (datalist.size() == 1) {
            single_L.setVisibility(View.VISIBLE);
        } else if (datalist.size() == 0) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a child view with id single reacts; other child ids in the row are ignored.
        switch (view.getId()) {
            case R.id.single:
                Tool.GiveupBuyshowDialog(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyvip;
    }
}
