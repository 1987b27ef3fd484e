// Stand-in for the support library's GridLayoutManager (see RecyclerView here): the given number
// of columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        // The library rejects a spanCount below 1; this stub does not.
        super(spanCount);
    }
}
