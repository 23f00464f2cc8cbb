/*
 * Binds recommended English name rows: each row shows the English and Chinese names and plays the
 * name's audio when the voice icon is tapped. The row background is chosen from item.type, and
 * taps on the whole row are registered as child clicks, so the owning screen handles selection.
 */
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
                // Each tap builds a new player. prepareAsync() loads the audio source off the
                // main thread, and playback starts once it is ready.
                MediaPlayer player = new MediaPlayer();
                // Each player is released after one playback, so repeated taps never reuse a
                // released player.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // Returning true marks the error as handled; per MediaPlayer's contract the
                // completion listener then isn't also called, so release runs once.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mp.release();
                        return true;
                    }
                });

                try {
                    // The audio string is used as the data source path or URL; if it cannot be
                    // opened, the IOException path releases the player at once.
                    player.setDataSource(item.getEnglishNameAudio());
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                }


            }
        });

        // Registering item_L routes row taps to the child click listener that the owner sets on
        // this adapter.
        helper.addOnClickListener(R.id.item_L);
        RelativeLayout linearLayout = helper.getView(R.id.item_L);
        // type 0 gets the plain background and any other value, such as 1, gets the other
        // drawable.
        if (item.type == 0) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.color34_circular5dp));
        } else {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.color34_bur3dpcircular5dp));

        }

    }
}
