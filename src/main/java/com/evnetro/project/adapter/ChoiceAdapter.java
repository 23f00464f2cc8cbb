/*
 * Builds a grouped name picker in which each outer row shows a group's index title and a
 * three-column grid of its names, bound through a new inner Choicename_Adapter. A tap on a name
 * works on static state in PersonChoiceNameActivity. It clears the type flag on every name in
 * beanlist and mList and sets it to 1 on the tapped name, then refreshes both lists and plays the
 * name's audio. It also stores the name as Choicename, enables the submit button and writes the
 * name into the input field. Those static fields must be set before any name can be tapped.
 */
package com.evnetro.project.adapter;

import android.media.MediaPlayer;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Activity.PersonInformation.PersonChoiceNameActivity;
import com.evnetro.project.Beans.EnglishNameBean;
import com.evnetro.project.R;
import com.evnetro.project.Tools.Tool;
import com.evnetro.project.Utils.NewSpaceItemDecoration;
import com.evnetro.project.Views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends BaseQuickAdapter<EnglishNameBean.DataBean,BaseViewHolder> {
    public ChoiceAdapter(){
        super(R.layout.listchoicename_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishNameBean.DataBean item) {
        TextView title=(TextView)helper.getView(R.id.title);
        title.setText(item.getIndex());
        CustomRecyclerView select_country_recycleview=(CustomRecyclerView)helper.getView(R.id.recycleview);
        // The new list holds the same name objects as the bean, so a type change on an item also
        // shows through beanlist.
        List<EnglishNameBean.DataBean.NikeNameBean> list=new ArrayList<>();
        for(int i=0;i<item.getNikeName().size();i++){
            list.add(item.getNikeName().get(i));
        }
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        select_country_recycleview.setLayoutManager(gridLayoutManager);
        // Rows are recycled with their RecyclerView, so the spacing decoration is added only on
        // the first bind; adding it each time would stack the spacing.
        if (select_country_recycleview.getItemDecorationCount() <= 0) {
            select_country_recycleview.addItemDecoration(new NewSpaceItemDecoration(10, 12));
        }
        // A new inner adapter and listener are made on every bind, so the tap handler captures
        // this row's helper and position.
        Choicename_Adapter choicename_adapter=new Choicename_Adapter();
        choicename_adapter.setNewData(list);
        select_country_recycleview.setAdapter(choicename_adapter);
        choicename_adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.item_L){
                    Tool.Point(mContext,"Choice_Englishname");
                    // Clearing type on every name in both static lists first leaves the tapped
                    // name as the only one marked 1 across the picker.
                    for(int i=0;i<PersonChoiceNameActivity.beanlist.size();i++){
                        for(int j=0;j<PersonChoiceNameActivity.beanlist.get(i).getNikeName().size();j++){
                            PersonChoiceNameActivity.beanlist.get(i).getNikeName().get(j).type=0;
                        }
                    }
                    for(int i=0;i<PersonChoiceNameActivity.mList.size();i++){
                        PersonChoiceNameActivity.mList.get(i).type=0;
                    }
                    // Outer positions are one ahead of beanlist indexes, so outer position 3 maps
                    // to beanlist.get(2); position is the tapped name's index inside that group.
                    PersonChoiceNameActivity.beanlist.get(helper.getPosition()-1).getNikeName().get(position).type=1;
                    // Resetting the outer data rebinds every group and rebuilds each inner
                    // adapter, which draws the new type values.
                    PersonChoiceNameActivity.choiceAdapter.setNewData(PersonChoiceNameActivity.beanlist);
                    // prepareAsync() returns at once, and playback starts when the audio source
                    // is ready. Any playback failure is only logged, and the selection still
                    // completes.
                    MediaPlayer mediaPlayer=new MediaPlayer();
                    try{
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        mediaPlayer.setDataSource(PersonChoiceNameActivity.beanlist.get(helper.getPosition()-1).getNikeName().get(position).getEnglishNameAudio());
                        mediaPlayer.prepareAsync();
                    }catch (Exception e){
                        e.printStackTrace();
                        mediaPlayer.release();
                    }
                    // mList is redrawn after all its flags were cleared above, so no entry in it
                    // shows as chosen.
                    PersonChoiceNameActivity.heardname_adapter.setNewData( PersonChoiceNameActivity.mList);
                    PersonChoiceNameActivity.Choicename=PersonChoiceNameActivity.beanlist.get(helper.getPosition()-1).getNikeName().get(position).getEnglishName();
                    PersonChoiceNameActivity.Choicenamesubmit.setBackground(mContext.getResources().getDrawable(R.drawable.appcolor_circular20dp));
                    PersonChoiceNameActivity.Choicenamesubmit.setEnabled(true);
                    PersonChoiceNameActivity.showlist=true;
                    // Moving the selection to the text's length puts the cursor after the chosen
                    // name, so further typing appends to it.
                    PersonChoiceNameActivity.input_englishname.setText(PersonChoiceNameActivity.Choicename);
                    Editable editable=PersonChoiceNameActivity.input_englishname.getText();
                    Selection.setSelection(editable,editable.length());
                }
            }
        });
    }
}
