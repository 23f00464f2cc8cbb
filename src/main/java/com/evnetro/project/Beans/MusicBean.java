/*
 * Serializable holder pairing a play flag with an int kept as url; the flag starts false and the
 * int starts at 0.
 */
package com.evnetro.project.Beans;

import java.io.Serializable;

public class MusicBean implements Serializable{
	private boolean play;
	private int url;
	public boolean isPlay() {
		return play;
	}
	public void setPlay(boolean play) {
		this.play = play;
	}
	public int getUrl() {
		return url;
	}
	public void setUrl(int url) {
		this.url = url;
	}



}
