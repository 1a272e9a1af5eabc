/*
 * Bottom-anchored, full-width share sheet with buttons for Weibo, WeChat Moments and QZone.
 * setShareParams must be called before any button is tapped, because handleClick fills that one
 * ShareParams object in place for the chosen platform and shares it; values set by an earlier tap,
 * such as the WeChat share type, stay on it. The SDK is initialized on each show and stopped on
 * each dismiss. Results return through ShareActionListener, which posts them to uiHandler and
 * closes the dialog.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.model.ShareParamsInfo;
import com.tortetec.zhongyi.utils.StringUtils;

/**
 * 分享到对话框
 */
public class ShareDialog extends BaseDialog {
	// 实例化回调对象
	private PlatformActionListener actionListener = new ShareActionListener(this);
	 
	/**
	 * Bound to the main looper, so the share result tasks run on the UI thread.
	 */
	Handler uiHandler = new Handler(Looper.getMainLooper());
	
	/** 分享接口逻辑 */
	ShareCallback shareCallback;
	
	private Platform.ShareParams platformShareParams;
	private ShareParamsInfo shareInfo;
	
	public ShareDialog(Context context, ShareCallback shareCallback) {
		super(context);
		this.shareCallback = shareCallback;
		// Bottom gravity, together with the screen-wide params, places the sheet along the bottom
		// edge.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		// createView is overridden, so the base setCancelable(false) never ran; the back key and
		// outside taps can close this sheet.
		this.setCancelable(true);
	}
	
	/**
	 * Returns this for chaining, such as new ShareDialog(ctx, cb).setShareParams(p, info).show().
	 */
	public ShareDialog setShareParams(Platform.ShareParams shareParams, ShareParamsInfo shareInfo){
		this.platformShareParams = shareParams;
		this.shareInfo = shareInfo;
		return this;
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		// Uses the parent-view bindClick, because rootView is not yet assigned while this runs.
		View shareView = inflater.inflate(R.layout.share_layout, null);
		bindClick(shareView, R.id.ll_share_sina_btn);
		bindClick(shareView, R.id.ll_share_wechat_btn);
		bindClick(shareView, R.id.ll_share_qq_btn);
		return shareView;
	}

	
	@Override
	public void show() {
		super.show();
		//调用SDK初始化功能
		ShareSDK.initSDK(getContext());
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		//调用SDK停止功能
		ShareSDK.stopSDK(getContext());
	}
	
	@Override
	protected LinearLayout.LayoutParams createLayoutParams() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new LinearLayout.LayoutParams(dm.widthPixels,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		// 分享到新浪微博
		case R.id.ll_share_sina_btn:
			platformShareParams.setTitle(shareInfo.title);
            if (shareInfo.titleUrl.toLowerCase().startsWith("http:")
                    || shareInfo.titleUrl.toLowerCase().startsWith("https:")) {
            	platformShareParams.setText(shareInfo.text + " " + shareInfo.titleUrl);
            }else {
            	platformShareParams.setText(shareInfo.text + "http://" + shareInfo.titleUrl);
            }
            platformShareParams.setTitleUrl(shareInfo.titleUrl);  //标题的超链接
            // The image URL is set only when type is not 1 and shop_url is non-empty; type 2 also
            // passes the same string as a local image path.
            if (shareInfo.type != 1 && StringUtils.isNotEmpty(shareInfo.shop_url)) {
				 platformShareParams.setImageUrl(shareInfo.imageUrlPath);
			}
			 if (shareInfo.type == 2) {
				 platformShareParams.setImagePath(shareInfo.imageUrlPath);//分享图片地址
			 }

			// The listener is set on every tap, so each share reports through actionListener.
			Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			platform.setPlatformActionListener(actionListener); // 设置分享事件回调
			platform.share(platformShareParams);
			break;
		// 分享到微信
		case R.id.ll_share_wechat_btn:
			 platformShareParams.setShareType(Platform.SHARE_WEBPAGE);  //分享网页
			 // A value starting with http: or https: goes in as an image URL, any other value as a
			 // local path, and null adds no image.
			 String imageUrlPath = shareInfo.imageUrlPath;
			 platformShareParams.setTitle(shareInfo.title);
			 platformShareParams.setText(shareInfo.text);
			 if (imageUrlPath != null) {
        		if (imageUrlPath.toLowerCase().startsWith("http:")
        				|| imageUrlPath.toLowerCase().startsWith("https:")) {
        			platformShareParams.setImageUrl(shareInfo.imageUrlPath);
        		}else {
        			platformShareParams.setImagePath(shareInfo.imageUrlPath);
        		}
        	 }
			// The page that opens when the shared item is tapped.
			platformShareParams.setUrl(shareInfo.urlPath);  //分享点击后跳转的网页

			Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
			wechat.setPlatformActionListener(actionListener); // 设置分享事件回调
			wechat.share(platformShareParams);
			break;
		// 分享到QQ空间
		case R.id.ll_share_qq_btn:
			platformShareParams.setTitle(shareInfo.title);
			platformShareParams.setText(shareInfo.text);
			// Same image rule as for WeChat: the http: or https: prefix chooses URL over local
			// path.
			if (shareInfo.imageUrlPath != null) {
         		if (shareInfo.imageUrlPath.toLowerCase().startsWith("http:")
         				|| shareInfo.imageUrlPath.toLowerCase().startsWith("https:")) {
         			platformShareParams.setImageUrl(shareInfo.imageUrlPath);
         		}else {
         			platformShareParams.setImagePath(shareInfo.imageUrlPath);
         		}
        	 }
			platformShareParams.setTitleUrl(shareInfo.titleUrl);
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(actionListener); // 设置分享事件回调
			qzone.share(platformShareParams);
			break;
		default:
			break;
		}
	}
}
