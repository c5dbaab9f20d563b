/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open, share or set one
 * as wallpaper. onCreate sizes the tiles from the display and attaches PhotoAdapter. Its view
 * holders open the detail activity on tap and build a long-press menu whose item id is the adapter
 * position. onContextItemSelected turns that position back into an asset path through
 * getAssetPath, then shares it through a content URI or, once storage permission is held, passes
 * it to setWallpaper. setWallpaper copies the asset into public Pictures storage, registers it
 * with MediaStore and offers a set-as chooser, with WallpaperManager as the fallback. The
 * wallpaperPending flag is shared between setWallpaper and WallpaperChangeReceiver, which shows a
 * success toast on the next wallpaper change broadcast.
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
 * A simple gallery photo index activity.
 */
public class Gallery101639 extends AndromoActivity {
	/**
	 * -1 marks the colour as not yet resolved, so onCreate resolves it only once.
	 */
	int themeColor = -1;
	PhotoAdapter adapter;
	/** Contenant view that we will populate our items in */
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 just before the rationale dialog can use it, so the request it issues matches case
	 * 2 in onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	private static ActivityHelper navigationHelper = new ActivityHelper();
	/**
	 * Adapter position kept across the permission request, whose result arrives later in a
	 * separate callback, so the right photo is set once permission is granted.
	 */
	private int pendingItemId;
	private int lastIndex = -1;

	/**
	 * Copies the asset into the public Pictures subfolder and asks the media scanner to index it.
	 * It returns the file URI of the copy, or null when the asset path is empty or the destination
	 * can't be formed. On an IOException the partial copy is removed and a failure is shown, and
	 * the URI is still returned.
	 */
	private Uri copyAssetToGallery(int photoID, boolean isWallPaper) {
		Uri sourceUri = null;
		Uri destinationUri = null;
		// Defaults for when the asset name gives no usable extension or name.
		String extension = ".jpg";
		String fileBaseName = "wallpaper";
		File picturesDirectory = null;
		String absUrl = null;
		String lastSeg = null;
		String assetFileSrc = getAssetPath(photoID);
		if (assetFileSrc != "") {
			sourceUri = Uri.parse(assetFileSrc);
			if (sourceUri != null) {
				lastSeg = sourceUri.getLastPathSegment();
				// The extension keeps its leading dot, for example ".png", so it can be appended
				// directly to the base name; a name without a dot keeps ".jpg".
				extension = lastSeg.contains(".") ? lastSeg.substring(lastSeg.lastIndexOf(".")) : extension;
				fileBaseName = lastSeg;
				// For wallpapers the copy is named wallpaper plus the asset's extension:
				// sunset.png becomes wallpaper.png, or wallpaper1.png if that file already exists.
				if (isWallPaper) {
					if (lastSeg != null && lastSeg.contains(".")) {
						extension = lastSeg.substring(lastSeg.lastIndexOf("."));
						fileBaseName = "wallpaper";
					} else {
						fileBaseName = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (lastSeg == null || "".equals(lastSeg)) {
						fileBaseName = "image";
						extension = ".jpg";
					}
				}
				// Froyo added getExternalStoragePublicDirectory; older releases build the same
				// Pictures path by hand under the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDirectory = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Modifiye Ser\u00e7e");
				} else {
					picturesDirectory = new File(
							Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES
									+ File.separator + "Modifiye Ser\u00e7e");
				}
				// The result of mkdirs is not checked; if the folder can't be made, the
				// FileOutputStream in copyStream throws an IOException, which the catch below
				// handles.
				if (!picturesDirectory.exists()) {
					picturesDirectory.mkdirs();
				}
				absUrl = picturesDirectory.getAbsolutePath();
				if (absUrl != null) {
					absUrl = uniqueFileUrl(absUrl, fileBaseName, extension);
				}
				if (absUrl != null) {
					destinationUri = Uri.parse(absUrl);
					if (destinationUri != null) {
						File file = new File(destinationUri.getPath());
						if (file != null) {
							try {
								AssetManager am = getResources().getAssets();
								// openFd works only for assets stored uncompressed in the package;
								// a compressed asset throws an IOException and ends up in the
								// catch.
								AssetFileDescriptor afd = am.openFd(assetFileSrc);
								copyStream(afd, file);
								// The scan runs asynchronously, which is why setWallpaper still
								// handles the case where no MediaStore row exists yet.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										destinationUri));
							} catch (IOException e) {
								e.printStackTrace();
								file.delete();
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		}
		return destinationUri;
	}

	/**
	 * Maps a grid position to the path of the full-size photo in the assets. An empty array entry
	 * yields an empty string, which callers treat as "no asset". A position past the end of the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int photoID) {
		String path = "";
		Resources res = getResources();
		int imagesArrayId = R.array.Gallery101639_photo_files;
		String[] photoArr = res.getStringArray(imagesArrayId);
		if (!"".equals(photoArr[photoID])) {
			path = "Gallery101639/gallery_662517_182190_101639/" + (photoArr[photoID]);
		}
		return path;
	}

	private static String uniqueFileUrl(String directory, String fileNameWithoutExtension, String extension) {
		String possiblefilename = fileNameWithoutExtension + extension;
		File file = new File(directory, possiblefilename);
		int counter = 0;
		while (file.exists()) { // If exists or was not a unique file name
			++counter;
			possiblefilename = fileNameWithoutExtension + counter + extension;
			file = new File(directory, possiblefilename);
		}
		return "file://" + directory + File.separator + possiblefilename;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Any IOException is logged and rethrown so the
	 * caller can delete the partial file.
	 */
	private static void copyStream(AssetFileDescriptor afd, File dest) throws IOException {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			byte[] buffer = new byte[8192];
			bis = new BufferedInputStream(afd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(dest));
			int read;
			while ((read = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
			bis.close();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void setWallpaper(int photoID) {
		if (wallpaperEnabled) {
			// Gingerbread and later, or a true WallpaperHelper.prefersChooser(), go through a
			// set-as chooser; otherwise the asset is streamed straight to WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				if (wallpaperEnabled) {
					String assetFileSrc = getAssetPath(photoID);
					if (assetFileSrc != "") {
						Uri wallpaperUri = copyAssetToGallery(photoID, wallpaperEnabled);
						File wallpaper = new File(wallpaperUri.getPath());

						// Only the row id is needed, because the chooser is given a content URI
						// built from it.
						String projection[] = { MediaStore.Images.ImageColumns._ID };

						// Match on the file path
						String imagePath = wallpaper.getAbsolutePath();
						String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
						String selectionArgs[] = new String[] { imagePath };
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, selection, selectionArgs, null);

						Uri uri = null;
						// If match found, use imageId to get Uri
						if (cursor != null && cursor.moveToFirst()) {
							// Builds EXTERNAL_CONTENT_URI plus "/" plus the id; for example, id 42
							// gives .../images/media/42.
							int imageId = cursor.getInt(cursor.getColumnIndex(projection[0]));
							Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							uri = Uri.withAppendedPath(baseUri, String.valueOf(imageId));
						} else if (wallpaper.exists()) {
							// Otherwise insert a new Image into MediaStore
							ContentValues values = new ContentValues();
							// This runs when the media scan has not indexed the copy yet, so the
							// chooser still receives a content URI rather than a bare file path.
							values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
							uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}

						if (uri != null) {
							// ACTION_ATTACH_DATA with an image type makes the chooser list apps
							// that accept an image to use elsewhere, such as a wallpaper setter.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uri, "image/*");
							intent.putExtra("mimeType", "image/*");
							String title = getString(R.string.set_as_chooser_title);
							Intent chooser = Intent.createChooser(intent, title);
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// With no app to handle the chooser, WallpaperHelper's fallback is
								// tried first; the raw asset goes to WallpaperManager only when
								// there is no fallback.
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.showFallback(this);
								} else {
									try {
										if (assetFileSrc != "") {
											try {
												// Set before setStream so the change broadcast
												// triggered by setStream finds it true; an
												// IOException resets it, so no success toast
												// appears.
												wallpaperPending = true;
												AssetManager am = getResources().getAssets();
												InputStream is = am.open(assetFileSrc);
												WallpaperManager wallpaperManager = WallpaperManager
														.getInstance(this);
												try {
													wallpaperManager.setStream(is);
												} finally {
													is.close();
												}
												getActivityTitleForAnalytics();
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(Gallery101639.this, R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException ex) {

									}
								}
							}
						}
					}
				}
			} else {
				// Same direct path as the fallback above, but without copying the asset to the
				// gallery first.
				String assetFileSrc = getAssetPath(photoID);
				if (assetFileSrc != "") {
					try {
						wallpaperPending = true;
						AssetManager am = getResources().getAssets();
						InputStream is = am.open(assetFileSrc);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery101639.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		}
	}

	/**
	 * Read once when the activity is built. When it is false, setWallpaper does nothing and no
	 * wallpaper menu item is offered.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;

	/**
	 * Whether set wallpaper has been performed or not.
	 */
	private boolean wallpaperPending = false;

	/**
	 * BroadcastListener for changes to the wallpaper
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/** The side dimensions for thumbnails being displayed */
	private int thumbnailSize = 0;

	/** The number of thumbnail tiles to display per row */
	private int columnCount = 0;

	/**
	 * Binds one tile per entry of the thumbnail array. Positions also index the full-size array
	 * read by getAssetPath, so both arrays must list the photos in the same order.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache adapterHelper = null;
		private Context context;
		int arrayResId = R.array.Gallery101639_photo_index_files;
		Resources resources = getResources();
		private final LayoutInflater inflater;

		String[] photoFiles = resources.getStringArray(arrayResId);

		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			adapterHelper = ImageCache.getInstance(context);
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
				String assetPath = "Gallery101639/gallery_662517_182190_101639/" + photoFiles[position];
				ImageLoadTask imageLoadTask = new ImageLoadTask(viewHolder.thumbnail, assetPath);
				// The tag carries the path while a load is pending. If the cache already holds the
				// drawable, it is shown at once and the tag is cleared; otherwise the tag stays
				// and the image is left to imageLoadTask.
				viewHolder.thumbnail.setTag(assetPath);
				BitmapDrawable image = adapterHelper.loadDrawable(assetPath, imageLoadTask);
				if (image != null) {
					viewHolder.thumbnail.setImageDrawable(image);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			/** Thumbnail of the photo */
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The menu listener is attached only when at least one of its actions is enabled,
				// so a long press with nothing to offer opens no menu.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Relies on onCreate having computed thumbnailSize before any holder is
					// created; using it for both sides keeps the tiles square.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@SuppressWarnings("rawtypes")
			@Override
			public final void onClick(View view) {
				int position = getAdapterPosition();
				try {
					Class newActivityClass;
					// The detail class is resolved by name at runtime, so a missing class makes
					// the tap do nothing.
					newActivityClass = Class.forName("buraco.modifiye.serce.Gallery101639_Content");
					Intent intent = new Intent(Gallery101639.this, newActivityClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Tells the detail screen which position was tapped.
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery101639.this, intent);
				} catch (ClassNotFoundException e) {
					// Failed to handle
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id. onContextItemSelected passes -1,
				// RecyclerView.NO_POSITION, on to the superclass as an unsupported source.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(MENU_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(MENU_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Type ID to identify the wallpaper context menu group
	 */
	private final static int MENU_GROUP_WALLPAPER = Menu.FIRST;

	/**
	 * Type ID to identify the share context menu group
	 */
	private final static int MENU_GROUP_SHARE = Menu.FIRST + 2;

	/**
	 * 1 selects the grid in onCreate; 0 or any other value gives a vertical list instead.
	 */
	private static final int DEFAULT_LAYOUT_MODE = 1;
	private int layoutMode = DEFAULT_LAYOUT_MODE;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery101639_activity_title);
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
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;
		// The item id carries the adapter position set in onCreateContextMenu, and the group id
		// says which action was picked.
		int position = item.getItemId();
		if (position != -1) {
			switch (item.getGroupId()) {
				case MENU_GROUP_SHARE: {
					if (shareEnabled) {
						Intent sendIntent = null;
						if (shareEnabled) {
							sendIntent = new Intent(Intent.ACTION_SEND);
							sendIntent.setType("image/jpeg");
							String assetFileSrc = getAssetPath(position);
							// The shared URI is the provider authority, a slash and the asset
							// path, for example .../FileAssetProvider/Gallery101639/.../photo.jpg,
							// so no copy is written here.
							String providerPrefix = "content://buraco.modifiye.serce.provider.FileAssetProvider";
							if (assetFileSrc != "") {
								sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(providerPrefix + "/" + assetFileSrc));
								String title = getString(R.string.share_using);
								sendIntent = Intent.createChooser(sendIntent, title);
							} else {
								sendIntent = null; // Not sharing if unable to obtain the necessary Asset.
							}
						}
						if (sendIntent != null) {
							startActivity(sendIntent);
						}
					}
					break;
				}
				case MENU_GROUP_WALLPAPER: {
					if (wallpaperEnabled) {
						// Both values are stored before any request is made, because the answer
						// arrives later in onRequestPermissionsResult.
						permissionRequestCode = 2;
						pendingItemId = position;
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// After an earlier denial the rationale dialog comes first, and only
							// its OK button issues the request; Cancel leaves the wallpaper unset.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String explanationText = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int choice) {
										switch (choice) {
											case DialogInterface.BUTTON_NEGATIVE:
												// do nothing
												break;
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery101639.this,
														new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
														permissionRequestCode);
												break;
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(explanationText).setPositiveButton(android.R.string.ok, alertListener)
										.setNegativeButton(android.R.string.cancel, alertListener).create().show();
								break;
							} else {
							ActivityCompat.requestPermissions(this, new String[] {
							Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
							break;
							}
						} else {
							// Permission is already held, so the wallpaper is set at once.
							setWallpaper(position);
							break;
						}
					}
					break;
				}
				case 2:
					break;
				default:
					// Groups not handled here go to the superclass, and its answer becomes the
					// return value.
					handled = super.onContextItemSelected(item);
					break;
			}
		} else {
			// Unsupported request source
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);
		if (themeColor == -1) {
			themeColor = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Gallery101639_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// A third of the shorter side is the starting tile size. For a 1000x1800 display:
			// min(333, 600) is 333, and 1000/333 gives 3 columns. Because 3 is less than
			// 1000/333.0 (3.003), a fourth column is added, and the tile size is then reset to
			// 1000/4 = 250.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / (double) thumbnailSize) {
				++columnCount;
			}
			// Dividing the width evenly by the column count makes the tiles fill each row.
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case DEFAULT_LAYOUT_MODE:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this);
			if (layoutMode == DEFAULT_LAYOUT_MODE) {
				// Spacing applies only to the grid, not to the list fallback.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver in onCreate, since unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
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
			case 2: {
				// An empty grantResults means the request was interrupted, which is treated like a
				// denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingItemId);
				}
				// If the permission was denied then the action is simply not performed.
				return;
			}
		}
		// Request codes other than 2 go to the superclass.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
		// Supplies the layout holding the recycler and ad container that onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Alert users that the wallpaper is ready, when applicable
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a change started by this activity shows the toast, and clearing the flag keeps
			// later wallpaper changes made elsewhere silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

}
