/*
 * Click handler for one file row. It opens the fragment's install dialog with the row's button and
 * name views, and flags whether the row is the last file.
 */
package app.ui.adapters;

import app.ui.DownloadFragment;

import android.view.View;
import android.widget.TextView;

public final class FileItemClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    /**
     * Index fixed when the listener was made during bind.
     */
    public final int position;
    public final FileListAdapter.FileViewHolder holder;

    @Override
    public final void onClick(View view) {
        // Compares the captured position with the current last index; with three names, only
        // position 2 gives true.
        boolean isLastFile = position == adapter.fileNames.size() - 1;

        if (isLastFile) {
            DownloadFragment listener =adapter.actionListener;
            TextView buttonView = holder.buttonView;
            TextView nameView = holder.nameView;
            listener.showInstallDialog(buttonView, nameView, true);
        } else {
            DownloadFragment listener = adapter.actionListener;
            TextView buttonView = holder.buttonView;
            TextView nameView = holder.nameView;
            listener.showInstallDialog(buttonView, nameView, false);
        }
    }

    public FileItemClickListener(FileListAdapter adapter, int position, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
