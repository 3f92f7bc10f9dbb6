/*
 * Shows a grid of status images and videos taken from a hidden .Statuses folder and opens a
 * full-screen viewer when an item is tapped. onCreateView binds the views, sets up the
 * folder-permission dialog and calls loadStatuses. On API levels above Q that method reads a
 * Storage Access Framework tree the user granted, through SafStatusTask; on older levels it lists
 * two fixed folders directly. Both paths fill the statuses list and hand it to a new
 * StatusAdapter, and refresh clears the lists and reruns the load. The grant comes from
 * onAllowClicked launching a tree picker and from onActivityResult persisting the chosen URI's
 * permission.
 */
package status.saver;

import app.ads.nativead.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import androidx.documentfile.provider.DocumentFile;

public class StatusFragment extends Fragment implements StatusAdapter.StatusClickListener {

    /**
     * Set in onCreateView and used as the Context for the dialog, the content resolver and system
     * services, so those calls assume onCreateView has already run.
     */
    private Activity activity;
    private TextView allowText;
    private RecyclerView recyclerView;
    private StatusAdapter adapter;
    private TextView noResultView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout progressLayout;
    /**
     * Listing of the first legacy folder, kept as a field; the second folder's listing stays local
     * to loadLegacyStatuses.
     */
    private File[] legacyFiles;
    private Dialog permissionDialog;

    /**
     * Appended to by loadLegacyStatuses and rebuilt by SafStatusTask. The adapter and the viewer
     * Intent both read this same list.
     */
    ArrayList<StatusItem> statuses;
    /**
     * Static, so it is shared by every instance. Touched only on the main thread: each
     * SafStatusTask's onPostExecute refills it with what that task found.
     */
    public static ArrayList<Uri> statusUris;

    /**
     * API 30 and up need a persisted tree permission, and any single granted permission is enough
     * to start SafStatusTask. Without one, the allow prompt is shown and the spinner hidden, so
     * the list stays empty. API 29 and below read the folders directly.
     */
    private void loadStatuses() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (activity.getContentResolver().getPersistedUriPermissions().size() > 0) {
                new SafStatusTask().execute();
                allowText.setVisibility(View.GONE);
            } else {
                allowText.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        } else {
            loadLegacyStatuses();
        }


    }

    /**
     * File.listFiles gives null for a missing or unreadable folder. Each folder is sorted newest
     * first, and then only names ending in .mp4, .png or .jpg are appended, so every kept item
     * from the first folder comes before any from the second. An exception while reading one
     * folder is logged, and the other folder is still read.
     */
    private void loadLegacyStatuses() {

        String whatsAppPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        File whatsAppDir = new File(whatsAppPath);
        legacyFiles = whatsAppDir.listFiles();

        String businessPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
        File businessDir = new File(businessPath);
        File[] businessFiles = businessDir.listFiles();

        // Each folder is read only when its listing is non-null.
        if (legacyFiles != null) {

            try {
                Arrays.sort(legacyFiles, (obj1, obj2) -> compareByModified(obj1, obj2));
                for (int i = 0; i < legacyFiles.length; i++) {
                    File file = legacyFiles[i];
                    // The extension test is case-sensitive on the file URI string, so a name
                    // ending in .JPG is skipped.
                    if ((Uri.fromFile(file).toString()
                            .endsWith(".mp4")) ||
                            Uri.fromFile(file).toString()
                                    .endsWith(".png") || Uri.fromFile(file).toString()
                            .endsWith(".jpg")) {
                        StatusItem item = new StatusItem(file.getName(),
                                Uri.fromFile(file),
                                legacyFiles[i].getAbsolutePath(),
                                file.getName());
                        statuses.add(item);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (businessFiles != null) {
            try {
                Arrays.sort(businessFiles, (obj1, obj2) -> compareByModifiedDate(obj1, obj2));

                for (int i = 0; i < businessFiles.length; i++) {
                    File file = businessFiles[i];
                    if ((Uri.fromFile(file).toString()
                            .endsWith(".mp4")) ||
                            Uri.fromFile(file).toString()
                                    .endsWith(".png") || Uri.fromFile(file).toString()
                            .endsWith(".jpg")) {
                        StatusItem item = new StatusItem(file.getName(),
                                Uri.fromFile(file),
                                businessFiles[i].getAbsolutePath(),
                                file.getName());
                        statuses.add(item);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (statuses.isEmpty()) {
            noResultView.setVisibility(View.VISIBLE);

        } else {
            noResultView.setVisibility(View.GONE);
        }
        noResultView.setText("No Status Found. Please Watch Whatsapp status to see here");
        progressLayout.setVisibility(View.GONE);
        // A new adapter is built on every load, even for an empty list, so the grid never keeps
        // items from an earlier load.
        adapter = new StatusAdapter(getActivity(), statuses, this);
        AppUtils.useStaggeredLayout(recyclerView);
        recyclerView.setAdapter(adapter);

    }

    private void bindViews(View view) {

        noResultView = view.findViewById(R.id.tv_NoResult);
        recyclerView = view.findViewById(R.id.rv_fileList);
        refreshLayout = view.findViewById(R.id.swiperefresh);
        allowText = view.findViewById(R.id.tvAllow);
        progressLayout = view.findViewById(R.id.progreee);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wp_status, container, false);
        bindViews(view);
        // activity must be assigned before setUpPermissionDialog and loadStatuses, because both
        // use it. statusUris is static, so the next line also replaces the list any other instance
        // was using.
        activity = getActivity();
        statusUris = new ArrayList<>();
        statuses = new ArrayList<>();
        // The spinner is shown before loading, and each load path hides it when it finishes or
        // finds no permission.
        progressLayout.setVisibility(View.VISIBLE);
        setUpPermissionDialog();
        loadStatuses();


        allowText.setOnClickListener(v -> {
            showPermissionDialog(v);
        });

        refreshLayout.setOnRefreshListener(this::refresh);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // 2001 is the request code onAllowClicked uses for the tree picker. Only a URI whose text
        // contains .Statuses is kept. Its persisted permission survives restarts and is what makes
        // loadStatuses take the tree branch from then on. A null Intent or URI throws inside the
        // try and is only logged.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {

            Uri treeUri = null;

            try {
                treeUri = resultData.getData();

                if (treeUri.toString().contains(".Statuses")) {

                    activity.getContentResolver()
                            .takePersistableUriPermission(treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        new SafStatusTask().execute();
                    }
                } else {
                    AppUtils.showAlert(activity, getResources().getString(R.string.wrong_folder), getResources().getString(R.string.selected_wrong_folder));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void setUpPermissionDialog() {

        // Built once per view with the Activity as Context. The deny button and the close icon
        // only dismiss it, while the allow button starts the folder picker.
        permissionDialog = new Dialog(activity, R.style.MyAlertDialog);
        permissionDialog.setContentView(R.layout.dialog_permissi);
        permissionDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Button allowButton = permissionDialog.findViewById(R.id.btn_yes);
        Button denyButton = permissionDialog.findViewById(R.id.btn_no);
        ImageView ivClose = permissionDialog.findViewById(R.id.ivClose);
        denyButton.setOnClickListener(this::onDenyClicked);
        ivClose.setOnClickListener(this::onCloseClicked);
        allowButton.setOnClickListener(this::onAllowClicked);

    }

    private void onDenyClicked(View v) {
        permissionDialog.dismiss();
    }

    private void onCloseClicked(View v) {
        permissionDialog.dismiss();
    }

    private void onAllowClicked(View v) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                String whatsAppPackage;
                // Uses the first package name when AppUtils reports it installed; otherwise the
                // second is assumed without being checked.
                if (AppUtils.isPackageInstalled("com.whatsapp", activity.getPackageManager())) {
                    whatsAppPackage = "com.whatsapp";
                } else {
                    whatsAppPackage = "com.whatsapp.w4b";
                }

                String statusesPath = "Android%2Fmedia%2F" + whatsAppPackage + "%2FWhatsApp%2FMedia%2F.Statuses";
                StorageManager storageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
                StorageVolume volume = storageManager.getPrimaryStorageVolume();
                Intent intent = volume.createOpenDocumentTreeIntent();
                String initialUri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI")
                        .toString();
                // Turns the picker's default tree URI into a document URI aimed at the status
                // folder: for X/root/Y the result is
                // X/document/Y%3AAndroid%2Fmedia%2F<package>%2F...%2F.Statuses. %3A and %2F are
                // the encoded colon and slash, because the path is appended to an already encoded
                // id.
                String stringUri = initialUri.replace("/root/", "/document/") + "%3A" + statusesPath;
                Uri uri = Uri.parse(stringUri);
                intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                startActivityForResult(intent, 2001);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after success and after a logged exception alike, so the dialog always closes;
        // on API 29 and below nothing else happens.
        permissionDialog.dismiss();
    }

    /**
     * Orders newer files first: for modification times 200 and 100 it returns -1, which puts the
     * 200 file ahead. Equal times return 0, and Arrays.sort is stable for objects, so such files
     * keep their listing order.
     */
    private static int compareByModified(Object a, Object b) {
        File f1 = (File) a;
        File f2 = (File) b;
        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Gives the same newest-first order as compareByModified and is used for the second folder.
     */
    private static int compareByModifiedDate(Object a, Object b) {
        File f1 = (File) a;
        File f2 = (File) b;
        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }

    private void showPermissionDialog(View v) {
        permissionDialog.show();
    }

    private void refresh() {

        // Both lists are cleared in place before the reload, because the legacy loader only
        // appends.
        statusUris.clear();
        statuses.clear();
        // The shown grid reads statuses, so it is told of the clear before any tap or scroll.
        if (adapter != null) {
            adapter.refreshItems();
        }
        // The reload is posted 10 ms later on the main looper, so it runs after this callback
        // returns. The refresh spinner is turned off right away, not when loading ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadStatuses(), 10);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position, File file) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // The viewer receives the whole list plus the tapped index, so Position must index
        // statuses as the adapter shows it.
        intent.putExtra("ImageDataFile", statuses);
        // 0 marks items from this fragment; SavedStatusFragment sends 1.
        intent.putExtra("isStatus", 0);
        intent.putExtra("Position", position);
        startActivity(intent);
    }

    /**
     * doInBackground only fills this task's own list. statusUris, statuses and all views change in
     * onPostExecute on the main thread.
     */
    class SafStatusTask extends AsyncTask<String, String, String> {
        /**
         * Each task owns its list, so overlapping tasks don't write into each other's results
         * before onPostExecute.
         */
        private final ArrayList<Uri> found = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            // Reads only the first persisted permission, even if several were granted. Directories
            // and .nomedia are skipped here, while the extension filter is applied later in
            // onPostExecute.
            DocumentFile pickedDir = DocumentFile.fromTreeUri(activity, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
            for (DocumentFile file : pickedDir.listFiles()) {

                if (!file.isDirectory()) {
                    if (!(file.getName().equals(".nomedia"))) {
                        found.add(file.getUri());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String s) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                try {
                    // This task's listing replaces any earlier one, so a rerun adds no duplicates.
                    statusUris.clear();
                    statusUris.addAll(found);
                    statuses.clear();

                    for (int i = 0; i < statusUris.size(); i++) {
                        Uri uri = statusUris.get(i);
                        if (uri.toString().endsWith(".png") || uri.toString().endsWith(".jpg") ||
                                uri.toString().endsWith(".mp4")) {
                            // The label uses the 1-based index in statusUris, counting filtered-out
                            // entries. If entry 2 is not an image or video, labels read 1, 3.
                            StatusItem item = new StatusItem("WhatsStatus: " + (i + 1), uri, new File(uri.toString()).getAbsolutePath(), new File(uri.toString()).getName());
                            statuses.add(item);
                        }
                    }

                    // allowText is hidden only when items were found; an empty result leaves it as
                    // it was.
                    if (statuses.size() != 0) {
                        noResultView.setVisibility(View.GONE);
                        allowText.setVisibility(View.GONE);
                    } else {
                        noResultView.setVisibility(View.VISIBLE);
                    }

                    progressLayout.setVisibility(View.GONE);
                    AppUtils.useStaggeredLayout(recyclerView);
                    adapter = new StatusAdapter(getActivity(), statuses, StatusFragment.this);
                    recyclerView.setAdapter(adapter);
                    adapter.refreshItems();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

}
