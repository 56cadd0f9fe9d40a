/*
 * Reuses the success dialog layout to explain how to use the keyboard. It retitles the layout and
 * relabels its button to open ChangeKbActivity.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;
import com.ralsatia.lgbtemoji.stickerkeyboard.createkeyboard.activity.ChangeKbActivity;

/**
 * How to turn the keyboard on, with the way to its setup screen.
 */
public class OnKeyboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_success);
        ((TextView) findViewById(R.id.tv_success_title)).setText(R.string.how_to_use);
        ((TextView) findViewById(R.id.tv_success_subtitle)).setText(R.string.keyboard_setup);
        Button setUp = findViewById(R.id.btn_box_success);
        setUp.setText(R.string.set_up);
        // This screen is not finished here, so it stays behind the setup screen and back returns
        // to it.
        setUp.setOnClickListener(v -> startActivity(new Intent(this, ChangeKbActivity.class)));
    }
}
