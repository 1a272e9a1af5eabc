/*
 * Shows one article, taken from the host activity's intent, as a header above the comment list
 * inherited from CommentFragment. createContentView adds the header and hides the add button,
 * bindHeader looks up its views, and renderArticle fills them each time the base class calls
 * updateFabVisibility, so the header follows the isOwner state. Praise, reply, share and picture
 * taps go to small listener classes that read this fragment's fields directly; praise results come
 * back through praiseCallback.
 */
package com.tortetec.zhongyi.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.ImageItem;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.PraiseResEntity;
import com.tortetec.zhongyi.entity.UserProfile;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.ArrayList;

public class ArticleDetailFragment extends CommentFragment {
    /**
     * Set in onCreate from the intent; renderArticle and every listener read it, and
     * PraiseCallback increments its praise count.
     */
    ArticleInfo articleInfo;
    public ImageView headImage;
    public TextView nameText;
    public TextView levelText;
    public TextView anonymousText;
    public TextView timeText;
    public TextView contentText;
    public View picsLayout;
    public ImageView pic1View;
    public ImageView pic2View;
    public ImageView pic3View;
    public TextView praiseText;
    public TextView commentText;
    public TextView forwardText;
    /**
     * Not created in this class; PraiseClickListener creates it on first use and PraiseCallback
     * dismisses it.
     */
    LineProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleInfo = (ArticleInfo) getActivity().getIntent().getSerializableExtra("serializable_extra_article_info");
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The base view must be built first, since listView and fabAdd used below come from it.
        View rootView = super.createContentView(inflater);
        View headView = inflater.inflate(R.layout.article_comment_head_layout, null);
        // The header takes position 0 in the list, ahead of the comments.
        listView.addHeaderView(headView);
        bindHeader(headView);
        fabAdd.setVisibility(View.GONE);
        return rootView;
    }

    private void bindHeader(View headView) {
        headView.setBackgroundColor(Color.WHITE);
        headImage = (ImageView) headView.findViewById(R.id.iv_head);
        View mask = headView.findViewById(R.id.fl_head);
        ViewGroup.LayoutParams layoutParams = mask.getLayoutParams();
        // The avatar frame takes the icon size inherited from the base class.
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        mask.setLayoutParams(layoutParams);
        nameText = (TextView) headView.findViewById(R.id.tv_name);
        levelText = (TextView) headView.findViewById(R.id.tv_level);
        anonymousText = (TextView) headView.findViewById(R.id.tv_anonymous);
        timeText = (TextView) headView.findViewById(R.id.tv_time);
        contentText = (TextView) headView.findViewById(R.id.tv_article_content);
        // Unlimited lines so the whole article is shown whatever limit the layout sets.
        contentText.setMaxLines(Integer.MAX_VALUE);

        picsLayout = headView.findViewById(R.id.ll_pics);
        pic1View = (ImageView) headView.findViewById(R.id.iv_pic1);
        pic2View = (ImageView) headView.findViewById(R.id.iv_pic2);
        pic3View = (ImageView) headView.findViewById(R.id.iv_pic3);

        praiseText = (TextView) headView.findViewById(R.id.tv_praise);
        commentText = (TextView) headView.findViewById(R.id.tv_comment);
        forwardText = (TextView) headView.findViewById(R.id.tv_forward);
    }

    @Override
    protected void updateFabVisibility() {
        // renderArticle runs after the base logic on each call, so the header and the button state
        // are refreshed together.
        super.updateFabVisibility();
        renderArticle();
    }

    private void renderArticle() {
        // The owner sees plain counts with praise and reply disabled and no share; other viewers
        // see action labels instead of numbers.
        if(isOwner){
            forwardText.setVisibility(View.GONE);
            praiseText.setEnabled(false);
            commentText.setEnabled(false);
            commentText.setText(String.valueOf(articleInfo.comment_count));
            praiseText.setText(String.valueOf(articleInfo.article_praise));
        }else{
            forwardText.setVisibility(View.VISIBLE);
            praiseText.setEnabled(true);
            commentText.setEnabled(true);
            praiseText.setText(R.string.praise);
            commentText.setText(R.string.comment_reply);
        }
        String imageUrl = articleInfo.user_info != null ? articleInfo.user_info.head_pic : null;
        UserProfile profile = ZhongYiApplication.getInstance().getUserProfile();
        // When the viewer wrote the article, the profile's picture, nickname and level are shown
        // instead of the copy in user_info; an anonymous post shows the nickname followed by an
        // anonymous label in a second colour.
        if (profile != null && articleInfo.user_info != null && profile.user_id.equals(articleInfo.user_info.user_id)) {
            imageUrl = profile.head_pic;
            if(articleInfo.is_anonymous){
                String colorizedName = StringUtils.toColoredHtml(profile.nickname, getResources().getColor(R.color.sgin_blue_color));
                String colorizedAnonymous = StringUtils.toColoredHtml("(" + getString(R.string.anonymous) + ")", getResources().getColor(R.color.sgin_hint_color));
                nameText.setText(Html.fromHtml(colorizedName + colorizedAnonymous));
            }else{
                nameText.setText(profile.nickname);
            }
            levelText.setVisibility(View.VISIBLE);
            levelText.setText("Lv" + profile.level);
        } else if (articleInfo.is_anonymous) {
            levelText.setVisibility(View.GONE);
            nameText.setText(R.string.anonymous);
        } else {
            // Reached only for a non-anonymous post the viewer did not write, so user_info must be
            // present here.
            levelText.setVisibility(View.VISIBLE);
            levelText.setText("Lv" + articleInfo.user_info.level);
            nameText.setText(articleInfo.user_info.nickname);
        }
        if (!StringUtils.isEmpty(imageUrl)) {
            imageLoader.displayImage(headImage, imageUrl, R.drawable.user_portrait);
        } else {
            headImage.setImageResource(R.drawable.user_portrait);
        }
        // Age in milliseconds picks a coarse label: up to 60000 (one minute), 600000 (ten
        // minutes), 3600000 (one hour). E.g. a post 5 minutes old is 300000 ms and gets the
        // ten-minute label; past one hour the full date and time is shown.
        long articleAge = System.currentTimeMillis() - articleInfo.article_time;
        if (articleAge <= 60000) {
            timeText.setText(R.string.one_minute);
        } else if (articleAge <= 600000) {
            timeText.setText(R.string.ten_minute);
        } else if (articleAge <= 3600000) {
            timeText.setText(R.string.one_hour);
        } else {
            String time = DateUtils.formatDate(articleInfo.article_time, "yyyy-MM-dd HH:mm:ss");
            timeText.setText(time);
        }
        contentText.setText(articleInfo.article_content);
        if (articleInfo.pics != null && !articleInfo.pics.isEmpty()) {
            // Every URL is wrapped, including any past the third, so the browse dialog gets the
            // full list.
            ArrayList<ImageItem> pics = new ArrayList<ImageItem>();
            for (int i = 0; i < articleInfo.pics.size(); i++) {
                ImageItem info = new ImageItem();
                info.url = articleInfo.pics.get(i);
                pics.add(info);
            }
            if (articleInfo.pics.size() > 0) {
                // Each of the first three items is linked to its thumbnail view before the list
                // goes to the browse dialog.
                pics.get(0).view = pic1View;
                pic1View.setVisibility(View.VISIBLE);
                imageLoader.displayImage(pic1View, pics.get(0).url, R.drawable.image_default);
                pic1View.setOnClickListener(new FirstPicClickListener(this, pics));
            } else {
                // INVISIBLE keeps the slot's space so the other thumbnails keep their positions;
                // e.g. with 2 pictures the third slot is left blank.
                pic1View.setVisibility(View.INVISIBLE);
                pic1View.setOnClickListener(null);
            }

            if (articleInfo.pics.size() > 1) {
                pics.get(1).view = pic2View;
                pic2View.setVisibility(View.VISIBLE);
                imageLoader.displayImage(pic2View, pics.get(1).url, R.drawable.image_default);
                pic2View.setOnClickListener(new SecondPicClickListener(this, pics));
            } else {
                pic2View.setVisibility(View.INVISIBLE);
                pic2View.setOnClickListener(null);
            }

            if (articleInfo.pics.size() > 2) {
                pics.get(2).view = pic3View;
                pic3View.setVisibility(View.VISIBLE);
                imageLoader.displayImage(pic3View, pics.get(2).url, R.drawable.image_default);
                pic3View.setOnClickListener(new ThirdPicClickListener(this, pics));
            } else {
                pic3View.setVisibility(View.INVISIBLE);
                pic3View.setOnClickListener(null);
            }
        } else {
            // With no pictures the whole row is removed from the layout.
            picsLayout.setVisibility(View.GONE);
        }
        // Listeners are set anew on every render, each holding this fragment.
        praiseText.setOnClickListener(new PraiseClickListener(this));
        commentText.setOnClickListener(new ReplyClickListener(this));
        forwardText.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Receives the praise request's result; PraiseClickListener hands it to PraiseApi.
     */
    ResponseListener<PraiseResEntity> praiseCallback = new PraiseCallback(this);
}
