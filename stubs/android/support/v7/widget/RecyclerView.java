// Stand-in for the support library's RecyclerView, which no registry serves. It lays out and
// recycles item views on the platform's GridView: the layout manager sets the column count, the
// adapter's view holders are kept on their item views and bound again when a view is reused, and
// item decorations pad each cell.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Cells are laid out by the grid, which sizes rows from their views either way.
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        this.decorations.add(decoration);
    }

    public void setAdapter(final Adapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    // The library adds itemView as its own child; here each item view is wrapped
                    // in a FrameLayout cell.
                    FrameLayout cell = new FrameLayout(parent.getContext());
                    holder = adapter.onCreateViewHolder(cell, 0);
                    cell.addView(holder.itemView);
                    cell.setTag(holder);
                    convertView = cell;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                for (ItemDecoration decoration : RecyclerView.this.decorations) {
                    Rect itemOffsets = new Rect();
                    decoration.getItemOffsets(itemOffsets, holder.itemView, RecyclerView.this);
                    offsets.left += itemOffsets.left;
                    offsets.top += itemOffsets.top;
                    offsets.right += itemOffsets.right;
                    offsets.bottom += itemOffsets.bottom;
                }
                // The library places offsets outside the item view; here they pad the cell.
                convertView.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return convertView;
            }
        });
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position this holder was last bound to. */
        public final int getAdapterPosition() {
            return this.position;
        }
    }

    public abstract static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
