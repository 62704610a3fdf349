/*
 * Checks that this package's and the ads library's generated R classes agree with the resource
 * table Robolectric loads. Each id must resolve to the type and entry its field names, and each
 * styleable index must pick out the right attribute in an obtained TypedArray. The themes must set
 * their window flags. Every TypedArray is recycled once read.
 */
package com.lorvavik.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdOfBothRClassesNamesItsResource() throws Exception {
        Resources resources = context.getResources();
        for (Class<?> r : new Class<?>[] {R.class, com.google.unity.ads.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // Styleable fields are int arrays and array indices rather than resource ids, so
                // reading them as ids would not work.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    String where = r.getName() + "." + type.getSimpleName() + "." + field.getName();
                    assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
                    // Entry names may contain dots, as style names do, while R fields use
                    // underscores; for example, the entry Theme.IAPTheme must match the field
                    // Theme_IAPTheme.
                    assertEquals(where, field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void styleablesReadAttributesAtTheirIndices() {
        AttributeSet ads = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit-1").build();
        TypedArray a = context.obtainStyledAttributes(ads, com.google.unity.ads.R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(com.google.unity.ads.R.styleable.AdsAttrs_adSize));
        assertEquals("unit-1", a.getString(com.google.unity.ads.R.styleable.AdsAttrs_adUnitId));
        a.recycle();

        AttributeSet button = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "wide").addAttribute(R.attr.colorScheme, "light").build();
        a = context.obtainStyledAttributes(button, R.styleable.SignInButton);
        // Enum attributes are given by name and read back as the integer their definition assigns
        // to that name, here 1 for both.
        assertEquals(1, a.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(1, a.getInt(R.styleable.SignInButton_colorScheme, -1));
        a.recycle();

        AttributeSet image = Robolectric.buildAttributeSet().addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.circleCrop, "true").build();
        a = context.obtainStyledAttributes(image, R.styleable.LoadingImageView);
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        assertEquals(2, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        a.recycle();
    }

    @Test
    public void themesApplyTheirWindowFlags() {
        int[] fullScreenNoTitle = {android.R.attr.windowNoTitle, android.R.attr.windowFullscreen};
        for (int style : new int[] {R.style.UnityThemeSelector, R.style.VrActivityTheme}) {
            TypedArray a = themed(style, fullScreenNoTitle);
            // Indices 0 and 1 follow the order of fullScreenNoTitle, not the attribute ids.
            assertTrue(a.getBoolean(0, false));
            assertTrue(a.getBoolean(1, false));
            a.recycle();
        }
        TypedArray a = themed(R.style.Theme_IAPTheme,
                new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        assertTrue(a.getBoolean(0, false));
        assertTrue(a.getBoolean(1, false));
        a.recycle();
    }

    private TypedArray themed(int style, int[] attrs) {
        Resources.Theme theme = context.getResources().newTheme();
        // A fresh theme per call means only this style and its parents are seen, so no style leaks
        // from one check into the next.
        theme.applyStyle(style, true);
        return theme.obtainStyledAttributes(attrs);
    }
}
