/*
 * Opens the web module's screens through AppRouter and ARouter under Robolectric and checks what
 * each WebView loaded. The checks use StandInServer's base URL and its stored records. The web
 * page test also calls the page's "android" JavaScript bridge and the share dialog, and the chat
 * test fetches the loaded page over HTTP.
 */
package com.valmetor.module_web.activity;

import com.valmetor.module_web.R;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static com.valmetor.decoration.dec.ui.ContentTests.openedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.ui.dialog.DialogHelper;
import app.util.AppRouter;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleWebTest {
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // Cleared before each test so that a loading view made under an earlier test's main looper
        // is not reused.
        DialogHelper.loadingView = null;
    }

    /**
     * Robolectric's WebView shadow records the URL of the last load call.
     */
    private static String lastLoaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void webPageLoadsWithItsTitleBottomBarAndShare() throws InterruptedException {
        String page = server.baseUrl() + "files/r1.html?toolbarId=1";
        AppRouter.openWebWithTitle(RuntimeEnvironment.getApplication(), page, false, true, false, "城市配置清单");
        WebAc web = openedNext(WebAc.class);
        // The tail after "sourceNo=" is taken from the URL itself, so the check pins everything
        // before it. For ".../r1.html?toolbarId=1" the loaded URL must be that page, then
        // "&platform=19&sourceNo=". The pieces are joined with & because the page already has a
        // query.
        assertEquals(page + "&platform=19&sourceNo=" + web.loadedUrl.split("sourceNo=")[1], web.loadedUrl);
        assertTrue(web.loadedUrl.contains("&oaid="));
        assertEquals(web.loadedUrl, lastLoaded(web.webView));
        assertEquals("城市配置清单", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // the bottom bar the server keeps for toolbar 1
        waitFor(() -> web.bottomLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, web.layoutTwo.getVisibility());

        // the page asks for the video list through the "android" bridge
        WebJsBridge bridge = (WebJsBridge) shadowOf(web.webView).getJavascriptInterface("android");
        // A message of type native_shipinliebiao with an empty detailId is expected to start the
        // screen named below.
        bridge.clientGlobalNative("{\"type\":\"native_shipinliebiao\",\"data\":{\"detailId\":\"\"}}");
        Intent videos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alrera.AnchorInfoAc", videos.getComponent().getClassName());

        web.findViewById(R.id.iv_share).performClick();
        // Idling the main looper lets the share dialog show before its entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_we_chat).performClick();
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatPageCarriesTheQuestionToTheServer() throws Exception {
        // A plain activity serves as the context the chat route is opened from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openChatWithArg(host, "卫生间漏水怎么办");
        ChatAc chat = openedNext(ChatAc.class);
        String url = lastLoaded(chat.webView);
        assertTrue(url.startsWith(server.baseUrl() + "chat/index.html"));
        // Reads the loaded page back from the server to check that the question was put into its
        // HTML.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<p class=\"q\">卫生间漏水怎么办</p>"));
        }
        // The server also stores the question in its chatQuestions records.
        assertEquals("卫生间漏水怎么办", server.records("chatQuestions").get(0).getAsJsonObject().get("question").getAsString());
    }

    @Test
    public void agreementAndPrivacyPagesLoadTheirAddresses() throws Exception {
        AppRouter.openWebPage(server.baseUrl() + "files/r2.html");
        PrivateWeb page = openedNext(PrivateWeb.class);
        assertEquals(server.baseUrl() + "files/r2.html", lastLoaded(page.webView));

        // This route opens the privacy screen, which loads a bundled asset rather than a server
        // page.
        ARouter.getInstance().build("/module_web/Web2").navigation();
        YinsizhengceAc privacy = openedNext(YinsizhengceAc.class);
        assertEquals("file:///android_asset/ysxy.html", lastLoaded(privacy.webView));
        assertEquals("隐私政策", privacy.tvTitle.getText().toString());
        // Reads the same asset to check that it holds the heading and the privacy_content string.
        try (InputStream in = privacy.getAssets().open("ysxy.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<h1>隐私政策</h1>"));
            assertTrue(html.contains(privacy.getString(R.string.privacy_content)));
        }
    }
}
