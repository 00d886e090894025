/*
 * Marker class without fields; its type alone is the whole message.
 */
package cn.calroto.fszx.event.download;

public class VideoDownloadRefreshEvent {

}
