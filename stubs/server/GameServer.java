// Stand-in for the game maker's web service on 127.0.0.1:8642: /version answers the latest version code
// (version.txt), /featured the featured game (featured.txt: package, then title), and a POST to
// /dump?name=N keeps a crash dump as target/dumps/N. From the project's root: java stubs/server/GameServer.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

public class GameServer {
  public static void main(String[] args) throws IOException {
    start();
  }

  public static HttpServer start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
    for (String file : new String[] {"version", "featured"}) {
      server.createContext("/" + file, exchange -> answer(exchange, Files.readAllBytes(Path.of("stubs/server/" + file + ".txt"))));
    }
    server.createContext("/dump", exchange -> {
      String name = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring("name=".length()), "UTF-8");
      Files.write(Files.createDirectories(Path.of("target/dumps")).resolve(name), exchange.getRequestBody().readAllBytes());
      answer(exchange, new byte[0]);
    });
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, byte[] body) throws IOException {
    exchange.sendResponseHeaders(200, 0);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
