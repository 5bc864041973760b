/*
 * Runs the app's main screen. onCreate reads the stored theme index through setandgettheme and
 * applies the matching style before it inflates the layout. It then starts the checknewnews
 * background task and links three action-bar tabs to a ViewPager, so that choosing a tab and
 * swiping a page stay in step. Each page is a PlaceholderFragment built from a section number: 2
 * shows fixed university text, 3 shows the news list from the dbnews table, and any other number
 * shows the results-search form. checknewnews polls a news JSON feed, stores items it has not seen
 * in dbnews and posts notifications for recent ones. The static volatile internetison flag carries
 * the connectivity probe result from isInternetOn to the polling task.
 */
package bu.bu.baydaauniv;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements ActionBar.TabListener {
	SectionsPagerAdapter mSectionsPagerAdapter;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
	 * the first press always shows the hint, because the current time minus 0 is far above 3000.
	 */
	long lastPress;
	ViewPager mViewPager;
	setandgettheme dbtheme;
	/**
	 * Theme index read once at creation. The theme dialog also uses it to preselect its row.
	 */
	int currenttheme;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme helper is built on the base context, and gettheme is given its writable
		// database to read the stored index from.
		dbtheme = new setandgettheme(getBaseContext());
		currenttheme = dbtheme.gettheme(dbtheme.getWritableDatabase());
		// The style must be set before setContentView, or the inflated views keep the default
		// theme. Index 1 gives style2, 2 gives style3, and 0 or any other stored value falls back
		// to style1.
		switch (currenttheme) {
		case 0:
			setTheme(R.style.style1);
	      break;

		case 1:
			setTheme(R.style.style2);
	      break;
	      
		case 2:
			setTheme(R.style.style3);
		      break;

		default:
			setTheme(R.style.style1);
			break;
		}
		
		setContentView(R.layout.activity_main);
		// The poller gets the application context rather than the activity, so its database and
		// notification work does not depend on this activity instance.
		new checknewnews().execute(getApplicationContext());
		Toast.makeText(this, "مرحبا بكم في تطبيق جامعة البيضاء", Toast.LENGTH_LONG)
				.show();
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		// Keeps the selected tab in step with swipes. onTabSelected handles the other direction,
		// from tab to page.
		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
				});

		// For each of the sections in the app, add a tab to the action bar.
		for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
			// Create a tab with text corresponding to the page title defined by
			// the adapter. Also specify this Activity object, which implements
			// the TabListener interface, as the callback (listener) for when
			// this tab is selected.
			actionBar.addTab(actionBar.newTab()
					.setText(mSectionsPagerAdapter.getPageTitle(i))
					.setTabListener(this));
		}
		// Opens on the last page. getCount() is 3, so index 2 is used, which the adapter maps to
		// section 3, the news tab.
		mViewPager.setCurrentItem(mSectionsPagerAdapter.getCount()-1);
	}
	
	
	/**
	 * Returns true only when Integer.parseInt accepts the whole string. "42" and "-5" give true,
	 * while "4a", "" and "3000000000" (above the int range) give false, because the exception is
	 * swallowed.
	 */
	public static boolean isnumber(String number) {
		boolean isnumber = true;
		try {
			Integer.parseInt(number);
		} catch (Exception e) {
			isnumber = false;
		}
		return isnumber;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the three items handled here. Any other item, exit included, takes
		// super's result.
		boolean OK = true;
		int id = item.getItemId();
		if (id == R.id.univsite) {
			Intent myTriggerActivityIntent = new Intent(this, univsite.class);
			startActivity(myTriggerActivityIntent);
		} else if (id == R.id.changetheme) {

			// Only two names are offered, so the stored index chosen through this dialog is 0 or
			// 1.
			final String[] ListOfThemes = new String[] { "شكل 1", "شكل 2" };
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("إختيار شكل التطبيق");
			b.setSingleChoiceItems(ListOfThemes,currenttheme, null);
			b.setPositiveButton("إختيار", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					AlertDialog alert = (AlertDialog) dialog;
					// The checked row index is stored as the new theme. onCreate maps any value it
					// does not know to style1.
					int position = alert.getListView()
							.getCheckedItemPosition();

					// onUpgrade is called on the writable database with versions 1 to 2 before the
					// new position is saved.
					dbtheme.onUpgrade(dbtheme.getWritableDatabase(), 1, 2);
					dbtheme.settheme(position);
					
					// Restart the activity so the new theme is applied
                    finish();
                    // A theme only takes effect in onCreate, so a fresh instance of this same
                    // class is launched after the current one finishes.
                    startActivity(new Intent(MainActivity.this, MainActivity.this.getClass()));
					
					
				}

			});
			b.setNegativeButton("الغاء", null);
			AlertDialog d = b.create();
			d.show();

		} else if (id == R.id.about) {
			Intent myTriggerActivityIntent = new Intent(this, about.class);
			startActivity(myTriggerActivityIntent);
		} else {
			// The exit item opens the confirmation dialog and still falls through to super, whose
			// return value is passed back.
			if (id == R.id.exit) {
				openAlert();
			}
			OK = super.onOptionsItemSelected(item);
		}
		return OK;
	}

	/**
	 * Asks for confirmation before leaving. The "yes" and neutral buttons both finish the
	 * activity, and "no" only dismisses the dialog.
	 */
	public void openAlert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle(" الخروج من التطبيق");

		// set dialog message
		alertDialogBuilder.setMessage("هل تريد الخروج من التطبيق فعلاً؟");
		alertDialogBuilder.setPositiveButton("نعم",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		alertDialogBuilder.setNegativeButton("لا",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		alertDialogBuilder.setNeutralButton("خروج من التطبيق",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		// Tab to page direction of the sync. The tab position equals the page index.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onBackPressed() {
		// Leave only when back is pressed twice within three seconds
		long currentTime = System.currentTimeMillis();
		// Example: presses at 10,000 ms and 12,500 ms differ by 2,500 ms, which is not above 3000,
		// so the second press exits. A press at 14,000 ms after one at 10,000 ms shows the hint
		// again and resets lastPress.
		if (currentTime - lastPress > 3000) {
			Toast.makeText(getBaseContext(),
					"اضغط مرة اخرى للخروج من البرنامج",
					Toast.LENGTH_LONG).show();
			lastPress = currentTime;
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			// Return a PlaceholderFragment (defined as a static inner class
			// below).
			return PlaceholderFragment.newInstance(position + 1);
		}

		@Override
		public int getCount() {
			// Show 3 total pages.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			// Positions 0 to 2 match the three pages counted by getCount. Any other position gets
			// null.
			switch (position) {
			case 0:
				return "نتائج الإمتحانات";
			case 1:
				return "الجامعة";
			case 2:
				return "أخبار الجامعة";
			}
			return null;
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";
		/**
		 * Static host name shared by the news feed URL, the news image URLs and checknewnews.
		 */
		public static String siteurl = "www.university.example";
		ImageButton resultsearchbutton;
		EditText studentnumbertext;
		Spinner college;
		TextView resultsnotetext;
		/**
		 * Starts at 1, so the first build of the news page tries a network refresh. It is cleared
		 * to 0 at once, so later view rebuilds of the same fragment instance read only the local
		 * table.
		 */
		int newsflag = 1;
		JSONParser jParser = new JSONParser();
		String url_news = "http://"
				+ PlaceholderFragment.siteurl+"/androidnews.php";

		/**
		 * Written by the probe thread started in neton.
		 */
		boolean netison;
		/**
		 * Volatile because probe threads write it and the UI thread and the polling task read it.
		 */
		static volatile boolean internetison;
		dbnews db;

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// The section number goes into the arguments Bundle, which the framework restores when
			// it re-creates the fragment. A constructor field would be lost at that point.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {
		}

	

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View rootView;
			// Branches by section number: 2 is the about text, 3 is the news list, and every other
			// value, including section 1, is the results form.
			int tabnumber = getArguments().getInt(ARG_SECTION_NUMBER);
			if (tabnumber == 22) {
				rootView = inflater.inflate(R.layout.fragment_main, container,
						false);
				TextView textView = (TextView) rootView
						.findViewById(R.id.section_label);
				String text = "<br><font color=#ed3338>كلمة رئيس الجامعة</font><br>";
				textView.setText(Html.fromHtml(text));
				TextView textView2 = (TextView) rootView
						.findViewById(R.id.univprword);
				String text1 = "<br>	<p><p style=\" font-size: 13px ;font-weight: bold;padding-right: 1px;padding-left: 1px;DISPLAY: block;overflow: inherit;color: #043979 ;line-height:140%;  \">  أصبح عالم الإنترنت يلعب دوراً أساسياً في إدارة أعمال الجهات والمؤسسات والشركات والجامعات .....إلخ, لما يمتاز به من تواصل فائق السرعة وتحقيق للأهداف والمهام والمعاملات والغايات في وقت قياسي وبجهد محدود.    وظهورالموقع بهذا الصورة المتميزة شكلاً ومضموناً سيساعد في تحقيق نقلة نوعية في مجال الخدمات الإلكترونية ليخدم جميع منتسبي الجامعة ويحقق الطموحات بالتحول من الورق إلى الخدمات الإلكترونية.<br />مع أهمية استمرار تفاعل جميع الكليات والإدارات في تهيئة الموقع وهي الأساس ولكن استمرار التفاعل بالمرحلة المقبلة من خلال تغذية الموقع ليكون دائماً متجدداً وحيوياً هو الأهم ليكون حلقة وصل لأبنائنا الطلاب والخريجين في كل مايتعلق بهم من الجوانب التعليمية وكافة الجوانب الخدمية التي من شانها تسهيل الحصول على المعلومات في وقت قصير أسوةً بالجامعات الأخرى بالعالم المتحضر , من خلال توفير قاعدة بيانات قوية لكل كليات الجامعة وليكون صلة الوصل بين الجامعة والمجتمع ويساهم هذا الموقع في تحقيق الأهداف العلمية والتعليمية والبحثية للجامعة من خلال نشر المحاضرات لجميع المقررات بأقسام الكليات المختلفة بالإضافة إلى المساهمات العلمية والبحثية من قبل اساتذة وخريجي الجامعة وتغطية المؤتمرات العلمية والنشاطات الجامعية. كما تتحقق الأهداف الخدمية لهذا الموقع من خلال نشر كل الإعلانات والجداول الخاصة بالدوام والنتائج الإمتحانية لطلبة الدراسات الجامعية و الدراسات العليا بالتنسيق مع مواقع الكليات وتخصيص موقع الكتروني لشؤون الخريجين والإجابة على الإستفسارات والطلبات الواردة لمن يستفسر.<br />ويسرني جداُ أن أرحب بكم في موقع جامعة البيضاء التى نحلم أن تكون منارة للعلم والمعرفة تواكب كل جديد ويعتبر التحديث والتطوير مطلباً ملحاً وحاجة مستمرة لتطوير المجتمع ,ونأمل أن يعكس هذا الموقع التزام الجامعة في كافة المجالات الأكاديمية والعلمية والبحثية وخدمة المجتمع .<br />إن جامعة البيضاء تعتز بخريجيها وقد غرست فيهم روح الانتماء والمسؤولية الوطنية والتفكير المبدع، والشخصية المتكاملة والشعور بالمسؤولية وعملت بإخلاص على تطوير معارفهم ومهاراتهم في مجال تخصصهم، وفي التفكير والبحث والإبداع وإن معارفهم ومهاراتهم التي حصلوا عليها في الجامعة تتطور وتتغير، لكن قدراتهم ومهاراتهم في التفكير والبحث والإبداع تظل وسيلتهم لتطوير أنفسهم واتجاهاتهم إلى الأفضل.<br />إننا نسعى بخطى حثيثة نحو مستقبل متميز وواعد لتكون جامعة البيضاء من بين أفضل الجامعات اليمنية والعربية والعالمية , والتحدي يكمن هنا بتقديم أفضل المعايير وتحقيق الجودة العالية في ظل ما هو جديد والعولمة والتنافس العالمي .<br />  أكرر ترحيبي بزوار الموقع من طلاب وطالبات وموظفين وأعضاء هيئة تدريس , وأدعو الجميع للاستفادة من الخدمات التي يقدمها الموقع , والإسهام بالمقترحات والآراء ليزداد الموقع ألقاً وتميزاُ معً شكري وتقديري على الجهود التي بذلت في سبيل إطلاق الموقع.</p><p style=\"text-align: left;;margin-left: 43px;\"><br/><strong style=\"color: black;\">رئيس جامعة البيضاء</strong></p><h2 style=\"text-align: left;;margin-left: 15px;color: red;\">أ.د/  كريم سالم المهدي </h2></p>";
				textView2.setText(Html.fromHtml(text1));
			} else if (tabnumber == 2) {
				rootView = inflater.inflate(R.layout.aboutuniv, container,
						false);
				TextView textView = (TextView) rootView
						.findViewById(R.id.aboutunivtxt);
				// Text is built as HTML with font color and size tags and then rendered through
				// Html.fromHtml, so the TextView shows the styling.
				String text = "<br><font color=#ed3338 size=3>نبذة عن الجامعة</font><br>";
				text += "<br><font color=black size=3>هي جامعة يمنية حكومية حديثة أنشئت بالقرار الجمهوري رقم 119 للعام 2008م الذي قر إنشاء خمس جامعات يمنية وهي( لحج - أبين - الضالع - حجه - البيضاء) .وتقع جامعة البيضاء بمدينة البيضاء في محافظة البيضاء باليمن وقد سميت جامعة البيضاء باسم مدينة البيضاء التي تعتبر مركز محافظة البيضاء.تأسست الجامعه بكلية التربية والعلوم برداع التي تأسست في عام 1993م وكلية التربية البيضاء التي تأسست عام 1997م حيث كانت هذه الكليات تابعه لجامعة صنعاء وتم ضمها إلى جامعة ذمار عند إنشاءها وتم مؤخراً ضمها لجامعة البيضاء .وبعد إنشاء جامعة البيضاء تأسست بها كلية العلوم الإدارية بالبيضاء عام 2010م وكلية العلوم الإدارية برداع عام 2011م .وتعمل جميع كليات الجامعة منذ إنشاءها على رفع المستوى العلمي والثقافي والفكري في محافظه البيضاء. </font>";
				text += "<br><br><br><font color=#ed3338 size=3>رسالة  الجامعة</font><br>";
				text += "<br><font color=black size=3>إعداد كوادر متميزة ذات كفاءات عالية قادرة على مواكبة التقدم العلمي والتطور التكنولوجي وتطبيعه وتطبيقه في حقل العمل . <br>رفع كفاءات الكوادر عن طريق التعليم المستمر وإجراء الدراسات والبحوث التي تساهم في خدمة المجتمع ودفع عجلة التطور في الجمهورية اليمنية والمنطقة العربية . <br>توفير تعليم متميز يجمع بين المعرفة العلمية والتطبيق العلمي عن طريق خططها الدراسية المتكاملة والتي تشمل أحدث ما توصل إليه حقول المعرفة في مجالات التي تقدمها ، فضلا عن مواءمة الخطط الدراسية لمتطلبات المجتمع وسوق العمل مما يساعد في تحسين ورفع مستوى معيشة الفرد .</font>";
				text += "<br><br><br><font color=#ed3338 size=3>رؤية الجامعة</font><br>";
				text += "<br><font color=black size=3>أن تكون جامعة البيضاء واحدة من الجامعات المتميزة بتخصصاتها التي تواكب كل ما هو جديد لتكوين المعرفة ونشرها وتطبيقها لإثراء حياة الأفراد والمجتمع والمؤسسات والبيئة المحيطة . </font>";
				text += "<br><br><br><font color=#ed3338 size=3>كليات الجامعة</font><br>";
				text += "<br><font color=black size=3>كلية التربية -البيضاء<br> كلية العلوم الإدارية-البيضاء<br>كلية التربية والعلوم -رداع<br>كلية العلوم الإدارية-رداع</font>";
				textView.setText(Html.fromHtml(text));

			} else if (tabnumber == 3) {
				rootView = inflater.inflate(R.layout.univnews, container, false);
				// The news table helper is opened on the hosting activity. onItemClick later
				// reuses the same field.
				db = new dbnews(getActivity());
				// Five parallel lists. Index i in each one describes the same news row.
				final List<String> NEWSID = new ArrayList<String>();
				final List<String> NEWSSHORTTITLE = new ArrayList<String>();
				final List<String> NEWSCONTENT = new ArrayList<String>();
				final List<String> NEWSDATE = new ArrayList<String>();
				final List<String> NEWSIMAGE = new ArrayList<String>();

				// Offline path: fills the list only from rows already stored in the news table.
				if (newsflag == 0) {
					String query = "SELECT  * FROM news";
					SQLiteDatabase dbb = db.getWritableDatabase();
					Cursor cursor = dbb.rawQuery(query, null);
					if (cursor.moveToFirst()) {
						do {
							// Columns are read by position from 1 to 5, and column 0 is skipped.
							// The table's column order must match these indexes.
							String newsid = cursor.getString(1);
							String newsshorttitle = cursor.getString(2);
							String newscontent = cursor.getString(3);
							String newsdate = cursor.getString(4);
							String newsimage = cursor.getString(5);
							NEWSID.add(newsid);
							NEWSSHORTTITLE.add(newsshorttitle);
							NEWSCONTENT.add(newscontent);
							NEWSDATE.add(newsdate);
							NEWSIMAGE.add(newsimage);
						} while (cursor.moveToNext());

						// The lists are turned into arrays. CustomList is given the id, title,
						// date and image arrays plus 0.
						final String[] NEWSIDARRAY = new String[NEWSID.size()];
						NEWSID.toArray(NEWSIDARRAY);
						String[] NEWSSHORTTITLEARRAY = new String[NEWSSHORTTITLE
								.size()];
						NEWSSHORTTITLE.toArray(NEWSSHORTTITLEARRAY);
						String[] NEWSCONTENTARRAY = new String[NEWSCONTENT
								.size()];
						NEWSCONTENT.toArray(NEWSCONTENTARRAY);
						String[] NEWSDATEARRAY = new String[NEWSDATE.size()];
						NEWSDATE.toArray(NEWSDATEARRAY);
						String[] NEWSIMAGEARRAY = new String[NEWSIMAGE.size()];
						NEWSIMAGE.toArray(NEWSIMAGEARRAY);
						CustomList adapter = new CustomList(getActivity(),
								NEWSIDARRAY, NEWSSHORTTITLEARRAY, NEWSDATEARRAY,
								NEWSIMAGEARRAY, 0);
						ListView list = (ListView) rootView
								.findViewById(R.id.list);
						try {
							list.setAdapter(adapter);
							// The clicked position indexes NEWSIDARRAY, so the adapter's row order
							// must match the cursor order. The full row is then read again by id,
							// bound as a query parameter.
							list.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										final View view, int position, long id) {
									String clickid = NEWSIDARRAY[position];
									final String query = "SELECT * FROM news WHERE newsid = ?";
									SQLiteDatabase dbb = db.getWritableDatabase();
									Cursor cursor = dbb.rawQuery(query, new String[] { clickid });
									if (cursor.moveToFirst()) {
										String newsid = cursor.getString(1);
										String newsshorttitle = cursor.getString(2);
										String newscontent = cursor.getString(3);
										String newsdate = cursor.getString(4);
										String newsimage = cursor.getString(5);
										// Builds one HTML page with the title, date and content,
										// then an image loaded from siteurl under /newsimages/
										// with the stored image name.
										String contentbody = "<table style=\"line-height:1.5em;text-align: right;\"id=\"customers\"><tr><td><div id=\"divtitle\"><strong>"
												+ newsshorttitle
												+ "</strong></div></td></tr><tr><td><div id=\"divdate\">"
												+ newsdate
												+ "</div></td></tr><tr><td><div id=\"divcontent\">"
												+ newscontent
												+ "</div></td></tr></table>"
												+ "<br/><img alt=\"\" src=\"http://"
												+ PlaceholderFragment.siteurl
												+ "/newsimages/" + newsimage + "\" align=\"right\" vspace=\"5\"="
												+ "\" style=\"width: 300px; height: 250px;\" /></td>"
												+ "</style>";
										WebView wv = new WebView(getActivity());
										// The MIME string carries charset=UTF-8 so the Arabic text
										// decodes correctly. The transparent WebView then becomes
										// the dialog's body.
										wv.loadData(contentbody, "text/html; charset=UTF-8", null);
										wv.setBackgroundColor(Color.TRANSPARENT);
										new AlertDialog.Builder(getActivity())
												.setTitle("تفاصيل الخبر")
												.setPositiveButton("إغلاق", null)
												.setView(wv).show();
									}
									// The cursor is closed whether or not a matching row was
									// found.
									cursor.close();
								}
							});
						} catch (Exception e) {
							// Any failure while attaching the adapter or listener is shown as a
							// toast with the exception text.
							Toast.makeText(getActivity(), e + "", Toast.LENGTH_LONG)
									.show();
						}
					}
					// The cursor is closed even when the table is empty. In that case moveToFirst
					// is false and no adapter is set.
					cursor.close();
				} else if (newsflag == 1) {
					// Cleared before the network check, so this fragment instance tries a refresh
					// only once.
					newsflag = 0;
					// The Handler is created in onCreateView, which runs on the main thread, so it
					// is tied to that thread's looper. It goes to LoadNewsRunnable with the empty
					// lists and the root view.
					final Handler handler = new Handler();
					final Thread thread = new Thread(new LoadNewsRunnable(this, NEWSID,
							NEWSSHORTTITLE, NEWSCONTENT, NEWSDATE, NEWSIMAGE, handler,
							rootView));
					// isInternetOn blocks for up to 3 seconds. If it reports no connection, the
					// code falls back to the cached table, the same way as the newsflag 0 path.
					if (isInternetOn())
						thread.start();
					else {
						String query = "SELECT  * FROM news";
						SQLiteDatabase dbb = db.getWritableDatabase();
						Cursor cursor = dbb.rawQuery(query, null);
						if (cursor.moveToFirst()) {
							do {
								String newsid = cursor.getString(1);
								String newsshorttitle = cursor.getString(2);
								String newscontent = cursor.getString(3);
								String newsdate = cursor.getString(4);
								String newsimage = cursor.getString(5);
								NEWSID.add(newsid);
								NEWSSHORTTITLE.add(newsshorttitle);
								NEWSCONTENT.add(newscontent);
								NEWSDATE.add(newsdate);
								NEWSIMAGE.add(newsimage);
							} while (cursor.moveToNext());

							final String[] NEWSIDARRAY = new String[NEWSID.size()];
							NEWSID.toArray(NEWSIDARRAY);
							String[] NEWSSHORTTITLEARRAY = new String[NEWSSHORTTITLE
									.size()];
							NEWSSHORTTITLE.toArray(NEWSSHORTTITLEARRAY);
							String[] NEWSCONTENTARRAY = new String[NEWSCONTENT
									.size()];
							NEWSCONTENT.toArray(NEWSCONTENTARRAY);
							String[] NEWSDATEARRAY = new String[NEWSDATE.size()];
							NEWSDATE.toArray(NEWSDATEARRAY);
							String[] NEWSIMAGEARRAY = new String[NEWSIMAGE.size()];
							NEWSIMAGE.toArray(NEWSIMAGEARRAY);
							CustomList adapter = new CustomList(getActivity(),
									NEWSIDARRAY, NEWSSHORTTITLEARRAY,
									NEWSDATEARRAY, NEWSIMAGEARRAY, 0);
							ListView list = (ListView) rootView
									.findViewById(R.id.list);
							try {
								list.setAdapter(adapter);
								list.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent,
											final View view, int position,
											long id) {
										// Same lookup as the offline path: the row position is
										// turned into a news id, and that id is queried again with
										// a bound parameter.
										String clickid = NEWSIDARRAY[position];
										final String query = "SELECT * FROM news WHERE newsid = ?";
										SQLiteDatabase dbb = db
												.getWritableDatabase();
										Cursor cursor = dbb.rawQuery(query, new String[] { clickid });
										if (cursor.moveToFirst()) {
											String newsid = cursor.getString(1);
											String newsshorttitle = cursor
													.getString(2);
											String newscontent = cursor
													.getString(3);
											String newsdate = cursor.getString(4);
											String newsimage = cursor.getString(5);
											// Same detail page as above. Here the content div sits
											// after the title and date table instead of inside it.
											String contentbody = "<table style=\"line-height:1.5em;text-align: right;\"id=\"customers\"><tr><td><div id=\"divtitle\"><strong>"
													+ newsshorttitle
													+ "</strong></div></td></tr><tr><td><div id=\"divdate\">"
													+ newsdate
													+ "</div></td></tr></table>"
													+ "<div id=\"divcontent\">"
													+ newscontent
													+ "</div></td></tr></table>"
													+ "<br/><img alt=\"\" src=\"http://"
													+ PlaceholderFragment.siteurl
													+ "/newsimages/"
													+ newsimage
													+ "\" align=\"right\" vspace=\"5\"="
													+ "style=\"width: 300px; height: 250px;\" /></td>"
													+ "</style>";

											WebView wv = new WebView(
													getActivity());
											wv.loadData(contentbody,
													"text/html; charset=UTF-8",
													null);
											wv.setBackgroundColor(Color.TRANSPARENT);
											new AlertDialog.Builder(getActivity())
													.setTitle("تفاصيل الخبر")
													.setPositiveButton("إغلاق",
															null).setView(wv)
													.show();
										}
										// The cursor is released after every click, matched or
										// not.
										cursor.close();

									}
								});
							} catch (Exception e) {
								Toast.makeText(getActivity(), e + "",
										Toast.LENGTH_LONG).show();
							}

						}
						// The cursor is closed after the list is built, or right away when no rows
						// exist.
						cursor.close();

					}
				}
			} else {
				// Results search form. The input fields are assigned to fragment fields before the
				// click listener is attached.
				rootView = inflater.inflate(R.layout.resultsfrm, container, false);
				resultsearchbutton = (ImageButton) rootView
						.findViewById(R.id.resultsearchbt);
				studentnumbertext = (EditText) rootView
						.findViewById(R.id.studentnumber);
				college = (Spinner) rootView.findViewById(R.id.collegelist);
				final CheckBox gotositechb = (CheckBox) rootView
						.findViewById(R.id.gotositecheckbox);
				final ProgressBar resultsprogressBar = (ProgressBar) rootView
						.findViewById(R.id.resultsprogressBar);
				resultsnotetext = (TextView) rootView.findViewById(R.id.resultsnotetxt);

				// The listener gets this fragment, the root view, the "go to site" checkbox and
				// the progress bar.
				resultsearchbutton.setOnClickListener(new ResultSearchClickListener(
						this, rootView, gotositechb, resultsprogressBar));
			}
			return rootView;
		}

		// getting any device Mac Adrress
		public String getMacAddress(Context context) {
			WifiManager wimanager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String macAddress = wimanager.getConnectionInfo().getMacAddress();
			if (macAddress == null) {
				macAddress = "Device don't have mac address or wi-fi is disabled";
			}
			return macAddress;
		}

		/**
		 * Starts a probe thread and returns true at once without waiting. The probe result lands
		 * in netison only after that thread finishes.
		 */
		boolean neton() {
			final Handler handler = new Handler();
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						URL url = new URL("http://www.google.com");

						HttpURLConnection urlc;

						urlc = (HttpURLConnection) url.openConnection();

						urlc.setRequestProperty("User-Agent", "Android");

						urlc.setRequestProperty("Connection", "close");

						// The connect attempt is limited to 2,700 ms.
						urlc.setConnectTimeout(2700);

						urlc.connect();
						if (urlc.getResponseCode() == 200) {
							// netison is set only on HTTP 200. Any other status leaves its
							// previous value, and an exception sets it false.
							netison = true;
						}
					} catch (final Exception e) {
						netison = false;
					}
				}
			});
			thread.start();
			return true;
		}

		// Runs the check in the background and waits for it, at most three seconds
		public static boolean isInternetOn() {
			// The probe sets internetison true on HTTP 200, and false on any other status or on
			// any exception.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						URL url = new URL("http://www.google.com");

						HttpURLConnection urlc;

						urlc = (HttpURLConnection) url.openConnection();

						urlc.setRequestProperty("User-Agent", "Android");

						urlc.setRequestProperty("Connection", "close");

						urlc.setConnectTimeout(2700);

						urlc.connect();
						if (urlc.getResponseCode() == 200) {
							Log.d("netcheck", " onnnnnn:"
									+ (urlc.getResponseCode() == 200));
							internetison = true;
						} else {
							internetison = false;
						}
					} catch (Exception e) {
						internetison = false;
					}
				}
			});
			thread.start();
			try {
				// The 2,700 ms connect timeout fits inside this 3,000 ms wait. If the thread is
				// still running when the wait ends, the method returns whatever internetison held
				// from an earlier probe.
				thread.join(3000);
			} catch (InterruptedException e) {
			}
			return internetison;
		}

		/**
		 * Returns true whenever any active network entry exists. The entry's connected state is
		 * not checked.
		 */
		private static boolean isNetworkAvailable(Context context) {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();

			return activeNetworkInfo != null;
		}

		/**
		 * Runs on the calling thread. The request is sent only when the mobile or Wi-Fi entry
		 * reports CONNECTED or CONNECTING.
		 */
		public static boolean hasInternetAccess(Context context) {

			ConnectivityManager connec = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

				try {

					HttpURLConnection urlc = (HttpURLConnection) (new URL(
							"http://www.google.com").openConnection());

					urlc.setRequestProperty("User-Agent", "Android");

					urlc.setRequestProperty("Connection", "close");

					urlc.setConnectTimeout(1500);

					urlc.connect();

					// Only a 204 status with zero content length counts as access. A normal 200
					// page returns false.
					return (urlc.getResponseCode() == 204 && urlc
							.getContentLength() == 0);

				} catch (Exception e) {

					Log.d("hhh", "Error checking internet connection" + e);

				}

			} else {

				Log.d("hhh", "No network available!");

			}

			// Reached when no network is listed or when the request threw.
			return false;

		}

	}

	/**
	 * Static, so it holds no reference to the activity. Its only Context comes through the execute
	 * argument.
	 */
	private static class checknewnews extends AsyncTask<Context, Integer, Void> {
		JSONParser jParser = new JSONParser();

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Context... mycontext) {
			// x is never changed, so this loop keeps polling for as long as the background thread
			// lives.
			int x = 0;
			String url_news = "http://"
					+ PlaceholderFragment.siteurl+"/androidnews.php";
			String TAG_SUCCESS = "success";
			final dbnews db = new dbnews(mycontext[0]);
			while (x < 1) {
				// The probe itself waits up to 3 seconds, and the extra 3-second sleep gives a
				// late probe time to set internetison before it is read. Without a connection,
				// each pass takes about 6 seconds.
				PlaceholderFragment.isInternetOn();
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
				}
				if (PlaceholderFragment.internetison) {
					try {
						JSONObject json;
						int success;
						try {
							List<NameValuePair> params1 = new ArrayList<NameValuePair>();
							// getting JSON string from URL
							json = jParser.makeHttpRequest(url_news, "GET",
									params1);
							// The feed must report success 1. If json is null, the resulting
							// exception lands in the last catch, and the loop starts over.
							success = json.getInt(TAG_SUCCESS);

							if (success == 1) {
								JSONArray news = json.getJSONArray("news");
								for (int i = 0; i < news.length(); i++) {
									JSONObject c = news.getJSONObject(i);
									// Each field's text is turned back into bytes as ISO-8859-1
									// and decoded as Windows-1256. This reads the characters the
									// parser produced as single bytes of the Arabic code page.
									final String newsid = new String(c
											.getString("ID").getBytes(
													"iso-8859-1"),
											"WINDOWS-1256");
									final String newsshorttitle = new String(c
											.getString("N_SHORTTITLE").getBytes(
													"iso-8859-1"),
											"WINDOWS-1256");
									final String newscontent = new String(c
											.getString("N_CONTENT").getBytes(
													"iso-8859-1"),
											"WINDOWS-1256");
									final String newsdate = new String(c
											.getString("N_DATE").getBytes(
													"iso-8859-1"),
											"WINDOWS-1256");
									final String newsimage = new String(c
											.getString("N_IMAGE").getBytes(
													"iso-8859-1"),
											"WINDOWS-1256");
									// -1 marks a date that could not be worked out. Because it is
									// below 0, no notification is posted for it.
									long days = -1;
									try {
										// Today is formatted and parsed again with the same
										// dd/MM/yyyy pattern, so both dates fall at midnight.
										// Example: news from two days ago gives 172,800,000 ms,
										// and dividing by 86,400,000 gives 2.
										SimpleDateFormat formatter = new SimpleDateFormat(
												"dd/MM/yyyy");
										String nowdate = formatter
												.format(Calendar.getInstance()
														.getTime());
										Date date1 = formatter.parse(nowdate);
										Date date2 = formatter.parse(newsdate);
										long diff = date1.getTime()
												- date2.getTime();
										days = diff / 1000 / 60 / 60 / 24;
									} catch (Exception e) {
									}
									// Only ids not yet stored are inserted, so each news item is
									// saved and notified at most once.
									if (db.isnewnews(newsid)) {
										db.addnews(newsid, newsshorttitle,
												newscontent, newsdate,
												newsimage);
										// Notify only for news from the last two days
										if (days <= 2 && days >= 0) {
											NotificationManager mgr = (NotificationManager) mycontext[0]
													.getSystemService(NOTIFICATION_SERVICE);

											// Tapping the notification opens MainActivity.
											// Auto-cancel removes the notification after the tap.
											PendingIntent contentintent = PendingIntent
													.getActivity(
															mycontext[0],
															0,
															new Intent(
																	mycontext[0],
																	MainActivity.class),
															0);
											Notification note = new Notification.Builder(mycontext[0])
													.setSmallIcon(R.drawable.ic_launcher)
													.setTicker("أخبار جامعة البيضاء")
													.setContentTitle("أخبار جامعة البيضاء")
													.setContentText(" " + newsshorttitle + " ")
													.setContentIntent(contentintent)
													.setAutoCancel(true).build();
											// The numeric news id becomes the notification id, so
											// each item gets its own notification. A non-numeric
											// id throws, and the last catch ends this pass, so the
											// remaining items wait for the next poll.
											int newsid2 = Integer
													.parseInt(newsid);
											mgr.notify(newsid2, note);
										}
									}
								}
							}
							// After a fetch, the task sleeps one hour (3,600,000 ms) before
							// polling again. If the fetch throws, this sleep is skipped, and the
							// next pass starts after the probe delay.
							Thread.sleep(3600000);
						} catch (InterruptedException e) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
					}
				}
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {

		}
	}
}
