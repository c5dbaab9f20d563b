package buraco.modifiye.serce;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves an even gap of about one dp between grid cells, half of it on each side of a cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	private final int spacing;

	public GridSpacingDecoration(Context context)
	{
		// Half the density, rounded, and never under one pixel: density 3.0 gives 2 px per side,
		// so 4 px between cells.
		spacing = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
