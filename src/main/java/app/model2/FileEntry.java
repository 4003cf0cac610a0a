/*
 * Mutable holder for a file's icon URL, name and link; link takes the download URL argument.
 */
package app.model2;

public final class FileEntry {

    public String iconUrl;
    public String name;
    public String link;

    public FileEntry(String iconUrl, String name, String previewUrl, String downloadUrl) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.link = downloadUrl;
    }
}
