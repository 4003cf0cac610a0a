/*
 * Callback that hands over a name together with the list of strings loaded for it.
 */
package app.model2;

import java.util.ArrayList;

public interface ItemsLoadedCallback {
    void onItemsLoaded(String itemName, ArrayList<String> loadedItems);
}
