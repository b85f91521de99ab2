package com.pelmetec.widgets.widgetpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import app.settings.PreviewRegistry;
import app.widget.provider.WidgetProviderBase;
import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.FreshApp;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.CityData;
import com.pelmetec.widgets.data.Preference;
import com.pelmetec.widgets.data.WidgetData;
import com.pelmetec.widgets.launch.Launcher;
import com.pelmetec.widgets.receiver.WidgetProvider1x1;
import com.pelmetec.widgets.receiver.WidgetProvider2x2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.TimeZone;

/** The widget path's jobs: placed widgets show their face or the chooser; every face builds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetJobsTest {
    private final Application context = FreshApp.get();

    // RemoteViews.apply tags the root it inflates with its layout id
    static int layoutOf(View view) {
        return (Integer) view.getTag(android.R.id.widget_frame);
    }

    // What the face itself builds for this widget, drawn at the widget's size
    Bitmap drawFace(int face, int widgetId) {
        RemoteViews views = PreviewRegistry.createPreviewFor(context, new WidgetData(face)).getRemoteViews(widgetId, null);
        Bitmap widget = Launcher.drawWidget(context, widgetId);
        return WidgetUtils.drawToBitmap(widget.getWidth(), widget.getHeight(), views.apply(context, new FrameLayout(context)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSizeShowsItsAssignedFace() throws Exception {
        for (Class<?> provider : PreviewRegistry.providerClasses) {
            int[] faces = PreviewRegistry.idsByProvider.get(provider.getName());
            // on 2x2 the digital clock face 7
            int face = provider == WidgetProvider2x2.class ? 7 : faces[faces.length - 1];
            boolean same = false;
            // a minute may have turned between the two renders: place it once more
            for (int attempt = 0; attempt < 2 && !same; attempt++) {
                int widgetId = Launcher.placeWidget(context, (Class<? extends WidgetProviderBase>) provider, face);
                same = drawFace(face, widgetId).sameAs(Launcher.drawWidget(context, widgetId));
            }
            assertTrue(provider.getSimpleName() + " face " + face, same);
        }
    }

    @Test
    public void unassignedWidgetShowsTheChooserWhichOpensHome() throws Exception {
        assertEquals(R.layout.generics_choose_1x1,
                layoutOf(Launcher.shown(context, Launcher.placeWidget(context, WidgetProvider1x1.class, 0))));
        int widgetId = Launcher.placeWidget(context, WidgetProvider2x2.class, 0);
        View chooser = Launcher.shown(context, widgetId);
        assertEquals(R.layout.generics_choose, layoutOf(chooser));
        chooser.findViewById(R.id.btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        assertEquals("com.pelmetec.widgets.activity.HomeActivity", started.getComponent().getClassName());
        assertEquals(widgetId, started.getIntExtra("activeWidgetId", -1));
    }

    @Test
    public void everyFaceBuildsFromItsDefaultPreferenceAtItsProvidersSize() throws Exception {
        for (int face : PreviewRegistry.previewOrder) {
            int widgetId = Launcher.placeWidget(context, PreviewRegistry.getPreview(face).widgetProvider.getClass(), 0);
            try {
                PreviewRegistry.createPreviewFor(context, new WidgetData(face)).getRemoteViews(widgetId, null)
                        .apply(context, new FrameLayout(context));
            } catch (RuntimeException e) {
                throw new AssertionError("face " + face, e);
            }
        }
    }

    // A stored face whose preference lacks keys gets them from the face's own defaults (a fresh
    // createPreference(), not the cached preview's preference, which is style 0's empty one).
    @Test
    public void storedPreferenceMissingKeysRendersWithTheFaceDefaults() throws Exception {
        int widgetId = Launcher.placeWidget(context, WidgetProvider2x2.class, 0);
        WidgetData empty = new WidgetData(3);
        empty.setPreference(new Preference());
        new WidgetStore(context).saveActiveWidget(widgetId, empty);
        Launcher.update(context, new WidgetProvider2x2(), widgetId);
        assertTrue(drawFace(3, widgetId).sameAs(Launcher.drawWidget(context, widgetId)));
    }

    // A city in the device's own zone is "+0:00" away, whether or not that zone keeps DST now
    // (face 34: digital, face 38: analog dial with the offset under the centre).
    @Test
    public void cityOffsetComparesTheZonesAsTheyStandNow() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        try {
            String dst = "America/New_York";
            int hours = TimeZone.getTimeZone(dst).getOffset(System.currentTimeMillis()) / 3600000;
            String fixed = String.format(Locale.ROOT, "GMT%+03d:00", hours);
            for (int face : new int[]{34, 38}) {
                boolean same = false;
                // the analog face's hands move each second: compare only renders of one moment
                for (int attempt = 0; attempt < 10 && !same; attempt++) {
                    Bitmap first = cityFace(face, dst);
                    Bitmap fixedZone = cityFace(face, fixed);
                    if (first.sameAs(cityFace(face, dst))) {
                        assertTrue("face " + face, first.sameAs(fixedZone));
                        same = true;
                    }
                }
                assertTrue(same);
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    Bitmap cityFace(int face, String zone) throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        int widgetId = Launcher.placeWidget(context, WidgetProvider2x2.class, 0);
        WidgetData data = new WidgetData(face);
        CityData city = new CityData();
        city.timeZoneId = zone;
        data.getPreference().putCity(19, city);
        new WidgetStore(context).saveActiveWidget(widgetId, data);
        Launcher.update(context, new WidgetProvider2x2(), widgetId);
        return Launcher.drawWidget(context, widgetId);
    }
}
