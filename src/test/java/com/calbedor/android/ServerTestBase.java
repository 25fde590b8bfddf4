/*
 * Base for tests that need the app's server. Before each test it starts a StubServer, points the
 * api.url property at it and grants the permissions, and after each test it stops the server.
 * waitFor runs queued main-thread work until a condition holds. leaveBeforeReply and tap set up
 * replies that arrive late and real touches.
 */
package com.calbedor.android;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free port and points the app's api.url at it; grants the
 * manifest's permissions.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * Replaced by tests that restart the server, so stopServer stops whichever instance is
     * current.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() then reports.
        server = new StubServer(0);
        // Set before any activity is built, so the app's requests go to this server.
        System.setProperty("api.url", server.url());
        // The manifest's normal permissions, which an installed app holds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep, about ten seconds; each round idles the main looper
        // first, so replies posted to the main thread are run before the condition is checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /**
     * Sends the screen's request to a server that takes it and does not answer, leaves the screen,
     * then lets the request fail, so that its reply reaches the left screen.
     */
    protected static void leaveBeforeReply(ActivityController<?> screen, Runnable send) throws Exception {
        // A loopback socket that accepts but never writes, so the request stays open until the
        // socket is closed.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // accept throws after ten seconds if send never makes a request.
        silent.setSoTimeout(10000);
        // Points the app at the silent socket; the caller's send must build its client after this.
        System.setProperty("api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        send.run();
        // Waits until the request has actually reached the socket, so the screen is torn down
        // while the request is in flight.
        Socket request = silent.accept();
        screen.pause().stop().destroy();
        // Closing both sockets makes the pending request fail, and its error is posted to the main
        // thread after the screen is gone.
        silent.close();
        request.close();
        // Sleeps while the main looper has nothing queued, up to about ten seconds, so the failure
        // is waited for instead of idled past.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
            Thread.sleep(20);
        // Runs the posted failure, so the callback reaches the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view, through the activity's touch dispatch. */
    protected static void tap(Activity activity, View view) {
        // Example: a view at (100, 200) that is 60 by 40 is tapped at (130, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        // Half a second of main-looper time lets the click and any tab switch finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
