/*
 * Base for article list screens: subclasses only fill the request filter and the empty-list text,
 * while this class owns the list, its adapter and the paging request. onCreate gets the article
 * list from ArticleCache and builds the API request. createContentView wires the list,
 * pull-to-refresh, item clicks and the add button, and initViews starts the first load only when
 * the list is empty. Every load goes through loadArticles, which sends listRequest with a begin
 * offset through the RequestManager, and login, logout and new-article events redraw the list
 * without a network call.
 */
package com.tortetec.zhongyi.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.p;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.AddArticleActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ListArticleApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.ImageBrowseDialog;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.ListArticleReqEntity;
import com.tortetec.zhongyi.entity.ListArticleResEntity;
import com.tortetec.zhongyi.holder.ArticleCache;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;
import com.tortetec.zhongyi.view.PullUpLoadListener;

import java.util.List;

public abstract class ArticleListFragment2 extends BaseFragment {

    /**
     * Used both as the RequestManager name and as the tag on the article request.
     */
    protected final String pageName = "articles";
    protected LayoutInflater inflater;
    protected RequestManager requestManager;
    protected PullUpLoadListView listView;
    protected ProgressOverlay loadingView;
    protected ImageLoader listLoader;
    protected PullRefreshLayout refreshLayout;
    protected View addButton;
    // 所有发现列表
    protected List<ArticleInfo> articles;
    protected ImageBrowseDialog browseDialog;
    // 默认头像图片大小
    protected int placeholderWidth;
    protected int placeholderHeight;
    private TextView emptyView;
    private ListArticleApi articleRequest;
    /**
     * loadArticles sets loading and returns early while it is true.
     */
    boolean hasMore = false;
    boolean loading = false;
    /**
     * Subclasses fill this once in onCreate through configureRequest; loadArticles changes only begin.
     */
    ListArticleReqEntity listRequest = new ListArticleReqEntity();
    /**
     * Implementations get listRequest itself, so whatever they set is sent with every page.
     */
    protected abstract void configureRequest(ListArticleReqEntity entity);
    /**
     * Text placed in the empty view when the content view is built.
     */
    protected abstract String getEmptyText();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list object comes from ArticleCache.begin; onDestroy calls ArticleCache.clear, and a
        // new-article event calls ArticleCache.commit before redrawing.
        articles = ArticleCache.begin();
        inflater = LayoutInflater.from(getActivity());
        requestManager = new RequestManager(pageName);
        // articlesListener is already set here because field initializers run when the fragment is
        // constructed, before onCreate.
        articleRequest = new ListArticleApi(articlesListener);
        articleRequest.setTag(pageName);

        // Must run before any loadArticles call, since requests send listRequest as it is filled
        // here.
        configureRequest(listRequest);

        Drawable drawable = getResources().getDrawable(R.drawable.user_portrait_image);
        placeholderWidth = drawable.getIntrinsicWidth();
        placeholderHeight = drawable.getIntrinsicHeight();
        browseDialog = new ImageBrowseDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArticleCache.clear();
        requestManager.destroy();
        if (browseDialog.isShowing()) {
            browseDialog.dismiss();
        }
    }

    @Override
    protected void loadArguments() {
        // listLoader stays null until createContentView has run, hence the check.
        if (listLoader != null) {
            listLoader.resume();
        }
        // Each subscription here has a matching unsubscribe in onDestroyView.
        subscribe("com.tortetec.zhongyi.event.event_user_login");
        subscribe("com.tortetec.zhongyi.event.event_user_logout");
        subscribe("com.tortetec.zhongyi.event.add_article");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listLoader != null) {
            listLoader.pause();
        }
        unsubscribe("com.tortetec.zhongyi.event.event_user_login");
        unsubscribe("com.tortetec.zhongyi.event.event_user_logout");
        unsubscribe("com.tortetec.zhongyi.event.add_article");
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        String action = intent.getAction();
        if ("com.tortetec.zhongyi.event.event_user_login".equals(action)
                || "com.tortetec.zhongyi.event.event_user_logout".equals(action)) {
            // Login and logout only redraw the articles already held; no request is sent.
            refreshList();
        } else if ("com.tortetec.zhongyi.event.add_article".equals(intent.getAction())) {
            ArticleCache.commit();
            refreshList();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.article_layout, null);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.prl_articles);
        listView = (PullUpLoadListView) view.findViewById(R.id.pulv_articles);
        listView.setLoadView(R.layout.listview_foot_loading_layout);
        listView.setAdapter(adapter);
        listView.setPullUpLoadListener(pullUpListener);
        listView.setOnItemClickListener(itemClickListener);
        // Thumbnails are a third of the screen width, e.g. 1080 px gives 360 by 360.
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        listLoader = new ImageLoader(getActivity(), listView, width, width);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        emptyView.setText(getEmptyText());
        emptyView.setVisibility(View.GONE);
        addButton = findClickableView(view, R.id.fab_add);
        loadingView = new ProgressOverlay(view);
        refreshLayout.setOnRefreshListener(refreshListener);
        return view;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // A non-empty list is shown as it is: pull-to-refresh is enabled and the overlay hidden,
        // with no request.
        if (articles.isEmpty()) {
            loadArticles(0);
        } else {
            refreshLayout.setEnabled(true);
            loadingView.hide();
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.fab_add:
                // Without a user profile the tap goes to SignActivity instead of the article
                // editor.
                if (ZhongYiApplication.getInstance().getUserProfile() == null) {
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AddArticleActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    synchronized void loadArticles(int begin) {
        // Guarded by loading; the response handler must reset it or no
        // further loads run.
        if (loading || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loading = true;
        // Pull-to-refresh stays disabled while the request is running.
        refreshLayout.setEnabled(false);
        // The overlay appears only when the list is empty and refreshLayout.a() returns false.
        if (!refreshLayout.a() && articles.isEmpty()) {
            loadingView.show();
        }
        // Only begin changes between pages; initViews passes 0 for the first load.
        listRequest.begin = begin;
        articleRequest.setRequest(listRequest);
        requestManager.add(articleRequest);
    }


    protected void refreshList() {
        // Redraws from the current articles and shows the empty text when the adapter has no rows.
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These listeners keep this fragment as their owner and are created with it, before onCreate
     * runs.
     */
    private BaseAdapter adapter = new ArticleListAdapter(this);
    private PullUpLoadListener pullUpListener = new LoadMoreListener3(this);
    private p refreshListener = new RefreshListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ArticleItemClickListener(this);

    private ResponseListener<ListArticleResEntity> articlesListener = new ArticleResponseHandler(this);
}
