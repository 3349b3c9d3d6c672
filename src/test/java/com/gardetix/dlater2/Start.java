/*
 * Prints the app's state through Robolectric from the command line. When the subject property is
 * set, it first runs a share with that subject and the text property and prints the resulting
 * toast. It then launches the activity normally and prints each row numbered from 1. Both
 * activities share one test's preferences, so an accepted share shows up in the list.
 */
package com.gardetix.dlater2;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric: mvn -B -q test -Dtest=Start, and to share an app from Google Play
 * first, add -Dsubject='Check out "Some App"' -Dtext=https://play.google.com/store/apps/details?id=some.app
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		String subject = System.getProperty("subject");
		if (subject != null) {
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, subject)
					.putExtra(Intent.EXTRA_TEXT, System.getProperty("text", ""));
			Robolectric.buildActivity(DownloadLaterActivity.class, share).setup();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ListAdapter rows = Robolectric.buildActivity(DownloadLaterActivity.class, launch).setup().get()
				.getListAdapter();
		// A null adapter means nothing is saved, so it counts as zero rows.
		int count = rows == null ? 0 : rows.getCount();
		System.out.println("Download later list: " + count + " app(s)");
		for (int i = 0; i < count; i++)
			System.out.println((i + 1) + ". " + rows.getItem(i));
	}
}
