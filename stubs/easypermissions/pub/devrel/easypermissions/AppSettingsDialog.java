// Stand-in for pub.devrel.easypermissions.AppSettingsDialog (EasyPermissions 2.x): a dialog that sends the user to
// the app's system settings screen, started for result with DEFAULT_SETTINGS_REQ_CODE.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.reflect.Method;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final String title, rationale, positiveButton, negativeButton;

    private AppSettingsDialog(Builder b) {
        activity = b.activity;
        title = b.title;
        // A title or rationale left unset stays null, so the dialog shows none; EasyPermissions
        // falls back to its own default strings.
        rationale = b.rationale;
        positiveButton = b.positiveButton != null ? b.positiveButton : activity.getString(android.R.string.ok);
        negativeButton = b.negativeButton != null ? b.negativeButton : activity.getString(android.R.string.cancel);
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(rationale).setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining reports the settings request as cancelled, as if the user came back unchanged.
                        try {
                            // The host's onActivityResult runs at once, inside the click, whereas
                            // EasyPermissions delivers the cancelled result after its dialog
                            // activity finishes.
                            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                            m.setAccessible(true);
                            m.invoke(activity, DEFAULT_SETTINGS_REQ_CODE, Activity.RESULT_CANCELED, null);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }).show();
    }

    public static class Builder {
        private final Activity activity;
        private String title, rationale, positiveButton, negativeButton;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            negativeButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
