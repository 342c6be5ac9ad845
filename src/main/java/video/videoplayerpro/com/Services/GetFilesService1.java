/*
 * Scans device storage for video files on a worker thread and returns them to a ResultReceiver
 * that the caller supplies. onHandleIntent reads the "action" and "albumDirPath" extras and gets
 * the internal and external storage roots from Utils. It then picks which directories to walk and
 * hands each one to getAllFile, which recurses and adds one MediaFileListModel per matching file
 * to the shared FilesList. The receiver gets LOADING_FILES before the scan and
 * LOADING_FILES_SUCCESSFULLY after it, with the list under "FilesList". FilesList, the storage
 * paths, action and emptyAlbum are instance fields, so the walking methods depend on
 * onHandleIntent having set them first.
 */
package video.videoplayerpro.com.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import video.videoplayerpro.com.Model.AlbumListModel;
import video.videoplayerpro.com.Model.MediaFileListModel;
import video.videoplayerpro.com.Utils.Utils;

public class GetFilesService1 extends IntentService {

    /**
     * Result code sent with an empty bundle as soon as a request starts.
     */
    public static final int LOADING_FILES = 10;
    /**
     * Result code sent after the scan, carrying the list under the "FilesList" key.
     */
    public static final int LOADING_FILES_SUCCESSFULLY = 11;
    private String action = "";
    /**
     * Storage roots start as empty strings and stay as they were if resolving them throws.
     */
    private String InternalStoragePath = "";
    private String ExternalStoragePath = "";
    /**
     * Collects results across every directory walked for one request; each action branch replaces
     * it before scanning.
     */
    private ArrayList<MediaFileListModel> FilesList;
    private ArrayList<AlbumListModel> AlbumsList;
    private CountDownTimer countDown;
    /**
     * Gates the folder-entry branch in both walkers; the Album and AllAlbum branches reset it to
     * false.
     */
    private boolean emptyAlbum;
    private Utils utils;


    public GetFilesService1() {
        super("GetFilesService1");
    }

    public GetFilesService1(String name) {
        super(name);

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // The intent must carry a ResultReceiver under "receiver", and this is used outside the
        // try block below, before anything else runs.
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        receiver.send(LOADING_FILES, Bundle.EMPTY);

        utils = new Utils(this);

        // Any exception in this block, such as a missing action extra, is swallowed, and the code
        // after it still sends LOADING_FILES_SUCCESSFULLY with whatever FilesList then holds.
        try {
            action = intent.getStringExtra("action");

            try {
                InternalStoragePath = utils.StoragePath("InternalStorage");
                ExternalStoragePath = utils.StoragePath("ExternalStorage");
            } catch (Exception e) {

            }


            // Each action is tested by its own case-insensitive comparison against a distinct
            // string, so at most one branch runs.
            if (action.equalsIgnoreCase("AllImages")) {
                FilesList = new ArrayList<>();
                FilesList.clear();
                String albumDirPath = intent.getStringExtra("albumDirPath");
                // An empty albumDirPath means both storage roots are walked in full, internal
                // first; any other value limits the walk to that one directory.
                if (albumDirPath.equals("")) {
                    LoadCAMERAAudioVideo(InternalStoragePath);
                    LoadCAMERAAudioVideo(ExternalStoragePath);
                } else {
                    LoadCAMERAAudioVideo(albumDirPath);
                }
            }

            if (action.equalsIgnoreCase("Camera")) {
                FilesList = new ArrayList<>();
                FilesList.clear();
                String albumDirPath = intent.getStringExtra("albumDirPath");
                Log.e("TAG", "onHandleIntent: " + albumDirPath);
                if (albumDirPath.equals("")) {
                    // With no album path, only the DCIM folder under each root is walked.
                    LoadCAMERAAudioVideo(InternalStoragePath + "/DCIM");
                    LoadCAMERAAudioVideo(ExternalStoragePath + "/DCIM");
                } else {
                    LoadCAMERAAudioVideo(albumDirPath);
                }
            }

            // Album and AllAlbum behave the same here: clear the flag, reset both lists and walk
            // both roots.
            if (action.equalsIgnoreCase("Album")) {
                emptyAlbum = false;
                FilesList = new ArrayList<>();
                FilesList.clear();
                AlbumsList = new ArrayList<>();
                AlbumsList.clear();
                LoadCAMERAAudioVideo(InternalStoragePath);
                LoadCAMERAAudioVideo(ExternalStoragePath);
            }
            if (action.equalsIgnoreCase("AllAlbum")) {
                emptyAlbum = false;
                FilesList = new ArrayList<>();
                FilesList.clear();
                AlbumsList = new ArrayList<>();
                AlbumsList.clear();
                LoadCAMERAAudioVideo(InternalStoragePath);
                LoadCAMERAAudioVideo(ExternalStoragePath);
            }



        } catch (Exception e) {

        }

        // If no branch matched, FilesList is whatever the field last held, which is null on the
        // first request.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("FilesList", FilesList);
        receiver.send(LOADING_FILES_SUCCESSFULLY, bundle);
    }

    /**
     * A path that does not exist makes listFiles() return null, so getAllFile adds nothing for it.
     */
    private void LoadCAMERAAudioVideo(String Path) {
        File file = new File(Path);
        getAllFile(file);
    }


    /**
     * Works like getAllFile but only one level deep: subdirectories are skipped instead of walked.
     */
    public void getAllFileFromRoot(File dir) {
        File listFile[] = dir.listFiles();

        if (listFile != null && listFile.length > 0) {

            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {

                } else {
                    if (isValidFile(listFile[i])) {
                        MediaFileListModel fileListModel = FileDetails(listFile[i]);
                        FilesList.add(fileListModel);
                    }
                }
            }

        } else {
            // Same folder-entry rule as the else branch of getAllFile.
            if (emptyAlbum) {
                if (dir.exists()) {
                    if (action.equalsIgnoreCase("Album")) {
                        String currentpath = dir.getParent();
                        File parent = new File(currentpath);
                        if ((InternalStoragePath + "/Pictures").equalsIgnoreCase(parent.getPath()) || (ExternalStoragePath + "/Pictures").equalsIgnoreCase(parent.getPath())) {
                            if (dir.isDirectory()) {
                                MediaFileListModel folderListModel = FolderDetails(dir);
                                FilesList.add(folderListModel);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Depth-first walk that adds every video file under dir to FilesList, in the order listFiles()
     * returns the entries.
     */
    public void getAllFile(File dir) {
        File listFile[] = dir.listFiles();

        if (listFile != null && listFile.length > 0) {

            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    // Skips hidden directories (names starting with a dot) and any directory named
                    // Android or intermediates in any letter case, so "<root>/Android/data" is
                    // never entered.
                    if ((listFile[i].getName().charAt(0) != '.')
                            && (!listFile[i].getName().equalsIgnoreCase("Android")
                            && (!listFile[i].getName().equalsIgnoreCase("intermediates")))) {
                        getAllFile(listFile[i]);
                    }
                } else {
                    if (isValidFile(listFile[i])) {
                        MediaFileListModel fileListModel = FileDetails(listFile[i]);
                        FilesList.add(fileListModel);
                    }
                }
            }

        } else {
            // Reached when dir is missing, unreadable or empty. A folder entry is added instead of
            // a file only when emptyAlbum is set, the action is Album, dir exists, and its parent
            // is "<internal or external root>/Pictures".
            if (emptyAlbum) {
                if (dir.exists()) {
                    if (action.equalsIgnoreCase("Album")) {
                        String currentpath = dir.getParent();
                        File parent = new File(currentpath);
                        if ((InternalStoragePath + "/Pictures").equalsIgnoreCase(parent.getPath()) || (ExternalStoragePath + "/Pictures").equalsIgnoreCase(parent.getPath())) {
                            if (dir.isDirectory()) {
                                MediaFileListModel folderListModel = FolderDetails(dir);
                                FilesList.add(folderListModel);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Matches on the text after the last dot, ignoring case: "clip.MP4" gives "MP4" and passes.
     * With no dot, lastIndexOf returns -1, so the whole name is compared.
     */
    private boolean isValidFile(File itemPath) {
        String file = itemPath.getName();
        String ext = file.substring(file.lastIndexOf(".") + 1);

        if (ext.equalsIgnoreCase("m4v") || ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mkv") || ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("avi")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an entry for a directory itself, so the parent-directory fields hold the folder's own
     * name and path, not its parent's.
     */
    private MediaFileListModel FolderDetails(File itemPath) {
        MediaFileListModel fileListModel = new MediaFileListModel();
        fileListModel.setFileName(itemPath.getName());
        fileListModel.setFilePath(itemPath.getAbsolutePath());
        fileListModel.setParentDirectory(itemPath.getName());
        fileListModel.setParentDirectoryPath(itemPath.getPath());

        try {
            File file = new File(itemPath.getPath());
            long length = file.length();
            // Size uses integer division: 5,000,000 bytes is 4882 KB, which is at least 1024, so
            // it becomes 4 MB; 500,000 bytes stays 488 KB.
            length = length / 1024;
            if (length >= 1024) {
                length = length / 1024;
                fileListModel.setFileSize("" + length + " MB");
            } else {
                fileListModel.setFileSize("" + length + " KB");
            }
            // lastModified() returns 0 when the time cannot be read, which becomes the epoch date.
            Date createTime = new Date(file.lastModified());
            fileListModel.setFileCreatedTime((createTime.toString()));
            fileListModel.setFileCreatedTimeDate(createTime);
        } catch (Exception e) {
            fileListModel.setFileSize("unknown");
        }

        String fileext = itemPath.toString();
        // The type is the text after the last dot of the whole path string, not only the file
        // name.
        String ext = fileext.substring(fileext.lastIndexOf(".") + 1);
        fileListModel.setFileType(ext);
        return fileListModel;
    }

    /**
     * Builds an entry for a video file and records the folder that contains it as the parent name
     * and path; size, date and type follow the same rules as FolderDetails.
     */
    private MediaFileListModel FileDetails(File itemPath) {
        MediaFileListModel fileListModel = new MediaFileListModel();
        fileListModel.setFileName(itemPath.getName());
        fileListModel.setFilePath(itemPath.getAbsolutePath());
        File parent = new File(itemPath.getParent());
        fileListModel.setParentDirectory(parent.getName());
        fileListModel.setParentDirectoryPath(parent.getPath());

        try {
            File file = new File(itemPath.getPath());
            long length = file.length();
            length = length / 1024;
            if (length >= 1024) {
                length = length / 1024;
                fileListModel.setFileSize("" + length + " MB");
            } else {
                fileListModel.setFileSize("" + length + " KB");
            }
            Date createTime = new Date(file.lastModified());
            fileListModel.setFileCreatedTime((createTime.toString()));
            fileListModel.setFileCreatedTimeDate(createTime);
        } catch (Exception e) {
            fileListModel.setFileSize("unknown");
        }

        String fileext = itemPath.toString();
        String ext = fileext.substring(fileext.lastIndexOf(".") + 1);
        fileListModel.setFileType(ext);
        return fileListModel;
    }
}
