package buraco.modifiye.serce;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo of a gallery, the photo_files entry at the intent's index_position. Each
 * gallery's Gallery1016xx_Content names its array and asset folder; its title is the gallery's.
 */
public abstract class PhotoContentActivity extends AndromoActivity
{
	private final int photoFilesResId;
	private final String assetFolder;

	protected PhotoContentActivity(int photoFilesResId, String assetFolder)
	{
		this.photoFilesResId = photoFilesResId;
		this.assetFolder = assetFolder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate sets the layout, so R.id.photo exists below.
		super.onCreate(savedInstanceState);

		ImageView photo = (ImageView) findViewById(R.id.photo);
		// A missing extra shows the first photo; an index past the array throws.
		int position = getIntent().getIntExtra("index_position", 0);
		String assetPath = assetFolder + getResources().getStringArray(photoFilesResId)[position];
		// The tag is set before loading, so a load finishing later knows the view still wants this
		// path.
		photo.setTag(assetPath);
		BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
		if (drawable != null)
		{
			photo.setImageDrawable(drawable);
			// A cache hit leaves no load pending, so the tag is cleared at once.
			photo.setTag(null);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getTitle().toString();
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	// The parent, a gallery, lists photos rather than screens.
	@Override
	public String[] getParentClassNamesArray()
	{
		return new String[0];
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		return new ActivityHelper().isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_content);
	}
}
