/*
 * Stand-ins, for local runs only, for the two hosts the service needs and these machines lack:
 * a MongoDB server (mongo-java-server with its in-memory backend, on 127.0.0.1:27017) and the SMS
 * gateway's flow API (a JDK HTTP server on 127.0.0.1:8091 that prints each message it delivers).
 */
package com.eltetor.samarth_technologies.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

public class StandIns {

    private static final ObjectMapper JSON = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        // Data is kept only in memory and is lost when this process exits, unlike a real MongoDB
        // server.
        MongoServer mongo = new MongoServer(new MemoryBackend());
        mongo.bind("127.0.0.1", 27017);
        System.out.println("MongoDB stand-in listening on 127.0.0.1:27017");

        HttpServer sms = HttpServer.create(new InetSocketAddress("127.0.0.1", 8091), 0);
        sms.createContext("/api/v5/flow/", StandIns::sendSms);
        sms.start();
        System.out.println("SMS gateway stand-in listening on http://127.0.0.1:8091/api/v5/flow/");

        Thread.currentThread().join();
    }

    /** Takes the flow API's JSON body (flowId, sender, shortUrl, mobiles, name) and delivers it. */
    private static void sendSms(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "error", "Only POST is supported");
            return;
        }
        JsonNode body;
        try {
            body = JSON.readTree(exchange.getRequestBody());
        } catch (IOException e) {
            answer(exchange, 400, "error", "Body is not JSON");
            return;
        }
        String mobiles = body.path("mobiles").asText("");
        if (mobiles.isBlank()) {
            answer(exchange, 400, "error", "mobiles is required");
            return;
        }
        String name = body.path("name").asText("");
        // Only prints the message and sends nothing, where the real gateway delivers an SMS.
        System.out.println("SMS delivered to " + mobiles + " for " + name);
        answer(exchange, 200, "success", "SMS sent to " + mobiles);
    }

    private static void answer(HttpExchange exchange, int status, String type, String message)
            throws IOException {
        byte[] json = JSON.writeValueAsBytes(Map.of("type", type, "message", message));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
