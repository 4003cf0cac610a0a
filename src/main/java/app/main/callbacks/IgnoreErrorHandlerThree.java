/*
 * Stateless Volley error listener shared through INSTANCE; the empty handler means any request
 * error is silently dropped.
 */
package app.main.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreErrorHandlerThree implements Response.ErrorListener {
    public static final IgnoreErrorHandlerThree INSTANCE = new IgnoreErrorHandlerThree();

    @Override
    public final void onErrorResponse(VolleyError it) {
    }
}
