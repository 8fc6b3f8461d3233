/*
 * Tests the shop screen opened from VGActivity's shop button. Its button opens the store page of
 * another package when online. Offline it only shows the no internet dialog, and close still
 * finishes the screen afterwards.
 */
package com.teldavik.pocketgirl.asian;

import android.net.Uri;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VGShopActivityTest extends ScreenTestBase {

    private VGShopActivity openShop() {
        VGActivity activity = launch(false).get();
        click(activity, R.id.shop_button);
        return follow(activity, VGShopActivity.class);
    }

    @Test
    public void getPROOpensTheStorePageOfThePROVersion() {
        VGShopActivity shop = openShop();
        click(shop, R.id.get_pro_button);
        assertEquals(Uri.parse("market://details?id=com.teldavik.pocketgirl.asian.pro"), nextStartedUri(shop));
    }

    @Test
    public void withoutConnectionTheShopShowsTheNoInternetDialog() {
        VGShopActivity shop = openShop();
        // The network is removed only after the shop is open, so just the button's check sees it
        // gone.
        goOffline();
        click(shop, R.id.get_pro_button);
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertDialogClosesOnOk(shop, "No internet dialog", R.string.no_internet_message);
        click(shop, R.id.close_button);
        assertTrue(shop.isFinishing());
    }
}
