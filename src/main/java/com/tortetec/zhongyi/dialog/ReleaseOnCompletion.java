package com.tortetec.zhongyi.dialog;

import android.media.MediaPlayer;

/**
 * Releases each MediaPlayer once playback completes.
 */
class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
  final GoldAnimationDialog dialog;

  ReleaseOnCompletion(GoldAnimationDialog paramGoldAnimationDialog)
  {
    this.dialog = paramGoldAnimationDialog;
  }

  public void onCompletion(MediaPlayer paramMediaPlayer) {
    paramMediaPlayer.release();
  }
}
