/*
 * Checks the edge cases the gallery behaviour rests on: the Kindle test needs both maker and model
 * prefix, and the up arrow needs both the style and a manifest parent. It also checks that a
 * finished load is cached but shown only in a view whose tag still names its path, and that the
 * provider answers an unknown asset path with FileNotFoundException.
 */
package buraco.modifiye.serce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileNotFoundException;

/**
 * The rules that the galleries' actions rest on, at their edges.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	/**
	 * The application context, shared by the cache, the loaders and the resolver.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void onlyAmazonKindlesTakeNoWallpaper()
	{
		ShadowBuild.setManufacturer("Amazon");
		// "Kindle Fire" starts with "Kindle", so it counts.
		ShadowBuild.setModel("Kindle Fire");
		assertTrue(DeviceCapabilities.isWallpaperUnsupported());
		// Amazon, but neither prefix matches, so the wallpaper stays offered.
		ShadowBuild.setModel("AFTMM");
		assertFalse(DeviceCapabilities.isWallpaperUnsupported());
		ShadowBuild.setManufacturer("Other");
		ShadowBuild.setModel("KFTT");
		// The "KF" prefix alone is not enough without the maker.
		assertFalse(DeviceCapabilities.isWallpaperUnsupported());
	}

	@Test
	public void upArrowNeedsTheMaterialStyleAndAParentInTheManifest()
	{
		Gallery101634 gallery = Robolectric.setupActivity(Gallery101634.class);
		// The gallery has a manifest parent; any style but "material" still yields false.
		assertTrue(new ActivityHelper().isParentReachable(gallery, "material"));
		assertFalse(new ActivityHelper().isParentReachable(gallery, "holo"));
		// The launcher has no parent, so even "material" yields false.
		assertFalse(new ActivityHelper().isParentReachable(Robolectric.setupActivity(MainActivity.class), "material"));
	}

	@Test
	public void aLoadShowsItsPhotoOnlyInAViewStillWaitingForIt()
	{
		// Runs the decode inline, so only the posted result waits for idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String path = "Gallery101636/gallery_662517_182190_101636/photo_3.jpg";
		ImageView recycled = new ImageView(context);
		// The tag names another path, as for a recycled view now waiting for something else.
		recycled.setTag("another photo");
		// Null means nothing was cached and the load has started.
		assertNull(ImageCache.getInstance(context).loadDrawable(path, new ImageLoadTask(recycled, path)));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(recycled.getDrawable());
		// The view keeps both its empty image and its tag.
		assertEquals("another photo", recycled.getTag());

		// The photo is cached all the same, and the next view gets it at once.
		assertNotNull(ImageCache.getInstance(context).loadDrawable(path, new ImageLoadTask(new ImageView(context), path)));
	}

	@Test
	public void theProviderRefusesAPathThatNamesNoAsset() throws Exception
	{
		try
		{
			// No such asset, so openFd's IOException arrives as FileNotFoundException.
			context.getContentResolver().openInputStream(Uri.parse("content://buraco.modifiye.serce.provider.FileAssetProvider/Gallery101634/none.jpg"));
			// Opening must not succeed.
			fail();
		}
		catch (FileNotFoundException expected)
		{
		}
	}
}
