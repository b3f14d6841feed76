/*
 * Lock screen root view for the Hallowmas theme: the constructor inflates the layout, prepares two
 * text paints, builds a StageController whose SceneLayer is a LockSceneLayer pointing back at this
 * view, and sends touches to the controller through LockTouchListener. SdkKeyguard events for
 * battery, missed calls and unread SMS go on to the controller, while time changes refresh the
 * TimeLayer directly. The controller's SceneLayer reads this view's context, missed-call count,
 * paints and keyguardCallback as shared state. setKeyguardCallback must run before getBlurBitmap,
 * and before an unlock gesture can reach the keyguard.
 */
package com.obvanex.cma.theme.hallowmas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvanex.cma.theme.extra.TimeLayer;
import com.zenlanor.cma.clocker.apf.KeyguardCallback;
import com.zenlanor.cma.clocker.apf.SdkKeyguard;
import com.zenlanor.cma.clocker.themedepend.util.ResourceUtils;
import com.zenlanor.cma.clocker.themedepend.util.ViewInflater;
import com.zenlanor.cma.clocker.themedepend.util.WallpaperUris;

public class CLockScreen extends FrameLayout implements SdkKeyguard {
    private final String themeName = "Hallowmas";

    /**
     * Static, so it holds the package of the most recently constructed screen.
     */
    public static String packageName;

    Context context = null;

    private TimeLayer weatherLayer;

    private boolean layoutSuppressed = false;

    /**
     * Last count from onMissedCallChanged; LockSceneLayer.start hands it to unlock2Phone.
     */
    int missedCallCount = 0;

    KeyguardCallback keyguardCallback;

    StageController stageController = null;

    /**
     * Default only: the constructor overwrites it with the weather layer's inflated top padding,
     * which setKeyguardCallback then uses as its base.
     */
    private int paddingTop = 160;

    Paint messagePaint = new Paint();

    Paint batteryPaint = new Paint();

    OnTouchListener touchListener;

    public CLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new LockTouchListener(this);

        this.context = context;
        packageName = context.getPackageName();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.setFactory(new ViewInflater(getClass().getClassLoader()));
        inflater.inflate(R.layout.main, this);

        weatherLayer = (TimeLayer) findViewById(R.id.locker_weather);

        // Saved once, so the status-bar offset in setKeyguardCallback is added to the original
        // padding rather than to an already shifted one.
        this.paddingTop = weatherLayer.getPaddingTop();

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus stays on this root view, and the children can never take it.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(),
                "font/locker.ttf");

        batteryPaint.setTypeface(typeFace);
        batteryPaint.setColor(0xFFFFD308);
        batteryPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsize_battery));
        batteryPaint.setTextAlign(Paint.Align.CENTER);

        messagePaint.setColor(0xFF0F121C);
        messagePaint.setTypeface(typeFace);
        messagePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsize_callmsg));
        messagePaint.setTextAlign(Paint.Align.CENTER);
        messagePaint.setFakeBoldText(true);

        // The controller must exist before attach, which finds the stage views inside the inflated
        // container R.id.cn and tags that container with the controller.
        stageController = new StageController();
        stageController.setListener(new LockSceneLayer(this));

        ViewGroup cn = (ViewGroup) this.findViewById(R.id.cn);
        stageController.attach(cn);

        this.setBackgroundResource(R.drawable.wallpaper);

        onResume();

        // LockTouchListener consumes every touch but forwards it only while stageController is
        // non-null.
        setOnTouchListener(touchListener);
    }

    public CLockScreen(Context context) {
        this(context, null);
    }

    @Override
    public void requestLayout() {
        if (!layoutSuppressed) {
            super.requestLayout();
        }
    }

    public void onPause() {
        reset();
    }

    public void onResume() {
    }

    /**
     * Detaches the controller and drops it, so the null checks in the battery, call and SMS
     * handlers and in LockTouchListener then ignore those events. A second call does nothing.
     */
    public void cleanUp() {
        if (stageController != null) {
            stageController.detach();

            stageController = null;
        }
    }

    public void reset() {

    }

    @Override
    public void onRefreshBatteryInfo(boolean charging, int level) {
        if (stageController != null) {
            stageController.onBatteryChanged(charging, level);
        }
    }

    @Override
    public void onTimeChanged() {
        // weatherLayer is set in the constructor and never cleared, so no null check is needed
        // here.
        weatherLayer.refreshTime();
    }

    @Override
    public void onMissedCallChanged(int missCallCount, long phoneNumber,
            String caller) {

        // Stored before forwarding, so a later phone unlock from LockSceneLayer.start passes the
        // current count.
        this.missedCallCount = missCallCount;

        if (stageController != null) {
            stageController.onMissedCallChanged(missCallCount);
        }
    }

    @Override
    public void onUnreadSMSChanged(int smsCount, long phoneNumber, String sender) {
        if (stageController != null) {
            stageController.onUnreadSmsChanged(smsCount);
        }
    }

    @Override
    public void onUpdateTemperature(int temperature, String temperatureUnit,
            String weatherImagePath) {
    }

    @Override
    public void onCityChanged(String city, String state) {
    }

    @Override
    public void onCityInit(String city, String state, String country, int times, String chinaCity) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setKeyguardCallback(KeyguardCallback callback) {
        WallpaperUris.initUris(callback.getPackageName());

        keyguardCallback = callback;
        // With a transparent status bar the weather layer is pushed down by the bar's height. For
        // example, a base of 160 and a 50 px bar give 210, and calling this again still gives 210
        // because the saved base is used.
        if (keyguardCallback.isStatusBarTransparency()) {
            weatherLayer.setPadding(0, this.paddingTop + ResourceUtils.getStatusBarHeight(context), 0, 0);
        }

        WallpaperUris.initUris(keyguardCallback.getPackageName());
    }

    public Bitmap getBlurBitmap() {
        // Needs keyguardCallback already set. When the keyguard is secure, each call decodes a new
        // bitmap from R.drawable.thumbforblur; otherwise it returns null.
        if (keyguardCallback.isSecure()) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.thumbforblur);
        } else {
            return null;
        }
    }
}
