/*
 * Eagerly created singleton that every scene holds (BaseScene reads it at construction); it
 * carries the engine, activity, camera, shared game flags and the loaded fonts, textures, music
 * and sounds. prepareManager must run before any scene is built, because BaseScene copies
 * vertexBufferObjectManager into a final field and loadLevelAssets uses engine and activity. The
 * level atlas works as a load/release pair: loadLevelAssets builds it once and does nothing while
 * it exists, and releaseLevelAssets drops it so the next level start builds it again.
 * LevelNavigator writes worldId, levelCompleted and worldMapScene as the player moves between map
 * and levels.
 */
package com.drarevan.manager;

import com.drarevan.GameActivity;
import com.drarevan.scene.WorldMapScene;
import com.drarevan.store.GameScene;
import com.drarevan.store.StoreScene;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the engine, the camera, the loaded resources and the game's state, shared by every scene.
 */
public final class GameManager {

    /** Told when coins were granted outside the running scene. */
    public interface CoinsListener {
        void onCoinsChanged();
    }

    /** A banner ad that can be shown again. */
    public interface BannerAd {
        void g();
    }

    /**
     * Built when the class loads, so getInstance never returns null, though its fields stay null
     * or zero until something assigns them.
     */
    private static final GameManager INSTANCE = new GameManager();

    public boolean isTestBuild = false;

    /**
     * engine, activity, camera and vertexBufferObjectManager are assigned only by prepareManager.
     */
    public org.andengine.b.a_2 engine;
    public GameActivity activity;
    public org.andengine.b.a.a_2 camera;
    public org.andengine.opengl.d.e vertexBufferObjectManager;
    public GoogleApiClient googleApiClient;
    /**
     * Copied from the camera once in prepareManager and not kept in step with it afterwards.
     */
    public float screenWidth;
    public float screenHeight;

    /**
     * World the map shows; set by openLevelSelect and restartLevel, and read by the main menu's
     * play button to reopen that world.
     */
    public int worldId;
    public int currentChapter;
    public boolean sceneTransitioning;
    /**
     * Reset to false by every restartLevel, so each new GameScene starts uncompleted.
     */
    public boolean levelCompleted;
    public boolean tutorialActive;
    public boolean gamePaused;
    public boolean rateDismissed;
    /**
     * When true, VideoAds tries this network before the others.
     */
    public boolean adColonyReady;
    public boolean storeOpen;
    public boolean bannerShown;
    public BannerAd bannerAd;
    public GameScene gameScene;
    /**
     * May be null; coinsListener then does nothing.
     */
    public StoreScene storeScene;
    /**
     * At most one map exists: the navigator disposes the old one before creating another, and
     * restartLevel disposes it and sets it to null.
     */
    public WorldMapScene worldMapScene;

    // The open store registers itself as storeScene; coins granted elsewhere refresh its label.
    public CoinsListener coinsListener = new CoinsListener() {
        @Override
        public void onCoinsChanged() {
            if (storeScene != null) {
                storeScene.updateCoinLabel();
            }
        }
    };

    public org.andengine.opengl.a.a loadingFont;
    public org.andengine.opengl.a.a font;
    public org.andengine.opengl.a.a smallFont;
    public org.andengine.opengl.a.a plainFont;

    public org.andengine.opengl.c.a.a.a_2 splashTextureAtlas;
    public org.andengine.opengl.c.c.b splashRegion;
    public org.andengine.opengl.c.a.a.c loadingTextureAtlas;
    public org.andengine.opengl.c.c.b backgroundRegion;
    public org.andengine.opengl.c.c.b loadingBackgroundRegion;
    public org.andengine.opengl.c.a.a.c menuTextureAtlas;
    public org.andengine.opengl.c.c.b soundAdjustScreenRegion;
    public org.andengine.opengl.c.c.b playBigRegion;
    public org.andengine.opengl.c.c.b menuExitRegion;
    public org.andengine.opengl.c.c.c menuEffectsRegion;
    public org.andengine.opengl.c.c.b menuSoundRegion;
    public org.andengine.opengl.c.c.c sliderButtonRegion;
    public org.andengine.opengl.c.a.a.c buttonsTextureAtlas;
    public org.andengine.opengl.c.c.c confirmButtonRegion;
    public org.andengine.opengl.c.c.c cancelButtonRegion;
    public org.andengine.opengl.c.c.c achievementsButtonRegion;
    public org.andengine.opengl.c.c.c leaderboardsButtonRegion;
    public org.andengine.opengl.c.c.c storeButtonRegion;
    public org.andengine.opengl.c.c.c storeSmallButtonRegion;
    public org.andengine.opengl.c.c.c storeIconsRegion;
    public org.andengine.opengl.c.c.c buyButtonRegion;
    public org.andengine.opengl.c.a.a.c levelTextureAtlas;
    /**
     * These four are filled only by loadLevelAssets and become stale once releaseLevelAssets drops
     * their atlas.
     */
    public org.andengine.opengl.c.c.c retryTexture;
    public org.andengine.opengl.c.c.c levelSelectTexture;
    public org.andengine.opengl.c.c.c nextLevelTexture;
    public org.andengine.opengl.c.c.c starTexture;

    /**
     * May stay null; MainMenuScene checks menuMusic before using it.
     */
    public org.andengine.a.b.a_2 menuMusic;
    public org.andengine.a.b.a_2 world1Music;
    public org.andengine.a.b.a_2 castleMusic;
    public org.andengine.a.b.a_2 bossMusic;
    public org.andengine.a.b.a_2 cloudsBonusMusic;
    public org.andengine.a.b.a_2 waterBonusMusic;
    public org.andengine.a.b.a_2 undergroundBonusMusic;
    public org.andengine.a.b.a_2 starBonusMusic;

    /**
     * BaseScene's buttons check clickSound for null, so they work before sounds load.
     */
    public org.andengine.a.c.a clickSound;
    public org.andengine.a.c.a coinSound;
    public org.andengine.a.c.a jumpSound;
    public org.andengine.a.c.a jumpWaterSound;
    public org.andengine.a.c.a mushroomAppearSound;
    public org.andengine.a.c.a mushroomCatchSound;
    public org.andengine.a.c.a pipeEnterSound;
    public org.andengine.a.c.a trampolineSound;
    public org.andengine.a.c.a trampolineJumpSound;
    public org.andengine.a.c.a gameOverSound;
    public org.andengine.a.c.a hitBlockSound;
    public org.andengine.a.c.a blockDestroyedSound;
    public org.andengine.a.c.a playerDecreaseSound;
    public org.andengine.a.c.a shotSound;
    public org.andengine.a.c.a killedByBulletSound;
    public org.andengine.a.c.a levelClearSound;
    public org.andengine.a.c.a flagDownSound;
    public org.andengine.a.c.a diamondSound;
    public org.andengine.a.c.a iceBlockSound;
    public org.andengine.a.c.a slidingBounceSound;
    public org.andengine.a.c.a fallingBlockSound;
    public org.andengine.a.c.a balloonSound;
    public org.andengine.a.c.a birdStoneSound;
    public org.andengine.a.c.a explosionSound;
    public org.andengine.a.c.a ghostSound;
    public org.andengine.a.c.a flyingFishSound;
    public org.andengine.a.c.a highScoreSound;
    public org.andengine.a.c.a runningTimeSound;
    public org.andengine.a.c.a snowmanSound;
    public org.andengine.a.c.a bossGroundSound;

    public static GameManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call overwrites the previous values, and the screen size is taken from this camera at
     * this moment.
     */
    public static void prepareManager(org.andengine.b.a_2 engine, GameActivity activity, org.andengine.b.a.a_2 camera, org.andengine.opengl.d.e vbom) {
        INSTANCE.engine = engine;
        INSTANCE.activity = activity;
        INSTANCE.camera = camera;
        INSTANCE.vertexBufferObjectManager = vbom;
        INSTANCE.screenWidth = camera.getWidth();
        INSTANCE.screenHeight = camera.getHeight();
    }

    /** Loads the level-complete buttons and the star (tile 0 lit, tile 1 dim) when a level starts. */
    public void loadLevelAssets() {
        // Makes repeated level starts cheap: the atlas is only built while the field is null.
        if (levelTextureAtlas != null) {
            return;
        }
        levelTextureAtlas = new org.andengine.opengl.c.a.a.c(engine.i, 1024, 256, org.andengine.opengl.c.f.b);
        org.andengine.opengl.c.a.a.b.a("gfx/");
        retryTexture = org.andengine.opengl.c.a.a.b.a(levelTextureAtlas, activity, "retry_button.png", 2, 1);
        levelSelectTexture = org.andengine.opengl.c.a.a.b.a(levelTextureAtlas, activity, "levels_button.png", 2, 1);
        nextLevelTexture = org.andengine.opengl.c.a.a.b.a(levelTextureAtlas, activity, "next_button.png", 2, 1);
        starTexture = org.andengine.opengl.c.a.a.b.a(levelTextureAtlas, activity, "star.png", 2, 1);
        // If this throws, levelTextureAtlas stays assigned, so later calls return at the guard
        // instead of building it again.
        try {
            levelTextureAtlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1));
            levelTextureAtlas.f();
        } catch (org.andengine.opengl.c.a.b.a.b.a_2 e) {
            org.andengine.g.d.a_2.b();
        }
    }

    /** Frees what a level loaded. */
    public void releaseLevelAssets() {
        if (levelTextureAtlas != null) {
            // Nulling the field lets the next loadLevelAssets rebuild the atlas, and makes a
            // second release do nothing.
            levelTextureAtlas.g();
            levelTextureAtlas = null;
        }
    }
}
