/*
 * Stateless Volley error listener shared through INSTANCE; the empty handler means any request
 * error is silently dropped.
 */
package app.main.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreErrorHandlerTwo implements Response.ErrorListener {
    public static final IgnoreErrorHandlerTwo INSTANCE = new IgnoreErrorHandlerTwo();

    @Override
    public final void onErrorResponse(VolleyError it) {
    }
}
