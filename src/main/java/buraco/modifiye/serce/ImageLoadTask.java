package buraco.modifiye.serce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread, caches it, and shows it in the view that asked for it.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	private final ImageView view;
	private final String assetPath;
	private final Context context;

	public ImageLoadTask(ImageView view, String assetPath)
	{
		this.view = view;
		this.assetPath = assetPath;
		this.context = view.getContext().getApplicationContext();
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params)
	{
		try
		{
			InputStream in = context.getAssets().open(assetPath);
			try
			{
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// decodeStream gives null for data it cannot decode, which counts as no image.
				return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
			}
			finally
			{
				// The stream is closed even when decoding throws.
				in.close();
			}
		}
		catch (IOException e)
		{
			// A missing or unreadable asset is logged and leaves the view as it was.
			Log.w("ImageLoadTask", "cannot load " + assetPath, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable)
	{
		// Nothing is cached on failure, so a later request tries again.
		if (drawable == null)
		{
			return;
		}
		ImageCache.getInstance(context).put(assetPath, drawable);
		// A recycled view now waits for another path, or for none; it keeps what it shows.
		if (assetPath.equals(view.getTag()))
		{
			view.setImageDrawable(drawable);
			// With the tag cleared, the view no longer counts as waiting for this path.
			view.setTag(null);
		}
	}
}
