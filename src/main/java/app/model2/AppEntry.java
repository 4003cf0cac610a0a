package app.model2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable app record; the lists are held by reference, not copied.
 */
public final class AppEntry implements Serializable {
    public final String title;
    public final String imageUrl;
    public final String link;
    public final ArrayList<String> relatedTags;
    public final ArrayList<String> screenshotUrls;

    @Override
    public String toString() {
        // imageUrl and relatedTags are left out of the text.
        return this.title + "\n + " + this.screenshotUrls + "\n + " + this.link + "\n";
    }

    public AppEntry(String title, String imageUrl, String link, ArrayList<String> relatedTags, ArrayList<String> screenshotUrls) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.relatedTags = relatedTags;
        this.screenshotUrls = screenshotUrls;
    }
}
