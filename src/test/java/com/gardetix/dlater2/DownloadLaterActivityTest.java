/*
 * Robolectric tests of DownloadLaterActivity that seed the default shared preferences with two
 * parallel strings, app names and links, each entry followed by "sphere1212". They then open the
 * activity and check the list rows, toasts, started intents and stored strings. Preferences
 * written in one test persist for every activity opened within it.
 */
package com.gardetix.dlater2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadLaterActivityTest {
	/**
	 * Three entries in the stored order C, B, A; the i-th name pairs with the i-th link.
	 */
	static final String NAMES = "Csphere1212Bsphere1212Asphere1212";
	static final String LINKS = "https://play.google.com/csphere1212https://play.google.com/bsphere1212"
			+ "https://play.google.com/asphere1212";

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	void save(String names, String links) {
		prefs().edit().putString("AppNamesList", names).putString("AppLinksList", links).commit();
	}

	DownloadLaterActivity open(Intent intent) {
		return Robolectric.buildActivity(DownloadLaterActivity.class, intent).setup().get();
	}

	/**
	 * Seeds both strings first so that the activity built next shows the three rows.
	 */
	DownloadLaterActivity openSaved() {
		save(NAMES, LINKS);
		return open(new Intent(Intent.ACTION_MAIN));
	}

	Intent share(String subject, String text) {
		return new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
	}

	/**
	 * Takes the oldest started intent not yet read; if nothing was started it returns null and the
	 * next line throws.
	 */
	void assertViewed(DownloadLaterActivity activity, String url) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(url, started.getDataString());
	}

	@Test
	public void opensSavedAppsNewestFirst() {
		// With nothing saved the activity sets no adapter at all.
		assertNull(open(new Intent(Intent.ACTION_MAIN)).getListAdapter());

		ListView list = openSaved().getListView();
		assertEquals(3, list.getCount());
		// Row order follows the stored order, so row 0 is the first entry, C.
		assertEquals("C", list.getItemAtPosition(0));
		assertEquals("A", list.getItemAtPosition(2));
	}

	@Test
	public void shareFromPlayPutsAppInFront() {
		// The subject's quoted text, "Some App", becomes the stored name and must land ahead of
		// the older entry.
		save("Some App Prosphere1212", "https://play.google.com/oldsphere1212");

		DownloadLaterActivity activity = open(share("Check out \"Some App\"",
				"https://play.google.com/store/apps/details?id=some.app"));

		assertEquals("Some Appsphere1212Some App Prosphere1212", prefs().getString("AppNamesList", ""));
		assertEquals("https://play.google.com/store/apps/details?id=some.appsphere1212"
				+ "https://play.google.com/oldsphere1212", prefs().getString("AppLinksList", ""));
		assertEquals("(Some App) has been  added to \"download later\" List",
				ShadowToast.getTextOfLatestToast());
		// A share is handled without staying open: the activity finishes after the toast.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedSharesSaveNothing() {
		// Each case is subject, text and expected toast: B's link, which matches the stored one
		// once the separator is dropped; a link off Google Play; and a Google Play link with no
		// subject.
		String[][] cases = { { "Take a look at B", "https://play.google.com/b", "You Already added this app" },
				{ "Check out \"D\"", "https://example.com/d", "This is not a Google Play App" },
				{ null, "https://play.google.com/d", "This is not a Google Play App" } };
		save(NAMES, LINKS);
		// All three shares run against the same saved strings, so each must leave both unchanged.
		for (String[] c : cases) {
			open(share(c[0], c[1]));
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertEquals(NAMES, prefs().getString("AppNamesList", ""));
			assertEquals(LINKS, prefs().getString("AppLinksList", ""));
		}
	}

	@Test
	public void tapOnRowOpensItsLink() {
		DownloadLaterActivity activity = openSaved();
		shadowOf(activity.getListView()).performItemClick(1);
		assertViewed(activity, "https://play.google.com/b");
	}

	ShadowAlertDialog contextMenuOnRow(DownloadLaterActivity activity, int row) {
		ListView list = activity.getListView();
		// Robolectric shows the context menu as an AlertDialog, which the cast relies on.
		assertTrue(list.showContextMenuForChild(list.getChildAt(row)));
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
	}

	@Test
	public void contextMenuDownloadsItsRow() {
		DownloadLaterActivity activity = openSaved();
		ShadowAlertDialog menu = contextMenuOnRow(activity, 1);
		assertEquals("B", menu.getTitle());
		// Item 0 downloads the row; item 1 deletes it.
		menu.clickOnItem(0);
		assertViewed(activity, "https://play.google.com/b");
	}

	@Test
	public void deleteAsksThenRemovesOnlyThatPair() {
		DownloadLaterActivity activity = openSaved();
		contextMenuOnRow(activity, 1).clickOnItem(1);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to Remove (B) from the list?", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs work queued on the main looper before the stored strings are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NAMES, prefs().getString("AppNamesList", ""));

		contextMenuOnRow(activity, 1).clickOnItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming removes B's name and B's link together, keeping C and A in order.
		assertEquals("Csphere1212Asphere1212", prefs().getString("AppNamesList", ""));
		assertEquals("https://play.google.com/csphere1212https://play.google.com/asphere1212",
				prefs().getString("AppLinksList", ""));
		// After a delete the activity finishes and restarts itself with its own intent.
		assertTrue(activity.isFinishing());
		assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void helpImageOpensHowTo() {
		DownloadLaterActivity activity = openSaved();
		activity.findViewById(R.id.help).performClick();
		assertEquals("How To use?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void houseAdOpensUrlOfItsImage() {
		DownloadLaterActivity activity = openSaved();
		ImageView ads = activity.findViewById(R.id.ads);
		// The activity shows one of three ad drawables; the resource it came from selects the URL
		// a click must open.
		int image = shadowOf(ads.getDrawable()).getCreatedFromResId();
		ads.performClick();
		String[] urls = { "market://details?id=com.example.app1", "http://www.vendor.example",
				"market://details?id=com.example.app2" };
		// The urls array follows the order ad1, ad2, ad3; any other image gives index -1 and the
		// lookup throws.
		assertViewed(activity, urls[Arrays.asList(R.drawable.ad1, R.drawable.ad2, R.drawable.ad3).indexOf(image)]);
	}
}
