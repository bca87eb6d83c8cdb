/*
 * Stand-in for the rates server, an outside server that can't be had here. It answers the app's
 * SOAP 1.1 calls at the path of Constant.BULLION_URL (GetVersion, GetBooking_Contactdetail_mobile,
 * AutoRegistrationDetails; any other method gets a SOAP fault) and runs the WebSocket rates feed,
 * which sends every client the "Rates" object of the data file every few seconds. The data file
 * (stubs/rates.json) is read again for every answer, so editing it changes what the app shows.
 * The app's URLs name another host: the JVM's proxy settings (http.proxyHost, http.proxyPort) send
 * its HTTP here, and GetVersion hands it the feed's ws:// URL on 127.0.0.1.
 *
 * Run alone: RatesServer <data.json> <httpPort> <webSocketPort> (0 takes a free port).
 */
package com.quaronia.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaronia.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RatesServer {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final Path data;
    private final HttpServer http;
    private final Feed feed;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /** Every AutoRegistrationDetails call, its properties by name. */
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    public RatesServer(Path data, int httpPort, int webSocketPort) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext(URI.create(Constant.BULLION_URL).getPath(), this::answer);
        feed = new Feed(new InetSocketAddress("127.0.0.1", webSocketPort));
    }

    public RatesServer start(long feedPeriodMillis) throws InterruptedException {
        http.start();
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
        http.stop(0);
        feed.stop(1000);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** Clients connected to the rates feed now. */
    public int feedClients() {
        return feed.getConnections().size();
    }

    public String webSocketUrl() {
        return "ws://127.0.0.1:" + feed.getPort();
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
        System.out.println("[rates server] SOAP on 127.0.0.1:" + server.httpPort() + " (use it as the HTTP proxy), feed on "
                + server.webSocketUrl());
    }
}
