/*
 * Stateless Volley error listener shared through INSTANCE; its handler is empty, so failed
 * requests get no reaction.
 */
package app.main.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreErrorHandler implements Response.ErrorListener {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public final void onErrorResponse(VolleyError it) {
    }
}
