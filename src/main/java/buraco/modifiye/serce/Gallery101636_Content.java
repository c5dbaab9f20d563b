/*
 * Fixes the string array and asset folder that PhotoContentActivity reads photos from.
 */
package buraco.modifiye.serce;

public class Gallery101636_Content extends PhotoContentActivity
{
	public Gallery101636_Content()
	{
		super(R.array.Gallery101636_photo_files, "Gallery101636/gallery_662517_182190_101636/");
	}
}
