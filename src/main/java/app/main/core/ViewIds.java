package app.main.core;

import net.galrilix.toolbox.R;

/**
 * The view ids the list, file, pager and more-apps adapters look up, taken from the layouts
 * (recycler_content_item, recycler_files_item, view_pager_list, view_pager_install,
 * recycler_more_apps_item).
 */
public final class ViewIds {
    /**
     * Each field copies the R.id value of the same name, so adapters can look the ids up through
     * this one class.
     */
    public static final int card_image = R.id.card_image;
    public static final int card_topic = R.id.card_topic;
    public static final int add_to_favorite = R.id.add_to_favorite;
    public static final int file_name = R.id.file_name;
    public static final int file_button = R.id.file_button;
    public static final int list_image = R.id.list_image;
    public static final int pager_instruction = R.id.pager_instruction;
    public static final int app_ad_image = R.id.app_ad_image;
    public static final int app_ad_name = R.id.app_ad_name;

    private ViewIds() {
    }
}
