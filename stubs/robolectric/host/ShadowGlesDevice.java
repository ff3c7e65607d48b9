/*
 * Stand-in for the phone's GPU in Robolectric runs: the device reports OpenGL ES 2.0, as the
 * editor and GPUImage require. robolectric.properties gives it to every run.
 */
package host;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlesDevice extends ShadowActivityManager {
    @Override
    @Implementation
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
