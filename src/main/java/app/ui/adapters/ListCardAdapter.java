/*
 * Binds app entries into the shared content card layout: the image via Picasso with a preview
 * fallback, the title, and a card click listener built from this adapter and position. Unlike the
 * favorites adapter, it keeps no favorite state and hides the favorite button on every card.
 */
package app.ui.adapters;

import app.main.core.ViewIds;
import app.model2.AppEntry;
import app.ui.ContentListFragment2;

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

public final class ListCardAdapter extends RecyclerView.Adapter<ListCardAdapter.ListCardViewHolder> {

    public final ArrayList<AppEntry> items;
    public final Context context;
    public final ContentListFragment2 listener;

    @Override
    public void onBindViewHolder(ListCardViewHolder holder, int position) {
        String thumbnailUrl = this.items.get(position).imageUrl;
        RequestCreator picassoRequestCreator;

        // A null or empty thumbnail URL falls back to the bundled preview drawable.
        if (thumbnailUrl == null || thumbnailUrl.length() == 0) {
            picassoRequestCreator = Picasso.get().load(R.drawable.preview);
        } else {
            picassoRequestCreator = Picasso.get().load(this.items.get(position).imageUrl);
        }

        // The preview doubles as placeholder during the load; noFade skips the fade-in.
        picassoRequestCreator.placeholder(R.drawable.preview);
        picassoRequestCreator.noFade();
        picassoRequestCreator.into(holder.image, null);

        TextView topicHolder = holder.topic;
        topicHolder.setText(this.items.get(position).title);

        // A new listener per bind ties the click to the position bound here.
        holder.itemView.setOnClickListener(new ListClickListener(this, position));
        // INVISIBLE, not GONE, so the card keeps the button's space and lines up with favorite
        // cards that use the same layout.
        holder.favoriteButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public ListCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Same row layout as the favorites adapter; attachToRoot is false since RecyclerView
        // attaches it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.recycler_content_item,
                viewGroup, false
        );
        return new ListCardViewHolder(view);
    }

    public ListCardAdapter(ArrayList<AppEntry> list, Context context, ContentListFragment2 listener) {
        this.items = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Size of the list held by reference, so changes by the owner show after a notify.
        return this.items.size();
    }

    /**
     * Caches the image, title and favorite button views; the button is looked up even though
     * binding always hides it.
     */
    public static final class ListCardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView topic;
        public final ImageView favoriteButton;

        public ListCardViewHolder(View view) {
            super(view);

            ImageView cardImage = (ImageView) view.findViewById(ViewIds.card_image);
            this.image = cardImage;
            TextView cardTopic = (TextView) view.findViewById(ViewIds.card_topic);
            this.topic = cardTopic;
            View favoriteButton = view.findViewById(ViewIds.add_to_favorite);
            this.favoriteButton = (ImageView) favoriteButton;
        }
    }
}
