/*
 * Builds a horizontally scrolling shop scene from parallel per-item arrays and turns taps on each
 * item's button into billing purchases, free coin actions, or coin-paid unlocks. The constructor
 * reads the coin balance from the play_games preferences, builds one button per visible item
 * inside itemList, and adds the close button. The scene-level touch handler then drags itemList
 * between minScroll and maxScroll. Every coin change is written back to the coinsCollectedGP
 * preference. Coin-paid unlocks set a boolean under unlockKeys in in_app_billing_prefs. Closing
 * clears game.storeScene and storeOpen, which the constructor had set, and pushes coins into a
 * running game scene.
 */
package com.drarevan.store;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import billing.BillingHelper;

import com.drarevan.VideoAds;
import com.drarevan.manager.GameManager;
import com.drarevan.superworldadv.R;
import com.facebook.share.model.AppInviteContent;

import org.andengine.c.f.b_2;

public final class StoreScene extends org.andengine.c.c.e {
    b_2 coinText;
    GameManager game;
    org.andengine.b.a.a_2 camera;
    boolean clickable = true;
    private org.andengine.opengl.d.e vertexBufferManager;
    SharedPreferences prefs;

    /**
     * Every buy button is attached to itemList, so the drag handler moves all of them at once by
     * passing a single value to itemList.b().
     */
    private org.andengine.c.a_2 itemList;
    /**
     * maxScroll is the value itemList.z() returned at construction. minScroll is set from the last
     * button built.
     */
    private float maxScroll;
    private float minScroll;
	/**
	 * Zero marks that no drag is active; the scene touch handler relies on this.
	 */
	private float dragStartX = 0;
    private float scrollStart;
    private float scrollOffset;

    private org.andengine.b.a_2 engine;
    private int pageIndex;
    org.andengine.c.c.e parentScene;

    /**
     * Local copy of the coinsCollectedGP preference. Coin purchases change it and write it back,
     * and closing hands it to the game scene.
     */
    int coins;

    org.andengine.a.b.a_2 music;
    private int itemCount = 11;
    /**
     * When true, only the invite, offer wall, rewarded video, mushroom, flower and star items are
     * built.
     */
    private boolean showOnlyFree;

    boolean returnToGame;

    Activity activity = GameManager.getInstance().activity;

    /**
     * The six item arrays are parallel: index i in titles, prices, productIds, itemIcons,
     * coinCosts and unlockKeys describes the same item. Each array holds 14 entries, so adding or
     * removing an item means editing all six in the same position.
     */
    private String[] itemTitles = new String[]{
        activity.getString(R.string.store_remove_ads),
        activity.getString(R.string.store_20_coins),
            activity.getString(R.string.store_tapjoy_coins),
        activity.getString(R.string.store_strawberry),
        activity.getString(R.string.store_lollipop),
        activity.getString(R.string.store_shield),
        activity.getString(R.string.store_show_hidden),
        activity.getString(R.string.store_100_coins),
        activity.getString(R.string.store_1000_coins),
        activity.getString(R.string.store_5000_coins),
        activity.getString(R.string.store_10000_coins),
        activity.getString(R.string.store_unlock_world2),
        activity.getString(R.string.store_unlock_world3),
        activity.getString(R.string.store_unlock_world4),
   };

    private String[] itemPrices = new String[]{
        "1$",
        activity.getString(R.string.store_free),
            activity.getString(R.string.store_free_tapjoy),
        activity.getString(R.string.store_200_coins),
        activity.getString(R.string.store_300_coins),
        activity.getString(R.string.store_250_coins),
        activity.getString(R.string.store_300_coins),
        activity.getString(R.string.store_free_invite),
        "3$",
        "9$",
        "13$",
        "3$",
        "3$",
        "3$", };

    /**
     * A null id marks an item bought with coins (indexes 3 to 6). The touch handler handles some
     * ids by name and sends every other non-null id to the billing flow as a product id.
     */
    String[] productIds = new String[]{
        "remove_ads",
    		    "WATCH_VIDEO_REWARDED",
        "TAPJOY_OFFERWALL",
        null,
        null,
        null,
        null,
        "INVITE_FRIENDS",
        "mushroom",
        "flower",
        "star",
        "unlock_world_2",
        "unlock_world_3",
        "unlock_world_4",
   };

    private int[] itemIcons = new int[]{0, 8, 8, 1, 2, 3, 4, 8, 8, 8, 8, 5, 6, 7};

    /**
     * Only entries whose productId is null are charged. For example, index 3 costs 200 coins and
     * sets the mushroom key.
     */
    int[] coinCosts = new int[]{0, 0, 0, 200, 300, 250, 300, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Key set to true in in_app_billing_prefs when the coin item at the same index is bought.
     */
    String[] unlockKeys = new String[]{null, null, null, "mushroom", "flower", "star", "hidden_block", null, null, null, null, null, null, null,};

    public StoreScene(org.andengine.b.a.a_2 camera, GameManager game, org.andengine.opengl.d.e vertexBufferManager, org.andengine.c.c.e parentScene, org.andengine.b.a_2 engine, boolean returnToGame,
                      int pageIndex, org.andengine.a.b.a_2 music, boolean showOnlyFree) {
	    this.returnToGame = returnToGame;
        this.camera = camera;
        this.game = game;
        this.vertexBufferManager = vertexBufferManager;
        this.parentScene = parentScene;
        this.engine = engine;
        this.pageIndex = pageIndex;
        this.music = music;
        game.storeOpen = true;
        this.prefs = GameManager.getInstance().activity.getSharedPreferences("play_games", Activity.MODE_PRIVATE);
        this.coins = prefs.getInt("coinsCollectedGP", 0);
        this.showOnlyFree = showOnlyFree;

        // Final so the anonymous touch handlers below can write unlock flags to it.
        final SharedPreferences billingPrefs = this.game.activity.getSharedPreferences("in_app_billing_prefs", Activity.MODE_PRIVATE);

        this.itemList = new org.andengine.c.a_2(z(), A());
        this.maxScroll = this.itemList.z();

        this.b((this.camera.m() - 600), ((this.camera.n() - 352)));
        this.aK = false;
        org.andengine.c.e.e sceneBg = new org.andengine.c.e.e(2475, 352, 5000, 730, this.game.backgroundRegion, vertexBufferManager) {
            @Override
            protected final void a_(org.andengine.opengl.util.c pGLState, org.andengine.b.a.b pCamera) {
                super.a_(pGLState, pCamera);
                pGLState.c();
            }
        };
        this.c(sceneBg);
        this.c(itemList);

        this.coinText = new b_2(600, 650, this.game.font, this.game.activity.getString(R.string.coins)+" XXXXXXXXXXXXXXXXX" + String.valueOf(coins), this.game.vertexBufferObjectManager);
        this.coinText.a(this.game.activity.getString(R.string.coins)+" " + String.valueOf(coins));
        this.c(this.coinText);

        // Each page index picks a background value, with the values spaced 1250 apart. Any index
        // other than 0, 1 or 2, including negatives, falls to -1275.
        if (this.pageIndex == 0) {
            sceneBg.b(2475);
        }
        else if (this.pageIndex == 1) {
            sceneBg.b(1225);
        }
        else if (this.pageIndex == 2) {
            sceneBg.b(-25);
        }
        else {
            sceneBg.b(-1275);
        }

        int xOffset = 0;

        // Buttons sit at x = offset + xOffset * 260, which leaves 40 units between 220-wide
        // buttons. For example, the third visible non-premium button is at 150 + 2 * 260 = 670.
        // Premium users see fewer items, so their first button starts further right.
        int offset = this.game.activity.premium ? 210 : 150;

        // xOffset only advances for items actually built, so skipped items leave no gaps.
        for (int i = 0; i < this.productIds.length; ++i) {
            if (!this.showOnlyFree || (this.showOnlyFree && this.productIds[i] != null &&
                    (this.productIds[i].equals("INVITE_FRIENDS") || this.productIds[i].equals("TAPJOY_OFFERWALL")
                    || this.productIds[i].equals("WATCH_VIDEO_REWARDED")
                            || this.productIds[i].equals("mushroom")
                            || this.productIds[i].equals("flower") || this.productIds[i].equals("star")))) {
                // Premium users get only the coin items and the three free actions. Everyone else
                // gets every item that passed the showOnlyFree filter.
                if ((this.game.activity.premium && (this.productIds[i] == null || this.productIds[i].equals("WATCH_VIDEO_REWARDED") || this.productIds[i].equals("TAPJOY_OFFERWALL") || this.productIds[i].equals("INVITE_FRIENDS")))
                        || !this.game.activity.premium) {
                    org.andengine.c.b.b buyButton = new org.andengine.c.b.b(offset + (xOffset * 260), 400, 220, 400, this.vertexBufferManager);
                    buyButton.a(org.andengine.g.a.c.a_2.b_3);
                    buyButton.h(0.5f);
                    this.itemList.c(buyButton);

                    org.andengine.c.e.f icon = new org.andengine.c.e.f(buyButton.B() / 2,
    							buyButton.D() / 6 * 4, game.storeIconsRegion, vertexBufferManager);
                    icon.aM = this.itemIcons[i];

                    icon.g(1.4f);
                    buyButton.c(icon);

                    b_2 itemTitle = new b_2((buyButton.B() / 2),
                            (buyButton.D() / 8) * 7, game.font, this.itemTitles[i], new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), vertexBufferManager);
                    itemTitle.g(0.7f);
                    buyButton.c(itemTitle);

                    b_2 itemPrice = new b_2((buyButton.B() / 2),
                            (buyButton.D() / 8) * 3, game.font, this.itemPrices[i], new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), vertexBufferManager);
                    itemPrice.g(0.7f);
                    buyButton.c(itemPrice);

                    // Copied to a final local so each button's handler keeps its own item index.
                    final int pos = i;
                    org.andengine.c.e.c selectButton = new org.andengine.c.e.c((buyButton.B() / 2),
                            ((buyButton.D() / 8) * 1), this.game.buyButtonRegion, vertexBufferManager) {
                        // A release only counts if the press also started on this button. The i()
                        // and h() branches clear the flag.
                        boolean pressed = false;
                        public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                            if (pSceneTouchEvent.e()) {
                                this.pressed = true;
                                StoreScene.this.clickable = true;
                                // A press held longer than 0.3 seconds no longer counts as a click
                                this.a(new org.andengine.b.b.b.b(0.3f, new org.andengine.b.b.b.a_2() {
                                    public void a(org.andengine.b.b.b.b pTimerHandler) {
                                        StoreScene.this.clickable = false;
                                    }
                                }));
                            } else if (pSceneTouchEvent.f() && this.pressed && StoreScene.this.clickable) {
                                    // Acts only on a release that follows a press on this button
                                    // within the 0.3 second window.
                                    if (StoreScene.this.game.clickSound != null) {
                                        StoreScene.this.game.clickSound.e();
                                    }

                                    // Product Id is null when buying with coins
                                    if (StoreScene.this.productIds[pos] != null) {

                                        // Non-null ids split four ways: offer wall, invite,
                                        // rewarded video, and everything else, which goes to
                                        // billing.
                                        if (StoreScene.this.productIds[pos].equals("TAPJOY_OFFERWALL")) {
                                            // User interacted with the "Visit Offers" placement.
                                            StoreScene.this.game.activity.tapjoyPlacement.requestContent();
                                        }
                                    	else if (StoreScene.this.productIds[pos].equals("INVITE_FRIENDS")) {
	                                        // The invite dialog is only built when the static c()
	                                        // check passes. Otherwise the tap does nothing beyond
	                                        // the click sound.
	                                        if (com.facebook.share.a.a_2.c()) {
	                                            AppInviteContent.a_2 builder = new AppInviteContent.a_2();
	                                            builder.a = ("https://fb.me/YOUR_APP_LINK_ID");
	                                            com.facebook.share.a.a_2 dialog = new com.facebook.share.a.a_2(StoreScene.this.game.activity);
	                                            com.facebook.e callbackManager = StoreScene.this.game.activity.callbackManager;
	                                            com.facebook.g<com.facebook.share.a.a_2.b> callback = new com.facebook.g<com.facebook.share.a.a_2.b>() {
	                                                @Override
	                                                public void a() {
	                                                    // Success adds 100 coins straight to the stored
	                                                    // preference, reading the stored value rather than
	                                                    // this.coins; a stored 40 becomes 140.
	                                                    // updateCoinLabel then re-reads it, so this.coins
	                                                    // and the label catch up.
	                                                    prefs.edit().putInt("coinsCollectedGP", prefs.getInt("coinsCollectedGP", 0) + 100).commit();
	                                                    updateCoinLabel();
	                                                }

	                                                @Override
	                                                public void b() {
	                                                    // Both failure callbacks post the same Toast to the
	                                                    // UI thread, because Android requires a Looper
	                                                    // thread to create a Toast.
	                                                    StoreScene.this.game.activity.runOnUiThread(new Runnable() {
	                                                        public void run() {
	                                                            Toast.makeText(StoreScene.this.game.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
	                                                        }
	                                                    });
	                                                }

	                                                @Override
	                                                public void c() {
	                                                    StoreScene.this.game.activity.runOnUiThread(new Runnable() {
	                                                        public void run() {
	                                                            Toast.makeText(StoreScene.this.game.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
	                                                        }
	                                                    });
	                                                }
	                                            };

	                                            // The callback can only be registered with this
	                                            // concrete manager type. Any other type throws
	                                            // instead of opening the dialog.
	                                            if (callbackManager instanceof com.facebook.b.f) {
	                                                dialog.a((com.facebook.b.f) callbackManager, callback);
	                                                dialog.a(builder.a());
	                                            }
	                                            else {
	                                                throw new com.facebook.i("Unexpected CallbackManager, " +
	                                                        "please use the provided Factory.");
	                                            }
	                                        }
                                    	}
                                        else if (StoreScene.this.productIds[pos].equals("WATCH_VIDEO_REWARDED")) {
                    			    		VideoAds.showRewardedVideo(false);
                                        }
                                        else {
                                            // Any other id, including remove_ads, the coin packs
                                            // and the world unlocks, starts a billing purchase.
                                            // Its result goes to the activity's purchaseListener,
                                            // not back to this scene.
                                            BillingHelper helper = StoreScene.this.game.activity.billingHelper;

                                            helper.launchPurchaseFlow(StoreScene.this.game.activity, StoreScene.this.productIds[pos], StoreScene.this.game.activity,
                                                    StoreScene.this.game.activity.purchaseListener);
                                        }
                                    }
                                    // Unlocking with coins
                                    else {
                                        // The check allows spending down to zero. With 300 coins,
                                        // the 300-coin flower leaves 0; with 299, only the
                                        // no-coins message appears and nothing changes.
                                        if (StoreScene.this.coins >= StoreScene.this.coinCosts[pos]) {
                                            StoreScene.this.coins -= StoreScene.this.coinCosts[pos];
                                            // commit() writes synchronously, and the new balance
                                            // is stored before the unlock flag is set.
                                            StoreScene.this.prefs.edit().putInt("coinsCollectedGP", StoreScene.this.coins).commit();
                                            StoreScene.this.coinText.a(StoreScene.this.game.activity.getString(R.string.coins) + " "
                                                    + String.valueOf(StoreScene.this.coins));
                                            billingPrefs.edit().putBoolean(StoreScene.this.unlockKeys[pos], true).commit();

                                            final String message = StoreScene.this.game.activity.getString(R.string.store_purchase_successfull);
                                            StoreScene.this.game.activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(StoreScene.this.game.activity, message, Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                        else {
                                            final String message = StoreScene.this.game.activity.getString(R.string.store_purchase_no_coins);
                                            StoreScene.this.game.activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(StoreScene.this.game.activity, message, Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                            } else if (pSceneTouchEvent.i()) {
                                this.pressed = false;
                            } else if (pSceneTouchEvent.h()) {
                                this.pressed = false;
                            }

                            // The base handler still runs for every event, and its result is
                            // returned.
                            return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                        }
                    };
                    // Passed to the scene's a() and also attached to buyButton, so it moves with
                    // its item.
                    this.a(selectButton);
                    buyButton.c(selectButton);
                    xOffset++;

                    // Overwritten for every button built, so the last button decides the limit.
                    // For example, a z() of 3530 gives -(3530 - 1050) = -2480. If no button is
                    // built, minScroll keeps its default of 0.
                    this.minScroll = -(buyButton.z() - (1200 - 150));
                }
            }
        }

        org.andengine.c.e.c closeButton = new org.andengine.c.e.c(600, 85, this.game.cancelButtonRegion, vertexBufferManager) {

            public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The base handler runs first but its result is ignored. This handler always
                // returns true, so it consumes every event it receives.
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                // Teardown happens only on release.
                if (pSceneTouchEvent.f()) {
                    parentScene.o();
                    game.storeOpen = false;
                    if (game.clickSound != null) {
                        game.clickSound.e();
                    }
                    // Clearing storeScene undoes the registration at the end of the constructor,
                    // together with storeOpen above.
                    game.storeScene = null;
                    if (music != null) {
                        music.g();
                    }
                    // The store's balance is copied into the game scene, which is then refreshed
                    // and saved. This only happens when a game scene exists and is not paused, so
                    // otherwise the game scene keeps its own count.
                    if(GameManager.getInstance().gameScene != null && !GameManager.getInstance().gamePaused) {
                        GameManager.getInstance().gameScene.coins = coins;
                        GameManager.getInstance().gameScene.refresh();
                        GameManager.getInstance().gameScene.save();
                    }

	                if (returnToGame) {
	                    camera.o.c(0);
	                }

                    if (game.bannerShown) {
                        // Any exception from the banner call is swallowed, so the close still
                        // finishes.
                        try {
                            game.bannerAd.g();
                        }
                        catch (Exception ex) {

                        }
	                }
                }

                return true;
            }
        };
        closeButton.g(0.7f);
        
        this.a(closeButton);
        this.c(closeButton);
        
        game.storeScene = this;


        this.aL = true;
    }

	@Override
	public final boolean a(final org.andengine.e.b.a_2 sceneTouchEvent) {

       if (sceneTouchEvent.e())
       {
     	  this.dragStartX = sceneTouchEvent.a();
     	  this.scrollStart = this.itemList.z();
       }
       else if (sceneTouchEvent.f())
       {
     	  // Zero means no drag is active, so moves after a release are ignored. A press at exactly
     	  // x = 0 is also treated as no drag.
     	  this.dragStartX = 0;
       }
	   else if (sceneTouchEvent.g())
	   {
           if (this.dragStartX > 0)
           {
               // The finger's travel since the press is applied to the starting position. Moving
               // left 50 from a start of 100 gives 50.
               this.scrollOffset = this.scrollStart - (this.dragStartX - sceneTouchEvent.a());
               // Dragging right (offset at or above the start) is capped at maxScroll, and
               // dragging left is floored at minScroll. For example, with a start of 0, a press at
               // 300 and a move to 200, the offset is -100. That value is used if minScroll is
               // -2480.
               if (this.scrollOffset >= this.scrollStart)
               {
                   if (this.scrollOffset <= this.maxScroll)
                   {
                       this.itemList.b(this.scrollOffset);
                   }
                   else
                   {
                       this.itemList.b(this.maxScroll);
                   }
               }
               else
               {
                   if (this.scrollOffset >= this.minScroll)
                   {
                       this.itemList.b(this.scrollOffset);
                   }
                   else
                   {
                       this.itemList.b(this.minScroll);
                   }
               }
           }
	   }

       // The event is always passed on to the base scene handler, whether or not it moved the
       // list.
       return super.a(sceneTouchEvent);
	}

    // Reloads the coin count from preferences and refreshes the label
    public void updateCoinLabel() {
        // Used by the invite callback, which writes the preference directly. Re-reading keeps
        // this.coins in step with the stored value before the label is rebuilt.
        this.coins = this.prefs.getInt("coinsCollectedGP", 0);
        this.coinText.a(this.game.activity.getString(R.string.coins) + " " + String.valueOf(this.coins));
    }
}
