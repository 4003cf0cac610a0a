/*
 * Binds favorite entries into cards. Each bind loads the image with Picasso, sets the title, and
 * wires a card click and a favorite click, both built from this adapter and the bound position.
 * Favorite membership is checked against ContentStore.itemsReadOnly using AppEntry equality. The
 * item list is held by reference, so its size drives getItemCount.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.ViewIds;
import app.model.ContentStore;
import app.model2.AppEntry;
import app.ui.ContentListFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import net.galrilix.toolbox.R;

/**
 * Card list adapter for favorites; each card has a favorite button that starts filled when its
 * item is already among the favorites.
 */
public final class FavoriteCardAdapter extends RecyclerView.Adapter<FavoriteCardAdapter.FavoriteCardViewHolder> {

    public final ArrayList<AppEntry> items;
    public final Context context;
    public final ContentListFragment itemListener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(FavoriteCardViewHolder holder, int position) {
        // The flag is created once per bind and shared with the favorite listener, so its state
        // is read again from the favorites whenever the card is rebound. True means not yet a
        // favorite.
        Ref.BooleanRef isFavorite = new Ref.BooleanRef();
        // A null store counts as no favorites; contains relies on AppEntry.equals, so a stored
        // copy with the same fields still matches.
        isFavorite.element = ContentStore.itemsReadOnly == null || !ContentStore.itemsReadOnly.contains(this.items.get(position));
        // Outline star for an item not yet saved, filled star for a saved one.
        holder.favoriteButton.setImageResource(isFavorite.element ? R.drawable.star : R.drawable.filled_star);

        String itemImage = this.items.get(position).imageUrl;
        RequestCreator picassoRequestCreator;

        // A null or empty image URL loads the bundled preview drawable instead of making a network
        // request.
        if (itemImage == null || itemImage.length() == 0) {
            picassoRequestCreator = Picasso.get().load(R.drawable.preview);
        } else {
            picassoRequestCreator = Picasso.get().load(this.items.get(position).imageUrl);
        }

        // The preview also stands as the placeholder while loading, and noFade shows the result
        // without the fade-in animation.
        picassoRequestCreator.placeholder(R.drawable.preview);
        picassoRequestCreator.noFade();
        picassoRequestCreator.into(holder.image, null);

        TextView topicHolder = holder.topic;
        topicHolder.setText(this.items.get(position).title);

        // Each bind makes fresh listeners, so a recycled holder drops the previous item's
        // handlers.
        holder.itemView.setOnClickListener(new PosterClickListener(this, position));

        ImageView favoriteHolder = holder.favoriteButton;
        // The same flag object goes to the favorite listener, so that listener sees the value
        // computed here.
        favoriteHolder.setOnClickListener(new FavoriteClickListener(this, isFavorite, position));
    }

    @Override
    public FavoriteCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.recycler_content_item,
                viewGroup, false
        );
        return new FavoriteCardViewHolder(view);
    }

    public FavoriteCardAdapter(ArrayList<AppEntry> items, Context context, ContentListFragment itemListener) {
        this.items = items;
        this.context = context;
        this.itemListener = itemListener;
    }

    /**
     * Looks up the image, title and favorite button once per inflated view, so binds skip
     * findViewById.
     */
    public static final class FavoriteCardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView topic;
        public final ImageView favoriteButton;

        public FavoriteCardViewHolder(View view) {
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
