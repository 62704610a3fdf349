/*
 * Checks, under Robolectric, what the package manager reports from the merged manifest. This
 * package must define the C2D_MESSAGE permission with signature protection and also request it.
 * The application's label, icon and banner must resolve to this package's resources.
 */
package com.lorvavik.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void appDeclaresAndRequestsC2dMessageAndShowsItsLabelIconAndBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();

        PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals("com.lorvavik.rabbit", permission.packageName);
        // Only the base bits are compared, so extra protection flags OR'd into protectionLevel
        // don't fail the check.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
                permission.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE);
        String[] requested = pm.getPackageInfo("com.lorvavik.rabbit", PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.C2D_MESSAGE));

        ApplicationInfo app = pm.getApplicationInfo("com.lorvavik.rabbit", 0);
        // The label is compared as text rather than by id, because getApplicationLabel returns the
        // loaded string.
        assertEquals(context.getString(R.string.app_name), pm.getApplicationLabel(app).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.drawable.app_banner, app.banner);
    }
}
