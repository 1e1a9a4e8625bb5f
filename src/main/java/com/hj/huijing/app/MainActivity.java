package com.hj.huijing.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hj.huijing.app.content.ContentActivity;
import com.hj.huijing.app.tube.TubeActivity;
import com.hj.huijing.app.tube.TubeCsjActivity;

import app.util.DeviceUtils;

/**
 * The main screen: one button for each of the short-video, mini-drama and drama-home screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_content).setOnClickListener(v -> startActivity(new Intent(this, ContentActivity.class)));
        findViewById(R.id.btn_tube).setOnClickListener(v -> open(TubeActivity.class));
        findViewById(R.id.btn_tube_csj).setOnClickListener(v -> open(TubeCsjActivity.class));
    }

    /** The drama screens get the device's Android id as the user id. */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen).putExtra("userId", DeviceUtils.getAndroidId(this)));
    }
}
