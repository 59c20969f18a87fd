/*
 * Shows an HLS stream in a Compose layout. It builds an M3U8 MediaItem from the URL, loads it into
 * the caller's ExoPlayer inside a launched effect, and hosts a PlayerView with no controller that
 * draws that player. Playback changes reach the caller through a PlayerListener that wraps the two
 * callbacks. On dispose the listener is removed and the player released, so the passed ExoPlayer
 * cannot be used again afterwards.
 */
package com.calbeza.component.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import androidx.media3.ui.PlayerView

import kotlinx.coroutines.launch

@Composable
fun M3U8VideoView(
    videoUrl: String,
    exoPlayer: ExoPlayer,
    onIsPlayingChanged: (Boolean) -> Unit = {},
    onPlaybackReady: (Boolean) -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    val mediaItem = MediaItem.Builder()
        .setUri(videoUrl)
        .setMimeType(MimeTypes.APPLICATION_M3U8)
        .build()
    val playerListener = PlayerListener(onIsPlayingChanged, onPlaybackReady)

    // Runs again whenever the built item differs from the previous one, such as after a new
    // videoUrl. Repeat mode ALL loops the stream, and playWhenReady starts it once prepare has
    // buffered enough.
    LaunchedEffect(mediaItem) {
        scope.launch {
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.play()
            exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
            exoPlayer.addListener(playerListener)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }

    // The player is owned by this view once shown and is released when it leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.removeListener(playerListener)
            exoPlayer.release()
        }
    }

    AndroidView(
        modifier = Modifier
            .fillMaxWidth(),
        factory = {
            PlayerView(it).apply {
                player = exoPlayer
                clipToOutline = true
                resizeMode = RESIZE_MODE_ZOOM
                // With the controller off there are no on-screen controls, so playback is driven
                // only by the player calls in the effect.
                useController = false
            }
        }
    )
}
