/*
 * Fixes the string array and asset folder that PhotoContentActivity reads photos from.
 */
package buraco.modifiye.serce;

public class Gallery101638_Content extends PhotoContentActivity
{
	public Gallery101638_Content()
	{
		super(R.array.Gallery101638_photo_files, "Gallery101638/gallery_662517_182190_101638/");
	}
}
