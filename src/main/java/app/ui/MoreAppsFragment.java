/*
 * Shows the static apps list as cards in a two-column grid inside fragment_more_apps. The list is
 * shared by all instances and read when the view is created; a missing recycler view or context
 * ends view creation with a NullPointerException.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.FileEntry;
import app.ui.adapters.MoreAppsAdapter;

import net.galrilix.toolbox.R;

import java.util.ArrayList;

public final class MoreAppsFragment extends Fragment {
    public static final MoreAppsFragment EMPTY = null;
    /**
     * Starts empty; whatever it holds when onCreateView runs is handed to the adapter.
     */
    public static ArrayList<FileEntry> apps = new ArrayList<>();
    public RecyclerView appsRecycler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_apps, container, false);
        RecyclerView recyclerMoreApps = (RecyclerView) view.findViewById(R.id.recycler_more_apps);
        appsRecycler = recyclerMoreApps;
        if (recyclerMoreApps != null) {
            // Two items per row.
            recyclerMoreApps.setLayoutManager(new GridLayoutManager(getContext(), 2));
            ArrayList<FileEntry> arrayList = apps;
            Context context = getContext();
            // getContext() is null while the fragment is not attached to a host.
            if (context != null) {
                MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(arrayList, context);
                RecyclerView appsRecycler = this.appsRecycler;
                if (appsRecycler != null) {
                    appsRecycler.setAdapter(moreAppsAdapter);
                    return view;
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
