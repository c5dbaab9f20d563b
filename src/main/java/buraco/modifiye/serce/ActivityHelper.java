package buraco.modifiye.serce;

import android.app.Activity;
import android.support.v4.app.NavUtils;

/**
 * Decides whether a screen shows the up arrow.
 */
public class ActivityHelper
{
	// True for the "material" style, which has the up arrow, when the manifest names a parent.
	public boolean isParentReachable(Activity activity, String style)
	{
		// A null parent name means the manifest declares none, so no arrow in any style.
		return "material".equals(style) && NavUtils.getParentActivityName(activity) != null;
	}
}
