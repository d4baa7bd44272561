// Local HTTP stand-ins for the weather and zodiac hosts the app calls by name; one server on 127.0.0.1:80.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServers {
    static final String HOST = "127.0.0.1";
    static final int PORT = 80;
    /** Set while a server started from this class runs, visible across class loaders of the JVM. */
    private static final String RUNNING_KEY = "standin.servers.running";

    private static HttpServer server;
    private static ExecutorService executor;

    private StandInServers() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (BindException e) {
            if ("true".equals(System.getProperty(RUNNING_KEY))) {
                return;
            }
            throw new UncheckedIOException("port " + PORT + " is in use", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.createContext("/data/2.5/weather", new WeatherService());
        s.createContext("/SmsService.asmx", new ZodiacSoapService());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        System.setProperty(RUNNING_KEY, "true");
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        System.clearProperty(RUNNING_KEY);
    }
}
