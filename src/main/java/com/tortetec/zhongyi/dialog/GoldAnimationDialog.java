/*
 * Non-cancelable dialog that animates ten coins dropping into a layout, then reveals a gold amount
 * and a description and dismisses itself. showMessage sets the texts hidden, registers a
 * ScatterLayoutListener and shows the dialog. After layout, that listener plays a sound and posts
 * one ChildAnimator per coin, each falling from above from a random horizontal start. The last
 * ChildAnimator posts AnimationEndCallback, which calls finishAnimation to reveal the texts, allow
 * cancel and post DismissRunnable two seconds later. All these delayed steps go through the shared
 * handler.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortetec.zhongyi.R;

public class GoldAnimationDialog extends BaseDialog {
  /**
   * Created with no looper argument, so it binds to the constructing thread's looper and runs its
   * posted steps there.
   */
  Handler handler = new Handler();
  FrameLayout contentLayout;
  private TextView goldText;
  private TextView descText;

  public GoldAnimationDialog(Context context) {
    super(context);
    setCancelable(false);
    contentLayout = ((FrameLayout)findViewById(R.id.fl_content));
    // Ten coin views, all stacked at bottom centre; ScatterLayoutListener animates every child of
    // contentLayout, not only these coins.
    for (int i = 0; i < 10; i++) {
      ImageView coin = new ImageView(this.context);
      coin.setImageResource(R.drawable.gold_nor);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      this.contentLayout.addView(coin, params);
    }
    this.goldText = ((TextView)findViewById(R.id.tv_gold));
    this.descText = ((TextView)findViewById(R.id.tv_desc));
  }

  @Override
  protected LinearLayout.LayoutParams createLayoutParams() {
    // Full screen width by twice the sack drawable's intrinsic height; for example, a 90 px tall
    // drawable gives a 180 px tall dialog.
    int width = this.context.getResources().getDisplayMetrics().widthPixels;
    Drawable sack = this.context.getResources().getDrawable(R.drawable.sack_red);
    return new LinearLayout.LayoutParams(width, sack.getIntrinsicHeight() * 2);
  }

  @Override
  protected View createView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.gold_anim_layout, null);
  }

  final AnimationSet createAnimation(int startX) {
    AnimationSet animationSet = new AnimationSet(false);
    // Translates from (startX, minus the layout height) to the resting position, so each coin
    // starts one full layout height above where it ends.
    TranslateAnimation translate = new TranslateAnimation(startX, 0.0F, -this.contentLayout.getHeight(), 0.0F);
    animationSet.addAnimation(translate);
    return animationSet;
  }

  final void playSound() {
    MediaPlayer player = MediaPlayer.create(this.context, R.raw.shake);
    // ReleaseOnCompletion releases the player when playback ends.
    player.setOnCompletionListener(new ReleaseOnCompletion(this));
    player.start();
  }

  public void showMessage(String gold, String desc) {
    this.goldText.setText(gold);
    this.goldText.setVisibility(View.GONE);
    this.descText.setText(desc);
    this.descText.setVisibility(View.GONE);
    // Registered before show, so it fires on the first layout pass, when contentLayout has the
    // real size the animations need.
    this.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScatterLayoutListener(this));
    super.show();
  }

  final void finishAnimation() {
    // Cancel becomes possible only once the coins have landed.
    setCancelable(true);
    this.goldText.setVisibility(View.VISIBLE);
    this.descText.setVisibility(View.VISIBLE);
    this.handler.postDelayed(new DismissRunnable(this), 2000L);
  }
}
