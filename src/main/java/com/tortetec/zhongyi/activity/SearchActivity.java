/*
 * The search start page offers a text box, fixed category shortcuts and hot-search tags fetched
 * from the server. onCreate finds the views, attaches the clear, text and editor-action listeners
 * and the click targets, then loads the hot tags through a RequestManager. A category tap looks
 * for the shop type whose title equals the button's string and opens SearchShopActivity with that
 * type. searchByTypeName does the same for a typed name and falls back to SearchByNameActivity
 * when nothing matches. showHotTags rebuilds the tag views from a result list, and onDestroy
 * destroys the manager.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.SearchStatisticsApi;
import com.tortetec.zhongyi.holder.ShopTypeLoader;
import com.tortetec.zhongyi.model.ShopTypeInfo;
import com.tortetec.zhongyi.model.ShopTypeInfoType;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.view.FlowViewGroup;
import com.tortetec.zhongyi.view.ProgressWheel;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    ImageView clearIcon;//删除按钮
    EditText searchInput;//搜索输入框
    FlowViewGroup hotTagsLayout;//自动流标签布局

    View loadFailureView;//加载失败
    ProgressWheel progressWheel;//加载
    TextView noRecommendView;//没有热门搜索

    ArrayList<String> hotTags = new ArrayList<String>();//热们搜索列表

    private RequestManager hotRecommendRequest;//请求数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        hotRecommendRequest = new RequestManager("tag_hot_recommend");
        // This only looks up the views. It must run before the listeners below
        // are attached to them.
        initViews();
        clearIcon.setOnClickListener(clearClickListener);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        findClickableView(R.id.iv_search_back);
        findClickableView(R.id.tv_search_restaurant);
        findClickableView(R.id.tv_search_hotel);
        findClickableView(R.id.tv_search_supermarket);
        findClickableView(R.id.tv_search_bodybuilding);
        findClickableView(R.id.tv_search_entertainment);
        findClickableView(R.id.tv_refresh);
        loadHotRecommend();//加载热门搜索
    }

    private void initViews() {
        //初始化界面
        clearIcon = (ImageView) findViewById(R.id.iv_searchtext_delete);
        searchInput = (EditText) findViewById(R.id.et_searchtext_search);
        hotTagsLayout = (FlowViewGroup) findViewById(R.id.fvg_hot_recommend);
        loadFailureView = findViewById(R.id.load_failure);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        noRecommendView = (TextView) findViewById(R.id.tv_no_recommend);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * and the two below already exist when onCreate attaches them.
     */
    View.OnClickListener clearClickListener = new SearchClearClickListener(this);//删除按钮点击

    private void openSearchByName(String keyword) {//打开为搜索名字的页面
        Intent intent = new Intent(this, SearchByNameActivity.class);
        // The key "shopName" is the one SearchByNameActivity reads with getStringExtra.
        intent.putExtra("shopName" , keyword);
        startActivity(intent);
    }

    @Override
    protected void onViewClicked(View v) {//视图点击
        // super.onViewClicked is not called here; only the ids below are handled.
        switch (v.getId()) {
            case R.id.tv_search_bodybuilding:
                //健身
                searchByTitleRes(R.string.search_bodybuilding);
                break;
            case R.id.tv_search_entertainment:
                //娱乐
                searchByTitleRes(R.string.search_entertainment);
                break;
            case R.id.tv_search_hotel:
                //宾馆
                searchByTitleRes(R.string.search_hotel);
                break;
            case R.id.tv_search_restaurant:
                //餐厅
                searchByTitleRes(R.string.search_restaurant);
                break;
            case R.id.tv_search_supermarket:
                //超市
                searchByTitleRes(R.string.search_supermarket);
                break;
            case R.id.tv_refresh:
                // Each tap on refresh queues another request on the same manager.
                loadHotRecommend();
                break;
            case R.id.iv_search_back:
                // The back arrow goes through the inherited goBack.
                super.goBack();
                break;
            default:
                break;
        }
    }

    TextWatcher textWatcher = new SearchTextWatcher(this);

    TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);


    private void loadHotRecommend() {//加载热们推荐
        // The callback is given this activity. The failure view is hidden and the spinner shown
        // once the request is queued.
        SearchStatisticsApi api = new SearchStatisticsApi(
                new SearchStatisticsCallback(this));
        hotRecommendRequest.add(api);
        loadFailureView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
    }

    private void searchByTitleRes(int titleRes) {
        // The shop type data is loaded again on each tap.
        ShopTypeInfo shopTypeInfo = ShopTypeLoader.load(ZhongYiApplication.getInstance());
        if (shopTypeInfo != null) {
            for (ShopTypeInfoType type : shopTypeInfo.types) {
                // There is no break, so if several types share a title, each one opens its own
                // list.
                if (type.title.equals(getString(titleRes))) {
                    openShopList(type.type);
                }
            }
        }
    }

    void searchByTypeName(String typeName) {//搜索名字
        ShopTypeInfo shopTypeInfo = ShopTypeLoader.load(ZhongYiApplication.getInstance());
        if (shopTypeInfo != null) {
            // Unlike searchByTitleRes, this stops at the first match.
            for (ShopTypeInfoType type : shopTypeInfo.types) {
                if (type.title.equals(typeName)) {
                    openShopList(type.type);
                    return;
                }
            }
        }
        // Reached when no title matches or the data is null; a name with no matching type, for
        // example, opens a name search for that text.
        openSearchByName(typeName);
    }

    private void openShopList(int type) {
        Intent intent = new Intent(this, SearchShopActivity.class);
        Bundle bundle = new Bundle();
        // The type goes in under the key "type" inside a Bundle.
        bundle.putInt("type" , type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Replaces the tags shown before, so a refresh shows each tag once. One click listener is
     * shared by every tag.
     */
    void showHotTags(ArrayList<String> tags) {
        final View.OnClickListener clickListener = new HotTagClickListener(this);
        hotTagsLayout.removeAllViews();
        for (String tag : tags) {
            TextView tv = new TextView(this);
            // getColor returns a resolved color int, not a resource id, which is why it goes
            // through getResources.
            tv.setTextColor(getResources().getColor(R.color.add_shop_hint_color)); //字体颜色
            tv.setBackgroundResource(R.drawable.search_hot_recommed_rectange);
            tv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(clickListener);
            tv.setText(tag);
            tv.setTextSize(16);
            // setPadding takes pixels, while setTextSize(16) is in scaled pixels by default.
            tv.setPadding(15, 5, 15, 5);
            hotTagsLayout.addView(tv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the manager that holds the hot-recommend requests.
        hotRecommendRequest.destroy();
    }
}
