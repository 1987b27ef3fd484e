package com.mivorio.dev648834.app810021;

/** Told which photo of the index was tapped. */
public interface PhotoClickListener {
    /**
     * position is the photo's index in the grid.
     */
    void openDetail(int position);
}
