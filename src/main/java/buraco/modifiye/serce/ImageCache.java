package buraco.modifiye.serce;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Process-wide cache of the decoded photos, keyed by asset path.
 */
public class ImageCache
{
	private static ImageCache instance;

	// Sized in kilobytes: an eighth of the memory the VM may use.
	private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8))
	{
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable drawable)
		{
			// This is the same unit as the maximum size, kilobytes; a bitmap under 1 KB counts as
			// zero.
			return drawable.getBitmap().getByteCount() / 1024;
		}
	};

	public static synchronized ImageCache getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ImageCache();
		}
		return instance;
	}

	// Returns the cached drawable, or null after starting the task that loads it.
	public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task)
	{
		BitmapDrawable drawable = drawables.get(assetPath);
		if (drawable == null)
		{
			// The task runs only on a miss; on a hit it is never executed.
			task.execute();
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable)
	{
		drawables.put(assetPath, drawable);
	}
}
