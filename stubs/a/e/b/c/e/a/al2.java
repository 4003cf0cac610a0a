// Stand-in for the Google Mobile Ads SDK's request parcel (obfuscated name), written for this project:
// the request data bound to a context.
package a.e.b.c.e.a;

import android.content.Context;

public class al2 {
    public final Context context;
    public final go2 data;

    al2(Context context, go2 data) {
        this.context = context;
        this.data = data;
    }

    public static al2 a(Context context, go2 data) {
        return new al2(context, data);
    }
}
