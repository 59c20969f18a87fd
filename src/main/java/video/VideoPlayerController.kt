package video

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Plays one muted background video in a [VideoView] and reports what happens to it as
 * [VideoPlaybackEvent]s. A pause by the user (pause()) outlasts the lifecycle's pause and resume.
 */
class VideoPlayerController {
    private var videoView: VideoView? = null
    private var fullVideoUrl: String? = null
    private var position = 0

    /** True after the user paused the video; cleared by start(). */
    var isPaused = false
        private set

    val isPlaying: Boolean
        get() = videoView?.isPlaying == true

    fun setFullVideoUrl(url: String) {
        fullVideoUrl = url
    }

    fun setupVideoView(view: VideoView, mediaController: MediaController?) {
        videoView = view
        view.setMediaController(mediaController)
        view.setOnPreparedListener { player: MediaPlayer ->
            player.setVolume(0f, 0f)
            if (player.videoHeight > 0) {
                VideoPlaybackEvent(UIEventMessageType.VIDEO_VIEW_SHOW_VIDEO, player.videoWidth.toFloat() / player.videoHeight)
            }
            if (position > 0) player.seekTo(position)
            if (!isPaused) view.start()
        }
        view.setOnCompletionListener {
            position = 0
            VideoPlaybackEvent<Any>(UIEventMessageType.VIDEO_VIEW_VIDEO_DID_COMPLETE)
        }
        view.setOnErrorListener { _, _, _ ->
            val type = if (isConnected(view.context)) UIEventMessageType.VIDEO_VIEW_VIDEO_INTERRUPTED
            else UIEventMessageType.VIDEO_VIEW_CONNECTIVITY_ISSUES
            VideoPlaybackEvent<Any>(type)
            true
        }
        restartVideoPlayback()
    }

    /** Loads the video again from the start, e.g. after a connectivity retry. */
    fun restartVideoPlayback() {
        val view = videoView ?: return
        val url = fullVideoUrl ?: return
        position = 0
        view.setVideoURI(Uri.parse(url))
    }

    fun start() {
        isPaused = false
        videoView?.start()
    }

    fun pause() {
        isPaused = true
        videoView?.pause()
    }

    fun onPause() {
        videoView?.let {
            position = it.currentPosition
            it.pause()
        }
    }

    /** Goes on from where onPause left off, unless the user paused the video or [play] is false. */
    fun onResume(play: Boolean) {
        videoView?.let {
            if (position > 0) it.seekTo(position)
            if (play && !isPaused) it.start()
        }
    }

    fun onDestroy() {
        videoView?.stopPlayback()
        videoView = null
    }

    private fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetwork != null
    }
}
