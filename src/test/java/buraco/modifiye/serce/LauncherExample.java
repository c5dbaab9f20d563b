/*
 * Starts the launcher, takes its ListView as the only child of the content frame, and prints the
 * title and each listed entry.
 */
package buraco.modifiye.serce;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: starts the app's launcher under Robolectric and prints what it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample
{
	@Test
	public void printTheGalleries()
	{
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		// MainActivity sets a bare ListView as its content, so it is the frame's first child.
		ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println(launcher.getTitle() + ":");
		for (int i = 0; i < list.getCount(); i++)
		{
			System.out.println("  " + list.getItemAtPosition(i));
		}
	}
}
