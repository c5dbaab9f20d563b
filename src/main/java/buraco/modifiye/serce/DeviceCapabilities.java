package buraco.modifiye.serce;

import android.os.Build;

/**
 * Facts about the device that change what the screens offer.
 */
public class DeviceCapabilities
{
	// Amazon's Kindle devices have a home screen that takes no wallpaper.
	public static boolean isWallpaperUnsupported()
	{
		// Both prefixes count, and only for this maker.
		return "Amazon".equals(Build.MANUFACTURER)
				&& (Build.MODEL.startsWith("Kindle") || Build.MODEL.startsWith("KF"));
	}
}
