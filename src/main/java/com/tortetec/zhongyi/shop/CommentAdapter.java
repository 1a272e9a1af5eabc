/*
 * Binds the fragment's comment list to list rows, reusing each row through a CommentViewHolder
 * stored as its view tag. For each comment it does several things: it loads the avatar and colours
 * the nickname. It shows or hides the reply and reward buttons from the fragment's isOwner flag,
 * the current user and the comment object type. It also renders the reward count, any reply
 * context, a relative or absolute time and up to three thumbnails. Per-row listeners hold the
 * adapter and the comment, so taps go back to the fragment's dialogs.
 */
package com.tortetec.zhongyi.shop;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.constant.StatusCodes;
import com.tortetec.zhongyi.dialog.ImageItem;
import com.tortetec.zhongyi.entity.GetCommentResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.ArrayList;

class CommentAdapter extends BaseAdapter {

	CommentAdapter(CommentFragment fragment) {
		this.fragment = fragment;
	}

	final CommentFragment fragment;

	@Override
	public int getCount() {
		// Count and items read the fragment's comments list directly; the adapter keeps no copy of
		// its own.
		return fragment.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id refers to a slot in the list rather than to a
		// particular comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		if (convertView == null) {
			// A row is built only when no recycled view is offered. All view lookups and the head
			// frame sizing happen once here, and later binds reuse the holder from the tag.
			convertView = fragment.inflater.inflate(
					R.layout.comment_info_item_layout, null);
			viewHolder = new CommentViewHolder(fragment);
			viewHolder.headIcon = (ImageView) convertView
					.findViewById(R.id.iv_head);
			View frameView = convertView.findViewById(R.id.fl_head);
			// The head frame takes the fragment's iconWidth and iconHeight in place of the
			// layout's own size.
			ViewGroup.LayoutParams params = frameView.getLayoutParams();
			params.width = fragment.iconWidth;
			params.height = fragment.iconHeight;
			frameView.setLayoutParams(params);

			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.levelText = (TextView) convertView
					.findViewById(R.id.tv_level);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.rewardCountText = (TextView) convertView
					.findViewById(R.id.tv_reward_count);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.tv_content);

			viewHolder.picsLayout = convertView.findViewById(R.id.ll_pics);
			viewHolder.pic1 = (ImageView) convertView
					.findViewById(R.id.iv_pic1);
			viewHolder.pic2 = (ImageView) convertView
					.findViewById(R.id.iv_pic2);
			viewHolder.pic3 = (ImageView) convertView
					.findViewById(R.id.iv_pic3);

			viewHolder.parentText = (TextView) convertView
					.findViewById(R.id.tv_parent);

			viewHolder.replyButton = (TextView) convertView
					.findViewById(R.id.tv_comment);
			viewHolder.rewardButton = (TextView) convertView
					.findViewById(R.id.tv_reward);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		GetCommentResEntity.Comment comment = fragment.comments.get(position);
		// iconUrl stays null unless head_pic is non-empty. The same value goes to the reward
		// listener, so that listener receives null for authors without a picture.
		String iconUrl = null;
		if (!StringUtils.isEmpty(comment.user_info.head_pic)) {
			iconUrl = comment.user_info.head_pic;
		}
		if (!StringUtils.isEmpty(iconUrl)) {
			fragment.imageLoader.displayImage(viewHolder.headIcon, iconUrl,
					R.drawable.user_portrait);
		} else {
			viewHolder.headIcon.setImageResource(R.drawable.user_portrait);
		}
		// The nickname is wrapped as coloured HTML by toColoredHtml and rendered through
		// Html.fromHtml.
		int linkColor = fragment.getResources().getColor(
				R.color.sgin_blue_color);

		viewHolder.nameText.setText(Html.fromHtml(StringUtils.toColoredHtml(
				comment.user_info.nickname, linkColor)));
		viewHolder.levelText.setText("Lv" + comment.user_info.level);
		viewHolder.replyButton.setText(R.string.reply);
		// 判断登录用户是否是该评论的发起者
		UserProfile currentUser = ZhongYiApplication.getInstance()
				.getUserProfile();
		// 不是领主本人的评论页面
		if (!fragment.isOwner) {
			// 只有本人的评论可以进行回复
			if (comment.parent_info != null
					&& currentUser != null
					&& currentUser.user_id
							.equals(comment.parent_info.user_info.user_id)) {
				// On product comments, replies are hidden even for replies to the current user's own
				// comment; the reward button stays visible.
				if (fragment.commentObjectType != StatusCodes.commentProduct) {
					viewHolder.replyButton.setVisibility(View.VISIBLE);
				} else {
					viewHolder.replyButton.setVisibility(View.GONE);
				}
				viewHolder.rewardButton.setVisibility(View.VISIBLE);
			} else {
				// Off the owner's page, both buttons are hidden when the comment is top-level, no
				// user is logged in, or the comment replies to someone other than the current
				// user.
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.rewardButton.setVisibility(View.GONE);
			}
		} else {
			// 是领主本人的评论页面
			// 领主的评论不能进行回复
			if (currentUser.user_id.equals(comment.user_info.user_id)) {
				// On the owner's page, the owner's own comments get neither button and every other
				// comment gets both.
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.rewardButton.setVisibility(View.GONE);
			} else {
				// 能是领主的回复信息，领主可以针对用户的所有的评论进行打赏
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.rewardButton.setVisibility(View.VISIBLE);
			}
		}
		// A zero count sets empty text, so a recycled row never keeps the previous comment's
		// count. For example, a reward_count of 3 becomes a coloured "3" inserted into reward_tip.
		if (comment.reward_count > 0) {
			String rewardCount = String.valueOf(comment.reward_count);
			rewardCount = StringUtils.toColoredHtml(rewardCount, fragment
					.getResources().getColor(R.color.shop_ad_gload_color));
			String rewardTip = fragment.getString(R.string.reward_tip,
					rewardCount);
			viewHolder.rewardCountText.setText(Html.fromHtml(rewardTip));
		} else {
			viewHolder.rewardCountText.setText("");
		}
		// A top-level comment shows plain content and hides the parent line. A reply puts the
		// parent author's coloured nickname in front through comment_reply_content and shows the
		// parent's text below it.
		if (comment.parent_info == null) {
			viewHolder.contentText.setText(comment.comment_content);
			viewHolder.parentText.setVisibility(View.GONE);
		} else {
			String username = comment.parent_info.user_info.nickname;
			username = StringUtils.toColoredHtml(username,
					fragment.getResources().getColor(R.color.sgin_blue_color));
			String contentText = fragment.getString(
					R.string.comment_reply_content, username,
					comment.comment_content);
			viewHolder.contentText.setText(Html.fromHtml(contentText));
			String parentText = comment.parent_info.comment_content;
			viewHolder.parentText.setText(parentText);
			viewHolder.parentText.setVisibility(View.VISIBLE);
		}
		long currentTime = System.currentTimeMillis();
		// The age in milliseconds picks the label. Up to 60000 gives one_minute, up to 600000
		// gives ten_minute, up to 3600000 gives one_hour, and anything older gives the full date.
		// For example, a comment 300000 ms old shows ten_minute. A future comment_time gives a
		// negative age, which also shows one_minute.
		long timeSpace = currentTime - comment.comment_time;
		if (timeSpace <= 60 * 1000) {
			viewHolder.timeText.setText(R.string.one_minute);
		} else if (timeSpace <= 600 * 1000) {
			viewHolder.timeText.setText(R.string.ten_minute);
		} else if (timeSpace <= 3600 * 1000) {
			viewHolder.timeText.setText(R.string.one_hour);
		} else {
			String time = DateUtils.formatDate(comment.comment_time,
					"yyyy-MM-dd HH:mm:ss");
			viewHolder.timeText.setText(time);
		}
		if (comment.pics != null && !comment.pics.isEmpty()) {
			viewHolder.picsLayout.setVisibility(View.VISIBLE);
			// Every URL becomes an ImageItem, but only the first three record the ImageView that
			// shows them. The whole list goes to each listener, so URLs past the third are still
			// passed along without a view.
			ArrayList<ImageItem> pictures = new ArrayList<ImageItem>();
			for (int i = 0; i < comment.pics.size(); i++) {
				ImageItem picture = new ImageItem();
				picture.url = comment.pics.get(i);
				pictures.add(picture);
			}
			if (pictures.size() > 0) {
				pictures.get(0).view = viewHolder.pic1;
				viewHolder.pic1.setVisibility(View.VISIBLE);
				fragment.imageLoader.displayImage(viewHolder.pic1,
						pictures.get(0).url, R.drawable.image_default);
				viewHolder.pic1
						.setOnClickListener(new CommentPicOneListener(this,
								pictures));
			} else {
				// Unused slots are made INVISIBLE rather than GONE, which keeps their space in the
				// row. Their listener is removed so a recycled row cannot open the previous
				// comment's pictures.
				viewHolder.pic1.setVisibility(View.INVISIBLE);
				viewHolder.pic1.setOnClickListener(null);
			}
			if (pictures.size() > 1) {
				pictures.get(1).view = viewHolder.pic2;
				viewHolder.pic2.setVisibility(View.VISIBLE);
				fragment.imageLoader.displayImage(viewHolder.pic2,
						pictures.get(1).url, R.drawable.image_default);
				viewHolder.pic2
						.setOnClickListener(new CommentPicTwoListener(this,
								pictures));
			} else {
				viewHolder.pic2.setVisibility(View.INVISIBLE);
				viewHolder.pic2.setOnClickListener(null);
			}
			if (pictures.size() > 2) {
				pictures.get(2).view = viewHolder.pic3;
				viewHolder.pic3.setVisibility(View.VISIBLE);
				fragment.imageLoader.displayImage(viewHolder.pic3,
						pictures.get(2).url, R.drawable.image_default);
				viewHolder.pic3
						.setOnClickListener(new CommentPicThreeListener(this,
								pictures));
			} else {
				viewHolder.pic3.setVisibility(View.INVISIBLE);
				viewHolder.pic3.setOnClickListener(null);
			}
		} else {
			// With no pictures the whole strip is GONE.
			viewHolder.picsLayout.setVisibility(View.GONE);
		}
		// Listeners are recreated on every bind so they capture this position's comment, even when
		// the buttons are hidden.
		viewHolder.replyButton.setOnClickListener(new CommentReplyClickListener(this, comment));
		viewHolder.rewardButton
				.setOnClickListener(new CommentRewardClickListener(this, comment,
						iconUrl));
		return convertView;
	}
}
