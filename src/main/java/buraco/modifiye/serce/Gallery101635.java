/*
 * Shows a grid of photo thumbnails from the app's bundled assets and lets the user open a photo,
 * share it, or set it as wallpaper. onCreate sizes the thumbnails from the display, picks a layout
 * manager and attaches PhotoAdapter, whose view holders load thumbnails through ImageCache and
 * start the content activity with the tapped position. Each context menu item stores the photo
 * position as its item ID and the action as its group, 1 for wallpaper and 3 for share. Wallpaper
 * needs storage permission first, so pendingItemId carries the position across the permission
 * callback into setAsWallpaper. setAsWallpaper exports the asset to the public Pictures folder and
 * offers a chooser, with a direct WallpaperManager path that sets wallpaperPending so
 * wallpaperReceiver can show a confirmation toast.
 */
package buraco.modifiye.serce;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo Index Activity.
 */
public class Gallery101635 extends AndromoActivity {

    /**
     * Shared helper used to decide whether the parent activity is reachable.
     */
    private static ActivityHelper activityHelper = new ActivityHelper();

    /**
     * The RecyclerView to use.
     */
    protected RecyclerView recyclerView;

    /**
     * The RecyclerView layout manager to use.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * The RecyclerView adapter to use.
     */
    PhotoAdapter adapter;

    /**
     * Resolved once in onCreate; -1 until then.
     */
    int themeColor = -1;

    /**
     * The pending permission request code associated with the current
     * runtime permission request, if applicable.
     */
    int pendingRequestCode;

    /**
     * Initialized to -1 and not read afterwards.
     */
    private int lastIndex;

    /**
     * The identifier for the item that has most recently been requested to be set as wallpaper, which
     * will be used to export the associated file if and when runtime permission is granted.
     */
    private int pendingItemId;

    /**
     * Indicates whether set-as-wallpaper functionality is currently enabled.
     */
    private boolean wallpaperEnabled;

    /**
     * Indicates whether the share functionality is currently enabled.
     */
    private boolean shareEnabled;

    /**
     * Indicates whether a set-as-wallpaper action is currently in progress and awaiting completion.
     */
    private boolean wallpaperPending;

    /**
     * Receives notifications of wallpaper change.
     */
    private final BroadcastReceiver wallpaperReceiver;

    /**
     * The size of each thumbnail.
     */
    private int thumbnailSize;

    /**
     * The number of columns of the grid being displayed.
     */
    private int columnCount;

    /**
     * The layout type to use. Value will determine which
     * RecyclerView.LayoutManager is used.
     */
    private int layoutType;

    /**
     * Specifies the value constant for the grid layout to use.
     */
    private static final int GRID_LAYOUT = 1;

    /**
     * Specifies the value constant for the linear,
     * list-item style layout.
     */
    private static final int LIST_LAYOUT = 0;

    /**
     * Request code for the storage permission needed to set a wallpaper.
     */
    private static final int REQUEST_CODE_SET_AS_WALLPAPER = 2;

    /**
     * Default constructor.
     */
    public Gallery101635() {
        super();
        this.lastIndex = -1;
        // Wallpaper support is decided once, at construction; the flag then controls whether
        // holders register a context menu, whether the wallpaper item is added, and whether group
        // 1 selections do anything.
        this.wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
        this.shareEnabled = true;
        this.wallpaperPending = false;
        // The receiver is created once and kept in a final field, so the instance registered in
        // onCreate is the same one unregistered in onDestroy.
        this.wallpaperReceiver = new WallpaperChangeReceiver();
        this.thumbnailSize = 0;
        this.columnCount = 0;
        // Grid is the starting layout; onCreate switches on this value to choose the layout
        // manager and whether to add grid spacing.
        this.layoutType = Gallery101635.GRID_LAYOUT;
    }

    /**
     * Represents the adapter interface between a {@link Gallery101635} and the
     * corresponding content that it displays.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * The display context to use.
         */
        private Context context;

        /**
         * The layout inflater to use.
         */
        private final LayoutInflater inflater;

        /**
         * The ImageCache to use.
         */
        private ImageCache imageCache = null;

        /**
         * The array resource holding the thumbnail file names.
         */
        private int fileArrayId = R.array.Gallery101635_photo_index_files;

        /**
         * The resources instance for the adapter to use.
         */
        private Resources resources = Gallery101635.this.getResources();

        /**
         * The array of file names.
         */
        private String[] fileNames = resources.getStringArray(fileArrayId);

        /**
         * Creates a new PhotoAdapter instance with the given Context.
         */
        public PhotoAdapter(Context context) {
            // Field initializers run before this body, so fileNames already holds the thumbnail
            // array; the image cache is obtained through ImageCache.getInstance for this context.
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            // One item per entry in the thumbnail-name array; an empty array gives an empty grid.
            return this.fileNames.length;
        }

        @SuppressWarnings("all")
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;
            if (photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null) {
                    // The position indexes the thumbnail array here, and the same position later
                    // indexes the full-photo array in getPhotoAssetPath, so both arrays must list
                    // photos in the same order.
                    String assetPath = "Gallery101635/gallery_662517_182190_101635/" + this.fileNames[position];
                    ImageLoadTask imageLoadTask = new ImageLoadTask(photoViewHolder.thumbnail, assetPath);
                    // The view is tagged with the requested path before the cache lookup; a
                    // non-null drawable means the image was already cached, so it is shown at once
                    // and the tag cleared, while a null result leaves the tag alongside the task
                    // handed to the cache.
                    photoViewHolder.thumbnail.setTag(assetPath);
                    BitmapDrawable thumbnailBitmap = this.imageCache.loadDrawable(assetPath, imageLoadTask);
                    if (thumbnailBitmap != null) {
                        photoViewHolder.thumbnail.setImageDrawable(thumbnailBitmap);
                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v);
        }

        /**
         * {@link RecyclerView.ViewHolder} for each photo item.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * The thumbnail ImageView.
             */
            ImageView thumbnail = null;

            /**
             * Creates a new PhotoViewHolder instance with the given View.
             */
            public PhotoViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                // A click listener is always installed, but the long-press context menu is only
                // registered when at least one of its two actions is enabled, so no empty menu can
                // appear.
                if (Gallery101635.this.wallpaperEnabled ||
                        Gallery101635.this.shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView)v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Each thumbnail is forced square at thumbnailSize, which onCreate computes
                    // before the adapter exists; for example a 1080 pixel wide portrait screen
                    // gives 360 by 360.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery101635.this.thumbnailSize, Gallery101635.this.thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                try {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder
                    // is being removed, and that value is passed on unchanged.
                    int position = getAdapterPosition();
                    // The content activity is looked up by name; if the class cannot be found, the
                    // exception is swallowed and the tap does nothing.
                    Class<?> contentActivityClass = Class.forName("buraco.modifiye.serce.Gallery101635_Content");
                    Intent intent = new Intent(Gallery101635.this, contentActivityClass);
                    // With CLEAR_TOP, an existing instance of the content activity in the task has
                    // the activities above it removed instead of being stacked again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery101635.this, intent);
                } catch (ClassNotFoundException cnfe) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The item ID carries the adapter position and the group ID the action, which
                // onContextItemSelected reads back; a position of -1 makes that handler defer to
                // the superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery101635.this.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery101635.this.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Receiver for wallpaper changed broadcast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Default constructor.
         */
        private WallpaperChangeReceiver() {
            super();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change started by setAsWallpaperLegacy raises the toast; wallpaper changes
            // from other apps arrive with the flag false and are ignored.
            if (Gallery101635.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag limits the confirmation to one toast per request.
                Gallery101635.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Exports the indicated image.
     *
     * @param index - The ordinal from which to export the image.
     * @param forWallpaper - true if exporting for wallpaper, and false otherwise.
     *
     * @return A Uri representing the target file of the export, or null if
     * the asset path is empty.
     */
    private Uri exportPhoto(int index, boolean forWallpaper) {
        final String PICTURES_SUBDIRECTORY = File.separator + "Modifiye Serçe";
        // An empty string comes back when the array entry is blank, and then no file is written
        // and null is returned.
        String currentFile = getPhotoAssetPath(index);
        Uri fileUri = null;
        if (currentFile != "") {
            Uri assetUri = Uri.parse(currentFile);
            if (assetUri != null) {
                // The last path segment is the asset's file name, for example "photo.png" from the
                // folder prefix plus "photo.png".
                String fileNameWithExtension = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, for example ".jpg"; a name without a '.'
                // gets ".jpg".
                String fileExtension = fileNameWithExtension.contains(".") ? fileNameWithExtension.substring(fileNameWithExtension.lastIndexOf(".")) : ".jpg";
                String fileNameWithoutExtension = null;
                // The only caller passes wallpaperEnabled, which is true on that path, so this
                // branch is the one used: "photo.png" becomes the base "wallpaper" with extension
                // ".png", and a name without a dot becomes "wallpaper" with ".jpg".
                if (forWallpaper) {
                    if (fileNameWithExtension != null && fileNameWithExtension.contains(".")) {
                        fileExtension = fileNameWithExtension.substring(fileNameWithExtension.lastIndexOf("."));
                        fileNameWithoutExtension = "wallpaper";
                    } else {
                        fileExtension = ".jpg";
                        fileNameWithoutExtension = "wallpaper";
                    }
                } else {
                    if (fileNameWithExtension != null && !"".equals(fileNameWithExtension)) {
                        fileNameWithoutExtension = fileNameWithExtension;
                    } else {
                        fileExtension = ".jpg";
                        fileNameWithoutExtension = "image";
                    }
                }

                File outputFileDirectory;
                // API 8 and later supply the public Pictures directory; earlier builds assemble
                // the same Pictures path under external storage by hand, and both append the app's
                // subdirectory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputFileDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PICTURES_SUBDIRECTORY);
                } else {
                    outputFileDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + PICTURES_SUBDIRECTORY);
                }

                if (!outputFileDirectory.exists()) {
                    // The result of mkdirs is not checked; if the directory still cannot be
                    // created, opening the output stream throws an IOException that the catch
                    // below handles.
                    outputFileDirectory.mkdirs();
                }

                File outputFile = null;
                String outputFileName = outputFileDirectory.getAbsolutePath();
                if (outputFileName != null) {
                    outputFileName = Gallery101635.uniqueFileName(outputFileName, fileNameWithoutExtension, fileExtension);
                }

                if (outputFileName != null) {
                    fileUri = Uri.parse(outputFileName);
                    if (fileUri != null) {
                        outputFile = new File(fileUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; for compressed ones it throws, which lands in the catch below.
                        AssetFileDescriptor assetFileDescriptor = this.getResources().getAssets().openFd(currentFile);
                        Gallery101635.copyAssetToFile(assetFileDescriptor, outputFile);
                        // The media scanner broadcast asks the system to index the new file, which
                        // setAsWallpaper then queries for; scanning runs asynchronously, so that
                        // method also inserts the row itself when the query finds nothing.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        this.sendBroadcast(intent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // The partial export is removed, so the caller finds no file to offer.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            fileUri = null;
        }

        // After a failed copy the planned URI is still returned even though the file was deleted;
        // the file.exists check in setAsWallpaper is what keeps such a path out of MediaStore.
        return fileUri;
    }

    /**
     * Returns the asset path of the photo at the given <code>index</code>.
     *
     * @param index - The photo index offset for which the path should be returned.
     *
     * @return The path as a <code>String</code>, if successful, or a blank string otherwise.
     */
    private String getPhotoAssetPath(int index) {
        // This reads the full-photo array, not the thumbnail array the adapter uses; an index
        // beyond its length throws ArrayIndexOutOfBoundsException.
        int fileArrayId = R.array.Gallery101635_photo_files;
        Resources resources = this.getResources();
        String[] fileNames = resources.getStringArray(fileArrayId);
        String photoAssetPath = "";
        // A blank entry in the array yields the "" literal, which the callers test for.
        if (!"".equals(fileNames[index])) {
            photoAssetPath = "Gallery101635/gallery_662517_182190_101635/" + fileNames[index];
        }
        return photoAssetPath;
    }

    /**
     * Copies an asset, specified by <code>assetFileDescriptor</code>, to the given <code>
     * targetFile</code>.
     *
     * @param assetFileDescriptor - A descriptor of the asset to copy.
     * @param targetFile          - The target file to use when copying the asset.
     *
     * @throws IOException Thrown if there is a problem reading or writing.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File
            targetFile)
            throws IOException {
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            // The copy moves the asset in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, count);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The exception is rethrown after logging so exportPhoto can delete the partial file
            // and show its failure toast.
            throw ex;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedOutputStream != null) {
                    // Closing the buffered output stream flushes its last buffered bytes to the
                    // file; without this close the tail of the copy could be lost.
                    bufferedOutputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Generates a file name that does not yet exist in the directory specified by
     * <code>path</code>, with the extension specified by <code>extension</code>.
     *
     * @param path      - The path that will pertain to the file name generated.
     * @param baseName  - The name from which to base the generated file name.
     * @param extension - The extension to use with the generated file name.
     *
     * @return A file:// URI string for the generated file name.
     */
    private static String uniqueFileName(String path, String baseName, String extension) {
        String uniqueFileName = baseName + extension;
        int iterationCount = 0;
        for (File file = new File(path, uniqueFileName); file.exists(); file = new File(path,
                uniqueFileName)) {
            iterationCount++;
            uniqueFileName = baseName + iterationCount + extension;
        }
        return "file://" + path + File.separator + uniqueFileName;
    }

    /**
     * Exports and sets as wallpaper the indicated image.
     */
    private void setAsWallpaper(int index) {
        Uri fileUri = null;
        if (this.wallpaperEnabled) {
            String photoFilename = null;
            // API 9 and later, or when WallpaperHelper prefers a chooser, take the
            // export-and-chooser route; otherwise the photo is set directly through
            // WallpaperManager.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.prefersChooser()) {
                if (this.wallpaperEnabled) {
                    photoFilename = getPhotoAssetPath(index);
                    if (photoFilename != "") {
                        // wallpaperEnabled is true here, so the export writes a file named
                        // wallpaper plus a number if needed and the photo's extension.
                        Uri exportedUri = this.exportPhoto(index, this.wallpaperEnabled);
                        File file = new File(exportedUri.getPath());
                        String fileAbsolutePath = file.getAbsolutePath();
                        // MediaStore is searched for a row whose DATA column equals the exported
                        // file's absolute path, so an already-indexed file is reused rather than
                        // added twice.
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                                new String[]{fileAbsolutePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // The row ID is appended to the external images URI, for example ID 42
                            // gives that content URI ending in /42.
                            fileUri = Uri.withAppendedPath(baseUri, "" + id);
                        } else if (file.exists()) {
                            // When the scanner has not indexed the file yet, a row is inserted
                            // directly so a content URI is available right away.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, fileAbsolutePath);
                            fileUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (fileUri != null) {
                            // ACTION_ATTACH_DATA with an image type asks other apps to use the
                            // photo, such as setting it as wallpaper, and NEW_TASK lets the
                            // chooser start in its own task.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(fileUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            final String CHOOSER_TITLE = this.getString(R.string.set_as_chooser_title);
                            Intent chooser = Intent.createChooser(intent, CHOOSER_TITLE);
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.getActivityTitleForAnalytics();
                            try {
                                this.startActivity(chooser);
                            } catch (ActivityNotFoundException anfe) {
                                // With no app able to take the image, a WallpaperHelper fallback
                                // is shown if one exists, otherwise the direct WallpaperManager
                                // path is tried.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    try {
                                        setAsWallpaperLegacy(index);
                                    } catch (NullPointerException npe) {
                                        // ignored
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                setAsWallpaperLegacy(index);
            }
        }
    }

    /**
     * Sets the indicated photo as wallpaper directly through the WallpaperManager.
     */
    private void setAsWallpaperLegacy(int index) {
        String photoFilename = getPhotoAssetPath(index);
        if (photoFilename != "") {
            InputStream inputStream = null;
            try {
                // The flag is raised before setStream so the wallpaper-changed broadcast that
                // follows finds it set and shows the success toast.
                this.wallpaperPending = true;
                inputStream = this.getResources().getAssets().open(photoFilename);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                try {
                    wallpaperManager.setStream(inputStream);
                } finally {
                    // The inner finally closes the asset stream even when setStream throws; the
                    // outer catch then reports the failure.
                    inputStream.close();
                }
                this.getActivityTitleForAnalytics();
            } catch (IOException ioe) {
                // Resetting the flag keeps a later wallpaper change made elsewhere from showing a
                // false success toast.
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery101635_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a string-array resource rather than code.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability is decided by the shared static helper, which is given this activity and
        // "material".
        return Gallery101635.activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        // The toolbar is enabled, which the setToolbarTitle call in onCreate relies on.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID is the adapter position stored in onCreateContextMenu; -1 means the holder
        // had no position and the selection goes to the superclass.
        int photoIndex = item.getItemId();
        boolean methodResult = true;
        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        // The request code and item are saved before the permission check so the
                        // dialog's button handler and onRequestPermissionsResult can resume with
                        // the same photo.
                        this.pendingRequestCode = Gallery101635.REQUEST_CODE_SET_AS_WALLPAPER;
                        this.pendingItemId = photoIndex;
                        // Write access to external storage is required because setAsWallpaper
                        // exports the photo into the public Pictures directory.
                        int permissionCheck = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial a rationale dialog is shown first; only its
                            // positive button issues the request, with pendingRequestCode (2),
                            // while cancel leaves the wallpaper request dropped.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationaleMessage = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery101635.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                        .setMessage(rationaleMessage)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        Gallery101635.REQUEST_CODE_SET_AS_WALLPAPER);
                            }
                        } else {
                            // With permission already granted the wallpaper flow runs immediately
                            // with the saved position.
                            this.setAsWallpaper(this.pendingItemId);
                        }
                    }
                    break;
                case 2:
                    // Group 2 is accepted but does nothing, and the method still returns true.
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent intent = null;
                        if (this.shareEnabled) {
                            // The inner check repeats the outer one, so intent is always built
                            // when this branch is reached.
                            intent = new Intent(android.content.Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the asset's actual
                            // extension.
                            intent.setType("image/jpeg");
                            final String photoFilename = this.getPhotoAssetPath(photoIndex);
                            if (photoFilename != "") {
                                // Sharing exports nothing and checks no permission: the stream is
                                // a content URI made from the FileAssetProvider authority followed
                                // by the asset path.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://buraco.modifiye.serce.provider.FileAssetProvider/" + photoFilename));
                                String chooserTitle = this.getString(R.string.share_using);
                                intent = Intent.createChooser(intent, chooserTitle);
                            } else {
                                intent = null;
                            }
                        }

                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    break;
                default:
                    // Groups other than 1 to 3 go to the superclass, whose result is returned.
                    methodResult = super.onContextItemSelected(item);
            }
        } else {
            methodResult = super.onContextItemSelected(item);
        }

        return methodResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity, including while a wallpaper set is pending.
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeColor == -1) {
            // The theme color is resolved only when still at its -1 starting value.
            this.themeColor = ThemeResolver.resolve(this);
        }
        this.setToolbarTitle(R.string.Gallery101635_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Thumbnails start at a third of the shorter screen side, then the width is split
            // evenly: at 1080 by 1920, size is min(360, 640) = 360, columns are 1080 / 360 = 3 and
            // size stays 360; at 1920 by 1080, size 360 gives 5 columns, and 5 < 5.33 rounds up to
            // 6, so the size shrinks to 1920 / 6 = 320.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            // Rounding the column count up and then shrinking the size makes the columns fill the
            // full width with no leftover strip.
            if (this.columnCount < (double) display.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }

            this.thumbnailSize = display.getWidth() / this.columnCount;
            // The item count comes from a fixed resource array, so the list's size does not change
            // with its contents.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case Gallery101635.LIST_LAYOUT:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case Gallery101635.GRID_LAYOUT:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            this.recyclerView.setLayoutManager(layoutManager);
            // The adapter is created only after thumbnailSize is final, because each view holder
            // reads it when sizing its thumbnail.
            this.adapter = new PhotoAdapter(this);
            if (this.layoutType == Gallery101635.GRID_LAYOUT) {
                // Grid spacing is added only for the grid layout.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            this.recyclerView.setAdapter(adapter);
        }

        final LinearLayout contentAdLayout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        // The content container is passed to AdLoader.load along with this activity.
        AdLoader.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Gallery101635.REQUEST_CODE_SET_AS_WALLPAPER:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingItemId was stored in onContextItemSelected before the request; on
                    // denial nothing further happens.
                    this.setAsWallpaper(this.pendingItemId);
                }
                break;
            default:
                // Other request codes are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The photo_index_main layout contains the recycler and contentAdLayout views that
        // onCreate looks up by ID.
        this.setContentView(R.layout.photo_index_main);
    }
}
