/*
 * Holds a success flag and a payload listing tracks, each with an id, name, cover, audio and lyric
 * file strings, and a play flag.
 */
package com.evnetro.project.Beans;

import java.io.Serializable;
import java.util.List;

public class MusicListBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, and every field is a String, int or boolean, so a track can be written and
         * read back whole; with no serialVersionUID declared, changing the fields changes the
         * default one.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private String cover;
            private String audioFile;
            private String lyricFile;
            /**
             * The only field with a setter; it starts false until setPlay is called, unless it was
             * filled along with the rest.
             */
            private boolean play;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public String getAudioFile() {
                return audioFile;
            }

            public String getLyricFile() {
                return lyricFile;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
