/*
 * Saves how far each audio URL has been played, per user, in a LitePal table keyed by url and
 * userId. It also keeps the last play list, as Gson JSON, and the last URL in preferences through
 * SpHelper. saveRecord inserts or updates on a BackgroundTask, while lookups run on the calling
 * thread. restorePlayback reads the last URL, the list and the record. Only when all three exist
 * and the URL is in the list does it hand the list and the saved position to the AudioPlayer
 * singleton. The user id comes from UserManager with "-1" passed as its default.
 */
package cn.calroto.fszx.common.media.background;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.media.bean.AudioRecordBean;
import cn.calroto.fszx.common.task.BackgroundTask;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.bean.AudioList;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 播放记录数据库
 */
public class PlayRecordManager {

	/**
	 * The passed context is ignored; the lookup always uses the application context.
	 */
	public static boolean hasRecord(Context context, String url) {
		return hasRecord(url);
	}

	private static AudioRecordBean findRecord(String url, String userId) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Only the first matching row is used, so any duplicate rows for the same url and user are
		// ignored.
		List<AudioRecordBean> recordList =
				DataSupport.where("url=? and userId=?", url, userId).find(AudioRecordBean.class);
		if (recordList != null && recordList.size() > 0) {
			return recordList.get(0);
		}
		return null;
	}

	private static String getUserId(Context context) {
		return UserManager.getUserIdOrDefault(context, "-1");
	}

	private static Context getContext() {
		return MyApplication.getContext();
	}

	public static boolean hasRecord(String url) {
		Context context = getContext();
		return findRecord(url, getUserId(context)) != null;
	}

	public static long getLastPosition(String url) {
		AudioRecordBean record = findRecord(url, getUserId(getContext()));
		// -1 means no saved record, which keeps it apart from a saved position of 0.
		return record != null ? record.getLastPosition() : -1;
	}

	public static void saveRecord(final String url, final long lastPosition, final long totalLength) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new BackgroundTask(new Runnable() {
			@Override
			public void run() {
				String userId = getUserId(getContext());
				// The existence check decides between inserting a new row and updating the rows
				// that match url and userId.
				if (!hasRecord(url)) {
					AudioRecordBean record = new AudioRecordBean();
					record.setLastPosition(lastPosition);
					record.setUserId(userId);
					record.setTotalLength(totalLength);
					record.setUrl(url);
					record.save();
				} else {
					ContentValues values = new ContentValues();
					values.put("lastPosition", lastPosition);
					values.put("totalLength", totalLength);
					// Only the position and length columns change; url and userId stay as they
					// are.
					DataSupport.updateAll(AudioRecordBean.class, values, "url=? and userId=?", url, userId);
				}
			}
		}).execute();
	}

	public static void savePlayList(AudioList playList) {
		if (playList == null) {
			return;
		}
		Gson gson = new Gson();
		// loadPlayList reads this key back as AudioList<AudioEntity>.
		SpHelper.putString(getContext(), "PLAY_LAST_LIST_RECORD", gson.toJson(playList));
	}

	public static void saveLastUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		SpHelper.putString(getContext(), "PLAY_LAST_URL_RECORD", url);
	}

	/**
	 * Only the preference entries are removed; database rows stay, so hasRecord and
	 * getLastPosition still find them.
	 */
	public static void clearRecords() {
		SpHelper.remove(getContext(), "PLAY_LAST_LIST_RECORD");
		SpHelper.remove(getContext(), "PLAY_LAST_URL_RECORD");
	}

	private static String loadLastUrl() {
		return SpHelper.getString(getContext(), "PLAY_LAST_URL_RECORD", "");
	}

	private static AudioList loadPlayList() {
		String json = SpHelper.getString(getContext(), "PLAY_LAST_LIST_RECORD", "");
		AudioList audioList = null;
		if (StringUtils.isNotEmpty(json)) {
			try {
				// The anonymous subclass keeps the AudioEntity type argument, so Gson builds items
				// of that type.
				TypeToken<AudioList<AudioEntity>> typeToken = new TypeToken<AudioList<AudioEntity>>() {
				};
				audioList = new Gson().fromJson(json, typeToken.getType());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return audioList;
	}

	public static void restorePlayback() {
		String url = loadLastUrl();
		if (StringUtils.isEmpty(url)) {
			return;
		}
		AudioList audioList = loadPlayList();
		if (audioList == null) {
			return;
		}
		AudioRecordBean recordBean = findRecord(url, getUserId(getContext()));
		if (recordBean == null) {
			return;
		}
		PlayItem item = findEntry(url, audioList);
		if (item == null) {
			return;
		}
		// The item gets the total length saved in the record.
		item.setTotalLength(recordBean.getTotalLength());
		audioList.setCurrentPlayUrl(url);
		AudioPlayController controller = AudioPlayer.getInstance().getController();
		// Without a controller nothing is restored: the position and the list are left untouched.
		if (controller == null) {
			return;
		}
		controller.applyPlayMode();
		AudioPlayer.getInstance().setPosition(recordBean.getLastPosition());
		AudioPlayer.getInstance().setAudioList(audioList);
	}

	/**
	 * Returns the list item whose getUri equals url, or null for a null list, an empty url or no
	 * match.
	 */
	private static PlayItem findEntry(String url, AudioList<PlayItem> audioList) {
		if (audioList != null && !TextUtils.isEmpty(url)) {
			int index = indexOf(audioList.getPlayList(), url);
			if (index != -1) {
				return audioList.getPlayList().get(index);
			}
			return null;
		}
		return null;
	}

	/**
	 * Linear scan in which the first match wins.
	 */
	private static int indexOf(ArrayList<PlayItem> playList, String url) {
		if (playList == null || TextUtils.isEmpty(url)) {
			return -1;
		}
		for (int i = 0; i < playList.size(); i++) {
			if (url.equals(playList.get(i).getUri())) {
				return i;
			}
		}
		return -1;
	}
}
