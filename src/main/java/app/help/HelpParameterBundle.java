/*
 * Builds a Bundle whose URL to load is the complete help URL, which the client constants build
 * from the url given here.
 */
package app.help;

import android.os.Bundle;

import app.deeplink.UrlArguments;

import com.calbeza.component.AppDepComponent;

import org.jetbrains.annotations.NotNull;

public final class HelpParameterBundle extends UrlArguments {
    private final String url;

    public HelpParameterBundle(String url) {
        this.url = url;
    }

    @NotNull
    public final Bundle getParameterBundle() {
        Bundle bundle = new Bundle();
        return UrlArguments.Companion.setUrlToLoad(bundle, getGetUrl());
    }

    private final String getGetUrl() {
        // A null url is passed on as an empty string, so getCompleteHelpURL never receives null
        // from this class.
        return AppDepComponent.componentDep.getClientConstantsInterface().getCompleteHelpURL(url != null ? url : "");
    }
}
