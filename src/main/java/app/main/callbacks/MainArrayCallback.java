/*
 * Delivers a fetched JSON array to the activity for parsing; a null or empty array is ignored.
 */
package app.main.callbacks;

import com.android.volley.Response;

import com.galrilix.toolbox.activities.Main;

import org.json.JSONArray;

public final class MainArrayCallback implements Response.Listener<JSONArray> {
    public final Main activity;

    public MainArrayCallback(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        if (response != null && response.length() != 0) {
            // While the activity is paused, the array is parked in pendingResponse instead of
            // being parsed; a second response before resuming replaces the first.
            if (!activity.isPaused) {
                activity.parsePosts(response);
            } else {
                activity.pendingResponse = response;
            }
        }
    }
}
