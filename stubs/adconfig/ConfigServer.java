// Stand-in for the ad configuration server (the SDK maker's, not to be had here): a small HTTP
// server on this machine that answers ConfigUploader's post of an app id with the strategies that
// strategies.json beside it holds for that id, and an empty list for an unknown one. It listens at
// the address of the "hj.config.url" setting, which ConfigUploader posts to.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class ConfigServer {
    private static HttpServer server;

    /** Starts the server once; a port already taken by it (from another class loader) is kept. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(System.getProperty("hj.config.url"));
        String data = read(ConfigServer.class.getResourceAsStream("strategies.json"));
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext(uri.getPath(), exchange -> {
            byte[] body = answer(data, read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** The strategies that the data file holds for the posted app id. */
    private static String answer(String data, String request) throws IOException {
        try {
            JSONArray strategies = new JSONObject(data).optJSONArray(new JSONObject(request).optString("appId"));
            return (strategies == null ? new JSONArray() : strategies).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
