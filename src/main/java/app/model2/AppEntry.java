/*
 * Serializable record of one app listing: title, image URL, link and two string lists, with
 * value-based equality and hashing over all five fields.
 */
package app.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class AppEntry implements Serializable {
    public final String title;
    public final String imageUrl;
    public final String link;
    /**
     * The lists are kept as passed, not copied, so changes made through the caller's reference
     * show up here and in equals and hashCode.
     */
    public final ArrayList<String> relatedTags;
    public final ArrayList<String> screenshotUrls;

    /** Entries with the same fields are equal, so a favorite read back from storage matches its list item. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AppEntry)) {
            return false;
        }
        AppEntry entry = (AppEntry) other;
        return Objects.equals(title, entry.title) && Objects.equals(imageUrl, entry.imageUrl) && Objects.equals(link, entry.link)
                && Objects.equals(relatedTags, entry.relatedTags) && Objects.equals(screenshotUrls, entry.screenshotUrls);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal entries land in the same bucket in
        // hash-based collections.
        return Objects.hash(title, imageUrl, link, relatedTags, screenshotUrls);
    }

    @Override
    public String toString() {
        // Puts the title, the screenshot list and the link each on its own line; title "A" with
        // screenshots [s] and link l gives "A\n + [s]\n + l\n".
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
