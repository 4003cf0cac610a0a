/*
 * Click handler for a more-apps row: opens the entry's link with a VIEW intent through the
 * adapter's context.
 */
package app.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MoreAppClickListener implements View.OnClickListener {
    public final MoreAppsAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        String adUrl = this.adapter.items.get(this.position).link;
        try {
            // The link is read at click time from the item at the stored position and parsed into
            // a Uri for any app that handles it.
            adapter.context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(adapter.items.get(position).link)));
        } catch (ActivityNotFoundException exception) {
            // No installed app can open the link, so the click does nothing.
        }
    }

    public MoreAppClickListener(MoreAppsAdapter adapter, int index) {
        this.adapter = adapter;
        this.position = index;
    }
}
