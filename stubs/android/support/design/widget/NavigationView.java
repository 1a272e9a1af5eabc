package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the design library's NavigationView (not served): the app uses it only as the
 * drawer's container, so it is a plain FrameLayout that takes the touches falling on it.
 */
public class NavigationView extends FrameLayout {

    public NavigationView(Context context, AttributeSet attrs) {
        // No menu or header is inflated here, unlike the design library's NavigationView.
        super(context, attrs);
        setClickable(true);
    }
}
