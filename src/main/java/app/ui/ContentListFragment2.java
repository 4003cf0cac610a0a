/*
 * Shows a list of AppEntry items as cards in a vertical RecyclerView, with the favorites button of
 * the shared list layout hidden. The items field has to be assigned before the view is created;
 * when it, the recycler view or the context is missing, creating the view ends with a
 * NullPointerException.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.AppEntry;
import app.ui.adapters.ListCardAdapter;

import net.galrilix.toolbox.R;

import java.util.ArrayList;
import java.util.Objects;

public final class ContentListFragment2 extends Fragment {
    /**
     * Read only once, in onCreateView, so assigning a new list to this field afterwards does not
     * reach an adapter that already exists.
     */
    public ArrayList<AppEntry> items;
    public RecyclerView recycler;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_list, container, false);

        Button favoritesButton = (Button) inflate.findViewById(R.id.favorites_button);
        // 8 is View.GONE, so the button is hidden and also takes no space in the layout.
        favoritesButton.setVisibility(8);
        RecyclerView recyclerContentList = (RecyclerView) inflate.findViewById(R.id.recycler_content_list);
        recycler = recyclerContentList;
        if (recyclerContentList != null) {
            recyclerContentList.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerView recyclerView = recycler;
            if (recyclerView != null) {

                ArrayList<AppEntry> arrayList = items;
                if (arrayList != null) {
                    // The adapter also receives this fragment, besides the list and the context.
                    recyclerView.setAdapter(new ListCardAdapter(arrayList, Objects.requireNonNull(getContext()), this));
                    return inflate;
                }
                throw null;
            }
            throw null;
        }
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
