package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each view binding inflates its own layout and binds it: bind reports the first view it looks up
 * and doesn't find (or a view of another type), so a layout that lacks one fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EveryBindingInflatesItsLayoutTest {

  @Test
  public void everyBindingFindsItsViews() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The auth views read their words through the component's string provider, which the app's
    // start sets up (AppDepComponent.init): here only that module, on this application.
    Field appContext = AppDepComponent.class.getDeclaredField("appContext");
    appContext.setAccessible(true);
    appContext.set(AppDepComponent.componentDep, app);
    AppDepComponent.Modules.setupComponentStrings(false);
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
    List<String> failures = new ArrayList<>();
    int bound = 0;
    for (String pkg : new String[] {"app.ui.binding", "app.auth.layout"}) {
      for (Class<?> binding : bindingsIn(pkg)) {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        try {
          Object result;
          try {
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                boolean.class);
            result = inflate.invoke(null, inflater, parent, false);
          } catch (NoSuchMethodException merge) {
            // A <merge> layout is inflated straight into its parent.
            result = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                .invoke(null, inflater, parent);
          }
          assertEquals(binding, result.getClass());
          bound++;
        } catch (InvocationTargetException e) {
          Throwable root = e.getCause();
          while (root.getCause() != null) {
            root = root.getCause();
          }
          failures.add(binding.getSimpleName() + ": " + e.getCause() + "\n  caused by " + root);
        }
      }
    }
    assertTrue("bindings that don't bind their layout:\n" + String.join("\n", failures),
        failures.isEmpty());
    assertTrue("only " + bound + " bindings found", bound > 180);
  }

  private static Set<Class<?>> bindingsIn(String pkg) throws Exception {
    Set<Class<?>> found = new LinkedHashSet<>();
    // The package's folder among the app's classes and the test classes (the class path may name
    // a folder twice).
    for (URL dir : Collections.list(EveryBindingInflatesItsLayoutTest.class.getClassLoader()
        .getResources(pkg.replace('.', '/')))) {
      for (String name : new File(dir.toURI()).list()) {
        if (name.matches("\\w+Binding2?\\.class")) {
          Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
          try {
            c.getMethod("bind", android.view.View.class);
            found.add(c);
          } catch (NoSuchMethodException notABinding) {
            // a helper type in the package
          }
        }
      }
    }
    return found;
  }
}
