/*
 * Completion listener that releases the MediaPlayer once its sound has finished playing, so the
 * player is freed.
 */
package com.tortetec.zhongyi.dialog;

import android.media.MediaPlayer;

class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
  final GoldAnimationDialog dialog;

  ReleaseOnCompletion(GoldAnimationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onCompletion(MediaPlayer player) {
    player.release();
  }
}
