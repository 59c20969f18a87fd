package app.cookies;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookie jar every request shares (login included) keeps one cookie per name, domain, path,
 * secure flag and host-only flag: a session cookie set again replaces the old one, while a cookie
 * of the same name on another path stands beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionCookieReplacementTest {

    private static Cookie cookie(String value, String path) {
        return new Cookie.Builder().name("session").value(value).domain("members.stub.test").path(path)
                .expiresAt(System.currentTimeMillis() + 3_600_000L).secure().build();
    }

    @Test
    public void aCookieSetAgainReplacesTheOldOneOnlyWhereItsIdentityMatches() {
        Context context = RuntimeEnvironment.getApplication();
        AppCookieManager manager = AppCookieManager.getInstance(context);
        HttpUrl url = HttpUrl.get("https://members.stub.test/lp/default.aspx");

        manager.getCookieJar().saveFromResponse(url, List.of(cookie("old", "/"), cookie("other", "/elsewhere")));
        manager.getCookieJar().saveFromResponse(url, List.of(cookie("new", "/")));

        List<String> values = new ArrayList<>();
        for (Cookie sent : manager.getCookies()) {
            values.add(sent.value());
        }
        Collections.sort(values);
        assertEquals(List.of("new", "other"), values);
    }
}
