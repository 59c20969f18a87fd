/*
 * Click listener bound to one row of the playback speed list, created with the list's adapter and
 * that row's index.
 */
package animation;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

/** Applies the playback speed of the clicked item and closes the settings window. */
public final class TrackItemClickListener implements View.OnClickListener {

  public final PlayerControlView.PlaybackSpeedAdapter adapter;
  public final int index;

  public TrackItemClickListener(PlayerControlView.PlaybackSpeedAdapter adapter, int index) {
    this.adapter = adapter;
    this.index = index;
  }

  @Override
  public final void onClick(View v) {
    PlayerControlView.PlaybackSpeedAdapter adapter = this.adapter;
    int selectedIndex = adapter.selectedIndex;
    PlayerControlView controlView = adapter.this$0;
    // Tapping the current row again skips the speed change but still closes the window; for
    // example, index 2 with selectedIndex 2 only dismisses.
    if (index != selectedIndex) {
      PlayerControlView.b(controlView, adapter.playbackSpeeds[index]);
    }
    controlView.settingsWindow.dismiss();
  }
}
