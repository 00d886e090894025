/*
 * Describes one track: id, URI, titles, a settable length and extras.
 */
package cn.calroto.fszx.subscription.player.inf;

public interface PlayItem {
	int getId();

	String getUri();

	String getTitle();

	String getSubTitle();

	long getTotalLength();

	void setTotalLength(long totalLength);

	Object getExtras();
}
