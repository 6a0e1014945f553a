package talrolin.baukasten;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Test host: shows an applet in a Frame and starts it (init, start) as AppletWrapper does, but
 * with the web/ folder as document base and with the given applet parameters.
 * <pre>
 * AppletHost host = AppletHost.start(new Von_Neumann_Rechner(), 510, 490, "PROGRAM", "zero");
 * try { ... } finally { host.close(); }
 * </pre>
 */
public class AppletHost extends AppletWrapper {

   // Read during init, which runs inside the constructor.
   private static final Map<String, String> parameters = new HashMap<>();

   private final Applet applet;

   private AppletHost(Applet a, int width, int height) {
      super(a, width, height);
      applet = a;
   }

   /** Starts a in a host frame of width x height; params are name/value pairs. */
   public static AppletHost start(Applet a, int width, int height, String... params) {
      parameters.clear();
      for (int i = 0; i + 1 < params.length; i += 2)
         parameters.put(params[i], params[i + 1]);
      return new AppletHost(a, width, height);
   }

   @Override
   public String getParameter(String name) {
      return parameters.get(name);
   }

   @Override
   public URL getDocumentBase() {
      try {
         return new File("web").getAbsoluteFile().toURI().toURL();
      } catch (MalformedURLException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Stops the applet and disposes every window, including those the applet opened. */
   public void close() {
      applet.stop();
      for (Window w : Window.getWindows())
         w.dispose();
   }

   /** The newest showing window of that type (other tests may have left older ones open). */
   public static <T> T showing(Class<T> type) {
      T found = null;
      for (Window w : Window.getWindows())
         if (type.isInstance(w) && w.isShowing())
            found = type.cast(w);
      return found;
   }

   /** Every showing window of that type. */
   public static List<Window> allShowing(Class<?> type) {
      return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing())
            .collect(Collectors.toList());
   }

   /** The first component of that type inside c, searched depth first. */
   public static <T> T find(Container c, Class<T> type) {
      for (Component k : c.getComponents()) {
         T t = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
         if (t != null)
            return t;
      }
      return null;
   }
}
