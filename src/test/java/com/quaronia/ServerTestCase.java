/*
 * Each test gets a fresh copy of stubs/rates.json in a temporary folder and a RatesServer that
 * reads that copy. The JVM's HTTPS is routed through the server's proxy port, and a SessionManager
 * is set up over the Robolectric application. The server is stopped after each test. editData lets
 * a test change what the server answers next, because the server reads the file again for every
 * answer.
 */
package com.quaronia;

import android.app.Application;

import com.quaronia.session_manager.SessionManager;
import com.quaronia.stub.Host;
import com.quaronia.stub.RatesServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** Each test gets the rates server stand-in on free ports, over its own copy of stubs/rates.json. */
public abstract class ServerTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected RatesServer server;
    protected Path data;
    protected Application app;
    protected SessionManager session;

    @Before
    public void startServer() throws Exception {
        data = folder.getRoot().toPath().resolve("rates.json");
        Files.copy(Paths.get("stubs/rates.json"), data);
        // Ports 0 and 0 let the system pick free ports for the proxy and the feed. The argument
        // 500 makes the feed send the rates every 500 ms, with the first send 500 ms after start.
        server = new RatesServer(data, 0, 0).start(500);
        Host.useProxy(server.proxyPort());
        app = RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Replaces every occurrence of from with to in the copy. If from does not occur, the file is
     * written back unchanged and no error is raised.
     */
    protected void editData(String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        Files.write(data, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
