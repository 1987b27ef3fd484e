/*
 * ViewPager built from layout attributes; it only adds a package-visible page change listener
 * field, unset here.
 */
package com.mivorio.dev648834.app810021;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager of photo pages. */
public class PhotoViewPager extends ViewPager {
    ViewPager.OnPageChangeListener pageChangeListener;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
