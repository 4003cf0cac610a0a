/*
 * Pages through instruction strings, one text page per entry. Each inflated page is added to the
 * container on demand and removed when the pager drops it; the page view is also its key object.
 */
package app.ui.adapters;

import app.main.core.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.galrilix.toolbox.R;

public final class InstructionPagerAdapter extends PagerAdapter {
    public Context context;
    public List<String> instructions;

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // The list is read live, so its size at call time sets the page count; changing it needs
        // the pager to be notified.
        return this.instructions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layoutScreen = LayoutInflater.from(
                this.context).inflate(R.layout.view_pager_install, null);

        TextView description = (TextView) layoutScreen.findViewById(ViewIds.pager_instruction);
        // The position indexes straight into the list, from 0 to getCount() minus 1.
        description.setText(this.instructions.get(position));

        container.addView(layoutScreen);
        return layoutScreen;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public InstructionPagerAdapter(Context context, List<String> instructions) {
        this.context = context;
        this.instructions = instructions;
    }
}
