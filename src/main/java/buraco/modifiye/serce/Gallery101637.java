/*
 * Shows a grid of photo thumbnails read from bundled assets. Tapping a photo opens a detail
 * screen, and a long-press menu lets the user set the photo as wallpaper or share it. PhotoAdapter
 * binds each entry of one string array to a thumbnail through an image cache, while the activity
 * reads a second array at the same position to find the full-size asset. Setting a wallpaper first
 * checks the external-storage write permission. It then copies the asset into the public pictures
 * folder, registers it with the media store and offers a chooser, with a fallback that streams the
 * asset straight into WallpaperManager. A broadcast receiver, registered in onCreate and removed
 * in onDestroy, reports success for the direct-stream path.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery101637 extends AndromoActivity {
    /**
     * Set to 2 before asking for storage permission, and onRequestPermissionsResult matches the
     * same code to resume the wallpaper action.
     */
    int permissionRequestCode;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not yet resolved, so onCreate fills it from ThemeResolver only when it is still -1.
     */
    int themeColor = -1;
    private static ActivityHelper themeHelper = new ActivityHelper();
    private int lastIndex = -1;
    /**
     * Read once when the activity is constructed; when false, neither the wallpaper menu entry nor
     * setAsWallpaper does anything.
     */
    private boolean wallpaperAllowed = ! DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareAllowed = true;
    /**
     * Set to true only on the paths that stream an asset straight into WallpaperManager, and
     * cleared on failure or after the receiver shows its success message.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Computed in onCreate from the display size, then read by each view holder to size its square
     * thumbnail.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;
    /**
     * Position saved from the context menu, so the permission callback knows which photo to use
     * once permission arrives.
     */
    private int selectedPosition;
    protected RecyclerView recyclerView;

    /**
     * Adapter over the thumbnail file array; the positions it hands out are also used to index the
     * full-size array in getPhotoAssetPath.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        int arrayResId = R.array.Gallery101637_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(arrayResId);
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            // The item count comes from the thumbnail array only.
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if (holder != null && holder.thumbnail != null) {
                // Thumbnail paths are relative to the assets root, under the same gallery folder
                // that getPhotoAssetPath uses for full-size files.
                String path = "Gallery101637/gallery_662517_182190_101637/" + photoFiles[position];

                ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, path);

                // The tag is set before the cache lookup and cleared only when a drawable comes
                // back at once, so a view still tagged is one whose image went to loadTask;
                // rebinding a recycled view overwrites the tag with its new path.
                holder.thumbnail.setTag(path);

                BitmapDrawable cachedBitmap = imageCache.loadDrawable(path, loadTask);

                if (cachedBitmap != null) {
                    holder.thumbnail.setImageDrawable(cachedBitmap);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * One holder per grid cell; a tap opens the detail screen and a long press builds the
         * action menu.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);

                view.setOnClickListener(this);
                // With neither action allowed there is nothing to show, so long-press registration
                // is skipped.
                if (Gallery101637.this.wallpaperAllowed || Gallery101637.this.shareAllowed) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // The cell is square with side thumbnailSize; for example, a 1080-pixel-wide
                    // display gives 360 from onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // The position is read at click time, so it reflects the adapter's current layout
                // rather than the index at bind time.
                int position = this.getAdapterPosition();

                try {
                    // The detail activity is looked up by name; if the class isn't present, the
                    // tap does nothing.
                    Class<?> clazz = Class.forName("buraco.modifiye.serce.Gallery101637_Content");
                    Intent intent = new Intent(Gallery101637.this, clazz);
                    // CLEAR_TOP brings back an existing detail activity in the back stack instead
                    // of stacking a new one above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery101637.this, intent);
                } catch (ClassNotFoundException ignored) {
                    // no detail class for this photo index
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The item ID carries the adapter position and the group ID carries the action (1
                // for wallpaper, 3 for share), and onContextItemSelected decodes both.
                int position = this.getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (Gallery101637.this.wallpaperAllowed) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery101637.this.shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri copyAssetToStorage(int pos, boolean wallpaperCopy) {
        Uri fileUri = null;

        String assetPath = getPhotoAssetPath(pos);
        String picturesPath = "";

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();
                // The suffix keeps the dot, so "a.png" yields ".png"; a name without a dot gets ".jpg".
                String filenameSuffix = filename.contains(".") ? filename.substring(filename.lastIndexOf(".")) : ".jpg";

                // A wallpaper copy is always named "wallpaper" plus the original suffix, so
                // "beach.png" becomes "wallpaper.png", and later copies become wallpaper1.png,
                // wallpaper2.png through buildUniqueFilePath.
                if (wallpaperCopy) {
                    if (filename != null && filename.contains(".")) {
                        filenameSuffix = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        filenameSuffix = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    filenameSuffix = ".jpg";
                }

                File picturesDir = null;

                // From Froyo on, the platform supplies the public pictures directory; older
                // releases build the same path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Modifiye Serçe" );
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Modifiye Serçe");
                }

                // If the folder can't be created, the copy below throws, and its handler deletes
                // the partial file and shows the failure message.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                picturesPath = picturesDir.getAbsolutePath();

                String uriString = null;
                if (picturesPath != null) {
                    uriString = buildUniqueFilePath(picturesPath, filename, filenameSuffix);
                }

                File imageFile = null;
                if (uriString != null) {
                    fileUri = Uri.parse(uriString);

                    if (fileUri != null) {
                        imageFile = new File(fileUri.getPath());
                    }
                }

                // A failed copy is removed and reported; the URI is still returned, so callers
                // find no file behind it.
                if (imageFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws an IOException subclass, which lands in the handler
                        // below.
                        copyStream(getResources().getAssets().openFd(assetPath), imageFile);
                        // The scan lets the media store index the new file, and setAsWallpaper
                        // later looks it up there by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return fileUri;
    }

    /**
     * Maps a list position to a full-size asset path read from the photo files array rather than
     * the thumbnail array; an empty entry yields "", which each caller treats as no photo.
     */
    private String getPhotoAssetPath(int pos) {
        String path = "";

        String[] photoFiles = getResources().getStringArray(R.array.Gallery101637_photo_files);

        if (!"".equals(photoFiles[pos])) {
            path = "Gallery101637/gallery_662517_182190_101637/" + photoFiles[pos];
        }

        return path;
    }

    /**
     * Tries the bare name first, then counts up from 1 until a free name is found; with
     * wallpaper.jpg and wallpaper1.jpg present, it returns a file URI ending in wallpaper2.jpg.
     */
    private static String buildUniqueFilePath(String picturesPath, String filenamePrefix, String filenameSuffix) {
        String filename = filenamePrefix + filenameSuffix;
        File pathFile = new File(picturesPath, filename);
        int fileCounter = 0;
        while (pathFile.exists()) {
            fileCounter++;
            filename = filenamePrefix + fileCounter + filenameSuffix;
            pathFile = new File(picturesPath, filename);
        }

        return "file://" + picturesPath + File.separator + filename;
    }

    /**
     * Copies the asset in 8 KB chunks, closes both streams in finally even when the copy fails,
     * and logs then rethrows any IOException to copyAssetToStorage.
     */
    private static void copyStream(AssetFileDescriptor in, File outFile) throws IOException {
        InputStream is = null;
        BufferedOutputStream os = null;
        byte[] buffer = null;

        try {
             buffer = new byte[8192];

            is = new BufferedInputStream(in.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outFile));
            int byteCount = -1;
            while ((byteCount = is.read(buffer)) != -1) {
                os.write(buffer, 0, byteCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * There are two routes: on Gingerbread and later, or when a chooser is preferred, the photo is
     * copied out and offered through an ATTACH_DATA chooser; otherwise the asset is streamed
     * directly into WallpaperManager.
     */
    private void setAsWallpaper(int pos) {
        if (this.wallpaperAllowed) {
            // older devices set the wallpaper directly from the asset unless the chooser is forced
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {

                if (this.wallpaperAllowed) {
                    String assetPath = getPhotoAssetPath(pos);

                    if (assetPath != "") {
                        // wallpaperAllowed is true at this point, so the copy is named as a
                        // wallpaper file.
                        Uri fileUri = copyAssetToStorage(pos, this.wallpaperAllowed);

                        File sourceFile = new File(fileUri.getPath());

                        Uri imageUri = null;

                        String sourcePath = sourceFile.getAbsolutePath();
                        // Looks up the media store row whose stored path equals the copied file,
                        // so a file the scanner has already indexed reuses its ID.
                        Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{ MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                        new String[]{ sourcePath }, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                            // For example, ID 42 gives the external images content URI with "/42"
                            // appended.
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (sourceFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, sourcePath);

                            imageUri = Gallery101637.this.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // When both the lookup and the insert yield no URI, nothing is shown.
                        if (imageUri != null) {
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(imageUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");

                            String title = getString(R.string.set_as_chooser_title);
                            Intent chooserIntent = Intent.createChooser(setAsIntent, title);
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            this.getActivityTitleForAnalytics();

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // When no app can take the image, the helper's fallback is
                                // preferred; only without one is the asset streamed directly, as
                                // on the older-device branch.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    try {
                                        String photoUrl = getPhotoAssetPath(pos);
                                        if (photoUrl != "") {
                                            InputStream is = null;

                                            try {
                                                // Set before the stream so the wallpaper-changed
                                                // broadcast that follows can show the success
                                                // message; the IOException handler below sets it
                                                // back to false.
                                                this.wallpaperPending = true;
                                                is = getResources().getAssets().open(photoUrl);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                try {
                                                    wallpaperManager.setStream(is);
                                                } finally {
                                                    is.close();
                                                }
                                                this.getActivityTitleForAnalytics();
                                            } catch (IOException exception) {
                                                this.wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                String photoUrl = getPhotoAssetPath(pos);
                if (photoUrl != "") {
                    InputStream is = null;

                    try {
                        // Same direct route as the chooser fallback: the flag is raised before
                        // setStream and lowered again if the asset can't be read.
                        this.wallpaperPending = true;
                        is = getResources().getAssets().open(photoUrl);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(is);
                        } finally {
                            is.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (IOException exception) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Registered for ACTION_WALLPAPER_CHANGED; it reports success only while wallpaperPending is
     * true, which only the direct-stream paths set, and it clears the flag so a later change shows
     * nothing.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery101637.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery101637.this.wallpaperPending = false;
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery101637_activity_title);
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
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return Gallery101637.themeHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Decodes the items built in onCreateContextMenu, where the item ID is the photo position and
     * the group ID is the action; an invalid position or an unknown group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = item.getItemId();

        if (position != AdapterView.INVALID_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (this.wallpaperAllowed) {
                        // The request code and position are stored first, because the permission
                        // may be answered later in onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        this.selectedPosition = position;

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial a rationale dialog comes first; OK requests
                            // the permission and Cancel drops the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery101637.this,
                                                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                permissionRequestCode);
                            }
                        } else {
                            // With permission already granted, the wallpaper is set at once.
                            this.setAsWallpaper(position);
                        }
                    }

                    handled = true;

                    break;
                }
                // Group 2 is consumed without any action.
                case 2: {
                    break;
                }
                case 3: {
                    if (this.shareAllowed) {
                        Intent shareIntent = null;
                        if (this.shareAllowed) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The type is declared as image/jpeg whatever the file's suffix.
                            shareIntent.setType("image/jpeg");

                            String imagePath = getPhotoAssetPath(position);

                            if (imagePath != "") {
                                // The asset path is appended to the app's provider authority, so
                                // the receiving app reads the image through that content provider.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://buraco.modifiye.serce.provider.FileAssetProvider/" + imagePath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }

                    }

                    handled = true;

                    break;
                }
                default: {
                    handled = super.onContextItemSelected(item);
                    break;
                }
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole life of the activity.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperChangedReceiver, intentFilter);

        if (this.themeColor == -1) {
            this.themeColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Gallery101637_activity_title);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // For example, a 1080x1920 display gives min(360, 640) = 360, then 1080/360 = 3
            // columns and a final size of 360.
            this.thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);

            this.columnCount = display.getWidth()/this.thumbnailSize;
            // The column count is rounded up when the width isn't a whole multiple: width 1000 and
            // height 2000 give size 333, and 1000/333 = 3, but 3.003 exceeds 3, so there are 4
            // columns.
            if (this.columnCount < (double)display.getWidth()/this.thumbnailSize) {
                this.columnCount++;
            }

            // The size is recomputed so the columns fill the width in whole pixels, which is
            // 1000/4 = 250 in that example.
            this.thumbnailSize = display.getWidth()/this.columnCount;

            // The list's own size doesn't depend on how many photos it holds.
            recyclerView.setHasFixedSize(true);

            switch(this.layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }

                case 1: {
                    layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);

            this.adapter = new PhotoAdapter(this);
            // Spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(this.adapter);
        }

        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This balances the registration in onCreate, so no broadcast reaches the receiver after
        // the activity is gone.
        unregisterReceiver(wallpaperChangedReceiver);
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
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                }

                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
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
        // onCreate looks up the recycler and the ad container views inside this layout.
        setContentView(R.layout.photo_index_main);
    }
}
