/* Stands in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar), which the registry doesn't serve. */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
