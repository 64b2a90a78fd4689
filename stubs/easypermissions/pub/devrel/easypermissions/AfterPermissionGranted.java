// Stand-in for pub.devrel.easypermissions.AfterPermissionGranted (EasyPermissions 2.x): marks the method to rerun
// once every permission of the request code `value` is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
