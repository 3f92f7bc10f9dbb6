/*
 * Builds the list once, when the view is created. It reads the folder that AppUtils.getDownloadDir
 * gives for that subfolder, sorts the files newest first, wraps each in a StatusItem and attaches
 * a new StatusAdapter. Pull to refresh swaps in a new statuses list and reloads after a short
 * delay, and each load attaches a fresh adapter. A click sends the whole statuses list and the
 * tapped position to FullViewActivity.
 */
package status.saver;

import app.ads.nativead.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabenia.R;
import com.quabenia.wpsaver.activity.FullViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import adapters.StatusAdapter;
import models.StatusItem;

/**
 * Lists every entry in the app's download subfolder with no extension filter, unlike
 * StatusFragment. Click extras mark items with isStatus 1.
 */
public class SavedStatusFragment extends Fragment implements StatusAdapter.StatusClickListener {
    ArrayList<File> files;
    /**
     * Set in onCreateView; loadStatuses uses it to find the download folder.
     */
    Activity activity;
    private TextView noResultView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Filled by loadStatuses and handed both to the adapter and, on a click, to the full view;
     * refresh replaces it with a new list.
     */
    ArrayList<StatusItem> statuses;

    private void bindViews(View view) {

        noResultView = view.findViewById(R.id.tv_NoResult);
        refreshLayout = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.rv_fileList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wp_status, container, false);
        activity = getActivity();
        bindViews(view);
        // The order matters: setUpViews loads right away and needs the views that bindViews has
        // just looked up.
        setUpViews();

        return view;
    }

    private void setUpViews() {

        statuses = new ArrayList<>();
        files = new ArrayList<>();
        loadStatuses();

        refreshLayout.setOnRefreshListener(() -> refresh());
    }

    /**
     * Sorts newest first by lastModified, and equal times compare as 0.
     */
    private static int compareByModified(Object a, Object b) {
        File f1 = (File) a;
        File f2 = (File) b;
        // Example: a file modified at 2000 ms gets -1 against one modified at 1000 ms, so it comes
        // first.
        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }

    private void loadStatuses() {
        File statusesDir = new File(AppUtils.getDownloadDir(activity, "WhatsappStatus"));

        File[] statusFiles = statusesDir.listFiles();

        // listFiles returns null for a missing or unreadable directory. Then nothing is added, but
        // an adapter over the current list is still attached.
        if (statusFiles != null) {
            try {
                // An empty folder shows the no-result view, and the adapter below is still
                // attached with no items.
                if (statusFiles.length > 0) {
                    noResultView.setVisibility(View.GONE);
                } else {
                   noResultView.setVisibility(View.VISIBLE);
                }

                try {
                    Arrays.sort(statusFiles, (a, b) -> compareByModified(a, b));
                    for (int i = 0; i < statusFiles.length; i++) {
                        File file = statusFiles[i];
                        // name and fileName both get the file's name, and the uri is a file-scheme
                        // URI built from the file.
                        StatusItem item = new StatusItem(file.getName(),
                                Uri.fromFile(file),
                                file.getAbsolutePath(),
                                file.getName());
                        statuses.add(item);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure partway through keeps the items already added, and the adapter
                    // below is still built over them.
                    refreshLayout.setRefreshing(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }

        }

        // A new adapter is built on every load over the current statuses, so after a refresh the
        // grid shows the new list.
        StatusAdapter adapter = new StatusAdapter(getActivity(), statuses, this);
        AppUtils.useStaggeredLayout(recyclerView);
        recyclerView.setAdapter(adapter);


    }

    private void refresh() {
        files.clear();
        // Swaps in a new list instead of clearing it, so the previously attached adapter keeps its
        // old items until loadStatuses attaches a new adapter.
        statuses = new ArrayList();
        // Reloads 100 ms later on the main thread. The spinner on the next line is hidden before
        // that reload runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadStatuses(), 100);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position, File file) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // The whole current list goes with the click, so position must index the same order the
        // adapter shows.
        intent.putExtra("ImageDataFile", statuses);
        intent.putExtra("isStatus", 1);
        intent.putExtra("Position", position);
        // FullViewActivity receives the list in the same order the adapter shows it, so Position
        // picks the tapped item.
        startActivity(intent);
    }
}
