package buraco.modifiye.serce;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not served here: no ad is loaded, and the ad area stays
 * empty and hidden.
 */
public class AdLoader
{
	public static void load(Activity activity, LinearLayout adLayout)
	{
		adLayout.setVisibility(View.GONE);
	}
}
