/*
 * Fixes the string array and asset folder that PhotoContentActivity reads photos from.
 */
package buraco.modifiye.serce;

public class Gallery101635_Content extends PhotoContentActivity
{
	public Gallery101635_Content()
	{
		super(R.array.Gallery101635_photo_files, "Gallery101635/gallery_662517_182190_101635/");
	}
}
