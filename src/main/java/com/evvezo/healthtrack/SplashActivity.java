package com.evvezo.healthtrack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evvezo.healthtrack.ui.MainActivity;

/**
 * Shows the logo for four seconds, then hands off to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Animation
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_anim);

        // Initialize
        final ImageView imageView = findViewById(R.id.iv_health);
        imageView.startAnimation(fadeOutAnimation);

        // Delay for switching icon.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Set back the proper image.
                ImageView imageView = findViewById(R.id.iv_health);
                imageView.setBackgroundResource(R.color.white);
                imageView.setImageResource(R.drawable.health_logo3);

                //Animation
                Animation fadeInAnimation = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.fade_in_anim);

                // Start animation.
                imageView.startAnimation(fadeInAnimation);
            }
        }, 2000);

        // Delay for moving to MainActivity
        handler.postDelayed(new Runnable() {
            public void run() {
                goToMainActivity();
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        // Back or a rotation destroys the splash: its pending steps go with it, so the home opens
        // only from the splash that is still showing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void goToMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

}
