/*
 * Robolectric tests that check the app's resources: the manifest's package, label, icon and theme;
 * that every id in the generated R class maps back to its type and entry name and can be loaded;
 * and that two themes point at the expected colour resources. All three tests share the
 * Application and its Resources.
 */
package com.tordevo.my.tcp.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void applicationLoadsFromManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.tordevo.my.tcp.prod", app.getPackageName());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdInRResolvesByTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so the instance argument is null.
        int id = field.getInt(null);
        String name = type.getSimpleName() + "/" + field.getName();
        assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
        // R field names use underscores where entry names may hold dots, such as
        // Theme.App.SplashScreen becoming Theme_App_SplashScreen, so dots are replaced before
        // comparing.
        assertEquals(name, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        load(type.getSimpleName(), id);
      }
    }
  }

  /**
   * Any type without its own case falls to the default branch, where the id is applied as a style
   * to a new theme.
   */
  private void load(String type, int id) throws Exception {
    switch (type) {
      case "color":
        res.getColor(id, null);
        break;
      case "drawable":
      case "mipmap":
        assertNotNull(res.getDrawable(id, null));
        break;
      case "integer":
        // Every integer resource is expected to equal 8081.
        assertEquals(8081, res.getInteger(id));
        break;
      case "raw":
        try (InputStream in = res.openRawResource(id)) {
          assertNotNull(in);
        }
        break;
      case "string":
        assertNotNull(res.getString(id));
        break;
      default:
        res.newTheme().applyStyle(id, true);
    }
  }

  @Test
  public void themesTakeTheirColours() {
    assertEquals(R.color.colorPrimary, themed(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.splashscreen_background,
        themed(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  /**
   * Returns the resource id that the style gives the attribute, or 0 if it gives none.
   */
  private int themed(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
    try {
      return values.getResourceId(0, 0);
    } finally {
      values.recycle();
    }
  }
}
