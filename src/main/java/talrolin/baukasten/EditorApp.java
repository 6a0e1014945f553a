/*
 * Launches the program by wrapping a new Editor in an AppletWrapper at 500 by 400.
 */
package talrolin.baukasten;

public class EditorApp {
    public static void main(String args[]) {
		new AppletWrapper(new Editor(), 500, 400);
	}
}
