/*
 * Runs one download page: it shows a preview image, the file names taken from the given URLs and a
 * pager of install instructions, and opens alert dialogs for downloading and for a timed install
 * progress bar. Arguments set by newInstance are read in onCreate, views are built in onCreateView
 * and wired in onViewCreated, which looks views up through a per-view cache. The dialog widgets
 * (dialog, lineBar, textStatus, downloadButton) are shared fields that each new dialog overwrites,
 * so DownloadTask and the listeners write to whichever dialog was built last. onDestroy cancels
 * each queued request the page started and the running DownloadTask.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.download.DownloadStatus;
import app.download.core.DownloadCore;
import app.download.queue.DownloadQueue;
import app.download.queue.DownloadWorker;
import app.download.request.DownloadJob;
import app.ui.adapters.FileListAdapter;
import app.ui.adapters.InstructionPagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import net.galrilix.toolbox.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Download page: preview image, list of files, install instructions
 * and the download and install dialogs.
 */

public final class DownloadFragment extends Fragment {

    public int progressValue ;
    public String url;
    public ArrayList<String> urlList;
    public DownloadTask downloadTask;
    public Button downloadButton;
    public AlertDialog dialog;
    public ProgressBar lineBar;
    public TextView textStatus;
    public boolean downloadStarted;
    public boolean installStarted;
    public boolean wasPaused;
    public SharedPreferences sharedPreferences;
    public boolean downloadFinished;

    /**
     * Preference key that RateDialogListener sets to true once a rating of 4 or more is given.
     */
    public final String rateKey = "rate_d";
    public final String prefsName = "app_n_prefs";

    public int downloadId = -1;
    /** The ids of every download request this page started. */
    public ArrayList<Integer> downloadIds = new ArrayList<>();

    public RecyclerView recycler;

    public InstructionPagerAdapter pagerAdapter;


    public CardView nextButtonCard;
    public ViewPager screenPager;

    /**
     * Created lazily by findCachedViewById and cleared in onDestroyView, so it only holds views of
     * the current view hierarchy.
     */
    public HashMap<Integer, View> viewCache;


    public DownloadFragment() {
        // Required empty public constructor
    }

    /** The page for a post: its preview image and the URLs of its files, read back in onCreate. */
    public static DownloadFragment newInstance(String previewImageUrl, ArrayList<String> downloadUrls) {
        // The keys param1 and param2 must match the ones onCreate reads back.
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putString("param1", previewImageUrl);
        args.putStringArrayList("param2", downloadUrls);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url and urlList stay null; onCreateView then lists no files and
        // onViewCreated loads the bundled preview image.
        if (getArguments() != null) {
            url = getArguments().getString("param1");
            urlList = getArguments().getStringArrayList("param2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_download, container, false);
        recycler = view.findViewById(R.id.recyclerViewFiles);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Holds one name per URL, in urlList order; for example a URL ending in dir/pack.zip gives
        // pack.zip.
        ArrayList<String> fileNames = new ArrayList<>();
         if (urlList != null) {
              for (String i : urlList) {
                  // Part after the last slash, or the whole string when there is none
                  int slash = i.lastIndexOf("/");
                  fileNames.add(slash == -1 ? i : i.substring(slash + 1));
              }
        }

        // requireNonNull throws a NullPointerException here when the fragment has no context.
        recycler.setAdapter(new FileListAdapter(fileNames, Objects.requireNonNull(getContext()), this));


        // Instructions
        ArrayList<String> colorAndText = new ArrayList<>();
        // Copies the instructions string array into a list, which both the pager adapter and the
        // next-page listener receive.
        for (String i : getResources().getStringArray(R.array.instructions)) {
            colorAndText.add(i);
        }

        screenPager = view.findViewById(R.id.pager_install);


        pagerAdapter = new InstructionPagerAdapter(Objects.requireNonNull(getContext()), colorAndText);

        screenPager.setAdapter(pagerAdapter);

        nextButtonCard = view.findViewById(R.id.btn_next);
        nextButtonCard.setOnClickListener(new NextPageClickListener(this, colorAndText));
        return view;
    }






    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RequestCreator requestCreator;
        // A null or empty url falls back to the bundled preview drawable; both branches use the
        // same placeholder and turn off the fade-in.
        if (url == null || url.isEmpty()) {
            requestCreator = Picasso.get().load(R.drawable.preview);
            requestCreator.placeholder(getResources().getDrawable(R.drawable.preview));
            requestCreator.noFade();
        } else {
            requestCreator = Picasso.get().load(url);
            requestCreator.placeholder(getResources().getDrawable(R.drawable.preview));
            requestCreator.noFade();
        }
        // findCachedViewById works here because getView() already returns the view built in
        // onCreateView; the null argument means no load callback.
        requestCreator.into((ImageView) findCachedViewById(R.id.download_page_image), null);


        CardView buttonCard = (CardView) findCachedViewById(R.id.download_page_card_button_download);

        // Each click builds a new dialog and overwrites dialog, lineBar, textStatus and
        // downloadButton, so progress and completion callbacks target the most recently opened
        // dialog.
        buttonCard.setOnClickListener(view1 -> {
            String title = getResources().getString(R.string.download_page_alert_topic_download);
            String description = getResources().getString(R.string.download_page_alert_description_download);
            String buttonTitle = getResources().getString(R.string.download_page_alert_button_download);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog, null);

            TextView alertTopic = dialogView.findViewById(R.id.alert_topic);
            alertTopic.setText(title);
            TextView alertDescription = dialogView.findViewById(R.id.alert_description);
            alertDescription.setText(description);
            lineBar = dialogView.findViewById(R.id.line_progress);
            textStatus = dialogView.findViewById(R.id.alert_progress);
            downloadButton = dialogView.findViewById(R.id.alert_button_download);
            downloadButton.setText(buttonTitle);
            downloadButton.setOnClickListener(new DownloadClickListener(this));

            builder.setView(dialogView);
            dialog = builder.create();
            dialog.setOnCancelListener(new CancelDialogListener(this));
            // Outside taps are ignored, so the dialog is cancelled only in other ways, such as the
            // back key, which reaches CancelDialogListener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        });

    }

    /**
     * Returns the view with this id from the current root view, remembering each lookup; before a
     * view exists or after it is gone it returns null without caching. An id not found is stored
     * as null and so is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Per request the order is: mark it cancelled, interrupt its future, detach its listeners,
     * delete its temporary file, then drop it from the queue.
     */
    @Override
    public void onDestroy() {
        // Each download request this page started; finished ones are no longer in the queue.
        for (int downloadId : downloadIds) {
            // Cancel the running download request and remove its temporary file
            DownloadQueue queue = DownloadQueue.instance();
            DownloadJob request = queue.requests.get(downloadId);
            if (request != null) {
                request.status = DownloadStatus.CANCELLED;
                Future future = request.future;
                if (future != null) {
                    future.cancel(true);
                }
                // Listener removal is posted to the main-thread executor, while the temporary file
                // is removed on the background executor.
                DownloadCore.instance().executors.mainThreadExecutor.execute(request::detachListeners);
                String tempPath = DownloadWorker.tempPath(request.dirPath, request.fileName);
                int requestId = request.downloadId;
                DownloadCore.instance().executors.backgroundExecutor.execute(new DownloadWorker.TempFileRemover(requestId, tempPath));
                // After this, lookups by the id, such as the loop in DownloadCallback, find
                // nothing and count the request as done.
                queue.requests.remove(Integer.valueOf(request.downloadId));
            }
        }
        // The install progress task is cancelled with interruption; its loop also stops once the
        // fragment is no longer added.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }


    /** Shows the install dialog with a progress bar for the given file. */
    public final void showInstallDialog(@Nullable TextView fileNameText, @Nullable TextView startInstallButton, boolean isFakeLoad) {

        // The install dialog reuses the alert_dialog layout and the same shared fields as the
        // download dialog; the file name comes from the text of startInstallButton, so that view
        // has to be non-null.
        String title = getResources().getString(R.string.download_page_alert_topic_install);
        String description = getResources().getString(R.string.download_page_alert_description);
        String buttonTitle = getResources().getString(R.string.download_page_alert_button_install);
        String fileName = startInstallButton.getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.alert_dialog, null);

        TextView alertTopic = view.findViewById(R.id.alert_topic);
        alertTopic.setText(title);
        TextView alertDescription = view.findViewById(R.id.alert_description);
        alertDescription.setText(description);
        lineBar = view.findViewById(R.id.line_progress);
        textStatus = view.findViewById(R.id.alert_progress);
        downloadButton = view.findViewById(R.id.alert_button_download);
        downloadButton.setText(buttonTitle);
        // The click listener gets the file name view, the name and isFakeLoad, so what a click
        // does is decided there.
        downloadButton.setOnClickListener(new ActionClickListener(this, fileNameText, fileName, isFakeLoad));

        String duration = getResources().getString(R.string.fake_bar_seconds);
        // parseInt throws NumberFormatException unless fake_bar_seconds holds a whole number. The
        // bar's maximum is in milliseconds, so 5 seconds gives 5000, the unit DownloadTask counts
        // in.
        int seconds = Integer.parseInt(duration);
        lineBar.setMax(seconds * 1000);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        // Unlike the download dialog, cancelling this one runs the shared no-op listener.
        alertDialog.setOnCancelListener(EmptyCancelListener.INSTANCE);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Fills a progress bar over a fixed time: given seconds as its first parameter, it adds 100
     * every 100 ms up to seconds times 1000, then turns the button into an open-file button.
     */
    public final class DownloadTask extends AsyncTask {
        public int progress;
        public int max;

        @Override
        public void onProgressUpdate(Object[] values) {
            // Each value is elapsed milliseconds; dividing by 50 gives the shown number, so with 5
            // seconds the last update, 5000, shows 100.
            Integer[] integers = (Integer[]) values;
            if (integers[0] != null) {
                lineBar.setProgress(integers[0]);
                // The status text is looked up in the current dialog rather than through
                // textStatus.
                TextView alertProgress = dialog.findViewById(R.id.alert_progress);
                alertProgress.setText(getResources().getString(R.string.download_page_alert_text_progress_install, integers[0] / 50));
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // Also reached when the loop stopped because the fragment was no longer added, as long
            // as the task itself was not cancelled.
            downloadFinished = true;

            downloadButton.setClickable(true);

            downloadButton.setText(getResources()
                    .getString(R.string.download_page_alert_button_open_file_text));
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // execute() from Kotlin passes an Object[], so each parameter is cast on its own
            if (objects[0] != null) {
                this.max = (Integer) objects[0] * 1000;

                // isAdded() is checked on each step so the loop ends soon after the fragment is
                // detached; a null first parameter skips the loop and finishes at once.
                while (this.progress < this.max && isAdded()) {
                    // With 3 seconds, max is 3000 and the loop publishes 100, 200 and so on up to
                    // 3000 over about 3 seconds.
                    this.progress = this.progress + 100;
                    publishProgress(new Integer[] {this.progress});
                    SystemClock.sleep(100L);
                }
            }
            return null;
        }
    }

}
