// Stand-in for the B4A runtime's NotificationWrapper: posts an Android notification on a default
// channel; tapping it opens the given activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
    private int icon;

    private static NotificationManager manager() {
        return BA.applicationContext.getSystemService(NotificationManager.class);
    }

    public void Initialize() {
        manager().createNotificationChannel(new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
    }

    public void setIcon(String name) {
        Context c = BA.applicationContext;
        icon = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
        PendingIntent pi = PendingIntent.getActivity(ba.context, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        setObject(new Notification.Builder(ba.context, "default").setSmallIcon(icon).setContentTitle(title)
                .setContentText(body).setContentIntent(pi).setAutoCancel(true));
    }

    public void Notify(int id) {
        manager().notify(id, getObject().build());
    }
}
