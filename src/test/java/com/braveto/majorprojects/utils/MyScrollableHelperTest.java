/*
 * Checks that MyScrollableHelper.isTop is false when the current scrollable container is a plain
 * View that can still scroll up.
 */
package com.braveto.majorprojects.utils;

import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyScrollableHelperTest {

    @Test
    public void aScrolledDownViewThatIsNoFindRecyclerViewIsNotAtTheTop() {
        final View scrolledDown = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean canScrollVertically(int direction) {
                // Answering true for every direction means the view can still scroll up, so it is
                // not at its top.
                return true;
            }
        };
        MyScrollableHelper helper = new MyScrollableHelper();
        // The container is supplied as a lambda that returns the view.
        helper.setCurrentScrollableContainer(() -> scrolledDown);
        assertFalse(helper.isTop());
    }
}
