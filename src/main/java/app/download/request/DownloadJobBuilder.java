package app.download.request;

/** What to download and where: the URL, the folder and the file name in it. */
public final class DownloadJobBuilder {
    public final String url;
    public final String dirPath;
    public final String fileName;

    /**
     * The file ends up at dirPath/fileName, with its temp file beside it.
     */
    public DownloadJobBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
