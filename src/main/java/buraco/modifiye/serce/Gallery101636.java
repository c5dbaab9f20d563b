/*
 * Shows a grid of photo thumbnails read from bundled assets listed in a string array. Tapping a
 * photo opens a detail screen, and a long press offers wallpaper and share actions. onCreate sizes
 * the square tiles from the display, builds the layout manager and adapter, and registers a
 * wallpaper-change receiver that onDestroy unregisters. The wallpaper action may first ask for
 * storage permission, keeping the photo's position in pendingItemId so onRequestPermissionsResult
 * can resume it. applyWallpaper then either streams the asset straight into WallpaperManager or
 * copies it into public Pictures storage, resolves a MediaStore URI for it, and offers a "set as"
 * chooser.
 */
package buraco.modifiye.serce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery101636 extends AndromoActivity {
	PhotoGridAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Static, so every instance of this screen shares one helper; only isParentReachable uses it.
	 */
	private static ActivityHelper parentHelper = new ActivityHelper();
	/**
	 * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
	 */
	int themeColor = -1;
	private int selectedIndex = -1;
	/**
	 * Fixed when the activity is constructed; when false, the wallpaper menu entry is never added.
	 */
	private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean canShare = true;
	/**
	 * Set true just before a direct WallpaperManager.setStream call and reset on IOException or by
	 * the receiver, so only wallpaper changes made directly here produce the success toast; the
	 * chooser route never sets it.
	 */
	private boolean wallpaperBeingSet = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Both stay 0 until onCreate measures the display; ThumbnailHolder reads thumbnailSize, so
	 * holders built before that would get zero-sized images.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * onCreate's switch maps 0 to a list and 1 to a grid, and any other value falls back to a
	 * list; only mode 1 adds grid spacing.
	 */
	private int layoutMode = 1; // 0 = linear, 1 = grid

	/**
	 * Holds 2 whenever a wallpaper request is made, the one code onRequestPermissionsResult
	 * handles itself.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position of the photo waiting on the permission answer, read again once permission
	 * is granted.
	 */
	private int pendingItemId;



	/**
	 * Responds only while wallpaperBeingSet is true, then clears it, so a wallpaper change made
	 * elsewhere shows no toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperBeingSet) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperBeingSet = false;
			}
		}
	}

	/**
	 * Binds asset file names to square thumbnail views, loading the bitmaps through the shared
	 * ImageCache.
	 */
	public final class PhotoGridAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null; // tap into the ImageCache.
		private final LayoutInflater inflater;
		private Context context;

		public PhotoGridAdapter (final Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
		}

		/**
		 * These initializers run when the adapter is built and read the outer activity's
		 * resources. Positions here also index R.array.Gallery101636_photo_files in getAssetPath,
		 * so that array needs at least as many entries, in the same order.
		 */
		final int arrayResId = R.array.Gallery101636_photo_index_files;
		final Resources resources = getResources();
		final String[] fileNames = resources.getStringArray(arrayResId);

		public final int getItemCount() {
			return fileNames.length;
		}

		public final void onBindViewHolder(RecyclerView.ViewHolder rHolder, int position) {
			ThumbnailHolder holder = (ThumbnailHolder)rHolder;
			
			if(holder != null && holder.thumbnail != null) {
				// prepare the URI for this object
				final String uri = "Gallery101636/gallery_662517_182190_101636/" + fileNames[position];
				// The view is tagged with its URI before the cache lookup. On a hit, the drawable
				// is set at once and the tag is cleared; on a miss, this method leaves the view
				// and its tag as they are.
				final ImageLoadTask task = new ImageLoadTask(holder.thumbnail, uri);
				holder.thumbnail.setTag(uri);

				// look for it in the cache
				BitmapDrawable cachedImage = imageCache.loadDrawable(uri, task);
				if (cachedImage != null) {
					holder.thumbnail.setImageDrawable(cachedImage);
					holder.thumbnail.setTag(null); // forget the tag as we don't need it anymore
				}
			}
		}

		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v);
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailHolder(View v) {
				super(v);

				// click and context menu handling for the thumbnail's view
				v.setOnClickListener(this);
				// The menu listener is attached only when at least one action can appear, so a
				// long press never opens a menu with just a header.
				if(canSetWallpaper || canShare) {
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView)v.findViewById(R.id.thumbnail);

				if(thumbnail != null) {
					// Each thumbnail is a square of thumbnailSize, the display width divided by
					// the column count computed in onCreate.
					LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(imgParams);
				}

			}

			/**
			 * Starts the detail activity, found by class name, and passes the tapped position as
			 * "index_position". If the class cannot be found, the tap does nothing.
			 */
			public final void onClick(View view) {

				// position of the tapped thumbnail
				int position = this.getAdapterPosition();

				try {
					Class newActivity = Class.forName("buraco.modifiye.serce.Gallery101636_Content");
					Intent intent = new Intent(Gallery101636.this, newActivity);
					// If the detail activity is already in this task, the activities above it are
					// cleared instead of another copy being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery101636.this, intent);
					return;
				} catch (ClassNotFoundException e) {
				}

				return;
			}
			
			/**
			 * Each menu item's ID carries the adapter position and its group carries the action (1
			 * wallpaper, 3 share); onContextItemSelected decodes both.
			 */
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// group 1: wallpaper set
				// group 2: copy to SD
				// group 3: share
				int position = this.getAdapterPosition();

				// Set the context menu title
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if(canSetWallpaper) {
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if(canShare) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery101636_activity_title);
	}

	@Override protected boolean isDetailActivity() {
		return false;
	}

	@Override protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Names of the parent activity classes, taken from a resource array.
	 */
	@Override public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override protected boolean isParentReachable()
	{
		return parentHelper.isParentReachable(this, "material");
	}

	@Override public void onBackPressed()
	{
		super.onBackPressed();
	}

	// set the XML for this activity
	@Override protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	


	/**
	 * Decodes the group and item ID set in onCreateContextMenu. Groups 1 to 3 count as handled and
	 * return true; other groups go to the base class.
	 */
	@SuppressLint("NewApi")
	@Override public boolean onContextItemSelected(MenuItem item)
	{
		int modelIndex = item.getItemId();

		// -1 is RecyclerView's NO_POSITION, so no photo is tied to the item and the base class
		// handles it.
		if(modelIndex == -1) {
			return super.onContextItemSelected(item);
		}

		switch(item.getGroupId()) {

		case 1:
			if(canSetWallpaper) {
				permissionRequestCode = 2;
				pendingItemId = modelIndex;

				// There are three outcomes: already granted runs applyWallpaper at once, a
				// rationale dialog asks before requesting, or the system prompt is shown directly.
				// The last two continue in onRequestPermissionsResult.
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {

					if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Permission granting rationale
						android.content.DialogInterface.OnClickListener clickListener = new android.content.DialogInterface.OnClickListener() {
							public final void onClick(android.content.DialogInterface dialog, int which) {
								switch (which){
								case android.content.DialogInterface.BUTTON_POSITIVE:
									// permissionRequestCode is read when OK is pressed; it still
									// holds 2, which was set before the dialog was shown.
									ActivityCompat.requestPermissions(Gallery101636.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
									break;

								case android.content.DialogInterface.BUTTON_NEGATIVE:
									break;
								} // switch
							}
						};


						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
						String message = getString(R.string.file_save_permission_request);
						builder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
						android.support.v7.app.AlertDialog dialog = builder.create(); // v7
						dialog.show();

					} else {
						// Permission request (handled in onRequestPermissionsResult())
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								permissionRequestCode);
					}

				} else {
					// Already granted
					applyWallpaper(pendingItemId);

				}
			}
			break;

		// No menu item is ever added to group 2, so this branch only consumes the event.
		case 2:
			// copy to SD is defunct
			break;

		case 3:
			// share this photo.
			if(canShare) {
				Intent shareIntent = null;

				if(canShare) {
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					// An empty asset path leaves shareIntent null, so nothing is started.
					String assetPath = getAssetPath(modelIndex);
					if (assetPath != "") {
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://buraco.modifiye.serce.provider.FileAssetProvider/" + assetPath));
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				} // can share

				if(shareIntent != null) {
					startActivity(shareIntent);
				}
			}
			break;

		default:
			return super.onContextItemSelected(item);
		} // group switch

		return true;
	}
	
	@SuppressLint("NewApi")
	private void applyWallpaper(int selectedIndex) {
		if(canSetWallpaper) {
			// API levels below GINGERBREAD write the stream straight to WallpaperManager unless
			// WallpaperHelper prefers a chooser; newer levels always try the chooser first.
			if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.prefersChooser()) {
				if(canSetWallpaper) {
					// Direct setting of wallpaper for old APIs

					String assetPath = getAssetPath(selectedIndex);
					if (assetPath != "") {
						try {
							wallpaperBeingSet = true;
							InputStream wallpaper = getResources().getAssets().open(assetPath);
							try {
								WallpaperManager.getInstance(this).setStream(wallpaper);
							} finally {
								wallpaper.close();
							}
							getActivityTitleForAnalytics();
						} catch(IOException e) {
							wallpaperBeingSet = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			else {
				if(canSetWallpaper) {

					Uri newFileURI = null;

					String assetPath = getAssetPath(selectedIndex);
					if (assetPath != "") {
						newFileURI = copyAssetToPictures(selectedIndex, canSetWallpaper);

						File requestFile = new File(newFileURI.getPath());
						String requestFileAbsolutePath = requestFile.getAbsolutePath();
						
						// determine the MediaStore file ID.
						String[] projection = {MediaStore.Images.ImageColumns._ID};
						ContentResolver resolver = getContentResolver();

						// Looks up an existing MediaStore row whose DATA column equals the copied
						// file's absolute path.
						Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {requestFileAbsolutePath}, null);

						// If a row exists, its content URI is used. If the file exists but is not
						// indexed yet, a row is inserted for it. If the copy failed and the file
						// is gone, the URI becomes null and no chooser is shown.
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
							newFileURI = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						}
						else if(requestFile.exists()) {
							// insert into mediastore for this filename
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, requestFileAbsolutePath);
							newFileURI = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						else {
							newFileURI = null;
						}
						if (cursor != null) {
							cursor.close();
						}

						if(newFileURI != null) {
							Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							attachIntent.setDataAndType(newFileURI, "image/*");
							attachIntent.putExtra("mimeType", "image/*");
							Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
							// Needed because the chooser is started with a flag that opens it as a
							// new task.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							getActivityTitleForAnalytics();
							boolean chooserHandled = false;

							try {
								startActivity(chooserIntent);
                chooserHandled = true;
							} catch(android.content.ActivityNotFoundException e) {
							}

              // Reached only when no app handles ACTION_ATTACH_DATA. WallpaperHelper's fallback is
              // used if it has one; otherwise the asset is streamed directly to WallpaperManager,
              // which arms the success toast.
              if (!chooserHandled) {
								if(WallpaperHelper.hasFallback()) {
									WallpaperHelper.showFallback(this);
								} else {
									try {
										if (assetPath != "") {
											try {
												wallpaperBeingSet = true;
												InputStream wallpaper = getResources().getAssets().open(assetPath);
												try {
													WallpaperManager.getInstance(this).setStream(wallpaper);
												} finally {
													wallpaper.close();
												}
												getActivityTitleForAnalytics();
											} catch(IOException ex) {
												wallpaperBeingSet = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch(NullPointerException npe) {
									}
								}
              }  
						}
					}


				}
			}
		}
	}
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);

		if(themeColor == -1) {
			themeColor = ThemeResolver.resolve(this);
		}

		// Set the window, action bar title
		setToolbarTitle(R.string.Gallery101636_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if(recyclerView != null) {
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int horizontalSize = display.getWidth();
			int verticalSize = display.getHeight();
			// Tiles get at most a third of the shorter side, and the column count is rounded up.
			// For example, a 1080x1920 display gives min(360, 640) = 360, 3 columns and 360-pixel
			// tiles. A 1920x1080 display gives 360, 1920/360 = 5.33 rounded up to 6 columns, and
			// 1920/6 = 320-pixel tiles.
			int largerTileSize = Math.min(horizontalSize / 3, verticalSize / 3);
			columnCount = display.getWidth() / largerTileSize;
			if(columnCount < (double)display.getWidth() / largerTileSize) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;

			// Every tile has the same size, so item changes never alter the RecyclerView's own
			// size.
			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoGridAdapter(this);

			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(Gallery101636.this));
			}
			recyclerView.setAdapter(adapter);
		}

		// Set up the ad
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The ad is placed in the contentAdLayout container of the layout set in setContentView.
		AdLoader.load(this, adLayout);
	}

	@Override	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override protected void onResume() {
		super.onResume();
	}
	
	@Override protected void onPause() {
		super.onPause();
	}
	
	@Override protected void onStop() {
		super.onStop();
	}
	
	@Override protected void onStart() {
		super.onStart();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * An empty grantResults means the request was interrupted, and it is treated like a denial:
	 * nothing happens and no message is shown.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Checks the request code of the request to determine the action to be performed
		switch(requestCode) {

			case 2: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission granted
					applyWallpaper(pendingItemId);

				} else {
					// Permission denied
				}
				return;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}

		} // switch
	} // onRequestPermissionsResult()

	// Control the assets
	private String getAssetPath(int index) {
		// pick the asset path
		String[] assetFiles = getResources().getStringArray(R.array.Gallery101636_photo_files);

		// Returns "" for an empty array entry, which callers use to skip the action. An index past
		// the end of the array throws.
		return !"".equals(assetFiles[index]) ? "Gallery101636/gallery_662517_182190_101636/" + assetFiles[index] : "";
	}

	// Copies the selected asset into the public Pictures folder and returns its file URI
	private Uri copyAssetToPictures(int selectedIndex, boolean setWallpaper) {
		File requestFile = null;
		Uri newFileURI = null;
		String fileExtension, fileTitle;

		String assetPath = getAssetPath(selectedIndex);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String filePath = assetUri.getLastPathSegment();
				// Extension includes the dot, e.g. "photo.jpg" gives ".jpg"; a name without a dot gets ".jpg".
				fileExtension = filePath.contains(".") ? filePath.substring(filePath.lastIndexOf(".")) : ".jpg";
				if (setWallpaper) {
					fileTitle = "wallpaper";
					// Keeps the asset's extension including the dot, so "a.png" gives ".png";
					// names without a dot default to ".jpg".
					fileExtension = filePath != null && filePath.contains(".") ? (filePath.substring(filePath.lastIndexOf("."))) : ".jpg";
				} else {
					fileTitle = filePath != null && !"".equals(filePath) ? filePath : "image";
					fileExtension = filePath != null && !"".equals(filePath) ? fileExtension : ".jpg";
				}

				File folder;
				// API levels FROYO and above use the public Pictures directory; older ones build
				// the same path under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Modifiye Serçe");
				} else {
					folder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES  + File.separator + "Modifiye Serçe");
				}

				if (!folder.exists()) {
					folder.mkdirs();
				}

				String fileName = folder != null ? folder.getAbsolutePath() : null;
				if (fileName != null) {
					fileName = uniqueFileUri(fileName, fileTitle, fileExtension);
				}

				if (fileName != null) {
					newFileURI = Uri.parse(fileName);
					if (newFileURI != null) {
						requestFile = new File(newFileURI.getPath());
					}
				}

				if (requestFile != null) {
					try {
						// openFd works only on assets stored uncompressed. For a compressed asset
						// it throws FileNotFoundException, which is an IOException and is handled
						// below.
						AssetFileDescriptor copyFrom = this.getResources().getAssets().openFd(assetPath);
						copyStream(copyFrom, requestFile);
						// The scan runs asynchronously, so applyWallpaper's MediaStore query may
						// not find the file yet and inserts a row itself.
						Intent intent = new Intent(
								android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								newFileURI);
						sendBroadcast(intent);

					} catch (IOException e) {
						e.printStackTrace();
						// The partial copy is removed, so the caller finds no file to offer.
						requestFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}	//if (assetPath != "")

		return newFileURI;
	} // copyAssetToPictures

	// Returns a file:// URI for a file name not yet used in the parent folder
	private static String uniqueFileUri(final String parent, String fileName, final String extension) {
		int index = 0;
		String candidate = fileName + extension;
		File file = new File(parent, candidate);
		while (file.exists()) {
			index++;
			candidate = fileName + index + extension;
			file = new File(parent, candidate);
		}

		return "file://" + parent + File.separator + candidate;
	}

	// Copy assets to SDCard
	private static void copyStream(AssetFileDescriptor assetFd, File targetFile)
			throws IOException {
		InputStream input = null;
		BufferedOutputStream output = null;

		try {
			input = new BufferedInputStream(assetFd.createInputStream());

			output = new BufferedOutputStream(new FileOutputStream(targetFile));
			byte[] buffer = new byte[8192];

			int length = 0;
			// read returns -1 only at end of stream; each chunk writes exactly the length that was
			// read.
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}



} // class
