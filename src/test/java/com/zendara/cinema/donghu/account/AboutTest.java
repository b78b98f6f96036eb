/*
 * Drives the About screen end to end: splash, then the main drawer, then About, then the dialler
 * intent and the service-agreement WebView. Robolectric's WebView loads nothing, so the test
 * fetches the agreement page over HTTP itself and passes its title to the WebChromeClient. It then
 * checks that the title bar and the link handling respond as they would on a device.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AboutActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.ServiceAgreementActivity;
import com.zendara.cinema.donghu.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AboutTest extends AppTestBase {

    @Test
    public void showsVersionAndSavedHotlineDialsAndOpensTheAgreement() throws Exception {
        launch(SplashActivity.class);  // saves the notice
        // Each launch takes the intent the previous screen started, so the order of these calls
        // must follow the navigation.
        MainActivity main = launch(MainActivity.class, nextStartedActivity());
        main.findViewById(R.id.mainMenu_about).performClick();  // allowed logged out
        AboutActivity about = launch(AboutActivity.class, nextStartedActivity());
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_about_vision)).getText().toString());
        // The hotline shown here is the number the splash saved, and the click below must dial
        // that same number.
        assertEquals("010-12345678", ((TextView) about.findViewById(R.id.tv_about_hotLine)).getText().toString());

        about.findViewById(R.id.ll_about_hotLine).performClick();
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());

        about.findViewById(R.id.ll_about_protocol).performClick();
        ServiceAgreementActivity agreement = launch(ServiceAgreementActivity.class, nextStartedActivity());
        WebView web = (WebView) ((ViewGroup) agreement.findViewById(R.id.fl_baseContentView)).getChildAt(0);
        ShadowWebView engine = shadowOf(web);
        String url = engine.getLastLoadedUrl();
        assertEquals("http://api.cinema.example/api/service/agreement", url);
        // Robolectric's WebView renders nothing: fetch the page and report its title as the engine would.
        String page;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            page = r.body().string();
        }
        // Adding 7 skips the opening tag's seven characters, so for "<title>X</title>" the
        // substring is X. A page with no title tag would make indexOf return -1 and the substring
        // throw.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        engine.getWebChromeClient().onReceivedTitle(web, title);
        assertEquals("服务协议", ((TextView) agreement.findViewById(R.id.topBar_title)).getText().toString());
        // True means the client handled the link itself, and the next assertion shows it did this
        // by loading the URL in the same WebView rather than leaving the screen.
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, "http://api.cinema.example/static/a.html"));
        assertEquals("http://api.cinema.example/static/a.html", engine.getLastLoadedUrl());
    }
}
