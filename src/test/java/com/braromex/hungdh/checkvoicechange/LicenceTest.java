/*
 * Robolectric tests for the licence check. They feed list bodies to the Execute singleton's
 * onSuccess and expect a non-cancelable "Warning" alert. They check that the body is saved through
 * SharePref and reused when nothing downloads, and that initByDay shows a dialog once but not on a
 * second call in the same run. They also check that DownloadAsync hands a served body to its
 * callback.
 */
package com.braromex.hungdh.checkvoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torridex.voicechanger.MainActivity;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The licence check that MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    /**
     * A list naming only another package, so this app is not on it.
     */
    static final String OTHER_APPS = "[\"com.example.other\"]";
    /**
     * Built fresh for each test by setUp.
     */
    MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // round so posted callbacks run; the final assert fails the test on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static AlertDialog warning() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be showing, titled "Warning", and not cancelable.
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Warning", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void listWithoutThisAppWarnsAndIsSaved() {
        Execute.getInstance().onSuccess(OTHER_APPS);
        AlertDialog dialog = warning();
        assertEquals(OTHER_APPS, new SharePref(main).getResult());

        // The positive button must dismiss this dialog, show a new warning and start a chooser.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        warning();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
    }

    @Test
    public void savedResultIsCheckedWhenNothingIsDownloaded() {
        new SharePref(main).saveResult(OTHER_APPS);
        // A null body stands for no download, so the warning has to come from the saved result.
        Execute.getInstance().onSuccess(null);
        warning();
    }

    @Test
    public void unreadableListWarns() {
        Execute.getInstance().onSuccess("{not json");
        warning();
        // Malformed JSON must both warn and parse to an empty collection.
        assertTrue(DownloadJSONParse.parseData("{not json").isEmpty());
    }

    @Test
    public void checksAtMostOnceADay() throws Exception {
        // Lets the check that setup started finish, so its dialog is already counted in before.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        new SharePref(main).saveResult(OTHER_APPS);
        int before = ShadowDialog.getShownDialogs().size();
        Execute.getInstance().initByDay(main);
        // The first call must add exactly one dialog.
        await(() -> ShadowDialog.getShownDialogs().size() == before + 1);
        // A second call made right away must add none, checked after 300 ms of idling.
        Execute.getInstance().initByDay(main);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void downloadHandsTheBodyToItsListener() throws Exception {
        // Port 0 binds a free loopback port, read back with getAddress to build the request URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/voice.json", exchange -> {
            byte[] body = OTHER_APPS.getBytes("UTF-8");
            // The content length is the exact body size, so the client reads the whole list.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            AtomicReference<String> result = new AtomicReference<>();
            new DownloadAsync(result::set).execute("http://localhost:" + server.getAddress().getPort() + "/voice.json");
            await(() -> result.get() != null);
            assertEquals(OTHER_APPS, result.get());
        } finally {
            // Stopped in finally with no delay, so a failed assert does not leave the port bound.
            server.stop(0);
        }
    }
}
