/*
 * Fixes the string array and asset folder that PhotoContentActivity reads photos from.
 */
package buraco.modifiye.serce;

public class Gallery101639_Content extends PhotoContentActivity
{
	public Gallery101639_Content()
	{
		super(R.array.Gallery101639_photo_files, "Gallery101639/gallery_662517_182190_101639/");
	}
}
