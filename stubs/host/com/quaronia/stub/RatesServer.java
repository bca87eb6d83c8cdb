/*
 * Stand-in for the rates server, an outside server that can't be had here. It answers the app's
 * SOAP 1.1 calls at the path of Constant.BULLION_URL (GetVersion, GetBooking_Contactdetail_mobile,
 * AutoRegistrationDetails; any other method gets a SOAP fault) and runs the WebSocket rates feed,
 * which sends every client the "Rates" object of the data file every few seconds. The data file
 * (stubs/rates.json) is read again for every answer, so editing it changes what the app shows.
 * Both speak TLS with the certificate in stubs/rates-server.p12 (for rates-service.example and
 * 127.0.0.1), which the host trusts (Host.useProxy). The app's URLs name another host: the JVM's
 * proxy settings (https.proxyHost, https.proxyPort) send its HTTPS here as CONNECT tunnels, and
 * GetVersion hands it the feed's wss:// URL on 127.0.0.1.
 *
 * Run alone: RatesServer <data.json> <proxyPort> <webSocketPort> (0 takes a free port).
 */
package com.quaronia.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaronia.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RatesServer {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private static final String KEY_STORE = "stubs/rates-server.p12";
    private static final char[] KEY_STORE_PASSWORD = "rates-server".toCharArray();

    private final Path data;
    private final HttpsServer http;
    private final ServerSocket proxy;
    private final Feed feed;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /** Every AutoRegistrationDetails call, its properties by name. */
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    public RatesServer(Path data, int proxyPort, int webSocketPort) throws IOException {
        this.data = data;
        SSLContext tls = tls();
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext(URI.create(Constant.BULLION_URL).getPath(), this::answer);
        proxy = new ServerSocket(proxyPort, 50, InetAddress.getByName("127.0.0.1"));
        feed = new Feed(new InetSocketAddress("127.0.0.1", webSocketPort));
        feed.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
    }

    /** TLS with the stand-in's certificate, trusting that certificate alone. */
    public static SSLContext tls() {
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("rates-server", keys.getCertificate("rates-server"));
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keys, KEY_STORE_PASSWORD);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
            trustManagers.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + KEY_STORE, e);
        }
    }

    public RatesServer start(long feedPeriodMillis) throws InterruptedException {
        http.start();
        Thread tunnels = new Thread(this::acceptTunnels, "rates-server-proxy");
        tunnels.setDaemon(true);
        tunnels.start();
        feed.start();
        feed.started.await(10, TimeUnit.SECONDS);
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                feed.broadcast(rates());
            }
        }, feedPeriodMillis, feedPeriodMillis, TimeUnit.MILLISECONDS);
        return this;
    }

    public void stop() throws InterruptedException {
        timer.shutdownNow();
        try {
            proxy.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        http.stop(0);
        feed.stop(1000);
    }

    /** The port to use as the HTTPS proxy. */
    public int proxyPort() {
        return proxy.getLocalPort();
    }

    /**
     * The proxy: each CONNECT to the service's host becomes a tunnel to the SOAP server; any other
     * host gets 502.
     */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                final Socket client = proxy.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tunnel(client);
                    }
                }, "rates-server-tunnel").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String request = readLine(in);
            while (!readLine(in).isEmpty()) {
                // the request's headers
            }
            String[] parts = request.split(" ");
            if (parts.length < 2 || !parts[0].equals("CONNECT")
                    || !parts[1].startsWith(URI.create(Constant.BULLION_URL).getHost() + ":")) {
                client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (final Socket server = new Socket("127.0.0.1", http.getAddress().getPort())) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Thread up = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        copy(in, server);
                    }
                });
                up.start();
                copy(server.getInputStream(), client);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("US-ASCII");
    }

    /** Copies until the input ends, then ends the output's side of the connection. */
    private static void copy(InputStream in, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed the connection
        }
    }

    /** Clients connected to the rates feed now. */
    public int feedClients() {
        return feed.getConnections().size();
    }

    public String webSocketUrl() {
        return "wss://127.0.0.1:" + feed.getPort();
    }

    private JsonObject readData() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + data, e);
        }
    }

    private String rates() {
        return readData().get("Rates").toString();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = "";
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Element call = firstElement(request.getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
            method = call.getLocalName();
            Map<String, String> properties = new LinkedHashMap<>();
            for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    properties.put(child.getLocalName(), child.getTextContent());
                }
            }
            body = "<" + method + "Response xmlns=\"" + Constant.ACTION_URL + "\"><" + method + "Result>"
                    + escape(result(method, properties)) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        System.out.println("[rates server] " + method + " -> HTTP " + status);
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String result(String method, Map<String, String> properties) {
        switch (method) {
            case Constant.API_GET_VERSION:
                JsonObject version = new JsonObject();
                version.add("VersionAndroid", readData().get("VersionAndroid"));
                version.addProperty("WebSocket", webSocketUrl());
                return version.toString();
            case Constant.API_GET_BOOKING_CONTACT_DETAIL_MOBILE:
                return readData().get("Contact").toString();
            case Constant.API_Auto_Registration_Details:
                registrations.add(properties);
                System.out.println("[rates server] registered device " + properties);
                return "Success";
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        throw new IllegalArgumentException("Empty SOAP Body");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The rates feed: a client gets the rates when it connects and then on every tick. */
    private class Feed extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Feed(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket connection, ClientHandshake handshake) {
            connection.send(rates());
        }

        @Override
        public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket connection, String message) {
        }

        @Override
        public void onError(WebSocket connection, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/rates.json");
        RatesServer server = new RatesServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? Integer.parseInt(args[2]) : 0).start(3000);
        System.out.println("[rates server] SOAP through the HTTPS proxy 127.0.0.1:" + server.proxyPort() + ", feed on "
                + server.webSocketUrl());
    }
}
