/*
 * Shows a grid of photo thumbnails from a string-array resource of asset names, and lets the user
 * open a photo, share it or set it as wallpaper from a long-press context menu. onCreate sizes the
 * thumbnails from the display and attaches ThumbnailAdapter. Each holder opens the content
 * activity on tap and builds the context menu, using the adapter position as the item id.
 * onContextItemSelected picks the action by group id. Wallpaper first checks storage permission,
 * keeps the position in pendingItemId and calls setAsWallpaper now or from
 * onRequestPermissionsResult. WallpaperReceiver clears wallpaperSetPending and shows a success
 * toast when the system reports a wallpaper change.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery101634 extends AndromoActivity
{
	/**
	 * Static, so every instance of this activity shares one helper; it is only used by
	 * isParentReachable.
	 */
	private static ActivityHelper navigator = new ActivityHelper();

	// Context menu actions enable/disable
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	/**
	 * Together with wallpaperEnabled, decides which context menu entries a holder adds and whether
	 * it registers a context menu listener at all.
	 */
	private boolean shareEnabled = true;

	// Permission request tracking
	int permissionRequestCode;

	// List item positions
	private int selectedPosition = RecyclerView.NO_POSITION;

	// Layout managers and adapters
	ThumbnailAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;

	// Controls
	protected RecyclerView recyclerView;

	/**
	 * -1 means not yet resolved; onCreate asks ThemeResolver only in that case.
	 */
	int themeColor = -1;
	/**
	 * Adapter position of the photo chosen for wallpaper, kept while the permission request is
	 * pending so the callback can finish the action.
	 */
	private int pendingItemId;
	/**
	 * True from a direct WallpaperManager write until the next wallpaper-changed broadcast; reset
	 * on IOException so a failed write gets no success toast.
	 */
	private boolean wallpaperSetPending = false;

	// Fields
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();

	/**
	 * Set in onCreate and read by every ThumbnailHolder to size its image, so holders must be
	 * created after onCreate has computed it.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;

	// 0 = list, 1 = grid
	private int layoutType = 1;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Item ids are adapter positions set in onCreateContextMenu, and group ids select the action:
	 * 1 wallpaper, 3 share, 2 consumed with no action; any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId == -1)
		{
			return super.onContextItemSelected(item);
		}
		else switch (item.getGroupId())
		{
			case 2:
				return true;
			case Menu.NONE:
			default:
			{
				return super.onContextItemSelected(item);
			}
			case 1:
				if (wallpaperEnabled)
				{
						// Code 2 must match the case in onRequestPermissionsResult;
						// PermissionRationaleListener reads this field when it asks again.
						permissionRequestCode = 2;
						pendingItemId = itemId;

						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							// This is true only after an earlier denial, so the explanation dialog
							// appears on a later attempt and its OK button asks again.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								// If the user has previously denied the permission, show an explanation.
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new PermissionRationaleListener(Gallery101634.this);
								android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Gallery101634.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
								dialog.show();
							}
							else
							{
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(Gallery101634.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						}
						else
						{
							// Permissions already granted
							setAsWallpaper(pendingItemId);
						}


				}
				// Returns true even when wallpaper is disabled, so group 1 never reaches the
				// superclass.
				return true;
			case 3:
				if (this.shareEnabled)
				{
						Intent share = null;

						if (this.shareEnabled)
						{
							share = new Intent (android.content.Intent.ACTION_SEND);
							share.setType("image/jpeg");

							// An empty entry in the photo file array gives "" here and leaves
							// share null, so no activity is started.
							String path = getAssetPath(itemId);
							if (path != "")
							{

								// To use this URI, there is a ContentProvider in the Manifest for FileAssetProvider
								share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://buraco.modifiye.serce.provider.FileAssetProvider/" + path));
								// Wrapping in a chooser makes the system show the app picker each
								// time instead of using a remembered default.
								share = Intent.createChooser(share, getString(R.string.share_using));
							}
							else
							{
								share = null;
							}

						}

						if (share != null)
						{
							startActivity(share);
						}


				}
				return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

		if (themeColor == -1)
		{
			themeColor = ThemeResolver.resolve(this);
		}
		setToolbarTitle(R.string.Gallery101634_activity_title);

		// Get the RecyclerView object from the layout defined in photo_index_main.xml
		recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			// Determine the average thumbnail size and column count
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// Starts from a third of the shorter side, then fits whole columns: on 1080x1920,
			// min(360, 640) = 360, 1080/360 = 3 columns, size stays 360; on 1000x1600, min(333,
			// 533) = 333, 1000/333 = 3, but 3 < 3.003 so 4 columns and size 1000/4 = 250.
			thumbnailSize = Math.min(width / 3, height / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// Rounds the column count up when the width is not an exact multiple; thumbnailSize is
			// then recomputed from the final count so the columns fill the width.
			if (columnCount < (double) display.getWidth() / thumbnailSize)
			{
				columnCount++;
			}

			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// layoutType is 1 as declared, so the grid and its spacing decoration are used; 0 or
			// any other value gives a single-column list.
			switch (layoutType)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter = new ThumbnailAdapter(this);
			if (layoutType == 1)
			{
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}

		// Runs whether or not the recycler view was found in the layout.
		AdLoader.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; an activity destroyed with a registered
		// receiver leaks it.
		this.unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				// An empty result array means the request was interrupted; like a denial, it
				// leaves the wallpaper unset and shows no message.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// permission was granted, yay!
					setAsWallpaper(pendingItemId);
				}
				break;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery101634_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isParentReachable()
	{
		return navigator.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	// Returns the asset path of the gallery photo at the given position, or "" if there is none.
	private String getAssetPath(int position)
	{
		// Indexes the photo_files array directly, while positions come from the adapter, which
		// reads photo_index_files, so both arrays need the same order and at least the same
		// length.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery101634_photo_files);
		return !"".equals(photoFiles[position]) ? "Gallery101634/gallery_662517_182190_101634/" + photoFiles[position] : "";
	}

	/**
	 * Sets the gallery photo at the given position as wallpaper, either directly or through a chooser.
	 *
	 * @param position
	 */
	private void setAsWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// The direct route is taken only below Gingerbread when WallpaperHelper does not
			// prefer a chooser; otherwise the photo is copied out and offered through
			// ACTION_ATTACH_DATA.
			if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.prefersChooser())
			{
				// Pre-Gingerbread: set the wallpaper directly from the asset stream.
				String path = getAssetPath(position);

				if (path != "")
				{
					try
					{
						// Set before the write because the wallpaper-changed broadcast can arrive
						// as soon as setStream finishes, and the receiver only toasts while this
						// is true.
						wallpaperSetPending = true;
						InputStream is = this.getResources().getAssets().open(path);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try
						{
							wm.setStream(is);
						}
						finally
						{
							// Closed in finally so the asset stream is released even when
							// setStream throws.
							is.close();
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (wallpaperEnabled)
			{
				// Copy the asset to Pictures and offer it through the ATTACH_DATA chooser.
				String path = getAssetPath(position);

				if (path != "")
				{
					// Other apps receiving the chooser intent cannot read this app's assets, so a
					// public copy named wallpaper is written first.
					Uri wallpaperPath = copyAssetToPictures(position, wallpaperEnabled);

					File f = new File(wallpaperPath.getPath());
					String attachPath = f.getAbsolutePath();
					// Looks up an existing MediaStore row for the copy's absolute path, so a file
					// already indexed is offered by its content URI.
					Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{attachPath}, null);
					Uri attachUri = null;
					if (c != null && c.moveToFirst())
					{
						int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
						attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (f.exists())
					{
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, attachPath);
						attachUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (c != null)
					{
						c.close();
					}

					if (attachUri != null)
					{
						Intent attachIntent = new Intent (Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(attachUri, "image/*");
						attachIntent.putExtra("mimeType", "image/*");

						attachIntent = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
						attachIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();
						try
						{
							// If no app handles the chooser intent, the fallback from
							// WallpaperHelper is shown when one exists; otherwise the asset is
							// written directly, with the same pending flag and failure toast as
							// the older-platform branch.
							startActivity(attachIntent);
						}
						catch (ActivityNotFoundException ex)
						{
							if (WallpaperHelper.hasFallback())
							{
								WallpaperHelper.showFallback(this);
							}
							else
							{
								// No chooser available, set the wallpaper directly
								try
								{
									if (path != "")
									{
										try
										{
											wallpaperSetPending = true;
											InputStream is = this.getResources().getAssets().open(path);
											WallpaperManager wm = WallpaperManager.getInstance(this);
											try
											{
												wm.setStream(is);
											}
											finally
											{
												is.close();
											}
											getActivityTitleForAnalytics();
										}
										catch (IOException e)
										{
											wallpaperSetPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException npe) {}
							}

						}
					}
				}

			}
		}
	}


	private Uri copyAssetToPictures(int position, boolean wallpaperMode)
	{
		String path = getAssetPath(position);

		Uri sourceUri = null;
		File destinationFile = null;
		Uri destinationUri = null;

		if (path != "")
		{
			sourceUri = Uri.parse(path);
			if (sourceUri != null)
			{
				// Get source data
				String filenameWithExtension = sourceUri.getLastPathSegment();
				// A name without a dot keeps the ".jpg" extension.
				String extension = filenameWithExtension.contains(".") ? filenameWithExtension.substring(filenameWithExtension.lastIndexOf(".")) : ".jpg";

				// Get destination directory
				String directoryPath = "";
				File storageDirectory;
				String filename = filenameWithExtension;

				// In wallpaper mode only the extension is kept: photo12.png becomes wallpaper.png,
				// or wallpaper1.png if that name is taken.
				if (wallpaperMode)
				{
					// Default to "wallpaper" than to make the user guess what their wallpaper is named.
					filename = "wallpaper";

					if (filenameWithExtension != null && filenameWithExtension.contains("."))
					{
						extension = filenameWithExtension.substring(filenameWithExtension.lastIndexOf("."));
					}
					else
					{
						extension = ".jpg";
					}
				}
				else if (filenameWithExtension == null || "".equals(filenameWithExtension))
				{
					// Default to "image"
					filename = "image";
					extension = ".jpg";
				}

				// getExternalStoragePublicDirectory exists from Froyo on; older builds build the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					storageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Modifiye Ser\u00e7e");
				}
				else
				{
					storageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Modifiye Ser\u00e7e");
				}

				if (!storageDirectory.exists())
				{
					// Creates any missing parent folders as well.
					storageDirectory.mkdirs();
				}

				directoryPath = storageDirectory.getAbsolutePath();

				if (directoryPath != null)
				{
					// findUniqueFileUri picks a name not yet present, so earlier copies are never
					// overwritten.
					destinationUri = Uri.parse(findUniqueFileUri(directoryPath, filename, extension));
				}

				if (destinationUri != null)
				{
					destinationFile = new File(destinationUri.getPath());
				}

				if (destinationFile != null)
				{
					try
					{
						// openFd needs the asset to be stored uncompressed in the package;
						// otherwise it throws an IOException, which lands in the catch below.
						AssetFileDescriptor input = getResources().getAssets().openFd(path);
						copyAssetToFile(input, destinationFile);

						// Tells the media scanner about the new file so that it is immediately available to the user.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
						sendBroadcast(scanIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// The partial copy is removed, so the caller finds no file to offer.
						destinationFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return destinationUri;
	}

	/**
	 * Streams the asset into the file in 8 KB chunks; any read, write or close failure is logged
	 * and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor input, File destinationFile) throws IOException
	{
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try
		{
			byte[] buf = new byte[8192];
			bis = new BufferedInputStream(input.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(destinationFile));
			int c;
			// read returns -1 at end of stream, and only c bytes are written because the last
			// chunk is usually short.
			while ((c = bis.read(buf)) != -1)
			{
				bos.write(buf, 0, c);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (bis != null)
				{
					bis.close();
				}
				if (bos != null)
				{
					// Closing flushes the output buffer, so a failed write of the last bytes can
					// surface only here.
					bos.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	// Appends a counter to the filename until no file with that name exists in the directory.
	private static String findUniqueFileUri(String path, String filename, String extension)
	{
		String originalFilename = filename;
		File f = new File(path, filename + extension);
		if (f != null)
		{
			int i = 0;
			// The counter is appended to the original name each time: with wallpaper.jpg and
			// wallpaper1.jpg present, i reaches 2 and the name becomes wallpaper2.jpg.
			while (f.exists())
			{
				filename = originalFilename + (++i);
				f = new File(path, filename + extension);
			}
		}

		return "file://" + path + File.separator + filename + extension;
	}


	/**
	 * Hears every wallpaper change while registered, but toasts only when this activity's direct
	 * write set the pending flag, and clears the flag so one write gives one toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{

		@Override
		public final void onReceive(final Context context, final Intent intent)
		{
			if (wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}

	}


	/**
	 * Adapter that shows the gallery thumbnails.
	 *
	 * Content is populated dynamically using a string resource array.
	 */
	public final class ThumbnailAdapter extends RecyclerView.Adapter
	{
		private Context context;
		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;

		Resources res = getResources();
		int photoFilesResId = R.array.Gallery101634_photo_index_files;
		/**
		 * Read once when the adapter is built; its length is the item count, and onBindViewHolder
		 * indexes it by position.
		 */
		String[] photoFiles = res.getStringArray(photoFilesResId);

		// Pass context or data to the constructor
		public ThumbnailAdapter(Context context)
		{
			this.context = context;

			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
		}

		// inner class to hold a reference to each item of RecyclerView
		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener,
				View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public ThumbnailHolder(View itemLayoutView)
			{
				super(itemLayoutView);

				itemLayoutView.setOnClickListener(this);
				// The listener is attached only when at least one action exists, so a long press
				// with both disabled opens no menu.
				if (wallpaperEnabled || shareEnabled)
				{
					itemLayoutView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) itemLayoutView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Makes every thumbnail a square of the size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v)
			{
				int position = getAdapterPosition();
				try
				{
					// NOTE: THIS RELIES ON PROPER NAMING OF THE CONTENT CLASS
					Class contentClass = Class.forName("buraco.modifiye.serce.Gallery101634_Content");
					Intent intent = new Intent(Gallery101634.this, contentClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The content screen receives the tapped position under index_position.
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery101634.this, intent);
				}
				catch (ClassNotFoundException e)
				{
				}

			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// Position is passed to action listeners as the item id
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled)
				{
					// Group ids 1 and 3 are the ones onContextItemSelected switches on.
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled)
				{
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}


			}
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{

			ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
			if (holder != null && holder.thumbnail != null)
			{
				String thumbnailAsset = "Gallery101634/gallery_662517_182190_101634/" + photoFiles[position];
				ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, thumbnailAsset);
				// The tag is set before the cache lookup and cleared only when a cached drawable
				// is shown at once; on a cache miss it stays on the view while loadTask is
				// pending.
				holder.thumbnail.setTag(thumbnailAsset);

				BitmapDrawable b = imageLoader.loadDrawable(thumbnailAsset, loadTask);
				if (b != null)
				{
					holder.thumbnail.setImageDrawable(b);
					holder.thumbnail.setTag(null);
				}

			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Inflating against the parent with attach false gives the item layout parameters
			// without adding it; RecyclerView adds it itself.
			View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemLayoutView);
		}

	}


}
