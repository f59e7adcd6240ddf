/*
 * Implements Parser for the directions reply: a blocking OkHttp GET, then a walk over the steps
 * that fills one Route with points, segments and the leg's duration text. Because execute blocks,
 * parse has to run off the main thread.
 */
package com.quamelix.hyperlinkGoogle.route;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the directions reply from its URL and reads the first leg of the first route. The points
 * are each step's start followed by the last step's end. parse returns null on a transport error,
 * a bad reply or a status other than "OK".
 */
public class JsonParser implements Parser {

    /**
     * One client is shared by all parsers, so they share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String feedUrl;

    public JsonParser(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    @Override
    public Route parse() {
        // The response is closed by try-with-resources on every path.
        try (Response response = client.newCall(new Request.Builder().url(feedUrl).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (!"OK".equals(json.optString("status"))) {
                return null;
            }
            JSONObject leg = json.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0);
            Route route = new Route();
            route.setDurationText(leg.getJSONObject("duration").getString("text"));

            JSONArray steps = leg.getJSONArray("steps");
            Segment segment = new Segment();
            // Running total in metres over the steps so far.
            int total = 0;
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                LatLng start = latLng(step.getJSONObject("start_location"));
                route.addPoint(start);
                int length = step.getJSONObject("distance").getInt("value");
                total += length;
                // One Segment is refilled per step and a copy stored, so each added entry keeps
                // its own step's values.
                segment.setPoint(start);
                segment.setInstruction(step.getString("html_instructions"));
                segment.setLength(length);
                // Cumulative kilometres: steps of 400 m and 1200 m give 0.4 and then 1.6.
                segment.setDistance(total / 1000.0);
                route.addSegment(segment.copy());
                if (i == steps.length() - 1) {
                    // Only the last step adds its end, so three steps give four points.
                    route.addPoint(latLng(step.getJSONObject("end_location")));
                }
            }
            return route;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static LatLng latLng(JSONObject location) throws JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }
}
