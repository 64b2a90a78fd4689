// Stand-in for pub.devrel.easypermissions.EasyPermissions (EasyPermissions 2.x, support-library API): checks and
// requests runtime permissions through the platform, shows the rationale first where the platform asks for one,
// and hands the result to PermissionCallbacks and the @AfterPermissionGranted method of the receivers.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < 23) return true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    public static void requestPermissions(Activity host, String rationale, int positiveButton, int negativeButton,
                                          int requestCode, String... perms) {
        request(host, host, rationale, positiveButton, negativeButton, requestCode, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int positiveButton, int negativeButton,
                                          int requestCode, String... perms) {
        request(host, host.getActivity(), rationale, positiveButton, negativeButton, requestCode, perms);
    }

    /** host is the Activity or support Fragment that asks and receives the result. */
    private static void request(final Object host, Activity activity, String rationale, int positiveButton,
                                int negativeButton, final int requestCode, final String... perms) {
        if (hasPermissions(activity, perms)) {
            int[] results = new int[perms.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(requestCode, perms, results, host);
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) showRationale |= shouldShowRationale(host, perm);
        if (!showRationale) {
            ask(host, requestCode, perms);
            return;
        }
        // Declining the rationale reaches only RationaleCallbacks here; EasyPermissions also
        // reports every requested permission to PermissionCallbacks.onPermissionsDenied, which
        // this stub never does on this path.
        new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof RationaleCallbacks) ((RationaleCallbacks) host).onRationaleAccepted(requestCode);
                        ask(host, requestCode, perms);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the rationale asks nothing; the host hears of it through RationaleCallbacks.
                        if (host instanceof RationaleCallbacks) ((RationaleCallbacks) host).onRationaleDenied(requestCode);
                    }
                }).show();
    }

    private static void ask(Object host, int requestCode, String[] perms) {
        if (host instanceof Fragment) ((Fragment) host).requestPermissions(perms, requestCode);
        else ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        return host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                : ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                if (!denied.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            if (denied.isEmpty() && !granted.isEmpty()) runAnnotatedMethods(receiver, requestCode);
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann == null || ann.value() != requestCode) continue;
                if (method.getParameterTypes().length != 0) {
                    throw new RuntimeException("@AfterPermissionGranted method " + method.getName() + " must take no arguments");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** True when a denied permission may no longer be asked for (the platform offers no rationale for it). */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) return true;
        }
        return false;
    }
}
