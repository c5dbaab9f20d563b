package buraco.modifiye.serce;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Reads colours from the activity's theme.
 */
public class ThemeResolver
{
	// Returns the theme's primary colour (appcompat's colorPrimary).
	public static int resolve(Activity activity)
	{
		TypedValue value = new TypedValue();
		// Passing true resolves references, so value.data holds the colour itself.
		activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
		return value.data;
	}
}
