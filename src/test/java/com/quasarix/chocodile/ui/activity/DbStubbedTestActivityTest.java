package com.quasarix.chocodile.ui.activity;

import android.content.Intent;

import com.quasarix.chocodile.AppTest;
import com.quasarix.chocodile.TestSupport;
import com.quasarix.chocodile.ui.view.PinsCountCircleView;
import com.quasarix.taptalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DbStubbedTestActivityTest extends AppTest {

    @Test
    public void seededPinsShowOnTheMainScreen() {
        DbStubbedTestActivity seeder = Robolectric.buildActivity(DbStubbedTestActivity.class).setup().get();
        Intent next = shadowOf(seeder).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        PinsCountCircleView counter = (PinsCountCircleView) main.findViewById(R.id.main_pins_counter);
        TestSupport.await("three unread pins", () -> counter.getCounterValue() == 3);
    }
}
