package com.calbeza.component.components.download_provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Pair;
import android.webkit.WebView;

import com.calbeza.component.ViewIds;
import com.calbeza.component.components.home_page.GamesHomePageFragment;
import com.calbeza.component.components.webviews.members.MembersWebViewFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import backend.BackendStandIn;
import start.AppHarness;

/**
 * Job 41, downloads: a download started from the members page's web view goes through
 * DownloadProvider to the system's download service; once it is complete, the program opens the
 * file through its FileProvider. The test does the download service's part: it fetches the
 * enqueued request from the stand-in to the request's destination and announces completion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadFromMembersPageTest.SystemDownloads.class)
public class DownloadFromMembersPageTest {

    /** The download service's record of the finished download, as the program queries it back. */
    @Implements(DownloadManager.class)
    public static class SystemDownloads extends ShadowDownloadManager {
        static long id = -1;
        static DownloadManager.Request request;
        static String finishedFile;

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            SystemDownloads.request = request;
            return id = super.enqueue(request);
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"status", "local_uri", "media_type"});
            cursor.addRow(new Object[] {DownloadManager.STATUS_SUCCESSFUL, finishedFile,
                    Shadows.shadowOf(request).getMimeType()});
            return cursor;
        }
    }

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void aDownloadFromTheMembersPageIsSavedAndOpened() throws Exception {
        Activity activity = AppHarness.launch().get();
        assertTrue("no home page", AppHarness.runUntil(() -> AppHarness.firstScreen(activity) instanceof GamesHomePageFragment, 30_000));
        activity.findViewById(ViewIds.btnJoin).performClick();
        assertTrue("no members page", AppHarness.runUntil(() -> AppHarness.shown(activity, MembersWebViewFragment.class) != null, 5_000));
        WebView web = AppHarness.webView(AppHarness.shown(activity, MembersWebViewFragment.class).requireView());
        String host = Uri.parse(Shadows.shadowOf(web).getLastLoadedUrl()).getHost();

        // The page links a download; the web view hands it to the app's download listener.
        String url = "https://" + host + "/members/statements/history";
        Shadows.shadowOf(web).getDownloadListener().onDownloadStart(url, "test", "attachment", "application/json", 120);
        assertTrue("no download enqueued", AppHarness.runUntil(() -> SystemDownloads.request != null, 5_000));

        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(SystemDownloads.request);
        assertEquals(url, request.getUri().toString());
        assertNotNull("no destination", request.getDestination());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Pair<String, String> header : request.getRequestHeaders()) {
            connection.setRequestProperty(header.first, header.second);
        }
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue("not the stand-in's file", Files.readString(file.toPath()).contains("\"statement\""));
        SystemDownloads.finishedFile = request.getDestination().toString();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, SystemDownloads.id));

        Intent[] opened = new Intent[1];
        assertTrue("the downloaded file was not opened", AppHarness.runUntil(
                () -> (opened[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                        && Intent.ACTION_VIEW.equals(opened[0].getAction()), 5_000));
        assertEquals("application/json", opened[0].getType());
        Uri shared = opened[0].getData();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", shared.getAuthority());
        assertTrue("file not readable by the viewer", (opened[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue("not the downloaded file: " + shared, shared.getPath().endsWith("/Download/history"));
    }
}
