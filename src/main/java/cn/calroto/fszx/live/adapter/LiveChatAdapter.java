/*
 * Feeds a chat list with one row per message: the sender's avatar, name, time as hours and
 * minutes, and text. The list is replaced wholesale by setMessages, and getView reads it by
 * position. Rows are recycled through a holder stored in the view's tag, so each bind must
 * overwrite whatever the previous message left behind.
 */
package cn.calroto.fszx.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.model.MessageEntity;
import cn.calroto.fszx.model.MessageUserEntity;
import cn.calroto.fszx.ui.widget.CircleImageView;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends BaseAdapter {
	private List<MessageEntity> messages = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;

	public LiveChatAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null or empty list returns early, so the rows already shown stay. This method cannot clear
	 * the chat.
	 */
	public void setMessages(List<MessageEntity> messages) {
		if (messages == null || messages.size() == 0) {
			return;
		}
		this.messages.clear();
		this.messages.addAll(messages);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int i) {
		return messages.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable across calls to setMessages.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ChatViewHolder chatViewHolder;

		// A view is inflated only when no recycled one is passed in. Otherwise the holder cached
		// in its tag gives the child views without searching again.
		if (view == null) {
			view = inflater.inflate(R.layout.item_live_chat, null);
			chatViewHolder = new ChatViewHolder();
			chatViewHolder.avatarView = (CircleImageView) view.findViewById(R.id.live_iv);
			chatViewHolder.nameView = (TextView) view.findViewById(R.id.live_name);
			chatViewHolder.timeView = (TextView) view.findViewById(R.id.live_time);
			chatViewHolder.contentView = (TextView) view.findViewById(R.id.live_chat);
			view.setTag(chatViewHolder);
		} else {
			chatViewHolder = (ChatViewHolder) view.getTag();
		}
		MessageUserEntity user = messages.get(i).getUser();
		if (user != null) {
			ImageLoader.load(context, user.getFace(), chatViewHolder.avatarView);
			// A name that counts as a phone number keeps its first three characters and everything
			// from index 7. For example, 12345678901 becomes 123****8901.
			if (AppUtils.isPhoneNumber(user.getName())) {
				chatViewHolder.nameView.setText(user.getName().substring(0, 3) + "****" + user.getName().substring(7));
			} else {
				chatViewHolder.nameView.setText(user.getName());
			}

		}
		chatViewHolder.timeView.setText(DateUtil.formatTime(messages.get(i).getTime(), "HH:mm"));
		chatViewHolder.contentView.setText(messages.get(i).getContent());
		return view;
	}

	/**
	 * Caches the four child views of one row so getView does not look them up on every bind.
	 */
	static class ChatViewHolder {
		CircleImageView avatarView;
		TextView nameView;
		TextView timeView;
		TextView contentView;

	}
}
