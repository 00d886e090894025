/*
 * Playlist contract that exposes items and category data, tracks the URL now playing, matches
 * lists through equals(PlayItem2) and copies through cloneAction.
 */
package cn.calroto.fszx.subscription.player.inf;

import java.util.ArrayList;

/**
 * A playlist of play items.
 * @param <T>
 */
public interface PlayItem2<T extends PlayItem> {

	ArrayList<T> getPlayList();

	String getCurrentPlayUrl();
	void setCurrentPlayUrl(String url);
	boolean equals(PlayItem2 audioList);
    boolean containUrl(String url);
	PlayItem2 cloneAction();
	int getType();
	int getCategoryId();
	String getCategoryTitle();
    String getCoverImg();
}
