/*
 * Passes each non-empty JSON object response to Main.bindServerAd with the activity; a null
 * response or one with no keys is ignored.
 */
package app.main.callbacks;

import com.android.volley.Response;

import com.galrilix.toolbox.activities.Main;

import org.json.JSONObject;

public final class MainObjectCallbackAlt implements Response.Listener<JSONObject> {
    public final Main activity;

    @Override
    public void onResponse(JSONObject response) {
        if (response != null && response.length() != 0) {
            Main.bindServerAd(activity, response);
        }
    }

    public MainObjectCallbackAlt(Main activity) {
        this.activity = activity;
    }
}
