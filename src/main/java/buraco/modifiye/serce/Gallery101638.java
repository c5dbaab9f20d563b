/*
 * Shows a grid of photo thumbnails listed in string-array resources of asset paths, and lets the
 * user open, share or set a photo as wallpaper. onCreate sizes square thumbnails to fill whole
 * columns and attaches PhotoAdapter, whose holders open a detail screen on click and build a
 * context menu where the group ID picks the action and the item ID carries the adapter position.
 * onContextItemSelected sends shares to a chooser and routes wallpaper through a
 * storage-permission check that onRequestPermissionsResult resumes through pendingItemId.
 * setAsWallpaper copies the asset to public storage and offers a chooser, and WallpaperReceiver
 * reports success through the wallpaperPending flag.
 */
package buraco.modifiye.serce;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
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
 * Thumbnail grid of contained photos.
 */
public class Gallery101638 extends AndromoActivity {
    /**
     * Created in onCreate only when the recycler view is found, so it stays null otherwise.
     */
    PhotoAdapter adapter;
    /**
     * Request code the rationale dialog's positive button passes on; onContextItemSelected sets it
     * to 2 so the result lands in case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 marks the color as not yet resolved; onCreate fills it once through ThemeResolver.
     */
    int themeColor = -1;
    /**
     * Static, so one helper instance is shared by every instance of this activity.
     */
    private static ActivityHelper helper = new ActivityHelper();

    private int selectedIndex = -1;
    /**
     * Evaluated once when the activity object is built; when false, the wallpaper menu entry is
     * never added and setAsWallpaper does nothing.
     */
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Set true just before WallpaperManager.setStream, set back to false when that fails, and
     * cleared by WallpaperReceiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Zero until onCreate computes it from the display; each PhotoHolder reads it when its view is
     * built.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 gives a grid with spacing decoration; 0 or any other value gives a single-column linear
     * list.
     */
    private int layoutMode = 1;
    /**
     * Position of the photo waiting for the storage permission, read again by
     * onRequestPermissionsResult.
     */
    private int pendingItemId;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery101638_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Method required by {@link AndromoActivity} superclass. See definition there for details.
     *
     * @return {@inheritDoc}
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Method required by {@link AndromoActivity} superclass. See documentation there for details.
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Method required by {@link AndromoActivity} superclass. See documentation there for details.
     */
    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    /**
     * Method required by {@link AndromoActivity} superclass. The toolbar is always enabled here.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handle context-menu selections. The item ID of each entry is the
     * position of the photo in the PhotoAdapter; the group ID tells
     * which action (set wallpaper or share) was chosen.
     *
     * <br><br>
     * See definition of {@link Activity#onContextItemSelected(MenuItem)} for more details.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID is the adapter position that onCreateContextMenu gave the entry; -1 means no
        // position and is passed to the superclass.
        int itemId = item.getItemId();

        if (itemId != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Both values are stored before any dialog or request, because the
                        // permission answer arrives later in a separate callback that needs them.
                        permissionRequestCode = 2;
                        pendingItemId = itemId;

                        // With the permission already granted, the wallpaper is set at once;
                        // otherwise the user either sees a rationale first or is asked directly.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                // Only the positive button requests the permission; cancel falls
                                // through the switch, so the wallpaper is simply not set.
                                DialogInterface.OnClickListener onClick
                                    = new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int button) {
                                            switch (button) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // ask for the permission once the rationale was accepted
                                                    ActivityCompat.requestPermissions(Gallery101638.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);

                                                    break;
                                            }
                                        }
                                    };

                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create().show();
                            } else {
                                // The literal 2 matches the code checked in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                            }
                        } else {
                            setAsWallpaper(pendingItemId);
                        }
                    }

                    break;
                case 2:
                    break;
                case 3: // share
                    if (shareEnabled) {
                        // Share intent set up.
                        Intent share = null;

                        if (shareEnabled) {
                            share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");
                            // getPhotoPath returns "" for an empty array entry, which drops the
                            // share intent below so no chooser opens.
                            String path = getPhotoPath(itemId);
                            boolean hasPhoto = true;

                            if (path == "") {
                                hasPhoto = false;
                            }

                            // Only proceed if the photo has a path.
                            if (hasPhoto) {
                                // The asset-relative path is appended to a fixed content
                                // authority, so the receiving app gets a content URI instead of a
                                // file path.
                                share.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://buraco.modifiye.serce.provider.FileAssetProvider/" + path));
                            } else {
                                share = null;
                            }
                        }

                        // Chooser dialog is used so the user can choose app to share with.
                        if (share != null) {
                            Intent chooser = Intent.createChooser(share,
                                    getString(R.string.share_using));
                            startActivity(chooser);
                        }
                    }

                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }

        // Every handled group ends here and reports the selection as consumed.
        return true;
    }

    /**
     * Set up the thumbnail grid and the content ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for wallpaper changes so a successful set can be reported.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(wallpaperReceiver, filter);

        if (themeColor == -1) {
            themeColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Gallery101638_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Fit whole thumbnail columns across the screen width.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter side. Example: a 1000x1920 display gives min(333,
            // 640) = 333, and 1000 / 333 = 3 columns.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width doesn't divide evenly: 3 < 1000 / 333.0 ≈
            // 3.003, so spanCount becomes 4.
            if (spanCount < (double) display.getWidth() / thumbnailSize) {
                spanCount++;
            }
            // Shrinks the thumbnail so the columns fill the width exactly: 1000 / 4 = 250 pixels.
            // A 1080-wide display divides evenly and keeps 3 columns of 360.
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built after thumbnailSize is final, because each holder sizes its
            // image view from it.
            adapter = new PhotoAdapter(this);

            if (layoutMode == 1) {
                // Spacing decoration is only added in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // The ad is loaded whether or not the recycler view was found.
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    /**
     * Initialize the contents of the Activity's standard options menu. You
     * should place your menu items in to <var>menu</var>.
     *
     * <br><br>
     * See definition of {@link Activity#onCreateOptionsMenu(Menu)} for more details.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     *
     * <br><br>
     * See definition of {@link Activity#onDestroy()} for more details.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     *
     * <br><br>
     * See definition of {@link Activity#onOptionsItemSelected(MenuItem)} for more details.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Make appropriate changes as an activity is paused.
     *
     * <br><br>
     * See definition of {@link Activity#onPause()} for more details.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as when the request is cancelled, leaves the wallpaper
                // unset just like a denial.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Make adjustments as the activity is resumed.
     *
     * <br><br>
     * See definition of {@link Activity#onResume()} for details.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Perform additional setup just before the Activity becomes visible.
     *
     * <br><br>
     * See definition of {@link Activity#onStart()} for more details.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Perform additional cleanup when an activity is no longer visible to the user.
     *
     * <br><br>
     * See definition of {@link Activity#onStop()} for details.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called during the high-level setup of the content view. Any UI widgets should be initialized after
     * setContentView is called.
     *
     * <br><br>
     * See definition of {@link Activity#setContentView(int)} for more details.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change this activity started produces the toast; clearing the flag keeps
            // later wallpaper changes from other sources silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Reads the full-size entry at itemId from Gallery101638_photo_files, which must be in bounds.
     * An empty entry gives "" and any other gives the asset path, e.g. "x.jpg" becomes
     * "Gallery101638/gallery_662517_182190_101638/x.jpg". The positions come from the adapter,
     * which lists Gallery101638_photo_index_files, so both arrays must keep the same order.
     */
    private String getPhotoPath(int itemId) {
        String path = "";
        final String[] pics = getResources().getStringArray(R.array.Gallery101638_photo_files);

        if (!"".equals(pics[itemId])) {
            path = "Gallery101638/gallery_662517_182190_101638/" + pics[itemId];
        }

        return path;
    }

    private Uri prepareImageUri(final int itemId, boolean wallpaper) {
        Uri uri = null;
        String path = getPhotoPath(itemId);

        boolean hasPhoto = true;

        if (path == "") {
            hasPhoto = false;
        }

        File finalFile = null;

        if (hasPhoto) {
            uri = Uri.parse(path);
            if (uri != null) {
                String lastSegment = uri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. "a.jpg" gives ".jpg"; no dot gives ".jpg".
                String extension = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")) : ".jpg";

                // Copy the asset into the public pictures folder so other apps can open it.
                File extStoreDir;

                // For wallpaper the base name is replaced and only the extension kept: "p1.png"
                // becomes "wallpaper.png", and uniqueFileName turns it into "wallpaper1.png" if
                // that file already exists. Otherwise the asset's own name is kept.
                if (wallpaper) {
                    if (lastSegment != null && lastSegment.contains(".")) {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        lastSegment = "wallpaper";
                    } else {
                        lastSegment = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastSegment == null || "".equals(lastSegment)) {
                    lastSegment = "image";
                    extension = ".jpg";
                }

                // Newer builds ask the platform for the public Pictures directory; older ones
                // build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    extStoreDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Modifiye Serçe");
                } else {
                    extStoreDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Modifiye Serçe");
                }

                // The result of mkdirs is not checked; if the folder can't be made, opening the
                // output file throws and the catch below runs.
                if (!extStoreDir.exists()) {
                    extStoreDir.mkdirs();
                }

                // We get the extstoredir and name it uniquely so existing files aren't overwritten.
                String formattedUniqueFileName = extStoreDir.getAbsolutePath();
                if (formattedUniqueFileName != null) {
                     formattedUniqueFileName = uniqueFileName(formattedUniqueFileName,
                             lastSegment, extension);
                }

                if (formattedUniqueFileName != null) {
                    uri = Uri.parse(formattedUniqueFileName);
                } else {
                    uri = null;
                }

                // We have to create this file handle to copy from assets/.
                if (uri != null) {
                    finalFile = new File(uri.getPath());
                }

                if (finalFile != null) {
                    try {
                        AssetManager mgr = getResources().getAssets();
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; otherwise it throws IOException and the catch runs.
                        AssetFileDescriptor assetFd = mgr.openFd(path);
                        copyAssetToFile(assetFd, finalFile);

                        // Asks the media scanner to index the new file so gallery apps and the
                        // MediaStore lookup in setAsWallpaper can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        // The partial copy is removed, so the caller finds no file to offer.
                        finalFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    // Copies the asset's bytes into the given file.
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
        // Copies in 8 KiB chunks; read returns -1 at end of stream, which ends the loop.
        byte assetData[] = new byte[8192];
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int lenRead = in.read(assetData);
                if (lenRead == -1) {
                    break;
                } else {
                    out.write(assetData, 0, lenRead);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so prepareImageUri's catch deletes the partial file and shows the failure
            // toast.
            throw e;
        } finally {
            // Both streams are closed in finally whether or not the copy failed; an error while
            // closing is also rethrown.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the photo at position selected as wallpaper. When the chooser route applies, the asset
     * is copied out, given a MediaStore content URI and offered to other apps through an
     * attach-data chooser. Otherwise, or when no app answers the chooser and no helper fallback
     * exists, the asset stream goes straight to WallpaperManager.
     */
    private void setAsWallpaper(int selected) {
        Uri uri = null;

        if (canSetWallpaper) {
            // The chooser route is used on Gingerbread and later, or on older builds when
            // WallpaperHelper prefers it; all other cases take the direct branch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                if (canSetWallpaper) {
                    String path = getPhotoPath(selected);
                    if ("".equals(path)) {
                        path = null;
                    }

                    if (path != null) {
                        // canSetWallpaper is true here, so the copy is named "wallpaper" plus the
                        // asset's extension.
                        Uri fileUri = prepareImageUri(selected, canSetWallpaper);

                        // Look up the copied file in the MediaStore, registering it if it isn't there yet,
                        // so the chooser gets a content URI.
                        File f = new File(fileUri.getPath());
                        String filePath = f.getAbsolutePath();
                        ContentResolver cr = getContentResolver();

                        // Looks for an existing MediaStore row whose DATA column equals the copied
                        // file's absolute path.
                        Cursor c = cr.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath},
                                null);

                        // An indexed file reuses its row ID; a file the scanner hasn't reached yet
                        // gets a new row inserted. When the copy failed the file is gone, uri
                        // stays null and no chooser opens.
                        if (c != null && c.moveToFirst()) {
                            final int imageId = c.getInt(
                                    c.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(imageId));
                        } else if (f.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed on both branches once the ID has been read.
                        if (c != null) {
                            c.close();
                        }

                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            // The type is also passed as a "mimeType" extra alongside
                            // setDataAndType, for receivers that read the extra.
                            intent.putExtra("mimeType", "image/*");

                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // No activity could take the attach-data intent, so the helper's
                                // fallback is shown when available; otherwise the wallpaper is set
                                // directly from the asset.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    try {
                                        if (path != null) {
                                            try {
                                                // Set before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast finds it and
                                                // shows the success toast.
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(path);
                                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                                try {
                                                    manager.setStream(in);
                                                } finally {
                                                    // Closed in finally so the asset stream is released
                                                    // even if setStream throws.
                                                    in.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    } catch (NullPointerException npe) {
                                        // ignored
                                    }
                                }
                            }

                        }
                    }
                }
            } else {
                // Older builds without the chooser preference write the asset stream to
                // WallpaperManager directly; an empty photo entry skips this.
                if (canSetWallpaper) {
                    String path = getPhotoPath(selected);

                    if (path == "") {
                        path = null;
                    }

                    if (path != null) {
                        try {
                            wallpaperPending = true;
                            InputStream in = getResources().getAssets().open(path);
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            try {
                                manager.setStream(in);
                            } finally {
                                in.close();
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    // Returns a file:// path in the given folder whose name doesn't exist yet, numbering it if needed.
    private static String uniqueFileName(String parentDirString, String baseFileName, String ext) {
        // Counts up from 0 until a name is free: with "wallpaper.jpg" and "wallpaper1.jpg"
        // present, the loop stops at "wallpaper2.jpg".
        int i = 0;
        File newFile = new File(parentDirString, baseFileName + ext);
        while (newFile.exists()) {
            i++;
            newFile = new File(parentDirString, baseFileName + i + ext);
        }

        // with file:// prefix
        return "file://" + parentDirString + File.separator + newFile.getName();
    }

    /**
    * PhotoAdapter provides the thumbnails for the photo index grid.
    */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache bitmapCache = null;
        /**
         * Thumbnails come from Gallery101638_photo_index_files, while shares and wallpapers read
         * Gallery101638_photo_files at the same position.
         */
        int arrayResId = R.array.Gallery101638_photo_index_files;
        Resources resources = getResources();
        /**
         * Field initializers run before the constructor and read resources through the enclosing
         * activity, not through the context argument.
         */
        String[] photoNames = resources.getStringArray(arrayResId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // The adapter uses the shared ImageCache instance for this context to look up
            // drawables.
            bitmapCache = ImageCache.getInstance(context);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoHolder itemHolder = (PhotoHolder) holder;

            if (itemHolder != null) {
                if (itemHolder.thumbnail != null) {
                    // The path is built from the thumbnail array entry at this position under the
                    // same asset folder getPhotoPath uses.
                    String path = "Gallery101638/gallery_662517_182190_101638/" + photoNames[position];
                    ImageLoadTask task = new ImageLoadTask(itemHolder.thumbnail, path);
                    // The view's tag holds the path before the lookup and is cleared only when a
                    // drawable comes back at once; otherwise the tag stays set and the
                    // ImageLoadTask receives the view and path.
                    itemHolder.thumbnail.setTag(path);
                    BitmapDrawable bd = bitmapCache.loadDrawable(path, task);

                    if (bd != null) {
                        itemHolder.thumbnail.setImageDrawable(bd);
                        itemHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each entry is inflated from index_grid_entry with the parent's context and not
            // attached, as RecyclerView requires.
            View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoHolder(view);
        }

        public final class PhotoHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The long-press menu is only wired when at least one of wallpaper or share is
                // available.
                if (canSetWallpaper || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Square thumbnail of the size onCreate worked out, so the grid columns fill
                    // the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                // The adapter position goes to the detail screen as "index_position".
                int selected = getAdapterPosition();
                Intent intent;

                try {
                    // The detail activity is looked up by name; if the class isn't present, the
                    // catch below swallows the error and nothing opens.
                    final Class activityClass = Class.forName("buraco.modifiye.serce.Gallery101638_Content");
                    intent = new Intent(Gallery101638.this, activityClass);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a running instance of the detail activity and
                    // closes any activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", selected);
                    ActivityLauncher.launch(Gallery101638.this, intent);
                } catch (ClassNotFoundException cnfe) {
                    // Don't launch anything if the activity isn't found.
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each entry's item ID, and the group IDs 1 and 3 tell
                // onContextItemSelected which action was chosen.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The count comes from the thumbnail array, so Gallery101638_photo_files must be at
            // least as long for getPhotoPath to stay in bounds.
            return photoNames.length;
        }
    }
}
