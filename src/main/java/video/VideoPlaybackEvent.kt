package video

import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Posted by [VideoPlayerController] when its video is shown, completes, is interrupted or fails
 * for want of a connection. VIDEO_VIEW_SHOW_VIDEO carries the video's width / height as a Float.
 */
class VideoPlaybackEvent<out T : Any?> private constructor(
    val messageType: UIEventMessageType,
    val data: T? = null,
    private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType, data)
) : UiEvent by delegate {

    init {
        delegate.createMessage(this)
    }

    companion object {
        operator fun <T : Any?> invoke(messageType: UIEventMessageType, dataObject: T? = null): VideoPlaybackEvent<T> =
            VideoPlaybackEvent(messageType, dataObject)
    }
}
