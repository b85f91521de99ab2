package com.pelmetec.widgets.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.settings.PreviewRegistry;
import app.widgets.store.WidgetStore;

import com.bumptech.glide.g;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * Receives widget taps. Each PendingIntent carries its action codes under "codes", handled in
 * order, and the caller's extras.
 */
public class ClickReceiver extends BroadcastReceiver {

    public static PendingIntent actionIntent(Context context, int code) {
        return chainedActionIntent(context, new int[]{code}, null);
    }

    public static PendingIntent actionIntentWithExtras(Context context, int code, Bundle extras) {
        return chainedActionIntent(context, new int[]{code}, extras);
    }

    /**
     * The codes and extras are also written into the intent's data and request code, so intents
     * that differ only in extras stay separate PendingIntents.
     */
    public static PendingIntent chainedActionIntent(Context context, int[] codes, Bundle extras) {
        Intent intent = new Intent(context, ClickReceiver.class);
        StringBuilder key = new StringBuilder(Arrays.toString(codes));
        if (extras != null) {
            intent.putExtras(extras);
            for (String name : new TreeSet<>(extras.keySet())) {
                key.append(';').append(name).append('=').append(extras.get(name));
            }
        }
        intent.putExtra("codes", codes);
        intent.setData(Uri.parse("click://" + context.getPackageName() + "/" + Uri.encode(key.toString())));
        return PendingIntent.getBroadcast(context, key.toString().hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int[] codes = intent.getIntArrayExtra("codes");
        if (codes == null) return;
        Bundle extras = intent.getExtras();
        for (int code : codes) {
            handle(context, code, extras);
        }
    }

    public void handle(Context context, int code, Bundle extras) {
        switch (code) {
            case 4:
                // Refresh every placed widget (the access prompts' refresh button)
                g.O(context, 4);
                break;
            case 5: {
                // Choose a face for this widget
                Intent intent = new Intent();
                intent.setClassName(context, "com.pelmetec.widgets.activity.HomeActivity");
                intent.putExtra("activeWidgetId", extras.getInt("activeWidgetId", -1));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case 8: {
                // Open the app named by "pkg"
                String pkg = extras.getString("pkg");
                Intent launch = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                }
                break;
            }
            case 11: {
                // Widget tap: redraw it with the tap's extras (clickRes flips photos; weather reloads)
                int widgetId = extras.getInt("widgetId");
                PreviewRegistry.createPreviewFor(context, new WidgetStore(context).loadWidget(widgetId))
                        .updateWidget(widgetId, extras);
                break;
            }
            default:
                break;
        }
    }
}
