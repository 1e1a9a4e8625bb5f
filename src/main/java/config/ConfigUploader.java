package config;

import com.velmetra.openads.HJStorage;
import com.velmetra.openads.domain.HJAdDto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import http.HttpClientHolder;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.AdLog;

/**
 * Fetches the ad strategies: posts the extras as JSON to the ad configuration server, whose address
 * the "hj.config.url" setting holds, and stores each strategy of the answer.
 */
public final class ConfigUploader {
    public static final String URL_SETTING = "hj.config.url";

    /** Runs off the main thread; a failure is logged and leaves the storage as it was. */
    public static void upload(HJStorage storage, HashMap<String, String> extras) {
        new Thread(() -> {
            try {
                Request request = new Request.Builder()
                        .url(System.getProperty(URL_SETTING))
                        .post(RequestBody.create(new JSONObject(extras).toString(), MediaType.get("application/json; charset=utf-8")))
                        .build();
                try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONArray strategies = new JSONArray(response.body().string());
                    for (int i = 0; i < strategies.length(); i++) {
                        storage.setStrategy(new HJAdDto(strategies.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                AdLog.error("SDK config upload error: " + e);
            }
        }, "hj-config-upload").start();
    }
}
