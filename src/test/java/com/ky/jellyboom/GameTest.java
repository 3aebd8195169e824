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
import java.nio.file.Files;
import java.security.*;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
  private static HttpServer service;
  private static KeyPair keys;
  private final Context context = RuntimeEnvironment.getApplication();
  private final ByteArrayOutputStream nativeCalls = new ByteArrayOutputStream();
  private AppActivity activity;

  @BeforeClass
  public static void startService() throws Exception {
    service = GameServer.start();
  }

  // Lets the calls to the service finish, then runs what they posted to the UI thread.
  private static void idle() throws Exception {
    HttpHelper.BACKGROUND.submit(() -> {}).get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void launch() throws Exception {
    System.setErr(new PrintStream(nativeCalls, true));
    activity = Robolectric.setupActivity(AppActivity.class);
    idle();
    nativeCalls.reset();
  }

  private String opened() {
    return shadowOf(activity).getNextStartedActivity().getDataString();
  }

  private void click(int button) throws Exception {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    idle();
  }

  @Test
  public void startsAndRunsThroughItsLifecycle() {
    var controller = Robolectric.buildActivity(AppActivity.class).setup();
    activity = controller.get();
    assertTrue(new File(activity.getExternalFilesDir(null), "datas").isDirectory());
    assertTrue((activity.getGLSurfaceView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1) instanceof AdView);
    controller.pause().stop().destroy();
  }

  @Test
  public void tapjoyPointsNotYetCountedBecomeCrystals() throws Exception {
    launch();
    for (int points : new int[] {10, 15, 12, 0}) {
      activity.getUpdatePoints("points", points);
    }
    assertEquals("nativeGetFreeCrystal 10\nnativeGetFreeCrystal 5\n", nativeCalls.toString());
    assertEquals(15, PreferencesHelper.getIntForKey("local_tap_points", -1));
  }

  @Test
  public void buyingEndsUnpaid() throws Exception {
    launch();
    PurchaseOfflineActivity.buyItem("crystals", "100");
    assertEquals("Purchase of crystals failed: refused: 1", ShadowLog.getLogsForTag("PurchaseOffline").get(0).msg);
    assertEquals("", nativeCalls.toString());
  }

  // Checks purchases against the test's own key pair in place of the game's placeholder key.
  public static class TestKeyActivity extends PurchaseOfflineActivity {
    String bought = "";

    public TestKeyActivity() {
      super(Base64.encode(keys.getPublic().getEncoded()), 1);
    }

    @Override protected void queryInventoryStarted() {}
    @Override protected void queryInventoryFinished(boolean success) {}
    @Override protected void logPurchase(String itemId, String orderId) {}
    @Override protected void buyItemFinished(String itemId, String orderId, String payload) {
      bought += itemId + " " + orderId + " " + payload;
    }
  }

  @Test
  public void onlyAPurchaseSignedWithTheKeyIsDelivered() throws Exception {
    keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    TestKeyActivity buyer = Robolectric.setupActivity(TestKeyActivity.class);
    String data = "{'productId':'crystals','orderId':'order-1','purchaseToken':'t','developerPayload':'100'}";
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
    RateHelper.rate(activity);
    assertEquals("market://details?id=com.ky.jellyboom", opened());
    RateHelper.showMore(activity, "KY");
    assertEquals("https://play.google.com/store/apps/developer?id=KY", opened());
  }

  @Test
  public void newerVersionOffersTheUpdate() throws Exception {
    launch();
    click(AlertDialog.BUTTON_POSITIVE);
    assertEquals("market://details?id=com.ky.jellyboom", opened());
  }

  @Test
  public void quitOffersTheFeaturedGameThenQuitsTheGame() throws Exception {
    launch();
    FeaturedHelper.getInstance().quit();
    assertEquals("Featured Game", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    click(AlertDialog.BUTTON_POSITIVE);
    assertEquals("market://details?id=com.example.featured", opened());
    FeaturedHelper.getInstance().quit();
    click(AlertDialog.BUTTON_NEGATIVE);
    assertEquals("nativeQuitGame\n", nativeCalls.toString());
  }

  @Test
  public void interstitialShowsWhenTheGameAsks() throws Exception {
    launch();
    int shown = ShadowDialog.getShownDialogs().size();
    Interstitial.show();
    assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void crashDumpsStayUntilTheServiceTakesThem() throws Exception {
    File dump = new File(context.getFilesDir(), "dumps/crash 1.dmp");
    dump.getParentFile().mkdirs();
    Files.write(dump.toPath(), "dump".getBytes());
    service.stop(0);
    launch();
    assertTrue(dump.exists());
    service = GameServer.start();
    launch();
    assertFalse(dump.exists());
    assertEquals("dump", Files.readString(new File("target/dumps/crash 1.dmp").toPath()));
  }

  private String referrerAfter(Intent broadcast) throws Exception {
    context.sendBroadcast(broadcast);
    idle();
    return ReferrerHelper.getReferrerString();
  }

  @Test
  public void installReferrerKeepsSourceAndMedium() throws Exception {
    ReferrerHelper.init(context);
    Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName());
    assertEquals("", referrerAfter(referrer));
    assertEquals("google/cpc", referrerAfter(referrer.putExtra("referrer", "utm_source=google&utm_medium=cpc")));
    assertEquals("news/ad", referrerAfter(referrer.putExtra("referrer", "utm_source%3Dnews%26utm_medium%3Dad")));
  }

  @Test
  public void levelAndSoundFiles() throws Exception {
    StorageHelper.init(context);
    File level = new File(context.getExternalFilesDir(null), "datas/1.lvl");
    assertEquals("", StorageHelper.getLevelPathIfExist("1.lvl"));
    assertEquals("click.mp3", StorageHelper.getSoundPath("click.mp3"));
    level.createNewFile();
    assertEquals(level.getAbsolutePath(), StorageHelper.getLevelPathIfExist("1.lvl"));
    assertEquals(level.getParent(), StorageHelper.getSoundPath("datas"));
    StorageHelper.clearLevelsData();
    assertFalse(level.exists());
  }

  @Test
  public void secureStringsRoundTrip() {
    SecureString.init(context);
    assertEquals("crystals=100", SecureString.decode(SecureString.encode("crystals=100")));
    assertEquals("", SecureString.decode("not its output"));
    assertEquals("a b&c", SecureString.urlDecode(SecureString.urlEncode("a b&c")));
  }
}
