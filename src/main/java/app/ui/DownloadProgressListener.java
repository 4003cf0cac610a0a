package app.ui;

import android.widget.ProgressBar;

import app.download.Progress;
import app.download.ProgressListener;

import net.galrilix.toolbox.R;

public final class DownloadProgressListener implements ProgressListener {
    public final DownloadFragment fragment;

    public DownloadProgressListener(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public final void onProgress(Progress info) {
        // Updates are ignored once the fragment is detached. While attached, lineBar and
        // textStatus must already be set by a dialog.
        if (fragment.isAdded()) {
            ProgressBar lineBar = fragment.lineBar;
            // The byte counts are cast to int; totals beyond the int range are counted in KiB so
            // they fit the bar's range.
            int shift = info.totalBytes > Integer.MAX_VALUE ? 10 : 0;
            lineBar.setMax((int) (info.totalBytes >> shift));
            long readBytes = info.currentBytes;
            long totalBytes = info.totalBytes;
            lineBar.setProgress((int) (readBytes >> shift));
            // Guards against a zero or unknown total; for example 512 of 2048 bytes gives 25.
            int percent = totalBytes > 0 ? (int) (readBytes * 100 / totalBytes) : 0;
            fragment.textStatus.setText(fragment.getResources().getString(R.string.download_page_alert_text_progress_download_in_percents, percent));
        }
    }
}
