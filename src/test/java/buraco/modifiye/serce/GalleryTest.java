/*
 * Runs each scenario once per gallery, driving the screen through its public callbacks: clicks,
 * context menu items, permission results and broadcasts. The outcome is read from what the gallery
 * started, broadcast, inserted or toasted, and from files under Pictures. setUp clears the
 * recorded wallpaper bytes and makes AsyncTask work run on the calling thread, so loads finish
 * within idle(). Per-gallery resources and assets are found by prefixing the gallery name, as in
 * name + "_photo_files", so one body serves all six galleries.
 */
package buraco.modifiye.serce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * What each of the six galleries does, run as a user would: from the screen's own start.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = GalleryTest.ShadowWallpaper.class)
public class GalleryTest
{
	/** This Robolectric can't load WallpaperManager: the stand-in keeps what setStream got. */
	@Implements(WallpaperManager.class)
	public static class ShadowWallpaper
	{
		/**
		 * Static, because the gallery's WallpaperManager writes it and the test reads it
		 * afterwards; setUp resets it to null for each run.
		 */
		static byte[] stream;

		@Implementation
		protected static WallpaperManager getInstance(Context context)
		{
			// Creates the object without running WallpaperManager's constructor.
			return Shadow.newInstanceOf(WallpaperManager.class);
		}

		@Implementation
		protected void setStream(InputStream data) throws IOException
		{
			// Keeps every byte so a test can compare it with the asset.
			stream = readAll(data);
		}
	}

	/** Each gallery, with every photo_files entry empty as a loaded resource string is: equal to "", not the literal. */
	public static class Empty101634 extends Gallery101634 { @Override public Resources getResources() { return emptied(super.getResources()); } }
	/**
	 * Names matter: anEmptyPhotoEntry builds them as GalleryTest$Empty plus the gallery's digits.
	 */
	public static class Empty101635 extends Gallery101635 { @Override public Resources getResources() { return emptied(super.getResources()); } }
	public static class Empty101636 extends Gallery101636 { @Override public Resources getResources() { return emptied(super.getResources()); } }
	public static class Empty101637 extends Gallery101637 { @Override public Resources getResources() { return emptied(super.getResources()); } }
	public static class Empty101638 extends Gallery101638 { @Override public Resources getResources() { return emptied(super.getResources()); } }
	public static class Empty101639 extends Gallery101639 { @Override public Resources getResources() { return emptied(super.getResources()); } }

	/**
	 * A new Resources over the same assets, metrics and configuration, differing only in
	 * getStringArray.
	 */
	static Resources emptied(Resources base)
	{
		return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration())
		{
			@Override
			public String[] getStringArray(int id)
			{
				String[] array = super.getStringArray(id);
				// Only arrays named ..._photo_files are cleared; ..._photo_index_files does not
				// match, so the grid's thumbnails still load.
				if (getResourceEntryName(id).endsWith("_photo_files"))
				{
					Arrays.fill(array, new String(""));
				}
				return array;
			}
		};
	}

	/**
	 * Each run is labelled with its gallery name.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> galleries()
	{
		// Each row becomes the constructor's name argument.
		return Arrays.asList(new Object[][]{{"Gallery101634"}, {"Gallery101635"}, {"Gallery101636"},
				{"Gallery101637"}, {"Gallery101638"}, {"Gallery101639"}});
	}

	/**
	 * Prefix for the gallery's class, its resource names and its asset folder.
	 */
	private final String name;
	private Context context;

	public GalleryTest(String name)
	{
		this.name = name;
	}

	@Before
	public void setUp()
	{
		context = RuntimeEnvironment.getApplication();
		// The static field would otherwise carry bytes from an earlier run.
		ShadowWallpaper.stream = null;
		// Loads run at once, so that a test sees them finish.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void showsTitleAndOneLoadedSquareThumbnailPerIndexEntry()
	{
		Activity gallery = startGallery();

		// Title comes from the string resource <name>_activity_title.
		assertEquals(string("_activity_title"), gallery.getTitle().toString());
		String[] thumbnails = array("_photo_index_files");
		RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		// One cell per _photo_index_files entry.
		assertEquals(thumbnails.length, grid.getAdapter().getItemCount());
		for (int i = 0; i < thumbnails.length; i++)
		{
			ImageView thumbnail = (ImageView) cell(gallery, i).findViewById(R.id.thumbnail);
			// The loaders here clear a view's tag once they show its drawable, so null means the
			// thumbnail was set.
			assertNull(thumbnail.getTag());
			// sameAs compares pixels with a fresh decode of the same asset.
			assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().sameAs(decode(folder() + thumbnails[i])));
			assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
			// Checks for a real size, not just equal zeros or equal match_parent values.
			assertTrue(thumbnail.getLayoutParams().width > 0);
		}
		// The ad layout stays hidden.
		assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
	}

	@Test
	public void upLeadsToTheLauncher()
	{
		Activity gallery = startGallery();

		up(gallery);
		// Up from the gallery starts the launcher.
		assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapOpensThePhotoAtThatPositionAndUpLeadsBack() throws Exception
	{
		Activity gallery = startGallery();

		// Position 1 rather than 0, so that a default index would be caught.
		cell(gallery, 1).performClick();
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals("buraco.modifiye.serce." + name + "_Content", intent.getComponent().getClassName());
		// Default -1, so a missing extra fails instead of reading as 0.
		assertEquals(1, intent.getIntExtra("index_position", -1));

		// Builds the photo screen with the gallery's own intent, so its onCreate reads that
		// index_position.
		Activity content = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		// The decode runs inline, but its result is posted to the main looper; idle delivers it.
		idle();
		ImageView photo = (ImageView) content.findViewById(R.id.photo);
		String[] photos = array("_photo_files");
		assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(decode(folder() + photos[1])));
		// Makes the check above meaningful: photo 1 must differ from photo 0, or a wrong index
		// would still pass.
		assertFalse(decode(folder() + photos[1]).sameAs(decode(folder() + photos[0])));
		assertEquals(string("_activity_title"), content.getTitle().toString());

		up(content);
		// Up from a photo leads back to the gallery it belongs to.
		assertEquals("buraco.modifiye.serce." + name, shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressMenuSharesThePhotoThroughTheProvider() throws IOException
	{
		Activity gallery = startGallery();

		// Fills a menu the way a long press on cell 2 does.
		ContextMenuBuilder menu = contextMenu(gallery, 2);
		assertEquals(context.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
		assertEquals(2, menu.size());
		assertItem(menu.getItem(0), 1, R.string.photo_context_menu_wallpaper);
		// Wallpaper is group 1 and share group 3, in that order.
		assertItem(menu.getItem(1), 3, R.string.photo_context_menu_share);

		// True means the item was handled; the send is wrapped in a chooser.
		assertTrue(gallery.onContextItemSelected(menu.getItem(1)));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		String path = folder() + array("_photo_files")[2];
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// Provider authority plus asset path; FileAssetProvider strips the slash between them
		// again.
		assertEquals("content://buraco.modifiye.serce.provider.FileAssetProvider/" + path, stream.toString());
		// Reading the shared URI yields the asset's exact bytes.
		assertArrayEquals(asset(path), readAll(gallery.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void onAKindleTheMenuOffersShareAlone()
	{
		ShadowBuild.setManufacturer("Amazon");
		// Maker "Amazon" and a model starting "KF" make DeviceCapabilities.isWallpaperUnsupported
		// true.
		ShadowBuild.setModel("KFTT");
		Activity gallery = startGallery();

		ContextMenuBuilder menu = contextMenu(gallery, 0);
		assertEquals(1, menu.size());
		// The wallpaper item is left out; share keeps group 3.
		assertItem(menu.getItem(0), 3, R.string.photo_context_menu_share);
	}

	@Test
	public void wallpaperWithPermissionCopiesRegistersAndOffersTheSetAsChooser() throws IOException
	{
		// With the permission granted up front, the copy happens without a request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity gallery = startGallery();

		assertTrue(gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(0)));
		// The copy's path comes from the first broadcast, the media scan.
		File copy = scannedCopy();
		assertArrayEquals(asset(folder() + array("_photo_files")[1]), readAll(new FileInputStream(copy)));
		// The copy is registered in MediaStore under its file path.
		assertEquals(copy.getAbsolutePath(), shadowOf(context.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		Uri inserted = attach.getData();
		// The attached URI is the external images URI with the id the insert returned.
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(inserted)), inserted);
		assertEquals("image/*", attach.getType());

		gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(0));
		// A second set writes wallpaper1.jpg beside the first copy instead of replacing it.
		assertTrue(new File(copy.getParentFile(), "wallpaper1.jpg").exists());
	}

	@Test
	public void wallpaperWithoutPermissionAsksAndActsOnlyOnAGrant() throws IOException
	{
		Activity gallery = startGallery();

		gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(0));
		// Request code 2 is what onRequestPermissionsResult is answered with below.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
		// Drains any started activity so the later null check sees only what the results start.
		shadowOf(gallery).getNextStartedActivity();

		String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Empty results, as from a cancelled request, must do nothing; so must a denial.
		gallery.onRequestPermissionsResult(2, permissions, new int[0]);
		gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
		String[] written = pictures().list();
		// Pictures may not exist yet, in which case list() returns null.
		assertTrue(written == null || written.length == 0);
		assertNull(shadowOf(gallery).getNextStartedActivity());

		// A grant sets the photo chosen before, though another one is long-pressed in between.
		contextMenu(gallery, 2);
		// Only this grant acts, and on photo 1, which was chosen before the request.
		gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
		assertArrayEquals(asset(folder() + array("_photo_files")[1]), readAll(new FileInputStream(scannedCopy())));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void rationaleDialogRequestsThePermissionOnlyFromItsPositiveButton()
	{
		// With a rationale due, a dialog comes before any request.
		shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		Activity gallery = startGallery();

		gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Cancelling leaves no permission requested.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the button's click run.
		idle();
		// Only the positive button leads to the request, with code 2.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoSetAsScreenThePhotoGoesStraightToTheWallpaperAndOnlyThatChangeIsToasted() throws IOException
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With checkActivities on, starting an intent that no known activity resolves throws, so
		// no set-as screen can open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity gallery = startGallery();

		wallpaperChanged();
		// A wallpaper change the app did not cause shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(0));
		// The photo's bytes go straight to WallpaperManager.setStream.
		assertArrayEquals(asset(folder() + array("_photo_files")[1]), ShadowWallpaper.stream);
		wallpaperChanged();
		wallpaperChanged();
		// Two change broadcasts after one set give a single toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(context.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyPhotoEntryIsNeitherSetAsWallpaperNorShared()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// e.g. Gallery101636 starts GalleryTest$Empty101636.
		Activity gallery = start(GalleryTest.class.getName() + "$Empty" + name.substring("Gallery".length()));

		assertTrue(gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(0)));
		// Both items still report they were handled.
		assertTrue(gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(1)));
		assertNull(shadowOf(gallery).getNextStartedActivity());
		// No broadcast means no copy was scanned.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	private Activity startGallery()
	{
		return start("buraco.modifiye.serce." + name);
	}

	private static Activity start(String className)
	{
		try
		{
			// setup() takes the screen through create, start and resume; idle then delivers the
			// posted thumbnail loads.
			Activity gallery = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class)).setup().get();
			idle();
			return gallery;
		}
		catch (ClassNotFoundException e)
		{
			// A misnamed class fails the test instead of being skipped.
			throw new AssertionError(e);
		}
	}

	private static View cell(Activity gallery, int position)
	{
		// Works only for cells the RecyclerView has laid out; any other position returns null and
		// throws here.
		return ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
	}

	private static ContextMenuBuilder contextMenu(Activity gallery, int position)
	{
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		// Asks the cell's registered listener to fill the menu, as a long press would.
		cell(gallery, position).createContextMenu(menu);
		return menu;
	}

	private void assertItem(MenuItem item, int group, int title)
	{
		assertEquals(group, item.getGroupId());
		assertEquals(context.getString(title), item.getTitle().toString());
	}

	private static void up(Activity activity)
	{
		// Up arrives as the options item android.R.id.home; true means it was handled.
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
	}

	private void wallpaperChanged()
	{
		context.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Idle lets registered receivers run before the test checks.
		idle();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static File pictures()
	{
		// The public Pictures directory, where wallpaper copies are written.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	/** The first copy, as its scan broadcast names it: wallpaper.jpg in the app's folder under Pictures. */
	private static File scannedCopy()
	{
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		File copy = new File(scan.getData().getPath());
		assertEquals("wallpaper.jpg", copy.getName());
		// The copy sits one folder below Pictures.
		assertEquals(pictures().getAbsolutePath(), copy.getParentFile().getParentFile().getAbsolutePath());
		return copy;
	}

	private String folder()
	{
		// For Gallery101634 this is "Gallery101634/gallery_662517_182190_101634/", the folder its
		// Content class passes on.
		return name + "/gallery_662517_182190_" + name.substring("Gallery".length()) + "/";
	}

	private String string(String suffix)
	{
		// getIdentifier returns 0 for an unknown name, and getString then throws
		// Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name + suffix, "string", context.getPackageName()));
	}

	private String[] array(String suffix)
	{
		return context.getResources().getStringArray(context.getResources().getIdentifier(name + suffix, "array", context.getPackageName()));
	}

	private Bitmap decode(String path)
	{
		try
		{
			return BitmapFactory.decodeStream(context.getAssets().open(path));
		}
		catch (IOException e)
		{
			throw new AssertionError(e);
		}
	}

	private byte[] asset(String path) throws IOException
	{
		return readAll(context.getAssets().open(path));
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Copies in 8 KB chunks until read returns -1, then closes the stream.
		for (int n; (n = in.read(buffer)) != -1; )
		{
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
