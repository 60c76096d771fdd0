/*
 * Runnable that carries one command byte. When run, bytes 0 to 6 each call a listener callback on
 * the owner's current listener and are skipped when no listener is set. Byte 5 also restarts a
 * delayed progress task, and any other byte applies the owner's volume settings to the player.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

public final class PlayerCommand implements Runnable {

  /**
   * The command index.
   */
  public final byte command;

  public final PlayerVideoView owner;

  public PlayerCommand(PlayerVideoView owner, byte command) {
    this.command = command;
    this.owner = owner;
  }

  @Override
  public final void run() {

    final byte command = this.command;
    final PlayerVideoView owner = this.owner;

    // Each case reads owner.listener at run time, so it uses the listener in place when the task
    // runs, not when the task was built.
    switch (command) {
      case 0:
        VideoPlayerListener videoPlayer = owner.listener;
        if (videoPlayer != null) {
          videoPlayer.onPrepared();
        }
        break;
      case 1:
        if ((videoPlayer = owner.listener) != null) {
          videoPlayer.onPaused();
        }
        break;
      case 2:
        if ((videoPlayer = owner.listener) != null) {
          videoPlayer.onEnded();
        }
        break;
      case 3:
        if ((videoPlayer = owner.listener) != null) {
          videoPlayer.onError();
        }
        break;
      case 4:
        if ((videoPlayer = owner.listener) != null) {
          videoPlayer.onFirstFrameRendered();
        }
        break;
      case 5:
        if ((videoPlayer = owner.listener) != null) {
          ProgressUpdater videoQueryTask = videoPlayer.progressUpdater;
          videoQueryTask.cancelled = false;
          Handler handler = MainThread.handler;
          // Removing before posting leaves a single pending progress task 250 ms away instead of
          // one per command; a ListenerCommand with byte 0 is then posted straight away.
          handler.removeCallbacks(videoQueryTask);
          handler.postDelayed(videoQueryTask, 250L);
          handler.post(new ListenerCommand(videoPlayer, (byte) 0));
        }
        break;
      case 6:
        if ((videoPlayer = owner.listener) != null) {
          videoPlayer.onStopped();
        }
        break;
      default:
        VolumeSettings videoPlayerSettings = owner.volumeSettings;
        float volume;
        // Muted or disabled settings both force volume 0, so the stored volume reaches the player
        // only when the settings are enabled and not muted.
        if (videoPlayerSettings.muted) {
          volume = 0.0f;
        } else {
          volume = videoPlayerSettings.volume;
        }
        ExoPlayerHolder mediaPlayer;
        if (!videoPlayerSettings.enabled) {
          volume = 0.0f;
        }
        // With no holder, only a warning is logged; with a holder but no inner player, nothing
        // happens.
        if ((mediaPlayer = owner.player) == null) {
          LogUtil.warn("Trying to set volume before player is initialized.");
          return;
        }

        try {
          // Keeps the IOException handler legal for the compiler.
          if (false) {
            throw (IOException) null;
          }
          PlayerCore exoPlayerImpl = mediaPlayer.player;
          if (exoPlayerImpl != null) {
            exoPlayerImpl.initLatch.block();
            exoPlayerImpl.delegate.setVolume(volume);
          }
        } catch (IOException e) {
          LogUtil.error("", e);
        }
        break;
    }
  }
}
