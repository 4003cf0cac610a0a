/*
 * Pages through a list of image URLs. One image page is inflated per URL on demand and loaded with
 * Picasso into the page's image view. Each page view serves as its own key, which is why identity
 * comparison is enough to match views to objects.
 */
package app.ui.adapters;

import app.main.core.ViewIds;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import net.galrilix.toolbox.R;

public final class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> screens;

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view as the key, so identity is the match.
        return view == o;
    }

    @Override
    public int getCount() {
        return this.screens.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is added to the container below.
        View layoutScreen = LayoutInflater.from(
                this.context).inflate(R.layout.view_pager_list, null);

        ImageView imageList = (ImageView) layoutScreen.findViewById(ViewIds.list_image);
        // An empty URL loads the local preview drawable.
        String screen = this.screens.get(position);
        RequestCreator imageCreator = screen == null || screen.isEmpty()
                ? Picasso.get().load(R.drawable.preview) : Picasso.get().load(screen);
        // No fade, with the preview drawable as placeholder until the image arrives.
        imageCreator.noFade();
        imageCreator.placeholder(R.drawable.preview);
        imageCreator.into(imageList, null);

        container.addView(layoutScreen);
        return layoutScreen;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which is also the key object.
        container.removeView((View) object);
    }

    public ImagePagerAdapter(Context context, ArrayList<String> screens) {
        this.context = context;
        this.screens = screens;
    }
}
