/*
 * Fixes the string array and asset folder that PhotoContentActivity reads photos from.
 */
package buraco.modifiye.serce;

public class Gallery101637_Content extends PhotoContentActivity
{
	public Gallery101637_Content()
	{
		super(R.array.Gallery101637_photo_files, "Gallery101637/gallery_662517_182190_101637/");
	}
}
