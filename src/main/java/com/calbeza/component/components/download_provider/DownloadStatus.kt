package com.calbeza.component.components.download_provider

/**
 * Download lifecycle held by DownloadProvider; changed only by its incoming events.
 */
enum class DownloadStatus {
    /**
     * No downloads in progress
     */
    DownloadRequired,
    /**
     * Download in progress
     */
    DownloadInProgress,
    /**
     * Download complete
     */
    DownloadCompleted
}
