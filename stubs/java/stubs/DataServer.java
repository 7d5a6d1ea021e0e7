/*
 * STAND-IN for the app's data server (the hosts that SplashScreenActivity and SynchronizeData
 * call), which is not reachable here. A small HTTP server on 127.0.0.1 that the app reaches
 * through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so each
 * request arrives with the full URL and any host. It answers a GET with the file of its data
 * folder found at the URL's path less its version segments, and 404 when it has none: the app
 * compares the versions itself.
 *
 *   java -cp target/classes stubs.DataServer PORT stubs/data
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataServer {

    private final HttpServer server;
    private final File dataFolder;

    /** Starts serving dataFolder on 127.0.0.1:port (0 takes a free port). */
    public DataServer(int port, File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** /TT_WC2014/admin/mobile/detailmatchjson/version/3/id_match/7 is TT_WC2014/admin/mobile/detailmatchjson/id_match/7. */
    private File fileFor(String path) {
        return new File(dataFolder, path.replaceAll("/version/[^/]*", "").replaceAll("^/+|/+$", ""));
    }

    private void answer(HttpExchange exchange) throws IOException {
        File file = fileFor(exchange.getRequestURI().getPath());
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        DataServer dataServer = new DataServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Data server on 127.0.0.1:" + dataServer.getPort() + " with " + args[1]);
    }
}
