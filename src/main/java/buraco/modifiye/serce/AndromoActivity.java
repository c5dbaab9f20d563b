package buraco.modifiye.serce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: sets the content view, the title, and the up arrow that leads to the
 * parent the manifest declares.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	// Each screen sets its own layout here; onCreate calls it before the subclass looks up views.
	protected abstract void setContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is set right after super.onCreate, since subclasses look up their views as
		// soon as this method returns.
		setContentView();

		ActionBar actionBar = getSupportActionBar();
		// The bar can be null, as under a theme without one; then no arrow is set.
		if (actionBar != null && isParentReachable())
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	// AppCompatActivity finds the manifest's parent for the up arrow; the parent is brought back
	// to the top of the task and this screen closes.
	@Override
	public void supportNavigateUpTo(Intent upIntent)
	{
		// CLEAR_TOP closes the screens above an existing parent instead of stacking a second copy
		// of it.
		startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	protected void setToolbarTitle(int titleResId)
	{
		setTitle(titleResId);
	}
}
