/*
 * Sends the install-referrer broadcast straight to InstallReferrerReceiver and watches a local
 * HTTP server for the registration request, reading the registered referrer back from
 * StorageLocal. setUp starts the server and points the network service at it through a system
 * property that tearDown clears. Because answers arrive on other threads, waitFor polls with
 * sleeps while idling the main looper. The tests cover one registration that is remembered, an
 * unreachable server, and a refused call that is retried.
 */
package com.melnovio.mod.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.boadcast.InstallReferrerReceiver;
import com.melnovio.mod.data.network.WorkNetService;
import com.melnovio.mod.data.storage.data.StorageLocal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import speedserver.LocalSpeedServer;

/** Job 9: the install referrer is registered once through WorkNetApi.registerToken, on the server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    /**
     * The referrer counts as remembered when storage holds this exact string.
     */
    private static final String REFERRER = "utm_source=test&utm_medium=cpc";
    private LocalSpeedServer server;

    @Before
    public void setUp() throws IOException {
        ModTestSupport.reset();
        server = new LocalSpeedServer(0);
        System.setProperty(WorkNetService.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(WorkNetService.BASE_URL_PROPERTY);
        server.stop();
    }

    private static void broadcast() {
        // Calls onReceive directly on a fresh receiver instead of sending a system broadcast.
        new InstallReferrerReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", REFERRER));
    }

    private static String stored() {
        // Reads the value kept under InstallReferrerController's class name, with "" meaning
        // nothing was remembered.
        return StorageLocal.get(InstallReferrerController.class.getName(), "");
    }

    /** Network answers arrive on other threads: wait for them while the main looper runs. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about 5 s, idling the looper each pass so
        // main-thread callbacks run; the result is the check's value after the last pass.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ModTestSupport.idle(0);
        }
        return done.getAsBoolean();
    }

    @Test
    public void referrer_isRegisteredOnce_andRemembered() throws InterruptedException {
        broadcast();
        assertTrue(waitFor(() -> REFERRER.equals(stored())));
        assertEquals(Collections.singletonList("/register_token"), server.paths());

        broadcast();
        // A fixed 300 ms pause, then an idle, gives any second request time to reach the server
        // before the count is read.
        Thread.sleep(300);
        ModTestSupport.idle(0);
        assertEquals("already registered: no second call", 1, server.paths().size());
    }

    // Rule behind job 9: a registration with no server to reach crashes nothing and is not remembered.
    @Test
    public void offlineRegistration_crashesNothing_andIsNotRemembered() throws Exception {
        // A loopback ServerSocket on port 0 gets a free port; closing it at the end of the try
        // leaves that port with no listener, so the registration cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(WorkNetService.BASE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception on any thread is collected instead of ending the run, and the
        // earlier handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            broadcast();
            // With no crash this waits the full 5 s; its result is ignored and the list itself is
            // asserted.
            waitFor(() -> !crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing to an empty list prints any collected throwables in the failure message.
        assertEquals(new ArrayList<>(), crashes);
        assertEquals("", stored());
    }

    // Rule behind job 9: a registration the server refuses is not remembered, so the next referrer tries again.
    @Test
    public void refusedRegistration_isNotRemembered_andIsTriedAgain() throws InterruptedException {
        // With failRegister set the server refuses the call; waiting for one request path and then
        // pausing lets the refusal be handled before storage is read.
        server.failRegister = true;
        broadcast();
        assertTrue(waitFor(() -> server.paths().size() == 1));
        Thread.sleep(300);
        ModTestSupport.idle(0);
        assertEquals("", stored());

        server.failRegister = false;
        broadcast();
        assertTrue(waitFor(() -> REFERRER.equals(stored())));
        // Two paths: the refused call and the successful retry.
        assertEquals(2, server.paths().size());
    }
}
