/*
 * Repositions a player control view's open settings popup whenever the view it is attached to
 * changes size, keeping it at the right, offset by the control view's margin.
 */
package animation;

import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

/** Keeps the settings window of a player control view placed when the anchor is resized. */
public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {

public final PlayerControlView controlView;

public PopupLayoutChangeListener(PlayerControlView controlView) {
  this.controlView = controlView;
}

@Override
public final void onLayoutChange(
    View v,
    int left,
    int top,
    int right,
    int bottom,
    int oldLeft,
    int oldTop,
    int oldRight,
    int oldBottom) {
  // Only a change in width or height counts; a pure move, such as left 0→10 with right 100→110,
  // keeps both sizes and is ignored.
  if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
    PopupWindow popupWindow = controlView.settingsWindow;
    if (popupWindow.isShowing()) {
      controlView.q();
      int popupMargin = controlView.settingsWindowMargin;
      // Right-aligns the popup inside the control view, less the margin: a 1080-pixel view, a
      // 400-pixel popup and a 16-pixel margin give 664.
      int xOffset = controlView.getWidth() - popupWindow.getWidth() - popupMargin;
      int yOffset = -popupWindow.getHeight() - popupMargin;
      // The negative y lifts the popup by its own height plus the margin, and the -1 sizes keep
      // its current width and height.
      popupWindow.update(v, xOffset, yOffset, -1, -1);
    }
  }
}
}
