package com.drarevan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: starts the game, runs the clock past the loading timer and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        GameRun.start();
        // The screen is printed to standard output, and nothing is asserted.
        System.out.println(GameRun.screen());
    }
}
