package app.ui;

import android.widget.Toast;

import app.download.DownloadError;
import app.download.DownloadListener;
import app.download.DownloadStatus;
import app.download.queue.DownloadQueue;
import app.download.request.DownloadJob;

import net.galrilix.toolbox.R;

public final class DownloadCallback implements DownloadListener {
    public final DownloadFragment fragment;

    public DownloadCallback(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public void onDownloadComplete() {
        // Once no other file of the page is still queued or running, marks the download finished
        // and turns the button into a close button; downloadButton must have been set by the
        // dialog.
        for (int id : fragment.downloadIds) {
            DownloadJob job = DownloadQueue.instance().requests.get(id);
            if (job != null && job.status != DownloadStatus.COMPLETED) {
                return;
            }
        }
        fragment.downloadFinished = true;
        fragment.downloadButton.setClickable(true);
        fragment.downloadButton.setText(fragment.getResources().getString(R.string.download_page_alert_button_close));
    }

    @Override
    public void onError(DownloadError error) {
        // On any error the dialog must exist. It is dismissed and a long toast is shown.
        fragment.dialog.dismiss();
        Toast.makeText(fragment.getContext(), R.string.toast_unable_to_download_file, Toast.LENGTH_LONG).show();
    }
}
