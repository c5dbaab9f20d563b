/*
 * Builds the launcher list from the class names in activity_000_classes, showing each one's
 * manifest label, and starts the class at the tapped position.
 */
package buraco.modifiye.serce;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the galleries of activity_000_classes by their titles; a tap opens one.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Kept so onItemClick can map a list position back to its class; titles[i] always belongs to
	 * classNames[i].
	 */
	private String[] classNames;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		classNames = getResources().getStringArray(R.array.activity_000_classes);
		String[] titles = new String[classNames.length];
		PackageManager packageManager = getPackageManager();
		for (int i = 0; i < classNames.length; i++)
		{
			// The title is the gallery's label in the manifest.
			try
			{
				// Looks the class up as a component of this package and loads its label.
				titles[i] = packageManager.getActivityInfo(new ComponentName(this, classNames[i]), 0).loadLabel(packageManager).toString();
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// A class the package manager doesn't know is listed by its class name instead.
				titles[i] = classNames[i];
			}
		}

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
		// The list is the whole content view, so tests find it as the only child of
		// android.R.id.content.
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The intent names the class directly; position 1 opens the second entry.
		ActivityLauncher.launch(this, new Intent().setClassName(this, classNames[position]));
	}
}
