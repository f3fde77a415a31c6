package com.quasarix.chocodile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quasarix.chocodile.App;

/**
 * Receives the app's VIEW links and hands each one to MainActivity as its intent data.
 */
public class SchemeHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.inject(this);

        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(getIntent().getData());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
