/*
 * Builds the activity under Robolectric, checks the corner sizes on the shape models of its two
 * cards against dp values scaled by density, and checks that the back view finishes the activity.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AaaActivityTest {
    @Test
    public void showsRoundedCardsAndBackCloses() {
        AaaActivity activity = Robolectric.buildActivity(AaaActivity.class).setup().get();
        float dp = activity.getResources().getDisplayMetrics().density;
        ShapeAppearanceModel header = activity.binding.cardOne.getShapeAppearanceModel();
        ShapeAppearanceModel card = activity.binding.cardTwo.getShapeAppearanceModel();
        // Corner sizes come back in pixels, so each dp value is multiplied by the density and
        // compared with a tolerance of 1 px.
        assertEquals(18 * dp, header.getTopLeftCornerSize().getCornerSize(new RectF()), 1);
        // The bottom-left corner of the header is square, so its size must be exactly zero.
        assertEquals(0, header.getBottomLeftCornerSize().getCornerSize(new RectF()), 0);
        assertEquals(24 * dp, card.getBottomRightCornerSize().getCornerSize(new RectF()), 1);
        assertFalse(activity.isFinishing());
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
