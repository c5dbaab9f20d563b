package buraco.modifiye.serce;

import android.app.Activity;
import android.content.Intent;

/**
 * How a wallpaper is set when the "set as" chooser is not the way.
 */
public class WallpaperHelper
{
	// Before API 9 the photo is written straight to WallpaperManager.
	public static boolean prefersChooser()
	{
		return false;
	}

	// No other wallpaper screen is known, so the direct write is the fallback.
	public static boolean hasFallback()
	{
		return false;
	}

	public static void showFallback(Activity activity)
	{
		// This hands off to any screen handling ACTION_SET_WALLPAPER; no photo goes with it.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
