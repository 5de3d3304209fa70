/*
 * Runs MoneyMod as it opens for a card SMS while a ReviewServer runs on a free loopback port,
 * serving places from a file in a temporary folder. It checks the shop lookup, the score box, the
 * review dialog with camera and gallery photos, and what the server ends up storing. setUp points
 * the "review.server" system property at that port. The app's threads post their results to the
 * main looper, so the tests poll with waitFor, which idles the looper between checks, and read the
 * server back over HTTP through get, review and field.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.review.server.ReviewServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: the shop review of an SMS-added record, against the review server's replacement on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	/**
	 * Written as the device's ANDROID_ID, and expected back in the stored "device" field.
	 */
	private static final String DEVICE = "9774d56d682e549c";

	@Rule
	public final TemporaryFolder tmp = new TemporaryFolder();

	private int port;
	private File data;
	private ReviewServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 asks the system for any free port; the socket is closed at once so the server can
		// bind it later.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("review.server", "http://127.0.0.1:" + port);
		// The server's data folder; the places file written into it has a header line and one
		// place with index 7, the index the tests query.
		data = tmp.newFolder("review-data");
		// a known shop some 400 m from the position the app falls back to (37.566470, 126.977963)
		Files.write(new File(data, "places.txt").toPath(),
				"# index_id\tname\tlat\tlon\n7\t스타벅스 광화문점\t37.5700\t126.9780\n".getBytes(StandardCharsets.UTF_8));
		// Starting the app first, then setting ANDROID_ID, so the value below is the one the tests
		// compare against.
		AppTestSupport.startTab();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
	}

	@After
	public void tearDown() {
		// server is null when a test fails before calling startServer.
		if (server != null) {
			server.stop();
		}
		System.clearProperty("review.server");
		// The progress dialog is static in MoneySaveUtils, so it is dismissed here to keep one
		// test's dialog out of the next.
		MoneySaveUtils.dismissProgress();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsAddedRecordLooksItsShopUpAndSavesTheReviewWithScoreAndPhoto() throws Exception {
		startServer();
		MoneyMod mod = openSmsAdd("스타벅스광화문");
		// The score box appears only once the shop has been found near the fallback position.
		waitFor(() -> mod.findViewById(R.id.layout_sms_score_box).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, mod.findViewById(R.id.btn_review).getVisibility());
		waitFor(() -> review(7) != null); // the "init" review sent when the shop is found

		touchStars(mod, R.id.layout_sms_touch_star, 0.6f); // three stars
		mod.findViewById(R.id.btn_review).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dlg_edit_nickname)).setText("길동");
		((EditText) dialog.findViewById(R.id.dlg_edit_review)).setText("커피가 맛있어요 & 친절");
		// the camera answers with its small picture and no URI
		dialog.findViewById(R.id.review_btn_add_camera).performClick();
		// The dialog's camera button starts an image capture for a result.
		ShadowActivity.IntentForResult shot = shadowOf(mod).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The result carries a small bitmap in the "data" extra and no URI.
		shadowOf(mod).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		ImageView photo = (ImageView) dialog.findViewById(R.id.review_img_photo);
		Drawable taken = photo.getDrawable();
		assertNotNull(taken);
		// a picked picture that can't be opened leaves the photo; one that can replaces it
		Uri picked = galleryPhoto();
		// Pointing the provider at a file that does not exist makes its openFile fail, so the
		// photo must stay the same drawable.
		File file = Gallery.file;
		Gallery.file = new File(tmp.getRoot(), "gone.jpg");
		dialog.findViewById(R.id.review_btn_add_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(mod).getNextStartedActivityForResult();
		shadowOf(mod).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertSame(taken, photo.getDrawable());
		// With the real file restored, the same URI now replaces the photo.
		Gallery.file = file;
		dialog.findViewById(R.id.review_btn_add_gallery).performClick();
		pick = shadowOf(mod).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(mod).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertNotSame(taken, photo.getDrawable());
		// OK in the dialog saves the record, sends the entry and closes MoneyMod with RESULT_OK.
		dialog.findViewById(R.id.review_btn_ok).performClick();

		assertTrue(mod.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(mod).getResultCode());
		assertEquals(1, countRecords("스타벅스광화문", 4500));
		// Polls until the entry stored for place 7 carries the nickname, since the send runs off
		// the main thread.
		waitFor(() -> "길동".equals(field(review(7), "nick")));
		String review = review(7);
		assertEquals(DEVICE, field(review, "device"));
		assertEquals("커피가 맛있어요 & 친절", field(review, "comment"));
		assertEquals("3", field(review, "score"));
		// The bytes sent must equal the bytes the server serves at photo_url.
		byte[] sent = Files.readAllBytes(new File(com.review.client.ReviewConfig.getInstance().photoFilePath).toPath());
		assertArrayEquals(sent, read(field(review, "photo_url")));
	}

	@Test
	public void searchIsRetriedUntilTheServerAnswersAndPlainOkKeepsOnlyTheInitReview() throws Exception {
		MoneyMod mod = openSmsAdd("스타벅스광화문");
		shadowOf(Looper.getMainLooper()).idle();
		// No server is running yet, so the search fails during this pause.
		Thread.sleep(300); // the search fails meanwhile: nothing listens on the port
		shadowOf(Looper.getMainLooper()).idle();
		// The progress dialog still showing after the failure is how the test sees that the search
		// is retried.
		assertTrue(MoneySaveUtils.progressDialog.isShowing());
		assertEquals(View.GONE, mod.findViewById(R.id.layout_sms_score_box).getVisibility());

		// Once the server is up, the retried search finds the shop.
		startServer();
		waitFor(() -> mod.findViewById(R.id.layout_sms_score_box).getVisibility() == View.VISIBLE);
		waitFor(() -> review(7) != null);
		mod.findViewById(R.id.btn_ok).performClick();

		assertEquals(1, countRecords("스타벅스광화문", 4500));
		String review = review(7);
		// A plain OK stores no comment and no photo, with the score at 5.
		assertEquals("", field(review, "comment"));
		assertEquals("5", field(review, "score"));
		assertEquals("", field(review, "photo_url"));
	}

	@Test
	public void unknownShopKeepsTheScoreBoxHiddenAndSavesNoReview() throws Exception {
		startServer();
		MoneyMod mod = openSmsAdd("동네분식");
		shadowOf(Looper.getMainLooper()).idle(); // the location client has connected: the search runs
		// The progress dialog is reset to null once the search has finished, and only then is "no
		// shop found" settled.
		waitFor(() -> MoneySaveUtils.progressDialog == null);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, mod.findViewById(R.id.layout_sms_score_box).getVisibility());
		assertEquals(View.GONE, mod.findViewById(R.id.btn_review).getVisibility());
		mod.findViewById(R.id.btn_ok).performClick();
		assertEquals(1, countRecords("동네분식", 4500));
		// The server's full list is empty, so no entry was sent for the unknown shop.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><reviews></reviews>", get("/review/list"));
	}

	private void startServer() throws Exception {
		server = new ReviewServer(port, data);
		server.start();
	}

	/** MoneyMod as SmsParser.saveSms opens it for a received card SMS of 4,500 won. */
	private static MoneyMod openSmsAdd(String dscpt) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyMod.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isSmsAdd", true);
		intent.putExtra("isAdd", true);
		intent.putExtra("isSmsReceive", true);
		intent.putExtra("iGubun", 1);
		intent.putExtra("iCard", 1);
		intent.putExtra("sDt", "202405101230");
		intent.putExtra("sDscpt", dscpt);
		intent.putExtra("sMemo", "");
		intent.putExtra("iMoney", 4500);
		intent.putExtra("iMoneyType", 1);
		// setup() runs MoneyMod through create, start and resume with the SMS extras above, 4,500
		// won on category 1 and card 1.
		return Robolectric.buildActivity(MoneyMod.class, intent).setup().get();
	}

	/** A touch at the given fraction of the width of the star view in the given container. */
	private static void touchStars(MoneyMod mod, int containerId, float fraction) {
		// The star view is the first child of the container.
		View stars = ((android.view.ViewGroup) mod.findViewById(containerId)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A down and an up at the same x act as one tap; at 0.6 of the width the stored score is
		// 3.
		float x = stars.getWidth() * fraction;
		stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
	}

	/** A JPEG offered by a gallery app (the host's side): a content URI it can open and name the file of. */
	private Uri galleryPhoto() throws Exception {
		File file = tmp.newFile("photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		// A filled bitmap compressed to a real JPEG, so the app has a picture it can decode.
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.file = file;
		// Registers Gallery under the authority used in the returned URI.
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");
		return Uri.parse("content://test.gallery/images/1");
	}

	/**
	 * Answers every URI with the one file in the static field, so tests can swap the file between
	 * picks; insert, delete and update change nothing.
	 */
	public static final class Gallery extends ContentProvider {
		static File file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			// Each query returns a single row whose DATA column is the file's path.
			c.addRow(new Object[] { file.getPath() });
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// ParcelFileDescriptor.open throws FileNotFoundException when the file does not exist,
			// which is the failed pick the test relies on.
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static int countRecords(String dscpt, int money) {
		// Opens the app's database file read-only and directly, and closes it in the finally
		// block.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("moneySave.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		// Counts expense rows (type 1) with this description and amount.
		try (Cursor c = db.rawQuery("select count(*) from money where dscpt = ? and money = ? and type = 1",
				new String[] { dscpt, Integer.toString(money) })) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	/** The one review of the place stored on the server, read back through its list request, or null. */
	private String review(int index) {
		try {
			// The non-greedy match takes the first review element of the place's list; without one
			// the result is null.
			Matcher m = Pattern.compile("<review>(.*?)</review>").matcher(get("/review/list?index=" + index));
			return m.find() ? m.group(1) : null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static String field(String review, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(review);
		// &amp; is replaced last so that each entity is decoded once; the comment "…& 친절" arrives
		// as &amp; and comes back as &.
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
	}

	private String get(String path) throws Exception {
		// The server's text is decoded as UTF-8, which keeps the Korean text intact.
		return new String(read("http://127.0.0.1:" + port + path), StandardCharsets.UTF_8);
	}

	private static byte[] read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Runs the main looper until the condition holds (the app's threads post their results there). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives the app 20 seconds; each pass idles the looper so posted results run, then sleeps
		// 20 ms so background threads can progress.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails with "timed out" once the deadline passes while the condition is still false.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
