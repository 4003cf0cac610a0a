/*
 * Binds file entries into rows that show an icon and a name. Picasso loads the icon, and each row
 * gets a click listener that opens the entry's link. The item list and context are held by
 * reference and reach each click listener through the adapter.
 */
package app.ui.adapters;

import app.main.core.ViewIds;
import app.model2.FileEntry;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.galrilix.toolbox.R;

public final class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {

    public final ArrayList<FileEntry> items;
    public final Context context;

    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
        String thumbnailUrl = this.items.get(position).iconUrl;
        RequestCreator picassoRequestCreator;

        // As in the card adapters, a null or empty icon URL loads the local preview drawable.
        if (thumbnailUrl == null || thumbnailUrl.length() == 0) {
            picassoRequestCreator = Picasso.get().load(R.drawable.preview);
        } else {
            picassoRequestCreator = Picasso.get().load(thumbnailUrl);
        }

        // Only a placeholder is set here; without noFade, Picasso's default fade-in applies,
        // unlike the card adapters.
        picassoRequestCreator.placeholder(R.drawable.preview);
        picassoRequestCreator.into(holder.image, null);

        TextView nameHolder = holder.name;
        nameHolder.setText(this.items.get(position).name);

        // The listener reads items and context back from this adapter when clicked, with the
        // position fixed here.
        holder.itemView.setOnClickListener(new MoreAppClickListener(this, position));
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Row layout for this list; attachToRoot is false because RecyclerView attaches the view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.recycler_more_apps_item,
                viewGroup, false
        );
        return new MoreAppsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public MoreAppsAdapter(ArrayList<FileEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Finds the icon and name views once per inflated row.
     */
    public static final class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public MoreAppsViewHolder(View view) {
            super(view);

            View imageHolder = view.findViewById(ViewIds.app_ad_image);
            this.image = (ImageView) imageHolder;
            View itemName = view.findViewById(ViewIds.app_ad_name);
            this.name = (TextView) itemName;
        }
    }
}
