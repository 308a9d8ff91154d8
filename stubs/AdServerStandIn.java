/*
 * Stand-in for the SDK's ad server and update server, for trying the library on this machine.
 * It is not the real servers: it answers from the files beside it, on 127.0.0.1 only.
 *   POST /advertisement/getPlan    the plan in plan.json
 *   POST /advertisement/addRecord  prints the record; 操作成功 if it carries a sign, else 参数错误
 *   GET  /version                  the update in version.json
 *   GET  /demo.apk                 the bytes of demo.apk
 * Run from the project's root: java stubs/AdServerStandIn.java [port]   (port 9003 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

public class AdServerStandIn {
    static final Path DIR = Path.of("stubs");
    static final Pattern SIGN = Pattern.compile("\"sign\"\\s*:\\s*\"[^\"]+\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9003;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/advertisement/getPlan", exchange -> send(exchange, file("plan.json")));
        server.createContext("/advertisement/addRecord", exchange -> {
            String record = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("addRecord: " + record);
            String code = SIGN.matcher(record).find() ? "操作成功" : "参数错误";
            send(exchange, ("{\"code\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/version", exchange -> send(exchange, file("version.json")));
        server.createContext("/demo.apk", exchange -> send(exchange, file("demo.apk")));
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    static byte[] file(String name) throws IOException {
        return Files.readAllBytes(DIR.resolve(name));
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
