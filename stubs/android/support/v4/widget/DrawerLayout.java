package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout (support-v4 r7 lacks it): a FrameLayout whose
 * drawer children (those with a layout_gravity, laid out after the content) start hidden and are
 * shown over the content by openDrawer and hidden by closeDrawer.
 */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                child.setVisibility(View.GONE);
            }
        }
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(View drawer) {
        // This shows any view at once, whereas DrawerLayout slides the drawer in and throws for a
        // view that is not a drawer.
        drawer.setVisibility(View.VISIBLE);
    }

    public void closeDrawer(View drawer) {
        drawer.setVisibility(View.GONE);
    }
}
