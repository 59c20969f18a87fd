package app.update;

import com.calbeza.component.components.download_provider.DownloadStatus;

import org.jetbrains.annotations.NotNull;

/**
 * The version update page's view of the provider: the download status that enables the update
 * button, the message to show, and the update action.
 */
public interface VersionUpdateProviderInterface {

    @NotNull
    DownloadStatus getVersionUpdateStatus();

    String getDescription();

    void processVersionUpdate();
}
