/*
 * Fixes the string array and asset folder that PhotoContentActivity reads photos from.
 */
package buraco.modifiye.serce;

public class Gallery101634_Content extends PhotoContentActivity
{
	public Gallery101634_Content()
	{
		super(R.array.Gallery101634_photo_files, "Gallery101634/gallery_662517_182190_101634/");
	}
}
