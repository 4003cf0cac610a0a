/*
 * Shows a list of file names, one row per name. Each bound row gets a click listener that reports
 * the row's views and position to the download fragment. A null or empty name list yields zero
 * rows.
 */
package app.ui.adapters;

import app.main.core.ViewIds;
import app.ui.DownloadFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

import net.galrilix.toolbox.R;

public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    public final ArrayList<String> fileNames;
    public final Context context;
    public final DownloadFragment actionListener;

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        Collection fileList = this.fileNames;
        // Same null-or-empty guard as getItemCount, which reports zero rows in that case.
        if (fileList != null && !fileList.isEmpty()) {
            TextView nameHolder = holder.nameView;
            nameHolder.setText(this.fileNames.get(position));

            // The holder is passed along so the click can reach this row's name and button views.
            holder.itemView.setOnClickListener(new FileItemClickListener(this, position, holder));
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is given for layout parameters; attachToRoot is false since RecyclerView adds
        // the view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.recycler_files_item,
                viewGroup, false
        );
        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the count is 0 rather than a NullPointerException.
        Collection fileList = this.fileNames;
        if (fileList != null && !fileList.isEmpty()) {
            return this.fileNames.size();
        }
        return 0;
    }

    public FileListAdapter(ArrayList<String> fileNames, Context context, DownloadFragment actionListener) {
        this.fileNames = fileNames;
        this.context = context;
        this.actionListener = actionListener;
    }

    /**
     * Holds the name label and the button label found in each inflated row.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView buttonView;

        public FileViewHolder(View view) {
            super(view);

            View field = view.findViewById(ViewIds.file_name);
            this.nameView = (TextView) field;
            View view2 = view.findViewById(ViewIds.file_button);
            this.buttonView = (TextView) view2;
        }
    }
}
