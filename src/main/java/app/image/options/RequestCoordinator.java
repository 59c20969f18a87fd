/*
 * Declares what a coordinator allows a Request to do and how the Request reports success or
 * failure to it.
 */
package app.image.options;

public interface RequestCoordinator {
  boolean canSetImage(Request request);
  boolean canNotifyStatusChanged(Request request);
  boolean canNotifyCleared(Request request);
  boolean isAnyResourceSet();
  void onRequestSucceeded(Request request);
  void onRequestFailed(Request request);
  RequestCoordinator getRoot();
}
