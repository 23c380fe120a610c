/*
 * Moves the splash screen's main-looper clock in two-second steps to check its timeline. At the
 * start the logo is fading out. By two seconds it has a white background and a new image and is
 * fading in. By four seconds the home has been started and the splash is finishing.
 */
package com.evvezo.healthtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.evvezo.healthtrack.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.setDb(null);
    }

    /** The alpha an animation starts from: 1 fades out, 0 fades in. */
    private static float startAlpha(Animation animation) {
        // Samples the animation at its own start time, so the alpha is its start value whatever
        // the clock says.
        Transformation transformation = new Transformation();
        animation.setStartTime(0);
        animation.getTransformation(0, transformation);
        return transformation.getAlpha();
    }

    @Test
    public void fadesTheLogoOutThenInAndOpensTheHomeAfterFourSeconds() {
        // The shadow's own animation runner moves the clock on; the real one leaves it.
        ShadowView.setUseRealViewAnimations(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView logo = splash.findViewById(R.id.iv_health);
        assertEquals(1f, startAlpha(logo.getAnimation()), 0f);
        // No background until the switch at two seconds.
        assertNull(logo.getBackground());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, startAlpha(logo.getAnimation()), 0f);
        assertEquals(splash.getResources().getColor(R.color.white), ((ColorDrawable) logo.getBackground()).getColor());
        assertEquals(R.drawable.health_logo3, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // At two seconds nothing has been started and the splash is still open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has started the home.
        assertTrue(splash.isFinishing());
    }
}
