/*
 * Static one-line helpers, each of which either creates one platform builder or passes its
 * arguments to a single setter on a builder or view. Callers create a builder with f, g or j, fill
 * it through the matching setters here, and then build it themselves. None of the helpers checks,
 * stores or returns the values it forwards.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;

public final class x0_2 {
    public static void A(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void B(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }

    public static void C(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static void D(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    /**
     * The returned builder has no fields set, so the caller fills it before building.
     */
    public static NetworkEvent.Builder f() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder g() {
        return new PlaybackErrorEvent.Builder();
    }

    /**
     * The clip and source are passed straight to the constructor; flags and extras are set
     * afterwards through v and w.
     */
    public static ContentInfo.Builder j(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * No flag parameter is taken: every call marks the job as expedited.
     */
    public static void k(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void n(PlaybackMetrics.Builder builder, int audioUnderrunCount) {
        builder.setAudioUnderrunCount(audioUnderrunCount);
    }

    public static void o(PlaybackMetrics.Builder builder, long networkBytesRead) {
        builder.setNetworkBytesRead(networkBytesRead);
    }

    // Track state "off"
    public static void r(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void s(TrackChangeEvent.Builder builder, int sampleRate) {
        builder.setAudioSampleRate(sampleRate);
    }

    public static void t(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    /**
     * The flags replace whatever flag value the builder already holds rather than being combined
     * with it.
     */
    public static void v(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void w(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Passing null removes any render effect on the view; it does not set a new one.
     */
    public static void x(View view) {
        view.setRenderEffect(null);
    }

    public static void y(PlaybackMetrics.Builder builder, int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }

    // Track state "on"
    public static void z(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }
}
