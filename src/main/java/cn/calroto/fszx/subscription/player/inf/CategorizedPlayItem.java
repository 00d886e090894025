/*
 * Adds category id, type, title and cover image to a PlayItem.
 */
package cn.calroto.fszx.subscription.player.inf;

public interface CategorizedPlayItem extends PlayItem {

	int getCategoryId();

	int getCategoryType();

	String getCoverImg();

	String getCategoryTitle();

}
