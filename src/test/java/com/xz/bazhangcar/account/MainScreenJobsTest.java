/*
 * Covers MainActivity and the pages it opens. On the person tab this means the member's name,
 * balances and community, and the move to LoginActivity once the account disappears from the
 * server. It also covers the logged-out state, logging in from that tab, leaving it mid-load, and
 * logging out. Other cases are the signed web account page and its retry after a dropped request,
 * the notice and the location report, version checks with their download, and messages.
 * downloadService binds DownloadServiceL by hand, and downloaded reads the file that service
 * passes to the installer.
 */
package com.xz.bazhangcar.account;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.xz.bazhangcar.App;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.MessageActivity;
import com.xz.bazhangcar.activity.MessageDetailActivity;
import com.xz.bazhangcar.activity.VersionActivity;
import com.xz.bazhangcar.activity.WebViewActivity;
import com.xz.bazhangcar.activity.login.LoginActivity;
import com.xz.bazhangcar.activity.update.DownloadServiceL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenJobsTest extends AccountJobs {

    /** DownloadServiceL as the system binds it (Robolectric runs no services by itself). */
    private static DownloadServiceL downloadService() {
        // The service's binder is registered under its component name, so later bindService calls
        // for DownloadServiceL reach this instance.
        DownloadServiceL service = Robolectric.buildService(DownloadServiceL.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadServiceL.class), service.onBind(new Intent()));
        return service;
    }

    /** The downloaded file that the service hands to the installer. */
    private static String downloaded(DownloadServiceL service) throws Exception {
        // The installer intent marks the end of the download; its data URI is the path of the file
        // on disk.
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is opened as a zip, and its version.txt entry tells which version the server
        // served, e.g. versionNumber=2.
        try (ZipFile zip = new ZipFile(new File(install.getData().getPath()))) {
            return new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void personTabShowsTheNameBalancesAndCommunity() {
        MainActivity main = logIn();
        click(main, R.id.person);
        waitFor(() -> texts(main.findViewById(R.id.User_name)).contains("演示用户,欢迎你！"));
        assertEquals("账户余额:¥100.00", texts(main.findViewById(R.id.Money_balance)).trim());
        assertEquals("车票余额:¥0.00", texts(main.findViewById(R.id.Ticket_balance)).trim());
        waitFor(() -> texts(main.findViewById(R.id.text_local)).contains("阳光花园(示例市阳光路1号)"));

        synchronized (server.state) {
            // With member 1 gone from the server, the next person-tab load fails for this account,
            // which leads to LoginActivity and clears login_is.
            server.state.members.remove(server.state.member(1));
        }
        // Switching to another tab and back makes the person tab load again.
        click(main, R.id.more);
        click(main, R.id.person);
        follow(await(main), LoginActivity.class);
        assertFalse(prefs().getBooleanParam("login_is"));
    }

    @Test
    public void loggedOutMainOffersTheLogin() {
        chooseCommunity();
        MainActivity main = open(MainActivity.class);
        // When logged out, the tab shows the login button instead of the member block.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_person_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_login).getVisibility());
        click(main, R.id.btn_person_login);
        follow(main, LoginActivity.class);

        click(main, R.id.more);
        assertEquals(View.GONE, main.findViewById(R.id.lin_recharge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_exit).getVisibility());
        // Messages need a login; confirming the dialog opens LoginActivity.
        click(main, R.id.lin_message);
        assertTrue(dialogText().contains("您还未登录,请先登录！"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        follow(main, LoginActivity.class);
    }

    @Test
    public void loginFromThePersonTabShowsTheMemberOnReturn() {
        chooseCommunity();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        click(main, R.id.btn_person_login);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        await(login);
        // Pausing and resuming stands for returning from LoginActivity, after which the tab shows
        // the member.
        c.pause().resume();
        waitFor(() -> texts(main.findViewById(R.id.User_name)).contains("演示用户,欢迎你！"));
        assertTrue(prefs().getBooleanParam("login_is"));
    }

    @Test
    public void leavingThePersonTabWhileItLoads() {
        MainActivity main = logIn();
        // In the first round, the loading dialog must close even though the tab was left before
        // the answer came. In the second, the server is stopped before it answers, so the failed
        // request must still end in the service_error dialog.
        synchronized (server.state) { // the server answers once the tab is left
            click(main, R.id.person);
            click(main, R.id.more);
        }
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        synchronized (server.state) {
            click(main, R.id.person);
            click(main, R.id.more);
            server.stop();
        }
        waitFor(() -> dialogText().contains(main.getString(R.string.service_error)));
    }

    @Test
    public void logOutFromTheMoreTab() {
        MainActivity main = logIn();
        click(main, R.id.more);
        click(main, R.id.btn_exit);
        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(BaseActivity.isLoging);
        assertFalse(prefs().getBooleanParam("login_is"));
        assertEquals(0, prefs().getIntParam("user_id"));
        assertEquals(null, prefs().getStringParam("password"));
    }

    @Test
    public void webAccountPageLoadsSignedForTheMember() throws Exception {
        MainActivity main = logIn();
        click(main, R.id.more);
        click(main, R.id.lin_recharge);
        // peek leaves the intent queued, so follow below still receives it.
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals(1, next.getIntExtra("menu_type", 0));
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals("账户充值", web.textTitle.getText().toString());
        WebView view = (WebView) web.findViewById(R.id.webView);
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        String url = shadowOf(view).getLastLoadedUrl();
        synchronized (server.state) {
            // The URL must carry the member's accountkey, menuType 1 from the recharge entry, and
            // a code parameter.
            assertTrue(url.contains("accountkey=" + server.state.member(1).accountKey + "&menuType=1&code="));
        }
        // Fetching the URL through the system proxy returns the page the server renders for this
        // member.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("演示用户（13800000000）") && page.contains("账户余额：¥100.0"));
        }
    }

    @Test
    public void webPageAsksForTheKeyAgainAfterANetworkError() throws Exception {
        MainActivity main = logIn();
        click(main, R.id.more);
        click(main, R.id.lin_recharge);
        // The real proxy port is kept so it can be restored after the first request has been
        // dropped.
        String port = System.getProperty("http.proxyPort");
        WebViewActivity web;
        try (ServerSocket dropping = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(dropping.getLocalPort()));
            web = follow(main, WebViewActivity.class);
            // accept waits up to 15 seconds for the page's key request; closing the socket at the
            // end of the block drops that request unanswered.
            dropping.setSoTimeout(15000);
            try (Socket first = dropping.accept()) { // the key request reaches a host that drops it
                System.setProperty("http.proxyPort", port); // the network is back for the next try
            }
        }
        WebView view = (WebView) web.findViewById(R.id.webView);
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        // errorCount above zero shows that the first try failed; the loaded URL shows that a later
        // try got its key.
        assertTrue(web.errorCount > 0 && shadowOf(view).getLastLoadedUrl().contains("&menuType=1&code="));
    }

    @Test
    public void mainShowsTheNoticeAndReportsTheLocation() {
        locate(31.18, 121.55);
        MainActivity main = logIn();
        // gg becomes visible once the notice arrives, and its text must equal the server's
        // announcement.
        waitFor(() -> main.findViewById(R.id.gg).getVisibility() == View.VISIBLE);
        synchronized (server.state) {
            assertEquals(server.state.announcement, texts(main.findViewById(R.id.gg_language)).trim());
        }
        click(main, R.id.delete_gg);
        assertEquals(View.GONE, main.findViewById(R.id.gg).getVisibility());

        // The position set by locate reaches the server on its own schedule, so the test polls
        // member 1's record.
        waitFor(() -> {
            synchronized (server.state) {
                return "31.18".equals(server.state.member(1).latitude);
            }
        });
        synchronized (server.state) {
            assertEquals("121.55", server.state.member(1).longitude);
        }
    }

    @Test
    public void mainFindsANewVersionAndDownloadsIt() throws Exception {
        synchronized (server.state) {
            // A version number above the default 1 makes the server offer an update.
            server.state.versionNumber = "2";
        }
        MainActivity main = logIn();
        awaitDialog("发现新的版本！是否需要更新？");
        // Bound before the confirm click, so the download the click starts runs in this service
        // instance.
        DownloadServiceL service = downloadService();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        assertEquals(DownloadServiceL.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        synchronized (server.state) {
            // App.pathUrl must hold the download URL that the server advertised.
            assertEquals(server.state.downloadUrl, App.pathUrl);
        }
        assertTrue(downloaded(service).contains("versionNumber=2"));
    }

    @Test
    public void versionPageChecksAndDownloads() throws Exception {
        VersionActivity version = open(VersionActivity.class);
        waitFor(() -> texts(version.findViewById(R.id.text_version_web)).contains("1.1"));
        click(version, R.id.btn_version);
        // With versionNumber still 1, the button reports that the installed version is the newest.
        assertTrue(dialogText().contains("恭喜，当前版本已是最新版本！"));

        synchronized (server.state) {
            server.state.versionNumber = "2";
        }
        // A new page is opened because the first one has already fetched the old answer.
        VersionActivity newer = open(VersionActivity.class);
        waitFor(() -> texts(newer.findViewById(R.id.text_version_web)).contains("1.1"));
        DownloadServiceL service = downloadService();
        click(newer, R.id.btn_version);
        assertTrue(dialogText().contains("正在更新"));
        assertTrue(downloaded(service).contains("versionNumber=2"));
        // Starting the update closes the version page.
        assertTrue(newer.isFinishing());
    }

    @Test
    public void messagesListAndDetail() {
        MainActivity main = logIn();
        synchronized (server.state) {
            // The message is added after login, so the list request finds exactly one row.
            server.state.message(1, "停运通知", "明天班车停运一天");
        }
        click(main, R.id.more);
        click(main, R.id.lin_message);
        MessageActivity list = follow(main, MessageActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.list_message);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // performItemClick takes a row view, so one is built from the adapter for row 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        MessageDetailActivity detail = follow(list, MessageDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.title_tv)).contains("停运通知"));
        assertEquals("明天班车停运一天", texts(detail.findViewById(R.id.content_tv)).trim());
    }
}
