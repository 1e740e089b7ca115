// Stand-in for the library's own config server, which can't be had here. It answers
// GET /getConfig?userName=NAME with {"code":0,"data":<the file NAME.json of DATA_DIR>}, and with
// {"code":1,"msg":"unknown user"} where there is no such file.
// Run: java stubs/configserver/FuMiConfigServer.java PORT DATA_DIR
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FuMiConfigServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    /** Serves on 127.0.0.1 at the port given, or at a free one for 0. */
    public static HttpServer start(int port, final Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getConfig", exchange -> {
            String userName = "";
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null && query.startsWith("userName=")) {
                userName = URLDecoder.decode(query.substring("userName=".length()), StandardCharsets.UTF_8);
            }
            Path file = dataDir.resolve(userName + ".json");
            String body = !userName.isEmpty() && !userName.contains("/") && Files.isRegularFile(file)
                    ? "{\"code\":0,\"data\":" + Files.readString(file) + "}"
                    : "{\"code\":1,\"msg\":\"unknown user\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
