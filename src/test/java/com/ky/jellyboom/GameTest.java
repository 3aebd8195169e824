/*
 * Robolectric tests of the game's activity, helpers and billing, run against a local web service
 * started once for the class. Standard error goes into nativeCalls, where the tests read
 * native-call lines such as "nativeQuitGame". launch clears it after start-up, so start-up output,
 * including stack traces printed by failed requests, stays out of the assertions.
 */
package com.ky.jellyboom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;

import com.game.featured.*;
import com.game.rate.RateHelper;
import com.game.util.HttpHelper;
import com.google.android.gms.ads.AdView;
import com.ky.framework.SecureString;
import com.ky.framework.billing.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.security.*;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
  static HttpServer service;
  /**
   * Set before TestKeyActivity is created, since its constructor reads the public key.
   */
  static KeyPair keys;
  static ByteArrayOutputStream nativeCalls = new ByteArrayOutputStream();
  Context context = RuntimeEnvironment.getApplication();
  AppActivity activity;

  @BeforeClass
  public static void startService() throws Exception {
    service = GameServer.start();
    System.setErr(new PrintStream(nativeCalls, true));
  }

  // Waits for the service calls, then runs what they posted to the UI thread.
  static void idle() throws Exception {
    // BACKGROUND has one thread, so this empty task finishes only after every task queued before
    // it.
    HttpHelper.BACKGROUND.submit(() -> {}).get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  void launch() throws Exception {
    // setupActivity runs create, start and resume; idle then lets the start-up service calls and
    // their dialogs finish.
    activity = Robolectric.setupActivity(AppActivity.class);
    idle();
    nativeCalls.reset();
  }

  String opened() {
    return shadowOf(activity).getNextStartedActivity().getDataString();
  }

  String click(int button) throws Exception {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    idle();
    // Positive buttons are checked by the page they open, and negative ones by native output.
    return button == AlertDialog.BUTTON_POSITIVE ? opened() : nativeCalls.toString();
  }

  @Test
  public void startsShowsAdsAndRunsThroughItsLifecycle() {
    var controller = Robolectric.buildActivity(AppActivity.class).setup();
    activity = controller.get();
    assertTrue(new File(activity.getExternalFilesDir(null), "datas").isDirectory());
    assertTrue((activity.getGLSurfaceView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1) instanceof AdView);
    Interstitial.show();
    // Exactly Dialog, the class InterstitialAd.show opens, not an AlertDialog.
    assertEquals(Dialog.class, ShadowDialog.getLatestDialog().getClass());
    controller.pause().stop().destroy();
  }

  @Test
  public void tapjoyPointsNotYetCountedBecomeCrystals() throws Exception {
    launch();
    // The totals 10 and 15 pay 10 and 5; the lower totals 12 and 0 pay nothing.
    for (int points : new int[] {10, 15, 12, 0}) activity.getUpdatePoints("points", points);
    assertEquals("nativeGetFreeCrystal 10\nnativeGetFreeCrystal 5\n", nativeCalls.toString());
  }

  @Test
  public void buyingEndsUnpaid() throws Exception {
    launch();
    // IInAppBillingService answers every buy with code 1, which purchase logs and drops.
    PurchaseOfflineActivity.buyItem("crystals", "100");
    assertEquals("Purchase of crystals failed: refused: 1", ShadowLog.getLogsForTag("PurchaseOffline").get(0).msg);
  }

  public static class TestKeyActivity extends PurchaseOfflineActivity {
    String bought = "";

    public TestKeyActivity() {
      super(Base64.encode(keys.getPublic().getEncoded()), 1);
    }

    @Override
    protected void buyItemFinished(String itemId, String orderId, String payload) {
      bought += itemId + " " + orderId + " " + payload;
    }
  }

  @Test
  public void onlyAPurchaseSignedWithTheKeyIsDelivered() throws Exception {
    keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    TestKeyActivity buyer = Robolectric.setupActivity(TestKeyActivity.class);
    String data = "{'productId':'crystals','orderId':'order-1','purchaseToken':'t','developerPayload':'100'}";
    // The first pass signs "{}" but sends data, so verification fails and nothing is delivered;
    // the second pass signs data itself.
    for (String signed : new String[] {"{}", data}) {
      Signature signature = Signature.getInstance("SHA1withRSA");
      signature.initSign(keys.getPrivate());
      signature.update(signed.getBytes());
      shadowOf(buyer).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", data)
          .putExtra("INAPP_DATA_SIGNATURE", Base64.encode(signature.sign())));
    }
    assertEquals("crystals order-1 100", buyer.bought);
  }

  @Test
  public void rateAndMoreGamesOpenTheStore() throws Exception {
    launch();
    // Rating opens the store page of the app's own package; more games opens the developer page it
    // is given.
    RateHelper.rate(activity);
    assertEquals("market://details?id=com.ky.jellyboom", opened());
    RateHelper.showMore(activity, "KY");
    assertEquals("https://play.google.com/store/apps/developer?id=KY", opened());
  }

  @Test
  public void newerVersionOffersTheUpdate() throws Exception {
    launch();
    // launch has already left the update dialog showing, as the service's version reply exceeds
    // the installed version code.
    assertEquals("market://details?id=com.ky.jellyboom", click(AlertDialog.BUTTON_POSITIVE));
  }

  @Test
  public void quitOffersTheFeaturedGameThenQuitsTheGame() throws Exception {
    launch();
    // "Get it" opens the featured package's store page; on the second quit, Quit gives the native
    // quit call.
    FeaturedHelper.getInstance().quit();
    assertEquals("market://details?id=com.example.featured", click(AlertDialog.BUTTON_POSITIVE));
    FeaturedHelper.getInstance().quit();
    assertEquals("nativeQuitGame\n", click(AlertDialog.BUTTON_NEGATIVE));
  }

  @Test
  public void crashDumpsStayUntilTheServiceTakesThem() throws Exception {
    // The space in the name checks that it survives URL-encoding on upload and decoding at the
    // service.
    Path dump = Files.createDirectories(context.getFilesDir().toPath().resolve("dumps")).resolve("crash 1.dmp");
    Files.writeString(dump, "dump");
    // With the service down, the upload fails and the dump stays; after the restart, the next
    // launch uploads and deletes it.
    service.stop(0);
    launch();
    assertTrue(Files.exists(dump));
    service = GameServer.start();
    launch();
    assertFalse(Files.exists(dump));
    assertEquals("dump", Files.readString(Path.of("target/dumps/crash 1.dmp")));
  }

  String referrerAfter(Intent broadcast) throws Exception {
    context.sendBroadcast(broadcast);
    idle();
    return ReferrerHelper.getReferrerString();
  }

  @Test
  public void installReferrerKeepsSourceAndMedium() throws Exception {
    ReferrerHelper.init(context);
    Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName());
    // No referrer extra gives an empty string; a plain query and one encoded once more both give
    // source/medium.
    assertEquals("", referrerAfter(referrer));
    assertEquals("google/cpc", referrerAfter(referrer.putExtra("referrer", "utm_source=google&utm_medium=cpc")));
    assertEquals("news/ad", referrerAfter(referrer.putExtra("referrer", "utm_source%3Dnews%26utm_medium%3Dad")));
  }

  @Test
  public void levelAndSoundFiles() throws Exception {
    StorageHelper.init(context);
    File level = new File(StorageHelper.getLevelPath("1.lvl"));
    // Before the file exists, the IfExist lookup gives an empty string, not a path.
    assertEquals("", StorageHelper.getLevelPathIfExist("1.lvl"));
    level.createNewFile();
    assertEquals(level.getPath(), StorageHelper.getLevelPathIfExist("1.lvl"));
    // A plain sound name comes back unchanged, while "datas" gives the folder that holds the
    // levels.
    assertEquals("click.mp3", StorageHelper.getSoundPath("click.mp3"));
    assertEquals(level.getParent(), StorageHelper.getSoundPath("datas"));
    StorageHelper.clearLevelsData();
    assertFalse(level.exists());
  }

  @Test
  public void secureStringsRoundTrip() {
    SecureString.init(context);
    assertEquals("crystals=100", SecureString.decode(SecureString.encode("crystals=100")));
    // Input that SecureString didn't produce decodes to an empty string rather than throwing.
    assertEquals("", SecureString.decode("not its output"));
    assertEquals("a b&c", SecureString.urlDecode(SecureString.urlEncode("a b&c")));
  }
}
