/*
 * Checks that the launcher lists six galleries by title in order and that tapping one starts that
 * gallery's class.
 */
package buraco.modifiye.serce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
	@Test
	public void listsTheSixGalleriesByTitleAndOpensTheTappedOne()
	{
		MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);

		assertEquals(6, list.getCount());
		for (int i = 0; i < 6; i++)
		{
			// For i = 1 this looks up Gallery101635_activity_title.
			int title = launcher.getResources().getIdentifier("Gallery1016" + (34 + i) + "_activity_title", "string", launcher.getPackageName());
			assertEquals(launcher.getString(title), list.getItemAtPosition(i));
		}

		shadowOf(list).performItemClick(1);
		// Position 1 must start the second gallery, Gallery101635.
		assertEquals(Gallery101635.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
