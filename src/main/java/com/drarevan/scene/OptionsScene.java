/*
 * Builds the volume screen from fixed images and one slider for each preference key, music first
 * and effects second. Each knob starts at its saved fraction. On qualifying touches its handler
 * clamps the touch x to the track, turns it back into a fraction from 0 to 1, passes that to one
 * of two engine calls chosen by the key, and commits it at once, so the next visit opens at the
 * same spot. Back goes to the main menu scene that LevelNavigator holds.
 */
package com.drarevan.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarevan.manager.LevelNavigator;

/**
 * Sound options: sliders for the music and effects volumes, saved in prefs "sound".
 */
public final class OptionsScene extends BaseScene {
    /**
     * The 400-unit track maps volume linearly: 0 sits at 450, the music default of 0.25 at 550,
     * and full volume at 850.
     */
    static final float SLIDER_LEFT = 450;
    static final float SLIDER_RIGHT = 850;

    final SharedPreferences prefs = resourcesManager.activity.getSharedPreferences("sound", Context.MODE_PRIVATE);

    public OptionsScene() {
        c(new org.andengine.c.e.e(600, 352, 1200, 704, resourcesManager.backgroundRegion, vbom));
        c(new org.andengine.c.e.e(600, 352, resourcesManager.soundAdjustScreenRegion, vbom));
        c(new org.andengine.c.e.e(350, 420, resourcesManager.menuSoundRegion, vbom));
        c(new org.andengine.c.e.f(350, 280, resourcesManager.menuEffectsRegion, vbom));
        addSlider(420, "sound_music", prefs.getFloat("sound_music", 0.25f));
        addSlider(280, "sound_effects", prefs.getFloat("sound_effects", 1.0f));
        aL = true;
    }

    private void addSlider(float y, final String key, float volume) {
        org.andengine.c.e.c knob = new org.andengine.c.e.c(SLIDER_LEFT + volume * (SLIDER_RIGHT - SLIDER_LEFT), y, resourcesManager.sliderButtonRegion, vbom) {
            @Override
            public boolean a(org.andengine.e.b.a_2 event, float x, float y) {
                super.a(event, x, y);
                if (event.e() || event.g()) {
                    // Clamping keeps the fraction inside 0 to 1 even when the finger leaves the
                    // track; a touch at x 700 gives (700 - 450) / 400 = 0.625.
                    float left = Math.max(SLIDER_LEFT, Math.min(SLIDER_RIGHT, event.a()));
                    b(left);
                    float value = (left - SLIDER_LEFT) / (SLIDER_RIGHT - SLIDER_LEFT);
                    if (key.equals("sound_music")) {
                        resourcesManager.engine.d().a(value);
                    } else {
                        resourcesManager.engine.c().a(value);
                    }
                    prefs.edit().putFloat(key, value).commit();
                }
                return true;
            }
        };
        c(new org.andengine.c.b.b((SLIDER_LEFT + SLIDER_RIGHT) / 2, y, SLIDER_RIGHT - SLIDER_LEFT, 8, vbom));
        c(knob);
        a(knob);
    }

    @Override
    public void onBackKeyPressed() {
        LevelNavigator.getInstance().setScene(LevelNavigator.getInstance().mainMenuScene);
    }
}
