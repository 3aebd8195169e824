// Stand-in for the game maker's web service: the files beside it answer /version and /featured; crash
// dumps posted to /dump are kept in target/dumps.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;

public class GameServer {
  public static void main(String[] args) throws IOException {
    start();
  }

  public static HttpServer start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      byte[] answer = new byte[0];
      if (path.equals("/dump")) {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring(5), "UTF-8");
        Files.write(Files.createDirectories(Path.of("target/dumps")).resolve(name), exchange.getRequestBody().readAllBytes());
      } else {
        answer = Files.readAllBytes(Path.of("stubs/server" + path + ".txt"));
      }
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
    return server;
  }
}
