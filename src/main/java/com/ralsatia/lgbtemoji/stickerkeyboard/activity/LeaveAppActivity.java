/*
 * Reuses the delete dialog layout as a leave prompt. Its confirm button, relabelled yes, ends the
 * app's activities. Its cancel control opens AppControlActivity and closes this prompt.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsatia.lgbtemoji.stickerkeyboard.R;

/**
 * Asks whether to leave: yes closes the app, no goes back to the settings screen.
 */
public class LeaveAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_delete);
        ((TextView) findViewById(R.id.tv_delete_title)).setText(R.string.leave);
        Button yes = findViewById(R.id.btn_box_delete);
        yes.setText(R.string.yes);
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        yes.setOnClickListener(v -> finishAffinity());
        findViewById(R.id.tv_delete_cancel).setOnClickListener(v -> {
            startActivity(new Intent(this, AppControlActivity.class));
            finish();
        });
    }
}
