package buraco.modifiye.serce;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the galleries and the launcher open.
 */
public class ActivityLauncher
{
	/**
	 * The single start point for screens; the intent is passed on unchanged.
	 */
	public static void launch(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}
