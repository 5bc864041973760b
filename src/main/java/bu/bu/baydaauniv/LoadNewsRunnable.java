/*
 * Downloads the news list off the UI thread, stores each item in the fragment's database and in
 * five shared lists, and after each item posts a rebuild of the news ListView. It requests
 * fragment.url_news by GET with no parameters through fragment.jParser and acts only when the
 * reply's success field is 1; any other value does nothing and shows no message. The lists are
 * shared with the posted runnables, which copy them under the lock on NEWSID, and the handler must
 * belong to the UI thread because posted work builds adapters and toasts.
 */
package bu.bu.baydaauniv;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class LoadNewsRunnable implements Runnable {
	final MainActivity.PlaceholderFragment fragment;
	private final List<String> NEWSID;
	private final List<String> NEWSSHORTTITLE;
	private final List<String> NEWSCONTENT;
	private final List<String> NEWSDATE;
	private final List<String> NEWSIMAGE;
	private final Handler handler;
	private final View rootView;

	LoadNewsRunnable(MainActivity.PlaceholderFragment fragment,
			List<String> newsIds,
			List<String> newsShortTitles,
			List<String> newsContents,
			List<String> newsDates,
			List<String> newsImages,
			Handler handler,
			View rootView) {
		this.fragment = fragment;
		NEWSID = newsIds;
		NEWSSHORTTITLE = newsShortTitles;
		NEWSCONTENT = newsContents;
		NEWSDATE = newsDates;
		NEWSIMAGE = newsImages;
		this.handler = handler;
		this.rootView = rootView;
	}
	@Override
	public void run() {
		String TAG_SUCCESS = "success";
		try {
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();

			JSONObject json = fragment.jParser.makeHttpRequest(fragment.url_news,
					"GET", params1);
			int success = json.getInt(TAG_SUCCESS);
			if (success == 1) {
				JSONArray news = json.getJSONArray("news");
				// The database helper's onUpgrade is called once, before any insert, and only when
				// the reply holds at least one item, so an empty array leaves the database
				// untouched by this code.
				if (news.length() > 0) {
					fragment.db.onUpgrade(fragment.db.getWritableDatabase(), 1, 2);
				}
				for (int i = 0; i < news.length(); i++) {
					JSONObject c = news.getJSONObject(i);
					// Each field is turned back into bytes with ISO-8859-1, one byte per char for
					// U+0000 to U+00FF, and those bytes are decoded as Windows-1256, so each such
					// char becomes the Windows-1256 char with the same byte value; a char above
					// U+00FF becomes '?' before decoding.
					String newsid = new String(
							c.getString("ID")
									.getBytes("iso-8859-1"), "WINDOWS-1256");
					String newsshorttitle = new String(
							c.getString("N_SHORTTITLE")
									.getBytes("iso-8859-1"), "WINDOWS-1256");
					String newscontent = new String(
							c.getString("N_CONTENT")
									.getBytes("iso-8859-1"), "WINDOWS-1256");
					String newsdate = new String(
							c.getString("N_DATE")
									.getBytes("iso-8859-1"), "WINDOWS-1256");
					String newsimage = new String(
							c.getString("N_IMAGE")
									.getBytes("iso-8859-1"), "WINDOWS-1256");

					// The five lists grow together, so index i names the same item in each. They grow
					// under the lock on NEWSID, so a post never copies them halfway through an item.
					synchronized (NEWSID) {
						NEWSID.add(newsid);
						NEWSSHORTTITLE.add(newsshorttitle);
						NEWSCONTENT.add(newscontent);
						NEWSDATE.add(newsdate);
						NEWSIMAGE.add(newsimage);
					}

					fragment.db.addnews(newsid, newsshorttitle, newscontent, newsdate, newsimage);

					// There is one post per item and each rebuilds the whole list from a snapshot:
					// with three items there are three posts, and one that runs late may already
					// see all three.
					handler.post(new Runnable() {
						@Override
						public void run() {
							synchronized (NEWSID) {
								final String[] NEWSIDARRAY = new String[NEWSID.size()];
								NEWSID.toArray(NEWSIDARRAY);
								String[] NEWSSHORTTITLEARRAY = new String[NEWSSHORTTITLE
									.size()];
								NEWSSHORTTITLE.toArray(NEWSSHORTTITLEARRAY);
								String[] NEWSCONTENTARRAY = new String[NEWSCONTENT.size()];
								NEWSCONTENT.toArray(NEWSCONTENTARRAY);
								String[] NEWSDATEARRAY = new String[NEWSDATE.size()];
								NEWSDATE.toArray(NEWSDATEARRAY);
								String[] NEWSIMAGEARRAY = new String[NEWSIMAGE.size()];
								NEWSIMAGE.toArray(NEWSIMAGEARRAY);

								// NEWSIDARRAY is kept by the click listener below, so a tap at
								// position p opens the item whose id was at p when this adapter
								// was built, using the same URL form as NewsItemClickListener.
								CustomList adapter = new CustomList(
										fragment.getActivity(), NEWSIDARRAY,
										NEWSSHORTTITLEARRAY, NEWSDATEARRAY,
										NEWSIMAGEARRAY, 1);
								ListView list = (ListView) rootView.findViewById(R.id.list);
								try {
									list.setAdapter(adapter);

									list.setOnItemClickListener(new OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent,
												final View view, final int position, long id) {
											String shownewsurl = "http://" + MainActivity.PlaceholderFragment.siteurl
													+ "/index.php?action=news&newsid="
													+ NEWSIDARRAY[position];
											Intent browserIntent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(shownewsurl));
											fragment.startActivity(browserIntent);
										}
									});
								} catch (Exception e) {
									// A failure while setting the adapter or listener is shown as
									// a long toast holding the exception text.
									Toast.makeText(fragment.getActivity(), "" + e,
											Toast.LENGTH_LONG).show();
								}
							}

						}
					});

				}
			}
		} catch (final Exception e) {
			// An exception ends the loop. Items already added stay in the lists and the database.
			// The toast goes through handler, as this thread has no Looper.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(fragment.getActivity(), "" + e, Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}
}
