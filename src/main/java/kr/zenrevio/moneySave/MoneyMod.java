/*
 * Screen for adding, copying or editing one money entry, which for an SMS-based income entry can
 * also post a place review with a star score and a photo. onCreate reads the entry from intent
 * extras, fills the spinners and fields, and only for an SMS income entry being added, with a
 * non-null network type, creates the location client. m_ then keeps a location and starts
 * MoneyModWaitThread under a progress dialog, and loadIndexId looks up index_id from the search
 * URL. saveMoneyInfo validates and saves through MoneySaveUtils.saveEntry and, in review mode,
 * calls submitReview, whose thread path leads to uploadReview's two POSTs. The listener, handler
 * and thread classes all receive this activity and read and write its package-visible fields
 * directly.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.review.client.RatingStarView;
import com.review.client.ReviewConfig;
import com.review.client.ReviewCrypto;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.Gubun;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** 내역 수정 */
public class MoneyMod extends Activity 
	implements com.google.android.gms.common.c, com.google.android.gms.common.d,
		com.google.android.gms.location.e {
	/**
	 * Set in onCreate; db is closed and nulled in onDestroy, so nothing may use it after that.
	 * prefs holds the is_no_memo, is_add_memo and tab_target_money settings read here.
	 */
	Resources resources = null;
	MoneyDao db = null;
	SharedPreferences prefs = null;

	private Spinner spinnerMoneyType = null;
	Spinner spinnerGubun = null;
	private Spinner spinnerCard = null;
	private TextView tvDscpt = null;
	EditText etDscpt = null;
	private TextView tvMoney = null;
	EditText etMoney = null;
	private LinearLayout llMemo = null;
	private TextView tvMemo = null;
	EditText etMemo = null;
	Button btnDate = null;
	Button btnTime = null;
	private Button btnOk = null;
	private Button btnCancel = null;
	private Button btnTargetMoneyCustom = null;
	/**
	 * True adds a new row; false edits the row iSeq. The value picks the OK button label and is
	 * passed to saveEntry.
	 */
	Boolean isAdd = true;
	private Boolean isCopy = false;
	/**
	 * Both SMS flags, add mode and moneyType 1 must all hold before any review UI is built or
	 * shown.
	 */
	Boolean isSmsAdd = false;
	Boolean isSmsReceive = false;
	int iSeq = 0;
	/**
	 * Compact date-time from the intent; only read in SMS-add or edit mode, where
	 * formatCompactDate and formatCompactTime split it into the two buttons.
	 */
	private String sDt = "";
	/**
	 * 1 selects the "M" category set, any other value "P". It is also used directly as the
	 * money-type spinner position.
	 */
	int moneyType = 1;
	/**
	 * -1 means no category chosen yet and skips restoring a selection; 0 blocks saving with a
	 * "category required" toast.
	 */
	int gubunId = -1;
	/**
	 * Used in place of a blank description when the is_no_memo setting is on.
	 */
	String defaultDscpt = "";
	/**
	 * Same -1 and 0 meanings as gubunId, but for the account spinner.
	 */
	int cardId = -1;
	private String sDscpt = "";
	private int money = 0;
	private String sMemo = "";
	/**
	 * Above 0 in edit mode, onCreate locks type, amount and date and strips the bracketed prefix
	 * from the description.
	 */
	int divideSeq = 0;

	/**
	 * Each list is kept in the same order as its spinner's names, so a spinner position indexes
	 * the list.
	 */
	ArrayList gubunList = null;
	ArrayList cardList = null;

	/**
	 * Both listeners get this activity so they can write back into btnDate and btnTime.
	 */
	DatePickerDialog.OnDateSetListener dateListener = new MoneyModDateListener(this);
	TimePickerDialog.OnTimeSetListener timeListener = new MoneyModTimeSetListener(this);
	////////////////////////////////////////////////////////////////////////////////////////////////
	// for sms review
	String prefsName = "com.plastar.moneybook";
	/**
	 * Result of MoneySaveUtils.getNetworkType; null stops the review setup in onCreate.
	 */
	String smsToken = null;
	Button btnReview = null;
	/**
	 * Looked up only when onCreate reaches the review setup; otherwise they stay null.
	 */
	TextView tvInfo, textSmsScore;
	RelativeLayout layoutSmsScoreBox, layoutSmsScore;
	RatingStarView ratingViewSms = null;

	/**
	 * Points at the review dialog's image once showReviewDialog runs; onActivityResult skips it
	 * while null.
	 */
	ImageView photoView = null;

	/**
	 * Body of the photo upload response, sent as photo_url; stays "" when no photo was uploaded.
	 */
	String photoUrl = "";
	/**
	 * Lets indexHandler get a single message even if the response holds several index_id values;
	 * onCreate resets it to true.
	 */
	boolean indexPending = true;
	/**
	 * Null makes loadIndexId fall back to fixed default coordinates.
	 */
	Location location = null;
	/**
	 * uiHandler gets message 0 100 ms after updateScoreBox shows the box; indexHandler gets
	 * message 0 on the first parsed index_id.
	 */
	Handler uiHandler = new MoneyModProgressHandler(this);
	Handler indexHandler = new MoneyModInitHandler(this);
	String searchUrl;
	String saveUrl;
	/**
	 * -1 until loadIndexId parses one; while -1, updateScoreBox keeps the score UI hidden.
	 */
	int indexId;
	com.google.android.gms.location.d locationClient = null;
	/**
	 * Sent as "%1.0f", so a score of 3.4 goes out as "3".
	 */
	public float score = 5.0f;
	/**
	 * Empty means no photo to upload; set to ReviewConfig's photoFilePath once a picture is taken
	 * or picked.
	 */
	String photoPath = "";
	/**
	 * The description text at setup time; blank text becomes null.
	 */
	String keyword;
	String reviewText = "";
	/**
	 * Created by showReviewDialog; saveMoneyInfo dismisses it after a review save.
	 */
	Dialog reviewDialog;

	/**
	 * Returns a new bitmap turned by degree, with filtering on; width and height swap for 90 and
	 * 270.
	 */
	private static Bitmap rotateBitmap(Bitmap src, int degree)	{
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

		return bmp;
	}

	/**
	 * Validates the form and saves it. Checks run in order and the first one that fails shows a
	 * toast and returns with the activity still open. Only a saveEntry result of 1 or more sets
	 * RESULT_OK and finishes. The date "yyyy-MM-dd" and time "HH:mm" buttons are joined without
	 * separators into the 12-digit form yyyyMMddHHmm.
	 */
	static void saveMoneyInfo(MoneyMod mod, String action) {
		// The date and time buttons hold the only copy of the chosen moment, so the pickers must
		// write their result there.
		String strDt = mod.btnDate.getText().toString().replaceAll("-", "")
			+ mod.btnTime.getText().toString().replaceAll(":", "");
		int iMoneyType = mod.moneyType;
		int iGubun = mod.gubunId;
		int iCard = mod.cardId;
		String strDscpt = mod.etDscpt.getText().toString();
		String strMoney = mod.etMoney.getText().toString();
		String strMemo = mod.etMemo.getText().toString();
		// Text of only spaces counts as 0; any other text is parsed as typed, spaces included.
		int iMoney = "".equals(strMoney.replaceAll(" ", "")) ? 0 : Integer.parseInt(strMoney);
		int iDivideSeq = mod.divideSeq;
		// use the default description when no description is required
		if (mod.prefs.getBoolean("is_no_memo", false) && "".equals(strDscpt.replaceAll(" ", ""))) {
			strDscpt = mod.defaultDscpt;
		}
		// Runs after the default substitution, so a default description can pass this check.
		if ("".equals(strDscpt.replaceAll(" ", ""))) {
			MoneySaveUtils.showToast(mod.getApplicationContext(),
				mod.resources.getString(R.string.msg_fail_required_dscpt));
		} else if (100 < MoneySaveUtils.getEucKrByteLength(strDscpt)) {
			MoneySaveUtils.showToast(mod.getApplicationContext(),
				mod.resources.getString(R.string.msg_fail_over_length_dscpt)
					.replaceAll("#length#", Integer.toString(50))
					.replaceAll("#length2#", Integer.toString(100)), Toast.LENGTH_LONG);
		} else if (100 < MoneySaveUtils.getEucKrByteLength(strMemo)) {
			MoneySaveUtils.showToast(mod.getApplicationContext(),
				mod.resources.getString(R.string.msg_fail_over_length_memo)
					.replaceAll("#length#", Integer.toString(50))
					.replaceAll("#length2#", Integer.toString(100)), Toast.LENGTH_LONG);
		} else if (iGubun == 0) {
			MoneySaveUtils.showToast(mod.getApplicationContext(),
				mod.resources.getString(R.string.msg_fail_required_add_gubun), Toast.LENGTH_LONG);
		} else if (iCard == 0) {
			MoneySaveUtils.showToast(mod.getApplicationContext(),
				mod.resources.getString(R.string.msg_fail_required_add_card), Toast.LENGTH_LONG);
		} else if (1L <= MoneySaveUtils.saveEntry(mod.getApplicationContext(), mod.resources, mod.db, iMoneyType,
				mod.isAdd.booleanValue(), mod.iSeq, strDt, iGubun, iCard, strDscpt, iMoney, strMemo, iDivideSeq,
				false, -1)) {
			// The review is sent before the dialog is dismissed because submitReview shows its
			// progress dialog over this activity.
			if (mod.isSmsAdd && mod.isSmsReceive && mod.isAdd && 1 == iMoneyType
					&& action != null && "review".equals(action)) {
				mod.submitReview("reviewOk");
				mod.reviewDialog.dismiss();
			}
			// An empty intent is returned; the caller learns only that something was saved.
			mod.setResult(RESULT_OK, new Intent());
			mod.finish();
		}
	}

	/**
	 * Returns 0 when the file can't be read, has no orientation tag, or has any orientation other
	 * than the three pure rotations, mirrored ones included.
	 */
	private static int getExifRotation(String path)	{
		ExifInterface exif = null;
		int rotation = 0;

		try {
			exif = new ExifInterface(path);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (exif != null) {
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (ori != -1) {
				switch(ori) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotation = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotation = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotation = 270;
						break;
				}
			}
		}

		return rotation;
	}

	/**
	 * Reloads categories for the current moneyType and swaps in a new adapter. The old selection
	 * is restored by id, not position, because positions differ between the "M" and "P" sets.
	 */
	static void loadGubunSpinner(MoneyMod mod) {
		mod.gubunList = MoneySaveUtils.loadCategories(1 == mod.moneyType ? "M" : "P", mod.db);
		ArrayList gubunNameList = new ArrayList();
		for (Iterator iGubun = mod.gubunList.iterator(); iGubun.hasNext();) {
			Gubun gu = (Gubun) iGubun.next();
			gubunNameList.add(gu.getName());
		}
		ArrayAdapter<String> adapterGubun = new ArrayAdapter<String>(mod.getApplicationContext(),
				android.R.layout.simple_spinner_item, gubunNameList);
		adapterGubun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mod.spinnerGubun.setAdapter(adapterGubun);
		mod.spinnerGubun.setOnItemSelectedListener(new MoneyModSpinnerListener(mod));
		if (mod.gubunId >= 0) {
			// Passing false sets the position without animating the change.
			mod.spinnerGubun.setSelection(MoneySaveUtils.findCategoryPosition(mod.gubunList, mod.gubunId), false);
		}
	}

	static void logDebug() {
	}

	/**
	 * Reads the search response synchronously over the network, so it blocks whatever thread calls
	 * it. Returns true once the whole document is parsed and false on any exception, leaving
	 * indexId as it was.
	 */
	final boolean loadIndexId() {
		// get lat/lon
		double lat = 0.0d;
		double lon = 0.0d;
		if (null == location) {
			lat = 37.566470d; // default position when no location is known
			lon = 126.977963d;
		} else {
			lat = location.getLatitude();
			lon = location.getLongitude();
		}
		// parse xml to get "index_id"
		try {
			// Coordinates are sent encrypted, and crypt=1 tells the server so; the keyword is
			// URL-encoded in UTF-8.
			String latStr = ReviewCrypto.encrypt(Double.toString(lat));
			String lonStr = ReviewCrypto.encrypt(Double.toString(lon));
			String uuid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
 			String urlStr = searchUrl + "?keyword=" + URLEncoder.encode(keyword, "UTF-8")
	 			+ "&lat=" + latStr + "&lon=" + lonStr + "&crypt=1&device_id=" + uuid
	 			+ "&app=1";
			URL url = new URL(urlStr);
	 		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();

			parser.setInput(url.openStream(), null);

			int parserEvent = parser.getEventType();

			String tag = null;

			// tag holds the name of the latest open element, so each TEXT event is matched to the
			// element it sits in.
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					break;
				case XmlPullParser.TEXT:
					if (tag.compareTo("index_id") == 0) {
						indexId = Integer.parseInt(parser.getText());
						// Only the first index_id triggers the handler; later ones just overwrite
						// indexId.
						if (indexPending) {
							indexPending = false;
							indexHandler.sendEmptyMessage(0);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Text after a closing tag, such as the indenting between elements, belongs to no tag.
					tag = "";
					break;
				}
				parserEvent = parser.next();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Makes two POSTs in order, first the photo and then the review form. A failed photo upload is
	 * caught and silently ignored, so the review still goes out with the old photoUrl.
	 */
	static void uploadReview(MoneyMod mod) {
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		// upload the photo first
		if (mod.photoPath.length() > 0) {
			String filePath = mod.photoPath;
			String uploadUrl = ReviewConfig.getInstance().uploadUrl;
			try {
				FileInputStream fis = new FileInputStream(filePath);
				HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Connection", "Keep-Alive");
				// Each part starts with "--*****" and the body ends with "--*****--", both
				// followed by CRLF.
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				dos.writeBytes(twoHyphens + boundary + lineEnd);
				dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + filePath + "\"" + lineEnd);
				dos.writeBytes(lineEnd);
				// Copies the file in pieces of at most 1024 bytes, sizing each read by
				// available().
				int bufferSize = Math.min(fis.available(), 1024);
				byte[] buffer = new byte[bufferSize];
				int bytesRead = fis.read(buffer, 0, bufferSize);
				while (bytesRead > 0) {
					dos.write(buffer, 0, bytesRead);
					bufferSize = Math.min(fis.available(), 1024);
					bytesRead = fis.read(buffer, 0, bufferSize);
				}
				dos.writeBytes(lineEnd);
				dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
				fis.close();
				dos.flush();
				// the response is the uploaded photo's url
				InputStream is = conn.getInputStream();
				StringBuffer sb = new StringBuffer();
				int ch;
				while ((ch = is.read()) != -1) {
					sb.append((char) ch);
				}
				is.close();
				String response = sb.toString();
				dos.close();
				// The response text is stored as is and later appended to the form without URL
				// encoding.
				mod.photoUrl = response;
			} catch (Exception e) {
			}
		}
		// then send the review
		try {
			String nick = mod.getSharedPreferences(mod.prefsName, Context.MODE_PRIVATE).getString("setting_nick", "");
			// With no saved nickname, a random number from 10 to 1009 is joined to the month and
			// day digits, e.g. Math.random() 0.5 gives "510" followed by four MMdd digits.
			if (nick.length() <= 0) {
				// generate random nick
				final long now = System.currentTimeMillis();
				String strDate = new SimpleDateFormat("MMdd").format(new Date(now));
				nick = Integer.toString((int) ((Math.random() * 1000.0d) + 10.0d)) + strDate;
			}
			String uuid = Settings.Secure.getString(mod.getContentResolver(), Settings.Secure.ANDROID_ID);
			String comment = URLEncoder.encode(mod.reviewText, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(mod.saveUrl).openConnection();
			conn.setDefaultUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			StringBuffer params = new StringBuffer();
			// Form fields sent: index, device, nick, photo_url, comment and score; nick and
			// comment are URL-encoded.
			params.append("index=").append(Integer.toString(mod.indexId)).append("&");
			params.append("device=").append(uuid).append("&");
			params.append("nick=").append(URLEncoder.encode(nick, "UTF-8")).append("&");
			params.append("photo_url=").append(mod.photoUrl).append("&");
			params.append("comment=").append(comment).append("&");
			params.append("score=").append(String.format("%1.0f", mod.score));
			OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			PrintWriter writer = new PrintWriter(osw);
			writer.write(params.toString());
			writer.flush();
			writer.close();
			osw.close();
			InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
			reader.close();
			isr.close();
			conn.disconnect();
		} catch (IOException e) {
		}
	}

	static void updateScoreBox(MoneyMod mod) {
		// Same gate as onCreate's review setup, plus a found indexId. It shows the box and review
		// button and schedules uiHandler, or else hides both and restores the default info text.
		if (mod.isSmsAdd && mod.isSmsReceive && mod.isAdd && 1 == mod.moneyType && mod.indexId != -1) {
			mod.layoutSmsScoreBox.setVisibility(View.VISIBLE);
			mod.btnReview.setVisibility(View.VISIBLE);
			mod.tvInfo.setText("\uc120\ud0dd\ud55c \ud3c9\uc810\uc740 \"\uc8fc\ube44\ub450\ube44\" \uc571\uc5d0\uc11c \ud655\uc778 \uac00\ub2a5");
			mod.uiHandler.sendEmptyMessageDelayed(0, 100L);
		} else {
			mod.layoutSmsScoreBox.setVisibility(View.GONE);
			mod.btnReview.setVisibility(View.GONE);
			mod.tvInfo.setText(mod.resources.getString(R.string.lbl_money_mod_info));
		}
	}

	@Override
	public final void a(com.google.android.gms.common.a result) {
	}

	/**
	 * Drops any old progress dialog and shows a new one unless the activity is finishing, then
	 * starts MoneyModSaveThread with the given tag; saveMoneyInfo passes "reviewOk".
	 */
	public final void submitReview(String strPlaceNick) {
		MoneySaveUtils.dismissProgress();
		if (!isFinishing() && MoneySaveUtils.progressDialog == null) {
			MoneySaveUtils.progressDialog = ProgressDialog.show(this, null, resources.getString(R.string.msg_wait));
		}
		(new MoneyModSaveThread(this, strPlaceNick)).start();
	}

	@Override
	public final void b() {
	}

	/**
	 * Builds the review dialog: nickname from prefs or a random one made as in uploadReview, a
	 * forced soft keyboard, a fresh star view and four button listeners. photoView is repointed
	 * here so a later camera or gallery result shows in this dialog.
	 */
	public final void showReviewDialog() {
		reviewDialog = new Dialog(this, R.style.my_dlg);
		reviewDialog.setContentView(R.layout.sms_dlg_review);
		reviewDialog.show();
		// set nickname
		SharedPreferences appPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String nick = appPrefs.getString("setting_nick", "");
		final EditText edtNick = (EditText) reviewDialog.findViewById(R.id.dlg_edit_nickname);
		edtNick.setText(nick);
		if (nick.length() <= 0) {
			// generate random nick
			final long now = System.currentTimeMillis();
			String strDate = new SimpleDateFormat("MMdd").format(new Date(now));
			edtNick.setText(Integer.toString((int) ((Math.random() * 1000.0d) + 10.0d)) + strDate);
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		//
		TextView tvScore = (TextView) reviewDialog.findViewById(R.id.text_review_score);
		tvScore.setText("");
		photoView = (ImageView) reviewDialog.findViewById(R.id.review_img_photo);
		// set star
		RelativeLayout layout = (RelativeLayout) reviewDialog.findViewById(R.id.layout_review_touch_star);
		RatingStarView ratingViewReview = new RatingStarView(this, 1);
		ratingViewReview.setup();
		layout.addView(ratingViewReview);
		// add listeners
		ImageButton btnCamera = (ImageButton) reviewDialog.findViewById(R.id.review_btn_add_camera);
		btnCamera.setOnClickListener(new MoneyModActionListener(this));
		ImageButton btnGallery = (ImageButton) reviewDialog.findViewById(R.id.review_btn_add_gallery);
		btnGallery.setOnClickListener(new MoneyModSecondActionListener(this));
		ImageButton btnReviewCancel = (ImageButton) reviewDialog.findViewById(R.id.review_btn_cancel);
		btnReviewCancel.setOnClickListener(new MoneyModDismissListener(this));
		ImageButton btnReviewOk = (ImageButton) reviewDialog.findViewById(R.id.review_btn_ok);
		btnReviewOk.setOnClickListener(new MoneyModReviewListener(this));
	}

	/**
	 * Copies the typed review into reviewText and commits the nickname at once, so uploadReview
	 * can read it back from the same prefs file, then hides the keyboard.
	 */
	public final void saveReviewNickname() {
		// get review
		final EditText edtReview = (EditText) reviewDialog.findViewById(R.id.dlg_edit_review);
		reviewText = edtReview.getText().toString();
		// get nickname
		final EditText edtNick = (EditText) reviewDialog.findViewById(R.id.dlg_edit_nickname);
		SharedPreferences appPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = appPrefs.edit();
		editor.putString("setting_nick", edtNick.getText().toString());
		editor.commit();
		final InputMethodManager imm = (InputMethodManager) MoneyMod.this
			.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtReview.getWindowToken(), 0);
	}

	/**
	 * Request code 1. onActivityResult takes the camera's small picture from the "data" extra.
	 */
	public final void launchCamera() {
		Intent cameraIntent = new Intent(); 
		cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); 
		cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivityForResult(cameraIntent, 1);
	}

	/**
	 * Request code 0; onActivityResult reads the chosen image's content URI from getData().
	 */
	public final void pickGalleryImage() {
		Intent galleryIntent = new Intent(); 
		galleryIntent.setAction(Intent.ACTION_PICK); 
		galleryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		galleryIntent.setType("image/*");
		startActivityForResult(galleryIntent, 0);
	}

	/**
	 * Configures the request through the client, stores the location it returns (which may be
	 * null), then shows the progress dialog and starts MoneyModWaitThread.
	 */
	@Override
	public final void m_() {
		LocationRequest locationRequest = LocationRequest.a();
		locationRequest.d();
		locationRequest.c();
		locationRequest.e();
		locationRequest.b();
		locationClient.a(locationRequest, this);
		location = locationClient.a();
		locationClient.c();

		MoneySaveUtils.dismissProgress();
		if (!isFinishing() && MoneySaveUtils.progressDialog == null) {
			MoneySaveUtils.progressDialog = ProgressDialog.show(this, null, resources.getString(R.string.msg_wait));
		}
		(new MoneyModWaitThread(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 || requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The gallery gives a content URI in data.getData(). The camera, started with no
				// output target, gives no URI but a small picture in the "data" extra.
				Uri selectedImage = data.getData();
				Bitmap picture = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes a gallery image at one eighth of its width and height, e.g. 4000x3000
				// becomes 500x375; the camera's extra bitmap is not resampled.
				options.inSampleSize = 8;
				String imagePath = null;
				if (selectedImage == null) {
					picture = (Bitmap) data.getExtras().get("data");
				} else {
					try {
						picture = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(selectedImage), null, options);
					} catch (Exception e) {
					}
					// The file path is needed only for reading EXIF rotation; the camera path
					// leaves imagePath null.
					Cursor cursor = managedQuery(data.getData(), new String[] { MediaColumns.DATA }, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
					cursor.moveToFirst();
					imagePath = cursor.getString(column_index);
				}
				// A picture that can't be read or decoded leaves the photo as it was.
				if (picture == null) {
					return;
				}
				Bitmap bitScaled = null;
				try {
					bitScaled = rotateBitmap(picture, getExifRotation(imagePath));
				} catch (OutOfMemoryError oome) {
					oome.printStackTrace();
					bitScaled = rotateBitmap(picture, getExifRotation(imagePath));
				}
				// Every new picture overwrites the same file as a JPEG at quality 50, so only the
				// latest one is uploaded.
				photoPath = ReviewConfig.getInstance().photoFilePath;
				try {
					FileOutputStream out = new FileOutputStream(photoPath);
					bitScaled.compress(Bitmap.CompressFormat.JPEG, 50, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (photoView != null) {
					photoView.setImageBitmap(bitScaled);
					// CENTER shows the bitmap unscaled in the middle of the view.
					photoView.setScaleType(ImageView.ScaleType.CENTER);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_mod);
		resources = getResources();
		db = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Sets up the ad area before the intent is read; onDestroy clears it.
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);

		Intent intent = getIntent();
		isSmsAdd = intent.getBooleanExtra("isSmsAdd", false);
		isCopy = intent.getBooleanExtra("isCopy", false);
		isAdd = intent.getBooleanExtra("isAdd", true);
		isSmsReceive = intent.getBooleanExtra("isSmsReceive", false);
		iSeq = intent.getIntExtra("iSeq", 0);
		sDt = intent.getStringExtra("sDt");
		moneyType = intent.getIntExtra("iMoneyType", 1);
		// A money type of -1 from the caller is treated as 1.
		if (-1 == moneyType) {
			moneyType = 1;
		}
		gubunId = intent.getIntExtra("iGubun", -1);
		cardId = intent.getIntExtra("iCard", -1);
		sDscpt = intent.getStringExtra("sDscpt");
		money = intent.getIntExtra("iMoney", 0);
		sMemo = intent.getStringExtra("sMemo");
		divideSeq = intent.getIntExtra("iDivideSeq", 0);

		spinnerMoneyType = (Spinner) findViewById(R.id.spinner_money_type);
		spinnerGubun = (Spinner) findViewById(R.id.spinner_gubun);
		spinnerCard = (Spinner) findViewById(R.id.spinner_card);
		tvDscpt = (TextView) findViewById(R.id.tv_dscpt);
		etDscpt = (EditText) findViewById(R.id.et_dscpt);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		etMoney = (EditText) findViewById(R.id.et_money);
		llMemo = (LinearLayout) findViewById(R.id.ll_memo);
		tvMemo = (TextView) findViewById(R.id.tv_memo);
		etMemo = (EditText) findViewById(R.id.et_memo);
		btnDate = (Button) findViewById(R.id.btn_date);
		btnTime = (Button) findViewById(R.id.btn_time);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnTargetMoneyCustom = (Button) findViewById(R.id.btn_target_money_custom);

		// 메모 추가하기
		if (prefs.getBoolean("is_add_memo", false)) {
			llMemo.setVisibility(View.VISIBLE);

			if ("custom".equals(prefs.getString("tab_target_money", ""))
					&& !"".equals(prefs.getString("tab_target_money_memo", ""))) {
		        btnTargetMoneyCustom.setText(prefs.getString("tab_target_money_memo", ""));
		        btnTargetMoneyCustom.setVisibility(View.VISIBLE);
			} else {
				btnTargetMoneyCustom.setVisibility(View.GONE);
			}
		} else {
			llMemo.setVisibility(View.GONE);
		}
		// Defaults to the current date and time; SMS-add and edit mode overwrite them from sDt
		// below, while copy mode keeps the current moment.
		btnDate.setText(MoneySaveUtils.formatCurrentDate("yyyy-MM-dd"));
		btnTime.setText(MoneySaveUtils.formatCurrentDate("HH:mm"));
		tvDscpt.setText(resources.getString(R.string.lbl_dscpt) + " : ");
		tvMoney.setText(resources.getString(R.string.lbl_money) + " : ");
		tvMemo.setText(resources.getString(R.string.lbl_memo) + " : ");

		// Moneytype
		ArrayAdapter<CharSequence> adapterMoneyType = ArrayAdapter.createFromResource(this, R.array.money_type,
				android.R.layout.simple_spinner_item);
		adapterMoneyType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMoneyType.setAdapter(adapterMoneyType);
		spinnerMoneyType.setOnItemSelectedListener(new MoneyModSortListener(this));
		// moneyType is used as a position, so 1 selects the second entry of R.array.money_type.
		spinnerMoneyType.setSelection(moneyType);

		// Card
		cardList = MoneySaveUtils.loadBankAccounts(db);
		ArrayList cardNameList = new ArrayList();
		for (Iterator iCard = cardList.iterator(); iCard.hasNext();) {
			Card ca = (Card) iCard.next();
			cardNameList.add(ca.getName());
		}
		ArrayAdapter<String> adapterCard = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_spinner_item, cardNameList);
		adapterCard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCard.setAdapter(adapterCard);
		spinnerCard.setOnItemSelectedListener(new MoneyModSelectListener(this));

		// Add mode starts with empty fields; SMS-add fills date, time and text; copy fills text
		// only; edit fills everything.
		if (isAdd) {
			btnOk.setText(resources.getString(R.string.btn_add_money));
			if (isSmsAdd) {
				btnDate.setText(MoneySaveUtils.formatCompactDate(sDt));
				btnTime.setText(MoneySaveUtils.formatCompactTime(sDt));
				etDscpt.setText(sDscpt);
				etMoney.setText(Integer.toString(money));
				etMemo.setText(sMemo);
			} else if (isCopy) {
				etDscpt.setText(sDscpt);
				etMoney.setText(Integer.toString(money));
				etMemo.setText(sMemo);
			}
		} else {
			btnOk.setText(resources.getString(R.string.btn_mod_money));
			btnDate.setText(MoneySaveUtils.formatCompactDate(sDt));
			btnTime.setText(MoneySaveUtils.formatCompactTime(sDt));
			etDscpt.setText(sDscpt);
			etMoney.setText(Integer.toString(money));
			etMemo.setText(sMemo);
		}

		// Set selected main item
		if (cardId >= 0) {
			spinnerCard.setSelection(MoneySaveUtils.findAccountPosition(cardList, cardId));
		}
		// OnClick handlers
		btnDate.setOnClickListener(new MoneyModDatePickerClick(this));
		btnTime.setOnClickListener(new MoneyModTimePickerClick(this));

		btnOk.setOnClickListener(new MoneyModDefaultClick(this));
		btnCancel.setOnClickListener(new MoneyModCloseListener(this));

		btnTargetMoneyCustom.setOnClickListener(new MoneyModMemoAppendListener(this));

		// Split entries can't change type, amount or date here. The description loses everything
		// up to "] ", e.g. "[1/3] Rent": indexOf gives 4 and substring(6) leaves "Rent".
		if (!isAdd && divideSeq > 0) {
			spinnerMoneyType.setEnabled(false);
			etMoney.setEnabled(false);
			btnDate.setEnabled(false);
			String strDscpt = etDscpt.getText().toString();
			etDscpt.setText(strDscpt.substring(strDscpt.indexOf("]") + 2));
		}
		// for SMS review load UI parts
		if (!isSmsAdd || !isSmsReceive || !isAdd || 1 != moneyType) {
			return;
		}
		smsToken = MoneySaveUtils.getNetworkType(this);
		if (null == smsToken) {
			return;
		}
		btnReview = (Button) findViewById(R.id.btn_review);
		textSmsScore = (TextView) findViewById(R.id.text_sms_score);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		layoutSmsScoreBox = (RelativeLayout) findViewById(R.id.layout_sms_score_box);
		layoutSmsScore = (RelativeLayout) findViewById(R.id.layout_sms_score);
		textSmsScore.setText("");
		// proceed to searching for the place^^
		searchUrl = ReviewConfig.getInstance().searchUrl;
		saveUrl = ReviewConfig.getInstance().saveUrl;
        // setup star
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_sms_touch_star);
		ratingViewSms = new RatingStarView(this, 0);
		ratingViewSms.setup();
		layout.addView(ratingViewSms);

		// Uses the description as filled from the intent as the place search keyword.
		keyword = etDscpt.getText().toString();
		if (keyword != null && "".equals(keyword.trim())) {
			keyword = null;
		}
		// Resets the lookup state so updateScoreBox stays hidden until a new index_id is parsed.
		indexId = -1;
		score = 5.0f;
		indexPending = true;
		// request location first...
		com.google.android.gms.common.g.a(this);
		// The activity is passed as all three callbacks, and the client is kept so m_ can use it.
		locationClient = new com.google.android.gms.location.d(this, this, this);
		locationClient.b();
		btnReview.setOnClickListener(new MoneyModRefreshListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bRet = super.onCreateOptionsMenu(menu);
		// Adds the two item ids that onOptionsItemSelected switches on.
		menu.add(0, Menu.FIRST + 1, 0, resources.getString(R.string.lbl_menu_info));
		menu.add(0, Menu.FIRST + 2, 0, resources.getString(R.string.lbl_menu_send_mail));
		return bRet;
	}

	@Override
	protected void onDestroy() {
		// The database is closed before super.onDestroy, and the ads are cleared after it.
		if (db != null) {
			db.close2();
			db = null;
		}

		super.onDestroy();
		
		AdManager.clearAds(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processResult = true;
		switch (item.getItemId()) {
		case Menu.FIRST + 1: // information
			MoneySaveUtils.showInfoDialog(this, resources);
			break;
		case Menu.FIRST + 2:
			MoneySaveUtils.sendFeedbackMail(this, resources);
			break;
		default: // inappropriate menu item
			// Returning false for unknown items lets the system handle them.
			processResult = false;
			break;
		}
		return processResult;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a changed orientation setting applies when the user comes back
		// to this screen.
		MoneySaveUtils.applyOrientation(this, prefs);
	}
}
