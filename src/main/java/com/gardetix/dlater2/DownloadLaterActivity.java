/*
 * Keeps a list of app names and store links in default shared preferences, as two parallel strings
 * joined by the separator sphere1212, and shows the names in a list. When the activity is launched
 * by a text/plain share, onCreate puts the shared subject and link at the front of both strings,
 * saves them and finishes. Otherwise it splits the strings into parallel arrays that back the
 * list. Tapping a row or choosing Download Now opens the link at that index; Delete asks first,
 * rebuilds both strings without that index and restarts the activity.
 */
package com.gardetix.dlater2;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class DownloadLaterActivity extends ListActivity implements View.OnClickListener {
	Context mContext;
	String AppNamesListString, AppLinksListString;
	/**
	 * Parallel arrays from splitting the stored strings: index i in one matches index i in the
	 * other, and both list positions and context-menu item ids index into them.
	 */
	String[] AppNamesArray, AppLinkssArray;
	InterstitialAd interstitial;
	private AdView mAdView;
	String mAdsURL;

	/**
	 * Row position held between opening the delete dialog and pressing its Yes button.
	 */
	int tempID;
	 /**
     * The Interstitial Ad
     */
    private InterstitialAd interstitialAd;

    /**
     * AdMob Ad unit ID
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mContext = this;

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequestInterstitial);
		// The interstitial is shown from onAdLoaded as soon as loading succeeds, so it also
		// appears after the restart done by refreshList.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show the interstitial as soon as it is ready
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		  mAdView = findViewById(R.id.adView);
	        mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		/*create a list that contains resources, to get a random image */
		List<Integer> randomNo = new LinkedList<Integer>();
		List<Integer> adsImages = new LinkedList<Integer>();
		List<String> adsURLs = new LinkedList<String>();
		randomNo.add(0);
		adsImages.add(R.drawable.ad1);
		adsURLs.add("market://details?id=com.example.app1");

		randomNo.add(1);
		adsImages.add(R.drawable.ad2);
		adsURLs.add("http://www.vendor.example");

		randomNo.add(2);
		adsImages.add(R.drawable.ad3);
		adsURLs.add("market://details?id=com.example.app2");

		Collections.shuffle(randomNo); /*randomize images*/
		ImageView ads = findViewById(R.id.ads);
		ImageView help = findViewById(R.id.help);
		ads.setImageResource(adsImages.get(randomNo.get(0)));
		// On the 0 to 255 alpha scale, 210 leaves the image slightly see-through.
		ads.setAlpha(210);
		ads.setOnClickListener(this);
		help.setOnClickListener(this);

		mAdsURL = adsURLs.get(randomNo.get(0));

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Both strings default to empty when nothing has been saved yet.
		AppNamesListString = preferences.getString("AppNamesList", "");
		AppLinksListString = preferences.getString("AppLinksList", "");

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// Only a text/plain share adds an entry; any other launch goes straight to building the
		// list.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				try {
					// The name is looked up as a whole entry between separators, so a name inside a
					// longer stored name does not count as already added; an empty name still does.
					if (("sphere1212" + AppNamesListString + "sphere1212").contains("sphere1212"
							+ removeExtraText(intent.getStringExtra(Intent.EXTRA_SUBJECT).toString())
							+ "sphere1212")) {
						Toast.makeText(mContext, "You Already added this app",
								Toast.LENGTH_SHORT).show();
					} else {
						// Only text containing the store host is accepted; anything else gets a
						// rejection toast.
						if (intent.getStringExtra(Intent.EXTRA_TEXT).contains(
								"//play.google.com/")) {

							// New entries are prepended with a trailing separator so names and
							// links keep the same index, e.g. adding A to a stored Bsphere1212
							// gives Asphere1212Bsphere1212.
							AppNamesListString = removeExtraText(intent
									.getStringExtra(Intent.EXTRA_SUBJECT)
									.toString())
									+ "sphere1212" + AppNamesListString;
							AppLinksListString = intent
									.getStringExtra(Intent.EXTRA_TEXT)
									+ "sphere1212" + AppLinksListString;

							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("AppNamesList",
									AppNamesListString);
							editor.putString("AppLinksList", AppLinksListString);
							editor.commit();
							Toast.makeText(
									mContext,
									"("
											+ removeExtraText(intent
													.getStringExtra(
															Intent.EXTRA_SUBJECT)
													.toString())
											+ ") has been  added to \"download later\" List",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext,
									"This is not a Google Play App",
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					// Any exception in the share handling, such as a missing subject or text
					// extra, ends here with the same rejection toast.
					Toast.makeText(mContext, "This is not a Google Play App",
							Toast.LENGTH_SHORT).show();
					
					e.printStackTrace();
				}

				// finish() does not return, so the rest of onCreate still runs after a share.
				finish();
			}
		}

		// split drops trailing empty strings, so the final separator adds no blank row; an empty
		// stored string still yields one empty element.
		AppNamesArray = AppNamesListString.split("sphere1212");
		AppLinkssArray = AppLinksListString.split("sphere1212");

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("AppNamesList", AppNamesListString);
		editor.putString("AppLinksList", AppLinksListString);
		editor.commit();

		// The adapter is set only when the first name is non-empty, so with nothing stored the
		// list stays without one.
		if (!AppNamesArray[0].equals("")) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.rowlayout, R.id.label, AppNamesArray);
			setListAdapter(adapter);
			ListView lv = getListView();
			ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.list_divider_color));
			lv.setDivider(sage);
			lv.setDividerHeight(1);
		}

		registerForContextMenu(getListView());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info;
		// Only adapter-view menu info carries a row position; other info fails the cast and no
		// menu is built.
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}

		menu.setHeaderTitle(AppNamesArray[info.position]);
		// Both items carry the row position as their item id, which onContextItemSelected uses to
		// index the arrays; only the titles tell the two actions apart.
		menu.add(0, (info.position), 0, "Download Now");
		menu.add(0, (info.position), 0, "Delete");
		menu.setHeaderIcon(R.drawable.ic_launcher);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Dispatch is by title text, so these strings must match those added in
		// onCreateContextMenu.
		if (item.getTitle().equals("Delete")) {
			rUSureDlete(item.getItemId());
		} else {
			if (item.getTitle().equals("Download Now")) {
				String url = AppLinkssArray[item.getItemId()];
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Rebuilds both strings from the in-memory arrays, skipping position and appending a separator
	 * after each kept entry, then saves them; e.g. names [A,B,C] with position 1 give
	 * Asphere1212Csphere1212. The arrays are not changed, so the screen updates only when the
	 * activity restarts.
	 */
	void deleteItem(int position) {
		
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		AppNamesListString = preferences.getString("AppNamesList", "");
		AppLinksListString = preferences.getString("AppLinksList", "");
		AppNamesListString = "";
		AppLinksListString = "";
		
		for (int i = 0; i < AppNamesArray.length; i++)
			if (i != position) {
				AppNamesListString = AppNamesListString + AppNamesArray[i]
						+ "sphere1212";
				AppLinksListString = AppLinksListString + AppLinkssArray[i]
						+ "sphere1212";
			}

		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putString("AppNamesList", AppNamesListString);
		editor.putString("AppLinksList", AppLinksListString);
		
		editor.commit();
	}

	/**
	 * The index is kept in tempID for the Yes handler, which calls refreshList even if deleteItem
	 * throws; No only cancels the dialog.
	 */
	public void rUSureDlete(int itemId){
		tempID=itemId;
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Are you sure you want to Remove ("+
        AppNamesArray[itemId]+
        ") from the list?");
        alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	try
            	{deleteItem(tempID);}
            	catch(Exception e)
            	{e.printStackTrace();}
            	refreshList();
            }
        });
        
        alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            } });
        
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.show();
	}

	/**
	 * Restarting with the same intent makes onCreate reread preferences and rebuild the arrays and
	 * the list.
	 */
	void refreshList() {
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	 @Override
	    protected void onListItemClick(ListView l, View v, int position, long id) {
	        // The row position indexes the links array directly, which depends on names and links
	        // staying in step.
	        String url = AppLinkssArray[position];
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
	    }

	void handleSendText(Intent intent) {
		String sharedText = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		if (sharedText != null) {
			Toast.makeText(mContext, (sharedText.toString()), Toast.LENGTH_LONG)
					.show();
		}
	}

	/*
	 * remove extra text, for example, turn >>> "Diamond Dungeon Rogue 2" to
	 * >>>Diamond Dungeon Rogue 2
	 */
	String removeExtraText(String input) {
		// Both phrases are removed wherever they appear, not only at the start, and every double
		// quote is dropped.
		return input.replaceAll("Check out \"", "")
				.replaceAll("Take a look at ", "").replaceAll("\"", "");
	}

	/**
	 * Splits on whitespace, drops tokens exactly equal to unwanted and rejoins the rest with
	 * single spaces; e.g. removing a from "a b  a c" gives "b c".
	 */
	private String removeWord(String unwanted, String str) {

		StringTokenizer st = new StringTokenizer(str);
		String temp;
		String returnString = "";
		while (st.hasMoreTokens()) {
			temp = st.nextToken();
			if (!temp.equals(unwanted))
				returnString = returnString + temp + " ";

		}
		return returnString.trim();
	}

	@Override
	public void onClick(View v) {
		// Both the help icon and the house ad image are sent here by the listeners registered in
		// onCreate.
		switch (v.getId()) {

		case R.id.help:
			help();
			break;
		case R.id.ads:
			gotoURL(mAdsURL);
			break;

		default:
			break;
		}

	}

	void help() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("How To use?");
		alertDialog
				.setMessage("1- Go to Google Play\n"
						+ "2- Chose an App\n"
						+ "3- Press on the share icon\n"
						+ "4- Chose Download App Later\n\n"
						+ "Then the App will be added to your list, and you can download it whenever you want");
		// The OK button only closes the dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});

		alertDialog.setIcon(R.drawable.help_pressed);
		alertDialog.show();

	}

	/**
	 * Opens the URI with whatever app handles ACTION_VIEW for it.
	 */
	void gotoURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
