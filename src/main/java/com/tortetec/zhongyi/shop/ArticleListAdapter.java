/*
 * Fills each row of an article list from the ArticleInfo objects held by the owning
 * ArticleListFragment2. It reads that fragment's articles list, inflater, placeholder sizes, image
 * loader and picture browser directly. getView inflates a row only once and caches its child views
 * in a ViewHolder tag. On every call it then rebinds the author name and level, avatar, relative
 * time, text, up to three thumbnails, and the praise and comment counts. Rows are recycled, so
 * each text, visibility and click listener is set again on every bind.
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
import com.tortetec.zhongyi.dialog.ImageItem;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.ArrayList;

class ArticleListAdapter extends BaseAdapter {

	/**
	 * Owning fragment; its articles list is the adapter's only data source, so count and items
	 * follow that list directly.
	 */
	final ArticleListFragment2 fragment;
	
	ArticleListAdapter(ArticleListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	public int getCount() {
		return fragment.articles.size();
	}

	public Object getItem(int position) {
		return fragment.articles.get(position);
	}

	/**
	 * The row position doubles as the item ID.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and wired up: the avatar frame is sized once to the
		// fragment's placeholder width and height, and every child view is looked up once and kept
		// in the tag.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.article_item_layout, null);
			ViewHolder holder = new ViewHolder(fragment);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			View flHead = convertView.findViewById(R.id.fl_head);
			ViewGroup.LayoutParams lp = flHead.getLayoutParams();
			lp.width = fragment.placeholderWidth;
			lp.height = fragment.placeholderHeight;
			flHead.setLayoutParams(lp);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tvAnonymous = (TextView) convertView.findViewById(R.id.tv_anonymous);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_article_content);
			holder.llPics = convertView.findViewById(R.id.ll_pics);
			holder.ivPic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.ivPic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
			holder.ivPic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
			holder.tvPraise = (TextView) convertView.findViewById(R.id.tv_praise);
			holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tvForward = (TextView) convertView.findViewById(R.id.tv_forward);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The forward action is hidden on every bind.
		holder.tvForward.setVisibility(View.GONE);
		final ArticleInfo info = fragment.articles.get(position);
		// The avatar URL defaults to the author's picture, or null when the article carries no
		// user info.
		String headPic = info.user_info != null ? info.user_info.head_pic : null;
		UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
		// When the signed-in profile owns this article, the local nickname, level and avatar
		// replace the copy sent with the article. For an anonymous post, the nickname in one color
		// and an anonymous label in a hint color are joined as HTML.
		if (profile != null && info.user_info != null && profile.user_id.equals(info.user_info.user_id)) {
			// 自己的文章使用本地资料显示
			headPic = profile.head_pic;
			if (info.is_anonymous) {
				String nickName = StringUtils.toColoredHtml(profile.nickname, fragment.getResources().getColor(R.color.sgin_blue_color));
				String anonymous = StringUtils.toColoredHtml("(" + fragment.getString(R.string.anonymous) + ")", fragment.getResources().getColor(R.color.sgin_hint_color));
				String name = nickName + anonymous;
				holder.tvName.setText(Html.fromHtml(name));
			} else {
				holder.tvName.setText(profile.nickname);
			}
			holder.tvLevel.setVisibility(View.VISIBLE);
			holder.tvLevel.setText("Lv" + profile.level);
		} else {
			// Someone else's anonymous article hides the level and shows only the anonymous text;
			// otherwise the level and nickname come from user_info.
			if (info.is_anonymous) {
				holder.tvLevel.setVisibility(View.GONE);
				holder.tvName.setText(R.string.anonymous);
			} else {
				holder.tvLevel.setVisibility(View.VISIBLE);
				holder.tvLevel.setText("Lv" + info.user_info.level);
				holder.tvName.setText(info.user_info.nickname);
			}
		}
		// The row resets to the default portrait first, so a recycled row does not keep the
		// previous author's picture.
		holder.ivHead.setImageResource(R.drawable.user_portrait);
		if (!StringUtils.isEmpty(headPic)) {
			fragment.listLoader.displayImage(holder.ivHead, headPic, R.drawable.user_portrait);
		} else {
			holder.ivHead.setImageResource(R.drawable.user_portrait);
		}
		// Age buckets: up to 60,000 ms shows the one-minute text, up to 600,000 ms the ten-minute
		// text, up to 3,600,000 ms the one-hour text, and anything older the date as yyyy-MM-dd.
		// For example, an article 300,000 ms old gets the ten-minute text. A future timestamp
		// gives a negative age and falls into the first bucket.
		long articleAge = System.currentTimeMillis() - info.article_time;
		if (articleAge <= 60 * 1000) {
			holder.tvTime.setText(R.string.one_minute);
		} else if (articleAge <= 10 * 60 * 1000) {
			holder.tvTime.setText(R.string.ten_minute);
		} else if (articleAge <= 60 * 60 * 1000) {
			holder.tvTime.setText(R.string.one_hour);
		} else {
			holder.tvTime.setText(DateUtils.formatDate(info.article_time, "yyyy-MM-dd"));
		}
		holder.tvContent.setText(info.article_content);
		// The thumbnail strip appears only when pics is non-null and non-empty.
		if (info.pics != null && !info.pics.isEmpty()) {
			holder.llPics.setVisibility(View.VISIBLE);
			// Every URL becomes an ImageItem, so the picture browser receives the full list even
			// though at most three thumbnails are shown.
			ArrayList<ImageItem> pics = new ArrayList<ImageItem>();
			for (int i = 0; i < info.pics.size(); i++) {
				ImageItem image = new ImageItem();
				image.url = info.pics.get(i);
				pics.add(image);
			}
			// Each of the three slots ties its ImageItem to its view, loads the URL with a default
			// placeholder and attaches a listener that carries the whole list. An unused slot
			// turns INVISIBLE rather than GONE, so it keeps its space, and it drops its listener
			// so a recycled row's old click no longer fires.
			if (pics.size() > 0) {
				pics.get(0).view = holder.ivPic1;
				holder.ivPic1.setVisibility(View.VISIBLE);
				fragment.listLoader.displayImage(holder.ivPic1, pics.get(0).url, R.drawable.image_default);
				// A tap on the first thumbnail opens the browser at index 0.
				holder.ivPic1.setOnClickListener(new PicClickListener2(this, pics));
			} else {
				holder.ivPic1.setVisibility(View.INVISIBLE);
				holder.ivPic1.setOnClickListener(null);
			}
			if (pics.size() > 1) {
				pics.get(1).view = holder.ivPic2;
				holder.ivPic2.setVisibility(View.VISIBLE);
				fragment.listLoader.displayImage(holder.ivPic2, pics.get(1).url, R.drawable.image_default);
				holder.ivPic2.setOnClickListener(new FirstOptionsClickListener(this, pics));
			} else {
				holder.ivPic2.setVisibility(View.INVISIBLE);
				holder.ivPic2.setOnClickListener(null);
			}
			if (pics.size() > 2) {
				pics.get(2).view = holder.ivPic3;
				holder.ivPic3.setVisibility(View.VISIBLE);
				fragment.listLoader.displayImage(holder.ivPic3, pics.get(2).url, R.drawable.image_default);
				holder.ivPic3.setOnClickListener(new SecondOptionsClickListener(this, pics));
			} else {
				holder.ivPic3.setVisibility(View.INVISIBLE);
				holder.ivPic3.setOnClickListener(null);
			}
		} else {
			// With no pictures the whole strip is GONE, and the thumbnail views stay hidden inside
			// it with whatever state they had.
			holder.llPics.setVisibility(View.GONE);
		}
		// Counts are shown as plain numbers.
		holder.tvPraise.setText(String.valueOf(info.article_praise));
		holder.tvComment.setText(String.valueOf(info.comment_count));
		return convertView;
	}
}
