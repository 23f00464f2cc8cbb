package com.evnetro.project.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnetro.project.Beans.RecommendEnglishNameBean;
import com.evnetro.project.R;

import java.io.IOException;

/**
 * Lists recommended English names with their Chinese names. Taps on a row reach the host as child
 * clicks on item_L.
 */
public class ChoiceHeardname_Adapter extends BaseQuickAdapter<RecommendEnglishNameBean.DataBean, BaseViewHolder> {
    public ChoiceHeardname_Adapter() {
        super(R.layout.choicename_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendEnglishNameBean.DataBean item) {
        TextView textView = helper.getView(R.id.name);
        textView.setText(item.getEnglishName());
        TextView realname = helper.getView(R.id.realname);
        realname.setText(item.getChineseName());
        ImageView imageView = helper.getView(R.id.voiceimage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new player. prepare() is synchronous, so the audio source
                // loads on the main thread before playback starts.
                MediaPlayer player = new MediaPlayer();

                try {
                    player.setDataSource(item.getEnglishNameAudio());
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });

        helper.addOnClickListener(R.id.item_L);
        RelativeLayout linearLayout = helper.getView(R.id.item_L);
        // Type 0 gets color34_circular5dp. Every other value gets color34_bur3dpcircular5dp.
        if (item.type == 0) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.color34_circular5dp));
        } else {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.color34_bur3dpcircular5dp));

        }

    }
}
